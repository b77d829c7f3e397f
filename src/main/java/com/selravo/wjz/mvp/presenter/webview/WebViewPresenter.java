package com.selravo.wjz.mvp.presenter.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.util.ApiCookieUtil;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.fragment.BaseFragment;
import com.selravo.wjz.mvp.ViewContextPresenter;
import com.selravo.wjz.mvp.model.ViewModel;
import com.selravo.wjz.mvp.presenter.WebPagePresenter;
import com.selravo.wjz.mvp.presenter.webview.bridge.BindPhoneBridgeBundle;
import com.selravo.wjz.mvp.presenter.webview.bridge.BindWechatBridgeBundle;
import com.selravo.wjz.mvp.presenter.webview.bridge.GoHomeBridgeBundle;
import com.selravo.wjz.mvp.presenter.webview.bridge.SecurityJsBridgeBundle;
import com.selravo.wjz.mvp.presenter.webview.bridge.WJZShareBridgeBundle;
import com.selravo.wjz.mvp.presenter.webview.bridge.WJZShareNoDialogBridgeBundle;
import com.selravo.wjz.mvp.view.WebViewView;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.ui.view.X5WebView;
import com.selravo.wjz.ui.view.dialog.CustomActionSheetDialog;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.ImageFileUtil;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.NetworkUtils;
import com.selravo.wjz.utils.PermissionDialogs;
import com.selravo.wjz.utils.PermissionUtils;
import com.selravo.wjz.utils.ShareDialogHelper;
import com.selravo.wjz.utils.StoragePaths;
import com.selravo.wjz.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WebViewPresenter extends ViewContextPresenter<WebViewView, ViewModel> {
    protected String url;
    protected String title;
    /**
     * Uri of the expected camera or gallery image; set by takePhoto and pickImage and read by
     * getImagePath once an activity result arrives.
     */
    private Uri cameraImageUri;
    private CustomActionSheetDialog actionSheet;
    /**
     * Pending file chooser callbacks. The single-Uri form is answered below Lollipop and the array
     * form from Lollipop on. Each one is answered with null when the user cancels, leaves the
     * picker or refuses a permission.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackArray;
    private Map<String, SecurityJsBridgeBundle> jsBridgeBundles;

    public int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    public boolean isRefreshable() {
        return true;
    }

    /**
     * Subclasses return false to keep the navigation title from following the page's own title.
     */
    protected boolean shouldUpdateTitle() {
        return true;
    }

    /** Called by WebViewFragment each time the page becomes visible; nothing by default. */
    public void onPrepare() {

    }

    /**
     * Empty hook for subclasses, as is onRelease below.
     */
    public void onReady() {

    }

    public void onRelease() {

    }

    /**
     * Reads the page URL and an optional fixed title from the "URL" and "title" bundle keys. A
     * null title lets onReceivedTitle fill it from the page.
     */
    public WebViewPresenter(WebViewView view, Bundle bundle) {
        super(view);
        url = bundle.getString("URL");
        title = bundle.getString("title");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The chrome client, progress bar and cookies are set up before the first load, so that
        // the first request and its progress already go through them.
        initWebView();
        // getUrl can be overridden, so subclasses may decorate the base URL, for example with
        // query parameters.
        String urlOfWJZ = getUrl();
        String parseHost = AppUtil.parseHost(urlOfWJZ);
        // Only hosts that parse and pass AppUtil.isOwnDomain get the extended user agent and the
        // AppUtil headers. Any other URL, or one with no parsable host, loads plainly.
        if (!TextUtils.isEmpty(parseHost) && AppUtil.isOwnDomain(parseHost)) {
            X5WebView webView = getWebView();
            String nowUserAgent = webView.getSettings().getUserAgentString();
            // The suffix is appended, so the engine's default user agent is kept in front of it.
            nowUserAgent = nowUserAgent + buildUserAgentSuffix();
            webView.getSettings().setUserAgentString(nowUserAgent);
            loadUrlWithHeaders(urlOfWJZ, AppUtil.buildHeaders());
        } else {
            loadUrl(urlOfWJZ);
        }
        registerBridges();
    }

    private void registerBridges() {
        WJZShareBridgeBundle shareBridge = new WJZShareBridgeBundle("share", getWebView());
        shareBridge.attachLoadingView(getView());
        registerBridge(shareBridge);

        WJZShareNoDialogBridgeBundle sharenoDialogBridge = new WJZShareNoDialogBridgeBundle("wechatShare", getWebView());
        sharenoDialogBridge.attachLoadingView(getView());
        registerBridge(sharenoDialogBridge);

        BindPhoneBridgeBundle bindPhoneBridge = new BindPhoneBridgeBundle("bindPhone", getWebView());
        bindPhoneBridge.attachLoadingView(getView());
        registerBridge(bindPhoneBridge);

        GoHomeBridgeBundle goHomeBridge = new GoHomeBridgeBundle("goHome", getWebView());
        goHomeBridge.attachLoadingView(getView());
        registerBridge(goHomeBridge);

        BindWechatBridgeBundle bindWechatBridge = new BindWechatBridgeBundle("bindWechat", getWebView());
        bindWechatBridge.attachLoadingView(getView());
        registerBridge(bindWechatBridge);
    }

    private void initWebView() {
        X5WebView webView = getWebView();
        webView.setWebChromeClient(chromeClient);
        setupLongClickListener();
        initProgressBar();
        syncCookies();
    }

    /**
     * Prefix that marks a prompt message as a bridge call rather than an ordinary JavaScript
     * prompt.
     */
    public static final String YOUR_URL_PROTCOL_HEAD = "nt://app-wjz/";

    /**
     * Null or empty messages are never bridge calls. Only the prefix is checked here; the full
     * message must still match a registered key in callJsBridge.
     */
    public boolean isBridgeUrl(String message) {
        if (!TextUtils.isEmpty(message) && message.startsWith(YOUR_URL_PROTCOL_HEAD)) {
            return true;
        }
        return false;
    }

    /**
     * Null bundles are skipped. A bundle whose name is already registered replaces the earlier
     * entry, and onRegister is still called on the new one.
     */
    private void registerBridge(SecurityJsBridgeBundle jsBridgeBundle) {
        if (jsBridgeBundles == null) {
            jsBridgeBundles = new HashMap<>();
        }
        if (jsBridgeBundle != null) {
            String url = YOUR_URL_PROTCOL_HEAD + jsBridgeBundle.getJsBlockName();
            jsBridgeBundles.put(url, jsBridgeBundle);
            jsBridgeBundle.onRegister();
        }
    }

    /**
     * True only when a host can be parsed and AppUtil.isOwnDomain accepts it. onJsPrompt uses it
     * so that only the app's own pages can reach the bridges.
     */
    private boolean isOwnDomainUrl(String pageUrl) {
        String host = AppUtil.parseHost(pageUrl);
        return !TextUtils.isEmpty(host) && AppUtil.isOwnDomain(host);
    }

    /**
     * The url argument is the whole prompt message (prefix plus name), not the page URL. The
     * message argument is the prompt's default value, passed to the bundle as the call's payload.
     * Returns false when nothing is registered under that key, including after onDestory has
     * cleared the map.
     */
    public boolean callJsBridge(String url, String message) {
        if (jsBridgeBundles != null && jsBridgeBundles.containsKey(url)) {
            SecurityJsBridgeBundle bridgeBundle = jsBridgeBundles.get(url);
            bridgeBundle.onCallMethod(message);
            return true;
        }
        return false;
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            // No window is ever created here and resultMsg is never sent. Only an own-domain link
            // whose URL contains "popup=1" anywhere, as a plain substring, is opened through
            // X5WebView.openInActivity.
            WebView.HitTestResult result = view.getHitTestResult();
            if (result != null){
                String data = result.getExtra();
                String parseHost = AppUtil.parseHost(data);
                if(!TextUtils.isEmpty(parseHost) && AppUtil.isOwnDomain(parseHost) && data.contains("popup=1")){
                    ((X5WebView)view).openInActivity(data);
                }
            }
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // A prompt is answered only when three things hold: the message is a bridge URL, the
            // page is own-domain, and a bundle handles it. Then result.confirm() closes the prompt
            // with no value. Every other case returns false and leaves the prompt to default
            // handling.
            if (isBridgeUrl(message)) {
                if (isOwnDomainUrl(url) && callJsBridge(message, defaultValue)) {
                    result.confirm();
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is hidden at exactly 100 and is not shown again here. initProgressBar makes
            // it visible only once, during setup.
            ProgressBar progressBar = getProgressBar();
            if(progressBar != null) {
                progressBar.setProgress(newProgress);
                if(100 == newProgress) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title is adopted only while the title field is empty. Once it is set, later
            // pages' titles no longer replace it, and a title from the bundle is never replaced.
            if(shouldUpdateTitle()) {
                if (StringUtil.isEmpty(WebViewPresenter.this.title) && getContext() != null && getContext().getNavigationBar() != null) {
                    WebViewPresenter.this.title = title;
                    getContext().getNavigationBar().setTitle(title);
                }
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            // Only the array callback is stored here. Returning true tells the web view the
            // chooser is handled; the callback is answered later from handleActivityResult or
            // clearFileCallbacks.
            uploadCallbackArray = valueCallback;
            showPickerDialog();
            return true;
        }
    };

    /**
     * Subclasses return false to make the back key leave the screen instead of walking the page
     * history.
     */
    protected boolean canGoBackInWebView() {
        return true;
    }

    /**
     * Returns true when the back key was used to go back in page history. Returns false so the
     * caller handles it otherwise.
     */
    public boolean handleBackKey(int keyCode) {
        if (canGoBackInWebView() && keyCode == KeyEvent.KEYCODE_BACK && getWebView().canGoBack()) {
            getWebView().goBack();
            return true;
        }
        return false;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as the user backing out of the picker, answers both pending
        // callbacks with null.
        if (resultCode != Activity.RESULT_OK) {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
            }
            if (uploadCallbackArray != null) {
                uploadCallbackArray.onReceiveValue(null);
            }
            return;
        }

        // Codes 1 (camera, from takePhoto) and 2 (gallery, from pickImage) share one path.
        // ImageUtil.resolvePath is given both the intent data and getImagePath().
        switch (requestCode) {
            case 1:
            case 2:
                try {
                    // The SDK level selects which callback is answered. In both branches an empty
                    // path or a file that does not exist gives null.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && uploadCallback != null) {
                        Uri result = null;
                        String path = ImageUtil.resolvePath(getContext(), getImagePath(), data);
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                result = Uri.fromFile(file);
                            } else {
                                // If the resolved file does not exist, null is delivered to
                                // the callback.
                                result = null;
                            }
                        }
                        uploadCallback.onReceiveValue(result);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && uploadCallbackArray != null) {
                        String path = ImageUtil.resolvePath(getContext(), getImagePath(), data);
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                uploadCallbackArray.onReceiveValue(new Uri[]{Uri.fromFile(file)});
                            } else {
                                uploadCallbackArray.onReceiveValue(null);
                            }
                        } else {
                            uploadCallbackArray.onReceiveValue(null);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are logged and swallowed here.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Answers the pending callback with null and clears the field, so a cancelled pick or a
     * refused permission still ends the page's chooser request. The single-Uri callback is checked
     * first.
     */
    private void clearFileCallbacks() {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        } else if (uploadCallbackArray != null) {
            uploadCallbackArray.onReceiveValue(null);
            uploadCallbackArray = null;
        }
    }

    private String getImagePath() {
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            path = cameraImageUri.toString();
        } else {
            path = cameraImageUri.getPath();
        }
        if (path.contains("content://com.selravo.wjz.fileprovider/")) {
            path = path.substring(path.lastIndexOf("/"), path.length());
            path = StoragePaths.getInstance().getFilesDir("picture/") + path;
        }
        return path;
    }

    /**
     * Code 9 follows a camera permission request and 73 a storage one, both raised from the picker
     * sheet. If granted, the flow continues to takePhoto or pickImage. If denied and no rationale
     * would be shown (as after "don't ask again"), the callback is cancelled and a dialog points
     * to settings. Otherwise the callback is just cancelled.
     */
    public void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 9:
                // Only the first result is checked. An empty array, as after an interrupted
                // request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(getContext(), permissions[0])) {
                    clearFileCallbacks();
                    ShareDialogHelper.showOpenSettingsDialog(getContext(), getContext().getString(R.string.permission_open), getContext().getString(R.string.open_sys_camora_permission));
                } else {
                    clearFileCallbacks();
                }
                break;
            case 73:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                } else if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(getContext(), permissions[0])) {
                    clearFileCallbacks();
                    ShareDialogHelper.showOpenSettingsDialog(getContext(), getContext().getString(R.string.permission_open), getContext().getString(R.string.open_sys_sd_card_permission));
                } else {
                    clearFileCallbacks();
                }
                break;
        }
    }

    /**
     * The sheet is built once and reused until it is dismissed; onDismiss then drops it so the
     * next call builds a fresh one. Position 0 is the first item added (gallery), 1 the camera,
     * and -1 cancels the pending callback.
     */
    private void showPickerDialog() {
        if (actionSheet == null) {
            actionSheet = new CustomActionSheetDialog(getContext());
            actionSheet.addItem(R.string.select_from_map_depot);
            actionSheet.addItem(R.string.photograph);
            actionSheet.setOnItemClickListener(new CustomActionSheetDialog.OnItemClick() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case -1:
                            clearFileCallbacks();
                            break;
                        case 0: {
                            if (PermissionUtils.hasStoragePermission(getContext())) {
                                pickImage();
                            } else {
                                // Code 73 is the same code handlePermissionResult matches for
                                // storage, so the flow resumes there.
                                PermissionDialogs.showStoragePermissionDialog(getContext(), 73);
                            }
                        }
                        break;
                        case 1: {
                            if (PermissionUtils.hasCameraPermission(getContext())) {
                                takePhoto();
                            } else {
                                // Code 9 ties this request to the camera branch of
                                // handlePermissionResult.
                                PermissionDialogs.showCameraPermissionDialog(getContext(), 9);
                            }
                        }
                        break;
                    }
                }

                //取消事件Dialog
                @Override
                public void onDismiss() {
                    actionSheet = null;
                }
            });
            actionSheet.setPosition(1);
            actionSheet.setCanceledOnTouchOutside(false);
        }
        actionSheet.show();
    }

    /**
     * Starts the gallery picker with request code 2. cameraImageUri is set only after the start
     * call returns, so if starting throws it keeps its old value and the toast is shown instead.
     */
    private void pickImage() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            getContext().startActivityForResult(intent, 2);
            cameraImageUri = StoragePaths.getInstance().getPictureUri(1);
        } catch (Exception e) {
            ToastManager.getInstance().showCenterToast("很抱歉，当前您的手机不支持相册选择功能，请安装相册软件");
            e.printStackTrace();
        }
    }

    private void takePhoto() {
        // Sets the application-wide sensorFlag before launching the camera. ImageUtil.startCamera
        // gets request code 1, and its returned Uri is what getImagePath reads later.
        MyApplication.getInstance().sensorFlag = true;
        cameraImageUri = ImageUtil.startCamera(getContext(), 1);
    }

    /**
     * Each token starts with a space, so the result can be appended straight to the default user
     * agent, e.g. " appclient/<version> platform/141 net/<network> mc/<market code>".
     */
    private String buildUserAgentSuffix() {
        String suffix = " appclient/" + SdkManager.getInstance().getAppVersion() +        //版本号
                " platform/141" +                                                          //平台标识
                " net/" + NetworkUtils.getNetworkName(getContext()) +                          //网络类型
                " mc/" + SdkManager.getInstance().getMarketCode();                            //渠道号
        return suffix;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bridges follow the presenter lifecycle. The null check covers a presenter whose onCreate
        // never registered any bridge.
        if (jsBridgeBundles != null) {
            resumeBridges();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (jsBridgeBundles != null) {
            stopBridges();
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (jsBridgeBundles != null) {
            destroyBridges();
            // Clearing after destroy makes callJsBridge return false for any prompt that arrives
            // later.
            jsBridgeBundles.clear();
        }
    }

    /**
     * 恢复已注册的jsbridge
     */
    private void resumeBridges() {
        // The same loop is used in stopBridges and destroyBridges; null entries are skipped and an
        // empty map does nothing.
        if (jsBridgeBundles != null && jsBridgeBundles.size() > 0) {
            Set<Map.Entry<String, SecurityJsBridgeBundle>> entrys = jsBridgeBundles.entrySet();
            for (Map.Entry<String, SecurityJsBridgeBundle> entry : entrys) {
                SecurityJsBridgeBundle bundle = entry.getValue();
                if (bundle != null) {
                    bundle.onResume();
                }
            }
        }
    }

    /**
     * 停止已注册的jsbridge
     */
    private void stopBridges() {
        if (jsBridgeBundles != null && jsBridgeBundles.size() > 0) {
            Set<Map.Entry<String, SecurityJsBridgeBundle>> entrys = jsBridgeBundles.entrySet();
            for (Map.Entry<String, SecurityJsBridgeBundle> entry : entrys) {
                SecurityJsBridgeBundle bundle = entry.getValue();
                if (bundle != null) {
                    bundle.onStop();
                }
            }
        }
    }

    /**
     * 删除所有已注册的jsbridge
     */
    private void destroyBridges() {
        if (jsBridgeBundles != null && jsBridgeBundles.size() > 0) {
            Set<Map.Entry<String, SecurityJsBridgeBundle>> entrys = jsBridgeBundles.entrySet();
            for (Map.Entry<String, SecurityJsBridgeBundle> entry : entrys) {
                SecurityJsBridgeBundle bundle = entry.getValue();
                if (bundle != null) {
                    bundle.onDestory();
                }
            }
        }
    }

    /**
     * Stops any pending load before destroying the web view. Does nothing when the view no longer
     * finds it.
     */
    public void destroyWebView() {
        X5WebView webView = getWebView();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    /**
     * Factory keyed by the presenter_type int in the bundle. A missing key reads as 0, which, like
     * any unlisted value, gives the base presenter.
     */
    public static WebViewPresenter create(WebViewView view, Bundle bundle) {
        int type = bundle.getInt("presenter_type");
        switch (type) {
            case 1:
                return new FinancialReportPresenter(view, bundle);
            case 2:
                return new UniteRecordPresenter(view, bundle);
            case 3:
                return new LabelBillPresenter(view, bundle);
            case 4:
                return new StatisticsPresenter(view, bundle);
            case 5:
                return new YearComparePresenter(view, bundle);
            case 6:
                return new FamilyReportPresenter(view, bundle);
            case 7:
                return new WebViewTitlePresenter(view, bundle);
            case 8:
                return new WebViewSharePresenter(view, bundle);
            case 9:
                return new WebPagePresenter(view, bundle);
            case 10:
                return new X5WebViewPresenter(view, bundle);
            case 11:
                return new WebViewRefreshPresenter(view, bundle);
            default:
                return new WebViewPresenter(view, bundle);
        }
    }

    public void reloadPage() {
        getWebView().reload();
    }

    @Override
    public void onNavigationBarChanged(INavigationBar navigationBar, int index) {
        // The bundle or page title is shown only when it is non-empty; the back icon is set every
        // time.
        if(StringUtil.isNotEmpty(title)){
            navigationBar.setTitle(title);
        }
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
    }

    /**
     * Action -1 is the left arrow. While a page is loading the screen closes at once; otherwise
     * back walks the page history first and finishes only when there is none. Every action id
     * returns true.
     */
    public boolean handleKeyEvent(int actionId) {
        //左箭头返回事件
        if(actionId == -1) {
            if (getWebView().isPageLoading()) {
                getContext().finish();
            } else {
                if (getWebView().canGoBack()) {
                    getWebView().goBack();
                } else {
                    getContext().finish();
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Each entry adds "&key=value", so the result starts with "&", e.g. {phone=138} gives
     * "&phone=138". The pair order follows HashMap iteration.
     */
    protected String buildQueryString(HashMap<String, String> map) {
        String string = "";
        Set<Map.Entry<String, String>> entries = map.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            string = string + "&" + entry.getKey() + "=" + entry.getValue();
        }
        return string;
    }

    protected void loadUrl(String url) {
        getWebView().loadUrl(url);
    }

    protected void loadUrlWithHeaders(String url,Map<String, String> additionalHttpHeaders) {
        getWebView().loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Copies the API cookie map into the web view's CookieManager through setCookie, or removes
     * session cookies when the map is null or empty, then forces a sync. Any exception is logged
     * and the page loads without the cookies.
     */
    private void syncCookies() {
        try {
            // createInstance has to run before CookieSyncManager.getInstance() below, which fails
            // if no instance exists.
            CookieSyncManager.createInstance(getContext());
            CookieManager cookieMgr = CookieManager.getInstance();
            Map<String, String> cookies = ApiCookieUtil.getCookieMap();
            if(cookies != null && !cookies.isEmpty()) {
                Set<String> keys = cookies.keySet();
                for (String key : keys) {
                    setCookie(cookieMgr, key, cookies.get(key));
                }
            } else{
                cookieMgr.removeSessionCookie();
            }
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes each cookie as "key=value" for both site domains.
     */
    public void setCookie(CookieManager cookieMgr, String key, String value) {
        cookieMgr.setCookie(".mainsite.example", key + "=" + value);
        if(!TextUtils.isEmpty(".appsite.example")) {
            cookieMgr.setCookie(".appsite.example", key + "=" + value);
        }
    }

    // 加载进度条
    private void initProgressBar() {
        ProgressBar progressBar = getProgressBar();
        if (progressBar != null) {
            // Reset to visible at 0; onProgressChanged later fills the bar and hides it at 100.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
    }

    @Override
    protected Base getContext() {
        // The view must be a BaseFragment whose activity is a Base, or a ClassCastException is
        // thrown.
        return (Base) ((BaseFragment)getView()).getActivity();
    }

    protected X5WebView getWebView() {
        // Looked up from the view on every call rather than cached.
        return (X5WebView) getView().getView(R.id.xwv_web);
    }

    protected ProgressBar getProgressBar(){
        return (ProgressBar) getView().getView(R.id.pb_load);
    }

    protected String getUrl(){
        return url;
    }

    private void setupLongClickListener() {
        // The listener sits on the web view's root view. Only image hits open the save dialog, yet
        // the long press is always consumed.
        getWebView().getRootView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                X5WebView.HitTestResult result = getWebView().getHitTestResult();
                final String imageUrl = result.getExtra();
                if (result.getType() == X5WebView.HitTestResult.IMAGE_TYPE) {
                    showSaveImageDialog(imageUrl);
                }
                return true;
            }
        });
    }

    private void showSaveImageDialog(final String imageUrl) {
        new MaterialDialog.Builder(getContext()).title("保存图片").items(R.array.photo_hold_items).itemsCallback(new MaterialDialog.ListCallback(){
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // Item 0 saves the image; any other choice just dismisses the dialog.
                switch(which) {
                    case 0:{
                        saveImage(imageUrl);
                        dialog.dismiss();
                        break;
                    }
                    default:
                        dialog.dismiss();
                }
            }
        }).show();
    }

    private void saveImage(String imageUri) {
        // The loading view is shown when loading starts and hidden by every other callback. A
        // failure, a cancel or a null bitmap all show the same failure toast.
        ImageLoader.getInstance().loadImage(imageUri, new ImageLoadingListener(){

            @Override
            public void onLoadingStarted(java.lang.String imageUri, android.view.View view) {
                getContext().showLoadingView(true);
            }

            @Override
            public void onLoadingFailed(java.lang.String imageUri, android.view.View view, FailReason failReason) {
                getContext().hideLoadingView(true);
                getContext().showToast("下载失败");
            }

            @Override
            public void onLoadingComplete(java.lang.String imageUri, android.view.View view, Bitmap loadedImage) {
                getContext().hideLoadingView(true);
                if(loadedImage != null) {
                    // The path is built with getTypedPath(10, ...) and a fixed file name, the same
                    // for every saved image. A null return from saveBitmap is reported as a failed
                    // save.
                    String path = StoragePaths.getInstance().getTypedPath(10, "wjz_qr_code.jpg");
                    String pathSave = ImageFileUtil.saveBitmap(getContext(), loadedImage, path, "wjz_qr_code.jpg");
                    if (pathSave == null) {
                        getContext().showToast("保存失败");
                    }else{
                        getContext().showToast("已保存到：" + pathSave);
                    }
                }else{
                    getContext().showToast("下载失败");
                }
            }

            @Override
            public void onLoadingCancelled(java.lang.String imageUri, android.view.View view) {
                getContext().hideLoadingView(true);
                getContext().showToast("下载失败");
            }
        });
    }
}
