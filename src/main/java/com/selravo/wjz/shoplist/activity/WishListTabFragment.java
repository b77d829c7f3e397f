/*
 * Fragment version of the wish-list tab host, with the shopping list at index 0, the budget
 * wrapper at index 1 and its own in-view navigation bar. buildTabArguments looks at the stored
 * budgets to choose which budget screen to open, setting or detail, and for which month. onCreate
 * and onTabDataReload read that bundle to set budgetTime, sheetId, tabTag2 and hasHistoryBudget,
 * which setupNavigationBar uses for the title. When the reload dispatcher fires under template
 * group B, onTabDataReload replaces both child fragments with freshly built arguments. EventBus
 * payloads with codes 319 and 320 switch tabs and manage the red dots.
 */
package com.selravo.wjz.shoplist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.databinding.ShopListBottomBinding;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserBudgetService;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.maintab.helper.tab.TabDataReloadDispatcher;
import com.selravo.wjz.maintab.iface.TabDataReloadListener;
import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.shoplist.base.BaseWishListTabFragment;
import com.selravo.wjz.shoplist.base.ITabFragmentItem;
import com.selravo.wjz.shoplist.base.TabHostType;
import com.selravo.wjz.shoplist.base.TabItemFactory;
import com.selravo.wjz.shoplist.data.TabSwichEvent;
import com.selravo.wjz.shoplist.fragment.BudgetDetailDisplayFragment;
import com.selravo.wjz.shoplist.fragment.BudgetSetFragment;
import com.selravo.wjz.shoplist.fragment.BudgetWrapperFragment;
import com.selravo.wjz.shoplist.fragment.ShopListFragment;
import com.selravo.wjz.shoplist.vm.ShopListEmptyVM;
import com.selravo.wjz.ui.InviewNavigationBar;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 心愿列表Fragment
 */

public class WishListTabFragment extends BaseWishListTabFragment implements TabDataReloadListener {

    private ShopListEmptyVM viewModel4;
    private List<ITabFragmentItem> tabItems2 = new ArrayList<>();
    /**
     * Month key read from budget_query_params; the title parses it with the pattern yyyyMM.
     */
    private String budgetTime;
    /**
     * Stays -1 until arguments carrying params are read; onTabDataReload compares it with the
     * current sheet to tell whether the sheet changed.
     */
    private long sheetId = -1L;
    private Context hostContext;
    private INavigationBar navigationBar;
    /**
     * Tag of the budget screen to open; the BudgetDetailDisplayFragment tag makes the title show
     * the month.
     */
    private String tabTag2 = null;
    private boolean  hasHistoryBudget = false;

    @Override
    protected BaseItemVM createViewModel() {
        return initWishListTabVM();
    }

