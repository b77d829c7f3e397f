/*
 * Builds the Bundle that opens the budget screen for one account sheet, choosing the tab and the
 * budget query parameters. It starts from this month's spend and income, then looks for budgets.
 * With none for the sheet, the set-up tab opens. With one for this month, the detail tab shows it.
 * Otherwise the previous month's budget or a draft for this month is used.
 */
package com.selravo.wjz.shoplist.data;

import android.os.Bundle;

import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserBudgetService;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.shoplist.fragment.BudgetDetailDisplayFragment;
import com.selravo.wjz.shoplist.fragment.BudgetSetFragment;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.List;

/**
 * 预算启动的时候，参数设置的类
 */

public class BudgetBundle {

    public static Bundle generate(long user_sheet_id) {

        Bundle bundle = new Bundle();

        long currentTime = System.currentTimeMillis();

        String month = DateHelper.formatMonth(currentTime);

        // 构建 参数 开始和结束
        RespMonthStatClass monthSmartData = new RespMonthStatClass();

        monthSmartData.setMonth(month);

        long start_month = DateHelper.getMonthStartTime(currentTime);
        long end_month = DateHelper.getMonthEndTime(currentTime);

        //计算花费
        double cash = UserBillService.getInstance().sumSheetCash(0, start_month, end_month, true);

        // 计算收入
        double income = UserBillService.getInstance().sumSheetCash(0, start_month, end_month, false);

        monthSmartData.setCost(cash);
        monthSmartData.setIncome(income);

        monthSmartData.setStart_time(start_month);
        monthSmartData.setEnd_time(end_month);

        // Default parameters, kept whenever no branch below replaces them, as in the two
        // set-up-tab branches at the end.
        bundle.putSerializable("budget_query_params", monthSmartData.createBudgetMonthParams(0));

        int type = DateHelper.getMonthType(month);
        long uid = UserInfoUtil.getInstance().getUid();

        List<UserBudgetDb> list = UserBudgetService.getInstance().findBudgetsBySheet(user_sheet_id, 0, uid);

        // A null or empty result means the sheet has no budgets, so only the set-up tab is chosen
        // and the default parameters stay.
        if (list != null && list.size() != 0) {

            long thisMonth = DateHelper.parseTime(month, "yyyyMM");
            boolean isCurrentMonthBeforeAutoOpenMonth = DateHelper.isBeforeCurrentMonth(month);


            UserBudgetDb monthBudget = UserBudgetService.getInstance().findBudgetByTimeAndType(0, month, type);

            if (monthBudget != null) {

                long timestamp = thisMonth;

                String numberMonth = DateHelper.formatMonth(timestamp);

                bundle.putSerializable("budget_query_params", createBudgetQueryParams(numberMonth, uid, user_sheet_id));
                bundle.putString("bundle_key_tab_tag", BudgetDetailDisplayFragment.getFragmentTag());
            } else if (!isCurrentMonthBeforeAutoOpenMonth) {

                // One millisecond before thisMonth; when thisMonth is the first instant of the
                // month, this formats as the previous month, so a parsed start of March gives
                // February.
                String lastModelMonth = DateHelper.formatMonth(thisMonth - 1);
                int smsgType = DateHelper.getMonthType(lastModelMonth);

                UserBudgetDb mDraftBudget = UserBudgetService.getInstance().findBudgetByTimeAndType(0, lastModelMonth, smsgType);

                // A budget from last month exists, so the detail tab opens on last month's budget.
                if (mDraftBudget != null) {
                    bundle.putSerializable("budget_query_params", createBudgetQueryParams(lastModelMonth, uid, user_sheet_id));
                    bundle.putString("bundle_key_tab_tag", BudgetDetailDisplayFragment.getFragmentTag());
                } else {

                    // No budget last month either, so the set-up tab opens on a draft for the
                    // current month, with request code 1002 and the history flag set because the
                    // sheet has other budgets.
                    long draftMonthVal = thisMonth;

                    String draftMonth = DateHelper.formatMonth(draftMonthVal);

                    bundle.putSerializable("budget_query_params", createBudgetQueryParams(draftMonth, uid, user_sheet_id));
                    bundle.putInt("request_code", 1002);
                    bundle.putString("bundle_key_tab_tag", BudgetSetFragment.getFragmentName());
                    bundle.putBoolean("bundle_key_has_history_budget", true);
                }
            } else {
                // Reached when isBeforeCurrentMonth reports true for this month: the set-up tab
                // opens with the history flag, and the default parameters from above are kept.
                bundle.putString("bundle_key_tab_tag", BudgetSetFragment.getFragmentName());
                bundle.putBoolean("bundle_key_has_history_budget", true);

            }

        } else {
            bundle.putString("bundle_key_tab_tag", BudgetSetFragment.getFragmentName());
        }

        return bundle;
    }

    /**
     * Fills the query for one month string of a sheet, always with child sheet id 0.
     */
    public static BudgetQueryParams createBudgetQueryParams(String budget_time, long uid, long user_sheet_id) {
        BudgetQueryParams params = new BudgetQueryParams();
        params.budget_time = budget_time;
        params.uid = uid;
        params.user_sheet_child_id = 0L;
        params.user_sheet_id = user_sheet_id;
        return params;
    }


}
