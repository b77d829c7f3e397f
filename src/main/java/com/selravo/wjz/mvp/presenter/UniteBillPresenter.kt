/*
 * Drives the joint bill statistics screen with the same flow as the personal presenter. Date range
 * changes and refresh events emit a shared QueryInfo into a BehaviorSubject, the data source
 * builds a list of UniteModel on the io scheduler, and the result goes to the fragment on the main
 * thread. Tab changes through selectTabType do not reload; they rebuild the models from the data
 * source with the new types and collapse the list. Results reach the view by casting it to
 * UniteBillFragment, so this presenter must be used with that fragment.
 */
package com.selravo.wjz.mvp.presenter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selravo.wjz.R
import com.selravo.wjz.activity.other.ChartChildActivity
import com.selravo.wjz.cons.AnalyticsEvents
import com.selravo.wjz.data.AnalysisDataSource
import com.selravo.wjz.data.UniteAnalysisDataSource
import com.selravo.wjz.data.UniteAnalysisDataSource.UniteModel
import com.selravo.wjz.fragment.StatisticalAnalysisChild.UniteBillFragment
import com.selravo.wjz.home.point.SkyLineManager
import com.selravo.wjz.model.database.UserCatelogNameIconCount
import com.selravo.wjz.mvp.view.UniteBillAnalysisView
import com.selravo.wjz.other.EventPayload
import com.selravo.wjz.ui.view.SlidingDatePagerView
import com.selravo.wjz.utils.IntentHelper
import com.lanrovan.wjz.common.analytics.EventLogger
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject
import java.util.HashMap

class UniteBillPresenter(view: UniteBillAnalysisView) : StatisticalAnalysisPresenter(view) {
    /**
     * Built from the base start and end times the first time queryInfo is read; later range
     * changes mutate this object.
     */
    private val queryInfoLazy = lazy { initDatePager() }
    private val queryInfoSubject: BehaviorSubject<PersonAnalysisPresenter.QueryInfo> = BehaviorSubject.create()
    /**
     * Both sides start on the member types, and selectTabType may switch them to the category
     * types.
     */
    private var costTabType = AnalysisDataSource.UNITE_COST_MEMBER
    private var incomeTabType = AnalysisDataSource.UNITE_INCOME_MEMBER

    /**
     * selectTabType casts this to UniteAnalysisDataSource, so it must remain that class.
     */
    private val dataSource: AnalysisDataSource<List<UniteModel>> = UniteAnalysisDataSource()

    override fun onCreate() {
        super.onCreate()
        getPresenterType()
    }

    fun initDatePager(): PersonAnalysisPresenter.QueryInfo {
        val queryInfo = PersonAnalysisPresenter.QueryInfo()
        queryInfo.beginTime = startTime
        queryInfo.endTime = endTime
        return queryInfo
    }

    //分类或者成员标签选择
    fun selectTabType(tabType: Int){
       // Only the cost member, cost category, income member and income category types change a
       // field and log events. Any other value leaves both fields as they are, but the code below
       // still rebuilds the models and collapses the groups.
       when {
           tabType == AnalysisDataSource.UNITE_COST_MEMBER ->{
               costTabType = tabType
               EventLogger.logEvent(AnalyticsEvents.groupMemberEvent,"cost")

               // Every branch sends page title 1, with a member or catelog event name.
               SkyLineManager.getInstance ().put("wjz_statanalysis_page_title",1)
                           .sendEvent("wjz_statanalysis_join_member")
           }

           tabType == AnalysisDataSource.COST_CATEGORY ->{
               costTabType = tabType
               EventLogger.logEvent(AnalyticsEvents.groupCategoryEvent,"cost")
               SkyLineManager.getInstance ().put("wjz_statanalysis_page_title",1)
                           .sendEvent("wjz_statanalysis_join_catelog")
           }

           tabType == AnalysisDataSource.UNITE_INCOME_MEMBER -> {
               incomeTabType = tabType
               EventLogger.logEvent(AnalyticsEvents.groupMemberEvent,"income")
               SkyLineManager.getInstance ().put("wjz_statanalysis_page_title",1)
                           .sendEvent("wjz_statanalysis_join_member")
           }

           tabType == AnalysisDataSource.INCOME_CATEGORY -> {
               incomeTabType = tabType
               EventLogger.logEvent(AnalyticsEvents.groupCategoryEvent,"income")
               SkyLineManager.getInstance ().put("wjz_statanalysis_page_title",1)
                           .sendEvent("wjz_statanalysis_join_catelog")
           }
       }
       (view as UniteBillAnalysisView).updateUI((dataSource as UniteAnalysisDataSource).buildModels(costTabType, incomeTabType))
       (view as UniteBillAnalysisView).collapseAllGroup()
    }

    override fun getTitleView(): TextView {
        return view.getView(R.id.tv_unite_data)
    }

    override fun getArrowView(): ImageView {
        return view.getView(R.id.iv_unite_data)
    }

    /**
     * subscribeOn and the first observeOn keep getData on io, and observeOn then moves results to
     * the main thread. Call this once, because each call subscribes again.
     */
    fun getPresenterType() {
        queryInfoSubject
                .observeOn(rx.schedulers.Schedulers.io())
                .map { dataSource.getData(it.beginTime, it.endTime, costTabType, incomeTabType) }
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { data -> (view as UniteBillFragment).updateUI(data) }
    }

    /**
     * Reloads the current range by re-emitting the same query object.
     */
    override fun refreshData() {
        queryInfoSubject.onNext(queryInfo)
    }

    /**
     * Codes 4, 6 and 17 reload; all other codes are ignored.
     */
    override fun onEventMainThread(eventCenter: EventPayload) {
        when (eventCenter.code) {
            4, 6, 17 -> {
                refreshData()
            }
        }
    }

    /**
     * Passes the date type text to the fragment, both as its date type and for its header style.
     */
    override fun onDateTextChanged(dataType: String) {
        (view as UniteBillFragment).changeDateType(dataType)
        (view as UniteBillFragment).updateYearMonthStyle(dataType)
    }

    override fun getDatePanelLayout(): LinearLayout {
        return view.getView(R.id.ll_unite_bill_time)
    }

    override fun getDatePager(): SlidingDatePagerView {
        return view.getView(R.id.sdpv_unite_bill_date)
    }

    /**
     * Updates the shared query in place and emits it, so the next load uses the new range.
     */
    override fun onDateRangeChanged(beginTime: Long, endTime: Long) {
        queryInfo.beginTime = beginTime
        queryInfo.endTime = endTime
        queryInfoSubject.onNext(queryInfo)
    }

    private val queryInfo: PersonAnalysisPresenter.QueryInfo
        get() = queryInfoLazy.value

    override fun shouldRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Starts the child chart with the current range and the tapped item; this map allows null
     * values, unlike the one in the personal presenter.
     */
    fun openChildChart(item: UserCatelogNameIconCount) {
        val parm = HashMap<String, Any?>()
        parm["begin_time"] = queryInfo.beginTime
        parm["end_time"] = queryInfo.endTime
        parm["label_type"] = item
        IntentHelper.startActivityFromContext(context.context, ChartChildActivity::class.java, parm)
    }

}
