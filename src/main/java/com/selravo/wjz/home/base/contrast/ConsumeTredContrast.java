/*
 * Declares the contracts of the consume-trend card. The presenter asks the model for a sheet's
 * consume records of one month, for expense or the other side, and the model answers with a
 * ConsumeTredDATA through OnConsumeRecordDataGetListener. The view receives that data through
 * notifyBillListGet.
 */
package com.selravo.wjz.home.base.contrast;

import com.selravo.wjz.home.base.ICardModel;
import com.selravo.wjz.home.base.ICardPresenter;
import com.selravo.wjz.home.base.ICardView;
import com.selravo.wjz.home.entity.data.ConsumeTredDATA;

/**
 * Contracts of the consume-trend card.
 */
public interface ConsumeTredContrast {

    interface IConsumeTredView extends ICardView<ConsumeTredDATA, IConsumeTredPresenter> {

        void notifyBillListGet(ConsumeTredDATA consumeTredDATA);
    }

    interface IConsumeTredModel extends ICardModel {

        /**
         * The month string and the is_expense flag together select which records are summed.
         */
        void querySheetConsumeRecordList(long sheet_id, String month, boolean is_expense, OnConsumeRecordDataGetListener listener);
    }

    interface IConsumeTredPresenter extends ICardPresenter<IConsumeTredView, IConsumeTredModel> {

        void getConsumeRecordList(long sheetId, String confMonth, boolean expense);

        /**
         * The expense side can be set on the presenter on its own, besides being passed with each
         * getConsumeRecordList call.
         */
        void setExpense(boolean expense);
    }

    interface OnConsumeRecordDataGetListener {

        void onConsumeRecordDataGet(ConsumeTredDATA data);
    }
}
