/*
 * Drives the personal statistics screen. Date range changes and refresh events push a QueryInfo
 * into a BehaviorSubject, and its subscriber loads a summary from the repository on the io
 * scheduler. On the main thread it then fills the totals and the cost and income lists. The
 * selected cost and income tab types are fields that the loader reads at load time; onTabSelected
 * changes them and redraws from the repository's summary without a new load. Because the subject
 * keeps its latest query, a query pushed before onCreate subscribes is still loaded.
 */
package com.selravo.wjz.mvp.presenter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selravo.wjz.R
import com.selravo.wjz.activity.other.ChartChildActivity
import com.selravo.wjz.cons.AnalyticsEvents
import com.selravo.wjz.data.AnalysisDataSource
import com.selravo.wjz.data.AnalysisDataSource.Summary
import com.selravo.wjz.data.PersonAnalysisRepository
import com.selravo.wjz.home.point.SkyLineManager
import com.selravo.wjz.model.database.UserCatelogNameIconCount
import com.selravo.wjz.mvp.view.PersonAnalysisView
import com.selravo.wjz.other.EventPayload
import com.selravo.wjz.ui.view.SlidingDatePagerView
import com.selravo.wjz.utils.IntentHelper
import com.lanrovan.wjz.common.analytics.EventLogger
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject
import java.util.HashMap

class PersonAnalysisPresenter(view: PersonAnalysisView) : StatisticalAnalysisPresenter(view) {

    /**
     * Declared as the interface type, but onTabSelected casts it back to PersonAnalysisRepository,
     * so it must stay that class.
     */
    private var dataSource: AnalysisDataSource<Summary<UserCatelogNameIconCount>> = PersonAnalysisRepository()
    /**
     * Built from the base class start and end times the first time queryInfo is read; later date
     * changes mutate this same object.
     */
    private val queryInfoLazy = lazy {
        initDatePager()
    }
    /**
     * Holds the latest QueryInfo; each onNext starts a new load in the pipeline that
     * getPresenterType sets up.
     */
    private val queryInfoSubject: BehaviorSubject<QueryInfo> = BehaviorSubject.create()
    /**
     * The loader reads these tab types on every query, and onTabSelected replaces them.
     */
    private var costTabType = AnalysisDataSource.COST_CATEGORY
    private var incomeTabType = AnalysisDataSource.INCOME_CATEGORY

    override fun onCreate() {
        super.onCreate()

        // Subscribes the loading pipeline; without this call, emitted queries are never loaded.
        getPresenterType()

    }

    /**
     * Serves as the lazy initializer, so it captures startTime and endTime as they are when
     * queryInfo is first read.
     */
    fun initDatePager(): QueryInfo {
        val queryInfo = QueryInfo()
        queryInfo.beginTime = startTime
        queryInfo.endTime = endTime
        return queryInfo
    }

