/*
 * An AlertDialog that adds its buttons only in show, so the text and click listener set after
 * construction are used. The confirm text defaults to the platform's OK.
 */
package com.android.wacai.webview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with confirm and, unless singleButton, cancel buttons.
 */
public class WacCustomDialog extends AlertDialog {

    private final boolean singleButton;
    private CharSequence confirmText;
    /**
     * May stay null, in which case the buttons only dismiss the dialog.
     */
    private DialogClick dialogClick;

    public WacCustomDialog(Context context, String title, String message, boolean singleButton) {
        super(context);
        this.singleButton = singleButton;
        setTitle(title);
        setMessage(message);
        confirmText = context.getString(android.R.string.ok);
    }

    public void setConfirmText(CharSequence text) {
        confirmText = text;
    }

    public void setDialogClick(DialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }

    @Override
    public void show() {
        // The buttons are set anew on each show, so a later setConfirmText or setDialogClick takes
        // effect the next time the dialog is shown.
        setButton(BUTTON_POSITIVE, confirmText, (DialogInterface dialog, int which) -> {
            if (dialogClick != null) {
                dialogClick.onClickConfirm();
            }
        });
        // A single-button dialog has no cancel button, so onClickCancel is never called from its
        // buttons.
        if (!singleButton) {
            setButton(BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel), (DialogInterface dialog, int which) -> {
                if (dialogClick != null) {
                    dialogClick.onClickCancel();
                }
            });
        }
        super.show();
    }

    public interface DialogClick {
        void onClickCancel();

        void onClickConfirm();
    }
}
