/*
 * Shows the budget detail page for one budget month, built on the data-binding base with
 * BudgetExpenseListVM as both view model and window callback target. Query params arrive in the
 * intent, seed the injected presenter's state and drive the category and sheet expense queries at
 * creation. The view model calls back for clicks, list refreshes and window-status changes; the
 * activity answers by opening the budget setting or category bill screens for a result, then
 * reloading or finishing. Tracking events are keyed on the current window status. Creation first
 * asks ActivityStack to finish other instances of this class.
 */
package com.selravo.wjz.budget.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.base.ActivityStack;
import com.selravo.wjz.budget.base.BudgetDisplayConstract;
import com.selravo.wjz.budget.base.EventTracker;
import com.selravo.wjz.budget.entity.UserBudgetBase;
import com.selravo.wjz.budget.entity.UserCatelogBudgetEntity;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.entity.param.CatelogQueryParams;
import com.selravo.wjz.budget.vm.BudgetExpenseListVM;
import com.selravo.wjz.budget.vm.MenuItemVM;
import com.selravo.wjz.budget.widget.CustomDividerItemDecoration;
import com.selravo.wjz.databinding.BudgetExpenseListBinding;
import com.selravo.wjz.databinding.MenuItemTextBinding;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.IntentHelper;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * 预算详情，管理页面
 */

public class BudgetDetailDisplayActivity extends BaseBindingActivity<BudgetExpenseListBinding,BudgetExpenseListVM> implements BudgetExpenseListVM.IBudgetDetailDisplayWindow{
    /**
     * Request codes 1000, 1001 and 1002 tell onActivityResult which launched screen is returning.
     */
    private static final int BUDGET_MODIFY_REQUEST_CODE = 0x3E8;    private static final int CATELOG_EXPENSE_QUERY_REQUEST_CODE = 0x3E9;    private static final int BUDGET_NEW_SETTING_REQUEST_CODE = 0x3EA;


    private BudgetExpenseListBinding mBinding;

    @Inject
    BudgetDisplayConstract.BudgetDisplayView mView;

    @Inject
    BudgetDisplayConstract.BudgetDisplayPresenter mPresenter;

    private BudgetQueryParams mBudgetQueryParams;

    private BudgetExpenseListVM mBudgetExpenseListVM;

    private MenuItemVM mMenuItemVM;

    private Context mContext;

    /**
     * Stays -1 until onWindowStatusNotify; only 0 to 3 map to tracking events, so -1 sends none.
     */
    private int mWindowStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStack.getInstance().finishActivities(BudgetDetailDisplayActivity.class);
        ActivityStack.getInstance().addActivity(this);
        // Injection must precede super.onCreate so that mView and mPresenter exist for the
        // callbacks and queries that follow.
        MyApplication.getComponent().inject(this);
        mContext = this;
        overridePendingTransition(R.anim.right_in,R.anim.anim_empty);
        super.onCreate(savedInstanceState);
        // The binding and mBudgetExpenseListVM are created inside super.onCreate via
        // initViewModel, so both are read only after it returns.
        mBinding = getDataBinding();
        mView.attachBudgetExpenseListVM(mBudgetExpenseListVM);
        // Presenter state must be set before the two queries; this step needs mBudgetQueryParams
        // from the intent to be non-null.
        initPresenterParams();
        mPresenter.getCatelogExpenseList(mBudgetQueryParams);
        mPresenter.getSheetExpenseList(mBudgetQueryParams);

        initRecyclerView();

