/*
 * Shows the bills behind one chart category for a time range. onCreate reads the begin and end
 * times and a UserCatelogNameIconCount label from the intent extras, turns them into a
 * BillQueryReq, and hosts an AccountFragment configured with that query. The presenter receives
 * the same range and label. The navigation bar, captured in updateNavigationBarStyle, is retitled
 * with the category name. EventBus codes 6 and 17 make the page rebroadcast the label as code 311
 * and re-emit the category through the presenter, and destroying the page posts code 21.
 */
package com.selravo.wjz.activity.other

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.selravo.wjz.R
import com.selravo.wjz.basicres.base.Base
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity
import com.selravo.wjz.basicres.base.face.INavigationBar
import com.selravo.wjz.common.LiveLog
import com.selravo.wjz.fragment.AccountFragment
import com.selravo.wjz.model.api.BillQueryReq
import com.selravo.wjz.model.database.UserCatelogNameIconCount
import com.selravo.wjz.mvp.presenter.ChartChildPresenter
import com.selravo.wjz.mvp.view.StatisticalAnalysisView
import com.selravo.wjz.mvp.view.TitleSettingView
import com.selravo.wjz.other.EventPayload
import com.selravo.wjz.other.ShareImageHelper
import com.selravo.wjz.utils.StringUtil
import com.selravo.wjz.utils.UserInfoUtil
import org.greenrobot.eventbus.EventBus

/**
 * 分类图表 Child页面，二级图表数据
 */
class ChartChildActivity : BaseSwipeBackActivity(), StatisticalAnalysisView,
    TitleSettingView {
    /**
     * A single fragment instance lives with the activity; loadBillFragment configures and attaches
     * it, and onDestroy calls destroyPresenter on it.
     */
    private val fragment: AccountFragment = AccountFragment()
    // 开始日期
    var mBeginTime: Long = 0
    // 结束日期
    var mEndTime: Long = 0
    /**
     * Built during field initialization with this activity as its view, before onCreate runs; it
     * is registered through setPresenter only at the end of onCreate.
     */
    var mPresenter: ChartChildPresenter = ChartChildPresenter(this)
    // 标签
    var userCatelogNameIconCount: UserCatelogNameIconCount? = null

    /**
     * Assigned in updateNavigationBarStyle; while it is null, the safe calls in onCreate and
     * setTitle leave the title unchanged.
     */
    var mNavigationBar: INavigationBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val bundle = intent.extras
        if (null != bundle) {
            // Bundle.getLong returns 0 for a missing key, so absent extras give a range starting
            // and ending at 0.
            mBeginTime = bundle.getLong("begin_time")
            mEndTime = bundle.getLong("end_time")
            userCatelogNameIconCount = bundle.get("label_type") as UserCatelogNameIconCount
            val queryReq = BillQueryReq()
            queryReq.begin = mBeginTime
            queryReq.end = mEndTime

            userCatelogNameIconCount?.let { label ->
                val uidIntegers = ArrayList<Long>()
                // A positive uId on the label filters by that user; otherwise the current uid is
                // used, so in this branch uidlist always holds exactly one id.
                if (label.uId > 0) {
                    uidIntegers.add(label.uId)
                } else {
                    uidIntegers.add(UserInfoUtil.getInstance().uid)
                }
                queryReq.uidlist = uidIntegers

                // Category and member filters are added only when set: catelogId must be positive,
                // while memberId 0 still counts as a member and only negative values skip the
                // member filter.
                if (label.catelogId > 0) {
                    val cateloglist = ArrayList<Long>()
                    cateloglist.add(label.catelogId)
                    queryReq.cateloglist = cateloglist
                }
                if (label.memberId >= 0) {
                    val memberlist = ArrayList<Long>()
                    memberlist.add(label.memberId)
                    queryReq.memberlist = memberlist
                }

                // A cost label queries with income 0 and any other label with income 1.
                queryReq.income = if (label.isCost) 0 else 1
            }
            // The fragment is loaded whenever extras exist, even when the label is null, in which
            // case the query carries only the time range.
            loadBillFragment(queryReq)
        }
        userCatelogNameIconCount?.takeIf { StringUtil.isNotEmpty(it.catelogName) }?.let {
            mNavigationBar?.setTitle(it.catelogName)
        }

        mPresenter.setCatelog(mBeginTime, mEndTime, userCatelogNameIconCount)
        setPresenter(mPresenter)

        LiveLog.logWithTag(TAG, "mBeginTime $mBeginTime mEndTime $mEndTime")
    }

    private fun loadBillFragment(billQueryReq: BillQueryReq) {
        fragment.setNeedUpdateNavBar(false)
        val bundle = Bundle()
        bundle.putSerializable("billQueryReq", billQueryReq)
        bundle.putBoolean("need_expense_when_long_click", true)
        fragment.arguments = bundle
        fragment.userVisibleHint = true

        fragment.setPageEnabled(false)
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_content_id, fragment)
            .commitAllowingStateLoss()
    }


    override fun getContentView(): Int {
        return R.layout.activity_chart_child
    }

    override fun getOverridePendingTransitionMode(): Base.TransitionMode {
        return Base.TransitionMode.RIGHT
    }

    override fun isApplyEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        // The fragment's presenter is torn down and code 21 is posted before super.onDestroy runs.
        fragment.destroyPresenter()
        EventBus.getDefault().post(EventPayload(21))
        super.onDestroy()
    }

    override fun onEventMainThread(eventCenter: EventPayload) {
        when (eventCenter.code) {
            // The label is posted with code 311 before the presenter re-emits the category, so
            // listeners on 311 receive it first.
            6, 17 -> {
                EventBus.getDefault()
                    .post(EventPayload(311, userCatelogNameIconCount))
                mPresenter.emitCatelog()
            }
            else -> {}
        }
    }


    override fun toggleOverridePendingTransition(): Boolean {
        return true
    }

    override fun updateNavigationBarStyle(navigationBar: INavigationBar, life_cycle: Int) {
        this.mNavigationBar = navigationBar
        // The title starts as the app name; onCreate replaces it with the category name only if
        // this bar is already set and the name is non-empty.
        navigationBar.setTitle(R.string.app_name)
        navigationBar.setLeftIcon(R.drawable.ic_back_black)
        navigationBar.inflateMenu(intArrayOf(R.menu.menu_share))
    }

    override fun onItemSelectListener(itemId: Int): Boolean = when (itemId) {
        R.id.action_notice_share -> {
            // Share renders the ll_content layout through ShareImageHelper; any other menu id
            // falls through to the base handler.
            val layout = findViewById<View>(R.id.ll_content) as LinearLayout
            ShareImageHelper.shareView(this, layout)
            true
        }
        else -> {
            super.onItemSelectListener(itemId)
        }
    }

    override fun setTitle(title: String) {
        mNavigationBar?.setTitle(title)
    }

    override fun <T : View> getView(viewId: Int): T {
        return findViewById<View>(viewId) as T
    }

}
