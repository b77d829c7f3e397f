/*
 * Loads expense category data for the expense category card, either for one month or for the whole
 * sheet, on a background thread and delivers an ExpenseCatelogDATA to a listener on the main
 * thread. Each query method starts its own AsyncTask: doInBackground calls loadData, which reads
 * from UserBillService, and onPostExecute calls notifyResult. The monthly query sets month on the
 * result; the whole-sheet query leaves it unset.
 */
package com.selravo.wjz.home.model;

import android.os.AsyncTask;

import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.home.base.contrast.ExpenseCatelogCardContrast;
import com.selravo.wjz.home.entity.ExpenseCatelogItemEntity;
import com.selravo.wjz.home.entity.data.ExpenseCatelogDATA;
import com.selravo.wjz.utils.DateHelper;

import java.util.List;

/**
 * 支出类型卡片 Model
 */
public class ExpenseCatelogModel implements ExpenseCatelogCardContrast.IExpenseCatelogModel {

    /**
     * @param sheet_id 账本ID
     * @param month    月份
     * @param listener 回调通知
     */
    @Override
    public void querySheetExpenseCatelogListByMonth(final long sheet_id, final String month, final ExpenseCatelogCardContrast.OnExpenseCatelogDataGetListener listener) {

        new AsyncTask<Void, Void, ExpenseCatelogDATA>() {
            @Override
            protected ExpenseCatelogDATA doInBackground(Void... params) {
                return loadData(params);
            }

            @Override
            protected void onPostExecute(ExpenseCatelogDATA expenseCatelogDATA) {
                notifyResult(expenseCatelogDATA);
            }

            protected ExpenseCatelogDATA loadData(Void... params) {
                // Both bounds come from the yyyyMM month string, and the same pair feeds both the
                // category list and the expense sum.
                long month_start = DateHelper.getCurrentMonthStart(month, "yyyyMM");
                long month_end = DateHelper.getCurrentMonthEnd(month, "yyyyMM");
                List<ExpenseCatelogItemEntity> catalogList = UserBillService.getInstance().listExpenseCatelogsBetween(sheet_id, month_start, month_end);
                double total_cash = UserBillService.getInstance().sumExpenseBetween(sheet_id, month_start, month_end);
                ExpenseCatelogDATA data = new ExpenseCatelogDATA();
                data.setMonth(month);
                data.setExpense_catelog_list(catalogList);
                data.setUser_sheet_id(sheet_id);
                data.setTotal_cash(total_cash);
                // The category count comes from the unbounded listExpenseCatelogs, not from
                // catalogList, so it counts the sheet's categories regardless of month; when that
                // call returns null the count is left at whatever ExpenseCatelogDATA holds by
                // default.
                List<ExpenseCatelogItemEntity> allList = UserBillService.getInstance().listExpenseCatelogs(sheet_id);
                if (allList != null) {
                    data.setTotal_expense_catelogs_num(allList.size());
                }
                return data;
            }

            protected void notifyResult(ExpenseCatelogDATA data) {
                // With a null listener the loaded data is discarded.
                if (listener != null) {
                    listener.onExpenseCatelogDataGet(data);
                }
            }
        }.execute();

    }

    /**
     * @param sheet_id 账本ID
     * @param listener 回调
     */
    @Override
    public void querySheetAllExpenseCatelogList(final long sheet_id, final ExpenseCatelogCardContrast.OnExpenseCatelogDataGetListener listener) {
        new AsyncTask<Void, Void, ExpenseCatelogDATA>() {
            @Override
            protected ExpenseCatelogDATA doInBackground(Void... params) {
                return loadData(params);
            }

            @Override
            protected void onPostExecute(ExpenseCatelogDATA expenseCatelogDATA) {
                notifyResult(expenseCatelogDATA);
            }

            protected ExpenseCatelogDATA loadData(Void... params) {
                List<ExpenseCatelogItemEntity> catalogList = UserBillService.getInstance().listExpenseCatelogs(sheet_id);
                // Unlike the monthly query, the total is sumBills over the whole sheet with the
                // flag true, the same call the head card uses for its 支出 total, and the count
                // comes from catalogList itself.
                double total_cash = UserBillService.getInstance().sumBills(sheet_id, 0, true);
                ExpenseCatelogDATA data = new ExpenseCatelogDATA();
                data.setExpense_catelog_list(catalogList);
                if (catalogList != null) {
                    data.setTotal_expense_catelogs_num(catalogList.size());
                }
                data.setUser_sheet_id(sheet_id);
                data.setTotal_cash(total_cash);
                return data;
            }

            protected void notifyResult(ExpenseCatelogDATA data) {
                // With a null listener the loaded data is discarded.
                if (listener != null) {
                    listener.onExpenseCatelogDataGet(data);
                }
            }
        }.execute();
    }


    @Override
    public void initData() {

    }

}
