/*
 * Forwards the user-center screen's actions to a Contract.IModel and relays some results back to a
 * Contract.IView. Each call checks its reference for null first, so a presenter built with a null
 * model or view does nothing instead of throwing. Most methods pass straight through to the model;
 * updateDeposit and punchIn also give the model a callback that reaches the view later. Both
 * references are final, so they can't be swapped after construction.
 */
package com.selravo.usercenter.mvp.presenter;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.selravo.usercenter.data.viewmodel.MineSystemChildVM;
import com.selravo.usercenter.data.viewmodel.MineVerticalAdsChildVM;
import com.selravo.usercenter.mvp.Contract;
import com.selravo.wjz.componentservice.common.skyline.SkyLinePointType;
import com.selravo.wjz.componentservice.common.skyline.SkyLineTracker;
import com.selravo.wjz.componentservice.usercenter.UserCenterServiceSkyLinePointName;

public class UserCenterPresenter implements Contract.IPresenter {
    /**
     * Set once in the constructor; may be null, which is why every callback checks it before
     * touching the view.
     */
    private final Contract.IView view;
    private final Contract.IModel model;

    public UserCenterPresenter(Contract.IModel model, Contract.IView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void requestNewmine(long themeId, Contract.OnNewMineFetchedListener listener) {
        // With a null model the listener is never called, so the caller must not wait on it.
        if (null != model) {
            model.loadNewmine(themeId, listener);
        }
    }

    @Override
    public void loadUserInfo() {
        if (null != model) {
            model.loadUserInfo();
        }
    }

    @Override
    public void loadFinance() {
        if (null != model) {
            model.loadFinance();
        }
    }

    @Override
    public void startSheetCashStatis() {
        if (null != model) {
            model.startSheetCashStatis();
        }
    }

    @Override
    public void setVerticalAdsBubbleAndTipsReaded(MineVerticalAdsChildVM mineSystemChildVM) {
        if (null != model) {
            model.setBubbleAndTipsReaded(mineSystemChildVM);
        }
    }

    @Override
    public void setSystemBubbleAndTipsReaded(MineSystemChildVM mineSystemChildVM) {
        if (null != model) {
            model.setSystemBubbleAndTipsReaded(mineSystemChildVM);
        }
    }

    @Override
    public void setBubbleRead(String tabName, String bubbleId, ObservableField<Integer> result, ObservableBoolean flag) {
        if (null != model) {
            model.setBubbleRead(tabName, bubbleId, result, flag);
        }
    }

    @Override
    public boolean financeVisible() {
        // Reports hidden when there is no model.
        return model == null ? false : model.financeVisible();
    }


    @Override
    public void updateDeposit(long deposit) {
        if (null != model) {
            // The view is refreshed only when the model runs this callback, so a failed update
            // that never calls it leaves the shown deposit unchanged.
            model.updateDeposit(deposit, () -> refreshDeposit());
        }
    }

    private void refreshDeposit() {
        if (null != view) {
            view.updateDeposit();
        }
    }

    @Override
    public void punchIn() {
        if (null != model) {
            // The model drives this listener over the punch-in flow: loading, toast, then the
            // share image url.
            model.punchIn(new Contract.OnPunchInListener() {
                @Override
                public void getPunchImageUrl(String url) {
                    if (null != view) {
                        view.getPunchImageUrl(url);
                        // 签到分享页埋点
                        SkyLineTracker.create(SkyLinePointType.USERCENTER).trackEvent(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getCheckInSharePage());
                    }
                }

                @Override
                public void showToast(String msg) {
                    // Empty or null messages are dropped, not shown as a blank toast.
                    if (null != view && !TextUtils.isEmpty(msg)) {
                        view.showToast(msg);
                    }
                }

                @Override
                public void showLoading() {
                    if (null != view) {
                        view.showLoading();
                    }
                }

                @Override
                public void hideLoading() {
                    if (null != view) {
                        view.hideLoading();
                    }
                }
            });
        }
    }

    @Override
    public void banlist() {
        if (null != model) {
            // Only forwards to the model's banklist.
            model.banklist();
        }
    }

    @Override
    public void login() {
        if (null != model) {
            model.login();
        }
    }

    @Override
    public void requestActiveNotice() {
        if (null != model) {
            model.requestActiveNotice();
        }
    }
}
