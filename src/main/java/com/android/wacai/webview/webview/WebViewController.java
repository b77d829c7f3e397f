/*
 * Drives one web view through its host's lifecycle. onHostCreate builds a WebViewContext, applies
 * default settings and a user-agent suffix, creates the JS bridge, and then runs before-create and
 * create middleware in sequence before loading a bootstrap page. When that page finishes,
 * onPageFinished waits for a JS callback and then loads the real content: the stored HTML, a GET
 * of the original URL, or a POST with stored bytes. The next page finish clears short histories,
 * so back navigation does not return to the bootstrap page. Resume, pause, destroy and activity
 * results are forwarded to LifeCycleDispatcher, and pending tasks run at resume and destroy.
 */
package com.android.wacai.webview.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.android.lanrovan.webview.IWacWebView;
import com.android.lanrovan.webview.IWebViewController;
import com.android.lanrovan.webview.LifeCycleDispatcher;
import com.android.lanrovan.webview.LifecycleState;
import com.android.lanrovan.webview.PendingTaskManager;
import com.android.lanrovan.webview.UrlUtils;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.WebViewHost;
import com.android.wacai.webview.WebViewRegistry;
import com.android.wacai.webview.app.nav.INavBarBatchApplyable;
import com.android.lanrovan.webview.bridge.IJsBridge;
import com.android.lanrovan.webview.helper.MiddlewareHelper;
import com.android.lanrovan.webview.helper.OnNextSubscriber;
import com.android.wacai.webview.jsbridge.JsBridge;
import com.android.wacai.webview.util.NetworkUtils;
import com.lanrovan.lib.common.assist.DebugLog;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.internal.util.SubscriptionList;

public class WebViewController implements IWebViewController {
	private static final String TAG = "Controller";

	/**
	 * The webview host bridging to
	 */
	WebViewHost host;
	/**
	 * 真正实现的webview,各种webview 实现方式
	 */
	final IWacWebView webView;
	/**
	 * 上下文,每个WebView维护一个context
	 */
	private WebViewContext webViewContext;
	/**
	 * 加载的url
	 */
	private String currentUrl;
	/**
	 * 原始url
	 */
	private String originalUrl;
	/**
	 * 每次loadUrl携带的请求头
	 */
	private Map<String, String> headers = new HashMap<>();

	private JsBridge jsBridge;

	/**
	 * HTML passed to the first onHostCreate overload; it is loaded after the bootstrap page when
	 * loadType is 1.
	 */
	private String htmlData;

	/**
	 * 1 means load htmlData. Any other value, such as the default 0 left by the byte[] overload,
	 * means load the original URL.
	 */
	private int loadType;

	/**
	 * Set when the bootstrap page's JS callback wait begins and never cleared, so only the first
	 * bootstrap finish starts a wait.
	 */
	private boolean jsCallbackPending;

	/**
	 * Set just before the real content loads, so the following onPageFinished clears history once.
	 */
	private boolean needsHistoryClear;

	/**
	 * When non-null, the real content is posted to the original URL instead of fetched with GET.
	 */
	private byte[] postData;

	/**
	 * 待处理的任务
	 */
	private PendingTaskManager pendingTasks;

	/**
	 * Holds the create-chain subscription so onDetachedFromWindow can cancel it.
	 */
	private SubscriptionList subscriptions = new SubscriptionList();

	/**
	 * True while the bootstrap load waits for login. The resume task resets it and then either
	 * loads the bootstrap page or destroys the host.
	 */
	boolean loginRequired = false;

	public WebViewController(IWacWebView webView) {
		this.webView = webView;
		this.pendingTasks = PendingTaskManager.getInstance();
	}

