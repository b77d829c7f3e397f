/*
 * Web page presenter that adds a refresh action and, when the signed-in user has a phone number,
 * appends it to the page URL as a query parameter.
 */
package com.selravo.wjz.mvp.presenter.webview;

import android.os.Bundle;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.mvp.view.WebViewView;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.HashMap;

public class WebViewRefreshPresenter extends WebViewPresenter {
    public WebViewRefreshPresenter(WebViewView view, Bundle bundle) {
        super(view, bundle);
    }

    @Override
    public boolean handleKeyEvent(int actionId) {
        // The refresh action reloads the page; any other id goes to the base handling of the back
        // arrow.
        switch (actionId) {
            //刷新
            case R.id.action_refresh:
                reloadPage();
                return true;
        }
        return super.handleKeyEvent(actionId);
    }

    @Override
    protected String getUrl() {
        // With phone 123 and base URL U this returns U + "?&phone=123", because buildQueryString
        // prefixes each pair with "&". With no passport or phone, the base URL is used.
        UserPassport userPassport = UserInfoUtil.getInstance().getUserPassport();
        if (userPassport != null) {
            String userPhoneStr = userPassport.getPhone();
            if (StringUtil.isNotEmpty(userPhoneStr)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", userPhoneStr);
                return super.getUrl() + "?" + buildQueryString(map);
            }
        }
        return super.getUrl();
    }

    @Override
    public void onNavigationBarChanged(INavigationBar navigationBar, int index) {
        super.onNavigationBarChanged(navigationBar, index);
    }
}
