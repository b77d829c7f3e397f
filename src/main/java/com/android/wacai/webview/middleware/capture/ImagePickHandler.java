package com.android.wacai.webview.middleware.capture;

import android.content.Intent;
import android.net.Uri;

/**
 * Picks images only. The URI is taken straight from the result intent.
 */
public class ImagePickHandler extends PickHandler {

    @Override
    public Uri resolveResultUri(Intent intent) {
        // A null result intent gives a null URI.
        return intent != null ? intent.getData() : null;
    }

    @Override
    public String getMimeType() {
        return "image/*";
    }


}
