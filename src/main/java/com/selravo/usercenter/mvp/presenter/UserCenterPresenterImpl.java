/*
 * Drives the user-center screen by forwarding each request to the model and routing model
 * callbacks back to the view. Every method first checks for a null model and does nothing when it
 * is absent. Callbacks built here check the view before touching it. Results reach the screen in
 * two ways: through listeners handed straight to the model, as in requestNewmine, or through
 * callbacks created here in updateDeposit and punchIn that call the matching view methods.
 */
package com.selravo.usercenter.mvp.presenter;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.selravo.usercenter.data.viewmodel.MineSystemChildVM;
import com.selravo.usercenter.data.viewmodel.MineVerticalAdsChildVM;
import com.selravo.usercenter.mvp.Contract;
import com.selravo.wjz.componentservice.common.skyline.SkyLineType;
import com.selravo.wjz.componentservice.common.skyline.SkyLineUtil;
import com.selravo.wjz.componentservice.usercenter.UserCenterServiceSkyLinePointName;

public class UserCenterPresenterImpl implements Contract.IPresenter {

    private final Contract.IModel model;
    /**
     * This field is package-private, unlike model, and may be null, so each callback below checks
     * it before use.
     */
    final Contract.IView view;

    public UserCenterPresenterImpl(Contract.IModel model, Contract.IView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void requestNewmine(long userId, Contract.OnNewMineFetchedListener listener) {
        if (model != null) {
            model.loadNewmine(userId, listener);
        }
    }

    @Override
    public void loadUserInfo() {
        if (model != null) {
            model.loadUserInfo();
        }
    }

    @Override
    public void loadFinance() {
        if (model != null) {
            model.loadFinance();
        }
    }

    @Override
    public void startSheetCashStatis() {
        if (model != null) {
            model.startSheetCashStatis();
        }
    }

    @Override
    public void setVerticalAdsBubbleAndTipsReaded(MineVerticalAdsChildVM mineVm) {
        if (model != null) {
            model.setBubbleAndTipsReaded(mineVm);
        }
    }

    @Override
    public void setSystemBubbleAndTipsReaded(MineSystemChildVM systemVm) {
        if (model != null) {
            model.setSystemBubbleAndTipsReaded(systemVm);
        }
    }

    @Override
    public void setBubbleRead(String type, String feature, ObservableField<Integer> bubbleCount, ObservableBoolean bubbleVisible) {
        if (model != null) {
            model.setBubbleRead(type, feature, bubbleCount, bubbleVisible);
        }
    }

    @Override
    public boolean financeVisible() {
        // The flag defaults to false, so with no model financeVisible reports false.
        boolean flag = false;
        if(model != null) {
            flag = model.financeVisible();
        }
        return flag;
    }

    @Override
    public void updateDeposit(long oldUserID) {
        if (model != null) {
            // The lambda is handed to the model, which decides when to run it; when it runs, it
            // calls the view's updateDeposit if a view exists.
            model.updateDeposit(oldUserID, () -> {
                if (view != null) {
                    view.updateDeposit();
                }
            });
        }
    }

    @Override
    public void punchIn() {
        if (model != null) {
            // The listener turns each punch-in step the model reports into the matching view call,
            // so loading indicators, toasts and the share image URL all arrive through it.
            model.punchIn(new Contract.OnPunchInListener() {

                @Override
                public void getPunchImageUrl(String url) {
                    if(view != null){
                        view.getPunchImageUrl(url);
                        // The check-in share page event is sent only after the view has received
                        // the image URL, and never when the view is null.
                        SkyLineUtil.with(SkyLineType.USERCENTER).sendEvent(
                                ((UserCenterServiceSkyLinePointName)SkyLineUtil.getPointNames()).getCheckInSharePage());
                    }
                }

                @Override
                public void showToast(String msg) {
                    // Null or empty messages are dropped, so the view is never asked to show a
                    // blank toast.
                    if(view != null && !TextUtils.isEmpty(msg)){
                        view.showToast(msg);
                    }
                }

                @Override
                public void showLoading() {
                    if(view != null){
                        view.showLoading();
                    }
                }

                @Override
                public void hideLoading() {
                    if(view != null){
                        view.hideLoading();
                    }
                }
            });
        }
    }

    @Override
    public void banlist() {
        if (model != null) {
            // The presenter's banlist maps to the model's banklist, and a search for one spelling
            // will not find the other.
            model.banklist();
        }
    }

    @Override
    public void login() {
        if (model != null) {
            model.login();
        }
    }

    @Override
    public void requestActiveNotice() {
        if (model != null) {
            model.requestActiveNotice();
        }
    }
}
