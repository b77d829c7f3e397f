/*
 * Loads and saves budgets for the budget setting screen through UserBudgetService and
 * UserBillService, running each read or write in an AsyncTask and passing the result to a listener
 * on the main thread. The category list query pairs the sheet budget for budgetTime with spending
 * from the month before it. Saving writes a list of budget records, then re-reads the sheet budget
 * to report the stored total and status in a Response.
 */
package com.selravo.wjz.budget.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.base.BudgetSetContrast;
import com.selravo.wjz.budget.entity.Response;
import com.selravo.wjz.budget.entity.UserCatelogBillList;
import com.selravo.wjz.budget.entity.UserSheetBudgetEntity;
import com.selravo.wjz.budget.entity.request.BudgetSaveRequest;
import com.selravo.wjz.budget.entity.response.BudgetSaveResponse;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserBudgetService;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.utils.DateHelper;

import java.util.List;

public class BudgetSetModelImpl implements BudgetSetContrast.BudgetSetModel {

    public static final String TAG = BudgetSetContrast.BudgetSetModel.class.getSimpleName();

    /**
     * Used only to read the total budget label from resources.
     */
    private Context context;

    public BudgetSetModelImpl(Context context) {
        this.context = context;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void queryBillBudgetDb(final long userSheetChildId, final String budgetTime, final BudgetSetContrast.OnBudgetDataGetListener listener) {
        // Without a listener no task is started at all, unlike the other queries, which run and
        // discard the result.
        if (listener == null) {
            return;
        }

        new AsyncTask<Void, Void, UserBudgetDb>() {

            @Override
            protected UserBudgetDb doInBackground(Void... voids) {
                // Looks up the sheet budget by sheet child id and budget time only.
                return UserBudgetService.getInstance().findSheetBudgetByTime(userSheetChildId, budgetTime);
            }

            @Override
            protected void onPostExecute(UserBudgetDb userBudgetDb) {
                deliver(userBudgetDb);
            }

            protected void deliver(UserBudgetDb userBudgetDb) {
                if (listener != null) {
                    listener.onBillBudgetDataGet(userBudgetDb);
                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void queryCatelogBudgetList(final long userId, final long userSheetChildId, final String budgetTime, final BudgetSetContrast.OnBudgetDataGetListener listener) {
        new AsyncTask<Void, Void, UserCatelogBillList>() {

            @Override
            protected UserCatelogBillList doInBackground(Void... voids) {
                // The spending range is the month before budgetTime, while the sheet budget is
                // read for budgetTime itself.
                long startTime = DateHelper.getLastMonthStart(budgetTime, "yyyyMM");
                long endTime = DateHelper.getLastMonthEnd(budgetTime, "yyyyMM");

                UserBudgetDb userBudgetDb = UserBudgetService.getInstance().findSheetBudgetByTime(userSheetChildId, budgetTime);
                double totalCash = UserBillService.getInstance().sumCashBetween(startTime, endTime, userId, userSheetChildId);
                UserCatelogBillList userCatelogBillList = UserBillService.getInstance().getCatelogBillList(startTime, endTime, budgetTime, userId, userSheetChildId);
                // The budget is left null both when no record exists and when its status is -1;
                // the label comes from string resources, and a missing record gives budget id 0.
                UserSheetBudgetEntity entity = new UserSheetBudgetEntity.Builder()
                        .setBudget(userBudgetDb != null ? (userBudgetDb.getStatus() == -1 ? null : userBudgetDb.getBudget()) : null)
                        .setName(context.getResources().getString(R.string.label_total_budget))
                        .setTotalCash(totalCash)
                        .setBudgetId(userBudgetDb == null ? 0 : userBudgetDb.getId())
                        .build();
                // If the category list is null, the sheet entity is dropped and null is delivered.
                if (userCatelogBillList != null) {
                    userCatelogBillList.setSheetBudget(entity);
                }

                return userCatelogBillList;
            }

            @Override
            protected void onPostExecute(UserCatelogBillList userCatelogBillList) {
                deliver(userCatelogBillList);
            }

            protected void deliver(UserCatelogBillList userCatelogBillList) {
                if (listener != null) {
                    listener.onCatelogBudgetListGet(userCatelogBillList);
                }
            }
        }.execute();
    }

    /**
     * No setup; queries read on demand.
     */
    @Override
    public void initData() {

    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void saveUserBudgetList(final BudgetSaveRequest request, final List<UserBudgetDb> userBudgetDbList, final BudgetSetContrast.OnSheetBudgetSetListener listener) {
        // The list travels through execute's varargs and arrives as lists[0]; request and listener
        // are captured from the enclosing call.
        new AsyncTask<List<UserBudgetDb>, Void, Response>() {

            @Override
            protected Response doInBackground(final List<UserBudgetDb>... lists) {
                return doSaveBudgets(request, lists);
            }

            @Override
            protected void onPostExecute(Response response) {
                deliver(response);
            }

            protected void deliver(Response response) {
                if (listener != null) {
                    listener.onSheetBudgetSet(response);
                }
            }
        }.execute(userBudgetDbList);
    }

    private Response doSaveBudgets(BudgetSaveRequest request, List<UserBudgetDb>[] lists) {
        List<UserBudgetDb> userBudgetDbList = lists[0];
        // The response echoes the request through applyRequest and is attached to every outcome,
        // success or failure.
        BudgetSaveResponse response = new BudgetSaveResponse().applyRequest(request);

        try {
            UserBudgetService.getInstance().saveBudgets(userBudgetDbList);
        } catch (Exception e) {
            // A failed save returns buildFailure(0, null) right away and skips the re-read.
            e.printStackTrace();
            Response fail = new Response.Builder()
                    .setData(response)
                    .buildFailure(0, null);

            return fail;
        }

        // The sheet budget is read back after saving, so the response reports the stored total and
        // status rather than the submitted values.
        UserBudgetDb userBudgetDb = UserBudgetService.getInstance().findSheetBudgetByTime(request.user_sheet_child_id, request.budget_time);
        Response data = null;
        if (userBudgetDb != null) {
            response.setSheet_total_budget(userBudgetDb.getBudget());
            response.setStatus(userBudgetDb.getStatus());
            data = new Response.Builder()
                    .setData(response)
                    .buildSuccess();

            return data;
        } else {
            data = new Response.Builder()
                    .setData(response)
                    .buildFailure(0, null);

            return data;
        }
    }


}
