/*
 * View contract that sets visibility and text on views chosen by resource id.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.mvp.IView;

public interface AccountNoticeView extends IView {
    void setVisibility(int viewId, int visibility);
    void setText(int viewId, String text);
}
