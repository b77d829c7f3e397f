/*
 * JavaScript bridge block for phone binding. A call from the page sends visitors or logged-out
 * users to a guest login prompt, and opens BindPhoneActivity with bind flags for everyone else.
 * The outcome comes back on the event bus as a JsBridgeEvent of type bindPhone, and handleResult
 * turns it into a call to the page's onGetBindPhone function.
 */
package com.selravo.wjz.mvp.presenter.webview.bridge;

import android.text.TextUtils;

import com.selravo.wjz.activity.setting.BindPhoneActivity;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.mvp.presenter.GuestPopupPresenter;
import com.selravo.wjz.ui.view.X5WebView;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneBridgeBundle extends SecurityJsBridgeBundle {
    public static final String BLOCK_NAME = "bindPhone";

    /**
     * Created on the first login prompt and reused after that.
     */
    private GuestPopupPresenter loginDialogPresenter;


    public BindPhoneBridgeBundle(String blockName, X5WebView webView) {
        super(blockName, webView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(Object obj) {
        if (obj == null) {
            return;
        }
        if(obj instanceof JsBridgeEvent) {
            JsBridgeEvent event = (JsBridgeEvent) obj;
            String type = event.getMsgType();
            // Events of other types are skipped, so this block answers only its own callback.
            if (type.equals(BLOCK_NAME)) {
                handleResult(event, "onGetBindPhone(%s)");
            }
        }
    }

    @Override
    public void onCallMethod(String msg) {
        if (AppUtil.isVisitor() || !UserInfoUtil.getInstance().ifLogin()) {
            showLoginDialog();
        } else {
            UserPassport userPassport = UserInfoUtil.getInstance().getUserPassport();
            // The password option is shown when there is no passport or the passport has no email.
            boolean isShowPWD = userPassport == null || TextUtils.isEmpty(userPassport.getEmail());

            HashMap<String, Object> extra = new HashMap<>();
            extra.put("is_bind", true);
            extra.put("is_show_pwd", isShowPWD);//是否需要设置密码

            IntentHelper.startActivityFromContext(mContext, BindPhoneActivity.class,
                    extra);
        }
    }


    private void showLoginDialog() {
        if(loginDialogPresenter == null) {
            // The presenter gets mWebViewView, which stays null until attachLoadingView is called.
            loginDialogPresenter = new GuestPopupPresenter(mWebViewView);
        }
        loginDialogPresenter.initWeixinApi();
    }

}
