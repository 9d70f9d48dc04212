/*
 * Callback that receives one PhotoFilter value through onPhotoEdit.
 */
package com.dorvetor.familyphotoframe.photocollage.model;

import ja.burhanrashid52.photoeditor.PhotoFilter;

public interface OnPhotoEditListener {
    void onPhotoEdit(PhotoFilter photoEditResult);
}
