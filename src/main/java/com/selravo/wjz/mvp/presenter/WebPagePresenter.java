/*
 * Adds nothing to WebViewPresenter; the constructor passes the view and bundle straight to the
 * base presenter.
 */
package com.selravo.wjz.mvp.presenter;

import android.os.Bundle;

import com.selravo.wjz.mvp.presenter.webview.WebViewPresenter;
import com.selravo.wjz.mvp.view.WebViewView;

/**
 * 普通网页（类型 9）：按基类加载传入的地址，不加标题、分享或刷新等额外功能
 */
public class WebPagePresenter extends WebViewPresenter {

    public WebPagePresenter(WebViewView view, Bundle bundle) {
        super(view, bundle);
    }
}