    /**
     * Every path sets tab index 0 and a screen tag, and the caller's preTabIndex may then replace
     * the index. Example: the sheet has budgets, the current month has none, the current month is
     * not a history month and last month has one, so the result is the detail screen with last
     * month's params.
     */
    private  static Bundle buildTabArguments(int preTabIndex, long preSheetId) {

        Bundle result = new Bundle();

        long currTime = System.currentTimeMillis();
        String currMonth = DateHelper.getMonthKey(currTime);
        RespMonthStatClass monthStat = new RespMonthStatClass();
        monthStat.setMonth(currMonth);

        long start_time = DateHelper.getBillMonthStart(currTime);
        long end_time = DateHelper.getBillMonthEnd(currTime);
        // Cost (true) and income (false) are summed for sheet 0 between the current bill month's
        // start and end.
        monthStat.setCost(UserBillService.getInstance().sumSheetCash(0, start_time, end_time, true));
        monthStat.setIncome(UserBillService.getInstance().sumSheetCash(0, start_time, end_time, false));
        monthStat.setStart_time(start_time);
        monthStat.setEnd_time(end_time);
        BudgetQueryParams monthParams = monthStat.createBudgetMonthParams(0);
        // These default month params stay in the bundle only in the no-budget and history-month
        // branches; the other branches replace them with per-sheet params.
        result.putSerializable("budget_query_params", monthParams);

        int currDateFormatType = DateHelper.getDateFormatType(currMonth);
        long currUid = UserInfoUtil.getInstance().getUid();
        List<UserBudgetDb> userBudgetList = UserBudgetService.getInstance().findBudgetsBySheet(preSheetId, 0L, currUid);
        // With no budgets for this sheet and user, the setting screen opens without the history
        // flag.
        if (null == userBudgetList
                || userBudgetList.size() == 0 ) {
            //显示预算设置页面

            result.putInt("bundle_key_tab_index", 0);
            result.putString("bundle_key_tab_tag", BudgetSetFragment.getFragmentName());

        }else {
            //账本中有预算历史记录
            //判断当前月份是否已设置过预算？
            long currMonthStart = DateHelper.parseToMillis(currMonth, "yyyyMM");
            boolean isHistoryTiem = DateHelper.isBeforeCurrentMonth(currMonth);
            UserBudgetDb currUserBudget = UserBudgetService.getInstance().findBudgetByTimeAndType(0L, currMonth, currDateFormatType);
            if (null != currUserBudget) {
                //当前月份有预算记录
                //显示当前月份预算主界面
                result.putSerializable("budget_query_params",buildBudgetQueryParams(DateHelper.getMonthKey(currMonthStart), currUid, preSheetId));

                result.putInt("bundle_key_tab_index", 0);
                result.putString("bundle_key_tab_tag", BudgetDetailDisplayFragment.getFragmentTag());
            }else if(!isHistoryTiem){
                //非历史记录年月
                //查询上个月是否有预算
                String lastMonth = DateHelper.getMonthKey(currMonthStart - 1L);
                int lastDateType = DateHelper.getDateFormatType(lastMonth);
                UserBudgetDb lastUserBudget = UserBudgetService.getInstance()
                        .findBudgetByTimeAndType(0L,lastMonth, lastDateType);
                if (lastUserBudget != null) {
                    //上月有预算记录，显示上月预算主页
                    result.putSerializable("budget_query_params", buildBudgetQueryParams(lastMonth, currUid, preSheetId));

                    result.putInt("bundle_key_tab_index", 0);
                    result.putString("bundle_key_tab_tag", BudgetDetailDisplayFragment.getFragmentTag());
                }else {
                    //上月无预算记录，直接显示当月预算设置页
                    result.putSerializable("budget_query_params", buildBudgetQueryParams(DateHelper.getMonthKey(currMonthStart), currUid, preSheetId));
                    // The request code 1002 is set only in this branch, where the current month's
                    // setting screen opens because neither month has a budget.
                    result.putInt("request_code", 1002);

                    result.putInt("bundle_key_tab_index", 0);
                    result.putString("bundle_key_tab_tag", BudgetSetFragment.getFragmentName());
                    result.putBoolean("bundle_key_has_history_budget", true);
                }
            }else {
                //历史预算记录月份无设置
                //显示预算设置页面
                result.putInt("bundle_key_tab_index", 0);
                result.putString("bundle_key_tab_tag", BudgetSetFragment.getFragmentName());
                result.putBoolean("bundle_key_has_history_budget", true);
            }
        }

        // Only 0 or 1 replaces the index; -1 or 2 and above keep 0. onTabDataReload always passes
        // 0 or 1.
        if(preTabIndex > -1 && preTabIndex < 2) {
            result.putInt("bundle_key_tab_index", preTabIndex);
        }


        return result;
    }

    /**
     * The child sheet id is always 0; only the month, user and sheet vary.
     */
    private static BudgetQueryParams buildBudgetQueryParams(String budget_time, long uid, long user_sheet_id) {
        BudgetQueryParams params = new BudgetQueryParams();
        params.budget_time = budget_time;
        params.uid = uid;
        params.user_sheet_child_id = 0L;
        params.user_sheet_id = user_sheet_id;
        return params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        hostContext = getContext();
        layoutInflater = LayoutInflater.from(hostContext);

        // getArguments must not be null here, or this line throws NullPointerException.
        BudgetQueryParams params = (BudgetQueryParams) getArguments().getSerializable("budget_query_params");
        tabTag2 = this.getArguments().getString("bundle_key_tab_tag");

        if (params != null) {
            budgetTime = params.budget_time;
            sheetId = params.user_sheet_id;
            hasHistoryBudget = this.getArguments().getBoolean("bundle_key_has_history_budget");
        }

        // The fields are filled before super.onCreate, so the base class sees them already set.
        super.onCreate(savedInstanceState);
        // Registration is paired with removeListener in onDestroy, so the dispatcher does not keep
        // calling a destroyed fragment.
        TabDataReloadDispatcher.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TabDataReloadDispatcher.getInstance().removeListener(this);
    }

    protected ShopListEmptyVM initWishListTabVM() {
        viewModel4 = new ShopListEmptyVM();

        return viewModel4;
    }

    @Override
    protected ITabFragmentItem[] createTabItems() {

        // Clearing first matters because onTabDataReload calls createTabItems again; without it
        // the list would grow by two on each reload.
        tabItems2.clear();
        tabItems2.add(TabItemFactory.getInstance().createItem(ShopListFragment.class));
        tabItems2.add(TabItemFactory.getInstance().createItem(BudgetWrapperFragment.class));

        return tabItems2.toArray(new ITabFragmentItem[tabItems2.size()]);
    }

