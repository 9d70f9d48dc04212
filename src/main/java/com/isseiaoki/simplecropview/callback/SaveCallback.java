/*
 * Implementers receive the outcome as a Uri, alongside whatever Callback itself declares.
 */
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

/**
 * Extends Callback with a single method, onSuccess, that takes a Uri.
 */
public interface SaveCallback extends Callback {

    void onSuccess(Uri uri);
}
