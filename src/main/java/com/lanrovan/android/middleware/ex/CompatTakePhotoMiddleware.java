/*
 * Registers the JS bridge "takePhoto". It starts the camera intent through RxActivityResult
 * without an output URI. Android then returns the picture as a small Bitmap in the result's "data"
 * extra, which is compressed to JPEG at quality 80 and sent to the page as one-line Base64. No
 * camera app, a cancel or a missing bitmap replies with an error.
 */
package com.lanrovan.android.middleware.ex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Base64;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

import rx_activity_result.RxActivityResult;

/**
 * Bridge "takePhoto": opens the camera and answers {"image": base64 JPEG} of the picture taken.
 */
public class CompatTakePhotoMiddleware extends BridgeInitMiddleWare {

    private final JsCallHandler handler = (context, params, callback) -> {
        Activity activity = context.getHost().getAndroidContext();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (activity == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.error("no camera");
            return;
        }
        RxActivityResult.on(activity).startIntent(intent).subscribe(result -> {
            // A non-OK result, a missing intent and a missing "data" extra all leave photo null,
            // and each is reported as "cancelled".
            Bitmap photo = result.resultCode() == Activity.RESULT_OK && result.data() != null
                    ? (Bitmap) result.data().getParcelableExtra("data") : null;
            if (photo == null) {
                callback.error("cancelled");
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality is on the 0 to 100 scale; the JPEG is written into the in-memory buffer.
            photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
            try {
                // NO_WRAP keeps the Base64 on one line, with no line breaks inside the JSON
                // string.
                callback.callback(new JSONObject().put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)).toString());
            } catch (Exception e) {
                callback.error(e.getMessage());
            }
        }, throwable -> callback.error(throwable.getMessage()));
    };

    @Override
    public boolean allowDestroyCallback() {
        return true;
    }

    @Override
    public String getBridgeName() {
        return "takePhoto";
    }

    @Override
    public JsCallHandler getJsCallHandler() {
        return handler;
    }
}
