/*
 * Groups the view, presenter and empty model interfaces for the widget toast; the presenter
 * receives a message and a duration through startTimeTask, and the view exposes hideToast to end
 * it.
 */
package com.selravo.wjz.mvp.contract;

import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBasePresenter;
import com.selravo.wjz.mvp.base.IBaseView;

/**
 * 桌面小部件记账后的悬浮 Toast：显示一段时间后隐藏
 */
public interface WidgetToastContract {

    interface IWidgetToastView extends IBaseView<IWidgetToastPresenter> {
        void attachPresenter(IWidgetToastPresenter presenter);

        @Override
        IWidgetToastPresenter getPresenter();

        @Override
        default void attachPresenter(IBasePresenter presenter) {
            attachPresenter((IWidgetToastPresenter) presenter);
        }

        void hideToast();
    }

    interface IWidgetToastPresenter extends IBasePresenter<IWidgetToastView, IWidgetToastModel> {
        void startTimeTask(String message, int time);
    }

    interface IWidgetToastModel extends IBaseModel {
    }
}
