/*
 * Base for capture handlers: a subclass builds the Intent that starts a capture and turns the
 * returned result Intent into a Uri.
 */
package com.android.wacai.webview.middleware.capture;

import android.content.Intent;
import android.net.Uri;

import com.android.wacai.webview.UriHelper;

public abstract class CaptureHandler {

    public abstract Intent captureIntent();

    public abstract Uri resolveResultUri(Intent data);

    Uri toUri(String path) {
         return UriHelper.fromPath(path);
    }
}
