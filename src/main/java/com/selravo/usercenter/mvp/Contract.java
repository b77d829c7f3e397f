/*
 * Declares the model, view and presenter interfaces of a user-center MVP screen, together with the
 * callbacks the model uses to report back. Most presenter methods match a model method by name and
 * arguments. Model methods that report a result take one of the listener interfaces. The
 * presenter's deposit and punch-in methods leave out that listener, while requestNewmine keeps it.
 */
package com.selravo.usercenter.mvp;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.selravo.usercenter.data.viewmodel.MineSystemChildVM;
import com.selravo.usercenter.data.viewmodel.MineVerticalAdsChildVM;
import com.selravo.usercenter.mvp.iface.IWindowListener;

public interface Contract {
    interface IModel {
        void loadUserInfo();

        void login();

        void banklist();

        void loadFinance();

        boolean financeVisible();

        void loadNewmine(long userSheetId, OnNewMineFetchedListener listener);

        void attachWindowListener(IWindowListener listener);

        void updateDeposit(long newDepositAmount, OnDepositChangedListener listener);

        void punchIn(OnPunchInListener listener);

        void requestActiveNotice();

        void startSheetCashStatis();

        /**
         * Takes the observable fields themselves instead of returning a value, so an
         * implementation can update bound state in place.
         */
        void setBubbleRead(String pageName, String vipbtn, ObservableField<Integer> tag, ObservableBoolean canShow);

        void setBubbleAndTipsReaded(MineVerticalAdsChildVM model);

        void setSystemBubbleAndTipsReaded(MineSystemChildVM model);
    }

    /**
     * Each method of this view has a same-signature counterpart in OnPunchInListener, except
     * updateDeposit.
     */
    interface IView {
        void updateDeposit();

        void getPunchImageUrl(String url);

        void showToast(String msg);

        void hideLoading();

        void showLoading();
    }

    interface IPresenter {
        void loadUserInfo();

        void login();

        void banlist();

        void loadFinance();

        boolean financeVisible();

        void requestNewmine(long userSheetId, OnNewMineFetchedListener listener);

        void updateDeposit(long newDepositAmount);

        void punchIn();

        void requestActiveNotice();

        void startSheetCashStatis();

        void setBubbleRead(String pageName, String vipbtn, ObservableField<Integer> isShow, ObservableBoolean canShow);

        void setVerticalAdsBubbleAndTipsReaded(MineVerticalAdsChildVM model);

        void setSystemBubbleAndTipsReaded(MineSystemChildVM model);
    }

    interface OnNewMineFetchedListener {
        void onNewMineFetched();
    }

    interface OnDepositChangedListener {
        void onDepositChanged();
    }

    /**
     * Its four methods match IView's showLoading, hideLoading, getPunchImageUrl and showToast
     * exactly, so an IView implementation can also implement this listener.
     */
    interface OnPunchInListener {
        void showLoading();

        void hideLoading();

        void getPunchImageUrl(String imgUrl);

        void showToast(String toastMsg);
    }
}
