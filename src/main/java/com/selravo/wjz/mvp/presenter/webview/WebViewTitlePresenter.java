/*
 * Plain web page whose navigation bar title comes from the title field.
 */
package com.selravo.wjz.mvp.presenter.webview;

import android.os.Bundle;

import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.view.WebViewView;
import com.selravo.wjz.utils.StringUtil;

public class WebViewTitlePresenter extends WebViewPresenter {
    public WebViewTitlePresenter(WebViewView view, Bundle args) {
        super(view, args);
    }

    @Override
    public void onNavigationBarChanged(INavigationBar bar, int visiable) {
        // An empty title leaves the bar untouched, and the parent's bar setup never runs.
        if (StringUtil.isNotEmpty(title)) {
            bar.setTitle(title);
        }
    }
}
