/*
 * A view attaches to a root View, holds its presenter through attachPresenter and getPresenter,
 * and supplies a Context and toast output for presenter code.
 */
package com.selravo.wjz.mvp.base;

import android.content.Context;
import android.view.View;

/**
 * MVP 视图：挂到页面的根视图上，与 presenter 互相持有（P 为具体契约的 presenter 类型）
 */
public interface IBaseView<P extends IBasePresenter> {
    void attachView(View view);

    void detachView();

    void attachPresenter(IBasePresenter presenter);

    IBasePresenter getPresenter();

    Context getContext();

    void onToastShow(CharSequence text);
}
