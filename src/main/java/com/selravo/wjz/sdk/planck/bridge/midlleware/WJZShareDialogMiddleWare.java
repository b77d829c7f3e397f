/*
 * Handles the "wechatShare" bridge call. The handler parses the call's JSON into
 * JSShareNoDialogData, records the page's response callback and, if WeChat is installed, starts a
 * share. shareWechat picks friends, moments or a chooser and shows a loading overlay. doShare
 * builds a ShareContent and passes it to ShareSdkManager. shareListener answers the page with code
 * 0 on success or 1 on error or cancel. The shared instance keeps mContext, mCallback, mShareData
 * and mShareToFriend between these steps, so a new call overwrites the state of one still pending.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;
import com.selravo.wjz.R;
import com.selravo.wjz.logic.ShareManager;
import com.selravo.wjz.mvp.presenter.webview.bridge.SecurityJsBridgeBundle;
import com.selravo.wjz.sdk.planck.auth.WeixinAuthInfo;
import com.selravo.wjz.sdk.planck.auth.WeixinCircleAuthInfo;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.ui.view.dialog.LoadingOverlay;
import com.selravo.wjz.utils.JsonHelper;
import com.selravo.wjz.utils.ShareDialogHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soltabex.share.AuthResult;
import com.soltabex.share.IAuthInfo;
import com.soltabex.share.ShareContent;
import com.soltabex.share.ShareListener;
import com.soltabex.share.ShareSdkManager;

/**
 * 微信分享弹窗
 */

public class WJZShareDialogMiddleWare extends BridgeInitMiddleWare implements  IMiddleWareLife{

    private JsCallHandler callHandler;
    private Activity mContext;
    private static volatile WJZShareDialogMiddleWare instance;
    private LoadingOverlay loadingDialog;

    public static WJZShareDialogMiddleWare getInstance (){
        if (instance == null) {
            synchronized (WJZShareDialogMiddleWare.class) {
                if (instance == null) {
                    instance = new WJZShareDialogMiddleWare();
                }
            }
        }
        return instance;
    }
    private  ShareManager shareManager;
    public WJZShareDialogMiddleWare(){
        callHandler = (context, jsonObject, jsResponseCallback) -> {
            // Assigning to an Activity field means getAndroidContext returns an Activity type
            // here.
            mContext = context.getHost().getAndroidContext();
            if (mContext == null) {
                return;
            }
            // Overwriting the callback means only the most recent call is answered by
            // shareListener.
            mCallback = jsResponseCallback;
            // ShareManager is created once with the first caller's Activity and reused by later
            // calls.
            if (shareManager == null) {
                shareManager = new ShareManager(mContext);
            }
            String dataJson = jsonObject == null ? "" : jsonObject.toString();
            try {
                // Cleared first so that empty or unparsable input leaves null and the share is
                // skipped, rather than reusing the previous call's data.
                mShareData = null;
                if (!TextUtils.isEmpty(dataJson)) {
                    mShareData = JsonHelper.fromJson(dataJson, JSShareNoDialogData.class);
                }
                if(mShareData == null){
                    return;
                }

                // type 0 selects friends; 1 and 2 start as false, and for type 2 the chooser
                // button in shareWechat sets the value again.
                mShareToFriend = mShareData.getType() == 0;

                // Checks for the WeChat app before showing any UI; if it is missing, a center
                // toast is shown and the page gets no callback.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID", true);
                if (iwxapi.isWXAppInstalled()) {
                    shareWechat();
                } else {
                    ToastManager.getInstance().showCenterToast(mContext.getResources().getString(R.string.tips_not_install_wechat));
                }
            } catch (Exception e) {
                // Any failure during parsing or sharing hides the overlay and answers the page
                // with code 1.
                hideLoadingDialog();
                notifyCallback(1);
            }

        };

    }
    /**
     * Type 2 opens ShareDialogHelper's chooser. Its first listener shares to friends and its
     * second to moments, and each shows the overlay first. Other types show the overlay and share
     * straight away, using the target set in the handler.
     */
    public void shareWechat() {
        if (mContext == null || mShareData == null) {
            return;
        }

        if (mShareData.getType() == 2) {
            ShareDialogHelper.showShareDialog(mContext, view -> {
                showLoadingDialog();
                mShareToFriend = true;
                doShare();
            }, (View.OnClickListener) view -> {
                showLoadingDialog();
                mShareToFriend = false;
                doShare();
            });
        } else {
            showLoadingDialog();
            doShare();
        }
    }


