/*
 * Answers the JavaScript bridge call "wechatShare" by sharing straight to WeChat without a choice
 * dialog. The handler parses the request JSON into JSShareNoDialogData, checks that WeChat is
 * installed, shows a loading overlay and passes a ShareContent built from that data to
 * ShareSdkManager, whose listener answers code 0 or 1 through the callback saved from the request.
 * IMiddleWareLife hooks remove the overlay on resume, stop and destroy. One lazily built instance
 * keeps the Activity, callback, overlay and ShareManager across requests.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.android.wacai.webview.a.b_2;
import com.android.wacai.webview.ak;
import com.android.wacai.webview.e.a_2;
import com.selravo.wjz.logic.ShareManager;
import com.selravo.wjz.mvp.presenter.webview.bridge.SecurityJsBridgeBundle;
import com.selravo.wjz.ui.view.dialog.LoadingOverlay;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.JsonHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soltabex.share.AuthResult;
import com.soltabex.share.IAuthInfo;
import com.soltabex.share.ShareContent;
import com.soltabex.share.ShareSdkManager;
import com.soltabex.share.ShareListener;

import org.json.JSONObject;

/**
 * 微信分享 无参数弹窗
 */
public class WJZShareNoDialogMiddleWare extends a_2 implements IMiddleWareLife {
    private static WJZShareNoDialogMiddleWare instance;
    /**
     * Replaced by each request that has an Activity; every share result is sent to whichever
     * callback was stored last.
     */
    private com.android.wacai.webview.a.c_2 mCallback;
    private Activity mContext;
    private LoadingOverlay loadingDialog;
    /**
     * Built with the first Activity seen and then kept for later requests.
     */
    private ShareManager shareManager;

    /**
     * 微信分享模块
     */
    private b_2 callHandler = new b_2() {

        @Override
        public void handle(ak mBridge, JSONObject mData, com.android.wacai.webview.a.c_2 mCallback) {
            mContext = mBridge.c().g();
            // Without an Activity the request gets no reply.
            if (mContext != null) {
                WJZShareNoDialogMiddleWare.this.mCallback = mCallback;
                if (shareManager == null)
                    shareManager = new ShareManager(mContext);
                // A null payload becomes an empty string, which skips parsing, leaves shareData
                // null and ends with no reply.
                String jsonString = (mData == null) ? "" : mData.toString();
                JSShareNoDialogData shareData = null;
                try {
                    if (!TextUtils.isEmpty(jsonString)) {
                        shareData = (JSShareNoDialogData) JsonHelper.fromJson(jsonString, JSShareNoDialogData.class);
                    }
                    if (shareData != null) {
                        // True only for type 0; it picks which IAuthInfo shareToWechat builds.
                        boolean shareToFriend = shareData.getType() == 0 ? true : false;
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID", true);
                        // When WeChat is missing, only a toast is shown and the JS callback is not
                        // called. Exceptions caught below are answered with code 1.
                        if (api.isWXAppInstalled()) {
                            // The overlay shown here is not removed by the share listener; it
                            // stays until onResume, onStop or onDestory.
                            showLoadingDialog();
                            shareToWechat(shareData, shareToFriend);
                        } else {
                            ToastManager.getInstance().showCenterToast("亲，还没装微信哦！");
                        }
                    }
                } catch (Exception exception) {
                    // Parse errors and exceptions thrown while starting the share both answer with
                    // code 1.
                    notifyCallback(1);
                }

            }
        }
    };

    /**
     * Double-checked locking builds the instance once even if several threads call this first.
     */
    public static WJZShareNoDialogMiddleWare getInstance() {
        if (instance == null) {
            synchronized (WJZShareNoDialogMiddleWare.class) {
                if (instance == null) {
                    instance = new WJZShareNoDialogMiddleWare();
                }
            }
        }
        return instance;
    }

    @Override
    public b_2 getJsCallHandler() {
        return callHandler;
    }

