/*
 * Handles a web page's share call: onCallMethod hands the data string, as received, to
 * ShareDialogHelper.showJsShareDialog together with the held context. If no context is held, the
 * call does nothing. JSShareData is a plain holder for the URL, title, description and icon URL of
 * a share.
 */
package com.selravo.wjz.mvp.presenter.webview.bridge;

import com.selravo.wjz.ui.view.X5WebView;
import com.selravo.wjz.utils.ShareDialogHelper;

/**
 * 网页调用"share"：弹出微信好友/朋友圈分享框，内容取自网页传来的 JSON（缺的项用默认分享文案）
 */
public class WJZShareBridgeBundle extends SecurityJsBridgeBundle {

    public WJZShareBridgeBundle(String innerJsName, X5WebView webview) {
        super(innerJsName, webview);
    }

    @Override
    public void onCallMethod(String data) {
        // mContext comes from the base class; without a context no dialog can be built, so the
        // call is dropped quietly.
        if (mContext == null) {
            return;
        }
        // The third argument is null.
        ShareDialogHelper.showJsShareDialog(mContext, data, null);
    }

    /**
     * 网页传来的分享内容
     */
    public static final class JSShareData {
        private String url;
        private String title;
        private String description;
        private String iconUrl;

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
    }
}
