/*
 * Wraps a WebView with fixed settings and a WebViewClient that decides where each navigation goes.
 * URLs whose host part equals brower are parsed into a title and target and opened in
 * CommonActivity; own-domain links load in place with extra headers, or with popup=1 open in their
 * own activity; other http and https links load in place; any other scheme is handed to the
 * system. A history list of PageRecord entries, kept up by onPageStarted, remembers which external
 * link each page has already launched so the same link is not handed off twice from that page.
 */
package com.selravo.wjz.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.op.toast.UriUtil;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.StringUtil;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class X5WebView extends WebView {
    private final String tag = "X5WebView";
    /**
     * When true, every intercepted URL is also sent through ApiInterfaceMethods.requestLoan before
     * routing.
     */
    private boolean needUploadUrl;

    Context context;
    TextView titleView;

    /**
     * Each record pairs a page URL with the last non-web link launched from it; both are stored
     * without their query part.
     */
    private List<PageRecord> history = new ArrayList<>();

    /**
     * Set true in onPageStarted and false at the start of every shouldOverrideUrlLoading;
     * onPageFinished does not reset it.
     */
    private boolean pageLoading;

    public boolean isPageLoading() {
        return pageLoading;
    }

    public void openInActivity(String url) {
        Intent intent = new Intent(getContext(), CommonActivity.class);
        intent.putExtra("presenter_type", 0);
        intent.putExtra("URL", stripPopupParam(url));
        getContext().startActivity(intent);
    }

    private String stripPopupParam(String url) {
        // Removes every occurrence of the text popup=1 but leaves its separator: a?x=1&popup=1
        // becomes a?x=1&.
        if (url.contains("popup=1")) {
            return url.replaceAll("popup=1", "");
        }
        return url;
    }

    /**
     * The title field holds the query-free external link launched from the page at url, as filled
     * in by update and setTitle.
     */
    public static class PageRecord {
        private String url;
        private String title;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Both inputs are stripped of their query before comparing, so links differing only in
         * query parameters count as the same record.
         */
        public boolean matches(String url, String title) {
            String newTitle2 = UriUtil.getUriWithoutQuery(title);
            String newUrl = UriUtil.getUriWithoutQuery(url);
            return TextUtils.equals(newTitle2, this.title) && TextUtils.equals(this.url, newUrl);
        }

        public void update(String url, String title) {
            String newTitle2 = UriUtil.getUriWithoutQuery(title);
            this.url = UriUtil.getUriWithoutQuery(url);
            this.title = newTitle2;
        }
    }

    private WebViewClient client = new WebViewClient() {

        // URL of the page most recently started, set in onPageStarted.
        private String lastUrl;

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, final String s) {
            pageLoading = false;
            try {
                if(needUploadUrl){
                    // The response goes to an empty handler, so the request has no effect on where
                    // the URL is routed; the last argument is the client's hash code.
                    ApiInterfaceMethods.requestLoan(s, s, new ApiCallback() {
                        @Override
                        public void finish(Object o) {
                            handleResponse((RespBase) o);
                        }

                        public void handleResponse(RespBase response) {
                        }

                    },this.hashCode());
                }
                // Custom routing runs only when a ? appears more than two characters past the
                // first //; otherwise the method falls through to the default result at the end.
                int pStart = s.indexOf("//");
                int pEnd = s.indexOf("?");
                if (pEnd > pStart + 2) {
                    String flag = s.substring(pStart + 2, pEnd);
                    if (StringUtil.isNotEmpty(flag) && flag.equals("brower")) {
                        int wStart = s.indexOf("?");
                        int wEnd = s.length();
                        String conString = s.substring(wStart + 1, wEnd);
                        if (StringUtil.isNotEmpty(conString)) {
                            int wTitleStart = s.indexOf("title=");
                            int wTitleEnd = s.indexOf("&", wTitleStart);
                            if (wTitleEnd < 0) wTitleEnd = s.length();
                            // The title runs from after title= to the next & or the end, and is
                            // URL-decoded below; if decoding fails the raw text is kept.
                            String title = s.substring(wTitleStart + 6, wTitleEnd);
                            String page = "";
                            int wPageStart = s.indexOf("page=");
                            int wPageEnd = s.indexOf("page=") + 1;
                            // page is exactly one character taken after page=, so only
                            // single-digit values are recognised.
                            page = s.substring(wPageStart + 5, wPageEnd + 5);

                            int urlStart = s.indexOf("url=");
                            int urlEnd = s.length();
                            String url_go = "";
                            // Everything after url= is the target, including any later parameters;
                            // a target that does not already contain apiHost gets it prefixed.
                            url_go = s.substring(urlStart + 4, urlEnd);
                            try {
                                title = URLDecoder.decode(title, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!url_go.contains(ApiUrls.apiHost)) {
                                url_go = ApiUrls.apiHost + url_go;
                            }
                            LiveLog.logWithTag(tag, "url_go = " + url_go);
                            LiveLog.logWithTag(tag, "title = " + title);

                            HashMap<String, Object> datas = new HashMap<>();
                            String showId = "";
                            String proxy = "";

                            // The stored preference, default 1, is appended as poiswitch only when
                            // page is 1 or 2; for the example above with a stored 0 the URL
                            // becomes apiHost + /p&poiswitch=0.
                            showId = String.valueOf(
                                    new PreferenceHelper(context).getValue(
                                            "set_key_show_address", Integer.valueOf(1)));

                            proxy = "&poiswitch=" + showId;
                            datas.put("URL",
                                    (page.equals("2") || page.equals("1")) ? url_go + proxy : url_go);
                            datas.put("title", title);
                            IntentHelper.startActivityFromContext(context, CommonActivity.class,
                                    datas);
                            // Returning true keeps the WebView from loading the brower URL itself.
                            return true;
                        }
                    }

                    String domain = AppUtil.parseHost(s);
                    LoggerManager.withTag(tag).i("==> load url:" + s);
                    // A navigation to the page already started skips all routing and gets the
                    // default result.
                    if (!TextUtils.equals(s, lastUrl)) {
                        if (!TextUtils.isEmpty(domain) && AppUtil.isOwnDomain(domain)) {
                            // popup links are opened in a separate activity
                            if (s.contains("popup=1")) {
                                openInActivity(s);
                                return true;
                            } else {
                                // own domain: load with the extra request headers
                                loadUrl(s, AppUtil.buildHeaders());
                                return true;
                            }
                        } else {
                            if (s.startsWith("http://") || s.startsWith("https://")) {
                                loadUrl(s);
                                return true;
                            } else {
                                // other schemes are handed to the system, once per page
                                if (isLoadedInHistory(lastUrl, s)) {
                                    LoggerManager.withTag(tag).i("==> has load on current page");
                                    webView.stopLoading();
                                    return false;
                                }
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(s));
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    // Clearing component and selector leaves the system to resolve
                                    // the intent by its URI alone, and NEW_TASK allows starting it
                                    // from a non-activity context.
                                    intent.setComponent(null);
                                    intent.setSelector(null);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    // The page's record normally exists because onPageStarted
                                    // added it; its title is overwritten, so only the most recent
                                    // external link per page is remembered. Without a record one
                                    // is created, unless lastUrl is empty.
                                    PageRecord pageRecord = findRecord(lastUrl);
                                    if (pageRecord != null) {
                                        pageRecord.setTitle(UriUtil.getUriWithoutQuery(s));
                                    } else {
                                        addRecord(lastUrl, s);
                                    }
                                } catch (Exception e) {
                                    // A failed launch, such as no app handling the scheme, is
                                    // swallowed and the method still returns true.
                                    e.printStackTrace();
                                }
                                return true;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Any exception while parsing or routing lands here and the URL gets the default
                // handling.
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(webView, s);
        }

        private boolean isLoadedInHistory(String lastUrl, String s) {
            if (history != null && history.size() > 0) {
                for (PageRecord r : history) {
                    if (r != null && r.matches(lastUrl, s)) return true;
                }
            }
            return false;
        }

        private void addRecord(String lastUrl, String s) {
            if (!TextUtils.isEmpty(lastUrl) && !TextUtils.isEmpty(s)) {
                PageRecord aPR = new PageRecord();
                aPR.update(lastUrl, s);
                history.add(aPR);
            }
        }

        // Adds a record for the page's query-free URL unless one already exists, keeping one entry
        // per URL.
        private void recordPage(String s) {
            boolean need2Add = true;
            String newUrl = UriUtil.getUriWithoutQuery(s);
            for (PageRecord pr : history) {
                if (TextUtils.equals(pr.getUrl(), newUrl)) {
                    need2Add = false;
                    break;
                }
            }
            if (need2Add) {
                PageRecord aPR = new PageRecord();
                aPR.setUrl(newUrl);
                history.add(aPR);
            }
        }

        private PageRecord findRecord(String url) {
            String newUrl = UriUtil.getUriWithoutQuery(url);
            for (PageRecord pr : history) {
                if (TextUtils.equals(pr.getUrl(), newUrl)) {
                    return pr;
                }
            }
            return null;
        }

        // Drops every record after the one for this URL, so returning to an earlier page forgets
        // the later ones: with history A, B, C, starting B leaves A, B. It runs after recordPage,
        // so a new page is last and nothing is removed.
        private void trimHistory(String s) {
            boolean beyond = false;
            String newUrl = UriUtil.getUriWithoutQuery(s);
            Iterator<PageRecord> iterator = history.iterator();
            while (iterator.hasNext()) {
                PageRecord pr = iterator.next();
                if (TextUtils.equals(pr.getUrl(), newUrl)) {
                    beyond = true;
                    continue;
                }
                if (beyond) {
                    iterator.remove();
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            LoggerManager.withTag(tag).i("==> load res url:" + s);
            String domain = AppUtil.parseHost(s);
            // Own-domain resources carrying popup=1 are diverted too: the activity opens and the
            // current load is stopped.
            if (!TextUtils.isEmpty(domain) && AppUtil.isOwnDomain(domain) && !TextUtils.equals(lastUrl, s)) {
                if (s.contains("popup=1")) {
                    openInActivity(s);
                    webView.stopLoading();
                    return;
                }
            }
            super.onLoadResource(webView, s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            pageLoading = true;
            // lastUrl must be set before recordPage and trimHistory so later interception compares
            // against this page.
            lastUrl = s;
            super.onPageStarted(webView, s, bitmap);
            LoggerManager.withTag(tag).i("==> on page started:" + s);
            recordPage(s);
            trimHistory(s);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            LoggerManager.withTag(tag).i("==> on page finished:" + s);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

    };

    public void setNeedUploadUrl(boolean needUploadUrl) {

        this.needUploadUrl = needUploadUrl;
    }

    private void configureSettings() {
        // JavaScript, DOM storage, database, app cache and geolocation are on, zoom is off, and
        // scripts may open windows; remote debugging follows the app's debuggable flag.
        WebSettings webSetting = getSettings();
        if (webSetting != null) {
            webSetting.setJavaScriptEnabled(true);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            webSetting.setAllowFileAccess(true);
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSetting.setDefaultTextEncodingName("UTF-8");
            webSetting.setSupportZoom(false);
            webSetting.setBuiltInZoomControls(false);
            webSetting.setUseWideViewPort(true);
            webSetting.setSupportMultipleWindows(true);
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setAppCacheEnabled(true);
            webSetting.setDatabaseEnabled(true);
            webSetting.setDomStorageEnabled(true);
            webSetting.setGeolocationEnabled(true);
            webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
            webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
            webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSetting.setBlockNetworkImage(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            if (Build.VERSION.SDK_INT >= 19) {
                WebView.setWebContentsDebuggingEnabled(
                        (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    public X5WebView(Context context) {
        this(context, null);
        // Only this constructor sets a background color; views inflated from XML keep the default.
        setBackgroundColor(85621);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public X5WebView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, false);
    }

    private void setupWebView() {
        setWebViewClient(client);
        configureSettings();
    }

    /**
     * Every other constructor ends here, so all instances get the client and settings.
     */
    public X5WebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        this.context = context;
        setupWebView();
    }

    public void setTitle(TextView titleView) {
        this.titleView = titleView;
    }
}
