/*
 * Shows the budget page for a sheet that has no budget for the month yet and starts the setup
 * flow. onCreate builds the view, presenter and model directly, without injection. handleArguments
 * attaches the view model and passes the bundle to onReceiveBundle, which sends the params to the
 * presenter and asks for this month's budget status. The view model calls back when the setup
 * button is shown and when setup is clicked; the click opens BudgetDetailSetActivity for the
 * current month. A RESULT_OK for that request replaces this fragment with the display fragment.
 * Whether the intro button is shown decides the title type and whether the intro page is tracked.
 */
package com.selravo.wjz.shoplist.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.activity.BudgetDetailSetActivity;
import com.selravo.wjz.budget.base.EventTracker;
import com.selravo.wjz.budget.base.BudgetSetContrast;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.model.BudgetSetModelImpl;
import com.selravo.wjz.budget.presenter.BudgetSetPresenterImpl;
import com.selravo.wjz.budget.view.BudgetSetViewImpl;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.budget.vm.BudgetSetVM;
import com.selravo.wjz.databinding.BudgetSetBinding;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.shoplist.base.BaseAttachFragment;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 本月预算设置
 */
public class BudgetSetFragment extends BaseAttachFragment implements BudgetSetVM.IBudgetSetWindow, BudgetSetVM.OnBudgetOnChangeListener {

    /**
     * Built in onCreate, not injected. The presenter wraps this view and a new BudgetSetModelImpl.
     */
    BudgetSetContrast.BudgetSetView budgetSetView;
    BudgetSetContrast.BudgetSetPresenter budgetSetPresenter;

    private Context context;
    private BudgetSetVM budgetSetVM;

    private BudgetQueryParams queryParams;
    /**
     * Read from "User_sheet_child_id" with a default of 0. It is used for the presenter's sheet id
     * and the status query instead of the child id in queryParams.
     */
    private long userSheetChildId;

    /**
     * While the intro button is shown, titleType is BUDGET_NEVER_SET and the intro page event is
     * tracked. Otherwise titleType is BUDGET_NOT_SET.
     */
    private boolean budgetButtonShown = false;
    /**
     * Comes from the bundle and is passed to the view model by applyHistoryFlag after the status
     * request.
     */
    private boolean hasHistoryBudget = false;

    private BudgetSetBinding binding;
    private INavigationBar navigationBar;

    @Override
    protected BaseItemVM createViewModel() {
        return createBudgetSetVM();
    }

    /**
     * handleArguments uses budgetSetView, so it depends on the view and presenter being created
     * here first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        budgetSetView = new BudgetSetViewImpl(getContext());
        budgetSetPresenter = new BudgetSetPresenterImpl(getContext(), budgetSetView, new BudgetSetModelImpl(getContext()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Each time the fragment becomes visible, the title type is recalculated and the intro page is
     * tracked again if the button is showing.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        updateIntroTrack();
    }

    /**
     * Tracks the intro page only while the setup button is shown, and maps the flag to
     * BUDGET_NEVER_SET or BUDGET_NOT_SET.
     */
    private void updateIntroTrack() {
        if (budgetButtonShown) {
            EventTracker.trackSheetEvent("Budget_Introduce_Page", PresenterController.getInstance().getSheetTempleteId());
        }
        titleType = budgetButtonShown ? BudgetTitleType.BUDGET_NEVER_SET : BudgetTitleType.BUDGET_NOT_SET;
    }

    private void applyHistoryFlag() {
        budgetSetVM.setHasBudget(hasHistoryBudget);
    }

    @Override
    public void setupNavigationBar(INavigationBar navigationBar, int childrenSize) {
        this.navigationBar = navigationBar;
        updateTitle();
    }

    @Override
    public void onFragmentVisible() {
        updateTitle();
    }

    /**
     * The month title is used only once the view model reports a budget set, and it then reads
     * queryParams.budget_time. The right toolbar is cleared and no menu is added on this page.
     */
    private void updateTitle() {
        if (budgetSetVM != null && budgetSetVM.isBudgetSet()) {
            if (context != null) {
                String timeString = DateHelper.convertFormat(queryParams.budget_time, "yyyyMM", "MM月");
                setTabTitle(context.getResources().getString(R.string.format_month_budget, DateHelper.removeLeadingZero(timeString)));
            }
        } else {
            if (context != null) {
                setTabTitle(context.getResources().getString(R.string.month_budget_setting_blanck));
            }
        }
        if (navigationBar != null) {
            navigationBar.clearToolbarRightView();
        }
    }

