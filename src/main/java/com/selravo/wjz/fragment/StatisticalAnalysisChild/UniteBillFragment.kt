/*
 * Shows a combined bill analysis as an expandable list whose data and date range come from
 * UniteBillPresenter. The presenter pushes results back through the view callbacks: rows go to the
 * adapter, the date type is set, and the year/month tabs are shown or hidden. Click listeners are
 * wired in onActivityCreated. Visibility changes refresh the presenter or hide its date panel. An
 * event bus payload with code 315 resets the range to the current month.
 */
package com.selravo.wjz.fragment.StatisticalAnalysisChild

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import com.selravo.wjz.R
import com.selravo.wjz.adapter.UniteBillAdapter
import com.selravo.wjz.data.UniteAnalysisDataSource
import com.selravo.wjz.fragment.BaseFragment
import com.selravo.wjz.home.point.SkyLineManager
import com.selravo.wjz.mvp.presenter.UniteBillPresenter
import com.selravo.wjz.mvp.view.UniteBillAnalysisView
import com.selravo.wjz.other.EventPayload
import com.selravo.wjz.other.ShareImageHelper
import kotlinx.android.synthetic.main.fragment_unite_bill.*
import kotlinx.android.synthetic.main.fragment_unite_bill.view.*

class UniteBillFragment : BaseFragment(), UniteBillAnalysisView {

    // Created on first use; initData registers it with the base class through setPresenter.
    private val mPresenter by lazy { UniteBillPresenter(this) }
    // The context!! call throws if the adapter is first touched while the fragment is detached. It
    // is first used in onFirstVisible, once the activity exists.
    private val uniteAdapter by lazy { UniteBillAdapter(context!!) }

    // The adapter outlives the view, so its tab subject is subscribed to only once.
    private var dateSubjectSubscribed = false

    // True between onVisible and onInvisible. onEventMainThread reads it to decide whether to
    // refresh right away.
    private var resumed = false

    override fun initData() {
        setPresenter(mPresenter)
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_unite_bill
    }

    override fun needUpdateNavigationBarOnCreate() = false

    override fun onVisible() {
        super.onVisible()
        resumed = true
        // Every time the fragment becomes visible it refreshes, which also picks up a reset that
        // arrived while it was hidden.
        mPresenter.refreshView()
    }

    override fun onInvisible() {
        super.onInvisible()
        resumed = false
        // Closes the date panel so it is not left open when the user returns.
        mPresenter.hideDatePanel()
    }

    override fun <T : View> getView(viewId: Int): T {
        // The !! throws if the id is not under the root view.
        return getRootView().findViewById<T>(viewId)!!
    }

    override fun updateUI(data: List<UniteAnalysisDataSource.UniteModel>) {
        uniteAdapter.setData(data)
    }

    override fun changeDateType(data: String) {
        uniteAdapter.dateType = data
    }

