/*
 * Serves the page's "gohome" call. Without a current sheet id it only shows a toast; otherwise it
 * closes every activity except the main one.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.ui.view.ToastManager;

/**
 * h5 返回首页：关闭除主页外的所有页面；尚无账本时只提示
 */
public class GoHomeMiddleWare extends BridgeInitMiddleWare {

    private static final GoHomeMiddleWare instance = new GoHomeMiddleWare();

    public static GoHomeMiddleWare getInstance() {
        return instance;
    }

    private final JsCallHandler jsCallHandler = (context, jsonObject, callback) -> {
        // A sheet id of 0 counts as no sheet, so nothing is closed and the current page stays
        // open.
        if (PresenterController.getInstance().getSheetId() == 0) {
            ToastManager.getInstance().showCenterToast(context.getHost().getAndroidContext()
                    .getString(R.string.dialog_js_bindhome_no_sheet));
        } else {
            // Finishing all activities except the main one takes the user back to the main
            // activity, including away from this web page.
            ActivityStackManager.getInstance().finishAllExceptMain();
        }
    };

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }

    @Override
    public String getBridgeName() {
        return "gohome";
    }

    @Override
    public JsCallHandler getJsCallHandler() {
        return jsCallHandler;
    }
}