	@Override
	public void onHostCreate(final WebViewHost host, String url, String data) {
		this.loadType = 1;
		this.htmlData = data;
		this.originalUrl = "";
		// The context is built first because the nav bar and the JS bridge below both receive it.
		webViewContext = createWebViewContext(url);
		webView.setController(this);
		host.getNavBar().setWebViewContext(webViewContext);
		this.host = host;
		// webView默认配置的初始化
		configureWebView(host);
		jsBridge = new JsBridge(webViewContext);
		// Create middleware starts only after before-create emits. When create emits, the nav bar
		// applies its batched changes, and the bootstrap page loads unless login is pending.
		subscriptions.add(LifeCycleDispatcher.dispatchBeforeCreate(webViewContext)
			.flatMap(new Func1<Object, Observable>() {
				@Override
				public Observable call(Object o) {
					return LifeCycleDispatcher.dispatchCreate(webViewContext);
				}
			})
			.subscribe(new OnNextSubscriber() {

				  @Override
				  public void onError(Throwable e) {
					  DebugLog.error(TAG, "onWebViewCreate error", e);
				  }

				  @Override
				  public void onNext(Object data) {

					  if (host.getNavBar() instanceof INavBarBatchApplyable) {
						  ((INavBarBatchApplyable)host.getNavBar()).onBatchApply();
					  }
					  if(!loginRequired){
						  UrlUtils.loadBootstrapPage(webView);
					  }
				  }
			  }));
	}

	@Override
	public void onHostCreate(final WebViewHost host, String url, String popup, byte[] data) {
		// loadType keeps its default here, so after the bootstrap page handleResult takes the URL
		// branch with these post bytes.
		this.postData = data;
		webViewContext = createWebViewContext(url);
		webView.setController(this);
		WebViewRegistry.getInstance().setCurrentWebView(webView);
		host.getNavBar().setWebViewContext(webViewContext);
		this.host = host;
		// The popup URL with its popup query parameter removed becomes the original URL loaded
		// after the bootstrap page.
		String originalUrl = com.android.wacai.webview.middleware.common.UrlUtils.removeQueryParam(popup, "popup");
		this.originalUrl = originalUrl;
		// webView默认配置的初始化
		configureWebView(host);
		jsBridge = new JsBridge(webViewContext);

		// Checked only when the user is not logged in. A null parse destroys the host and aborts
		// setup; a URL needing login sets loginRequired and starts login, which leaves the
		// bootstrap load to onHostResume.
		if (!SdkManager.getInstance().getExtractor().isLogged()) {
			Uri uri = Uri.parse(originalUrl);
			if (uri == null) {
				this.host.destroy();
				return;
			} else if (com.android.wacai.webview.middleware.common.UrlUtils.isNeedLogin(uri)) {
				loginRequired = true;
				MiddlewareHelper.doLogin(webViewContext);
			}
		}
		subscriptions.add(LifeCycleDispatcher.dispatchBeforeCreate(webViewContext)
			.flatMap(new Func1<Object, Observable>() {
				@Override
				public Observable call(Object o) {
					return LifeCycleDispatcher.dispatchCreate(webViewContext);
				}
			})
			.subscribe(new OnNextSubscriber() {

				  @Override
				  public void onError(Throwable e) {
					  DebugLog.error(TAG, "onWebViewCreate error", e);
				  }

				  @Override
				  public void onNext(Object data) {

					  if (host.getNavBar() instanceof INavBarBatchApplyable) {
						  ((INavBarBatchApplyable)host.getNavBar()).onBatchApply();
					  }
					  if(!loginRequired){
						  UrlUtils.loadBootstrapPage(webView);
					  }
				  }
			  }));

	}

	@Override
	public void onHostResume(WebViewHost host) {
		WebViewRegistry.getInstance().setCurrentWebView(host.getWebViewContext().getWebView());
		// RESUME tasks run before the login task is added below, so that task runs on the next
		// resume, not this one.
		pendingTaskManager().runTasks(LifecycleState.RESUME);
		LifeCycleDispatcher.dispatchActive(webViewContext);
		if (loginRequired) {
			// On the resume after login, a logged-in user gets the bootstrap page; otherwise the
			// host is closed.
			this.pendingTaskManager().addTask(LifecycleState.RESUME, new PendingTaskManager.PendingTask() {
				@Override
				public void call() {
					loginRequired = false;
					if (SdkManager.getInstance().getExtractor().isLogged()) {
						UrlUtils.loadBootstrapPage(webView);
					} else {
						WebViewController.this.host.destroy();
					}
				}
			});
		}
	}

