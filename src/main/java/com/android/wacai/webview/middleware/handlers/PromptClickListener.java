/*
 * Wraps a JS prompt result and its input field in a dialog click listener that forwards each
 * click, with its button index, to JsDialogMiddleware.handlePromptClick.
 */
package com.android.wacai.webview.middleware.handlers;

import android.content.DialogInterface;
import android.widget.EditText;

import com.android.lanrovan.webview.WacJsResult;

final class PromptClickListener implements DialogInterface.OnClickListener{

    private final WacJsResult result;
    private final EditText text;

    /**
     * Private, so instances come only from create.
     */
    private PromptClickListener(WacJsResult result, EditText text) {
        this.result = result;
        this.text = text;
    }

    public static DialogInterface.OnClickListener create(WacJsResult result, EditText text) {
        return new PromptClickListener(result, text);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JsDialogMiddleware.handlePromptClick(result, text, dialog, which);
    }
}
