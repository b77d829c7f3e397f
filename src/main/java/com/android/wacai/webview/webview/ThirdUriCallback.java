/*
 * Wraps an existing ValueCallback in its own concrete type and relays every value it receives,
 * unchanged, to that callback.
 */
package com.android.wacai.webview.webview;

import com.android.lanrovan.webview.webview.WacWebChromeClient;

import android.net.Uri;
import android.webkit.ValueCallback;

final class ThirdUriCallback implements ValueCallback {
	private final ValueCallback callback;

	private ThirdUriCallback(ValueCallback callback) {
		this.callback = callback;
	}

	public static ValueCallback create(ValueCallback callback) {
		return new ThirdUriCallback(callback);
	}

	@Override
	public void onReceiveValue(Object object) {
		// No cast or null check is applied before forwarding.
		this.callback.onReceiveValue(object);
	}
}
