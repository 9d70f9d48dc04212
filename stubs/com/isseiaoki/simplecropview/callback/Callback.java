// Stand-in for SimpleCropView's base callback that the in-repo SaveCallback extends: the error
// report shared by its callbacks. Nothing in the app implements or calls it.
package com.isseiaoki.simplecropview.callback;

public interface Callback {
    void onError(Throwable error);
}
