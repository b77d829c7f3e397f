package com.selravo.wjz.mvp;

import android.view.View;

/**
 * 页面视图：presenter 通过 id 取到页面上的控件
 */
public interface IView {
    <T extends View> T getView(int id);
}
