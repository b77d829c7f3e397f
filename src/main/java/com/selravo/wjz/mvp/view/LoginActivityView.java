/*
 * View contract for login: visibility by id, a finish style flag, and hiding input.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.mvp.IView;

public interface LoginActivityView extends IView {
    void setVisibility(int viewId, int visibility);
    void setFinishStyle(boolean clearStyle);
    void hideInput();
}
