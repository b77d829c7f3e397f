/*
 * Shows a short toast, and does nothing when the context is null.
 */
package com.lanrovan.lib.imagepicker.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
