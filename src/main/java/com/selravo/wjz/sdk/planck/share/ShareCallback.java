package com.selravo.wjz.sdk.planck.share;

import com.selravo.wjz.ui.view.ToastManager;
import com.soltabex.share.AuthResult;
import com.soltabex.share.ShareListener;

/**
 * Tells the user how a share ended, with the same texts as the WeChat result page.
 */
public class ShareCallback implements ShareListener {

    @Override
    public void onSuccess(AuthResult authResult) {
        ToastManager.getInstance().showCenterToast("分享成功");
    }

    @Override
    public void onCancel() {
        ToastManager.getInstance().showCenterToast("操作取消");
    }

    @Override
    public void onError(String desc) {
        ToastManager.getInstance().showCenterToast("分享失败");
    }
}
