package com.selravo.wjz.op.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

/**
 * Plain dialog; subclasses that answer true in isTouchToDismiss are dismissed by a touch that no
 * view of the dialog consumed.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public boolean isTouchToDismiss() {
        return false;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (isTouchToDismiss() && event.getAction() == MotionEvent.ACTION_DOWN && isShowing()) {
            dismiss();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
