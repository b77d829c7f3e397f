/*
 * Connects the app to the finance SDK. Construction initializes the SDK with a bridge pointing
 * back to this manager and subscribes to the default EventBus. When the SDK reports authorization,
 * the bridge stores a response callback and this class launches the finance activity with user
 * details. login then passes credentials to the SDK, opens its screen and answers the stored
 * callback. A posted UserLogoutEvent logs the user out of the SDK.
 */
package com.selravo.wjz.sdk.finance;

import android.content.Context;

import com.jalvotra.tdfinancesdk.LanrovanFinanceSdkManager;
import com.jalvotra.tdfinancesdk.webview.WVJBResponseCallback;
import com.selravo.wjz.activity.LanrovanFinanceActivity;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.event.PostableEvent;
import com.lanrovan.wjz.tool.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LanrovanSdkManager {



    private Context context;

    /**
     * Set by the bridge on authorization and answered with null by completeCallback. Until it is
     * set, completeCallback does nothing.
     */
    private WVJBResponseCallback responseCallback;

    public LanrovanSdkManager(Context context){
        this.context = context;
        initSdk();
        // Subscribes onUserLogoutEvent to each UserLogoutEvent posted on the default bus.
        EventBus.getDefault().register(this);
    }

    public void initSdk() {
        LanrovanFinanceSdkManager.initSdk(context, new FinanceSdkBridge(this));
        LanrovanFinanceSdkManager.setDebug(false);
    }

    public void setMobilePhone(String phoneNo) {
        LanrovanFinanceSdkManager.addParameter("mobilePhone", phoneNo);
    }


    public void login(String openid, String accessToken) {
        LanrovanFinanceSdkManager.setAccessToken(accessToken);
        LanrovanFinanceSdkManager.setOpenId(openid);
        LanrovanFinanceSdkManager.openFinanceActivity(context);
        completeCallback();
    }

    public void startFinanceActivity(String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("message", "正在获取数据，请稍后...");
        params.put("uid", UserInfoUtil.getInstance().getUid());
        UserPassport up = UserInfoUtil.getInstance().getUserPassport();
        // The phone number is added only when a passport exists, and the code only when it is
        // non-empty.
        if(null!=up){
            params.put("phone_num",up.getPhone());
        }
        if (!StringUtils.isEmpty(code)) {
            params.put("code", code);
        }
        IntentHelper.startActivityFromContext(context, LanrovanFinanceActivity.class, params);
    }


    public void setResponseCallback(WVJBResponseCallback responseCallback) {

        this.responseCallback = responseCallback;
    }

    public void completeCallback() {
        if (null != responseCallback) {
            responseCallback.callback(null);
        }
    }

    @Subscribe
    public void onUserLogoutEvent(UserLogoutEvent event){
        LanrovanFinanceSdkManager.onUserLogout();
    }

    public static class UserLogoutEvent {

        public static class Builder {

            /**
             * Wraps a new, empty logout event in a PostableEvent ready for posting.
             */
            public PostableEvent buildEvent() {
                UserLogoutEvent event = new UserLogoutEvent();
                return new PostableEvent<>(event);
            }
        }
    }
}
