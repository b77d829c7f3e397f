/*
 * Web page presenter for the user center that adds a refresh menu action and builds the page URL
 * from the base one, appending the logged-in user's phone number as a query parameter when there
 * is one.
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

public class UserCenterPresenter extends WebViewPresenter {

    public UserCenterPresenter(WebViewView view, Bundle bundle) {
        super(view, bundle);
    }

    @Override
    public boolean onMenuItemSelected(int featureId) {

        // Only action_refresh is handled here: it reloads the page and returns true to consume the
        // event, and any other id goes to the base presenter.
        switch (featureId) {
            case R.id.action_refresh:
                reload();
                return  true;
        }

        return super.onMenuItemSelected(featureId);
    }

    @Override
    protected String getUrl() {
        String url = super.getUrl();

        // With no passport or an empty phone the base URL is returned unchanged; otherwise a
        // one-entry map holding phone becomes a query string appended after "?".
        UserPassport user = UserInfoUtil.getInstance().getUserPassport();
        if(user != null){
            String phone = user.getPhone();
            if(StringUtil.isNotEmpty(phone)){
                HashMap param = new HashMap<>();
                param.put("phone", phone);
                url +=("?" + toQueryString(param));
            }

        }

        return url;
    }

    @Override
    public void initNavigationBar(INavigationBar instance, int actionBarHeight) {
        super.initNavigationBar(instance, actionBarHeight);
    }
}
