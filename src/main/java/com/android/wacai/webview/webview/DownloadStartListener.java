/*
 * Turns a WebView download request into an ACTION_VIEW intent for the download URL, started from
 * the host's Android context so that the system picks an app to handle it.
 */
package com.android.wacai.webview.webview;

import android.net.Uri;

import android.content.Intent;

import com.android.lanrovan.webview.webview.SystemWebViewImpl;

import android.webkit.DownloadListener;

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
		try {
			// Only the URL is used; any failure, such as no activity able to open the URL, is
			// swallowed, so the download silently does nothing.
			this.impl.getHost().getAndroidContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception ignore) {
		}
	}
}
