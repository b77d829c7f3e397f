package com.selravo.wjz.op.dialog;

import android.content.Context;

import com.selravo.wjz.basicres.view.dialog.ImmersiveDialog;

/**
 * Dialog whose window reaches under a transparent status bar.
 */
public class CustomImmersiveDialog extends ImmersiveDialog {

    public CustomImmersiveDialog(Context context) {
        super(context);
    }

    @Override
    public boolean needImmersiveStatusBar() {
        return true;
    }
}
