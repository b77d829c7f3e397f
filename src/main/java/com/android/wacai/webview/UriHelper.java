/*
 * Turns a file path into a file: uri by way of a File.
 */
package com.android.wacai.webview;

import android.net.Uri;

import java.io.File;

/**
 * File paths as uris.
 */
public class UriHelper {

    public static Uri fromPath(String path) {
        return Uri.fromFile(new File(path));
    }
}
