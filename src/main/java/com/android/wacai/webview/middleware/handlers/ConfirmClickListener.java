/*
 * Dialog button listener that confirms the stored JavaScript result when clicked, so the waiting
 * script continues with a positive answer.
 */
package com.android.wacai.webview.middleware.handlers;

import android.content.DialogInterface;

import com.android.lanrovan.webview.WacJsResult;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final WacJsResult result;

    private ConfirmClickListener(WacJsResult result) {
        this.result = result;
    }

    public static DialogInterface.OnClickListener create(WacJsResult result) {
        return new ConfirmClickListener(result);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
