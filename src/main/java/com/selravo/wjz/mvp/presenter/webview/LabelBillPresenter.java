/*
 * Date-header web page whose navigation bar gets a back icon and the label_bill title.
 */
package com.selravo.wjz.mvp.presenter.webview;

import android.os.Bundle;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.view.WebViewView;

/**
 * 标签账
 */
public class LabelBillPresenter extends DateWebViewPresenter {
    public LabelBillPresenter(WebViewView view, Bundle args) {
        super(view, args);
    }

    /**
     * No menu is inflated here, unlike the report presenters.
     */
    @Override
    public void onNavigationBarChanged(INavigationBar bar, int visiable) {
        bar.setLeftIcon(R.drawable.ic_back_black);
        bar.setTitle(R.string.label_bill);
    }
}
