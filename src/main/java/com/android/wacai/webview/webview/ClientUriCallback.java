/*
 * Adapts a WebView value callback to the chrome client's file-chooser handling by casting each
 * received value to a Uri and passing it to onFileChosen.
 */
package com.android.wacai.webview.webview;

import com.android.lanrovan.webview.webview.WacWebChromeClient;

import android.net.Uri;
import android.webkit.ValueCallback;

final class ClientUriCallback implements ValueCallback {
	private final WacWebChromeClient client;

	private ClientUriCallback(WacWebChromeClient client) {
		this.client = client;
	}

	public static ValueCallback create(WacWebChromeClient client) {
		return new ClientUriCallback(client);
	}

	@Override
	public void onReceiveValue(Object object) {
		// A value that is not a Uri fails the cast here with ClassCastException.
		this.client.onFileChosen((Uri) object);
	}
}
