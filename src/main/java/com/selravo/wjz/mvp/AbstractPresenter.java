package com.selravo.wjz.mvp;

import com.selravo.wjz.mvp.model.ViewModel;

/**
 * 挂在 Fragment 上的 presenter 基类，由宿主 Fragment 的 setPresenter 驱动生命周期
 */
public abstract class AbstractPresenter<T extends IView, U extends ViewModel> extends ViewContextPresenter<T, U> {

    public AbstractPresenter(T view) {
        super(view);
    }
}