    override fun updateYearMonthStyle(data: String) {
        // "YEAR" and "MONTH" show the selector and highlight the matching tab. Any other value,
        // such as a custom range, hides the selector entirely.
        if (data == "YEAR") {
            ll_unite_select_date.visibility = View.VISIBLE
            selectYearTab()
        }else if (data == "MONTH") {
            ll_unite_select_date.visibility = View.VISIBLE
            selectMonthTab()
        }else {
            ll_unite_select_date.visibility = View.GONE
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onFirstVisible()
    }

    // Runs each time the view is created, so listeners are attached to the new views every time.
    // The adapter subscription is guarded by dateSubjectSubscribed because the adapter is kept.
    fun onFirstVisible() {
        ll_unite_date.setOnClickListener {
            mPresenter.toggleDatePanel(R.id.rl_unite_date, R.id.iv_unite_data)
            SkyLineManager.getInstance().put("wjz_statanalysis_page_title", 1)
                    .sendEvent("wjz_statanalysis_personal_periodchoose")
        }
        ll_unite_bill_time.setOnClickListener {
            mPresenter.hideDatePanelIfShown()
        }
        rl_unite_date.rl_unite_date_center.ll_unite_select_date.btn_uni_year.setOnClickListener {
            mPresenter.selectCurrentYear()
            // The adapter's date type is updated here as well as by the presenter, so the rows
            // show the new period label right away.
            changeDateType("YEAR")
            selectYearTab()
            SkyLineManager.getInstance().put("wjz_button_title", "年")
                    .put("wjz_statanalysis_page_title", 1)
                    .sendEvent("wjz_statanalysis_personal_yearormonth")
        }

        rl_unite_date.rl_unite_date_center.ll_unite_select_date.btn_uni_moth.setOnClickListener {
            mPresenter.selectCurrentMonth()
            changeDateType("MONTH")
            selectMonthTab()
            SkyLineManager.getInstance().put("wjz_button_title", "月")
                    .put("wjz_statanalysis_page_title", 1)
                    .sendEvent("wjz_statanalysis_personal_yearormonth")
        }

        elUniteList.setAdapter(uniteAdapter)
        elUniteList.setOnChildClickListener { expandableListView, view, groupPosition, childPosition, l ->
            val selectBillType = uniteAdapter.getBill(groupPosition, childPosition)
            mPresenter.openChildChart(selectBillType)
            // Returning true marks the click as handled by the list.
            true
        }
        // Tab taps from the adapter pick the cost or income tab type.
        if (!dateSubjectSubscribed) {
            dateSubjectSubscribed = true
            uniteAdapter.dateSubject.subscribe { index ->
                mPresenter.selectTabType(index)
            }
        }
        // Each new view starts on the month tab, matching the presenter's month default.
        selectMonthTab()
    }

    // The selected state and text colour are set together. Colours are skipped when there is no
    // context, but the selected state is still set.
    private fun selectYearTab() {
        rl_unite_date.rl_unite_date_center.ll_unite_select_date.btn_uni_year.isSelected = true
        rl_unite_date.rl_unite_date_center.ll_unite_select_date.btn_uni_moth.isSelected = false
        context?.let {
            rl_unite_date.rl_unite_date_center.ll_unite_select_date.btn_uni_year.setTextColor(ContextCompat.getColor(it, R.color.white))
            rl_unite_date.rl_unite_date_center.ll_unite_select_date.btn_uni_moth.setTextColor(ContextCompat.getColor(it, R.color.color_666666))
        }
    }

    private fun selectMonthTab() {
        rl_unite_date.rl_unite_date_center.ll_unite_select_date.btn_uni_year.isSelected = false
        rl_unite_date.rl_unite_date_center.ll_unite_select_date.btn_uni_moth.isSelected = true
        context?.let {
            rl_unite_date.rl_unite_date_center.ll_unite_select_date.btn_uni_year.setTextColor(ContextCompat.getColor(it, R.color.color_666666))
            rl_unite_date.rl_unite_date_center.ll_unite_select_date.btn_uni_moth.setTextColor(ContextCompat.getColor(it, R.color.white))
        }

    }

    override fun collapseAllGroup() {
        // Gathers the expanded positions first, then collapses them in a second pass.
        val shouldClose = IntRange(0, uniteAdapter.groupCount).filter { pos -> elUniteList.isGroupExpanded(pos) }
        for (pos in shouldClose) {
            elUniteList.collapseGroup(pos)
        }
    }

    override fun onEventMainThread(eventCenter: EventPayload) {
        if (eventCenter.code == 315) {
            mPresenter.resetToCurrentMonth()
            // If the fragment is hidden, the refresh waits for onVisible.
            if (resumed){
                mPresenter.refreshView()
            }
        }
    }

    override fun shareAsImage() {
        // Shares the list together with the date header, so the image shows which period it
        // covers.
        ShareImageHelper.shareListView(host.context, elUniteList, rl_unite_date)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
