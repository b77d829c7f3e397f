/*
 * Captures a URL and its header map as an Action0, so a page load can be deferred and performed
 * later through loadUrl on the web view implementation.
 */
package com.android.wacai.webview.webview;

import com.android.lanrovan.webview.webview.SyncUIThreadSystemWebViewImpl;

import java.util.Map;

import rx.functions.Action0;

final class LoadUrlAction implements Action0 {
	private final SyncUIThreadSystemWebViewImpl impl;
	private final String url;
	private final Map headers;

	private LoadUrlAction(SyncUIThreadSystemWebViewImpl impl, String url, Map headers) {
		this.impl = impl;
		this.url = url;
		this.headers = headers;
	}

	public static Action0 create(SyncUIThreadSystemWebViewImpl impl, String url, Map headers) {
		return new LoadUrlAction(impl, url, headers);
	}

	@Override
	public void call() {
		// Every call repeats the load with the same captured URL and header map.
		this.impl.loadUrl(this.url, this.headers);
	}
}
