package com.selravo.wjz.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The scanner's camera error dialog cancelled: the scanner closes.
 */
final class CameraErrorCancelListener implements DialogInterface.OnCancelListener {
    private final Activity activity;

    CameraErrorCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
