/*
 * Presenter for the home header. It forwards sheet changes straight to the view and loads header
 * or budget header data through the model, passing each resulting map to the view's
 * notifyHomeHeadDataGet. The constructor initialises the model before attaching itself to the
 * view. Every path is a no-op when the model or view is null.
 */
package com.selravo.wjz.home.presenter;

import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.base.IHeadHolder;
import com.selravo.wjz.home.base.contrast.HomeHeadContrast;
import com.selravo.wjz.home.base.contrast.HomeHeadContrast.IHomeHeadModel;
import com.selravo.wjz.home.base.contrast.HomeHeadContrast.IHomeHeadView;
import com.selravo.wjz.home.base.contrast.HomeHeadContrast.OnHomeHeadDataGetListener;
import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBaseView;

import java.util.Map;

public class HomeHeadPresenter implements HomeHeadContrast.IHomeHeadPresenter{

    private IHomeHeadModel model;
    private IHomeHeadView view;


    @Override
    public IBaseModel getModel() {
        return getAttachedModel();
    }

    @Override
    public IBaseView getView() {
        return getAttachedView();
    }

    public HomeHeadPresenter(IHomeHeadModel model, IHomeHeadView view) {
        this.model = model;
        if(model != null) {
            model.initData();
        }
        this.view = view;
        if(view != null) {
            view.attachPresenter(this);
        }
    }

    public IHomeHeadView getAttachedView() {
        return view;
    }

    public IHomeHeadModel getAttachedModel() {
        return model;
    }


    @Override
    public void changeUserSheet(UserSheetDb sheetDb, int currCoverNum) {
        // No model call is made; the new sheet and cover number go directly to the view.
        if(view != null){
            view.notifyUserSheetChanged(sheetDb, currCoverNum);
        }
    }

    @Override
    public void loadHomeHeadData(long headType, String curDate) {

        if(model != null) {
            // The model reports through the listener, and the result map is handed on unchanged.
            model.queryHomeHeadData(headType, curDate, new OnHomeHeadDataGetListener() {
                @Override
                public void onHomeHeadDataGet(Map<String, IHeadHolder> result) {
                    dispatchHomeHeadData(result);
                }
            });
        }
    }

    private void dispatchHomeHeadData(Map<String, IHeadHolder> result) {
        if(view != null){
            view.notifyHomeHeadDataGet(result);
        }
    }

    @Override
    public void loadHeadBudgetData(long headType, String curDate) {

        if(model != null) {
            // Budget data uses the same listener type as normal header data.
            model.queryHeadBudgetData(headType, curDate, new OnHomeHeadDataGetListener() {
                @Override
                public void onHomeHeadDataGet(Map<String, IHeadHolder> result) {
                    dispatchBudgetHeadData(result);
                }
            });
        }
    }

    private void dispatchBudgetHeadData(Map<String, IHeadHolder> result) {
        if (view != null) {
            // Budget results go to the same view method as normal header data, so the view
            // receives both kinds through notifyHomeHeadDataGet.
            view.notifyHomeHeadDataGet(result);
        }
    }
}
