/*
 * Hosts a statistics screen whose tabs come from the current sheet's template charts bitmask,
 * showing one child fragment per tab, each kept in the child FragmentManager under its tab title.
 * initData creates the presenter, builds the tab list and shows the first child. onVisible
 * rebuilds the tabs when the sheet id differs or userSheetShareChange has flagged a change.
 * setupNavigationBar inflates a two- or three-title bar chosen by tabMode, and tab clicks reach
 * onClick through the title stored as each view's tag. selectedTabIndex, currentTab and
 * childFragment are the state these paths share.
 */
package com.selravo.wjz.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.other.ExpenseBillActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.fragment.StatisticalAnalysisChild.ExpenseBillFragment;
import com.selravo.wjz.fragment.StatisticalAnalysisChild.MonthCompareFragment;
import com.selravo.wjz.fragment.StatisticalAnalysisChild.PersonAnalysisFragment;
import com.selravo.wjz.fragment.StatisticalAnalysisChild.UniteBillFragment;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.presenter.StatisticalAnalysisSheetPresenter;
import com.selravo.wjz.mvp.view.StatisticalAnalysisViewOnlyUser;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.IntentHelper;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 统计分析： 个人分析， 联手报表, 逐月对比,报销统计
 */

public class StatisticalAnalysisFragment extends BaseFragment implements View.OnClickListener,
        StatisticalAnalysisViewOnlyUser {

    /**
     * Fixed titles used as the switch labels in showChildFragment and isHostNull; tabTitles holds
     * string-resource text, so a requested page is found in tabTitles only when its resource text
     * equals the matching constant here.
     */
    private final String titlePersonAnalysis = "个人分析";
    private final String titleUniteBill = "联手报表";
    private final String titleMonthCompare = "逐月对比";
    private final String titleExpenseBill = "报销统计";
    private ArrayList<String> tabTitles = new ArrayList<>();
    private String currentTab;
    private LinearLayout titleContainer;
    private StatisticalAnalysisSheetPresenter presenter;
    /**
     * Child currently shown; showChildFragment hides and replaces it, and share and onInvisible
     * act on it.
     */
    BaseFragment childFragment;
    private final static String ARG_KEY_SHOW_BACK               = "is_show_back_menu";
    private boolean                     showBackMenu;
    private final static String KEY_SUB_FRAGMENT_TYPE = "sub_fragment_type";
    /**
     * Page codes read from the arguments under KEY_SUB_FRAGMENT_TYPE: 0 personal analysis, 1 joint
     * report, 2 month compare, 3 expense.
     */
    private final static int FRAGMENT_TYPE_PERSON_ANALYSIS = 0;
    private final static int FRAGMENT_TYPE_UNITE_BILL = 1;
    private final static int FRAGMENT_TYPE_MONTH_COMPARE = 2;
    private final static int FRAGMENT_TYPE_EXPENSE = 3;
    /**
     * Static, so the value read in onCreate is shared by every instance and stays for a later
     * instance created without arguments.
     */
    private static int subFragmentType = FRAGMENT_TYPE_PERSON_ANALYSIS;

    /**
     * Position of the selected tab in both tabTitles and the title bar; onVisible resets it to 0
     * when the sheet id changes.
     */
    private int selectedTabIndex;
    private int themeColor;
    /**
     * Sheet id seen at the last tab build; onVisible compares it with the controller's current id.
     */
    private long sheetId;
    /**
     * Set by userSheetShareChange so the next onVisible rebuilds the tabs even when the sheet id
     * is unchanged.
     */
    private boolean sheetChanged;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without arguments, showBackMenu stays false and subFragmentType keeps its previous
        // static value.
        if(getArguments() != null) {
            showBackMenu = getArguments().getBoolean(ARG_KEY_SHOW_BACK);
            subFragmentType = getArguments().getInt(KEY_SUB_FRAGMENT_TYPE);
        }
        super.onCreate(savedInstanceState);
    }


    /**
     * 数据初始化
     */
    @Override
    protected void initData() {
        presenter = new StatisticalAnalysisSheetPresenter(this);
        setPresenter(presenter);
        themeColor = TintHelper.getThemeColor();//记录主题色
        // Must follow presenter creation, because initTabTitles calls presenter.getSheetId() when
        // the joint-report bit is set.
        onFirstVisible();
        // The currentTab field is set here, so isHostNull() below reports the requested page.
        currentTab = null;
        switch (subFragmentType) {
            case FRAGMENT_TYPE_PERSON_ANALYSIS:
                currentTab = titlePersonAnalysis;
                break;
            case FRAGMENT_TYPE_UNITE_BILL:
                currentTab = titleUniteBill;
                break;
            case FRAGMENT_TYPE_MONTH_COMPARE:
                currentTab = titleMonthCompare;
                break;
            case FRAGMENT_TYPE_EXPENSE:
                currentTab = titleExpenseBill;
                break;
            default:
                break;
        }
        // Finds the requested title's position; when it is absent, selectedTabIndex keeps its
        // earlier value, which is 0 on a fresh instance.
        int tabIndex = 0;
        for (String string : tabTitles) {
            if (TextUtils.equals(string,currentTab)) {
                selectedTabIndex = tabIndex;
                break;
            }
            tabIndex++;
        }
        // Reached only when subFragmentType is outside 0..3; needs at least one tab title.
        if (currentTab == null) {
            currentTab = tabTitles.get(0);
        }
        showChildFragment(currentTab);
        SkyLineManager.getInstance().put("wjz_statanalysis_page_title",Integer.valueOf(isHostNull()))
                .sendPageEvent("wjz_statanalysis_gatherpage_page", "统计分析");
        // tabMode 4 means all four bits are set, so expense is the fourth title and cannot appear
        // in the three-title bar; the host is finished and ExpenseBillActivity opened in its
        // place.
        if (tabMode == 4 && subFragmentType == FRAGMENT_TYPE_EXPENSE) {
            getActivity().finish();
            IntentHelper.startActivity((Activity) host, ExpenseBillActivity.class);
        }
    }

    /**
     * Maps currentTab to the analytics page index, for example 逐月对比 gives 2; the expense title,
     * unknown text and an empty value all give 0.
     */
    private int isHostNull() {
        if (TextUtils.isEmpty(this.currentTab)) {
            return 0;
        }
        int page;
        switch (this.currentTab) {
            case "个人分析":
                page = 0;
                break;
            case "联手报表":
                page = 1;
                break;
            case "逐月对比":
                page = 2;
                break;
            default:
                page = 0;
        }
        return page;
    }

    @Override
    protected void onVisible() {
        long startTime = System.currentTimeMillis();
        int currentColor = TintHelper.getThemeColor();
        // When the theme changed while hidden, only the selected titles are recoloured here.
        if (themeColor != currentColor) {
            //主题颜色有变更
            themeColor = currentColor;
            refreshTabTextColors();
        }
        long sheetId = PresenterController.getInstance().getSheetId();
        boolean change = false;
        if (this.sheetId != sheetId) {
            change = true;
            this.selectedTabIndex = 0;
        }
        // A rebuild runs on a new sheet or a flagged share change, and both paths clear
        // sheetChanged afterwards.
        if (this.sheetChanged || change) {
            this.sheetId = PresenterController.getInstance().getSheetId();
            // With no presenter the template id is 0, and a missing template leaves charts at 0
            // and the tab list empty.
            long tempLeteId = presenter == null ? 0 : presenter.getSheetTempleteId();

            int charts = 0;
            SheetTempleteDb templeteDb = SheetTempleteService.getInstance().getTempleteById(tempLeteId);
            if (templeteDb != null) {
                charts = templeteDb.getCharts();
            }
            initTabTitles(charts);
            if (!tabTitles.isEmpty()) {
                // Clamps the old index to the new list, for example index 2 with a new list of two
                // tabs becomes 0.
                if (this.selectedTabIndex >= tabTitles.size()) {
                    this.selectedTabIndex = 0;
                }
                String currentTab = tabTitles.get(this.selectedTabIndex);
                this.currentTab = currentTab;
                showChildFragment(currentTab);
                SkyLineManager.getInstance().put("wjz_statanalysis_page_title",Integer.valueOf(isHostNull()))
                        .sendPageEvent("wjz_statanalysis_gatherpage_page", "统计分析");
            }
            this.sheetChanged = false;
        }
        // Logs how long this visibility pass took, in milliseconds.
        LiveLog.logWithTag("统计分析onuservisible", "time:" + (System.currentTimeMillis() - startTime));

        // The event is posted only after a sheet id change, not after a share change alone.
        if (change) {
            EventBus.getDefault().post(new EventPayload(315));
        }
    }

    @Override
    protected void onInvisible() {
        // Forwards the hidden state to the shown child.
        if (childFragment != null) {
            childFragment.onInvisible();
        }
    }

    /**
     * 按当前账本的模板初始化选项卡
     */
    public void onFirstVisible() {
        // With no current sheet, tabTitles and tabMode keep their earlier contents.
        sheetId = PresenterController.getInstance().getSheetId();
        int charts = 0;
        long sheetTempLeteId = 0L;
        UserSheetDb sheetDb = PresenterController.getInstance().getCurrentSheet();
        if (sheetDb != null) {
            sheetTempLeteId = sheetDb.getSheet_templete_id();
            SheetTempleteDb templeteDb = SheetTempleteService.getInstance().getTempleteById(sheetTempLeteId);
            if (templeteDb != null) {
                charts = templeteDb.getCharts();
            }
            initTabTitles(charts);
        }
    }

    //选项卡个数
    private int tabMode = 0;
    /**
     * tabMode 1 shows a plain title, 2 and 3 inflate the matching title bar with the share menu,
     * and 4 reuses the three-title bar with a different menu; a tabMode of 0 adds no tab bar.
     */
    private void configureNavigationBar(INavigationBar iNavigationBar) {
        if (1 == tabMode) {
            iNavigationBar.setTitle(getString(R.string.financial_analysis));
            iNavigationBar.inflateMenu(new int[]{R.menu.menu_share});
        }else {
            if (2 == tabMode) {
                //两个选项卡
                titleContainer = (LinearLayout) LayoutInflater.from(host.getContext()).inflate(R.layout.select_two_title_view, null);
                bindTwoTitleViews(titleContainer);
                iNavigationBar.inflateMenu(new int[]{R.menu.menu_share});
            }else if (3 == tabMode) {
                //三个选项卡
                titleContainer = (LinearLayout) LayoutInflater.from(host.getContext()).inflate(R.layout.select_three_title_view, null);
                bindThreeTitleViews(titleContainer);
                iNavigationBar.inflateMenu(new int[]{R.menu.menu_share});
            }else if (4 == tabMode) {
                titleContainer = (LinearLayout) LayoutInflater.from(host.getContext()).inflate(R.layout.select_three_title_view, null);
                bindThreeTitleViews(titleContainer);
                iNavigationBar.inflateMenu(new int[]{R.menu.menu_report_tag_more});
            }
            // Highlights selectedTabIndex before the bar is added to the toolbar.
            if(titleContainer != null) {
                selectTab(selectedTabIndex);
                iNavigationBar.addTitleView(titleContainer);
            }
        }
        if (showBackMenu) {
            iNavigationBar.setLeftIcon(R.drawable.ic_back_black);
        }
    }

    @Override
    public void setupNavigationBar(INavigationBar nativeToolbar, int toolbarState) {
        nativeToolbar.clear();
        // Clears the toolbar and animates it from its total height to the toolbar height before
        // rebuilding it.
        nativeToolbar.startlayoutAnimation(nativeToolbar.getTotalHeight(),nativeToolbar.getToolbarHeight());
        configureNavigationBar(nativeToolbar);
    }

    @Override
    public boolean onItemSelectListener(int id) {
        switch (id) {
            case R.id.action_report_detail:
                IntentHelper.startActivity((Activity) host, ExpenseBillActivity.class);
                if (presenter == null) {
                    return true;
                }
                trackEvent("Repay_Click");
                SkyLineManager.getInstance().put("wjz_statanalysis_page_title",Integer.valueOf(isHostNull()))
                        .sendEvent("wjz_statanalysis_gatherpage_repay");
                return true;
            case R.id.action_notice_share:
            case R.id.action_report_share:
                // Requires a child to be shown, since share is delegated to it.
                childFragment.shareAsImage();
                if (presenter == null) {
                    return true;
                }
                trackEvent("ShareBill_Click");
                SkyLineManager.getInstance().put("wjz_statanalysis_page_title",Integer.valueOf(isHostNull()))
                        .sendEvent("wjz_statanalysis_gatherpage_sharebill");
                return true;
            default:
                break;
        }
        return super.onItemSelectListener(id);
    }

    /**
     * Requires presenter to be non-null; both callers check this first.
     */
    private void trackEvent(String key) {
        Map<String, String> trackMap = new HashMap<>();
        trackMap.put("sheet_templete_id", Long.toString(presenter.getSheetTempleteId()));
        EventLogger.logEvent(key, trackMap);
    }

    @Override
    public void onClick(View v) {
        String title = (String) v.getTag();
        // isHostNull still reports the tab being left, because currentTab changes only after this
        // event.
        if (!TextUtils.isEmpty(title) && title.equals("逐月对比")) {
            SkyLineManager.getInstance().put("wjz_statanalysis_page_title", Integer.valueOf(isHostNull()))
                    .sendEvent("wjz_statanalysis_gatherpage_monthcompare");
        }
        this.currentTab = (String) v.getTag();
        showChildFragment(this.currentTab);
        updateTabSelection(v);
    }

    /**
     * Each bar child is a RelativeLayout holding the title TextView at index 0 and the underline
     * at index 1; the clicked view is matched by identity, and its position becomes
     * selectedTabIndex.
     */
    private void updateTabSelection(View target) {
        if (this.titleContainer != null) {
            final int innercCount = this.titleContainer.getChildCount();
            for(int i = 0; i < innercCount; i++){
                final RelativeLayout innerLayout = (RelativeLayout) this.titleContainer.getChildAt(i);
                TextView titleTextView = (TextView)innerLayout.getChildAt(0);
                View lineView = innerLayout.getChildAt(1);
                lineView.setBackgroundColor(themeColor);
                if (titleTextView == target) {
                    this.selectedTabIndex = i;
                    titleTextView.setSelected(true);
                    titleTextView.setTextColor(themeColor);
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    titleTextView.setSelected(false);
                    titleTextView.setTextColor(ContextCompat.getColor(host.getContext(), R.color.color_595959));
                    lineView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Non-selected tabs only have their underline hidden; their text colour and selected state are
     * left unchanged.
     */
    private void selectTab(int position){
        if (this.titleContainer != null) {
            int innercCount = this.titleContainer.getChildCount();
            for(int i = 0; i < innercCount; i++){
                if (position == i) {
                    RelativeLayout innerLayout = (RelativeLayout) this.titleContainer.getChildAt(i);
                    TextView titleTextView = (TextView)innerLayout.getChildAt(0);
                    View lineView = innerLayout.getChildAt(1);
                    titleTextView.setSelected(true);
                    titleTextView.setTextColor(this.themeColor);
                    lineView.setBackgroundColor(themeColor);
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout innerLayout = (RelativeLayout) this.titleContainer.getChildAt(i);
                    View lineView = innerLayout.getChildAt(1);
                    lineView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 显示子fragment
     * @param title
     */
    private void showChildFragment(String title) {
        // Each tab's fragment is created once and found again by its title tag, so switching tabs
        // keeps each child's state.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = getChildFragmentManager().findFragmentByTag(title);
        if (childFragment != null) {
            transaction.hide(childFragment);
            childFragment.setUserVisibleHint(false);
        }
        if (fragment == null) {
            switch (title) {
                case titlePersonAnalysis:
                    childFragment = new PersonAnalysisFragment();
                    break;
                case titleUniteBill:
                    childFragment = new UniteBillFragment();
                    break;
                case titleMonthCompare:
                    childFragment = new MonthCompareFragment();
                    trackMonthCompare();
                    break;
                case titleExpenseBill:
                    childFragment = new ExpenseBillFragment();
                    break;
            }
            // commitAllowingStateLoss lets the switch run after state has been saved, at the cost
            // of losing it if the activity is restored.
            transaction.add(R.id.ll_fragment, childFragment, title).show(childFragment).commitAllowingStateLoss();
            childFragment.setUserVisibleHint(true);
        } else {
            transaction.show(fragment).commitAllowingStateLoss();
            // The found fragment is cast to BaseFragment and becomes the child that share and
            // onInvisible use.
            childFragment = (BaseFragment) fragment;
            childFragment.setUserVisibleHint(true);
        }
    }

    /**
     * 逐月对比点击事件追踪
     */
    private void trackMonthCompare() {
        // Called only when the month-compare child is first created, not on later switches back to
        // it.
        if (presenter == null) return;
        Map<String, String> trackMap = new HashMap<>();
        trackMap.put("sheetid", Long.toString(presenter.getSheetId()));
        trackMap.put("sheet_templete_id", Long.toString(presenter.getSheetTempleteId()));
        EventLogger.logEvent("MonthlyCompare_Click", trackMap);
    }

    /**
     * 两个选项卡
     * @param rootView
     */
    public void bindTwoTitleViews(View rootView) {
        // Needs at least two entries in tabTitles; the title is stored as the tag that onClick
        // reads.
        TextView btnLeft = (TextView) rootView.findViewById(R.id.btn_left);
        TextView btnRight = (TextView) rootView.findViewById(R.id.btn_right);
        String leftTitle = tabTitles.get(0);
        String rightTitle = tabTitles.get(1);
        btnLeft.setText(leftTitle);
        btnLeft.setTag(leftTitle);
        btnRight.setText(rightTitle);
        btnRight.setTag(rightTitle);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    /**
     * 三个选项卡
     * @param rootView
     */
    public void bindThreeTitleViews(View rootView) {
        TextView btnLeft = (TextView)rootView.findViewById(R.id.btn_left);
        //TAG为标题，点击时通过tag切换显示
        TextView btnMiddle = (TextView)rootView.findViewById(R.id.btn_middle);
        TextView btnRight = (TextView)rootView.findViewById(R.id.btn_right);
        // Needs at least three entries in tabTitles; with four, the fourth is not bound.
        String leftTitle = tabTitles.get(0);
        String middleTitle = tabTitles.get(1);
        String rightTitle = tabTitles.get(2);
        btnLeft.setText(leftTitle);
        btnLeft.setTag(leftTitle);
        btnMiddle.setText(middleTitle);
        btnMiddle.setTag(middleTitle);
        btnRight.setText(rightTitle);
        btnRight.setTag(rightTitle);
        btnLeft.setOnClickListener(this);
        btnMiddle.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    /**
     * Recolours only the selected titles; underline colours update on the next updateTabSelection
     * or selectTab.
     */
    private void refreshTabTextColors() {
        if (this.titleContainer != null) {
            int outterCount = this.titleContainer.getChildCount();
            for (int i = 0; i < outterCount; i++) {
                RelativeLayout innerLayout = (RelativeLayout)this.titleContainer.getChildAt(i);
                int innercCount = innerLayout.getChildCount();
                for(int j= 0; j < innercCount; j++) {
                    if (!(innerLayout.getChildAt(j) instanceof TextView)) {
                        continue;
                    }
                    TextView titleTextView = (TextView) innerLayout.getChildAt(j);
                    if (titleTextView.isSelected()) {
                        titleTextView.setTextColor(themeColor);
                    }
                }
            }
        }
    }

    /**
     * Decodes the charts bitmask in a fixed order, and tabMode ends as the tab count; for example,
     * 13 (1+4+8) gives personal analysis, month compare and expense, with tabMode 3.
     */
    public void initTabTitles(int sheetCharts) {
        this.tabTitles.clear();
        this.tabMode = 0;
        if ((sheetCharts & 1) == 1) {//个人分析
            tabTitles.add(this.getString(R.string.person_analysis));
            tabMode++;
        }
        if ((sheetCharts & 2) == 2 &&
                UserSheetShareService.getInstance().countPendingBySheet(presenter.getSheetId()) > 1L) {//联手报表
            tabTitles.add(this.getString(R.string.unite_bill_fragment));
            tabMode ++;
        }
        if ((sheetCharts & 4) == 4) {//逐月对比
            tabTitles.add(this.getString(R.string.month_compare_fragment));
            tabMode ++;
        }
        if ((sheetCharts & 8) == 8) {//报销单统计
            tabTitles.add(this.getString(R.string.expense_bill));
            tabMode++;
        }
    }

    @Override
    public void onchangeSheetEdit() {

    }

    @Override
    public void userSheetShareChange() {
        // Only flags the change; the tabs rebuild on the next onVisible.
        sheetChanged = true;
    }

    @Override
    public <T extends View> T getView(int id) {
        // Looks up ids inside this fragment's root view.
        return getRootView().findViewById(id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statisticial_analysis;
    }
}
