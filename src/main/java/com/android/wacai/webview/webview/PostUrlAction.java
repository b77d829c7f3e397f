/*
 * Captures a URL and header map as a deferred Action0 whose call() sends both to simpleLoadUrl on
 * the web view implementation.
 */
package com.android.wacai.webview.webview;

import com.android.lanrovan.webview.webview.SyncUIThreadSystemWebViewImpl;

import java.util.Map;

import rx.functions.Action0;

final class PostUrlAction implements Action0 {
	private final SyncUIThreadSystemWebViewImpl impl;
	private final String url;
	private final Map headers;

	private PostUrlAction(SyncUIThreadSystemWebViewImpl impl, String url, Map headers) {
		this.impl = impl;
		this.url = url;
		this.headers = headers;
	}

	public static Action0 create(SyncUIThreadSystemWebViewImpl impl, String url, Map headers) {
		return new PostUrlAction(impl, url, headers);
	}

	@Override
	public void call() {
		// No request body is captured, so only the URL and headers reach the web view.
		this.impl.simpleLoadUrl(this.url, this.headers);
	}
}
