/*
 * Declares the contracts of the expense-category card. The model can load a sheet's categories for
 * one month or across the whole sheet, and both queries answer through the same
 * OnExpenseCatelogDataGetListener with an ExpenseCatelogDATA. The view receives that data through
 * notifyBillListGet.
 */
package com.selravo.wjz.home.base.contrast;

import com.selravo.wjz.home.base.ICardModel;
import com.selravo.wjz.home.base.ICardPresenter;
import com.selravo.wjz.home.base.ICardView;
import com.selravo.wjz.home.entity.data.ExpenseCatelogDATA;

/**
 * Contracts of the expense-category card.
 */
public interface ExpenseCatelogCardContrast {

    interface IExpenseCatelogView extends ICardView<ExpenseCatelogDATA, IExpenseCatelogPresenter> {

        void notifyBillListGet(ExpenseCatelogDATA expenseCatelogDATA);
    }

    interface IExpenseCatelogModel extends ICardModel {

        /**
         * The per-month and whole-sheet queries differ only in the month argument; both report
         * through the same listener type, so the view handles either result the same way.
         */
        void querySheetExpenseCatelogListByMonth(long sheet_id, String month, OnExpenseCatelogDataGetListener listener);

        void querySheetAllExpenseCatelogList(long sheet_id, OnExpenseCatelogDataGetListener listener);
    }

    interface IExpenseCatelogPresenter extends ICardPresenter<IExpenseCatelogView, IExpenseCatelogModel> {

        /**
         * The month arrives as dateFlag here and is passed to the model as its month argument.
         */
        void getExpenseCatelogListByMonth(long sheetId, String dateFlag);

        void getSheetAllExpenseCatelogList(long sheetId);
    }

    interface OnExpenseCatelogDataGetListener {

        void onExpenseCatelogDataGet(ExpenseCatelogDATA data);
    }
}
