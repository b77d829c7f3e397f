/*
 * Builds an analysis summary for one time range from bill records: expense and income totals,
 * per-category breakdowns with pie colours, and per-member breakdowns. getData fills the single
 * Summary held in a field and returns that same instance. Each call therefore overwrites the
 * results seen by anyone still holding an earlier return value. Category rows are assembled here
 * by joining the service's totals with category names and icons, while member rows arrive
 * ready-made from the bill service.
 */
package com.selravo.wjz.data

import com.selravo.wjz.R
import com.selravo.wjz.activity.MyApplication
import com.selravo.wjz.db.service.UserBillService
import com.selravo.wjz.db.service.UserSheetCatalogService
import com.selravo.wjz.model.database.UserCatelogNameIconCount
import com.selravo.wjz.ui.view.PieColorUtil

internal class PersonAnalysisRepository : AnalysisDataSource<AnalysisDataSource.Summary<UserCatelogNameIconCount>> {
    /**
     * Created once per repository and mutated in place by every getData call.
     */
    val summary = AnalysisDataSource.Summary<UserCatelogNameIconCount>()
    public override fun getData(timeMin: Long, timeMax: Long, tm: Int, catelog: Int): AnalysisDataSource.Summary<UserCatelogNameIconCount> {
        summary.expense = getExpenseTotal(timeMin, timeMax)
        summary.income = getIncomeTotal(timeMin, timeMax)
        summary.costCategories = getExpenseCategories(timeMin, timeMax)
        summary.incomeCategories = getIncomeCategories(timeMin, timeMax)
        summary.costMembers = getMemberExpenses(timeMin, timeMax)
        summary.incomeMembers = getMemberIncomes(timeMin, timeMax)
        return summary
    }

    fun getIncomeTotal(startTime: Long, endTime: Long): Double {
        // The boolean picks expense (true) or income (false). The same flag is used by
        // listCatelogTotals and listMemberStats.
        return UserBillService.getInstance().sumCash(0L, startTime, endTime, false)
    }

    /**
     * Same query as getIncomeTotal but with the flag set to expense.
     */
    fun getExpenseTotal(startTime: Long, endTime: Long): Double {
        return UserBillService.getInstance().sumCash(0L, startTime, endTime, true)
    }

    fun getExpenseCategories(startTime: Long, endTime: Long): List<UserCatelogNameIconCount> {
        val expenseArray = UserBillService.getInstance().listCatelogTotals(startTime, endTime, true)
        val result = ArrayList<UserCatelogNameIconCount>()
        // A null or empty service result yields an empty list, never null.
        if (expenseArray != null && expenseArray.size > 0) {
            for ((idx, item) in expenseArray.withIndex()) {
                val userSheetInfoClass = item
                // Name and icon are looked up by catelog1, then the returned object is filled with
                // that category's aggregated count, cash and uid from the bill row.
                val catalog = UserSheetCatalogService.getInstance().getCatalogNameIcon(userSheetInfoClass.catelog1)
                catalog.setCatelogId(userSheetInfoClass.catelog1)
                catalog.setCount(userSheetInfoClass.count)
                catalog.setCash(userSheetInfoClass.cash)
                catalog.setUId(userSheetInfoClass.uid)
                catalog.setIsCost(true)
                // Colour depends only on position in the service's result order: the first
                // category gets index 0, the second index 1, and so on. Reordering the query
                // therefore changes the colours.
                catalog.setColor(PieColorUtil.getColorForward(MyApplication.getInstance().appContext, idx))
                catalog.setType(UserCatelogNameIconCount.TYPE.CATEGORY)
                result.add(catalog)
            }
        }
        return result
    }
    /**
     * Mirrors getExpenseCategories with the flag false, isCost false and a different palette walk.
     */
    fun getIncomeCategories(startTime: Long, endTime: Long): List<UserCatelogNameIconCount> {
        val incomeArray = UserBillService.getInstance().listCatelogTotals(startTime, endTime, false)
        val result = ArrayList<UserCatelogNameIconCount>()
        if (incomeArray != null && incomeArray.size > 0) {
            for ((idx, item) in incomeArray.withIndex()) {
                val userSheetInfoClass = item
                val catalog = UserSheetCatalogService.getInstance().getCatalogNameIcon(userSheetInfoClass.catelog1)
                catalog.setCatelogId(userSheetInfoClass.catelog1)
                catalog.setCount(userSheetInfoClass.count)
                catalog.setCash(userSheetInfoClass.cash)
                catalog.setUId(userSheetInfoClass.uid)
                catalog.setIsCost(false)
                // Unlike the expense list, the colour for the same index comes from
                // getColorReverse.
                catalog.setColor(PieColorUtil.getColorReverse(MyApplication.getInstance().appContext, idx))
                catalog.setType(UserCatelogNameIconCount.TYPE.CATEGORY)
                result.add(catalog)
            }
        }
        return result
    }
    fun getMemberExpenses(startTime: Long, endTime: Long): List<UserCatelogNameIconCount> {
        // Both member methods pass 0 and the localized no_member string straight through to the
        // service and differ only in the expense flag.
        return UserBillService.getInstance().listMemberStats(startTime, endTime, 0, true,MyApplication.getInstance().appContext.getString(R.string.no_member))
    }
    fun getMemberIncomes(startTime: Long, endTime: Long): List<UserCatelogNameIconCount> {
        return UserBillService.getInstance().listMemberStats(startTime, endTime, 0, false,MyApplication.getInstance().appContext.getString(R.string.no_member))
    }


}
