/*
 * Click listener that keeps a JS result and the prompt's input field. On each click it passes
 * both, together with the dialog and the clicked button, to JsInteractionMiddleWare.confirmPrompt.
 */
package com.android.wacai.webview.middleware.internal;

import android.content.DialogInterface;
import android.widget.EditText;

import com.android.lanrovan.webview.WacJsResult;

/*package*/ final class JsInteractionMiddleWare$$Lambda$3 implements DialogInterface.OnClickListener {
    private final WacJsResult result;
    private final EditText text;

    /**
     * The constructor is private, so create is the only way to get an instance.
     */
    private JsInteractionMiddleWare$$Lambda$3(WacJsResult result, EditText text) {
        this.result = result;
        this.text = text;
    }

    public static DialogInterface.OnClickListener create(WacJsResult result, EditText text) {
        return new JsInteractionMiddleWare$$Lambda$3(result, text);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JsInteractionMiddleWare.confirmPrompt(result, text, dialog, which);
    }
}
