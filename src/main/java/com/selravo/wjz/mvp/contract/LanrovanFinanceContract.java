/*
 * Groups the view, presenter and empty model interfaces of the finance SDK page; startGetAuthInfo
 * starts the presenter's work, and the view shows or hides a loading dialog and hands over its
 * intent parameters.
 */
package com.selravo.wjz.mvp.contract;

import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBasePresenter;
import com.selravo.wjz.mvp.base.IBaseView;

import java.util.HashMap;

/**
 * 理财 SDK 跳转页：取授权信息后登录 SDK
 */
public interface LanrovanFinanceContract {

    interface ILanrovanFinanceView extends IBaseView<ILanrovanFinancePresenter> {
        void attachPresenter(ILanrovanFinancePresenter presenter);

        @Override
        ILanrovanFinancePresenter getPresenter();

        @Override
        default void attachPresenter(IBasePresenter presenter) {
            attachPresenter((ILanrovanFinancePresenter) presenter);
        }

        void showLoadingDialog(String reason, boolean cancelable);

        void hideLoadingDialog();

        void onDestory();

        HashMap<String, Object> getIntentParams();
    }

    interface ILanrovanFinancePresenter extends IBasePresenter<ILanrovanFinanceView, ILanrovanFinanceModel> {
        void startGetAuthInfo();
    }

    interface ILanrovanFinanceModel extends IBaseModel {
    }
}
