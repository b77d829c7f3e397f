/*
 * View contract that hides input and sets text on views by id.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.mvp.IView;

public interface UserAccountActivityView extends IView {
    void hideInput();
    void setText(int viewId, String text);
}
