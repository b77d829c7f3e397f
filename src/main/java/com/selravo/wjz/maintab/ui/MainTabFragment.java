/*
 * Hosts the five bottom-tab pages in a ViewPager, linked to a NavigationController bottom strip.
 * onCreate registers this fragment with the sheet notifier, EventBus, AccountingWayManager and
 * TabNavigationManager, and onDestroy undoes each of these. onActivityCreated builds the
 * navigation, and the ViewPager is set up only once the controller comes back in the callback.
 * Every tab change, whether from the strip or a bubble click, first passes onBeforeTabChange. A
 * selected tab then drives the status-bar colour, popup hiding, red-point and bubble events, and
 * analytics. Sheet changes reset the view to tab 0, and accounting-way changes restyle the add
 * tab.
 */
package com.selravo.wjz.maintab.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.selravo.pagerbottomtabstrip.NavigationController;
import com.selravo.pagerbottomtabstrip.listener.OnTabChangeListener;
import com.selravo.wjz.R;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.bill.BillActivityLauncher;
import com.selravo.wjz.activity.launch.RegistActivity;
import com.selravo.wjz.basicres.util.statusbar.StatusBarHelper;
import com.selravo.wjz.databinding.MainTabBindingBase;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.fragment.BaseBindingFragment;
import com.selravo.wjz.home.fragment.NewCardHomeFragment;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.logic.GuidePresets;
import com.selravo.wjz.logic.RecordViewAction;
import com.selravo.wjz.maintab.adapter.NavTabViewPagerAdapter;
import com.selravo.wjz.maintab.helper.SheetChangeNotifier;
import com.selravo.wjz.maintab.helper.accountingway.AccountingWayManager;
import com.selravo.wjz.maintab.helper.accountingway.data.AccountingWayCallback;
import com.selravo.wjz.maintab.helper.accountingway.iface.OnAccountingWayChangedListener;
import com.selravo.wjz.maintab.helper.tab.TabDataReloadDispatcher;
import com.selravo.wjz.maintab.helper.tab.TabNavigationManager;
import com.selravo.wjz.maintab.helper.tab.iface.ITab;
import com.selravo.wjz.maintab.iface.SheetChangeTabListener;
import com.selravo.wjz.maintab.iface.TabListener;
import com.selravo.wjz.maintab.viewmodel.TabViewModel;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.op.base.PopupType;
import com.selravo.wjz.op.event.HomeTabSwitchEvent;
import com.selravo.wjz.op.event.MainViewEnterEvent;
import com.selravo.wjz.op.event.RedPointBubbleEvent;
import com.selravo.wjz.op.main.OpMainController;
import com.selravo.wjz.shoplist.fragment.BudgetContainerFragment;
import com.selravo.wjz.shoplist.fragment.WishListFragment;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.JsonHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主tab页：底部Tab及各Tab对应的页面
 */