    /**
     * Connects the query subject to the repository and the view. Call it once, because each call
     * adds another subscription and another load per query.
     */
    fun getPresenterType() {

            queryInfoSubject
                    .observeOn(rx.schedulers.Schedulers.io())
                    .map { dataSource.getData(it.beginTime, it.endTime, costTabType, incomeTabType) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { data ->
                        val total: Double =
                                if(data.balance > 0) {data.income}
                                else {data.expense}
                        // total is income when balance is positive and expense otherwise, and all
                        // three ratios are taken against it. Example: income 300, expense 100 and
                        // balance 200 give total 300 and ratios 1.0, 0.33 and 0.67. Income 100,
                        // expense 300 and balance -200 give total 300, ratios 0.33, 1.0 and -0.67,
                        // and the fec465 color.
                        if (total > 0) {
                            val balanceType: Int = if (data.balance < 0) R.color.color_fec465
                            else R.color.color_409FDB
                            (view as PersonAnalysisView).updateTotal(data.income, data.expense, data.balance,
                                    data.income / total, data.expense / total, data.balance / total, balanceType)

                            // The lists are drawn with the tab types that are current when the
                            // result arrives.
                            update(data, costTabType, incomeTabType)
                        } else {
                            (view as PersonAnalysisView).updateTotal(
                                    0.00, 0.00, 0.00,
                                    0.00, 0.00, 0.00, R.color.color_409FDB
                            )
                            // When total is zero or below, the totals show zeros and no division
                            // happens, but the lists are still filled from the summary.
                            update(data, costTabType, incomeTabType)
                        }
                    }
    }

    /**
     * Re-emits the current query so the same range reloads; the lazy query is built here if
     * nothing has read it yet.
     */
    override fun refreshData() {
        queryInfoSubject.onNext(queryInfo)
    }

    /**
     * Only COST_CATEGORY and COST_MEMBER draw anything, and the matching list in the summary must
     * be non-null or the !! throws.
     */
    fun showCostData(data: Summary<UserCatelogNameIconCount>, costTabType: Int) {
        when (costTabType) {
            AnalysisDataSource.COST_CATEGORY -> {
                (view as PersonAnalysisView).
                        updateCost(data.costCategories!!, data.expense)
            }

            AnalysisDataSource.COST_MEMBER -> {
                (view as PersonAnalysisView).
                        updateCost(data.costMembers!!, data.expense)
            }
        }
    }

    /**
     * Same rule as the cost side: only the two income types draw, and the chosen list must be
     * non-null.
     */
    fun showIncomeData(data: Summary<UserCatelogNameIconCount>, incomeTabType: Int) {
        when (incomeTabType) {
            AnalysisDataSource.INCOME_CATEGORY -> {
                (view as PersonAnalysisView).
                        updateIncome(data.incomeCategories!!, data.income)
            }
            AnalysisDataSource.INCOME_MEMBER -> {
                (view as PersonAnalysisView).
                        updateIncome(data.incomeMembers!!, data.income)
            }
        }
    }

    /**
     * Position 0 selects the category tab and 1 the member tab, on the cost or income side; other
     * positions do nothing. It redraws only the affected list from the repository's summary, then
     * logs an analytics event and a SkyLine event with page title 0.
     */
    fun onTabSelected(position: Int, isCost: Boolean) {
        val summary = (dataSource as PersonAnalysisRepository).summary
        when {
            isCost && position == 0 -> {
                costTabType = AnalysisDataSource.COST_CATEGORY
                showCostData(summary, costTabType)
                EventLogger.logEvent(AnalyticsEvents.singleCategoryEvent, "cost")
                //埋点
                SkyLineManager.getInstance().put("wjz_statanalysis_page_title", 0)
                        .sendEvent("wjz_statanalysis_personal_catelog")
            }
            isCost && position == 1 -> {
                costTabType = AnalysisDataSource.COST_MEMBER
                showCostData(summary, costTabType)
                EventLogger.logEvent(AnalyticsEvents.singleMemberEvent, "cost")
                //埋点
                SkyLineManager.getInstance().put("wjz_statanalysis_page_title", 0)
                        .sendEvent("wjz_statanalysis_personal_member")
            }
            !isCost && position == 0 -> {
                incomeTabType = AnalysisDataSource.INCOME_CATEGORY
                showIncomeData(summary, incomeTabType)
                EventLogger.logEvent(AnalyticsEvents.singleCategoryEvent, "income")
                //埋点
                SkyLineManager.getInstance().put("wjz_statanalysis_page_title", 0)
                        .sendEvent("wjz_statanalysis_personal_catelog")
            }
            !isCost && position == 1 -> {
                incomeTabType = AnalysisDataSource.INCOME_MEMBER
                showIncomeData(summary, incomeTabType)
                EventLogger.logEvent(AnalyticsEvents.singleMemberEvent, "income")
                //埋点
                SkyLineManager.getInstance().put("wjz_statanalysis_page_title", 0)
                        .sendEvent("wjz_statanalysis_personal_member")
            }
        }
    }

    /**
     * text must be non-null, or the !! throws.
     */
    override fun onDateTextChanged(text: String?) {
        (view as PersonAnalysisView).updateYearMonthStyle(text!!)
    }

    /**
     * Draws both lists; each one appears only if its type is one that showCostData or
     * showIncomeData handles.
     */
    fun update(summary: Summary<UserCatelogNameIconCount>, costType: Int, incomeType: Int) {
        showCostData(summary, costType)
        showIncomeData(summary, incomeType)
    }

    /**
     * Event codes 4, 6 and 17 reload the current range; all other codes are ignored.
     */
    override fun onEventMainThread(eventCenter: EventPayload) {
        when (eventCenter.code) {
            4, 6, 17 -> refreshData()
        }

    }

    /**
     * Opens the child chart for one item, passing the current begin and end times and the item
     * itself as extras.
     */
    fun openChildChart(item: UserCatelogNameIconCount) {
        val parm = HashMap<String, Any>()
        parm["begin_time"] = queryInfo.beginTime
        parm["end_time"] = queryInfo.endTime
        parm["label_type"]= item
        IntentHelper.startActivityFromContext(context.context, ChartChildActivity::class.java, parm)

    }

    /**
     * These getters give the base class this view's date header, arrow, panel and pager widgets by
     * id.
     */
    override fun getTitleView(): TextView {
        return view
                .getView(R.id.tv_date_top_id)
    }

    override fun getDatePanelLayout(): LinearLayout {
        return view.getView(R.id.ll_time_pick)
    }

    override fun getArrowView(): ImageView {
        return view
                .getView(R.id.iv_date_top_id)
    }

    override fun getDatePager(): SlidingDatePagerView {
        return view.getView(R.id.sdpv_date)
    }

    /**
     * Mutates the shared query in place before emitting it, so the loader reads the new range.
     */
    override fun onDateRangeChanged(beginTime: Long, endTime: Long) {
        queryInfo.beginTime = beginTime
        queryInfo.endTime = endTime
        queryInfoSubject.onNext(queryInfo)
    }

    /**
     * Every read goes through the lazy value, so the same QueryInfo instance comes back each time.
     */
    private val queryInfo: QueryInfo
        get() = queryInfoLazy.value

    override fun shouldRegisterEventBus(): Boolean {
        return true
    }


    /**
     * Mutable begin and end time of a query; UniteBillPresenter uses this class too.
     */
    class QueryInfo {
        var beginTime: Long = 0
        var endTime: Long = 0
    }


}
