/*
 * Budget introduction screen that asks the presenter whether the user has a budget for the current
 * month and then shows a titled past-month view or a setup prompt. onCreate injects the view and
 * presenter, attaches the view model and feeds the intent params into the presenter. It then
 * requests budget status for the sheet child id and the current month, and finally sets the title
 * and hasBudget from budget_time. The view model toggles a custom "open budget" toolbar item bound
 * to MenuItemVM. Its setup callback starts BudgetDetailSetActivity for result with code 1003 and a
 * copy of the params set to the current month.
 */
package com.selravo.wjz.budget.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.base.BudgetSetContrast;
import com.selravo.wjz.budget.base.EventTracker;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.vm.BudgetSetVM;
import com.selravo.wjz.budget.vm.MenuItemVM;
import com.selravo.wjz.databinding.BudgetSetBinding;
import com.selravo.wjz.databinding.MenuItemTextBinding;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.IntentHelper;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * 设置预算
 */
public class BudgetSetActivity extends BaseBindingActivity<BudgetSetBinding, BudgetSetVM> implements BudgetSetVM.IBudgetSetWindow, BudgetSetVM.OnBudgetOnChangeListener {

    private BudgetSetBinding mBinding;
    @Inject
    BudgetSetContrast.BudgetSetView mBudgetSetView;
    private BudgetSetVM mBudgetSetVM;
    private INavigationBar mNavigationBar;
    @Inject
    BudgetSetContrast.BudgetSetPresenter mBudgetSetPresenter;
    private Context mContext;
    private long user_sheet_child_id;
    private BudgetQueryParams mBudgetQueryParams;
    /**
     * Set by onBudgetSetButtonShow; gates the introduce-page event.
     */
    private boolean budget_set_show = false;
    private MenuItemVM menuItemVM;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.getComponent().inject(this);
        mContext = this;
        super.onCreate(savedInstanceState);
        mBinding = getDataBinding();
        // setRoundBackground is applied to the theme text view.
        setRoundBackground(mBinding.themeText);

        mBudgetSetView.attachBudgetSetVM(mBudgetSetVM);


        initBudgetParams();
        // Status is queried for the month of the current time, not for budget_time.
        String monthKey = DateHelper.getMonthKey(System.currentTimeMillis());
        mBudgetSetPresenter.getUserBudgetStatus(user_sheet_child_id, monthKey);

