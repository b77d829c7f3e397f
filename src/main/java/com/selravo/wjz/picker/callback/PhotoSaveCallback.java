package com.selravo.wjz.picker.callback;

import com.selravo.wjz.picker.bean.PhotoSaveResult;

/**
 * Told when PhotoUtils has saved (or failed to save) a picture to the album.
 */
public interface PhotoSaveCallback {

    void onPhotoSaveCallback(PhotoSaveResult result);
}
