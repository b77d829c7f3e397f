/*
 * Dialog click listener that forwards each click, with the dialog and button index, to
 * JsDialogMiddleware.handleResultClick for the JS result it wraps.
 */
package com.android.wacai.webview.middleware.handlers;

import android.content.DialogInterface;

import com.android.lanrovan.webview.WacJsResult;

final class ResultClickListener implements DialogInterface.OnClickListener{

    private final WacJsResult result;

    private ResultClickListener(WacJsResult result) {
        this.result = result;
    }

    public static DialogInterface.OnClickListener create(WacJsResult result) {
        return new ResultClickListener(result);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JsDialogMiddleware.handleResultClick(result, dialog, which);
    }
}
