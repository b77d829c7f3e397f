/*
 * View contract whose only member sets the screen's title text.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.mvp.IView;

public interface TitleSettingView extends IView {
    void setTitle(String title);
}
