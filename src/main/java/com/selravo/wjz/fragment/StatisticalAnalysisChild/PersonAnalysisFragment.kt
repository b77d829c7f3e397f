/*
 * Shows a personal income and expense analysis. A presenter supplies totals and per-category
 * lists, and the fragment renders them as three summary bars, two pie charts and two stacked lists
 * of horizontal bars. Setup runs once from onActivityCreated through onFirstVisible, which wires
 * the date panel, the year/month buttons and the two tab layouts to presenter calls and analytics
 * events. onVisible and onInvisible keep isResumed in step, so the event handler only asks for a
 * refresh while the page is shown. The presenter is created lazily and registered in initData, and
 * list rendering also reads and clears its sheet-changed state.
 */
package com.selravo.wjz.fragment.StatisticalAnalysisChild

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.selravo.wjz.R
import com.selravo.wjz.fragment.BaseFragment
import com.selravo.wjz.home.point.SkyLineManager
import com.selravo.wjz.model.database.UserCatelogNameIconCount
import com.selravo.wjz.mvp.presenter.DataPickerViewPresenter
import com.selravo.wjz.mvp.presenter.PersonAnalysisPresenter
import com.selravo.wjz.mvp.view.PersonAnalysisView
import com.selravo.wjz.other.EventPayload
import com.selravo.wjz.other.ShareImageHelper
import com.selravo.wjz.ui.view.HorizontallyBarWithInfoLayout
import com.selravo.wjz.ui.view.PieColorUtil
import com.selravo.wjz.ui.view.WPieChart
import com.selravo.wjz.ui.view.WTabLayout
import com.selravo.wjz.utils.NumberUtils
import com.selravo.wjz.utils.StringUtil
import com.lanrovan.wjz.common.analytics.EventLogger
import kotlinx.android.synthetic.main.fragment_person_analysis.*

