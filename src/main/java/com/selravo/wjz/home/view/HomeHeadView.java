/*
 * Forwards header data and sheet changes from its presenter to the HomeHeadVM attached through
 * attachHomeHeadVM. With no view model attached, both kinds of notification are dropped.
 */
package com.selravo.wjz.home.view;

import android.content.Context;
import android.view.View;

import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.base.IHeadHolder;
import com.selravo.wjz.home.base.contrast.HomeHeadContrast;
import com.selravo.wjz.home.vm.HomeHeadVM;
import com.selravo.wjz.mvp.base.IBasePresenter;

import java.util.Map;

public class HomeHeadView implements HomeHeadContrast.IHomeHeadView{

    private HomeHeadContrast.IHomeHeadPresenter presenter;
    private HomeHeadVM viewModel;

    @Override
    public void attachView(View view) {
    }

    @Override
    public void detachView() {
    }

    @Override
    public IBasePresenter getPresenter() {
        return getBoundPresenter();
    }

    @Override
    public void attachPresenter(IBasePresenter presenter) {
        // The cast throws ClassCastException unless the presenter implements IHomeHeadPresenter.
        setBoundPresenter((HomeHeadContrast.IHomeHeadPresenter) presenter);
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void onToastShow(CharSequence message) {

    }

    public HomeHeadContrast.IHomeHeadPresenter getBoundPresenter() {
        return presenter;
    }

    public void setBoundPresenter(HomeHeadContrast.IHomeHeadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void attachHomeHeadVM(HomeHeadVM vm) {
        this.viewModel = vm;
    }

    @Override
    public void detachHomeHeadVM(HomeHeadVM vm) {
        // Clears only when the same instance is passed, so a late detach of an old view model
        // leaves a newer one attached.
        if(this.viewModel == vm) {
            this.viewModel = null;
        }
    }

    @Override
    public void notifyHomeHeadDataGet(Map<String, IHeadHolder> headHolders) {
        if(viewModel != null){
            // The whole map of head holders, keyed by string, is handed over in one call.
            viewModel.setHeadHolders(headHolders);
        }
    }

    @Override
    public void notifyUserSheetChanged(UserSheetDb userSheetDb, int reason) {
        if(viewModel != null){
            // reason is passed through unchanged for the view model to interpret.
            viewModel.onSheetChanged(userSheetDb, reason);
        }
    }
}
