package com.selravo.wjz.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK on the scanner's camera error dialog: the scanner closes.
 */
final class CameraErrorOkListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    CameraErrorOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
