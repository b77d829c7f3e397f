/*
 * Shows the budget expense lists for one sheet and month, driven by a BudgetQueryParams read from
 * the bundle the container hands over. onCreate builds the view and presenter. onReceiveBundle
 * stores the parameters, binds them into the presenter and requests the category and sheet expense
 * lists. The expense list VM calls back through the IBudgetDetailDisplayWindow methods for clicks
 * and page status; that status picks the tracking events and title type. Data is reloaded through
 * refreshData from EventBus events, results of the set-up and category list screens, and a 500 ms
 * delayed path. The toolbar title and right-hand menu are rebuilt from queryParams whenever the
 * page becomes visible.
 */
package com.selravo.wjz.shoplist.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.activity.BudgetDetailSetActivity;
import com.selravo.wjz.budget.activity.CatelogBillListActivity;
import com.selravo.wjz.budget.base.BudgetDisplayConstract;
import com.selravo.wjz.budget.base.EventTracker;
import com.selravo.wjz.budget.entity.UserBudgetBase;
import com.selravo.wjz.budget.entity.UserCatelogBudgetEntity;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.entity.param.CatelogQueryParams;
import com.selravo.wjz.budget.model.BudgetDisplayModelImpl;
import com.selravo.wjz.budget.presenter.BudgetDisplayPresenterImpl;
import com.selravo.wjz.budget.view.BudgetDisplayViewImpl;
import com.selravo.wjz.budget.view.BudgetSetViewImpl;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.budget.vm.BudgetExpenseListVM;
import com.selravo.wjz.budget.vm.MenuItemVM;
import com.selravo.wjz.budget.widget.CustomDividerItemDecoration;
import com.selravo.wjz.databinding.BudgetExpenseListBindingBase;
import com.selravo.wjz.databinding.MenuItemTextBinding;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.home.event.SheetCardInvalidateEvent;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.maintab.helper.tab.TabNavigationManager;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.shoplist.base.BaseAttachFragment;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.DensityUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;

