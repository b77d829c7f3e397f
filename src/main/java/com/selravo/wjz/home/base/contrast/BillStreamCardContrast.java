/*
 * Declares the view, model and presenter contracts of the recent-bills card, plus the listener
 * through which the model hands back a BillStreamDATA. Each presenter call has a model
 * counterpart: bill list, delete and reimbursement status. The view receives the loaded list
 * through notifyBillListGet.
 */
package com.selravo.wjz.home.base.contrast;

import com.selravo.wjz.home.base.ICardModel;
import com.selravo.wjz.home.base.ICardPresenter;
import com.selravo.wjz.home.base.ICardView;
import com.selravo.wjz.home.entity.data.BillStreamDATA;

/**
 * Contracts of the bill-stream (recent bills) card.
 */
public interface BillStreamCardContrast {

    interface IBillStreamCardView extends ICardView<BillStreamDATA, IBillStreamCardPresenter> {

        void notifyBillListGet(BillStreamDATA billStreamDATA);
    }

    interface IBillStreamCardModel extends ICardModel {

        /**
         * The result comes back through the listener instead of a return value; the presenter's
         * matching call takes a pageSize where this one takes days.
         */
        void requestRecentBillList(long user_sheet_id, int days, OnBillListGetListener listener);

        void setBillStatusDeleted(long id);

        /**
         * The new status is passed as an int, matching the presenter's setBillBaoxiaoStatus.
         */
        void setBillNewBaixiaoStatus(long id, int baoxiao_had);
    }

    interface IBillStreamCardPresenter extends ICardPresenter<IBillStreamCardView, IBillStreamCardModel> {

        void getRecentBillList(long sheetId, int pageSize);

        void setBillStatusDeleted(long billId);

        void setBillBaoxiaoStatus(long billId, int billStatus);
    }

    interface OnBillListGetListener {

        void onBillListGet(BillStreamDATA billData);
    }
}