	@Override
	public void onHostPause(WebViewHost host) {
		LifeCycleDispatcher.dispatchDeActive(webViewContext);
	}

	@Override
	public void onHostDestroy(WebViewHost host) {
		// DESTROY tasks run while the web view still exists; listeners get the destroy event only
		// after it is destroyed.
		pendingTasks.runTasks(LifecycleState.DESTROY);
		webView.destroy();
		LifeCycleDispatcher.dispatchDestroy(webViewContext);
	}

	@Override
	public void onHostResult(int requestCode, int resultCode, Intent data) {
		LifeCycleDispatcher.dispatchActivityResult(webViewContext, requestCode, resultCode, data);
	}

	@Override
	public void loadUrl(String url, Map<String, String> headers) {
		// 若为js脚本
		if (isJavascriptUrl(url)) {
			webView.evalJavascript(url, null);
			return;
		}
		if (DebugLog.enabled) {
			DebugLog.debug(TAG, "loadUrl:" + url);
		}
		// True means middleware handled the URL. Otherwise the headers argument, which may be
		// null, is used as given; the map filled by addHeader is not merged in here.
		if (LifeCycleDispatcher.dispatchUrlLoad(webViewContext, url)) {
			return;
		} else {
			webView.simpleLoadUrl(url, headers);
			return;
		}
	}

	@Override
	public void postUrl(String url, byte[] postData) {
		// Unlike loadUrl, posting bypasses middleware.
		webView.postUrl(url, postData);
	}

