package com.selravo.wjz.activity;

import android.os.Bundle;

import com.google.zxing.Result;
import com.selravo.wjz.custom_interface.TaskFinish;

/**
 * The code read from a picture of the gallery goes back like a scanned one; a picture without a
 * code leaves the scanner open.
 */
final class PickedImageCallback implements TaskFinish<Result> {
    private final CaptureActivity activity;

    PickedImageCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finish(Result result) {
        activity.hideLoadingView(true);
        if (result == null) {
            activity.showToast("未发现二维码信息");
        } else {
            activity.handleDecode(result, new Bundle());
        }
    }
}
