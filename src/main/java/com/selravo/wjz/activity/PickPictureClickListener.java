package com.selravo.wjz.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * The scanner's "choose picture" text: opens the gallery; the picked picture comes back to
 * CaptureActivity.onActivityResult.
 */
final class PickPictureClickListener implements View.OnClickListener {
    private final CaptureActivity activity;

    PickPictureClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, CaptureActivity.OPEN_MAP_DEPOT);
    }
}
