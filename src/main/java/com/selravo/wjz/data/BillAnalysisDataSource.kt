/*
 * Builds one shared Summary for a start/end time range from the bill service's cash sums,
 * per-category totals and per-member stats. Category rows begin from the catalog's name-and-icon
 * lookup. They are then stamped with the aggregate's id, count, cash and user id, a cost flag, the
 * CATEGORY type and a pie color chosen by rank index. Member rows come back from the service
 * ready-made and are passed on untouched. Each getData call reassigns every field of the same
 * summary object and returns it, so anyone still holding that object sees the newest range.
 */
package com.selravo.wjz.data

import com.selravo.wjz.R
import com.selravo.wjz.activity.MyApplication
import com.selravo.wjz.db.service.UserBillService
import com.selravo.wjz.db.service.UserSheetCatalogService
import com.selravo.wjz.model.database.UserCatelogNameIconCount
import com.selravo.wjz.ui.view.PieColorUtil
import java.util.ArrayList

/**
 * desc   : 账单分析数据源
 */
class BillAnalysisDataSource : AnalysisDataSource<AnalysisDataSource.Summary<UserCatelogNameIconCount>> {

    val summary: AnalysisDataSource.Summary<UserCatelogNameIconCount> = AnalysisDataSource.Summary()

    override fun getData(startTime: Long, endTime: Long, costType: Int, incomeType: Int): AnalysisDataSource.Summary<UserCatelogNameIconCount> {

        // Every field is reassigned on each call, so no value from a previously queried range
        // survives in the shared summary.
        summary.expense = getCostTotal(startTime, endTime)
        summary.income = getIncomeTotal(startTime, endTime)
        summary.incomeCategories = getCostCategories(startTime, endTime)
        summary.costCategories = getIncomeCategories(startTime, endTime)
        summary.incomeMembers = getCostMembers(startTime, endTime)
        summary.costMembers = getIncomeMembers(startTime, endTime)
        return summary
    }

    fun getIncomeTotal(startTime: Long, endTime: Long): Double {
        // Same service sum as getCostTotal except the final flag is false, which is the only thing
        // this class varies between the income and cost totals.
        return UserBillService.getInstance().sumCash(0, startTime, endTime, false)
    }

    fun getCostTotal(startTime: Long, endTime: Long): Double {
        return UserBillService.getInstance().sumCash(0, startTime, endTime, true)

    }

    /**
     * 获取支出分类排行
     */
    fun getCostCategories(stTime: Long, etTime: Long): List<UserCatelogNameIconCount> {
        // A null or empty result from the service yields an empty list, never null.
        val userCatelogCounts = UserBillService.getInstance().listCatelogTotals(stTime, etTime, true)
        val rlt = ArrayList<UserCatelogNameIconCount>()
        if (userCatelogCounts != null && userCatelogCounts.size > 0) {
            var i = 0
            for (usic in userCatelogCounts) {
                // The lookup supplies name and icon only; the lines after it overwrite the id and
                // numeric fields with this category's aggregate values.
                val usics = UserSheetCatalogService.getInstance().getCatalogNameIcon(usic.catelog1)
                usics.catelogId = usic.catelog1
                usics.count = usic.count
                usics.cash = usic.cash
                usics.uId = usic.uid
                usics.isCost = true
                // i follows the service's row order, so the first category gets color index 0, the
                // second index 1, and so on.
                usics.color = PieColorUtil.getColorForward(MyApplication.getInstance().appContext, i)
                usics.type = UserCatelogNameIconCount.TYPE.CATEGORY
                rlt.add(usics)
                i++
            }
        }
        return rlt
    }

    /**
     * 获取收入分类排行
     */
    fun getIncomeCategories(stTime: Long, etTime: Long): List<UserCatelogNameIconCount> {
        // Mirrors getCostCategories with the cost flag false; besides isCost, the only difference
        // is getColorReverse in place of getColorForward for the same index.
        val userCatelogCounts = UserBillService.getInstance().listCatelogTotals(stTime, etTime, false)
        val rlt = ArrayList<UserCatelogNameIconCount>()
        if (userCatelogCounts != null && userCatelogCounts.size > 0) {
            var i = 0
            for (usic in userCatelogCounts) {
                val usics = UserSheetCatalogService.getInstance().getCatalogNameIcon(usic.catelog1)
                usics.catelogId = usic.catelog1
                usics.count = usic.count
                usics.cash = usic.cash
                usics.uId = usic.uid
                usics.isCost = false
                usics.color = PieColorUtil.getColorReverse(MyApplication.getInstance().appContext, i)
                usics.type = UserCatelogNameIconCount.TYPE.CATEGORY
                rlt.add(usics)
                i++
            }
        }
        return rlt
    }


    /**
     * 获取支出成员分类排行
     */
    fun getCostMembers(stTime: Long, etTime: Long): List<UserCatelogNameIconCount> {
        // The service returns finished UserCatelogNameIconCount rows, so no color or type is set
        // here. The localized no_member string is passed in along with the cost flag true.
        val userCatelogCounts: List<UserCatelogNameIconCount> = UserBillService.getInstance().listMemberStats(stTime, etTime, 0, true, MyApplication.getInstance().appContext.getString(R.string.no_member))
        return userCatelogCounts

    }

    /**
     * 获取收入成员分类排行
     */
    fun getIncomeMembers(stTime: Long, etTime: Long): List<UserCatelogNameIconCount> {
        // Identical to getCostMembers except the flag is false, selecting income.
        val userCatelogCounts: List<UserCatelogNameIconCount> = UserBillService.getInstance().listMemberStats(stTime, etTime, 0, false, MyApplication.getInstance().appContext.getString(R.string.no_member))
        return userCatelogCounts

    }
}
