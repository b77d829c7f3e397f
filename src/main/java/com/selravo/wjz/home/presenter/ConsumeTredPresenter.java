/*
 * Presenter for the consumption trend card. It looks up the current sheet in PresenterController,
 * gets the sheet's date label from DateHelper, asks the model for that sheet's consume records and
 * passes the returned data to the view. The expense flag set through setExpense is kept as state
 * and read by the next startGetCardData, so it should be set before a load. The constructor
 * initialises the model and attaches to the view, and a null model or view turns calls into
 * no-ops.
 */
package com.selravo.wjz.home.presenter;

import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.base.contrast.ConsumeTredContrast.IConsumeTredModel;
import com.selravo.wjz.home.base.contrast.ConsumeTredContrast.IConsumeTredPresenter;
import com.selravo.wjz.home.base.contrast.ConsumeTredContrast.IConsumeTredView;
import com.selravo.wjz.home.base.contrast.ConsumeTredContrast.OnConsumeRecordDataGetListener;
import com.selravo.wjz.home.entity.data.ConsumeTredDATA;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBaseView;
import com.selravo.wjz.utils.DateHelper;

public class ConsumeTredPresenter implements IConsumeTredPresenter {

    private IConsumeTredView view;
    private IConsumeTredModel model;
    /**
     * Selects which records startGetCardData requests; it is false until setExpense is called.
     */
    private boolean expense;

    @Override
    public IBaseModel getModel() {
        return getAttachedModel();
    }

    @Override
    public IBaseView getView() {
        return getAttachedView();
    }

    public ConsumeTredPresenter(IConsumeTredModel model, IConsumeTredView view) {
        this.model = model;
        if (model != null) {
            model.initData();
        }
        this.view = view;
        if (view != null) {
            view.attachPresenter(this);
        }
    }

    public IConsumeTredView getAttachedView() {
        return view;
    }

    public IConsumeTredModel getAttachedModel() {
        return model;
    }

    @Override
    public void startGetCardData() {
        UserSheetDb sheetDb = PresenterController.getInstance().getCurrentSheet();
        // Without a current sheet nothing is loaded and the view is not notified.
        if(sheetDb != null) {
           long sheetId = sheetDb.getId();
           String sheetDate = DateHelper.getSheetDateLabel(sheetDb);
           getConsumeRecordList(sheetId, sheetDate, expense);
        }
    }

    @Override
    public void getConsumeRecordList(long sheetId, String confMonth, boolean expense) {

        if (model != null) {
            model.querySheetConsumeRecordList(sheetId, confMonth, expense, new OnConsumeRecordDataGetListener() {
                @Override
                public void onConsumeRecordDataGet(ConsumeTredDATA data) {
                    if (view != null) {
                        view.notifyBillListGet(data);
                    }
                }
            });
        }
    }

    @Override
    public void setExpense(boolean expense) {

        this.expense = expense;
    }
}