    @Override
    protected int getPageTitleId() {
        if (tabItems2.isEmpty()) {
            return super.getPageTitleId();
        }
        // When index 1 holds a BudgetWrapperFragment, its default tab index is used; otherwise the
        // base value is used.
        if (tabItems2.size() > 1
                && tabItems2.get(1).getFragmentInstance() instanceof BudgetWrapperFragment) {
            BudgetWrapperFragment budgetWrapperFragment = (BudgetWrapperFragment) tabItems2.get(1).getFragmentInstance();
            return budgetWrapperFragment == null ? super.getPageTitleId() : budgetWrapperFragment.getDefaultTabIndex();
        }
        return super.getPageTitleId();
    }

    /**
     * Null or empty tags are ignored; a valid tag updates both the field and the shared arguments
     * bundle.
     */
    public void setTabTag(String tag) {
        if(TextUtils.isEmpty(tag)) {
            return;
        }

        tabTag2 = tag;
        arguments.putString("bundle_key_tab_tag", tag);
    }

    @Override
    public void setupNavigationBar(INavigationBar navigationBar, int selectedPosition) {
        if(null == this.getActivity()) {
            return;
        }

        // Inside MainViewActivity the host's bar is hidden and its notice point is set to GONE,
        // and this fragment's own in-view bar is used instead.
        boolean isMainViewPage = this.getActivity() instanceof MainViewActivity;

        navigationBar.setNavVisible(!isMainViewPage);
        if(isMainViewPage) {
            ((MainViewActivity)this.getActivity()).setVisibility(R.id.pupple_notice_point, View.GONE);
        }

        // The title view and the in-view bar are each created once and reused on later calls.
        if(null == rootView5) {
            rootView5 = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_wishtab_title_view, null);

            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            rootView5.setLayoutParams(layoutParams);
        }
        if(null == this.navigationBar) {
            this.navigationBar = new InviewNavigationBar(((ShopListBottomBinding) binding).container);
            this.navigationBar.addTitleView(rootView5);
            this.navigationBar.setNavigationBarStatus(this);
            this.navigationBar.setTabStyle(true);
            this.navigationBar.setNavVisible(true);

        }

        // Index 1 of the base tabItems array is the budget wrapper; when it has a front fragment,
        // that fragment styles the bar and the title logic below is skipped.
        ITabFragmentItem tabFragmentItem = tabItems[1];
        if(null != tabFragmentItem) {
            BudgetWrapperFragment bf = ((BudgetWrapperFragment)(tabFragmentItem.getFragmentInstance()));
            if(null != bf && null != bf.getCurrentFrontFragment()) {
                bf.setupNavigationBar(this.navigationBar, selectedPosition);
                super.setupNavigationBar(this.navigationBar, selectedPosition);
                return;
            }
        }

        TextView headTitleView = rootView5.findViewById(R.id.tvTabBudget);
        // The month title appears for the detail screen or when hasHistoryBudget is set.
        // budgetTime is reformatted from yyyyMM to the MM月 pattern, passed through
        // stripLeadingZeros and inserted into format_month_budget; if getMonthOfDate yields empty
        // text, the blank setting title is shown instead.
        if( BudgetDetailDisplayFragment.getFragmentTag().equals(tabTag2) /*当前显示预算详情界面*/
                || hasHistoryBudget ) {
                if (!TextUtils.isEmpty(DateHelper.getMonthOfDate(budgetTime, "yyyyMM"))) {
                    headTitleView.setText(hostContext.getResources().getString(R.string.format_month_budget, DateHelper.stripLeadingZeros(DateHelper.reformatDate(budgetTime, "yyyyMM", "MM月"))));
                }else {
                    headTitleView.setText(hostContext.getResources().getString(R.string.month_budget_setting_blanck));
                }
        }else {
            headTitleView.setText(hostContext.getResources().getString(R.string.month_budget_setting_blanck));
        }

