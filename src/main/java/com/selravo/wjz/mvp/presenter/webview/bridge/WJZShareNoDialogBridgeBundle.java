/*
 * Lets a page inside an X5WebView share a link or an image to WeChat without showing a chooser
 * dialog. onCallMethod parses the page's JSON into JSShareNoDialogData, stops with a toast when
 * WeChat is not installed, and passes the data to shareToWechat. shareToWechat either shares a web
 * page straight away through ShareManager, or first downloads an image with Universal Image Loader
 * while a loading overlay is shown. handleMessage forwards JsBridgeEvent objects tagged
 * BLOCK_SHARE to handleResult, and parse or share exceptions post code 1 under the same tag. The
 * overlay is hidden on load failure or cancel, in onResume, onStop and handleFailed, and onDestory
 * drops both the share manager and the overlay.
 */
package com.selravo.wjz.mvp.presenter.webview.bridge;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.logic.ShareManager;
import com.selravo.wjz.mvp.presenter.webview.dispatch.BridgeDispatcher;
import com.selravo.wjz.ui.view.X5WebView;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.ui.view.dialog.LoadingOverlay;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.JsonHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WJZShareNoDialogBridgeBundle extends SecurityJsBridgeBundle {

    /**
     * Message type that links the failure reports sent from onCallMethod and the JsBridgeEvent
     * results received in handleMessage to this bundle.
     */
    public final static String BLOCK_SHARE = "wechatShare";
    /**
     * Built from mContext as it stands when field initializers run, which is after the superclass
     * constructor. It is set to null in onDestory, after which both share paths return without
     * doing anything.
     */
    private ShareManager shareManager = new ShareManager(mContext);
    /**
     * Null whenever no overlay exists; hideLoadingDialog resets it, so the next showLoadingDialog
     * creates a new one.
     */
    private LoadingOverlay loadingDialog;

    public WJZShareNoDialogBridgeBundle(String innerJsName, X5WebView webview) {
        super(innerJsName, webview);
    }

    /**
     * Runs on the main thread, and objects that are not JsBridgeEvent are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(Object o) {
        if (o == null) {
            return;
        } else if (o instanceof JsBridgeEvent) {
            JsBridgeEvent result = (JsBridgeEvent) o;
            // Only BLOCK_SHARE results are handled; they go to the inherited handleResult together
            // with the page callback template WJZshareSuccess(%s).
            if (result.getMsgType().equals(BLOCK_SHARE)) {
                handleResult(result, "WJZshareSuccess(%s)");
            }
        }
    }

    @Override
    public void onCallMethod(String msg) {
        // Falls back to the application context, so the WeChat API, the resources and the toast
        // below always get a context.
        if (mContext == null) {
            mContext = MyApplication.getInstance().getAppContext().getApplicationContext();
        }
        JSShareNoDialogData data = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                data = JsonHelper.fromJson(msg, JSShareNoDialogData.class);
            }
            // An empty msg, or JSON that parses to null, ends the call with nothing shown. Parse
            // errors are answered with code 1 through the catch below.
            if (data == null) {
                return;
            }
            // Maps the page's type to the flag passed on. Type 0 gives 1 here, so shareToWechat
            // receives 1 ^ 1 = 0 and channel "weixin". Any other type gives 0 here, so it receives
            // 1 and channel "weixin_circle".
            int shareToWechatCircle = data.getType() == 0 ? 1 : 0;
            IWXAPI iwxapi;
            iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
            // Without WeChat the user sees a centered toast, and no result is sent back to the
            // page.
            if (!iwxapi.isWXAppInstalled()) {//检查是否安装了微信
                ToastManager.getInstance().showCenterToast(
                        mContext.getResources().getString(R.string.tips_not_install_wechat));
                return;
            }
            shareToWechat(data, shareToWechatCircle ^ 1, shareToWechatCircle == 1 ? "weixin" : "weixin_circle");
        } catch (Exception e) {
            // Any exception thrown while parsing or sharing is reported to the page as code 1
            // under BLOCK_SHARE.
            BridgeDispatcher.sendBridgeMessage(BLOCK_SHARE, 1);
        }
    }

    /**
     * 根据shareType分享链接或图片
     */
    @SuppressLint("CheckResult")
    private void shareToWechat(final JSShareNoDialogData data, final int shareToWechatCircle,
                               final String channel) {
        // Returns silently once onDestory has cleared shareManager.
        if (shareManager == null) {
            return;
        }
        // shareType 0 shares a web page. With no icon URL, the R.mipmap.ic_logo resource is passed
        // as the thumbnail; otherwise the icon URL is passed on.
        if (data.getShareType() == 0) {//网页
            if (StringUtil.isEmpty(data.getIconUrl())) {
                shareManager.shareResource(shareToWechatCircle, data.getTitle(), data.getDescription(),
                        data.getUrl(), R.mipmap.ic_logo, channel);
            } else {
                shareManager.shareUrl(shareToWechatCircle, data.getTitle(),
                        data.getDescription(), data.getUrl(), data.getIconUrl(), channel);
            }
        } else if (data.getShareType() == 1) {//图片
            ImageLoader.getInstance().loadImage(data.getImgUrl(), ImageUtil.defaultOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    showLoadingDialog();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed or cancelled download only hides the overlay, and nothing is
                    // reported to the page from here.
                    hideLoadingDialog();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The download is asynchronous, so the bundle may already be destroyed when it
                    // completes. A successful download leaves the overlay up until onResume,
                    // onStop or handleFailed hides it.
                    if (shareManager == null) {
                        return;
                    }
                    shareManager.shareImage(shareToWechatCircle, "", loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    hideLoadingDialog();
                }
            });
        }
    }

    @Override
    protected void handleFailed() {
        hideLoadingDialog();
    }

    private void hideLoadingDialog() {
        // Removes the overlay and forgets it, so repeated calls, or calls with no overlay shown,
        // do nothing.
        if (loadingDialog != null) {
            loadingDialog.removeFromWindow();
            loadingDialog = null;
        }
    }

    private void showLoadingDialog() {
        // Reuses an existing overlay, so repeated download starts do not stack overlays.
        if (loadingDialog == null) {
            loadingDialog = LoadingOverlay.create(mContext);
        }
        loadingDialog.showDismissable(false);
    }

    @Override
    public void onResume() {
        // Coming back to the page, like leaving it in onStop, clears any overlay still left from
        // an image share.
        hideLoadingDialog();
    }

    @Override
    public void onStop() {
        hideLoadingDialog();
    }

    @Override
    public void onDestory() {
        // Superclass teardown runs first; clearing shareManager afterwards turns any late share
        // call or image callback into a no-op.
        super.onDestory();
        shareManager = null;
        loadingDialog = null;
    }

    /**
     * Shape of the page's share request as parsed by JsonHelper.fromJson in onCallMethod.
     */
    public static final class JSShareNoDialogData {
        /**
         * Only 0 and 1 trigger a share; other values are ignored by shareToWechat.
         */
        private int shareType;//0.分享url 1.分享图片
        /**
         * 0 selects channel "weixin", any other value "weixin_circle"; see the mapping in
         * onCallMethod.
         */
        private int type;
        private String url; //分享的链接
        private String title;//链接标题
        private String description; //描述
        /**
         * Used only for web-page shares; when empty, R.mipmap.ic_logo is shared instead.
         */
        private String iconUrl;//缩略图
        /**
         * Read only when shareType is 1.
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