    /**
     * Does nothing without params; otherwise it sends the month, derived sheet type, user id and
     * sheet and child ids to the presenter.
     */
    private void bindBudgetParams() {
        if (null != queryParams) {
            budgetSetPresenter.setBudgetTime(queryParams.budget_time);
            budgetSetPresenter.setSheetBudgetType(DateHelper.getSheetBudgetType(queryParams.budget_time));
            budgetSetPresenter.setUserId(queryParams.uid);
            budgetSetPresenter.setUserSheetId(PresenterController.getInstance().getSheetId(), userSheetChildId);
        }
    }

    /**
     * Detaches the view model from the view it was attached to in handleArguments.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (budgetSetView != null) {
            budgetSetView.detachBudgetSetVM(budgetSetVM);
        }
    }

    /**
     * The argument bundle, named savedInstanceState here, is passed to onReceiveBundle after the
     * view model is attached and the shop list is hidden.
     */
    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        binding = (BudgetSetBinding) getBinding();
        applyTintToView(binding.themeText);
        budgetSetView.attachBudgetSetVM(budgetSetVM);
        budgetSetVM.shopListVM.setVisible(false);
        onReceiveBundle(savedInstanceState);
    }

    /**
     * Params go to the presenter before the status request. The status is asked for the month of
     * the current system time, not budget_time. The history flag is applied after that.
     */
    @Override
    public void onReceiveBundle(Bundle bundle) {
        userSheetChildId = bundle.getLong("User_sheet_child_id", 0L);
        queryParams = (BudgetQueryParams) bundle.getSerializable("budget_query_params");
        hasHistoryBudget = bundle.getBoolean("bundle_key_has_history_budget");
        bindBudgetParams();
        String time = DateHelper.getMonthKey(System.currentTimeMillis());
        budgetSetPresenter.getUserBudgetStatus(userSheetChildId, time);
        applyHistoryFlag();
    }

    protected BudgetSetVM createBudgetSetVM() {
        budgetSetVM = new BudgetSetVM(this);
        budgetSetVM.setOnBudgetChangeListener(this);
        return budgetSetVM;
    }

    /**
     * Users not on their own sheet get a bottom toast and nothing opens. The params are copied so
     * budget_time can be set to the current month key without changing queryParams; request code
     * 1003 goes both in the extras and to startActivityForResult.
     */
    @Override
    public void onBudgetSetClick() {
        if (!AppUtil.isCurrentUserSheet()) {
            ToastManager.getInstance().showBottomToast(getContext().getResources().getString(R.string.check_master_tips));
            return;
        }

        HashMap<String, Object> extras = new HashMap<>();
        BudgetQueryParams budgetQueryParams = new BudgetQueryParams();
        budgetQueryParams.applyBudgetQueryParams(queryParams);
        budgetQueryParams.budget_time = DateHelper.getMonthKey(System.currentTimeMillis());
        extras.put("budget_query_params", budgetQueryParams);
        extras.put("request_code", 1003);
        Intent intent = IntentHelper.buildIntentFromMap(extras);
        intent.setClass(getContext(), BudgetDetailSetActivity.class);
        startActivityForResult(intent, 1003);

        EventTracker.trackSheetEvent("Budget_Introduce_Setup", PresenterController.getInstance().getSheetTempleteId());
        SkyLineManager.getInstance().put("wjz_budget_page_title", getTitleType())
                .sendEvent("wjz_budget_introduce_setup");
    }

    @Override
    public void onBudgetSetMenuClick() {

    }

    /**
     * Only RESULT_OK for request 1003 swaps the page; every other result goes to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            onWindowClosed();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Replaces this fragment with BudgetDetailDisplayFragment, passing queryParams without a
     * request code.
     */
    @Override
    public void onWindowClosed() {
        popChildItem(getFragmentName());
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("budget_query_params", queryParams);
        openChildFragment(BudgetDetailDisplayFragment.getFragmentTag(), toBundle(extras), true);
    }

    /**
     * Saves the button flag and updates the title type and intro tracking at once.
     */
    @Override
    public void onBudgetSetButtonShow(boolean show) {
        this.budgetButtonShown = show;
        updateIntroTrack();
    }

    @Override
    public void onBudgetOnChanged(boolean budgetOn) {

    }

    /**
     * Selection -1 posts EventPayload code 322 and returns true; any other value is left to the
     * base class.
     */
    @Override
    public boolean onItemSelectListener(int which) {
        if (which == -1) {
            EventBus.getDefault().post(new EventPayload(322));
            return true;
        }
        return super.onItemSelectListener(which);
    }

    public static String getFragmentName() {
        return BudgetSetFragment.class.getCanonicalName();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_budget_set_v2;
    }
}
