/*
 * Serves the web page's "bindPhone" call by opening one of two screens. Visitors and logged-out
 * users go to registration, and logged-in users go to the phone-binding screen. The single shared
 * instance is what the bridge uses.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import android.text.TextUtils;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;
import com.selravo.wjz.activity.launch.RegistActivity;
import com.selravo.wjz.activity.setting.BindPhoneActivity;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.HashMap;

/**
 * h5 绑定手机：已登录时打开绑定页（无邮箱时同时设置密码），未登录时去注册；结果经 "bindPhone" 事件回到页面
 */
public class BindPhoneMiddleWare extends BridgeInitMiddleWare {

    private static final BindPhoneMiddleWare instance = new BindPhoneMiddleWare();

    public static BindPhoneMiddleWare getInstance() {
        return instance;
    }

    private final JsCallHandler jsCallHandler = (context, jsonObject, callback) -> {
        HashMap<String, Object> extra = new HashMap<>();
        // The visitor check comes first, so a visitor is sent to registration even when a login is
        // recorded.
        if (AppUtil.isVisitor() || !UserInfoUtil.getInstance().ifLogin()) {
            extra.put("have_a_look_visible", false);
            extra.put("start_from_guest", true);
            // Both extras are passed as booleans for RegistActivity to read.
            IntentHelper.startActivityFromContext(context.getHost().getAndroidContext(), RegistActivity.class, extra);
        } else {
            UserPassport userPassport = UserInfoUtil.getInstance().getUserPassport();
            extra.put("is_bind", true);
            // Password entry is requested when no passport is stored or the passport has no email.
            // For example, a passport holding an email gives is_show_pwd false.
            extra.put("is_show_pwd", userPassport == null || TextUtils.isEmpty(userPassport.getEmail()));
            IntentHelper.startActivityFromContext(context.getHost().getAndroidContext(), BindPhoneActivity.class, extra);
        }
    };

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }

    @Override
    public String getBridgeName() {
        return "bindPhone";
    }

    @Override
    public JsCallHandler getJsCallHandler() {
        return jsCallHandler;
    }
}
