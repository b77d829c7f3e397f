/*
 * Hosts an X5WebView page with a progress bar, an optional share menu and optional long-press
 * image saving. onCreate reads the intent extras and loads a notice's link or a plain URL through
 * loadUrl, which first copies stored cookies into the cookie manager. It then wires the load
 * listener, the menu and the long-press handlers. Helper listener classes call back into the
 * package-private methods to download or save an image and to open the share dialog. Back presses
 * walk the web history before the screen closes.
 */
package com.selravo.wjz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.selravo.wjz.R;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.api.cookie.CookieHolder;
import com.selravo.wjz.api.model.GfNoticeClass;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.share.ShareHelper;
import com.selravo.wjz.ui.view.X5WebView;
import com.selravo.wjz.ui.view.dialog.ConfirmDialog;
import com.lanrovan.wjz.tool.StringUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class WebViewActivity extends BaseActivity {


    @Bind(R.id.common_toolbar)
    Toolbar mToolBar;

    @Bind(R.id.web_browserlayout_view_id)
    X5WebView tsWebview;

    @Bind(R.id.my_profile_tracker)
    ProgressBar mProgressBar;

    /**
     * Set from the needPicHold extra in onCreate. When it is false, the long-press and
     * context-menu handlers are never attached.
     */
    private boolean needPicHold;

    /**
     * Non-null only when the intent carried a noticeClass. It decides whether the share menu
     * exists and supplies the share fields.
     */
    private GfNoticeClass gfNoticeClass;

    @Override
    protected int getContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    protected boolean isApplyTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return true;
    }

    @Override
    protected boolean isApplyEventBus() {
        return false;
    }

    @Override
    protected ActivityTransitions.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void initToolbar() {
        mToolBar.setNavigationIcon(R.drawable.ic_back_white);
        mToolBar.setNavigationOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void onEventComing(EventMessage event) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            gfNoticeClass = (GfNoticeClass) bundle.getSerializable("noticeClass");
            // If the intent has both a notice link and a URL extra, both are loaded, and the URL
            // extra is requested last.
            if (gfNoticeClass != null && StringUtils.isNotEmpty(gfNoticeClass.getLink())) {
                loadUrl(gfNoticeClass.getLink());
            }
            String url = bundle.getString("URL");
            needPicHold = bundle.getBoolean("needPicHold", false);
            if (StringUtils.isNotEmpty(url)) {
                loadUrl(url);
            }
        }
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        tsWebview.setWebViewLoadListener(loadListener);
        initRefreshToolbar();
        onlongClickListenerMethod();
    }

    private void initRefreshToolbar() {
        if (gfNoticeClass != null) {
            mToolBar.inflateMenu(R.menu.menu_share);
            mToolBar.setOnMenuItemClickListener(onMenuItemClickListener);
        }
    }

    private void loadUrl(String url) {
        try {
            // 覆盖cookie
            // handle Cookies
            CookieSyncManager.createInstance(WebViewActivity.this);
            CookieManager cookieManager = CookieManager.getInstance();
            Map<String, String> cookies = CookieHolder.getCookies();
            // Each stored cookie is set as name=value against one fixed report address, not
            // against the page being opened. After that, a domain cookie is attached to the
            // requested URL.
            if (cookies != null && !cookies.isEmpty()) {
                for (String k : cookies.keySet()) {
                    cookieManager.setCookie("http://api.bookkeeping.example/bill/to_report", k + "=" + cookies.get(k));
                }
            }
            cookieManager.setCookie(url, "domain=api.bookkeeping.example");
            tsWebview.loadUrl(url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Field initialisers run when the activity is constructed, so this listener and loadListener
     * already exist when onCreate hands them to the toolbar and the web view.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new ShareMenuClickListener(this);

    private X5WebView.WebViewLoadListener loadListener = new WebLoadListener(this);

    private void onlongClickListenerMethod() {
        if (needPicHold) {
            tsWebview.getView().setOnLongClickListener(new ImageLongClickListener(this));
            tsWebview.getView().setOnCreateContextMenuListener(new ImageContextMenuListener(this));
        }
    }

    /**
     * Package-private so the listener classes in this package can call it. The loader fetches the
     * image asynchronously and delivers the result to ImageDownloadCallback.
     */
    final void downLoadImagePic(final String picUrl) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(picUrl, new ImageDownloadCallback(this));
    }

    /**
     * Offers the photo_hold_items entries as a list. The chosen item goes to
     * HoldImageDialogCallback together with picUrl.
     */
    final void showHoldImgDialog(final String picUrl) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title("保存图片")
                .items(R.array.photo_hold_items)
                .itemsCallback(new HoldImageDialogCallback(this, picUrl))
                .show();
    }

    @Override
    public void onBackPressed() {
        if (tsWebview.canGoBack()) {
            tsWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads gfNoticeClass without a null check, so it must only be reached when a notice was
     * passed. That is the same case in which the share menu is inflated.
     */
    final void showShareDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_share, null);
        ConfirmDialog confirmDialog = new ConfirmDialog(this, contentView, 1);
        confirmDialog.setCancelable(true);
        // The dialog is shown before its buttons are wired. The listeners go onto the same
        // inflated views, so they still take effect.
        confirmDialog.show();
        TextView tv_wxchat = (TextView) contentView.findViewById(R.id.tv_wxchat);
        TextView tv_wxchat_circle = (TextView) contentView.findViewById(R.id.tv_wxchat_circle);
        ShareHelper shareHelper = new ShareHelper(this);
        String shareTitle = gfNoticeClass.getTitle();
        String shareContent = gfNoticeClass.getContent();
        String shareUrl = gfNoticeClass.getLink();
        String sharePic = ImageUrlBuilder.buildImageUrl(gfNoticeClass.getShare_pic(), 100, 100);
        tv_wxchat.setOnClickListener(new WeChatShareListener(this, shareHelper, shareTitle, shareContent, shareUrl, sharePic, confirmDialog));
        tv_wxchat_circle.setOnClickListener(new WeChatCircleShareListener(this, shareHelper, shareTitle, shareContent, shareUrl, sharePic, confirmDialog));
    }
}