class PersonAnalysisFragment : BaseFragment(), PersonAnalysisView {
    // Each amount is formatted with the wan-unit helper, trailing zeros are trimmed, and the bar's
    // progress is set. Safe calls skip any bar that is null. Only the balance bar is recolored,
    // from a resource id chosen by the presenter, and only while the fragment has a context.
    override fun updateTotal(income: Double, cost: Double, balance: Double,
                             progressIncome: Double, progressCost: Double, progressBalance: Double,
                             balanceColorId: Int) {
        gbl_in?.let {
            it.value = NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(income))
            it.progress = progressIncome
        }
        gbl_out?.let {
            it.value = NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(cost))
            it.progress = progressCost
        }
        gbl_last?.let {
            context?.let { c ->
                it.setColor(ContextCompat.getColor(c, balanceColorId))
            }
            it.value = NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(balance))
            it.progress = progressBalance
        }
    }


    // Cost data drives the expense pie and the cost bar list. Passing true selects the red center
    // style and the cost palette.
    override fun updateCost(costs: List<UserCatelogNameIconCount>?, totalCost: Double) {
        setPieChartData(pc_out, costs, totalCost, true)
        setBarLayoutData(ll_cost_hbwil_layout, costs, totalCost, true);
    }

    override fun updateIncome(incomes: List<UserCatelogNameIconCount>?, totalIncome: Double) {
        // Mirrors updateCost for income. Passing false selects the green center style and the
        // income palette.
        setPieChartData(pc_in!!, incomes, totalIncome, false)
        setBarLayoutData(ll_income_hbwil_layout, incomes, totalIncome, false)
    }

    /**
     * 收到事件码 315 时标记数据变化, 可见时重新加载
     */
    override fun onEventMainThread(eventCenter: EventPayload) {
        // Only code 315 is handled. The presenter's period is reset at once, but when the page is
        // hidden the reload waits for onVisible.
        if (eventCenter.getCode() == 315) {
            mPresenter.resetToCurrentMonth()
            if (isResumed) {
                mPresenter.refreshView()
            }
        }

    }

    /**
     * 设置图表的数据
     */
    fun setPieChartData(pieChart : WPieChart, list : List<UserCatelogNameIconCount>?, total : Double, isCost : Boolean) {
        // The center text combines a localized total label with the total, styled red for costs
        // and green for income.
        val content = StringUtil.buildLabelSpan(context, if (isCost)
            context?.resources?.getString(R.string.total_cost) else
            context?.resources?.getString(R.string.total_income), total, if (isCost)
            R.style.chart_center_txt_red_style else
            R.style.chart_center_txt_green_style)
        pieChart.setCenterText(content)
        pieChart.setDatainvalidateView(list, isCost)

    }

    /**
     * 设置具体的分析的条目
     */
    fun setBarLayoutData(mLl_hbwil_layout : LinearLayout, list : List<UserCatelogNameIconCount>?, total : Double, isCost : Boolean) {
        // Old rows are removed first, so a null list leaves the section empty rather than showing
        // stale rows.
        mLl_hbwil_layout.removeAllViews()
        if (list == null) {
            return
        }
        // The row position picks the fallback palette color, so row order matters: row 0 takes the
        // first fallback color.
        var index = 0

        list.forEach { item ->
            val view = LayoutInflater.from(context).inflate(R.layout.horizontally_bar_with_info_view, null)
            val gbwil = view.findViewById<HorizontallyBarWithInfoLayout>(R.id.gbwil_bar)!!
            context?.let {
                // A positive stored color wins. A value of 0 or below falls back to PieColorUtil,
                // chosen by row index and cost/income kind.
                gbwil.setColor(if (item.getColor() > 0) {
                    item.getColor()
                } else {
                    PieColorUtil.getColor(it, index, isCost)
                })
            }
            // Each item's totalValue is overwritten with this section's total before the share is
            // computed, which changes the caller's objects. Example: cash 25.0 over a total of
            // 100.0 gives 0.25. A zero total gives NaN or Infinity under Double division.
            item.totalValue = total
            gbwil.setContent(item.iconId, item.catelogName,
                    item.count.toString() + context?.getString(R.string.num_pen),
                    item.cash, (item.cash) / item.totalValue)

            mLl_hbwil_layout.addView(view)
            // Tapping a row hands its item to the presenter to open the child chart.
            gbwil.setOnClickListener {
                mPresenter.openChildChart(item)
            }

            // When the presenter flags a sheet change, the flag is cleared once a row is drawn
            // whose UId and cost/income kind match the current sheet. If no row matches, the flag
            // stays set.
            if ((mPresenter as DataPickerViewPresenter).isSheetChanged()) {
                if (mPresenter.getSheet()!!.getUId() == item.getUId()
                        && mPresenter.getSheet()!!.getIsCost() == item.getIsCost()) {
                    mPresenter.clearSheetChanged()
                }
            }
            index++
        }

    }

    override fun shareAsImage() {
        // Captures the scroll view together with the rl container from the host activity. Both ids
        // must exist in that activity's layout, or the !! throws.
        val activity = host as Activity
        val rl = activity.findViewById<RelativeLayout>(R.id.rl)!!
        val sl = activity.findViewById<ScrollView>(R.id.scl_list)!!

        ShareImageHelper.shareScrollView(host.context,sl,rl)
    }

    // Built on first access with this fragment as its view, and registered with the base class in
    // initData.
    private val mPresenter: PersonAnalysisPresenter by lazy {
        PersonAnalysisPresenter(this)
    }

    /**
     * 是否可见
     */
    private var isResumed = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_person_analysis
    }

    // Turning this on lets onEventMainThread receive payloads.
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun needUpdateNavigationBarOnCreate(): Boolean {
        return false
    }

    override fun initData() {
        setPresenter(mPresenter)
    }

    // The flag is set before refreshing, so a 315 event that arrives later reloads immediately.
    override fun onVisible() {
        super.onVisible()
        isResumed = true
        mPresenter.refreshView()
    }

    override fun onInvisible() {
        super.onInvisible()
        isResumed = false
        // Leaving the page also closes the date panel.
        mPresenter.hideDatePanel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The one-time wiring runs here, after the view exists, rather than on the first
        // onVisible.
        onFirstVisible()
    }

    override fun updateYearMonthStyle(type: String) {
        // YEAR and MONTH show the year/month switch and highlight the matching button. WEEK and
        // DATE hide the switch, and DATE uses no unit prefix. Any other string changes nothing.
        when (type) {
            "YEAR" -> {
                selectYear()
                setUnitTitles("年")
                ll_select_date.visibility = View.VISIBLE

            }

            "MONTH" -> {
                selectMonth()
                setUnitTitles("月")
                ll_select_date.visibility = View.VISIBLE
            }

            "WEEK" -> {
                setUnitTitles("周")
                ll_select_date.visibility = View.GONE

            }

            "DATE" -> {
                setUnitTitles("")
                ll_select_date.visibility = View.GONE

            }
        }
    }

    /*
    * 设置标题 In、Out、Last
    *
    * @param type 标题前缀的时间单位, 如月、年
    */
    fun setUnitTitles(type: String) {
        // Each title is the unit prefix followed by a localized label. An empty prefix leaves just
        // the label.
        gbl_in.title = type + context?.resources?.getString(R.string.income)
        gbl_out.title = type + context?.resources?.getString(R.string.cash)
        gbl_last.title = type + context?.resources?.getString(R.string.last)
    }

    fun onFirstVisible() {
        // Toggles the date panel using the ll_date and arrow ids, then logs the click to both
        // analytics channels.
        rl_date.findViewById<LinearLayout>(R.id.ll_date)!!.setOnClickListener {
            mPresenter.toggleDatePanel(R.id.ll_date,R.id.iv_date_top_id)

            trackEvent("PeriodChoose_Click")
            SkyLineManager.getInstance().put("wjz_statanalysis_page_title",0
            ).sendEvent("wjz_statanalysis_personal_periodchoose")
        }

        // Tapping the picker area closes the date panel only if it is open.
        ll_time_pick.setOnClickListener {
            mPresenter.hideDatePanelIfShown()
        }
        // Each year/month button updates its own highlight first, then moves the presenter to the
        // current period and reports the new style.
        rl_date.findViewById<LinearLayout>(R.id.ll_select_date)!!.findViewById<TextView>(R.id.btn_year)!!.setOnClickListener {
            selectYear()
            mPresenter.selectCurrentYear()
            mPresenter.onDateTextChanged("YEAR")
            trackEvent("ChartYear_Click")

            SkyLineManager.getInstance().put("wjz_button_title","年")
                    .put("wjz_statanalysis_page_title",0).sendEvent("wjz_statanalysis_personal_yearormonth")
        }

        rl_date.findViewById<LinearLayout>(R.id.ll_select_date)!!.findViewById<TextView>(R.id.btn_month)!!.setOnClickListener {
            selectMonth()
            mPresenter.selectCurrentMonth()
            mPresenter.onDateTextChanged("MONTH")
            trackEvent("ChartMonth_Click")

            SkyLineManager.getInstance().put("wjz_button_title","月")
                    .put("wjz_statanalysis_page_title",0).sendEvent("wjz_statanalysis_personal_yearormonth")

        }

        // The initial state is monthly: month titles are shown and the month button is
        // highlighted.
        setUnitTitles("月")
        selectMonth()

        context?.let {
            gbl_in.setColor(ContextCompat.getColor(it, R.color.color_40c1aa))
            gbl_out.setColor(ContextCompat.getColor(it, R.color.color_ff5a5b))
            gbl_last.setColor(ContextCompat.getColor(it, R.color.color_409FDB))
        }

        pc_in.setHighHeight()
        pc_out.setHighHeight()

        // Both tab layouts use the same titles. The boolean tells the presenter whether the cost
        // (true) or income (false) section changed.
        tlCostTypeTitle.setTabs(resources.getStringArray(R.array.person_report_type_titles))
        tlCostTypeTitle.setOnTabSelectedListener(object : WTabLayout.OnTabSelectedListener {
            override fun onTabSelected(position: Int) {
                mPresenter.onTabSelected(position, true)
            }
        })

        tlIncomeTypeTitle.setTabs(resources.getStringArray(R.array.person_report_type_titles))
        tlIncomeTypeTitle.setOnTabSelectedListener(object : WTabLayout.OnTabSelectedListener {
            override fun onTabSelected(position: Int) {
                mPresenter.onTabSelected(position, false)
            }
        })
    }

    private fun trackEvent(actionId: String) {
        // Every tracked action carries the presenter's sheet template id as a string.
        val data = HashMap<String, String?>()
        data.put("sheet_templete_id", mPresenter.getSheetTempleteId().toString())
        EventLogger.logEvent(actionId, data)
    }

    /**
     * 年月选择按钮的选中状态与文字颜色
     */
    private fun selectMonth() {
        // Selection state and text color are set together: the chosen button turns white and the
        // other takes color_666666. The colors are skipped when there is no context.
        rl_date.findViewById<LinearLayout>(R.id.ll_select_date)!!.findViewById<TextView>(R.id.btn_year)!!.setSelected(false)
        rl_date.findViewById<LinearLayout>(R.id.ll_select_date)!!.findViewById<TextView>(R.id.btn_month)!!.setSelected(true)
        context?.run {
            rl_date.findViewById<LinearLayout>(R.id.ll_select_date)!!.findViewById<TextView>(R.id.btn_year)!!.setTextColor(ContextCompat.getColor(this,R.color.color_666666))
            rl_date.findViewById<LinearLayout>(R.id.ll_select_date)!!.findViewById<TextView>(R.id.btn_month)!!.setTextColor(ContextCompat.getColor(this,R.color.white))
        }
    }

    // Mirror of selectMonth with the roles of the two buttons swapped.
    private fun selectYear() {
        rl_date.findViewById<LinearLayout>(R.id.ll_select_date)!!.findViewById<TextView>(R.id.btn_year)!!.setSelected(true)
        rl_date.findViewById<LinearLayout>(R.id.ll_select_date)!!.findViewById<TextView>(R.id.btn_month)!!.setSelected(false)
        context?.run {
            rl_date.findViewById<LinearLayout>(R.id.ll_select_date)!!.findViewById<TextView>(R.id.btn_year)!!.setTextColor(ContextCompat.getColor(this,R.color.white))
            rl_date.findViewById<LinearLayout>(R.id.ll_select_date)!!.findViewById<TextView>(R.id.btn_month)!!.setTextColor(ContextCompat.getColor(this,R.color.color_666666))
        }
    }

    /**
     * 方便直接调用findviewByid()方法
     */
    override fun <T : View> getView(viewId: Int): T {
        // Searches from the root view and throws through !! when the id is absent, so callers
        // always receive a non-null T.
        return getRootView().findViewById<T>(viewId)!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
