/*
 * View contract for account settings: it closes the screen, refreshes binding state from a
 * UserPassport, shows the WeChat, QQ, phone and email views, and shows dialogs built from string
 * resource ids plus a tag.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.mvp.IView;

public interface AccountSettingView extends IView {
    void finishActivity();
    void refreshBindInfo(UserPassport userPassport);
    void showWeiXinView();
    void showQQView();
    void setText(int id, String text);
    void showDialog(int negativeStringRes, int positiveStringRes, int neutralStringRes, int contentStringRes, int tag);
    void showPhoneView(String phoneNum);
    void showEmailView(String emailAddress);
    void setVisibility(int id, int visibility);
}
