/*
 * Gives a view focus and asks the input method to show the keyboard for it. A null view is
 * ignored.
 */
package com.selravo.wjz.budget.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class FocusUtil {

    /** Focuses the view and opens the soft keyboard on it. */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // Making the view focusable first lets requestFocus succeed on views that are not
        // focusable by default.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
