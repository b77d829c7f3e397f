/*
 * View contract for a two-tab screen: it gives context access, sets visibility by id, shows and
 * hides loading, and answers a boolean network check.
 */
package com.selravo.wjz.mvp.view;

import android.content.Context;
import com.selravo.wjz.mvp.IView;

public interface TwoTabsActivitytView extends IView {
    Context getThisActivity();
    void setVisibility(int viewId, int visibility);
    void showLoading(boolean changeState);
    void hideLoading(boolean changeState);
    boolean getNetWork();
}
