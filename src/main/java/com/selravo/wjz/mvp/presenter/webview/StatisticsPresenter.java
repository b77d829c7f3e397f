/*
 * Date-header web page whose navigation bar gets a back icon and the statistics title.
 */
package com.selravo.wjz.mvp.presenter.webview;

import android.os.Bundle;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.view.WebViewView;

/**
 * 统计
 */
public class StatisticsPresenter extends DateWebViewPresenter {
    public StatisticsPresenter(WebViewView view, Bundle args) {
        super(view, args);
    }


    /**
     * No menu is inflated here, unlike the report presenters.
     */
    @Override
    public void onNavigationBarChanged(INavigationBar bar, int visiable) {
        bar.setLeftIcon(R.drawable.ic_back_black);
        bar.setTitle(R.string.statistics);
    }
}
