/*
 * Exposes the presenter's view and data layer, typed only as the base interfaces.
 */
package com.selravo.wjz.mvp.base;

/**
 * MVP presenter：持有视图与数据层（V、M 为具体契约的类型）
 */
public interface IBasePresenter<V extends IBaseView, M extends IBaseModel> {
    IBaseModel getModel();

    IBaseView getView();
}
