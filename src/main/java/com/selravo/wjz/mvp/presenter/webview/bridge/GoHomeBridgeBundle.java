/*
 * JavaScript bridge block for returning home. When the current sheet id is 0 it shows a centered
 * toast instead; otherwise it finishes every activity except the main one.
 */
package com.selravo.wjz.mvp.presenter.webview.bridge;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.ui.view.X5WebView;
import com.selravo.wjz.ui.view.ToastManager;

public class GoHomeBridgeBundle extends SecurityJsBridgeBundle {

    public static final String BLOCK_NAME = "goHome";


    public GoHomeBridgeBundle(String blockName, X5WebView webView) {
        super(blockName, webView);
    }

    @Override
    public void onCallMethod(String msg) {
        if(PresenterController.getInstance().getSheetId() == 0) {
            // No toast is shown when the bundle was built without a web view, since there is then
            // no context.
            if(mContext != null) {
                ToastManager.getInstance().showCenterToast(mContext.getString(R.string.dialog_js_bindhome_no_sheet));
            }
        } else {
            ActivityStackManager.getInstance().finishAllExceptMain();
        }
    }

}
