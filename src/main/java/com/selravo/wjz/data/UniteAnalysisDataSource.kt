/*
 * Builds the ordered list of row models for a combined income-and-expense analysis screen. The
 * models cover a totals row, then a tab row, a pie row and one row per group, first for spending
 * and then for income. buildTotals runs the bill-service queries once for a time range and keeps
 * the Summary in cachedTotals. loadModels refreshes that cache and builds the rows. buildModels
 * rebuilds the rows from the cache alone, so a tab switch does not query again.
 */
package com.selravo.wjz.data

import android.content.Context
import com.github.mikephil.charting.data.PieEntry
import com.selravo.wjz.R
import com.selravo.wjz.activity.MyApplication
import com.selravo.wjz.db.service.UserBillService
import com.selravo.wjz.model.database.UserCatelogNameIconCount
import com.selravo.wjz.ui.view.PieColorUtil

class UniteAnalysisDataSource : AnalysisDataSource<List<UniteAnalysisDataSource.UniteModel>> {
    /**
     * The third argument becomes costSheetType and the fourth becomes incomeSheetType in
     * loadModels, so these two parameter names only pass values through.
     */
    override fun getData(startTime: Long, endTime: Long, sheetId: Int, tabIndex: Int)= loadModels(startTime, endTime, sheetId, tabIndex)

    /**
     * Holds the single Summary instance that buildTotals fills in place and that buildModels
     * reads; it stays null until the first loadModels call.
     */
    private var cachedTotals: AnalysisDataSource.Summary<BillGroup>? = null

    /**
     * Each service call passes 0 as its first id argument, and the boolean selects cost (true) or
     * income (false).
     */
    private fun sumIncome(startTime: Long, endTime: Long)= UserBillService.getInstance().sumSheetCash(0, startTime, endTime, false)
    private fun sumCost(startTime: Long, endTime: Long)= UserBillService.getInstance().sumSheetCash(0, startTime, endTime, true)
    /**
     * The resource string is the label the service receives for bills without a category; the
     * member lists pass a separate no-member label.
     */
    private fun categoryCostList(startTime: Long, endTime: Long) = UserBillService.getInstance().listCatalogItems(startTime, endTime, 0, true, MyApplication.getInstance().appContext.getString(R.string.no_category))
    private fun categoryIncomeList(startTime: Long, endTime: Long) = UserBillService.getInstance().listCatalogItems(startTime, endTime, 0, false, MyApplication.getInstance().appContext.getString(R.string.no_category))
    private fun memberCostList(startTime: Long, endTime: Long) = UserBillService.getInstance().listShareItems(startTime, endTime, 0, true, MyApplication.getInstance().appContext.getString(R.string.no_member))
    private fun memberIncomeList(startTime: Long, endTime: Long) = UserBillService.getInstance().listShareItems(startTime, endTime, 0, false, MyApplication.getInstance().appContext.getString(R.string.no_member))

    private fun buildTotals(startTime: Long, endTime: Long): AnalysisDataSource.Summary<BillGroup> {
        // After the first call the same Summary object is reused and overwritten, so any caller
        // still holding it sees the new range's values.
        val summary = cachedTotals ?: AnalysisDataSource.Summary<BillGroup>().apply { cachedTotals = this }
        summary.apply {
            expense = sumCost(startTime, endTime)
            income = sumIncome(startTime, endTime)
            // Fields named income* are filled from the cost queries and cost* from the income
            // queries; buildModelsFrom reads them under that same pairing.
            incomeCategories = categoryCostList(startTime, endTime)
            costCategories = categoryIncomeList(startTime, endTime)
            incomeMembers = memberCostList(startTime, endTime)
            costMembers = memberIncomeList(startTime, endTime)
        }
        return summary
    }

    /**
     * Runs every query for the range before building, which also makes buildModels usable
     * afterwards.
     */
    fun loadModels(startTime: Long, endTime: Long, costSheetType: Int, incomeSheetType: Int): List<UniteModel> {
        val totals = buildTotals(startTime, endTime)
        return buildModelsFrom(costSheetType, incomeSheetType, totals)
    }

    fun buildModels(costSheetType: Int, incomeSheetType: Int): List<UniteModel> {
        // Throws NullPointerException if loadModels has never run on this instance.
        val totals = cachedTotals!!
        return buildModelsFrom(costSheetType, incomeSheetType, totals)
    }

