/*
 * Guest-mode screen that lets the user look around but sends every tab change, menu item tap and
 * title tap to openLoginActivity. onCreate first wires the bottom tab bar through
 * TabNavigationManager, then creates the cost-income header, then calls updateNavigationBarStyle,
 * and finally stores the guest flag in shared preferences. updateNavigationBarStyle hides the
 * inherited bar, switches to an in-page bar and passes it down through updateHomeHeadVM to
 * updateNavUI. updateNavUI fills that bar with a title, a search menu and a header whose three
 * cells all show "0".
 */
package com.selravo.wjz.activity.tourist

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selravo.pagerbottomtabstrip.NavigationController
import com.selravo.pagerbottomtabstrip.PageNavigationView
import com.selravo.pagerbottomtabstrip.listener.OnTabChangeListener
import com.selravo.wjz.R
import com.selravo.wjz.activity.BaseActivity
import com.selravo.wjz.activity.launch.RegistActivity
import com.selravo.wjz.basicres.base.face.INavigationBar
import com.selravo.wjz.home.base.IHeadHolder
import com.selravo.wjz.maintab.adapter.NavTabViewPagerAdapter
import com.selravo.wjz.maintab.helper.tab.TabNavigationManager
import com.selravo.wjz.maintab.helper.tab.iface.OnNavigationControllerCallback
import com.selravo.wjz.ui.InviewNavigationBar
import com.selravo.wjz.ui.tint.TintHelper
import com.selravo.wjz.ui.view.SpanTextHelper
import com.selravo.wjz.ui.view.headviewcostincome.LayoutCostIncome
import com.selravo.wjz.utils.IntentHelper
import com.selravo.wjz.utils.UserInfoUtil
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper
import com.lanrovan.wjz.common.analytics.EventLogger

/**
 * @desc 游客模式
 */


class TouristActivity : BaseActivity(), OnTabChangeListener {
    /**
     * Any attempt to change tabs runs the login check, and false is returned for every index
     * whether or not registration was opened.
     */
    override fun onBeforeTabChange(index: Int): Boolean {
        openLoginActivity()
        return false
    }

    override fun onTabSelected(index: Int) {

    }

