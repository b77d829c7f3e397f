/*
 * View contract for bill search: it reads and resets the min and max amount inputs, sets a round
 * stroke on views, shows toasts and exposes its activity.
 */
package com.selravo.wjz.mvp.view;

import android.view.View;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.mvp.IView;

public interface BillSearchView extends IView {
    void setRoundBackgroundStroke(View view, int stroke);
    String getMinAmount();
    String getMaxAmount();
    void resetAmount();
    Base getThisActivity();
    void showToast(String text);
}
