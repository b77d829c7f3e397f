/*
 * Declares the contracts of the expense-category card in new-user mode. It reuses
 * ExpenseCatelogDATA and ExpenseCatelogCardContrast's listener, so the demo data arrives in the
 * same shape as the real card's data.
 */
package com.selravo.wjz.home.base.contrast;

import com.selravo.wjz.home.base.ICardModel;
import com.selravo.wjz.home.base.ICardPresenter;
import com.selravo.wjz.home.base.ICardView;
import com.selravo.wjz.home.entity.data.ExpenseCatelogDATA;

/**
 * Contracts of the expense-category card in new-user mode, which shows the template's sample data.
 */
public interface NewDemoContrast {

    interface INewDemoView extends ICardView<ExpenseCatelogDATA, INewDemonPresenter> {

        void notifyBillListGet(ExpenseCatelogDATA expenseCatelogDATA);
    }

    interface INewDemoModel extends ICardModel {

        /**
         * The model is queried by a card id, while the presenter's getNewDemoData is given a sheet
         * template id.
         */
        void queryNewDemoData(long cardId, ExpenseCatelogCardContrast.OnExpenseCatelogDataGetListener callback);
    }

    interface INewDemonPresenter extends ICardPresenter<INewDemoView, INewDemoModel> {

        void getNewDemoData(long sheet_templete_id);
    }
}