        super.setupNavigationBar(this.navigationBar, selectedPosition);
    }

    @Override
    protected TabHostType getTabHostType() {
        // The holder must be set before FRAGEMT_HOST is returned, so child fragments go into
        // fragmentContainer.
        this.setFragmentHolder(((ShopListBottomBinding) getBinding()).fragmentContainer);
        return TabHostType.FRAGEMT_HOST;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the items in tabItems2, skipping those whose fragment has not been
        // created.
        Iterator<ITabFragmentItem> iterator = tabItems2.iterator();
        while (iterator != null && iterator.hasNext()) {
            ITabFragmentItem tabFragmentItem = iterator.next();
            if (null == tabFragmentItem
                    || null == tabFragmentItem.getFragmentInstance()) {
                continue;
            }
            tabFragmentItem.getFragmentInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onEventMainThread(EventPayload payload2) {
        if (payload2 == null) {
            return;
        }
        if (payload2.getCode() == 319) {
            // Code 319 requires a TabSwichEvent payload, or this cast throws.
            selectTab(((TabSwichEvent) payload2.getPayload()).getSelectPosition(), true);
        }else if (payload2.getCode() == 320) {
            // Code 320 refreshes the wish tab's red point when another tab is selected; otherwise
            // it refreshes the budget red point and may store the flag.
            if (!isWishListTabSelected()) {
                refreshWishTabRedPoint();
            }else {
                refreshBudgetRedPoint();
                saveRedHotFlag(payload2, "shoplist_redhot");
            }
        }
    }

    /**
     * Only a Boolean true payload stores the flag. It then posts 320 with false, which refreshes
     * the budget red point again but stops here, so there is no loop.
     */
    private void saveRedHotFlag(EventPayload payload2, String flag) {
        //购物清单Tab页面
        if (payload2.getPayload() instanceof Boolean
                && (boolean)payload2.getPayload()) {
            SharedPrefsHelper.getInstance(getContext(), "shoplist_filename").put(flag, true);
            EventBus.getDefault().post(new EventPayload(320, false));
        }
    }

    @Override
    public void onTabDataReload() {
        // The sheet id is read first; it is compared with sheetId at the end and then becomes the
        // new sheetId.
        long preSheetId = PresenterController.getInstance().getSheetId();

        if(!AppUtil.isTemplateGroupB()) {
            return;
        }

        int frame_layout_id = fragmentHolder.getId();


        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Every existing child fragment is removed in the same transaction that adds the new ones,
        // so the container never holds both sets.
        List<Fragment> shopListFragments = fragmentManager.getFragments();
        if (shopListFragments!= null
                && shopListFragments.size() > 0) {
            //remove all child fragments
            for (Fragment fragment : shopListFragments) {
                fragmentTransaction.remove(fragment);
            }
        }

        // The selected tab is passed on so the rebuilt arguments keep it: 0 for the wish list, 1
        // for the budget.
        int initIndex = isWishListTabSelected() ? 0 : 1;
        Bundle args = buildTabArguments(initIndex, preSheetId);
        // The new bundle replaces arguments, so a later setTabTag writes into it.
        arguments = args;

        BudgetQueryParams budgetAnnualParams = (BudgetQueryParams) args.getSerializable("budget_query_params");
        tabTag2 = args.getString("bundle_key_tab_tag");
        if (budgetAnnualParams != null) {
            budgetTime = budgetAnnualParams.budget_time;
        }

        // tabItems is rebuilt through createTabItems, which also clears and refills tabItems2.
        tabItems = createTabItems();

        Fragment fragment0 = tabItems[0].getFragmentInstance();
        Fragment fragment1 = tabItems[1].getFragmentInstance();

        // Both fragments receive the same Bundle instance.
        fragment0.setArguments(args);
        fragment1.setArguments(args);

        // The selected tab's fragment is added to the container first, then the other one.
        if (isWishListTabSelected()) {
            fragmentTransaction.add(frame_layout_id, fragment0, tabItems[0].getTag());
            fragmentTransaction.add(frame_layout_id, fragment1, tabItems[1].getTag());
        }else {
            fragmentTransaction.add(frame_layout_id, fragment1, tabItems[1].getTag());
            fragmentTransaction.add(frame_layout_id, fragment0, tabItems[0].getTag());
        }
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        // executePendingTransactions applies it at once, so the fragments are attached before
        // showTabFragment runs.
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

        // Both branches clear currentFragment. Only when one existed and the sheet is unchanged
        // does showTabFragment show tabTag and tabIndex again.
        if (this.currentFragment == null
                || preSheetId != sheetId) {
            currentFragment = null;
        }else {
            currentFragment = null;
            showTabFragment(tabTag, tabIndex);
        }
        sheetId = preSheetId;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wish_list_tab;
    }

    /**
     * True only while the current child is a ShopListFragment.
     */
    public boolean postRedPointBubble() {
        return currentFragment != null
                && currentFragment instanceof ShopListFragment;
    }

    /**
     * True only while the current child is a BudgetWrapperFragment.
     */
    public boolean scheduleMainViewEnter() {
        return currentFragment != null
                && currentFragment instanceof BudgetWrapperFragment;
    }

}
