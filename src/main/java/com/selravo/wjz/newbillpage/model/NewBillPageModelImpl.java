/*
 * Computes the bill page header data off the main thread and hands it back through listeners.
 * loadHeadData sums a month's income and cost into a NewBillHeadEntity. loadBudgetData combines
 * the default budget, total cost and bill count into a NewBillBudgetHeadEntity. getLatestBillTime
 * looks up the newest bill time. Each load runs its queries in an AsyncTask's doInBackground,
 * caches head and budget results in a month-keyed map, and calls its listener from onPostExecute,
 * so listeners run on the main thread.
 */
package com.selravo.wjz.newbillpage.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserBudgetService;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.newbillpage.NewBillPageContract;
import com.selravo.wjz.newbillpage.entity.BudgetSetEntity;
import com.selravo.wjz.newbillpage.entity.NewBillBudgetHeadEntity;
import com.selravo.wjz.newbillpage.entity.NewBillHeadEntity;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.NumberUtils;

import java.util.HashMap;

/**
 * @function 新流水记账页数据层
 */

public class NewBillPageModelImpl implements NewBillPageContract.NewBillPageModel {
    /**
     * Holds the latest header for each month key, written from loadHeadData's background work; a
     * later load for the same key replaces the entry. getMap returns this same map object.
     */
    private HashMap<String, NewBillHeadEntity> headEntityMap;
    private HashMap<String, NewBillBudgetHeadEntity> budgetEntityMap;

    public NewBillPageModelImpl() {
        headEntityMap = new HashMap<>();
        budgetEntityMap = new HashMap<>();
    }

    @Override
    public void initData() {

    }

    @Override
    public HashMap<String, NewBillHeadEntity> getMap() {
        return headEntityMap;
    }

    @Override
    public HashMap<String, NewBillBudgetHeadEntity> getBugetMap() {
        return budgetEntityMap;
    }

