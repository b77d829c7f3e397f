/*
 * View contract that hides input and exposes its LimitEditText field.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.ui.view.LimitEditText;

public interface EditCommonView extends IView {
    void hideInput();
    LimitEditText getEditText();
}
