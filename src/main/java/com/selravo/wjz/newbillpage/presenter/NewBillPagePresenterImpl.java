/*
 * Connects the bill page model to its view. Each load request goes to the model with one of three
 * listener fields, and each listener passes the result straight to the matching view method. The
 * listeners read the view field when they fire, and that field is set only in the constructor, so
 * that view receives the results.
 */
package com.selravo.wjz.newbillpage.presenter;

import android.content.Context;

import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBaseView;
import com.selravo.wjz.newbillpage.NewBillPageContract;
import com.selravo.wjz.newbillpage.entity.NewBillBudgetHeadEntity;
import com.selravo.wjz.newbillpage.entity.NewBillHeadEntity;

/**
 * @function 新流水记账页presenter层
 */
public class NewBillPagePresenterImpl implements NewBillPageContract.NewBillPagePresenter {
    private NewBillPageContract.NewBillPageModel model;
    private NewBillPageContract.NewBillPageView view;
    private Context context;

    /**
     * Routes the latest bill time from the model's onPostExecute to the view through
     * onLatestBillTimeLoaded.
     */
    private NewBillPageContract.OnGetLatestBillTimeListener latestBillTimeListener = time -> onLatestBillTimeLoaded(time);
    private NewBillPageContract.OnBudgetDataGetListener budgetListener = new NewBillPageContract.OnBudgetDataGetListener() {
        @Override
        public void onBudgetDataGet(String month, NewBillBudgetHeadEntity headEntity) {
            view.getBudgetHeadData(month, headEntity);
        }
    };

    private NewBillPageContract.OnHeadDataGetListener headListener = new NewBillPageContract.OnHeadDataGetListener() {
        @Override
        public void onHeadDateGet(String month, NewBillHeadEntity headEntity) {
            view.getHeadData(month, headEntity);
        }
    };

    /**
     * Both getters return the model and view handed to the constructor.
     */
    @Override
    public IBaseModel getModel() {
        return getPageModel();
    }

    @Override
    public IBaseView getView() {
        return getPageView();
    }

    public NewBillPagePresenterImpl(Context context, NewBillPageContract.NewBillPageModel model, NewBillPageContract.NewBillPageView view) {
        this.context = context;
        this.model = model;
        this.view = view;
    }

    public NewBillPageContract.NewBillPageView getPageView() {
        return view;
    }

    public NewBillPageContract.NewBillPageModel getPageModel() {
        return model;
    }


    /**
     * Reorders the arguments for the model, which takes the child ids before the time and month
     * key. All of these are long, so a mistake in the positions still compiles and queries with
     * the wrong values.
     */
    @Override
    public void loadBudgetData(Context context, long sheetId, long times, String monthKey, long childId, long thirdChilId) {
        model.loadBudgetData(context, sheetId, childId, thirdChilId, times, monthKey, budgetListener);
    }

    @Override
    public void loadMothHeadData(Context context, long sheetId, long time, String month) {
        model.loadHeadData(context, sheetId, time, month, headListener);
    }

    @Override
    public void getLastestBillTime(long sheetId) {
        model.getLatestBillTime(sheetId, this.latestBillTimeListener);
    }

    private void onLatestBillTimeLoaded(long times) {
        view.getLastedtBillTime(times);
    }
}
