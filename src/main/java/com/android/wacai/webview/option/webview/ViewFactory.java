package com.android.wacai.webview.option.webview;

import android.view.View;

import com.android.lanrovan.webview.WebViewContext;

/**
 * View创建工厂
 */

public interface ViewFactory {
    /**
     * 根据WebViewContext创建新View
     *
     * @param webView WebView 上下文
     * @return 新建的View
     */
    View create(WebViewContext webView);
}
