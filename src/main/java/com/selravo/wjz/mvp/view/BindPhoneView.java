/*
 * View contract for binding a phone or email: it reads and sets text by view id, switches the
 * phone, password and enabled styles, toggles visibility and exposes the code TimerButton.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.ui.view.TimerButton;

public interface BindPhoneView extends IView {
    void setText(int id, String text);
    String getEditText(int id);
    void setPhoneStyle(boolean isPhoneStyle);
    void setPasswordStyle(boolean hasPwd);
    TimerButton getCodeTimerButton();
    void setVisiblity(int id, int visiblity);
    void setPhoneEnableStyle(boolean hasPwd);
    void setEmailEnableStyle(boolean hasPwd);
}