    @Override
    public JsCallHandler getJsCallHandler() {
        return callHandler;
    }
    @SuppressLint("CheckResult")
    public void doShare() {
        // Returns without sharing, and without answering the page, when the context, ShareManager
        // or parsed data is missing.
        if (mContext == null || shareManager == null || mShareData == null) {
            return;
        }
        IAuthInfo authInfo;
        if (mShareToFriend) {
            authInfo = new WeixinAuthInfo();
        } else {
            authInfo = new WeixinCircleAuthInfo();
        }
        ShareContent data = new ShareContent();
        // shareType 0 fills the title, text, image path and url from the parsed data, using a
        // fixed default url when iconUrl is empty. shareType 1 sets only the url, from imgUrl. Any
        // other value shares an empty ShareContent.
        if (mShareData.getShareType() == 0) {
            data.setTitle(mShareData.getDescription());
            data.setText(mShareData.getTitle());
            data.setImagePath(mShareData.getUrl());
            data.setUrl(TextUtils.isEmpty(mShareData.getIconUrl())
                    ? "https://cdn.example/share/icon_192x192.png"
                    : mShareData.getIconUrl());
        } else if (mShareData.getShareType() == 1) {
            data.setUrl(mShareData.getImgUrl());
        }

        if (shareListener != null) {
            ShareSdkManager.share(mContext, data, authInfo, shareListener);
        }
    }

    /**
     * Maps the share outcome to the page reply: success gives code 0, while error and cancel both
     * give code 1, so the page cannot tell those two apart.
     */
    private ShareListener shareListener = new ShareListener() {

        @Override
        public void onError(String s) {
            notifyCallback(1);
        }

        @Override
        public void onSuccess(AuthResult authResult) {
            notifyCallback(0);
        }

        @Override
        public void onCancel() {
            notifyCallback(1);
        }
    };

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }

    @Override
    public String getBridgeName() {
        return "wechatShare";
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {
        // The overlay is hidden on resume, stop and destroy, so it is removed at whichever of
        // these lifecycle steps comes first after a share.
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
     * Clearing the field makes the next showLoadingDialog create a new overlay for the current
     * mContext instead of reusing one tied to an earlier page.
     */
    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.removeFromWindow();
            loadingDialog = null;
        }
    }

    private void showLoadingDialog() {
        if (mContext == null) {
            return;
        }
        // The overlay is reused while it exists, so repeated shares before a hide do not stack
        // overlays.
        if(loadingDialog == null) {
            loadingDialog = LoadingOverlay.create(mContext);
        }
        loadingDialog.showDismissable(false);
    }

    private boolean mShareToFriend;
    private JsResponseCallback mCallback;
    private JSShareNoDialogData mShareData;

    /**
     * Builds a JSBaseModel holding only the code, serializes it with JsonHelper and sends it to
     * the latest page callback, if there is one.
     */
    private void notifyCallback(int code) {
        SecurityJsBridgeBundle.JSBaseModel model = new SecurityJsBridgeBundle.JSBaseModel();
        model.setCode(code);

        String resultJson = JsonHelper.toJson(model, SecurityJsBridgeBundle.JSBaseModel.class);
        if (mCallback != null) {
            mCallback.callback(resultJson);
        }
    }


    /**
     * Holds the fields read from the call's JSON by JsonHelper.fromJson; shareType selects the
     * content layout in doShare, and type selects the target in the handler and shareWechat.
     */
    public static final class JSShareNoDialogData {

        /**
         * 分享内容类型
         * 0 – 链接
         * 1 – 图片
         */
        private  int shareType;
        /**
         * 分享类型
         * 0 – 微信好友
         * 1 – 微信朋友圈
         * 2 – 选择框
         */
        private int type;
        /**
         * 分享链接
         */
        private String url;

        /**
         * 分享标题
         */
        private String title;

        /**
         * 分享的描述
         */
        private String description;

        /**
         * 分享链接的icon
         */
        private String iconUrl;

        /**
         * 分享卡片图片
         */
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
