/*
 * View contract for the Poi screen: visibility by id, showing and hiding loading, and closing the
 * screen.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.mvp.IView;

public interface PoiActivityView extends IView {
    void setVisibility(int id, int visibility);
    void showLoading(boolean cancelable);
    void hideLoading(boolean cancelable);
    void finishActivity();
}
