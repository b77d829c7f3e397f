/*
 * Fetches expense-category data for the current sheet's template and hands it to the demo view.
 * The constructor initializes the model and attaches itself to the view. startGetCardData then
 * asks the model for that template's data, and the model's listener delivers the result to the
 * view's notifyBillListGet.
 */
package com.selravo.wjz.home.presenter;

import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.base.contrast.ExpenseCatelogCardContrast;
import com.selravo.wjz.home.base.contrast.NewDemoContrast;
import com.selravo.wjz.home.entity.data.ExpenseCatelogDATA;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBaseView;

public class NewDemoPresenter implements NewDemoContrast.INewDemonPresenter {

    private NewDemoContrast.INewDemoView newDemoView;

    private NewDemoContrast.INewDemoModel newDemoModel;

    @Override
    public IBaseModel getModel() {
        return getNewDemoModel();
    }

    @Override
    public IBaseView getView() {
        return getNewDemoView();
    }

    public NewDemoPresenter(NewDemoContrast.INewDemoModel newDemoModel, NewDemoContrast.INewDemoView newDemoView) {
        this.newDemoModel = newDemoModel;
        // The model is initialized before the view receives the presenter, so it is ready by the
        // time the view can reach it; a null model skips initialization.
        if (null != this.newDemoModel) {
            this.newDemoModel.initData();
        }
        this.newDemoView = newDemoView;
        if (null != this.newDemoView) {
            this.newDemoView.attachPresenter(this);
        }
    }

    public NewDemoContrast.INewDemoView getNewDemoView() {
        return newDemoView;
    }

    public NewDemoContrast.INewDemoModel getNewDemoModel() {
        return newDemoModel;
    }

    @Override
    public void startGetCardData() {
        UserSheetDb currentSheet = PresenterController.getInstance().getCurrentSheet();
        // With no current sheet, nothing is requested and the view is not notified.
        if (null != currentSheet) {
            getNewDemoData(currentSheet.getSheet_templete_id());
        }
    }

    @Override
    public void getNewDemoData(long sheet_templete_id) {
        // A null model makes the request a no-op, and a null view makes the delivery one, rather
        // than either failing.
        if (null != newDemoModel) {
            newDemoModel.queryNewDemoData(sheet_templete_id, new ExpenseCatelogCardContrast.OnExpenseCatelogDataGetListener() {
                @Override
                public void onExpenseCatelogDataGet(ExpenseCatelogDATA data) {
                    if (null != newDemoView) {
                        newDemoView.notifyBillListGet(data);
                    }
                }
            });
        }
    }
}