    @Override
    public String getBridgeName() {
        // Name the JavaScript side uses to call this bridge.
        return "wechatShare";
    }

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }

    /**
     * 微信分享 只能分享文字和图片
     *
     * @param shareToFriend true 分享给好友，否则分享到朋友圈
     */
    @SuppressLint("CheckResult")
    private void shareToWechat(JSShareNoDialogData shareData, boolean shareToFriend) {
        // shareManager is only checked here, not used; the handler sets it before calling, so the
        // share goes ahead on that path.
        if (shareManager != null) {
            IAuthInfo authInfo;
            if (shareToFriend) {
                authInfo = new com.selravo.wjz.sdk.planck.a.c_2();
            } else {
                authInfo = new com.selravo.wjz.sdk.planck.a.b_2();
            }
            ShareContent data = new ShareContent();
            // shareType 0 sends a link with title, description and icon, using the default logo
            // when iconUrl is empty. 1 sends only the image. Any other value passes an empty
            // ShareContent.
            if (shareData.getShareType() == 0) {
                data.setText(shareData.getDescription());
                data.setTitle(shareData.getTitle());
                data.setUrl(shareData.getUrl());
                data.setImagePath(TextUtils.isEmpty(shareData.getIconUrl()) ? "http://img.example/logo/logo.png" : shareData.getIconUrl());
            } else if (shareData.getShareType() == 1) {
                data.setImagePath(shareData.getImgUrl());
            }
            // The outcome arrives through shareListener, which answers the stored callback.
            ShareSdkManager.share(mContext, data, authInfo, shareListener);
        }
    }

    /**
     * Success maps to code 0; errors and cancellation both map to 1, so the page cannot tell them
     * apart.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void onError(String error) {
            notifyCallback(1);
        }

        @Override
        public void onSuccess(AuthResult result) {
            notifyCallback(0);
        }

        @Override
        public void onCancel() {
            notifyCallback(1);
        }
    };

    /**
     * Wraps the code in a JSBaseModel, serializes it and passes it to the stored callback; with no
     * stored callback the result is dropped.
     */
    private void notifyCallback(int code) {
        SecurityJsBridgeBundle.JSBaseModel model = new SecurityJsBridgeBundle.JSBaseModel();
        model.setCode(code);
        String callback = JsonHelper.toJson(model, SecurityJsBridgeBundle.JSBaseModel.class);
        if (mCallback != null) {
            mCallback.a(callback);
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {
        // The listener never hides the overlay, so these lifecycle hooks are where it goes away
        // after a share starts.
        hideLoadingDialog();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        hideLoadingDialog();
    }

    @Override
    public void onDestory() {
        hideLoadingDialog();
    }


    /**
     * 隐藏dialog
     */
    private void hideLoadingDialog() {
        // Nulling the field after removal makes showLoadingDialog create a new overlay next time.
        if (loadingDialog != null) {
            loadingDialog.removeFromWindow();
            loadingDialog = null;
        }
    }

    /**
     * 显示dialog
     */
    private void showLoadingDialog() {
        if (mContext != null) {
            if (loadingDialog == null) {
                // Reuses an overlay still held from an earlier request instead of creating a
                // second one.
                loadingDialog = LoadingOverlay.create(mContext);
            }
            loadingDialog.showDismissable(false);
        }
    }

    /**
     * 分享对象
     */
    public static final class JSShareNoDialogData {

        /**
         * shareType : 分享类型 0-文字 1-图片
         * type :  type 是0，分享好友，其他为朋友圈
         * url : 分享到微信情分享到哪个页面
         * title : 分享到微信分享的title
         * description : 分享到微信分享的描述
         * iconUrl : 分享到微信分享的图标
         * imgUrl : 图片地址
         */

        private int shareType;
        private int type;
        private String url;
        private String title;
        private String description;
        private String iconUrl;
        private String imgUrl;

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        public String toString() {
            // Prints all seven fields, quoting the string ones.
            return "JSShareNoDialogData{" +
                    "shareType=" + shareType +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    ", title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    '}';
        }
    }
}
