/*
 * A singleton that owns the bottom navigation. It builds tab items through DefaultHomeTab, feeds
 * them into a PageNavigationView.Builder, and keeps the resulting NavigationController for
 * selection, styling and message badges. init must run first: without it, setupNavigation and
 * reloadTabs return silently. Tab data and controller items are matched by index, so
 * getTabs().get(i) is styled onto controller item i. The is...Selected checks ask the registered
 * TabListener for its current fragment and test that fragment's type.
 */
package com.selravo.wjz.maintab.helper.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.selravo.buyadvice.fragment.BuyAdviceFragment;
import com.selravo.pagerbottomtabstrip.NavigationController;
import com.selravo.pagerbottomtabstrip.PageNavigationView;
import com.selravo.pagerbottomtabstrip.internal.TintUtils;
import com.selravo.pagerbottomtabstrip.item.BaseTabItem;
import com.selravo.wjz.R;
import com.selravo.wjz.home.fragment.NewCardHomeFragment;
import com.selravo.wjz.maintab.helper.tab.iface.HomeTab;
import com.selravo.wjz.maintab.helper.tab.iface.ITab;
import com.selravo.wjz.maintab.helper.tab.iface.OnNavigationControllerCallback;
import com.selravo.wjz.maintab.iface.TabListener;
import com.selravo.wjz.maintab.ui.MoneyPlanningFragment;
import com.selravo.wjz.shoplist.activity.WishListTabFragment;
import com.selravo.wjz.shoplist.fragment.BudgetContainerFragment;
import com.selravo.wjz.shoplist.fragment.WishListFragment;
import com.selravo.wjz.ui.tint.TintHelper;

import java.util.List;

/**
 * 功能 <pre>
 *     1、创建导航
 *     2、应用于导航字，图片的颜色
 * </pre>
 */
public class TabNavigationManager {
    private static final String TAG = "c";
    /**
     * init stores the application context here rather than the Context passed to it, so the static
     * instance holds no shorter-lived Context.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile TabNavigationManager instance;
    @SuppressLint("StaticFieldLeak")
    private Context appContext;

    /**
     * Assigned only in bindTabItems after the builder is built, so it stays null until the first
     * setupNavigation load completes. Every method that uses it checks for null first.
     */
    private NavigationController navigationController;
    /**
     * tab的容器
     */
    private LinearLayout tabContainer;

    /**
     * 事件回调
     */
    private TabListener tabListener;
    /**
     * tab的生成抽象类
     */
    private HomeTab homeTab;
    private String tabKey;

