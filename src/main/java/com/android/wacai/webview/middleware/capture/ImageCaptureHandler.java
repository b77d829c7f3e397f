/*
 * Starts a still-image camera capture and resolves where the image ended up. captureIntent builds
 * an ACTION_IMAGE_CAPTURE Intent that asks the camera to write to a new timestamped .jpg under the
 * app's external DCIM/capture folder, and remembers that path in lastImagePath. resolveResultUri
 * reads the result Intent and falls back to the remembered path, so captureIntent must run before
 * resolveResultUri for that fallback to apply.
 */
package com.android.wacai.webview.middleware.capture;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.android.wacai.webview.media.MediaUriHelper;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.io.File;

public class ImageCaptureHandler extends CaptureHandler {

    private String lastImagePath;

    @Override
    public Intent captureIntent() {
        return buildCaptureIntent();
    }

    private Intent buildCaptureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File externalFilesDir = SdkManager.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        File path = new File(externalFilesDir.getAbsolutePath() + File.separator + "capture");
        path.mkdirs();
        // A new file name per call, such as capture/<millis>.jpg; only the latest path is kept, so
        // the fallback in resolveResultUri refers to the last Intent built.
        lastImagePath = path.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        takePictureIntent.putExtra("orientation", 0);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(lastImagePath));
        return takePictureIntent;
    }

    @Override
    public Uri resolveResultUri(Intent data) {
        Uri mCaptureUri = (data != null ? data.getData() : null);
        // With no data Uri in the result, the saved file is tried first as a content Uri from
        // MediaUriHelper, then as a plain file Uri.
        if (mCaptureUri == null && lastImagePath != null) {
            Uri fileUri = MediaUriHelper.getImageContentUri(SdkManager.getInstance().getContext(), new File(lastImagePath));
            if (fileUri == null) {
                fileUri = Uri.fromFile(new File(lastImagePath));
            }
            mCaptureUri = fileUri;
        }
        return mCaptureUri;
    }
}
