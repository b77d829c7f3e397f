/*
 * Replaces the page's JavaScript alert, confirm and prompt with native dialogs built on the host's
 * Android context. Each handler shows its dialog, stops the chain and returns true to claim the
 * call. Confirm and prompt leave the script waiting until a button or a cancel answers the result.
 * Alert answers the result at once.
 */
package com.android.wacai.webview.middleware.handlers;

import android.content.DialogInterface;
import android.widget.EditText;

import com.android.wacai.webview.R;
import com.android.lanrovan.webview.WacJsResult;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.WebViewHost;
import com.android.lanrovan.webview.middleware.NoOpMiddleWare;
import com.android.lanrovan.webview.middleware.Stop;
import android.app.AlertDialog;

/**
 * 处理 js 触发的 dialog
 */
public class JsDialogMiddleware extends NoOpMiddleWare {
    /**
     * Shows an editable prompt. OK returns the edited text, Cancel, back or a tap outside cancels.
     */
    @Override
    public boolean onJsPrompt(WebViewContext viewContext, String url, String message, String defaultValue, final WacJsResult jsResult, Stop stop) {
        WebViewHost webHost = viewContext.getHost();
        AlertDialog.Builder dialog = new AlertDialog.Builder(webHost.getAndroidContext());
        dialog.setTitle(R.string.webv_txtAlertTitleInfo);
        dialog.setMessage(message);
        // A single-line field filled with the page's default value; whatever it holds when OK is
        // pressed is returned.
        final EditText editText = new EditText(webHost.getAndroidContext());
        editText.setSingleLine();
        editText.setText(defaultValue);
        dialog.setView(editText);
        dialog.setPositiveButton(R.string.webv_txtSure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                jsResult.confirmWithResult(editText.getText().toString());
            }
        });
        dialog.setNegativeButton(R.string.webv_txtCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                jsResult.cancel();
            }
        });
        // Dismissing with back must also answer the result. Otherwise the script would keep
        // waiting on a result that never gets a reply.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                jsResult.cancel();
            }
        });
        dialog.show();
        stop.stop();
        return true;
    }

    @Override
    public boolean onJsAlert(WebViewContext viewContext, String url, String message, final WacJsResult jsResult, Stop stop) {
        WebViewHost webHost = viewContext.getHost();
        AlertDialog.Builder dialog = new AlertDialog.Builder(webHost.getAndroidContext());
        dialog.setTitle(R.string.webv_txtAlertTitleInfo);
        dialog.setMessage(message);
        // A null listener only dismisses the dialog; the result is already confirmed below.
        dialog.setPositiveButton(R.string.webv_txtSure, null);
        dialog.show();
        // Confirms right after showing, so the script resumes without waiting for the dialog to
        // close.
        jsResult.confirm();
        stop.stop();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebViewContext viewContext, String url, String message, final WacJsResult jsResult, Stop stop) {
        WebViewHost webHost = viewContext.getHost();
        AlertDialog.Builder dialog = new AlertDialog.Builder(webHost.getAndroidContext());
        dialog.setTitle(R.string.webv_txtAlertTitleInfo);
        dialog.setMessage(message);
        // OK confirms and Cancel cancels through the small listener classes, each of which holds
        // the result.
        dialog.setPositiveButton(R.string.webv_txtSure, ConfirmClickListener.create(jsResult));
        dialog.setNegativeButton(R.string.webv_txtCancel, CancelClickListener.create(jsResult));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                jsResult.cancel();
            }
        });
        dialog.show();
        stop.stop();
        return true;
    }

}
