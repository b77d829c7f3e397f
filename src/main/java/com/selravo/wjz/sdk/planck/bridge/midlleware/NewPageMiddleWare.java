/*
 * Handles the "newPage" bridge call from a web page. It reads a url from the call's JSON and opens
 * it through UrlNavigator. If the url's needLogin query parameter is true and the user is not
 * logged in, it shows a registration dialog instead. The handler lambda built in the constructor
 * stores the host context in mContext, and the dialog code later reads that field. A single
 * instance is shared through getInstance, so mContext and mDialog carry over between calls from
 * different pages.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.launch.RegistActivity;
import com.selravo.wjz.budget.dialog.BindingDialog;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.databinding.DialogBaseBinding;
import com.selravo.wjz.op.base.UrlNavigator;
import com.selravo.wjz.op.toast.UriUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 用于h5中打开原生或者webview页面（未登录则弹出登录对话框）
 */
public class NewPageMiddleWare extends BridgeInitMiddleWare {

    private static final String TAG = "NewPageMiddleWare";
    private JsCallHandler mJsCallHandler;
    public static NewPageMiddleWare getInstance() {
        if (instance == null) {
            synchronized (NewPageMiddleWare.class) {
                if (instance == null) {
                    instance = new NewPageMiddleWare();
                }
            }
        }
        return instance;
    }

    private static volatile NewPageMiddleWare instance;
    private Context mContext;

    private NewPageMiddleWare() {
        // Captures the host context before any check, so a login dialog built later in this call
        // is tied to the page that made it.
        mJsCallHandler = (context, jsonObject, jsResponseCallback) -> {
            mContext = context.getHost().getAndroidContext();
            if (jsonObject == null) {
                return;
            }
            try {
                // JSONObject.get throws JSONException for an absent key rather than returning
                // null, so a call without a url ends in the catch below.
                if (jsonObject.get("url") == null || context.getHost().getAndroidContext() == null) {
                    return;
                }
                String url = jsonObject.get("url").toString();

                if (!TextUtils.isEmpty(url)) {
                        if (needLogin(url)) {
                            showConfirmDialog();
                        } else {
                            new UrlNavigator(context.getHost().getAndroidContext()).navigate(false, url, null);
                        }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };
    }

    /**
     * Returns true only when the url's needLogin parameter parses to true and the user is not
     * logged in. For a guest, "...?needLogin=true" or "needLogin=TRUE" gives true. needLogin=yes,
     * a missing parameter or a logged-in user gives false. Any exception from the lookup or login
     * check is logged and treated as false.
     */
    private boolean needLogin(String s) {
        String needLogin = UriUtil.getQueryParameter(s, "needLogin");
        if (TextUtils.isEmpty(needLogin)) return false;
        try {
            return Boolean.parseBoolean(needLogin) && !UserInfoUtil.getInstance().ifLogin();
        } catch (Exception e) {
            LoggerManager.withTag(TAG).w("NeedLogin parse error", e);
        }
        return false;
    }

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }

    @Override
    public String getBridgeName() {
        // Pages call this bridge by the name newPage.
        return "newPage";
    }

    @Override
    public JsCallHandler getJsCallHandler() {
        return mJsCallHandler;
    }

    /**
     * Kept between calls so that a dialog already on screen is shown again rather than rebuilt.
     */
    private Dialog mDialog;

    /**
     * Builds a cancelable, top-aligned dialog dimmed at 0.4. Its register button cancels the
     * dialog, starts RegistActivity with the same three extras the WJZLogin bridge sends, and logs
     * Guest_Register. The close icon only cancels the dialog. Returns null when no context can be
     * found.
     */
    private Dialog createConfirmDialog() {
        checkContext(mContext);
        if (mContext == null) {
            return null;
        }
        BindingDialog dialog = new BindingDialog.Builder()
                .setDimEnabled(true)
                .setContext(mContext)
                .setDimAmount(0.4f)
                .setCancelable(true)
                .setGravity(Gravity.TOP)
                .setLayoutId(R.layout.layout_view_without_third_login_no_data)
                .setViewModel((BaseItemVM) null)
                .build();
        // The cast requires the layout's binding to be a DialogBaseBinding, which supplies the
        // tvBindImmediate and ivClose views used below.
        DialogBaseBinding databinding = (DialogBaseBinding) dialog.getBinding();
        databinding.tvBindImmediate.setOnClickListener(view -> {
            if (dialog != null) {
                dialog.cancel();
            }
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("have_a_look_visible", false);
            extras.put("start_from_guest", true);
            extras.put("already_regist", true);
            IntentHelper.startActivityFromContext(mContext, RegistActivity.class, extras);
            EventLogger.logEvent("Guest_Register");
        });
        databinding.ivClose.setOnClickListener(view -> {
            if (dialog != null) {
                dialog.cancel();
            }
        });

        return dialog;
    }

    /**
     * 显示登录的对话框
     */
    private void showConfirmDialog() {
        // A new dialog is built whenever none exists or the previous one is no longer showing, so
        // a dismissed dialog is replaced on the next prompt.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = createConfirmDialog();
        }

        mDialog.show();
    }


    /**
     * If mContext is null it becomes the application context; otherwise it is set to ctx, which
     * createConfirmDialog passes as mContext itself, leaving it as it was.
     */
    private void checkContext(Context ctx) {
        mContext = (mContext == null ? MyApplication.getInstance().getAppContext().getApplicationContext() : ctx);
    }
}
