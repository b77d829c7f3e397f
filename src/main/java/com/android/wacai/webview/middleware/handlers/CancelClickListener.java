/*
 * Dialog button listener that cancels the stored JavaScript result when clicked, whichever button
 * it is attached to.
 */
package com.android.wacai.webview.middleware.handlers;

import android.content.DialogInterface;

import com.android.lanrovan.webview.WacJsResult;

final class CancelClickListener implements DialogInterface.OnClickListener {

    private final WacJsResult result;

    private CancelClickListener(WacJsResult result) {
        this.result = result;
    }

    public static DialogInterface.OnClickListener create(WacJsResult result) {
        return new CancelClickListener(result);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
