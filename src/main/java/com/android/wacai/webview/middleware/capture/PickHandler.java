package com.android.wacai.webview.middleware.capture;

import android.content.Intent;

/**
 * Picks an existing file of the handler's mime type instead of capturing a new one.
 */
public abstract class PickHandler extends CaptureHandler {

    public abstract String getMimeType();

    @Override
    public Intent captureIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(getMimeType());
        return intent;
    }
}