public class MainTabFragment extends BaseBindingFragment<MainTabBindingBase, TabViewModel> implements OnTabChangeListener,
        OnAccountingWayChangedListener, SheetChangeTabListener, TabListener {
    /**
     * Tag for the log line written in onAccountingWayChanged.
     */
    private static final String LOG_TAG = "MainTabFragment";

    /**
     * 用于创建Frament
     */
    NavTabViewPagerAdapter viewPagerAdapter;
    /**
     * 底部Tab的容器
     */
    NavigationController bottomTabStrip;
    /**
     * The same instance that createViewModel hands to the base class, kept so this fragment can
     * refer to it directly.
     */
    private TabViewModel presenter;

    @Override
    protected TabViewModel createViewModel() {
        // Delegates to createPresenter, so the presenter field and the base class's view model are
        // one object.
        return createPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_maintab_layout;
    }

    /**
     * Root view saved in onViewCreated; updateBubbleViews reads it on every resume to find the
     * bubble container.
     */
    private View rootView4;

    public static MainTabFragment newInstance() {
        return new MainTabFragment();
    }

    protected TabViewModel createPresenter(){
        // A new view model is created on each call, and the field is overwritten.
        presenter = new TabViewModel();
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These registrations in onCreate are paired one to one with removals in onDestroy.
        SheetChangeNotifier.getInstance().addListener(this);
        // EventBus throws if an object is registered twice, so registration is skipped when this
        // instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AccountingWayManager.getInstance().addListener(this);
        // TabNavigationManager reaches getCurrentTabFragment through this listener; onDestroy
        // clears it back to null.
        TabNavigationManager.getInstance().setTabListener(this);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The manager is initialised with the activity before bindTabData asks it to build the
        // navigation.
        TabNavigationManager.getInstance().init(getActivity());
        // Runs before super.onActivityCreated; binding.bottomTabs is already available at this
        // point, because the view exists.
        bindTabData();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable  Bundle savedInstanceState) {
        this.rootView4 = view;
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        updateBubbleViews();
    }

    /**
     * Runs on every resume, so click listeners are set again on the current children of the
     * container.
     */
    private void updateBubbleViews() {
        LinearLayout ll = (LinearLayout) rootView4.findViewById(R.id.llBubble);
        // The container is passed to OpMainController and TabNavigationManager before the null
        // check, so both receive null when the layout lacks llBubble.
        OpMainController.getInstance(getActivity()).onBubbleViewAttach(ll);
        TabNavigationManager.getInstance().setTabContainer(ll);
        if (ll == null) {
            return;
        }
        // Child i is taken as the bubble for tab i, so the child order must match the tab
        // positions from createTabFragments.
        for (int i = 0; i < ll.getChildCount(); i++) {
            final View itemView = ll.getChildAt(i);
            // Copies the loop counter into a final local so the lambda can capture it.
            final int index = i;
            itemView.setOnClickListener(v -> onBubbleClick(itemView, index, v));
        }
    }

    private void onBubbleClick(View itemView, int index, View v) {
        // A hidden bubble does nothing. A visible one selects its tab only if onBeforeTabChange
        // allows it. For example, child 2 never selects a tab, because onBeforeTabChange(2)
        // returns false after starting bill entry.
        if (itemView.getVisibility() == View.VISIBLE && onBeforeTabChange(index)) {
            TabNavigationManager.getInstance().selectTab(index);
        }
    }

    /**
     * Maps the event status to a pager position: 0 gives 0, 1 gives 4, 2 gives 1 and 5 gives 3.
     * Any other status is ignored.
     */
    @Subscribe
    public void onHomeTabSwitchEvent(HomeTabSwitchEvent event) {
        int index = event.getStatus();
        switch (index) {
            case 0:
                TabNavigationManager.getInstance().selectTab(0);
                break;
            case 1:
                TabNavigationManager.getInstance().selectTab(4);
                break;
            case 2:
                TabNavigationManager.getInstance().selectTab(1);
                break;
            case 5:
                TabNavigationManager.getInstance().selectTab(3);
                break;
        }
    }

    private void bindTabData() {
        // The ViewPager is not set up here. setupViewPager runs only when TabNavigationManager
        // delivers the built controller to this callback.
        TabNavigationManager.getInstance().setupNavigation(binding.bottomTabs.newBuilder(),
                (navigationController) -> this.setupViewPager(navigationController));
    }

    /**
     * The order matters. The adapter is attached before setupWithViewPager links the strip to the
     * pager, and the change listener and tab styles are applied only once that link exists.
     */
    private void setupViewPager(NavigationController navigationController) {
        this.bottomTabStrip = navigationController;
        //需要初始化数据时，记得维护预加载页面
        binding.tabViewPager.setOffscreenPageLimit(4);
        viewPagerAdapter = new NavTabViewPagerAdapter(getChildFragmentManager(), createTabFragments());
        binding.tabViewPager.setAdapter(viewPagerAdapter);
        bottomTabStrip.setupWithViewPager(binding.tabViewPager);
        bottomTabStrip.setOnTabChangeListener(this);
        // Styles are applied after the strip is linked, so they act on the final tab items.
        TabNavigationManager.getInstance().applyTabStyles();
        // The guide appears only if the page now current is the home page.
        showSkyLineForCurrentTab();
    }

    @Override
    public boolean onBeforeTabChange(int position) {
        switch (position) {
            case 1:
            case 3:
            case 4:
                boolean loged = UserInfoUtil.getInstance().ifLogin();
                if (!loged) {
                    showRegisterForGuest();
                }
                return loged;
            case 2:
                if (AppUtil.isSheetReadyForUse()) {
                    // The bill screen opens later, when the query's callback delivers the
                    // accounting way.
                    AccountingWayManager.getInstance().queryAccountingWay((wayCallback) ->
                            this.onAccountingWayCallback(wayCallback));
                }
                return false;
            default:
                return true;
        }
    }

    private void onAccountingWayCallback(AccountingWayCallback wayCallback) {
        // Starts bill entry with the accounting way from the callback, passing 0 and null for the
        // remaining arguments.
        BillActivityLauncher.launchBillWithTrack(getContext(), wayCallback.getAccountingWay(), 0, null);
    }

    @Override
    public void onTabSelected(int position) {
        updateStatusBarColor(position);
        hideMainViewPopup();
        showRedPointBubble(position);
        //sky line 事件
        reportTabSkyLine(position);
    }

    /**
     * 底部按钮红点、气泡事件
     */
    private void showRedPointBubble(int position) {
        // Position 2 never gets a red-point event, even when the manager reports a message for it.
        if (position != 2 && TabNavigationManager.getInstance().hasTabMessage(position)) {
            new RedPointBubbleEvent.Builder().setTab(position)
                    .setType(PopupType.RED_POINT.getType())
                    .buildEvent().post();
        }
        if (TabNavigationManager.getInstance().isTabVisible(position)) {
            new RedPointBubbleEvent.Builder().setTab(position)
                    .setType(PopupType.BUBBLE.getType())
                    .buildEvent().post();
        }
        // A non-zero sheet template id schedules the home-enter event. new Handler() binds to the
        // looper of the calling thread, and the event is posted 50 ms later.
        if (PresenterController.getInstance().getSheetTempleteId() != 0L) {
            new Handler().postDelayed(() -> sendHomeEnterEvent(), 50);
        }
    }

    private static void sendHomeEnterEvent() {
        // Type 10, cache allowed, and no bill id list.
        new MainViewEnterEvent.Builder()
                .setType(10)
                .setUseCache(true)
                .setBillIdLst(null)
                .buildEvent()
                .post();
    }

    private void reportTabSkyLine(int position) {
        // The whole body sits in a try block that swallows every exception. That includes an index
        // past the end of the tab list, so a failed report never reaches onTabSelected.
        try {
            List<ITab> iTabs = TabNavigationManager.getInstance().getTabs();
            // A null or empty tab list skips the common tab event, but the per-position events
            // below still run.
            if (iTabs != null && !iTabs.isEmpty() && iTabs.get(position)!=null) {
                    SkyLineManager.create(true)
                            .put("wjz_task_id", iTabs.get(position).getTaskId())
                            .put("wjz_target_url", iTabs.get(position).getTargetUrl())
                            .put("wjz_tab_name", iTabs.get(position).getTabName())
                            .put("wjz_if_reddot", TabNavigationManager.getInstance().hasTabMessage(position)?1:0)
                            .put("wjz_if_bubble", TabNavigationManager.getInstance().isTabVisible(position)?1:0)
                            .put("wjz_button_title", iTabs.get(position).getTitle())
                            .sendEvent("wjz_bottom_common_tab");
            }

            //欲购清单
            if (position == 1) {
                EventLogger.logEvent("Budget_PlanlistTab");
                SkyLineManager.getInstance().put("wjz_budget_page_title", BudgetContainerFragment.newInstance().getCurrentPageIndex())
                        .sendEvent("wjz_budget_gatherpage_planlist");

                //页面
                EventLogger.logEvent("Planlist_Page");
                SkyLineManager.getInstance().sendPageEvent("wjz_planlist_page", "欲购清单列表");
            }
            //规划tab
            if (position == 4)  {
                // Position 4 is the budget container page.
                EventLogger.logEvent("Planlist_BudgetTab");
                SkyLineManager.getInstance().sendEvent("wjz_planlist_budgettab");
            }
        } catch (Exception e){}
    }

    /**
     * 切换Tab后主动隐藏弹窗
     */
    private void hideMainViewPopup() {
        // Returns silently unless the host is a MainViewActivity whose presenter exists; the
        // record helper is hidden only when it is non-null.
        if (getActivity() != null && getActivity() instanceof MainViewActivity && ((MainViewActivity) getActivity()).getPresenter() != null) {
            RecordViewAction action = ((MainViewActivity) getActivity()).getPresenter().getRecordHelper();
            if (action != null) {
                action.hide();
            }
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param position 当前选中的tab
     */
    private void updateStatusBarColor(int position) {
        // Only the home tab, at position 0, uses the theme colour; every other tab uses the fixed
        // color_999999 resource.
        if (position == 0) {
            StatusBarHelper.setStatusBarColor(getActivity(), TintHelper.getThemeColor());
        } else {
            StatusBarHelper.setStatusBarColor(getActivity(), getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * 没有登录的话，提示用户去注册
     */
    private void showRegisterForGuest() {
        // Checks login again, and skips the launch once the fragment is no longer attached to an
        // activity.
        if (!UserInfoUtil.getInstance().ifLogin() && getActivity() != null) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Extras for the registration screen, passed as a map to IntentHelper.
            params.put("have_a_look_visible", false);
            params.put("start_from_guest", true);
            params.put("already_regist", true);
            IntentHelper.startActivityWithParams(getActivity(), RegistActivity.class, params);
            EventLogger.logEvent("Guest_Register");//注册事件
        }
    }


    @Override
    public Fragment getCurrentTabFragment() {
        // Returns null until setupViewPager has created the adapter, and also once the binding is
        // gone.
        if (viewPagerAdapter == null || binding == null || binding.tabViewPager == null) {
            return null;
        }
        // Looks up the adapter item at the pager's current index.
        return viewPagerAdapter.getItem(binding.tabViewPager.getCurrentItem());
    }

    /**
     * 创建TabFragment
     */
    @NonNull
    private ArrayList<Fragment> createTabFragments() {
        // The list order defines the tab positions: 0 home, 1 wish list, 2 bill placeholder, 3 web
        // planning page, 4 budget. The position checks in onBeforeTabChange, onHomeTabSwitchEvent,
        // showRedPointBubble, reportTabSkyLine and updateStatusBarColor all rely on this order.
        ArrayList<Fragment> fragments = new ArrayList<>();
        //主页
        fragments.add(NewCardHomeFragment.newInstance());
        //愿望单
        fragments.add(WishListFragment.newInstance());
        //记一笔
        fragments.add(TabBillFragment.newInstance("记一笔"));
        //愿望
        fragments.add(MoneyPlanningFragment.newInstance(ApiUrls.apiHost + "/h5/wish/tab"));
        //规划
        fragments.add(BudgetContainerFragment.newInstance());
        return fragments;
    }


    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 切换账本
     */
    @Override
    public void onSheetChange(UserSheetDb newSheet, int param) {
        sheetChanged = false;
        TabNavigationManager.getInstance().reloadTabs();
        TabNavigationManager.getInstance().selectTab(0);
        // Runs after the move to tab 0, so the fragment now current gets the visible hint.
        notifyCurrentFragmentVisible();
        if (param == 0) {
            TabDataReloadDispatcher.getInstance().notifyTabDataReload();
        }
    }

    private void notifyCurrentFragmentVisible() {
        // Does nothing before setupViewPager has created the adapter.
        if (binding != null && viewPagerAdapter != null) {
            Fragment fragment = viewPagerAdapter.getItem(binding.tabViewPager.getCurrentItem());
            if (fragment != null) {
                // Marks the page as visible to the user.
                fragment.setUserVisibleHint(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SheetChangeNotifier.getInstance().removeListener(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AccountingWayManager.getInstance().removeListener(this);
        // Clears the reference set in onCreate, so the manager stops calling back into this
        // destroyed fragment.
        TabNavigationManager.getInstance().setTabListener(null);
    }

    private boolean sheetChanged;

    @Override
    public void onAccountingWayChanged(AccountingWayCallback wayCallback) {
        LoggerManager.withTag(LOG_TAG).i("记账方式更改，设置记一笔按钮样式-->" + JsonHelper.toJson(wayCallback, AccountingWayCallback.class));
        TabNavigationManager.getInstance().updateAddTabDrawable();
        TabNavigationManager.getInstance().applyTabStyles();
        if (wayCallback.isFromSync()) {
            showSkyLineForCurrentTab();
        }
    }

    private void showSkyLineForCurrentTab(){
        // Runs only when the current page is the home page. getCurrentTabFragment is called twice,
        // once to check the type and once to cast.
        if (getCurrentTabFragment() instanceof NewCardHomeFragment){
            NewCardHomeFragment fragment = (NewCardHomeFragment) getCurrentTabFragment();
            if (fragment != null){
                scheduleGuide(fragment.getTitleView());
            }
        }
    }

    private void scheduleGuide(View targetView){
        // A home page without a title view gets no guide.
        if (targetView == null){
            return;
        }
        // The guide is shown 300 ms later, on the view's own message queue.
        targetView.postDelayed(() -> showGuideView(targetView), 300L);
    }

    private void showGuideView(View targetView){
        // No guide when the sheet template id is 0. The guide also needs the view to be on screen
        // when the delayed call runs.
        if (PresenterController.getInstance().getSheetTempleteId() == 0L){
            return;
        }
        if (targetView.isShown()){
            GuidePresets.showChangeSheetGuide(getActivity(), targetView);
        }
    }

}