public class BudgetDetailDisplayFragment extends BaseAttachFragment
        implements BudgetExpenseListVM.IBudgetDetailDisplayWindow {

    BudgetDisplayConstract.BudgetDisplayView view;
    BudgetDisplayConstract.BudgetDisplayPresenter presenter;
    private BudgetExpenseListVM expenseListVM;
    /**
     * Sheet, child sheet, user and month shown; null until onReceiveBundle, and the menu handlers
     * and refreshes read it afterwards.
     */
    private BudgetQueryParams queryParams;
    /**
     * The host activity, captured in onReceiveBundle; while it is null, toolbar text is skipped or
     * falls back to built-in values.
     */
    private Context act;
    private BudgetExpenseListBindingBase binding2;
    private MenuItemVM menuItemVM;
    private INavigationBar navigationBar;
    /**
     * Set by onWindowStatusNotify and -1 until then, which matches no tracking branch. 0 and 2 are
     * detail pages, 1 and 3 review pages, and 0 and 1 are the category variants.
     */
    private int windowStatus = -1;
    /**
     * Each emitted Unit schedules one delayed refresh through the chain built in onCreate.
     */
    private PublishSubject<Unit> refreshSubject = PublishSubject.create();
    private Subscription refreshSubscription = null;
    /**
     * True after an immediate refresh while the wish list tab is selected; onPause and hiding
     * clear it.
     */
    private boolean isRefreshPending = false;

    public BudgetDetailDisplayFragment() {
    }

    @Override
    protected BaseItemVM createViewModel() {
        return createExpenseListVM();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new BudgetDisplayViewImpl(getContext());
        // Both the view and the presenter must exist before onReceiveBundle, which calls them
        // without null checks.
        presenter = new BudgetDisplayPresenterImpl(getContext(), view, new BudgetDisplayModelImpl());

        // each refresh request is answered 500 ms later
        refreshSubscription = refreshSubject.flatMap(signal -> createDelayTimer(signal))
                .subscribe(tick -> onDelayedRefresh(tick), throwable -> ignoreError(throwable));
    }

    /**
     * flatMap keeps every timer, so three signals within 500 ms give three refreshes rather than
     * one. Observable.timer runs on RxJava's computation scheduler by default, so the delayed
     * refreshData runs off the main thread.
     */
    private static Observable<Long> createDelayTimer(Unit signal) {
        return Observable.timer(500L, TimeUnit.MILLISECONDS);
    }

    private void onDelayedRefresh(Long tick) {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSheetCardInvalidateEvent(SheetCardInvalidateEvent sheetCardInvalidateEvent) {
        // Only types 1000, 1001, 1002 and 2000 reload; others are ignored. When the wish list tab
        // is not selected, the reload takes the delayed path.
        switch (sheetCardInvalidateEvent.getEvent_type()) {
            case 1000:
            case 1001:
            case 1002:
            case 2000:
                boolean isWishListTabSelected = TabNavigationManager.getInstance().isWishListTabSelected();
                if(!isWishListTabSelected) {
                    refreshSubject.onNext(Unit.INSTANCE);
                }else{
                    // refresh at once, but only once until paused or hidden
                    if(!isRefreshPending) {
                        refreshData();
                        isRefreshPending = true;
                    }
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            isRefreshPending = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isRefreshPending = false;
    }

    /**
     * Requests the category list, sheet list and sheet budget for queryParams; nothing happens
     * before the presenter exists.
     */
    private void refreshData() {
        if (presenter != null) {
            presenter.getCatelogExpenseList(queryParams);
            presenter.getSheetExpenseList(queryParams);
            presenter.getUserSheetBudget(queryParams);
        }
    }

    @Override
    public void onEventMainThread(EventPayload payload2) {
        // Code 1 reloads after a budget save; a BudgetSaveInfo payload first moves queryParams and
        // the presenter to the saved budget time. Code 404 reloads only once both the presenter
        // and queryParams exist. Other codes are ignored.
        switch (payload2.getCode()) {
            case 1:
                Object payload = payload2.getPayload();
                if (presenter == null) {
                    return;
                }
                if (payload != null) {
                    if (payload instanceof BudgetSetViewImpl.BudgetSaveInfo) {
                        BudgetSetViewImpl.BudgetSaveInfo budgetSaveInfo = (BudgetSetViewImpl.BudgetSaveInfo) payload;
                        queryParams.budget_time = budgetSaveInfo.getBudgetTime();
                        presenter.setBudgetTime(queryParams.budget_time);
                    }
                }
                refreshData();
                break;
            case 404:
                if (presenter != null && queryParams != null) {
                    refreshData();
                }
                break;
        }
    }

    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        // onReceiveBundle must run first, because it sets act and binding2, which the recycler
        // set-up and the typeface line use.
        onReceiveBundle(savedInstanceState);
        initRecyclerView();
        binding2.suitLineView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/font.otf"));
    }

    @Override
    public void onReceiveBundle(Bundle bundle) {
        // The bundle must hold a BudgetQueryParams under "budget_query_params". When
        // AppUtil.isCurrentUserSheet is false, uid is replaced by UserSheetShareService's owner
        // uid for the sheet, but only if that is positive; 0 or -1 keep the bundle's uid. Only the
        // two lists are requested here; the sheet budget is requested by refreshData.
        queryParams = (BudgetQueryParams) bundle.getSerializable("budget_query_params");
        if(!AppUtil.isCurrentUserSheet()){
            long uid = UserSheetShareService.getInstance().getOwnUid(queryParams.user_sheet_id);
            if(uid > 0){
                queryParams.uid = uid;
            }
        }
        act = getActivity();
        binding2 = (BudgetExpenseListBindingBase) getBinding();
        view.attachBudgetExpenseListVM(expenseListVM);
        bindPresenterParams();
        presenter.getCatelogExpenseList(queryParams);
        presenter.getSheetExpenseList(queryParams);
    }

    private void bindPresenterParams() {
        presenter.setBudgetTime(queryParams.budget_time);
        presenter.setUserId(queryParams.uid);
        // The sheet budget type is derived from budget_time by DateHelper.getBudgetTimeType.
        presenter.setSheetBudgetType(DateHelper.getBudgetTimeType(queryParams.budget_time));
        presenter.setUserSheetId(queryParams.user_sheet_id, queryParams.user_sheet_child_id);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        binding2.rlvExpenses.setLayoutManager(layoutManager);
        binding2.rlvExpenses.setNestedScrollingEnabled(false);
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(act, LinearLayoutManager.VERTICAL,
                act.getResources().getDrawable(R.drawable.bg_line_rv_item_divider));
        itemDecoration.setHasFooter(true);
        binding2.rlvExpenses.addItemDecoration(itemDecoration);
    }

    protected BudgetExpenseListVM createExpenseListVM() {
        // Reached through createViewModel; the VM is kept for attaching to the view and for
        // building menuItemVM, and its shopping list part is hidden.
        this.expenseListVM = new BudgetExpenseListVM(this);
        expenseListVM.shopListVM.setVisible(false);
        return expenseListVM;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing drops pending timers, so no delayed refresh runs after destroy.
        if(refreshSubscription != null){
            refreshSubscription.unsubscribe();
        }
        if (view != null) {
            view.detachBudgetExpenseListVM(expenseListVM);
        }
    }

    @Override
    public void onBudgetModifyMenuClick() {
        // Users for whom isCurrentUserSheet is false get a toast and nothing opens. Request 1000
        // returns to onActivityResult, where RESULT_OK reloads the data.
        if(!AppUtil.isCurrentUserSheet()){
            ToastManager.getInstance().showBottomToast(getContext().getResources().getString(R.string.check_master_tips));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("budget_query_params", queryParams);
        params.put("request_code", 1000);
        IntentHelper.startActivityForResultWithParams(getActivity(), BudgetDetailSetActivity.class,
                1000, params);

        if (windowStatus == 0) {
            EventTracker.trackSheetEvent("Budget_DetailCatelog_Adjust", PresenterController.getInstance().getSheetTempleteId());
        } else if (windowStatus == 2) {
            EventTracker.trackSheetEvent("Budget_DetailGeneral_Adjust", PresenterController.getInstance().getSheetTempleteId());
        }

        SkyLineManager.getInstance()
                        .put("wjz_has_catelog",isCatelogMode()?1:0)
                        .put("wjz_budget_page_title", getTitleType())
                        .sendEvent("wjz_budget_detail_adjust");

    }

    private boolean isCatelogMode() {
        // For example, a general detail page (status 2) reports wjz_has_catelog as 0.
        return (windowStatus == 1 || windowStatus == 0);
    }

    @Override
    public void onCatelogItemClick(UserBudgetBase userBudgetBase) {
        if (userBudgetBase != null) {
            // The item must be a UserCatelogBudgetEntity, or the cast throws. Sheet, child sheet,
            // month and uid come from the presenter, not from queryParams. Request 1001 reloads on
            // RESULT_OK, and only statuses 1 and 0 send tracking.
            UserCatelogBudgetEntity catelogBudgetEntity = (UserCatelogBudgetEntity) userBudgetBase;
            CatelogQueryParams params = new CatelogQueryParams();
            params.catelog_id = catelogBudgetEntity.getCatelog_id();
            params.catelog_name = catelogBudgetEntity.getCatelog_name();
            params.user_sheet_id = presenter.getUserSheetId();
            params.user_sheet_child_id = presenter.getUserSheetChildId();
            params.budget_time = presenter.getBudgetTime();
            params.uid = presenter.getUserId();
            if (getActivity() != null) {
                HashMap<String, Object> bundle = new HashMap<>();
                bundle.put("catelog_query_params", params);
                IntentHelper.startActivityForResultWithParams(getActivity(), CatelogBillListActivity.class,
                        1001, bundle);
            }

            if (windowStatus == 1) {
                EventTracker.trackCatelogEvent("Budget_ReviewCatelog_Look", PresenterController.getInstance().getSheetTempleteId(),
                        catelogBudgetEntity.getCatelog_id());

                SkyLineManager.getInstance()
                        .put("wjz_catelog_id", catelogBudgetEntity.getCatelog_id())
                        .put("wjz_has_catelog",isCatelogMode()?1:0)
                        .put("wjz_budget_page_title", getTitleType())
                        .sendEvent("wjz_budget_review_catelog");
            } else if (windowStatus == 0) {
                EventTracker.trackCatelogEvent("Budget_DetailCatelog_Look", PresenterController.getInstance().getSheetTempleteId(),
                        catelogBudgetEntity.getCatelog_id());

                SkyLineManager.getInstance()
                        .put("wjz_catelog_id", catelogBudgetEntity.getCatelog_id())
                        .put("wjz_has_catelog",isCatelogMode()?1:0)
                        .put("wjz_budget_page_title", getTitleType())
                        .sendEvent("wjz_budget_detail_catelog");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 1000 and 1001 reload; 1002 takes the returned parameters. Results other than
        // RESULT_OK only reach super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                case 1001:
                    refreshData();
                    break;
                case 1002:
                    applyIntentParams(data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only queryParams and the toolbar change; the presenter's parameters are not rebound here.
     */
    private void applyIntentParams(Intent data) {
        if(data != null){
            BudgetQueryParams queryParams = (BudgetQueryParams) data.getSerializableExtra("budget_query_params");
            if(queryParams != null){
                this.queryParams = queryParams;
                refreshToolbar();
            }
        }
    }

    @Override
    public void onRecyclerViewDataSetChanged() {
        // Skipped while the list has no adapter.
        RecyclerView.Adapter adapter = binding2.rlvExpenses.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOpenNewButtonClick(String budgetTime) {
        // Users for whom isCurrentUserSheet is false get a toast. The set screen works on a copy
        // with budgetTime, so the shown month changes only when request 1002 returns new
        // parameters.
        if(!AppUtil.isCurrentUserSheet()){
            ToastManager.getInstance().showBottomToast(getContext().getResources().getString(R.string.check_master_tips));
            return;
        }
        LoggerManager.withTag(className).i("==> open new budget set with:" + budgetTime);
        HashMap<String, Object> params = new HashMap<>();

        BudgetQueryParams newParams = new BudgetQueryParams();
        newParams.applyBudgetQueryParams(queryParams);
        newParams.budget_time = budgetTime;
        params.put("budget_query_params", newParams);
        params.put("request_code", 1002);
        IntentHelper.startActivityForResultWithParams(getActivity(), BudgetDetailSetActivity.class,
                1002, params);

        if (windowStatus == 1) {
            EventTracker.trackSheetEvent("Budget_ReviewCatelog_Setup", PresenterController.getInstance().getSheetTempleteId());
        } else if (windowStatus == 3) {
            EventTracker.trackSheetEvent("Budget_ReviewGeneral_Setup", PresenterController.getInstance().getSheetTempleteId());
        }

        SkyLineManager.getInstance()
                .put("wjz_has_catelog",isCatelogMode()?1:0)
                .put("wjz_budget_page_title", getTitleType())
                .sendEvent("wjz_budget_review_setup");
    }

    @Override
    public void onQueryCurrentMonthBudget() {
        // Uses a copy, so queryParams and the presenter's month stay unchanged.
        String currentMonth = DateHelper.formatBudgetMonth(System.currentTimeMillis());
        LoggerManager.withTag(className).i("==> current month:" + currentMonth);
        BudgetQueryParams newParams = new BudgetQueryParams();
        newParams.applyBudgetQueryParams(queryParams);
        newParams.budget_time = currentMonth;
        presenter.getUserSheetBudget(newParams);
    }

    @Override
    public MenuItemVM getMenuItemVM() {
        return menuItemVM;
    }

    @Override
    public void onWindowStatusNotify(int status) {

        windowStatus = status;

        reportPageStatus();
    }

    /**
     * Detail pages (0 and 2) set titleType BUDGET_VIEW, and review pages (1 and 3) set
     * BUDGET_LOOK_BACK. Any other status leaves titleType unchanged and sends no event.
     */
    private void reportPageStatus(){
        String event_id = null;
        switch (windowStatus) {
            case 0:
                event_id = "Budget_DetailCatelog_Page";
                titleType = BudgetTitleType.BUDGET_VIEW;
                break;
            case 1:
                event_id = "Budget_ReviewCatelog_Page";
                titleType = BudgetTitleType.BUDGET_LOOK_BACK;
                break;
            case 2:
                event_id = "Budget_DetailGeneral_Page";
                titleType = BudgetTitleType.BUDGET_VIEW;
                break;
            case 3:
                event_id = "Budget_ReviewGeneral_Page";
                titleType = BudgetTitleType.BUDGET_LOOK_BACK;
                break;
        }
        if (!TextUtils.isEmpty(event_id)) {
            EventTracker.trackSheetEvent(event_id, PresenterController.getInstance().getSheetTempleteId());
        }
    }

    public static String getFragmentTag(){
        // The canonical name of this top-level class equals its binary name, so the container can
        // pass it to Class.forName.
        return BudgetDetailDisplayFragment.class.getCanonicalName();
    }

    @Override
    public void setupNavigationBar(INavigationBar bar, int segmentIndex) {
        // Keeping the bar lets later refreshToolbar calls, after a 1002 result or on becoming
        // visible, replace its right view.
        navigationBar = bar;
        refreshToolbar();
    }

    private void refreshToolbar() {
        // The title is the blank-setting string when queryParams is null or budget_time fails
        // normalizeDate with yyyyMM. Otherwise budget_time is converted from yyyyMM to the MM月
        // pattern, passed through formatMonthLabel and put into format_month_budget. No title is
        // set while act is null. The right view is then rebuilt, which also replaces menuItemVM.
        if(queryParams == null){
            if (act != null) {
                setTabTitle(act.getResources().getString(R.string.month_budget_setting_blanck));
            }
        }else{
            if(queryParams == null){
                if (act != null) {
                    setTabTitle(act.getResources().getString(R.string.month_budget_setting_blanck));
                }
            }else{
                if (act != null) {
                    if(!TextUtils.isEmpty(DateHelper.normalizeDate(queryParams.budget_time, "yyyyMM"))) {
                        setTabTitle(act.getResources().getString(R.string.format_month_budget,
                                DateHelper.formatMonthLabel(DateHelper.convertDateFormat(queryParams.budget_time, "yyyyMM", "MM月"))));
                    }else{
                        setTabTitle(act.getResources().getString(R.string.month_budget_setting_blanck));
                    }
                }
            }
        }

        if(navigationBar != null){
            navigationBar.clearToolbarRightView();
            navigationBar.addToolbarRightView(createToolbarRightView());
        }
    }

    @Override
    public void onFragmentVisible() {
        refreshToolbar();
    }

    private View createToolbarRightView() {
        // Each call builds a new MenuItemVM tied to expenseListVM, shown selected but disabled.
        // The text view keeps its existing margins; if its layout params hold no margins, only a
        // 20 dp right margin is set.
        MenuItemTextBinding _DataBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_open_budget, null, false);
        menuItemVM = new MenuItemVM(expenseListVM);
        menuItemVM.setVisible(true);
        menuItemVM.setTitle(act == null ? "调整预算" : act.getResources().getString(R.string.menu_name_budget_modify));
        menuItemVM.selected.set(true);
        menuItemVM.enabled.set(false);
        _DataBinding.setMenuItemVM(menuItemVM);
        ViewGroup.LayoutParams params = _DataBinding.themeTextView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
            _DataBinding.themeTextView.setLayoutParams(createMarginLayoutParams(marginLayoutParams.leftMargin,
                    marginLayoutParams.topMargin,
                    marginLayoutParams.rightMargin,
                    marginLayoutParams.bottomMargin
            ));
        } else {
            _DataBinding.themeTextView.setLayoutParams(createMarginLayoutParams(0, 0,
                    act == null ? DensityUtil.dpToPx(20.0F) : act.getResources().getDimensionPixelSize(R.dimen.dp_20),
                    0));
        }
        return _DataBinding.themeTextView;
    }

    /**
     * Every code is reported as handled; -1 also posts EventPayload(322).
     */
    @Override
    public boolean onItemSelectListener(int code) {
        switch (code) {
            case -1:
                EventBus.getDefault().post(new EventPayload(322));
                return true;
        }
        return true;
    }

    /**
     * Errors in the refresh chain are dropped here; in RxJava 1 an error also ends that
     * subscription, so later signals schedule nothing.
     */
    private static void ignoreError(Throwable throwable) {}

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_budget_detail_display;
    }

}
