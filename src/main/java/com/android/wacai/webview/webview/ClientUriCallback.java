package com.android.wacai.webview.webview;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Casts each value to Uri and passes it to WacWebChromeClient for the held client. A non-Uri value
 * throws.
 */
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
		WacWebChromeClient.access$3000(this.client, (Uri) object);
	}
}
