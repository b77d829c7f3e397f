package com.android.wacai.webview.middleware.capture;

import android.content.Intent;
import android.net.Uri;

/**
 * Picks videos only. The URI is taken straight from the result intent.
 */
public class VideoPickHandler extends PickHandler {
    @Override
    public Uri resolveResultUri(Intent data) {
        // A null result intent gives a null URI.
        return data != null ? data.getData() : null;
    }

    @Override
    public String getMimeType() {
        return "video/*";
    }
}