	/**
	 * 加载html data
	 *
	 * @param html html data
	 */
	private void loadHtml(String html) {
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	/**
	 * 判断是否是js脚本
	 *
	 * @param url 链接
	 * @return true:js,false：非js脚本
	 */
	private boolean isJavascriptUrl(String url) {
		if (null != url) {
			return url.startsWith("javascript:");
		}
		return false;
	}

	/**
	 * 创建WebViewContext
	 *
	 * @param url url
	 * @return WebViewContext
	 */
	private WebViewContext createWebViewContext(String url) {
		WebViewContext context = new WebViewContext(webView);
		context.setUrl(url);
		return context;
	}

	/**
	 * @return The pendingTaskManager
	 */
	@Override
	public PendingTaskManager pendingTaskManager() {
		return pendingTasks;
	}

	/**
	 * 添加请求头
	 *
	 * @param name  header name
	 * @param value header value
	 */
	@Override
	public void addHeader(String name, String value) {
		// A repeated name replaces the earlier value. These headers are exposed through getHeaders
		// rather than applied by loadUrl.
		headers.put(name, value);
	}

	@Override
	public void addHeaders(Map<String, String> headers) {
		// HashMap.putAll throws NullPointerException for a null map.
		this.headers.putAll(headers);
	}

	/**
	 * 获取原始url
	 *
	 * @return 原始url
	 */
	@Override
	public String getOriginalUrl() {
		return originalUrl;
	}

	/**
	 * 初始化webView默认配置
	 */
	private void configureWebView(WebViewHost host) {
		// The remote-debugging API exists from KitKat on. It is enabled only in debug mode and,
		// being static, affects every WebView in the process.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 打开chrome调试功能
			if (SdkManager.getInstance().getExtractor().isDebugMode()) {
				WebView.setWebContentsDebuggingEnabled(true);
			}
		}
		IWacWebView.WacWebViewSetting setting = webView.getSetting();
		// 设置本地dom存储
		setting.setDomStorageEnabled(true);
		// 设置webView支持javascript
		setting.setJavaScriptEnabled(true);
		setting.setBuiltInZoomControls(true);
		setting.setSupportZoom(true);
		setting.setUseWideViewPort(true);
		setting.setAppCacheEnabled(true);
		setting.setAllowFileAccess(true);
		setting.setDatabaseEnabled(true);
		// Text zoom is fixed at 100 so that system font scaling does not resize pages.
		setting.setTextZoom(100);

		setting.setGeolocationDatabasePath(SdkManager.getInstance().getContext().getDir("database", 0).getPath());

		// The suffix is appended to whatever user agent is already set.
		setting.setUserAgentString(setting.getUserAgentString() + buildUserAgentSuffix());
		setting.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());
	}

	@Override
	public boolean onPageFinished(IWacWebView view, String url) {
		// wait for js callback
		if (UrlUtils.isBootstrapPage(url) && !jsCallbackPending) {
			jsCallbackPending = true;
			view.getWebViewContext().getJsCallbackWaiter().waitFor(view.getWebViewContext()).subscribe(new OnNextSubscriber() {
				@Override
				public void onNext(Object data) {
					handleResult((Boolean) data);
				}

				@Override
				public void onError(Throwable e) {
					super.onError(e);
					DebugLog.warn("onPageFinish", "wait for js callback timeout");
					// A failed or timed-out wait is treated as a false result.
					handleResult(false);
				}

				public void handleResult(Boolean data) {
					super.onNext(data);
					// On false, progress is reported as 0 and then 100 before loading continues.
					if (!data) {
						LifeCycleDispatcher.dispatchProgress(getWebViewContext(), 0);
						LifeCycleDispatcher.dispatchProgress(getWebViewContext(), 100);
					}
					needsHistoryClear = true;
					// Example: loadType 1 loads htmlData. Otherwise a null postData gives a GET
					// through loadUrl, which passes through middleware, and non-null postData
					// gives a POST.
					if (loadType == 1) {
						loadHtml(htmlData);
					} else {
						if (postData == null) {
							loadUrl(getOriginalUrl(), null);
						} else {
							postUrl(getOriginalUrl(), postData);
						}
					}
				}
			});
			return true;
		}
		if (needsHistoryClear) {
			needsHistoryClear = false;
			// Only a real WebView exposes its back list. There, history is cleared only when it
			// holds at most two entries, such as bootstrap plus target, and longer lists are kept.
			// Other wrappers always clear.
			if (webView instanceof WebView) {
				WebBackForwardList list = ((WebView) webView).copyBackForwardList();
				if (list != null && list.getSize() <= 2) {
					view.clearHistory();
				}
			} else {
				view.clearHistory();
			}
		}
		// Empty, data:text/html and about:blank URLs are skipped, so inline HTML pages do not
		// overwrite currentUrl.
		if (!TextUtils.isEmpty(url) && !url.startsWith("data:text/html") && !url.startsWith("about:blank")) {
			this.currentUrl = url;
		}
		return false;
	}

	@Override
	public String getCurrentUrl() {
		return currentUrl;
	}

	@Override
	public WebViewHost getHost() {
		return host;
	}

	@Override
	public WebViewContext getWebViewContext() {
		return webViewContext;
	}

	/**
	 * UserAgent中添加的后缀
	 *
	 * @return UserAgent suffix
	 */
	private String buildUserAgentSuffix() {
		// Result has the shape " lanrovan/<version> platform/<platform> net/wifi mc/<code>". Any
		// non-wifi network is reported as "3g".
		return new StringBuilder(32).append(" lanrovan/").append(SdkManager.getInstance().getAppVersion())
			.append(" platform/")
			.append(SdkManager.getInstance().getPlatform())
			.append(" net/")
			.append(NetworkUtils.isWifi() ? "wifi" : "3g")
			.append(" mc/")
			.append(SdkManager.getInstance().getMarketCode()).toString();
	}

	@Override
	public IJsBridge getJsBridge() {
		return jsBridge;
	}

	@Override
	public void onDetachedFromWindow() {
		// Cancels the create chain if it is still running, which prevents a late bootstrap load
		// after detach.
		subscriptions.unsubscribe();
	}

	@Override
	public Map<String, String> getHeaders() {
		return headers;
	}

}
