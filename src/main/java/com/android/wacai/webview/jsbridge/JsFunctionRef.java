package com.android.wacai.webview.jsbridge;

import com.android.wacai.webview.IWacWebView;

import java.lang.ref.WeakReference;

public class JsFunctionRef {
    private WeakReference<IWacWebView> viewRef;
    private String                     name;
    private int                        callbackId;
    private boolean                    alive = true;

    public JsFunctionRef(IWacWebView view, String injectName, int callbackId) {
        this.viewRef = new WeakReference<IWacWebView>(view);
        this.name = injectName;
        this.callbackId = callbackId;
    }
}
