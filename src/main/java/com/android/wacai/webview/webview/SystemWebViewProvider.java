/*
 * Supplies the platform WebView to the framework. Each createWebView call builds a new
 * SyncUIThreadSystemWebViewImpl. Cookie access goes through one lazily created ICookieManager
 * backed by Android's CookieManager, with CookieSyncManager used for syncing.
 */
package com.android.wacai.webview.webview;

import com.android.lanrovan.webview.webview.SyncUIThreadSystemWebViewImpl;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.wacai.webview.ICookieManager;
import com.android.lanrovan.webview.IWacWebView;
import com.android.wacai.webview.IWebViewProvider;
import com.lanrovan.lib.common.assist.DebugLog;
import com.lanrovan.lib.common.sdk.SdkManager;

public class SystemWebViewProvider implements IWebViewProvider {

	/**
	 * Created on the first getCookieManager call and reused by this provider after that.
	 */
	private ICookieManager cookieManager;

	@Override
	public IWacWebView createWebView(Context context) {
		return new SyncUIThreadSystemWebViewImpl(context);
	}

	@Override
	public ICookieManager getCookieManager() {
		if (cookieManager == null) {
			cookieManager = new SystemCookieManager();
		}
		return cookieManager;
	}

	class SystemCookieManager implements ICookieManager {
		SystemCookieManager() {
			// flush calls CookieSyncManager.getInstance(), which needs an instance to exist first,
			// so one is created here from the SDK context.
			CookieSyncManager.createInstance(SdkManager.getInstance().getContext());
		}

		@Override
		public void setCookie(final String url, final String cookie) {
			try {
				CookieManager instance = CookieManager.getInstance();
				// Cookie acceptance is switched on before every write. Failures are only logged,
				// so callers never see an error.
				instance.setAcceptCookie(true);
				instance.setCookie(url, cookie);
			} catch (Exception e) {
				DebugLog.error("SystemCookieManager", "setCookie failed", e);
			}
		}

		@Override
		public void flush() {
			try {
				CookieSyncManager.getInstance().sync();
				// CookieManager.flush exists only from API 21; older versions rely on the
				// CookieSyncManager sync alone.
				if (Build.VERSION.SDK_INT >= 21) {
					CookieManager.getInstance().flush();
				}
			} catch (Exception e) {
				DebugLog.error("SystemCookieManager", "flush failed", e);
			}
		}

		@Override
		public String getCookie(String url) {
			// Unlike the other two methods this is not wrapped in a try, so exceptions reach the
			// caller.
			return CookieManager.getInstance().getCookie(url);
		}
	}
}