    /**
     * Row order is TOTAL, cost TAB, cost PIE, cost groups, income TAB, income PIE, income groups;
     * group rows follow the order the service returned.
     */
    private fun buildModelsFrom(
        costSheetType: Int,
        incomeSheetType: Int,
        totals: AnalysisDataSource.Summary<BillGroup>
    ): List<UniteModel> {
        val list = ArrayList<UniteModel>()
        list.add(UniteModel(UniteModel.UniteModelType.TOTAL, buildTotalData(totals)))

        // The tab index is 0 for the member breakdown and 1 for any other value, so unknown sheet
        // types fall back to categories.
        list.add(UniteModel(UniteModel.UniteModelType.TAB, buildTabData(MyApplication.getInstance().appContext, true, if (costSheetType == AnalysisDataSource.UNITE_COST_MEMBER) 0 else 1)))

        if (costSheetType == AnalysisDataSource.UNITE_COST_MEMBER) {
            // The cost pie uses expense as its maximum, and the income pie below uses income.
            list.add(UniteModel(UniteModel.UniteModelType.PIE, buildPieData(totals.incomeMembers!!, totals.expense, true)))

            totals.incomeMembers!!.forEach {
                list.add(
                    UniteModel(
                        UniteModel.UniteModelType.BILL_GROUP,
                        it
                    )
                )
            }
        } else {
            list.add(UniteModel(UniteModel.UniteModelType.PIE, buildPieData(totals.incomeCategories!!, totals.expense, true)))

            totals.incomeCategories!!.forEach {
                list.add(
                    UniteModel(
                        UniteModel.UniteModelType.BILL_GROUP,
                        it
                    )
                )
            }
        }

        list.add(UniteModel(UniteModel.UniteModelType.TAB, buildTabData(MyApplication.getInstance().appContext, false, if (incomeSheetType == AnalysisDataSource.UNITE_INCOME_MEMBER) 0 else 1)))

        if (incomeSheetType == AnalysisDataSource.UNITE_INCOME_MEMBER) {
            list.add(UniteModel(UniteModel.UniteModelType.PIE, buildPieData(totals.costMembers!!, totals.income, false)))

            totals.costMembers!!.forEach {
                list.add(
                    UniteModel(
                        UniteModel.UniteModelType.BILL_GROUP,
                        it
                    )
                )
            }
        } else {
            list.add(UniteModel(UniteModel.UniteModelType.PIE, buildPieData(totals.costCategories!!, totals.income, false)))

            totals.costCategories!!.forEach {
                list.add(
                    UniteModel(
                        UniteModel.UniteModelType.BILL_GROUP,
                        it
                    )
                )
            }
        }
        return list
    }

    private fun buildTotalData(totals: AnalysisDataSource.Summary<BillGroup>): TotalData {
        // 以收入和支出中较大的一方作为进度基准
        val total = if (totals.balance > 0) totals.income else totals.expense
        // When the base is zero or negative, all three progress values are 0.0 to avoid dividing
        // by zero, and the balance color is the default one.
        if (total > 0) {
            // Example: with income 300, expense 100 and a positive balance the base is 300, so
            // progressIncome is 1.0 and progressCost is about 0.33; a balance of 200 gives
            // progressBalance about 0.67.
            val balanceColorId = if (totals.balance < 0) {
                R.color.color_fec465
            } else {
                R.color.color_409FDB
            }
            return TotalData(
                totals.income / total,
                totals.income,
                totals.expense / total,
                totals.expense,
                totals.balance / total,
                totals.balance,
                balanceColorId
            )
        } else {
            return TotalData(
                0.0, totals.income, 0.0,
                totals.expense, 0.0, totals.balance, R.color.color_409FDB
            )
        }
    }



    private fun buildTabData(
        context: Context,
        isCost: Boolean,
        selectIndex: Int
    ): TabData {
        // Both tab rows share the same title array and differ only in isCost and the selected
        // index.
        val resId = R.array.unite_report_type_titles
        val titles = context.resources.getStringArray(resId)
        return TabData(titles, isCost, selectIndex)
    }

    private fun buildPieData(
        items: List<BillGroup>,
        maxValue: Double,
        isCost: Boolean
    ): PieData {
        // Entries and colors come from PieColorUtil in one call, and highlighting is always turned
        // off here.
        val pieData = PieColorUtil.toPieData(items)
        return PieData(pieData.entrys, pieData.colors, isCost, false, maxValue)
    }

    /**
     * data is untyped, and its runtime class depends on type: TotalData, TabData, PieData or
     * BillGroup.
     */
    data class UniteModel(val type: UniteModelType, val data: Any) {
        enum class UniteModelType { TOTAL, TAB, PIE, BILL_GROUP }
    }

    data class TotalData(
        val progressIncome: Double,
        val totalIncome: Double,
        val progressCost: Double,
        val totalCost: Double,
        val progressBalance: Double,
        val balance: Double,
        val balanceColorId: Int
    )

    data class TabData(
        val data: Array<String>,
        val isCost: Boolean,
        val selectIndex: Int
    )

    data class PieData(
        val entries: List<PieEntry>,
        val colors: List<Int>, val isCost: Boolean, val needHeightLight: Boolean,
        val maxValue: Double
    )

    /**
     * balance is this group's amount, and the time range and isCost are kept so the group can
     * query its own detail bills.
     */
    data class BillGroup(
        val type: BillGroupType,
        val id: Long,
        val icon: String,
        val name: String,
        val balance: Double,
        val count: Int,
        val color: Int,
        val startTime: Long,
        val endTime: Long,
        val isCost: Boolean // true 为支出
    ) {
        enum class BillGroupType { CATEGORY, CHARGE_USER }

        /**
         * The query runs on first access and the result is then kept for the life of this
         * instance, so later bill changes are not reflected.
         */
        val bills: List<UserCatelogNameIconCount> by lazy {
            queryBills()
        }

        /**
         * A category group lists its bills broken down through the by-user query, and a member
         * group lists them through the plain catalog query; both pass fixed literal labels instead
         * of resources.
         */
        fun queryBills() = if (type == BillGroupType.CATEGORY) {
            UserBillService.getInstance().listCatalogStatsByUser(startTime, endTime, 0, id, color, isCost, "无成员")
        } else {
            UserBillService.getInstance().listCatalogStats(startTime, endTime, 0, id, color, isCost, "无类别")
        }
    }
}
