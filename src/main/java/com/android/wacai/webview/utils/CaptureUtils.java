package com.android.wacai.webview.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

public class CaptureUtils {

    /** Whether a camera app can take the capture. */
    public static boolean canCapture(Context context) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(context.getPackageManager()) != null;
    }
}
