package com.android.wacai.webview.webview;

import android.webkit.DownloadListener;

/**
 * Forwards every download start to the given SystemWebViewImpl, with all five arguments unchanged.
 */
final class DownloadStartListener implements DownloadListener {
	private final SystemWebViewImpl impl;

	private DownloadStartListener(SystemWebViewImpl impl) {
		this.impl = impl;
	}

	public static DownloadListener create(SystemWebViewImpl impl) {
		return new DownloadStartListener(impl);
	}

	@Override
	public void onDownloadStart(String url,
								String userAgent,
								String contentDisposition,
								String mimetype,
								long contentLength) {
		SystemWebViewImpl.access$2900(this.impl, url, userAgent, contentDisposition, mimetype, contentLength);
	}
}
