/*
 * Starts a video recording and resolves where it ended up. buildCaptureIntent prepares an
 * ACTION_VIDEO_CAPTURE Intent whose output target is a new timestamped .3gp file under the app's
 * external DCIM/capture folder, and stores that path in lastVideoPath. resolveResultUri prefers
 * the Uri in the result Intent and otherwise falls back to the stored path, so the Intent must be
 * built first.
 */
package com.android.wacai.webview.middleware.capture;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.android.wacai.webview.media.MediaUriHelper;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.io.File;

public class VideoCaptureHandler extends CaptureHandler {

    private String lastVideoPath;

    @Override
    public Intent captureIntent() {
        return buildCaptureIntent();
    }

    @Override
    public Uri resolveResultUri(Intent data) {
        Uri mCaptureUri = (data != null ? data.getData() : null);
        // Without a data Uri, the stored path is tried as a content Uri from MediaUriHelper and
        // then as a plain file Uri; with neither a result Uri nor a stored path the result is
        // null.
        if (mCaptureUri == null && lastVideoPath != null) {
            Uri fileUri = MediaUriHelper.getVideoContentUri(SdkManager.getInstance().getContext(), new File(lastVideoPath));
            if (fileUri == null) {
                fileUri = Uri.fromFile(new File(lastVideoPath));
            }
            mCaptureUri = fileUri;
        }
        return mCaptureUri;
    }

    private Intent buildCaptureIntent() {
        Intent mediaRecorderIntent = new Intent();
        mediaRecorderIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        mediaRecorderIntent.addCategory(Intent.CATEGORY_DEFAULT);
        mediaRecorderIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        File externalFilesDir = SdkManager.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        File path = new File(externalFilesDir.getAbsolutePath() + File.separator + "capture");
        path.mkdirs();
        lastVideoPath = path.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".3gp";
        // The name comes from the current time in milliseconds; a file can already exist there,
        // for example when two calls fall in the same millisecond, and it is deleted before the
        // path is handed over as EXTRA_OUTPUT.
        File filePath = new File(lastVideoPath);
        if (filePath.exists()) {
            filePath.delete();
        }
        mediaRecorderIntent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(lastVideoPath));
        return mediaRecorderIntent;
    }
}
