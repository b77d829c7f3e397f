/*
 * Presenter for the bill stream card. It fetches the recent bills of the current sheet through the
 * model and pushes the result to the view. It also passes delete and baoxiao status changes on to
 * the model. The constructor initialises the model and attaches itself to the view, so both must
 * be ready before construction. Every call does nothing when the model or view is null.
 */
package com.selravo.wjz.home.presenter;

import com.selravo.wjz.home.base.contrast.BillStreamCardContrast.IBillStreamCardModel;
import com.selravo.wjz.home.base.contrast.BillStreamCardContrast.IBillStreamCardPresenter;
import com.selravo.wjz.home.base.contrast.BillStreamCardContrast.IBillStreamCardView;
import com.selravo.wjz.home.base.contrast.BillStreamCardContrast.OnBillListGetListener;
import com.selravo.wjz.home.entity.data.BillStreamDATA;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBaseView;

public class BillStreamCardPresenter implements IBillStreamCardPresenter{

    private IBillStreamCardView view;
    private IBillStreamCardModel model;


    @Override
    public IBaseModel getModel() {
        return getAttachedModel();
    }

    @Override
    public IBaseView getView() {
        return getAttachedView();
    }

    public BillStreamCardPresenter(IBillStreamCardModel model, IBillStreamCardView view) {

        // initData runs before the view is attached, so the model is prepared before the view can
        // reach this presenter.
        this.model = model;
        if(model != null){
            model.initData();
        }
        this.view = view;
        if(view != null){
            view.attachPresenter(this);
        }
    }

    public IBillStreamCardView getAttachedView() {
        return view;
    }

    public IBillStreamCardModel getAttachedModel() {
        return model;
    }

    @Override
    public void startGetCardData() {
        // The card always asks for the four most recent bills of the sheet id currently held by
        // PresenterController.
        getRecentBillList(PresenterController.getInstance().getSheetId(), 4);
    }

    @Override
    public void getRecentBillList(long sheetId, int pageSize) {

        if(model != null) {
            model.requestRecentBillList(sheetId, pageSize, new OnBillListGetListener() {
                @Override
                public void onBillListGet(BillStreamDATA billData) {
                    // If no view was supplied, the fetched bill data is dropped.
                    if (view != null) {
                        view.notifyBillListGet(billData);
                    }
                }
            });
        }
    }

    @Override
    public void setBillStatusDeleted(long billId) {
        if(model != null) {
            model.setBillStatusDeleted(billId);
        }
    }

    @Override
    public void setBillBaoxiaoStatus(long billId, int billStatus) {
        if(model != null) {
            model.setBillNewBaixiaoStatus(billId, billStatus);
        }
    }
}