        mBinding.suitLineView.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/font.otf"));
    }

    private void initPresenterParams() {
        mPresenter.setBudgetTime(mBudgetQueryParams.budget_time);
        mPresenter.setUserId(mBudgetQueryParams.uid);
        // The sheet budget type is derived from the format of budget_time, not passed separately.
        mPresenter.setSheetBudgetType(DateHelper.getDateFormatType(mBudgetQueryParams.budget_time));
        mPresenter.setUserSheetId(mBudgetQueryParams.user_sheet_id,mBudgetQueryParams.user_sheet_child_id);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mBinding.recyclerView.setLayoutManager(linearLayoutManager);
        // No adapter is set here; onRecyclerViewDataSetChanged tolerates its absence.
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        CustomDividerItemDecoration customDividerItemDecoration = new CustomDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL,mContext.getResources().getDrawable(R.drawable.bg_line_rv_item_divider));
        mBinding.recyclerView.addItemDecoration(customDividerItemDecoration);
    }

    @Override
    protected void parseIntent() {
        if (getIntent() != null) {
            // This key matches the one written for BudgetDetailSetActivity in
            // onBudgetModifyMenuClick and onOpenNewButtonClick.
            mBudgetQueryParams = (BudgetQueryParams) getIntent().getSerializableExtra("budget_query_params");
            LoggerManager.withTag(TAG).i("==> BudgetQueryParams:" + (mBudgetQueryParams == null ? null : mBudgetQueryParams.toString()));
        }
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar mNavigationBar, int themeType) {
        if(mBudgetQueryParams != null){
            // The month is read from budget_time as a yyyyMM string; an empty result falls back to
            // the generic detail title, as do missing params.
            String month = DateHelper.getMonthOfDate(mBudgetQueryParams.budget_time, "yyyyMM");
            if(!TextUtils.isEmpty(month)){
                mNavigationBar.setTitle(String.format(mContext.getResources().getString(R.string.format_date_budget),DateHelper.stripLeadingZeros(month)));
            }else{
                mNavigationBar.setTitle(mContext.getResources().getString(R.string.label_budget_detail));
            }
        }else{
            mNavigationBar.setTitle(mContext.getResources().getString(R.string.label_budget_detail));
        }

        mNavigationBar.setLeftIcon(R.drawable.ic_back_black);

        mNavigationBar.addToolbarRightView(createCustomMenuView());
    }

    private View createCustomMenuView() {
        MenuItemTextBinding menuItemTextBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_open_budget, null, false);
        // The menu view model wraps mBudgetExpenseListVM, so this must run after initViewModel has
        // created it.
        mMenuItemVM = new MenuItemVM(mBudgetExpenseListVM);
        mMenuItemVM.setVisible(true);
        mMenuItemVM.setTitle(mContext.getResources().getString(R.string.menu_name_budget_modify));
        menuItemTextBinding.setMenuItemVM(mMenuItemVM);
        //设置themeTextView 布局
        ViewGroup.LayoutParams layoutParams = menuItemTextBinding.themeTextView.getLayoutParams();
        // Existing margins are copied into wrap-content LinearLayout params; otherwise only a
        // dp_20 right margin is applied.
        if(layoutParams instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            menuItemTextBinding.themeTextView.setLayoutParams(generateLayoutParams(marginLayoutParams.leftMargin,marginLayoutParams.topMargin,marginLayoutParams.rightMargin,marginLayoutParams.bottomMargin));
        }
        else{
            menuItemTextBinding.themeTextView.setLayoutParams(generateLayoutParams(0,0,mContext.getResources().getDimensionPixelSize(R.dimen.dp_20),0));
        }
        // Only the text view goes to the toolbar, not the binding root.
        return menuItemTextBinding.themeTextView;
    }

    @Override
    protected BudgetExpenseListVM initViewModel() {
        mBudgetExpenseListVM = new BudgetExpenseListVM(this);
        return mBudgetExpenseListVM;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view model that onCreate attached, so mView stops holding this page's view
        // model.
        mView.detachBudgetExpenseListVM(mBudgetExpenseListVM);
        ActivityStack.getInstance().removeActivity(this);
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onBudgetModifyMenuClick() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("budget_query_params",mBudgetQueryParams);
        // The request code also travels as an extra, so the target can tell a modify flow from a
        // new-setting flow.
        map.put("request_code",BUDGET_MODIFY_REQUEST_CODE);
        IntentHelper.startActivityForResultWithParams(this,BudgetDetailSetActivity.class,BUDGET_MODIFY_REQUEST_CODE,map);
        overridePendingTransition(R.anim.right_in, 0);

        // Only window statuses 0 and 2 track an adjust event; others open the screen untracked.
        if(mWindowStatus == 0){
            EventTracker.trackSheetEvent("Budget_DetailCatelog_Adjust", PresenterController.getInstance().getSheetTempleteId());
        }
        else if(mWindowStatus == 2){
            EventTracker.trackSheetEvent("Budget_DetailGeneral_Adjust",PresenterController.getInstance().getSheetTempleteId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful modify or new setting closes this page without a transition, whereas a
        // successful category query reloads both lists with the same params; other results are
        // ignored.
        if(requestCode == BUDGET_MODIFY_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            finish(false);
            overridePendingTransition(0, 0);
        }

        else if(requestCode == CATELOG_EXPENSE_QUERY_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            mPresenter.getCatelogExpenseList(mBudgetQueryParams);
            mPresenter.getSheetExpenseList(mBudgetQueryParams);
        }

        else if(requestCode == BUDGET_NEW_SETTING_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            finish(false);
            overridePendingTransition(0, 0);
        }

    }

    @Override
    public void onCatelogItemClick(UserBudgetBase userBudgetBase) {
        if(userBudgetBase != null){

            // The cast requires every item passed here to be a UserCatelogBudgetEntity.
            UserCatelogBudgetEntity userCatelogBudgetEntity = (UserCatelogBudgetEntity) userBudgetBase;

            CatelogQueryParams catelogQueryParams = new CatelogQueryParams();
            catelogQueryParams.catelog_id = userCatelogBudgetEntity.getCatelog_id();
            catelogQueryParams.catelog_name = userCatelogBudgetEntity.getCatelog_name();
            // Sheet, time and user come from presenter state set in initPresenterParams, not from
            // mBudgetQueryParams directly.
            catelogQueryParams.user_sheet_id = mPresenter.getUserSheetId();
            catelogQueryParams.user_sheet_child_id = mPresenter.getUserSheetChildId();
            catelogQueryParams.budget_time = mPresenter.getBudgetTime();
            catelogQueryParams.uid = mPresenter.getUserId();

            HashMap<String,Object> map = new HashMap<>();
            map.put("catelog_query_params",catelogQueryParams);
            IntentHelper.startActivityForResultWithParams(this,CatelogBillListActivity.class,CATELOG_EXPENSE_QUERY_REQUEST_CODE,map);

            // Statuses 1 and 0 send different look events; 2 and 3 send none.
            if(mWindowStatus == 1){
                EventTracker.trackCatelogEvent("Budget_ReviewCatelog_Look",PresenterController.getInstance().getSheetTempleteId(),userCatelogBudgetEntity.getCatelog_id());
            }
            else if(mWindowStatus == 0){
                EventTracker.trackCatelogEvent("Budget_DetailCatelog_Look",PresenterController.getInstance().getSheetTempleteId(),userCatelogBudgetEntity.getCatelog_id());
            }
        }
    }

    @Override
    public void onRecyclerViewDataSetChanged() {
        if(mBinding.recyclerView.getAdapter() != null){
            mBinding.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onOpenNewButtonClick(String budget_time) {
        LoggerManager.withTag(TAG).i("==> open new budget set with:" + budget_time);
        HashMap<String,Object> map = new HashMap<>();
        // A copy is made so that changing budget_time for the new setting leaves
        // mBudgetQueryParams as it was.
        BudgetQueryParams budgetNewSettingParams = new BudgetQueryParams();
        budgetNewSettingParams.applyBudgetQueryParams(mBudgetQueryParams);
        budgetNewSettingParams.budget_time = budget_time;
        map.put("budget_query_params",budgetNewSettingParams);
        map.put("request_code",BUDGET_NEW_SETTING_REQUEST_CODE);
        IntentHelper.startActivityForResultWithParams(this,BudgetDetailSetActivity.class,BUDGET_NEW_SETTING_REQUEST_CODE,map);
        overridePendingTransition(R.anim.right_in, 0);

        // Only statuses 1 and 3 track a setup event.
        if(mWindowStatus == 1){
            EventTracker.trackSheetEvent("Budget_ReviewCatelog_Setup",PresenterController.getInstance().getSheetTempleteId());
        }

        else if(mWindowStatus == 3){
            EventTracker.trackSheetEvent("Budget_ReviewGeneral_Setup",PresenterController.getInstance().getSheetTempleteId());
        }
    }

    @Override
    public void onQueryCurrentMonthBudget() {
        //获取当前月份的预算
        String currentMonth = DateHelper.getMonthKey(System.currentTimeMillis());
        LoggerManager.withTag(TAG).i("==> current month:" + currentMonth);
        // Copies the current params and swaps in the month key of the current time; the page's own
        // params are unchanged.
        BudgetQueryParams budgetQueryParams = new BudgetQueryParams();
        budgetQueryParams.applyBudgetQueryParams(mBudgetQueryParams);
        budgetQueryParams.budget_time = currentMonth;
        mPresenter.getUserSheetBudget(budgetQueryParams);
    }

    @Override
    public MenuItemVM getMenuItemVM() {
        return mMenuItemVM;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_budget_detail_display;
    }

    @Override
    public void onWindowStatusNotify(int windowStatus) {
        // Storing the status first makes the page event below use the new value.
        mWindowStatus = windowStatus;
        logCurrentPageShowEvent();
    }
    /**
     * 记录页面出现的事件
     */
    private void logCurrentPageShowEvent(){
        // Stays null for any status outside 0 to 3, so the isEmpty check sends nothing.
        String eventName = null;
        switch (mWindowStatus){
            case 0:{
                eventName = "Budget_DetailCatelog_Page";
            }break;

            case 1:{
                eventName = "Budget_ReviewCatelog_Page";
            }break;

            case 2:{
                eventName = "Budget_DetailGeneral_Page";
            }break;

            case 3:{
                eventName = "Budget_ReviewGeneral_Page";
            }break;

        }

        if(!TextUtils.isEmpty(eventName)){
            EventTracker.trackSheetEvent(eventName,PresenterController.getInstance().getSheetTempleteId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume as well as on each status change, so returning from a child
        // screen counts as another page view.
        logCurrentPageShowEvent();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the right_out exit animation after the page is closed.
        overridePendingTransition(0, R.anim.right_out);
    }

    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        // Transitions for this page are set directly by overridePendingTransition in onCreate, the
        // launch methods and finish.
        return null;
    }
}