        // Uses mNavigationBar, which is only set in updateNavigationBarStyle.
        parseBudgetParams();

    }

    @Override
    protected void onResume() {
        super.onResume();
        logCurrentPageShowEvent();

    }

    private void logCurrentPageShowEvent() {
        // Called from onResume and onBudgetSetButtonShow, so the event logs when the button
        // appears and on each later resume while it stays shown.
        if (budget_set_show) {
            EventTracker.trackSheetEvent("Budget_Introduce_Page", PresenterController.getInstance().getSheetTempleteId());
        }
    }


    private void parseBudgetParams() {
        if (mBudgetQueryParams != null) {
                String budget_time = mBudgetQueryParams.budget_time;
            if (!TextUtils.isEmpty(budget_time)) {
                // If now is past the end of the budget_time month, that month is over: the title
                // names it and hasBudget is true. Otherwise, as for an empty time, the generic
                // title is shown with hasBudget false.
                long currentMonthEnd = DateHelper.getCurrentMonthEnd(budget_time, "yyyyMM");
                if(System.currentTimeMillis() > currentMonthEnd) {
                    mNavigationBar.setTitle(mContext.getResources().getString(R.string.format_month_budget,
                            DateHelper.formatMonthTitle(DateHelper.reformatDate(budget_time, "yyyyMM", "MM月"))));
                    mBudgetSetVM.setHasBudget(true);
                } else {
                    mNavigationBar.setTitle(R.string.month_budget_setting);
                    mBudgetSetVM.setHasBudget(false);
                }
            } else {
                mNavigationBar.setTitle(R.string.month_budget_setting);
                mBudgetSetVM.setHasBudget(false);
            }
        }
    }


    private void initBudgetParams() {
        // Reads mBudgetQueryParams without a null check, so the intent must carry
        // budget_query_params.
        mBudgetSetPresenter.setBudgetTime(mBudgetQueryParams.budget_time);
        mBudgetSetPresenter.setSheetBudgetType(DateHelper.getSheetBudgetType(mBudgetQueryParams.budget_time));
        mBudgetSetPresenter.setUserId(mBudgetQueryParams.uid);
        mBudgetSetPresenter.setUserSheetId(PresenterController.getInstance().getSheetId(), user_sheet_child_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBudgetSetView.detachBudgetSetVM(mBudgetSetVM);
    }


    @Override
    protected void parseIntent() {
        if (getIntent() != null) {
            // Child sheet id defaults to 0 when the extra is absent.
            user_sheet_child_id = getIntent().getLongExtra("User_sheet_child_id", 0);
            mBudgetQueryParams = (BudgetQueryParams) getIntent().getSerializableExtra("budget_query_params");
            LoggerManager.withTag(TAG).i("==> BudgetQueryParams:" + (mBudgetQueryParams == null ? null : mBudgetQueryParams.toString()));
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_budget_set_v2;
    }

    @Override
    protected BudgetSetVM initViewModel() {
        mBudgetSetVM = new BudgetSetVM(this);
        mBudgetSetVM.setOnBudgetChangeListener(this);
        return mBudgetSetVM;
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int toolbarAlpha) {
        // Kept so parseBudgetParams can set the title later.
        this.mNavigationBar = navigationBar;
        mNavigationBar.setLeftIcon(R.drawable.ic_back_black);
        // The custom text view replaces an inflated menu on the right side of the toolbar.
        mNavigationBar.addToolbarRightView(createCustomMenuView());

    }


    private View createCustomMenuView() {
        MenuItemTextBinding menuItemTextBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_open_budget, null, false);
        menuItemVM = new MenuItemVM(mBudgetSetVM);
        // Item starts disabled and labelled "open budget"; visibility is changed later by the view
        // model callbacks.
        menuItemVM.enabled.set(false);
        menuItemVM.setTitle(mContext.getResources().getString(R.string.label_open_budget));
        menuItemTextBinding.setMenuItemVM(menuItemVM);

        ViewGroup.LayoutParams lp = menuItemTextBinding.themeTextView.getLayoutParams();

        // Margins from the inflated layout are kept; without margin params, a right margin of
        // dp_20 is applied.
        if(lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lp;
            menuItemTextBinding.themeTextView.setLayoutParams(generateLayoutParams(layoutParams.leftMargin, layoutParams.topMargin,
                    layoutParams.rightMargin, layoutParams.bottomMargin));
        } else {
            menuItemTextBinding.themeTextView.setLayoutParams(generateLayoutParams(0, 0,
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_20), 0));
        }

        // Returns the inner text view, not the binding root.
        return menuItemTextBinding.themeTextView;
    }


    @Override
    public void onBudgetSetClick() {
        HashMap<String, Object> params = new HashMap<>();
        // A copy is made so this screen's own params keep their budget_time while the copy is set
        // to the current month key.
        BudgetQueryParams budgetQueryParams = new BudgetQueryParams();
        budgetQueryParams.applyBudgetQueryParams(mBudgetQueryParams);
        budgetQueryParams.budget_time = DateHelper.getMonthKey(System.currentTimeMillis());
        params.put("budget_query_params", budgetQueryParams);
        // 1003 goes both in the extras, read as "request_code" by the detail screen, and as the
        // result request code.
        params.put("request_code", 1003);
        IntentHelper.startActivityForResultWithParams(this, BudgetDetailSetActivity.class, 1003, params);
        EventTracker.trackSheetEvent("Budget_Introduce_Setup", PresenterController.getInstance().getSheetTempleteId());
    }

    @Override
    public void onBudgetSetMenuClick() {
        // Flips the item's current visibility on each call.
        menuItemVM.setVisible(!menuItemVM.isVisible());
    }

    @Override
    public boolean onItemSelectListener(int menuItemId) {
        return super.onItemSelectListener(menuItemId);
    }

    @Override
    public void onBudgetOnChanged(boolean canShow) {
        // Null until createCustomMenuView has run.
        if(menuItemVM != null) {
            menuItemVM.setVisible(canShow);
        }
    }

    @Override
    public void onWindowClosed() {
        finish();
    }

    @Override
    public void onBudgetSetButtonShow(boolean isShow) {
        // Stores the flag first so the event below sees the new value.
        budget_set_show = isShow;

        logCurrentPageShowEvent();
    }
}