    //底部tabbar栏目
    var mNavigationController: NavigationController? = null
    /**
     * The fields below are filled during onCreate. mNavigationBar is created on the first
     * updateNavigationBarStyle call and reused on every later call.
     */
    var adapter: NavTabViewPagerAdapter? = null
    private var mLayoutCostIncome: LayoutCostIncome? = null
    var mNavigationBar: INavigationBar? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init must run before setupNavigation, which is called on the same singleton right after
        // it.
        TabNavigationManager.getInstance().init(this)
        TabNavigationManager.getInstance().setupNavigation(findViewById<PageNavigationView>(R.id.mainTab)!!.navigationView, object : OnNavigationControllerCallback {
            override fun onNavigationControllerGet(navigationController: NavigationController) {
                mNavigationController = navigationController
                // The tab listener is only set once this callback delivers the controller. Until
                // then, tab changes do not reach this activity.
                mNavigationController!!.setOnTabChangeListener(this@TouristActivity)
                TabNavigationManager.getInstance().applyTabStyles()

            }
        })
        // Must be created before the next line, because updateNavUI builds this view and adds it
        // to the in-page bar.
        mLayoutCostIncome = LayoutCostIncome(this)
        // This override ignores both arguments, so the value 2 has no effect here.
        updateNavigationBarStyle(navigationBar, 2)
        // Written as true on every onCreate.
        SharedPrefsHelper(context).put("IS_TOURIST_MODE", true)
    }

    /**
     * 获取页面布局文件
     *
     * @return 布局文件
     */
    override fun getContentView(): Int {
        return R.layout.activity_tourist
    }

    /**
     * 更新导航栏样式；隐藏默认导航栏，改用页面内的导航栏
     *
     * @param mNavBar  标题栏（未使用）
     * @param currentLifeCycleOnResume 当前生命周期状态（未使用）
     */
    override fun updateNavigationBarStyle(mNavBar: INavigationBar?, currentLifeCycleOnResume: Int) {
        // Lazy creation keeps one in-page bar for repeated style updates.
        if (mNavigationBar == null) {
            mNavigationBar = InviewNavigationBar(findViewById<ViewGroup>(R.id.card_parent))
        }
        // The inherited navigationBar is hidden so that only the in-page bar inside card_parent is
        // shown.
        navigationBar.setNavVisible(false)
        mNavigationBar?.setNavigationBarStatus(this)
        mNavigationBar?.setTabStyle(true)
        mNavigationBar?.setNavVisible(true)
        updateHomeHeadVM(mNavigationBar)
    }

    override fun needUpdateNavigationBarOnCreate(): Boolean = false

    /**
     * 更新 HeadViewModel
     *
     * @param mNavBar 标题栏
     */
    private fun updateHomeHeadVM(mNavBar: INavigationBar?) {
        // Skips header work when there is no bar or the bar is hidden.
        if (mNavBar == null) {
            return
        }

        if (!mNavBar.isVisible) {
            return
        }

        updateNavUI(mNavBar)
    }
    private fun updateNavUI(mNavBar: INavigationBar) {
        if (!mNavBar.isVisible) {
            return
        }
        // The bar is cleared so that the title, menu and header can be added to it again.
        mNavBar.clear()
        mNavBar.setLeftIcon(R.drawable.icon_usercenter)

        val navHeight: Int
        addToolbarTitleView(mNavBar)
        handleMenuResIdChanged(mNavBar, R.menu.menu_search)
        mLayoutCostIncome?.buildHeadViews("1|1,11|1,21|1")
        // The header is given a fixed height from the sixty_dp dimension.
        navHeight = resources.getDimensionPixelSize(R.dimen.sixty_dp)
        // An Android View that already has a parent cannot be added to another parent. On a repeat
        // call the header is detached from its old parent first.
        if (mLayoutCostIncome?.parent != null) {
            val parent = mLayoutCostIncome?.parent as ViewGroup?
            parent!!.removeView(mLayoutCostIncome as View)
        }
        mNavBar.addView(mLayoutCostIncome, navHeight, false)
        mNavBar.setBackGroundColor(TintHelper.getThemeColor())
        mNavBar.hideBottomLine()
        //收支差额 ，本月收入，本月支出。
        val holder3 = object : IHeadHolder {
            override fun getLabelContent(): CharSequence {
                return SpanTextHelper.createTwoPartText(context, "收支差额",
                        R.style.txt_budget_cost_income_topstyle_white, "0",
                        R.style.txt_budget_cost_income_bottomstyle_white)
            }
            override fun getMonth(): String {
                return "202202"
            }
        }
        val holder2= object : IHeadHolder {
            override fun getLabelContent(): CharSequence {
                return SpanTextHelper.createTwoPartText(context, "本月收入",
                        R.style.txt_budget_cost_income_topstyle_white, "0",
                        R.style.txt_budget_cost_income_bottomstyle_white)
            }
            override fun getMonth(): String {
                return "202202"
            }
        }
        val holder1 = object : IHeadHolder {
            override fun getLabelContent(): CharSequence {
                return SpanTextHelper.createTwoPartText(context, "本月支出",
                        R.style.txt_budget_cost_income_topstyle_white, "0",
                        R.style.txt_budget_cost_income_bottomstyle_white)
            }
            override fun getMonth(): String {
                return "202202"
            }
        }
        // The keys reuse the numbers in the string given to buildHeadViews, and each one maps to a
        // labelled holder.
        val map: Map<String, IHeadHolder> = mapOf("11" to holder3, "1" to holder1, "21" to holder2)
        mLayoutCostIncome?.bindHeadHolders(map)
    }
    /**
     * 生成Toolbar标题视图并添加到导航栏NavigationBar的Toolbar中
     *
     * @param mNavBar 导航栏NavigationBar
     */
    private fun addToolbarTitleView(mNavBar: INavigationBar) {
        // The title view is given the toolbar's height and centred with wrap-content width.
        val toolbarHeight = resources.getDimensionPixelSize(R.dimen.fifty_six_dp)
        val params = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, toolbarHeight)
        params.gravity = Gravity.CENTER
        // The view is inflated without a root, which is why its layout params are set by hand on
        // the next line.
        val textView = LayoutInflater.from(context).inflate(R.layout.layout_header_title, null) as TextView
        textView.layoutParams = params
        textView.text = "日常账本"
        mNavBar.addTitleView(textView as View)
        // Tapping the title also goes to the login check.
        textView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openLoginActivity()
            }
        })
    }

    /**
     * 生成Toolbar右边Menu的视图，并添加到导航栏中NavigationBar的Toolbar中
     *
     * @param mNavBar      导航栏NavigationBar
     * @param newMenuResId 新的Menus
     */
    private fun handleMenuResIdChanged(mNavBar: INavigationBar, newMenuResId: Int) {
        // This visibility check repeats the one made by the caller, so a direct call on a hidden
        // bar changes nothing.
        if (!mNavBar.isVisible) {
            return
        }
        // The old right-side menu items are cleared before the search menu is inflated.
        mNavBar.clearRight()
        mNavBar.inflateMenu(intArrayOf(newMenuResId))
    }

    /**
     * Every menu item id is treated the same way and reported as handled.
     */
    override fun onItemSelectListener(viewId: Int): Boolean {
        openLoginActivity()
        return true
    }

    private fun openLoginActivity(){
        // A logged-in user gets no navigation and no event, so every guest-mode gate does nothing
        // for them.
        if(!UserInfoUtil.getInstance().ifLogin()) {
            // These extras are passed to RegistActivity to describe a registration started from
            // guest mode.
            val params = HashMap<String, Any>()
            params["have_a_look_visible"] = false
            params["start_from_guest"] = true
            params["already_regist"] = true
            IntentHelper.startActivityWithParams(this, RegistActivity::class.java, params)
            // The analytics event is logged only when the registration screen is actually started.
            EventLogger.logEvent("Guest_Register")
        }
    }
}
