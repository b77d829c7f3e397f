/*
 * Presenter for the expense category card. startGetCardData reads the current sheet from
 * PresenterController and picks one of two model queries by the sheet's template id. Both queries
 * report through the same listener type, and the result reaches the view through
 * notifyBillListGet. The constructor initialises the model and attaches itself to the view. A null
 * model, view or current sheet makes the request a no-op.
 */
package com.selravo.wjz.home.presenter;

import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.base.contrast.ExpenseCatelogCardContrast.IExpenseCatelogModel;
import com.selravo.wjz.home.base.contrast.ExpenseCatelogCardContrast.IExpenseCatelogPresenter;
import com.selravo.wjz.home.base.contrast.ExpenseCatelogCardContrast.IExpenseCatelogView;
import com.selravo.wjz.home.base.contrast.ExpenseCatelogCardContrast.OnExpenseCatelogDataGetListener;
import com.selravo.wjz.home.entity.data.ExpenseCatelogDATA;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBaseView;
import com.selravo.wjz.utils.DateHelper;

public class ExpenseCatelogPresenter implements IExpenseCatelogPresenter{

    private IExpenseCatelogView view;
    private IExpenseCatelogModel model;

    @Override
    public IBaseModel getModel() {
        return getAttachedModel();
    }

    @Override
    public IBaseView getView() {
        return getAttachedView();
    }

    public ExpenseCatelogPresenter(IExpenseCatelogModel model, IExpenseCatelogView view) {
        this.model = model;
        if (model != null) {
            model.initData();
        }
        this.view = view;
        if (view != null) {
            view.attachPresenter(this);
        }
    }

    public IExpenseCatelogView getAttachedView() {
        return view;
    }

    public IExpenseCatelogModel getAttachedModel() {
        return model;
    }

    @Override
    public void startGetCardData() {
        UserSheetDb sheetDb = PresenterController.getInstance().getCurrentSheet();
        if (sheetDb != null) {
            // Both ids are read from the sheet object on each call, so a sheet change in
            // PresenterController is picked up by the next call.
            long sheetId = sheetDb.getId();
            long templateId = sheetDb.getSheet_templete_id();
            // sheets of template 5 list all categories instead of a single month
            if (templateId == 5L) {
                getSheetAllExpenseCatelogList(sheetId);
            } else {
                // For every other template, for example template id 1, the month label from
                // DateHelper filters the query; that label's format is set by DateHelper.
                String sheetDate = DateHelper.getSheetDateLabel(sheetDb);
                getExpenseCatelogListByMonth(sheetId, sheetDate);
            }
        }
    }

    @Override
    public void getExpenseCatelogListByMonth(long sheetId, String dateFlag) {
        if(model != null) {
            model.querySheetExpenseCatelogListByMonth(sheetId, dateFlag, new OnExpenseCatelogDataGetListener() {
                @Override
                public void onExpenseCatelogDataGet(ExpenseCatelogDATA data) {
                    // The view receives this data through the same method used by
                    // getSheetAllExpenseCatelogList, so it cannot tell which query produced it.
                    if(view != null){
                        view.notifyBillListGet(data);
                    }
                }
            });
        }
    }

    @Override
    public void getSheetAllExpenseCatelogList(long sheetId) {
        if(model != null) {
            model.querySheetAllExpenseCatelogList(sheetId, new OnExpenseCatelogDataGetListener() {
                @Override
                public void onExpenseCatelogDataGet(ExpenseCatelogDATA data) {
                    if(view != null){
                        view.notifyBillListGet(data);
                    }
                }
            });
        }
    }
}
