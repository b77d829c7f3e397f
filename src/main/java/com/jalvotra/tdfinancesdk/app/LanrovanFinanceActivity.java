/*
 * Full-screen WebView activity that loads the URL passed in FROM_URL, with headers merged from the
 * intent's scene map and SdkState, and exposes a small JSON action protocol to page JavaScript
 * through JsBridge. Pages that finish loading on an accepted host get the bridge script injected.
 * JS messages are handled only while the current URL is accepted, and are then dispatched by
 * action name to authorize, return app info or parameters, list actions, or close. Loading state
 * drives a delayed spinner and an error panel with a reload button. A second request for the
 * entrance page, or back with no history, closes the screen.
 */
package com.jalvotra.tdfinancesdk.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalvotra.tdfinancesdk.R;
import com.jalvotra.tdfinancesdk.SdkState;
import com.jalvotra.tdfinancesdk.SdkUrls;
import com.jalvotra.tdfinancesdk.util.EnvironmentUtils;
import com.jalvotra.tdfinancesdk.util.Logger;
import com.jalvotra.tdfinancesdk.webview.JsBridge;
import com.jalvotra.tdfinancesdk.webview.WVJBHandler;
import com.jalvotra.tdfinancesdk.webview.WVJBResponseCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanrovanFinanceActivity extends Activity implements View.OnClickListener, DownloadListener {


    public static final String FROM_URL = "from_url";
    public static final String SCENE_HEADERS = "sceneHeaders";
    /**
     * Action names JS sends in the "action" field; getActionList reports the same five.
     */
    private static final String ACTION_SET_CODE = "setCode";
    private static final String ACTION_GET_APP_INFO = "getAppInfo";
    private static final String ACTION_GET_PARAMETERS = "getParameters";
    private static final String ACTION_CLOSE_WEBVIEW = "closeWebView";
    private static final String ACTION_GET_ACTION_LIST = "getActionList";
    private static final String FIELD_ACTION = "action";
    private static final String FIELD_CODE = "code";
    private static final String FIELD_DATA = "data";
    /**
     * Domains accepted by isLanrovanWebUrl, each matched as the exact host or a subdomain of it.
     */
    private static final String LANROVAN_COM = "finapp.example";
    private static final String LANROVAN_YUN_COM = "finapp-cloud.example";
    private static final String JALVOTRA_INC_COM = "corp-internal.example";

    private View mCloseBtn;
    private String mCurrentUrl;
    private LinearLayout mllLoading;
    private LinearLayout mllLoadingError;
    private WebView mWebView;
    /**
     * Set by the first entrance-page request; any later entrance request finishes the activity.
     */
    private boolean mHasVisitWelcome = false;
    private View mReloadBtn;
    /**
     * Set by the reload button and cleared in onPageFinished; it blocks stacked reloads and lets a
     * clean reload hide the error panel.
     */
    private boolean mIsReLoading = false;
    //是否加载出错
    private boolean isLoadError = false;
    //是否正在加载页面，包括未显示Loading的情况，需要与mllLoading区别
    private boolean isLoading = false;
    private String mUrl = "";
    private Handler mLoadingHandler = new Handler();

    private JsBridge bridge;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanrovan_fin_tdsdk_activity_finance);
        initUI();
        // initUI finishes and returns early when there is no URL, leaving mWebView null, so
        // loading is skipped.
        if (mWebView == null) return;
        loadUrl();
    }

    public void initUI() {
        mUrl = prepareUrl();
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }
        mllLoading = (LinearLayout) findViewById(R.id.llLoading);
        mllLoadingError = (LinearLayout) findViewById(R.id.llLoadingError);
        mWebView = (WebView) findViewById(R.id.webView);
        mReloadBtn = findViewById(R.id.btnReload);
        mReloadBtn.setOnClickListener(this);
        mCloseBtn = findViewById(R.id.btnClose);
        mCloseBtn.setOnClickListener(this);

        // The error panel starts visible when there is no network, before any load has been tried.
        mllLoadingError.setVisibility(EnvironmentUtils.isNetworkAvailable() ? View.GONE : View.VISIBLE);
    }

    protected String prepareUrl() {
        if (getIntent() == null)
            return "";
        String url = getIntent().getStringExtra(FROM_URL);
        return url == null ? "" : url;
    }

    private Map<String, String> getSceneHeaders() {
        Map<String, String> sceneHeaders = null;
        if (getIntent() != null) {
            // Unchecked cast; a missing extra or a missing intent gives an empty map instead of
            // null.
            sceneHeaders = (Map<String, String>) getIntent().getSerializableExtra(SCENE_HEADERS);
        }
        if (sceneHeaders == null) {
            sceneHeaders = new HashMap<String, String>();
        }
        return sceneHeaders;
    }

    private Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.putAll(getSceneHeaders());
        // SdkState headers are added after the scene headers, so on a shared key the SdkState
        // value wins.
        headers.putAll(SdkState.getHeaders());
        return headers;
    }


    protected void loadUrl() {
        // On API levels below KitKat, removes three JavaScript interfaces the platform WebView may
        // register by default, before JS is enabled.
        removeJavascriptInterface();

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(false);

        mWebView.setDownloadListener(this);

        final FinanceChromeClient chromeClient = new FinanceChromeClient(this);
        mWebView.setWebChromeClient(chromeClient);

        final FinanceWebViewClient coreWebViewClient = new FinanceWebViewClient();
        mWebView.setWebViewClient(coreWebViewClient);
        // The bridge is created after both clients are set; messages from JS reach
        // JsMessageHandler.
        bridge = new JsBridge(this, mWebView, new JsMessageHandler());
        Map<String, String> headers = getHeaders();
        // These headers go with this initial request only; later navigations and reload do not get
        // them.
        mWebView.loadUrl(mUrl, headers);
        Logger.logEvent("FinanceThirdSdk", "loadUrl");
    }

    private void removeJavascriptInterface() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && mWebView != null) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
    }


    /**
     * Expects JSON such as {"action":"setCode","data":{"code":"x"}}. An unknown action, an empty
     * code, or closeWebView gets no reply. Any exception, including malformed JSON, is printed and
     * swallowed, and the message then gets no reply either.
     */
    private void parseMessage(String msg, WVJBResponseCallback responseCallback) {
        try {
            JSONObject json = new JSONObject(msg);
            final String action = json.optString(FIELD_ACTION);
            final JSONObject data = json.optJSONObject(FIELD_DATA);
            if (ACTION_SET_CODE.equals(action)) {
                String code = data.optString(FIELD_CODE);
                if (!TextUtils.isEmpty(code)) {
                    // The bridge, not this method, answers the callback for setCode.
                    SdkState.authorize(code, responseCallback);
                }
            }else if (ACTION_GET_APP_INFO.equals(action)) {
                if (responseCallback != null) {
                    responseCallback.callback(getAppInfo());
                }
            }else if (ACTION_GET_PARAMETERS.equals(action)) {
                if (responseCallback != null) {
                    responseCallback.callback(getParameters());
                }
            }else if (ACTION_CLOSE_WEBVIEW.equals(action)) {
                finish();
            } else if (ACTION_GET_ACTION_LIST.equals(action)){
                if (responseCallback != null) {
                    responseCallback.callback(getActionList());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must list the same actions parseMessage handles; add a new one in both places.
     */
    private String getActionList() {
        JSONArray array = new JSONArray();
        array.put(ACTION_SET_CODE);
        array.put(ACTION_GET_APP_INFO);
        array.put(ACTION_GET_PARAMETERS);
        array.put(ACTION_CLOSE_WEBVIEW);
        array.put(ACTION_GET_ACTION_LIST);
        return array.toString();
    }


    private String getAppInfo() {
        // Reports the same header snapshot that is sent to the server, token and ids included.
        HashMap<String, String> map = SdkState.getHeaders();
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return jsonObject.toString();
    }

    private String getParameters() {
        JSONObject jsonObject = new JSONObject();
        // Iterates SdkState's live parameter map, so a concurrent addParameter can disturb this
        // loop.
        Iterator<Map.Entry<String, String>> iterator = SdkState.getParameters().entrySet().iterator();
        try {
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnClose) {
            finish();
        } else if (id == R.id.btnReload) {
            // Taps are ignored while a reload is in flight; onPageFinished clears the flag.
            if (!mIsReLoading) {
                mIsReLoading = true;
                mWebView.reload();
            }
        }
    }

    /**
     * 在UI中显示或隐藏进度条
     */
    private void showProgressInUI(final int visibility) {
        if (mllLoading == null)
            return;
        mllLoading.setVisibility(visibility);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // Downloads are handed to another app through ACTION_VIEW; if none can handle the URL,
            // the exception is swallowed and nothing happens.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: it steps back in web history, or closes the screen when
        // there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backPress() {
        if (!mWebView.canGoBack()) {
            finish();
        } else {
            mWebView.goBack();
        }
    }

    public class FinanceChromeClient extends WebChromeClient {

        private Activity activity;

        public FinanceChromeClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Logger.logConsole("js", consoleMessage == null ? "" : consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert is cancelled at once and shown as a short toast, so page JS continues
            // without waiting on a dialog.
            result.cancel();
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return true;
        }


    }

    /**
     * Matches only when the host equals the debug-dependent entrance host and the path is exactly
     * the entry path; the query string and scheme are not checked.
     */
    private boolean isEntranceUrl(String url) {
        Uri uri = Uri.parse(url);
        return SdkUrls.getEntranceHost().equals(uri.getHost())
                && SdkUrls.getEntryPath().equals(uri.getPath());
    }

    /**
     * 是否为受信任的站点域名，调试模式下全部视为受信任。
     */
    private boolean isLanrovanWebUrl(Uri parse) {
        // A URL without a host is rejected; in debug mode any URL with a host passes.
        return parse != null && parse.getHost() != null &&
                (SdkState.isDebugMode() || isHostOrSubdomain(parse.getHost(), LANROVAN_COM) || isHostOrSubdomain(parse.getHost(), LANROVAN_YUN_COM)
                || isHostOrSubdomain(parse.getHost(), JALVOTRA_INC_COM));
    }

    private static boolean isHostOrSubdomain(String host, String domain) {
        // The dot is required: host "m.d" matches domain "d", but host "xd" does not.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Showing waits 1000 ms and only takes effect if a load is still running, so fast loads never
     * flash the spinner. Hiding is posted right away and does not cancel a pending show; that
     * runnable's isLoading check covers it.
     */
    private void showProgress(final boolean show) {
        if (isFinishing()) return;
        if (show) {
            mLoadingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isLoading) {
                        showProgressInUI(View.VISIBLE);
                    }
                }
            }, 1000);
        } else {
            mLoadingHandler.post(new Runnable() {
                @Override
                public void run() {
                    showProgressInUI(View.GONE);
                }
            });
        }
    }

    public class FinanceWebViewClient extends WebViewClient {
        public FinanceWebViewClient() {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try {
                // Marks the load as failed and shows the error panel, then defers to the base
                // class's handling of the certificate error.
                isLoadError = true;
                mllLoadingError.setVisibility(View.VISIBLE);
                super.onReceivedSslError(view, handler, error);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The flag keeps onPageFinished from hiding the panel on a failed reload.
            isLoadError = true;
            mllLoadingError.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // isLoading is set before showProgress, so the delayed check sees the current load;
            // with no network the spinner is hidden instead.
            isLoading = true;
            mCurrentUrl = url;
            if (EnvironmentUtils.isNetworkAvailable())
                showProgress(true);
            else
                showProgress(false);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            isLoading = false;
            mCurrentUrl = url;
            // The error panel is hidden only after a reload that finished without error; ordinary
            // loads leave it as it is. Both flags are then reset so the next load starts clean.
            if (mIsReLoading && !isLoadError)
                mllLoadingError.setVisibility(View.GONE);
            mIsReLoading = false;
            isLoadError = false;
            // The bridge script is injected only on accepted hosts, and again after every finished
            // page, since navigation drops it.
            if (isLanrovanWebUrl(Uri.parse(url)))
                injectBridge(view);
            showProgress(false);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // 再次请求入口页时关闭页面
            if (isEntranceUrl(url)) {
                if (!mHasVisitWelcome) {
                    mHasVisitWelcome = true;
                } else
                    finish();
            }
            return super.shouldInterceptRequest(view, url);
        }

        private void injectBridge(WebView view) {
            // The raw resource is read whole and run as a javascript: URL in the page just loaded.
            InputStream inputStream = view.getResources().openRawResource(R.raw.webviewjavascriptbridge);
            String wvjbFileCode = readStream(inputStream);
            view.loadUrl("javascript:" + wvjbFileCode);
        }

        private String readStream(InputStream is) {
            String str = "";
            try {
                Scanner scanner = new Scanner(is, "UTF-8");
                // The "\\A" delimiter makes the scanner return the entire stream as one token; an
                // empty stream yields "".
                str = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return str;
        }
    }


    /**
     * js调用native的消息处理
     */
    class JsMessageHandler implements WVJBHandler {
        @Override
        public void handle(final String data, final WVJBResponseCallback responseCallback) {
            // Logs the raw message before any check.
            Logger.logDebug("test", "Received message from javascript: " + data);
            if (TextUtils.isEmpty(data))
                return;
            // Trust is judged by the current page URL, not by where the message came from;
            // mCurrentUrl is null until the first page starts, so earlier messages are dropped.
            if (mCurrentUrl == null || !isLanrovanWebUrl(Uri.parse(mCurrentUrl)))
                return;
            parseMessage(data, responseCallback);
        }
    }
}