    public void setTabListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }

    public TabListener getTabListener() {
        return tabListener;
    }

    /**
     * Uses the same volatile double-checked locking as TabDataReloadDispatcher, so only one
     * manager exists per process.
     */
    public static TabNavigationManager getInstance() {
        if (instance == null) {
            synchronized (TabNavigationManager.class) {
                if (instance == null) {
                    instance = new TabNavigationManager();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 设置tab的容器
     */
    public void setTabContainer(LinearLayout tabContainer) {
        this.tabContainer = tabContainer;
    }


    /**
     * 根据回调生成导航
     */
    @SuppressLint({"CheckResult", "StaticFieldLeak"})
    public void setupNavigation(final PageNavigationView.Builder navigationBuilder, final OnNavigationControllerCallback callback) {
        if (appContext == null) {
            return;
        }
        // A fresh DefaultHomeTab replaces any previous one, so getTabs reflects this load
        // afterwards. The items reach bindTabItems on the main thread once the io-thread load has
        // finished.
        homeTab = new DefaultHomeTab(appContext);
        tabKey = "";
        homeTab.getHomeTabs(null, tabItems -> bindTabItems(navigationBuilder, callback, tabItems));
    }


    /**
     * 绑定底部tab的各种数据
     */
    private void bindTabItems(PageNavigationView.Builder navigationBuilder, OnNavigationControllerCallback callback, List<BaseTabItem> tabItems) {
        if (tabItems == null || tabItems.isEmpty()) {
            return;
        }
        if (navigationBuilder == null) {
            return;
        }
        //添加tab
        for (BaseTabItem item : tabItems) {
            navigationBuilder.addItem(item);
        }
        navigationController = navigationBuilder.build();
        if (callback != null && navigationController != null) {
            callback.onNavigationControllerGet(navigationController);
        }
    }

    /**
     * tab发生改变重新加载Tab
     */
    @SuppressLint("CheckResult")
    public void reloadTabs() {
        if (appContext == null) {
            return;
        }
        // Unlike setupNavigation, this does not build a new controller. The refreshed tab data is
        // only restyled onto the existing controller items, matched by index.
        homeTab = new DefaultHomeTab(appContext);
        tabKey = "";
        homeTab.getHomeTabs(null, tabItems -> onTabsReloaded(tabItems));
    }

    /**
     * tab重新加载完成回调
     */
    private void onTabsReloaded(List<BaseTabItem> items) {
        // Styling is reapplied from the refreshed ITab data through getTabs, not from the
        // delivered items.
        applyTabStyles();
    }


    /**
     * 更新加号tab
     */
    public void updateAddTabDrawable() {
        // Requires a loaded homeTab. Only the ITab data is changed here; the controller itself is
        // not touched.
        if (homeTab == null || appContext == null) {
            return;
        }
        List<ITab> tabs = getTabs();
        if (tabs != null && !tabs.isEmpty()) {
            for (ITab item : tabs) {
                if (item.isAddTab()) {
                    //设置加号tab的drawable
                    item.setAddDefaultDrawable(ContextCompat.getDrawable(appContext, R.drawable.icon_main_tab_add));
                }
            }
        }

    }


    /**
     * 根据position选择对应的tab
     */
    public void selectTab(final int position) {
        if (navigationController != null) {
            final int tabCount = navigationController.getItemCount();
            // Out-of-range positions are ignored. For example, with five items, position 5 or -1
            // does nothing.
            if (tabCount > position && position >= 0) {
                navigationController.setSelect(position);
            }
        }
    }


    /**
     * 获取当前的tabs
     */
    public List<ITab> getTabs() {
        return homeTab == null ? null : homeTab.getTabs();
    }


    /**
     * 为tabs设值色值
     */
    public void applyTabStyles() {
        if (navigationController == null) {
            return;
        }

        if (appContext == null ||
                homeTab == null) {
            return;
        }
        // The theme color is read once per call and used both for tinting and for the checked text
        // of every tab.
        final int tintColorInt = TintHelper.getThemeColor();
        List<ITab> tabs = getTabs();
        if (tabs != null && !tabs.isEmpty()) {
            for (int i = 0; i < tabs.size(); i++) {
                // Only the add tab's default icon is tinted with the theme color; every other tab
                // keeps its own default icon.
                Drawable defaultDrawable = tabs.get(i).isAddTab() ?
                        TintUtils.tint(tabs.get(i).getDefaultDrawable(), tintColorInt)
                        : tabs.get(i).getDefaultDrawable();
                navigationController.setDefaultDrawable(i, defaultDrawable);
                // A null selected drawable is passed through as null; any other selected drawable
                // is tinted with the theme color.
                Drawable selectedDrawable =
                        tabs.get(i).getSelectedDrawable() == null ?
                                tabs.get(i).getSelectedDrawable() :
                                TintUtils.tint(tabs.get(i).getSelectedDrawable(), tintColorInt);
                navigationController.setSelectedDrawable(i, selectedDrawable);
                navigationController.setTextDefaultColor(i, DefaultHomeTab.GRAY_COLOR);
                navigationController.setTextCheckedColor(i, tintColorInt);
                // The add tab always gets an empty title, even if its ITab has one.
                navigationController.setTitle(i, tabs.get(i).isAddTab() ? "" : tabs.get(i).getTitle());
            }
        }
    }

    /**
     * 设置tab的消息通知
     */
    public void setTabMessage(int position, boolean show) {
        // The range 0 to 4 is fixed here, matching the five tabs DefaultHomeTab creates. Other
        // positions, or a missing controller, leave badges unchanged.
        if (navigationController != null && position >= 0 && position <= 4) {
            navigationController.setHasMessage(position, show);
        }
    }

    /**
     * 是否存在消息通知
     */
    public boolean hasTabMessage(final int position) {
        // Returns false for positions outside 0 to 4, and also before the controller exists.
        if (position < 0 || position > 4) {
            return false;
        }
        return navigationController != null ? navigationController.hassMessage(position) : false;
    }

    /**
     * 判断Tab是否可见
     */
    public boolean isTabVisible(final int position) {
        if (tabContainer == null) {
            return false;
        }
        //是否可见
        int tabCount = tabContainer.getChildCount();
        if (position >= 0 && position < tabCount) {
            final View tabView = tabContainer.getChildAt(position);
            return tabView != null && tabView.getVisibility() == View.VISIBLE;
        }
        return false;
    }


    /**
     * 当前是否在愿望单页面
     */
    public boolean isWishListTabSelected() {
        // Like the checks below it, this returns false when no TabListener is set or no fragment
        // is current. instanceof also matches subclasses of the tested fragment type.
        if (tabListener == null) {
            return false;
        }
        return tabListener.getCurrentTabFragment() != null &&
                tabListener.getCurrentTabFragment() instanceof WishListTabFragment;
    }

    /**
     * 当前是否在新首页
     */
    public boolean isNewCardHomeSelected() {
        if (tabListener == null) {
            return false;
        }
        return tabListener.getCurrentTabFragment() != null &&
               tabListener.getCurrentTabFragment() instanceof NewCardHomeFragment;
    }

    /**
     * 当前是否在买什么页面
     */
    public boolean isBuyAdviceSelected() {
        if (tabListener == null) {
            return false;
        }
        return tabListener.getCurrentTabFragment() != null &&
               tabListener.getCurrentTabFragment() instanceof BuyAdviceFragment;
    }

    /**
     * 当前是否在预算页
     */
    public boolean isBudgetTabSelected() {
        if (tabListener == null) {
            return false;
        }
        return tabListener.getCurrentTabFragment() != null &&
               tabListener.getCurrentTabFragment() instanceof BudgetContainerFragment;
    }
    /**
     * 当前是否在愿望单页面
     */
    public boolean isWishListSelected() {
        if (tabListener == null) {
            return false;
        }
        return tabListener.getCurrentTabFragment() != null &&
               tabListener.getCurrentTabFragment() instanceof WishListFragment;
    }

    /**
     * 当前是否在理财计划
     */
    public boolean isMoneyPlanSelected() {
        if (tabListener == null) {
            return false;
        }
        return tabListener.getCurrentTabFragment() != null &&
               tabListener.getCurrentTabFragment() instanceof MoneyPlanningFragment;
    }

    /**
     * 获取当前选中的Tab 的fragment
     */
    public Fragment getCurrentTabFragment() {
        // Returns null when no TabListener is registered; otherwise it returns whatever the
        // listener reports.
        if (tabListener == null) {
            return null;
        }
        return tabListener.getCurrentTabFragment();
    }

}