    /**
     * Builds a monthly summary from two sums over the month containing time: cost with isPay true
     * and income with false. Balance is income minus cost, e.g. income 8000 and cost 3000 give
     * 5000, and it may be negative. Each amount goes through formatWithWanUnit and then
     * trimTrailingZeros.
     */
    private NewBillHeadEntity buildHeadEntity(String monthKey, long sheetId, long time) {
        NewBillHeadEntity newBillHeadEntity = new NewBillHeadEntity();
        double costMoney = sumBillAmount(sheetId, time, true);
        double inCome = sumBillAmount(sheetId, time, false);
        newBillHeadEntity.setMonth(DateHelper.reformatTime(monthKey, "yyyyMM", "M"));
        newBillHeadEntity.setIncome(NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(inCome)));
        newBillHeadEntity.setCost(NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(costMoney)));
        newBillHeadEntity.setBalance(NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(inCome - costMoney)));

        return newBillHeadEntity;
    }

    /**
     * Bounds the query to the bill month around time, from getBillMonthStart to getBillMonthEnd,
     * so any instant within the same month yields the same total.
     */
    private double sumBillAmount(long sheetId, long time, boolean isPay) {
        long startTime = DateHelper.getBillMonthStart(time); // 月初
        long endTime = DateHelper.getBillMonthEnd(time); // 月末
        /**
         * 收入、支出
         */
        return UserBillService.getInstance().sumSheetCash(sheetId, startTime, endTime, isPay);
    }

    /**
     * Unlike sumBillAmount, this passes no time range; the total is filtered only by the account
     * id and the two child ids.
     */
    private double sumBudgetAmount(long accountId, long childId, long thirdChilId, boolean isPay) {
        return UserBillService.getInstance().sumSheetCash(accountId, childId, thirdChilId, isPay);
    }

    /**
     * Pairs a label, 支出 for pay and 收入 otherwise, with the total from sumBudgetAmount, which has
     * no time range.
     */
    private BudgetSetEntity buildBudgetSet(long sheetId, long childId, long thirdChildId, boolean isPay) {

        BudgetSetEntity budgetSetEntity = new BudgetSetEntity();
        String desc = (isPay) ? "支出" : "收入";
        budgetSetEntity.setShowTxt(desc);
        budgetSetEntity.setBudget(sumBudgetAmount(sheetId, childId, thirdChildId, isPay));
        return budgetSetEntity;
    }

    private long queryBillCount(long sheetId, long childId, long thirdChildId) {
        return UserBillService.getInstance().countBillsWithFilter(childId, thirdChildId, sheetId);
    }

    /**
     * Assembles the budget header from three queries: budget state from buildBudgetInfo, the bill
     * count and the total cost. The budget amount and the cost pass through the same formatting as
     * the month header; the count stays a raw number.
     */
    private NewBillBudgetHeadEntity buildBudgetHeadEntity(long accountId, long childId, long thirdChildId, long time) {
        NewBillBudgetHeadEntity newBillBudgetHeadEntity = new NewBillBudgetHeadEntity();
        BudgetSetEntity budgetSetEntity = buildBudgetInfo(accountId, childId, thirdChildId, time);
        newBillBudgetHeadEntity.setBugetTxt(budgetSetEntity.getShowTxt());
        newBillBudgetHeadEntity.setBudget(NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(budgetSetEntity.getBudget())));
        newBillBudgetHeadEntity.setCount(queryBillCount(accountId, childId, thirdChildId));

        BudgetSetEntity cost = buildBudgetSet(accountId, childId, thirdChildId, true);
        newBillBudgetHeadEntity.setCostTxt(cost.getShowTxt());
        newBillBudgetHeadEntity.setCost(NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(cost.getBudget())));

        return newBillBudgetHeadEntity;
    }

    /**
     * Starts from the not-set state, label "预算\n未设置" with amount 0. It keeps that state when there
     * is no default budget, when its budget is 0, or when its status is not 1. Otherwise it
     * reports the size of budget minus cost: budget 500 and cost 620 give "预算超支" with 120, and
     * budget 1000 and cost 300 give "预算余额" with 700. Math.abs keeps the amount positive, so only
     * the label shows whether the budget is overspent.
     */
    private BudgetSetEntity buildBudgetInfo(long accountId, long childId, long thirdChildId, long time) {
        BudgetSetEntity budgetSetEntity = new BudgetSetEntity();
        UserBudgetDb userBudgetDb = UserBudgetService.getInstance().findDefaultBudget(accountId);
        double budget = 0, cost = 0;
        boolean isOpen = false;
        budgetSetEntity.setBudget(0);
        budgetSetEntity.setShowTxt("预算\n" + "未设置");
        if (userBudgetDb != null) {
            isOpen = (userBudgetDb.getStatus() == 1);
            budget = userBudgetDb.getBudget();
            cost = sumBudgetAmount(accountId, childId, thirdChildId, true);
            if (budget == 0) return budgetSetEntity;
            if (isOpen) {
                double balance = budget - cost;
                String desc = (balance < 0) ? "预算超支" : "预算余额";
                budgetSetEntity.setBudget(Math.abs(balance));
                budgetSetEntity.setShowTxt(desc);
            }
        }
        return budgetSetEntity;
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void loadHeadData(final Context context, final long sheetId, final long time, final String monthKey, final NewBillPageContract.OnHeadDataGetListener listener) {
        new AsyncTask<Void, Object, NewBillHeadEntity>() {
            @Override
            protected NewBillHeadEntity doInBackground(Void... params) {
                //rebuild headEntity
                NewBillHeadEntity headEntity = buildHeadEntity(monthKey, sheetId, time);
                // The cache write happens on the worker thread before onPostExecute, so the map
                // already holds the entry when the listener runs.
                headEntityMap.put(monthKey, headEntity);
                return headEntity;
            }

            @Override
            protected void onPostExecute(NewBillHeadEntity newBillHeadEntity) {
                deliverHeadEntity(newBillHeadEntity);
            }

            private void deliverHeadEntity(NewBillHeadEntity newBillHeadEntity) {
                listener.onHeadDateGet(monthKey, newBillHeadEntity);
            }
        }.execute();
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void loadBudgetData(final Context context, final long accountId, final long childId, final long thirdChildId, final long time, final String monthKey, final NewBillPageContract.OnBudgetDataGetListener listener) {
        new AsyncTask<Void, Object, NewBillBudgetHeadEntity>() {
            @Override
            protected NewBillBudgetHeadEntity doInBackground(Void... params) {
                //rebuild headEntity
                NewBillBudgetHeadEntity budgetEntity = buildBudgetHeadEntity(accountId, childId, thirdChildId, time);
                budgetEntityMap.put(monthKey, budgetEntity);
                return budgetEntity;
            }

            @Override
            protected void onPostExecute(NewBillBudgetHeadEntity newBillHeadEntity) {
                deliverBudgetEntity(newBillHeadEntity);
            }

            private void deliverBudgetEntity(NewBillBudgetHeadEntity newBillHeadEntity) {
                listener.onBudgetDataGet(monthKey, newBillHeadEntity);
            }
        }.execute();
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void getLatestBillTime(final long sheetId, final NewBillPageContract.OnGetLatestBillTimeListener listener) {
        new AsyncTask<Long, Object, Long>() {
            @Override
            protected Long doInBackground(Long... params) {
                // params[0] is the sheetId passed to execute.
                return UserBillService.getInstance().getLatestCashTime(params[0]);
            }

            @Override
            protected void onPostExecute(Long newBillHeadEntity) {
                deliverLatestTime(newBillHeadEntity);
            }

            private void deliverLatestTime(Long latestTime) {
                listener.onGetLatestBillTime(latestTime);
            }
        }.execute(sheetId);
    }

}
