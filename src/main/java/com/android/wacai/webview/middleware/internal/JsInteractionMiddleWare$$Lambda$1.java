/*
 * Click listener that keeps the JS result it was created with and passes that result, the dialog
 * and the clicked button to JsInteractionMiddleWare.confirmDialog.
 */
package com.android.wacai.webview.middleware.internal;

import android.content.DialogInterface;

import com.android.lanrovan.webview.WacJsResult;

/*package*/ final class JsInteractionMiddleWare$$Lambda$1 implements DialogInterface.OnClickListener {
    private final WacJsResult result;

    /**
     * The constructor is private, so create is the only way to get an instance.
     */
    private JsInteractionMiddleWare$$Lambda$1(WacJsResult result) {
        this.result = result;
    }

    public static DialogInterface.OnClickListener create(WacJsResult result) {
        return new JsInteractionMiddleWare$$Lambda$1(result);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JsInteractionMiddleWare.confirmDialog(result, dialog, which);
    }
}
