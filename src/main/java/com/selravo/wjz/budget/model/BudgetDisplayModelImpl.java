/*
 * Answers the budget display screen's queries by reading bills and budgets from UserBillService
 * and UserBudgetService for one month named by a yyyyMM budget time. Each public query starts an
 * AsyncTask whose doInBackground does the reads on a worker thread and whose onPostExecute passes
 * the result to the matching OnCatelogExpenseGetListener callback on the main thread. Three
 * queries build their result in private load methods: month totals with per-category budgets, a
 * category's bills grouped into sections, and a running per-day spend curve for the sheet.
 */
package com.selravo.wjz.budget.model;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.selravo.wjz.budget.base.BudgetDisplayConstract;
import com.selravo.wjz.budget.entity.CatelogBillListEntity;
import com.selravo.wjz.budget.entity.SectionEntity;
import com.selravo.wjz.budget.entity.SheetDateExpense;
import com.selravo.wjz.budget.entity.SheetExpenseList;
import com.selravo.wjz.budget.entity.SheetTotalExpenseEntity;
import com.selravo.wjz.budget.entity.UserBillEntity;
import com.selravo.wjz.budget.entity.UserBudgetBase;
import com.selravo.wjz.budget.entity.UserCatelogBudgetEntity;
import com.selravo.wjz.budget.entity.UserCatelogExpenseList;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserBudgetService;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.utils.DateHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BudgetDisplayModelImpl implements BudgetDisplayConstract.BudgetDisplayModel {

    public BudgetDisplayModelImpl() {

    }

    /**
     * A null listener is tolerated: the task still runs and deliver drops the result.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void queryCatelogExpenseList(final long userSheetId, final long userSheetChildId, final long userId, final String budgetTime, final BudgetDisplayConstract.OnCatelogExpenseGetListener listener) {
        new AsyncTask<Void, Void, UserCatelogExpenseList>() {

            @Override
            protected UserCatelogExpenseList doInBackground(Void... voids) {
                return loadCatelogExpenseList(userSheetId, userSheetChildId, userId, budgetTime, listener);
            }

            @Override
            protected void onPostExecute(UserCatelogExpenseList expenseList) {
                deliver(expenseList);
            }

            // Called from onPostExecute, so the listener callback runs on the main thread.
            protected void deliver(UserCatelogExpenseList expenseList) {
                if (listener != null) {
                    listener.onCatelogExpenseGet(expenseList);
                }
            }
        }.execute();
    }

    private UserCatelogExpenseList loadCatelogExpenseList(long userSheetId, long userSheetChildId, long userId, String budgetTime, BudgetDisplayConstract.OnCatelogExpenseGetListener listener) {
        // Month bounds are derived from the yyyyMM string; both reads below cover the same range,
        // with budgetTime passed on as well.
        long startTime = DateHelper.getCurrentMonthStart(budgetTime, "yyyyMM");
        long endTime = DateHelper.getCurrentMonthEnd(budgetTime, "yyyyMM");

        SheetTotalExpenseEntity sheetTotalExpenseEntity = UserBillService.getInstance().getSheetExpense(userSheetId, userSheetChildId, userId, startTime, endTime, budgetTime);
        List<UserBudgetBase> budgetBaseList = UserBillService.getInstance().listBudgetBases(userSheetId, userSheetChildId, userId, startTime, endTime, budgetTime);
        UserCatelogExpenseList expenseList = new UserCatelogExpenseList();
        expenseList.setBudget_time(budgetTime);
        expenseList.setBudgetList(budgetBaseList);
        expenseList.setUser_sheet_child_id(userSheetChildId);
        expenseList.setUser_sheet_id(userSheetId);
        // With no sheet total, the budget and expense fields keep their defaults while the budget
        // list is still filled.
        if (sheetTotalExpenseEntity != null) {
            expenseList.setSheet_total_budget(sheetTotalExpenseEntity.getAmount());
            expenseList.setSheet_total_expense(sheetTotalExpenseEntity.getTotal_cash());
        }

        return expenseList;
    }

    @Override
    public void queryCatelogBillList(long userSheetId, long userSheetChildId, long userId, long catelogId, String budgetTime,
                                     BudgetDisplayConstract.OnCatelogExpenseGetListener listener) {
        new AsyncTask<Void, Void, CatelogBillListEntity>() {

            @Override
            protected CatelogBillListEntity doInBackground(Void... voids) {
                return loadCatelogBillList(userSheetId, userSheetChildId, userId, catelogId, budgetTime, listener);
            }

            @Override
            protected void onPostExecute(CatelogBillListEntity catelogBillListEntity) {
                deliver(catelogBillListEntity);
            }

            protected void deliver(CatelogBillListEntity catelogBillListEntity) {
                if (listener != null) {
                    listener.onCatelogBillListGet(catelogBillListEntity);
                }
            }
        }.execute();
    }

    private CatelogBillListEntity loadCatelogBillList(long userSheetId, long userSheetChildId, long userId, long catelogId, String budgetTime, BudgetDisplayConstract.OnCatelogExpenseGetListener listener) {
        long startTime = DateHelper.getCurrentMonthStart(budgetTime, "yyyyMM");
        long endTime = DateHelper.getCurrentMonthEnd(budgetTime, "yyyyMM");
        UserCatelogBudgetEntity catelogBudgetEntity = UserBillService.getInstance().getCatelogBudget(userSheetId, userSheetChildId, userId, catelogId, startTime, endTime, budgetTime);
        CatelogBillListEntity catelogBillListEntity = new CatelogBillListEntity();
        // The category's budget fills the header; without it, only the section map is set on an
        // otherwise empty entity.
        if (catelogBudgetEntity != null) {
            catelogBillListEntity.setBudget_amount(catelogBudgetEntity.getBudget());
            catelogBillListEntity.setBudget_time(budgetTime);
            catelogBillListEntity.setIcon_code(catelogBudgetEntity.getCatelog_Icon());
            catelogBillListEntity.setName(catelogBudgetEntity.getName());
            catelogBillListEntity.setTotal_cash(catelogBudgetEntity.getTotalCash());
            catelogBillListEntity.setId(catelogBudgetEntity.getCatelog_id());
            catelogBillListEntity.setUser_sheet_id(userSheetId);
            catelogBillListEntity.setUser_sheet_child_id(userSheetChildId);
        }

        // Bills are listed by sheet, sheet child and category only; userId is not part of this
        // read.
        List<UserBillEntity> catelogBillList = UserBillService.getInstance().listCatelogBills(userSheetId, userSheetChildId, catelogId, startTime, endTime);
        // A LinkedHashMap keeps sections in the order their first bill arrives, which follows the
        // order listCatelogBills returns.
        LinkedHashMap<SectionEntity, List<UserBillEntity>> sectionListMap = new LinkedHashMap<>();
        if (catelogBillList != null && catelogBillList.size() > 0) {
            for (UserBillEntity userBillEntity : catelogBillList) {
                groupBillIntoSection(userBillEntity, sectionListMap);
            }
        }
        // The map is set even when there are no bills, so the entity carries an empty map rather
        // than none.
        catelogBillListEntity.setSectionMap(sectionListMap);

        return catelogBillListEntity;
    }

    /**
     * Puts one bill into the first existing section whose time range holds its cash time and adds
     * its cash to that section's day total. Otherwise it opens a new section for that time, seeded
     * with the bill's cash. Example: bills of 12.5 and 7.5 in the same section give one entry with
     * total 20.0 and two bills; a third bill outside it creates a second entry.
     */
    private void groupBillIntoSection(UserBillEntity userBillEntity, LinkedHashMap<SectionEntity, List<UserBillEntity>> sectionListMap) {
        try {
            Set<Map.Entry<SectionEntity, List<UserBillEntity>>> entrySets = sectionListMap.entrySet();
            boolean hasFound = false;
            List<UserBillEntity> list = null;
            SectionEntity catelogSection = null;
            // Sections are matched by time range with isTimeInCurrentSection, so this scans
            // entries instead of looking up a key, and the first match wins.
            for (Map.Entry<SectionEntity, List<UserBillEntity>> entry : entrySets) {
                catelogSection = entry.getKey();
                if (catelogSection.isTimeInCurrentSection(userBillEntity.getCash_time())) {
                    hasFound = true;
                    list = entry.getValue();
                    break;
                }
            }

            if (hasFound) {
                double total_day_cash = catelogSection.getTotal_day_cash();
                catelogSection.setTotal_day_cash(total_day_cash + userBillEntity.getCash());
                list.add(userBillEntity);
            } else {
                List<UserBillEntity> tempList = new ArrayList<>();
                tempList.add(userBillEntity);
                catelogSection = SectionEntity.createByTime(userBillEntity.getCash_time());
                double total_day_cash = catelogSection.getTotal_day_cash();
                catelogSection.setTotal_day_cash(total_day_cash + userBillEntity.getCash());
                sectionListMap.put(catelogSection, tempList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void querySheetExpenseList(final long userSheetId, final long userSheetChildId, final long userId, final String budgetTime, final BudgetDisplayConstract.OnCatelogExpenseGetListener listener) {
        new AsyncTask<Void, Void, SheetExpenseList>() {

            @Override
            protected SheetExpenseList doInBackground(Void... voids) {
                return loadSheetExpenseList(userSheetId, userSheetChildId, userId, budgetTime, listener);
            }

            @Override
            protected void onPostExecute(SheetExpenseList sheetExpenseList) {
                deliver(sheetExpenseList);
            }

            protected void deliver(SheetExpenseList sheetExpenseList) {
                if (listener != null) {
                    listener.onSheetExpenseListGet(sheetExpenseList);
                }
            }
        }.execute();
    }

    /**
     * Builds the month's sheet view: total spend, sheet budget, and one cumulative spend point per
     * day from the month start up to now.
     */
    private SheetExpenseList loadSheetExpenseList(long userSheetId, long userSheetChildId, long userId, String budgetTime, BudgetDisplayConstract.OnCatelogExpenseGetListener listener) {
        SheetExpenseList sheetExpenseList = new SheetExpenseList();
        int days = DateHelper.getDaysInMonth(budgetTime, "yyyyMM");
        sheetExpenseList.setTotal_days(days);
        sheetExpenseList.setBudget_time(budgetTime);
        long startTime = DateHelper.getCurrentMonthStart(budgetTime, "yyyyMM");
        long endTime = DateHelper.getCurrentMonthEnd(budgetTime, "yyyyMM");
        long currentTime = DateHelper.getNowMillis();

        // Month total over the whole range, independent of the daily points below.
        double totalCash = UserBillService.getInstance().sumCashBetween(startTime, endTime, userSheetId, userSheetChildId);
        sheetExpenseList.setCurrent_total_cash(totalCash);

        // The budget record is looked up by sheet child id, budget time and the date format type
        // derived from that time.
        int dateFormatType = DateHelper.getDateFormatType(budgetTime);
        UserBudgetDb budgetDb = UserBudgetService.getInstance().findBudgetByTimeAndType(userSheetChildId, budgetTime, dateFormatType);

        // Without a matching budget record the sheet budget stays at its default.
        if (budgetDb != null) {
            sheetExpenseList.setSheet_budget(budgetDb.getBudget());
        }

        int jz_day = 0;
        List<SheetDateExpense> sheetDateExpenses = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            // Each day is taken as 86400000 ms after the month start; the L suffix keeps i times
            // that in long arithmetic, since int would overflow from i = 25.
            long expenseTime = startTime + i * 86400000L;
            // Days that start after now are not reported, so for the current month the list stops
            // at today, for a past month all days appear, and for a future month none do; jz_day
            // counts the days included.
            if (expenseTime > currentTime) {
                break;
            }
            SheetDateExpense sheetDateExpense = new SheetDateExpense();
            // Each point sums from the month start to the end of day i, so values are running
            // totals: for i = 2 the range is startTime to startTime + 3 × 86400000 − 1, covering
            // the first three days.
            double sheetExpense = UserBillService.getInstance().sumCashBetween(startTime, startTime + (i + 1) * 86400000L - 1, userSheetId, userSheetChildId);
            sheetDateExpense.setIndex(i);
            sheetDateExpense.setCash(sheetExpense);
            // Index i is zero-based while the date text names the calendar day it belongs to.
            sheetDateExpense.setDate_desc(DateHelper.formatTime(expenseTime, "yyyyMMdd"));
            sheetDateExpenses.add(sheetDateExpense);
            jz_day++;
        }
        sheetExpenseList.setJz_days(jz_day);
        sheetExpenseList.setDateExpenseList(sheetDateExpenses);

        return sheetExpenseList;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void queryUserSheetBudget(final long userSheetId, final long userSheetChildId, final long userId, final String budgetTime, final BudgetDisplayConstract.OnCatelogExpenseGetListener listener) {
        // Any exception from the lookup is printed and delivered as a null budget.
        new AsyncTask<Void, Void, UserBudgetDb>() {

            @Override
            protected UserBudgetDb doInBackground(Void... voids) {
                try {
                    return UserBudgetService.getInstance().findBudgetForSheet(userSheetId, userSheetChildId, userId, budgetTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(UserBudgetDb userSheeetBudget) {
                deliver(userSheeetBudget);
            }

            protected void deliver(UserBudgetDb userSheeetBudget) {
                if (listener != null) {
                    listener.onUserSheetBudgetGet(userSheeetBudget);
                }
            }
        }.execute();
    }

    @Override
    public void queryCatelogBudget(long userSheetId, long userSheetChildId, long userId, long catelogId, String budgetTime, BudgetDisplayConstract.OnCatelogExpenseGetListener listener) {
        new AsyncTask<Void, Void, UserCatelogBudgetEntity>() {

            @Override
            protected UserCatelogBudgetEntity doInBackground(Void... voids) {
                // Same month range and service call that loadCatelogBillList uses for its header,
                // delivered without bills.
                long startTime = DateHelper.getCurrentMonthStart(budgetTime, "yyyyMM");
                long endTime = DateHelper.getCurrentMonthEnd(budgetTime, "yyyyMM");
                return UserBillService.getInstance().getCatelogBudget(userSheetId, userSheetChildId, userId, catelogId, startTime, endTime, budgetTime);
            }

            @Override
            protected void onPostExecute(UserCatelogBudgetEntity userCatelogBudget) {
                deliver(userCatelogBudget);
            }

            protected void deliver(UserCatelogBudgetEntity userCatelogBudget) {
                if (listener != null) {
                    listener.onCatelogBudgetGet(userCatelogBudget);
                }
            }
        }.execute();
    }

    /**
     * Nothing to prepare; every query reads on demand.
     */
    @Override
    public void initData() {

    }

}
