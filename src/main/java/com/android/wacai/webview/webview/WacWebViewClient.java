/*
 * Routes WebView navigation and page events into the web view framework. A URL about to load is
 * offered first to the JS bridge, then to lifecycle middleware, and otherwise reloaded through the
 * wrapper's simpleLoadUrl. Page start, finish, error and SSL events are passed to
 * LifeCycleDispatcher together with the shared WebViewContext. An optional interceptor can supply
 * resource responses instead of the network.
 */
package com.android.wacai.webview.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.Nullable;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.lanrovan.webview.LifeCycleDispatcher;
import com.android.lanrovan.webview.WacSslErrorHandler;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.config.IRequestInterceptor;
import com.android.lanrovan.webview.error2.PageLabel;
import com.android.lanrovan.webview.jsbridge.scheme.JSBridgeFunctionManager;

public class WacWebViewClient extends WebViewClient {
	/**
	 * Null until setRequestInterceptor is called; while null, shouldInterceptRequest uses the
	 * default WebViewClient behaviour.
	 */
	private IRequestInterceptor requestInterceptor;
	private WebViewContext webViewContext;

	public WacWebViewClient(WebViewContext webViewContext) {
		this.webViewContext = webViewContext;
	}

	/**
	 * 如果url是js调用,走js调用,如果没有被中间件拦截，按照原来的方式处理
	 *
	 * @param view WebView
	 * @param url  url
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		//如果是jsBridge,里面会自己消化
		if (JSBridgeFunctionManager.getInstance().dispatch(webViewContext, url)) {
			return true;
		} else {
			// When no middleware claims the URL, the wrapper loads it itself and true is still
			// returned. Every branch returns true, so the WebView never navigates on its own.
			boolean dispatch = LifeCycleDispatcher.dispatchUrlLoad(webViewContext, url);
			if (!dispatch) {
				webViewContext.getWebView().simpleLoadUrl(url, null);
				return true;
			}
			return dispatch;
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		// Same routing as the String overload, used on API 21 and later, where the URL comes from
		// the request object.
		if (JSBridgeFunctionManager.getInstance().dispatch(webViewContext, request.getUrl().toString())) {
			return true;
		}
		boolean dispatch = LifeCycleDispatcher.dispatchUrlLoad(webViewContext, request.getUrl().toString());
		if (!dispatch) {
			webViewContext.getWebView().simpleLoadUrl(request.getUrl().toString(), null);
			return true;
		}
		return dispatch;
	}

	public final void setRequestInterceptor(IRequestInterceptor requestInterceptor) {
		this.requestInterceptor = requestInterceptor;
	}

	@Nullable
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// Once an interceptor is set it alone decides; a null response from it lets the WebView
		// fetch the resource normally.
		return requestInterceptor != null ? requestInterceptor.interceptRequest(webViewContext.getWebView(), url) : super.shouldInterceptRequest(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Back-press interception is reset before URL-update listeners run, so they see the
		// cleared store flag.
		resetInterceptBackPress(url);
		LifeCycleDispatcher.dispatchUrlUpdate(webViewContext, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// A null label marks a successful finish; onReceivedError sends the same event with a
		// PageLabel instead.
		LifeCycleDispatcher.dispatchPageFinished(webViewContext, url, null);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Load errors are reported as a finished page carrying the error code, description and
		// failing URL.
		LifeCycleDispatcher.dispatchPageFinished(webViewContext, failingUrl, new PageLabel(errorCode, description, failingUrl));

	}

	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
		// The platform handler is wrapped so that listeners choose between proceed and cancel.
		// Super is not called, so the default cancel does not happen here.
		LifeCycleDispatcher.dispatchSslError(webViewContext, new WacSslErrorHandler() {
			@Override
			public void proceed() {
				handler.proceed();
			}

			@Override
			public void cancel() {
				handler.cancel();
			}
		}, error);
	}

	/**
	 * 开始加载http(s)页面时关闭返回键拦截并重置返回功能
	 *
	 * @param url url
	 */
	private void resetInterceptBackPress(String url) {
		// Nothing happens unless back-press interception was switched on in the store.
		if (!webViewContext.getStore().getBoolean("InterceptBackPress", false)) {
			return;
		}
		if (url == null) {
			return;
		}
		try {
			String scheme = Uri.parse(url).getScheme();
			if (scheme != null && !(scheme.equals("http") || scheme.equals("https"))) {
				return;
			}
		} catch (Exception e) {
			// A URL that fails to parse leaves the current state unchanged.
			return;
		}
		// The flag is cleared first, then the host restores its normal back behaviour.
		webViewContext.getStore().putBoolean("InterceptBackPress", false);
		webViewContext.getHost().resetBackFunction();
	}

}
