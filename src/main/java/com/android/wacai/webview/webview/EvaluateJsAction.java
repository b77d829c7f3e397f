/*
 * Packages a script and its result callback as an RxJava Action0, so that evaluating JavaScript on
 * the web view implementation can be deferred until whatever holds the action invokes call().
 */
package com.android.wacai.webview.webview;

import com.android.lanrovan.webview.webview.SyncUIThreadSystemWebViewImpl;

import android.webkit.ValueCallback;

import rx.functions.Action0;

final class EvaluateJsAction implements Action0 {
	private final SyncUIThreadSystemWebViewImpl impl;
	private final String script;
	private final ValueCallback callback;

	private EvaluateJsAction(SyncUIThreadSystemWebViewImpl impl, String script, ValueCallback callback) {
		this.impl = impl;
		this.script = script;
		this.callback = callback;
	}

	public static Action0 create(SyncUIThreadSystemWebViewImpl impl, String script, ValueCallback callback) {
		return new EvaluateJsAction(impl, script, callback);
	}

	@Override
	public void call() {
		// Each invocation re-evaluates the same stored script and reports to the same callback.
		this.impl.evalJavascript(this.script, this.callback);
	}
}
