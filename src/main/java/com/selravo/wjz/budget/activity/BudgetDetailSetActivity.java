/*
 * Screen for entering budget amounts for a period as a list of rows, typed on an in-app number
 * keyboard rather than the system one. onCreate injects the view and presenter and attaches the
 * list view model to the view. It then pushes budget time, type, user and sheet ids from the
 * intent params into the presenter and asks it to load the category budget list. The view model
 * calls back through the window interfaces to bind an editor to the keyboard, show validation
 * toasts, enable the save item, open the clear dialog and close with a result. Keyboard show and
 * hide callbacks resize the list container so the focused row stays above the keyboard.
 */
package com.selravo.wjz.budget.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.base.BudgetConstants;
import com.selravo.wjz.budget.base.BudgetSetContrast;
import com.selravo.wjz.budget.base.EventTracker;
import com.selravo.wjz.budget.dialog.BindingDialog;
import com.selravo.wjz.budget.entity.UserBudgetEntity;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.vm.BudgetDetailListVM;
import com.selravo.wjz.budget.vm.BudgetItemVM;
import com.selravo.wjz.budget.widget.AutoFocusEditText;
import com.selravo.wjz.budget.widget.CustomDividerItemDecoration;
import com.selravo.wjz.databinding.BudgetDetailListBaseBinding;
import com.selravo.wjz.databinding.ActivityBudgetDetailListBinding;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.keyboard.rule.KeyboardRuleImplRecord;
import com.selravo.wjz.keyboard.view.KeyBoardManager;
import com.selravo.wjz.keyboard.view.NumKeyBoardManager;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.op.toast.ToastUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.DensityUtil;
import com.selravo.wjz.utils.NumberUtils;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.lanrovan.wjz.tool.ScreenUtil;
import com.lanrovan.wjz.tool.StringUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the list view model's window listener and window, and as the keyboard's show/hide
 * listener, so each of those calls lands on this activity.
 */
public class BudgetDetailSetActivity extends BaseBindingActivity<ActivityBudgetDetailListBinding, BudgetDetailListVM> implements BudgetDetailListVM.BudgetDetailWindowListener
    , BudgetDetailListVM.IBudgetDetailSetWindow, KeyBoardManager.OnKeyboardListener {
    private ActivityBudgetDetailListBinding mBinding;
    /**
     * Built on the first delete-menu tap and reused afterwards; it binds the same view model as
     * the list, so its buttons act on the same data.
     */
    private BindingDialog<BudgetDetailListBaseBinding, BudgetDetailListVM> mClearBudgetDialog;
    @Inject
    BudgetSetContrast.BudgetSetView mBudgetSetView;
    @Inject
    BudgetSetContrast.BudgetSetPresenter mBudgetSetPresenter;
    /**
     * Created in initCustomNumberInput; showInput, hideInput and onKeyDown all dereference it.
     */
    private NumKeyBoardManager mKeyBoardNumManager;
    private BudgetDetailListVM mBudgetDetailListVM;
    /**
     * Captured in updateNavigationBarStyle and read by setSaveButtonEnable to reach the save item.
     */
    private Menu mMenu;
    /**
     * Read from the "budget_query_params" extra and can be null; the code guards it in several
     * places.
     */
    private BudgetQueryParams mBudgetQueryParams;
    private Context mContext;
    private int requestCode;
    /**
     * Needed for the visible-position lookups that map the focused row to an on-screen child.
     */
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_budget_detail_list;
    }


    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the view and presenter fields are filled before
        // any later step in this method uses them.
        MyApplication.getComponent().inject(this);
        mContext = this;
        // Slide-in enter animation; finish plays the matching slide-out.
        overridePendingTransition(R.anim.right_in, 0);
        super.onCreate(savedInstanceState);
        mBinding = getDataBinding();

        // Links the view model from initViewModel to the view so presenter results reach the list;
        // onDestroy undoes this.
        mBudgetSetView.attachBudgetListVM(mBudgetDetailListVM);
        mBudgetSetView.attachPresenter(mBudgetSetPresenter);


        // Presenter state is set before the load request so the query uses the chosen month, user
        // and sheet.
        initBudgetParams();
        mBudgetSetPresenter.getCatelogBudgetList(mBudgetQueryParams);


        initBudgetRecyclerView();
        initCustomNumberInput();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, not only on first creation, tagged with the current sheet
        // template id.
        EventTracker.trackSheetEvent("Budget_Setup_Page", PresenterController.getInstance().getSheetTempleteId());

    }


    private void initBudgetParams() {

        // With no params, the presenter receives no time, type or ids here.
        if (mBudgetQueryParams != null) {
            mBudgetSetPresenter.setBudgetTime(mBudgetQueryParams.budget_time);
            // The sheet budget type is derived from the same budget_time string by DateHelper.
            mBudgetSetPresenter.setSheetBudgetType(DateHelper.getSheetBudgetType(mBudgetQueryParams.budget_time));
            mBudgetSetPresenter.setUserId(mBudgetQueryParams.uid);
            mBudgetSetPresenter.setUserSheetId(PresenterController.getInstance().getSheetId(), mBudgetQueryParams.user_sheet_child_id);
        }

    }

    private void initCustomNumberInput() {
        mKeyBoardNumManager = new NumKeyBoardManager(this);
        // Caps keyboard entry at MAX_AMOUNT; over-limit input triggers onNumberInputOverStep
        // below.
        mKeyBoardNumManager.setMaxNum(BudgetConstants.MAX_AMOUNT.doubleValue());
        KeyboardRuleImplRecord keyboardRuleImplRecord = new KeyboardRuleImplRecord(getContext(), mKeyBoardNumManager);
        mKeyBoardNumManager.setKeyBoardRule(keyboardRuleImplRecord);

        // Normal digit input needs no handling here; only over-limit input is reported.
        mKeyBoardNumManager.getKeyBoardRule().setNumberInputListener(new KeyboardRuleImplRecord.NumberInputListener() {
            @Override
            public void onNumberInput(EditText editText, String numStr) {

            }

            @Override
            public void onNumberInputOverStep(EditText editText, String numStr) {
                // The edit text's tag carries the row's BudgetItemVM, which decides whether the
                // toast names a category budget or the total budget.
                BudgetItemVM budgetItemVM = (BudgetItemVM) editText.getTag();
                try {
                    // Thousands separators are removed before parsing, so "1,000.5" becomes
                    // 1000.5; a parse failure is caught and only printed, and no toast appears.
                    double totalNUm = Double.parseDouble(NumberUtils.removeThousandsSeparators(numStr));
                    // Toast only when strictly above the maximum; a value equal to it shows
                    // nothing.
                    if (totalNUm > BudgetConstants.MAX_AMOUNT) {
                        if (budgetItemVM.isCatelog()) {
                            ToastUtil.showToast(mContext, String.format("分类预算最大支持%.2f", BudgetConstants.MAX_AMOUNT));
                        } else {
                            ToastUtil.showToast(mContext, String.format("总预算最大支持%.2f", BudgetConstants.MAX_AMOUNT));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Routes keyboard show and hide to onKeyboardShow and onKeyboardHidden, which resize the
        // list.
        mKeyBoardNumManager.setKeyboardListener(this);
    }




    @Override
    public void showInput() {
        // Guard keeps an already open keyboard from being shown again.
        if (!mKeyBoardNumManager.isShow()) {
            mKeyBoardNumManager.show();
        }

    }


    private void hideInput() {
        if (mKeyBoardNumManager.isShow()) {
            // Focus is moved to the search field before hiding, so no row editor keeps focus once
            // the keyboard closes.
            mBinding.searchEdit.requestFocus();
            mKeyBoardNumManager.hide();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the custom keyboard and consumes the event; only a Back with the
        // keyboard hidden reaches super and leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mKeyBoardNumManager.isShow()) {
            hideInput();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the attach from onCreate once the activity is destroyed.
        mBudgetSetView.detachBudgetListVM(mBudgetDetailListVM);
    }

    private void initBudgetRecyclerView() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mBinding.recyclerView.setLayoutManager(mLinearLayoutManager);

        CustomDividerItemDecoration dividerItemDecoration = new CustomDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, mContext.getResources().getDrawable(R.drawable.bg_line_rv_item_divider));
        // Header flag on the divider decoration; its effect is decided inside
        // CustomDividerItemDecoration.
        dividerItemDecoration.setHasHeader(true);
        mBinding.recyclerView.addItemDecoration(dividerItemDecoration);
        // The list itself cannot take focus; only its child views can.
        mBinding.recyclerView.setFocusable(false);
        mBinding.recyclerView.setFocusableInTouchMode(false);
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When the user starts dragging the list, a focused AutoFocusEditText loses focus
                // and the keyboard closes, so scrolling always ends input.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    View view = getCurrentFocus();
                    if (view instanceof AutoFocusEditText) {
                        view.clearFocus();
                    }
                    hideInput();
                }
            }
        });
    }


    @Override
    protected void parseIntent() {
        if (getIntent() != null) {
            // Both extras are optional; requestCode falls back to 0 when absent.
            mBudgetQueryParams = (BudgetQueryParams) getIntent().getSerializableExtra("budget_query_params");
            requestCode = getIntent().getIntExtra("request_code", 0);
        }
    }

    @Override
    protected BudgetDetailListVM initViewModel() {
        mBudgetDetailListVM = new BudgetDetailListVM(this);
        // The view model gets this activity twice: as the window in its constructor and as the
        // window listener here.
        mBudgetDetailListVM.setWindowListener(this);
        return mBudgetDetailListVM;
    }

    @Override
    public void hideClearDialog() {
        // Null until the delete menu has been tapped at least once.
        if (mClearBudgetDialog != null) {
            mClearBudgetDialog.dismiss();
        }
    }

    @Override
    public void applyEditText(EditText editText) {
        // Keyboard height is measured first, then the keyboard rule is pointed at the given editor
        // so later key presses edit that row.
        mKeyBoardNumManager.measureKeyboardHeight();
        mKeyBoardNumManager.getKeyBoardRule().setEditText(editText);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int toolbarAlpha) {
        if (mBudgetQueryParams != null) {
            // Reduces budget_time to a yyyyMM month; an empty result falls back to the generic
            // month-budget title, as do null params.
            String budget_time = DateHelper.getMonthOfDate(mBudgetQueryParams.budget_time, "yyyyMM");
            if (!TextUtils.isEmpty(budget_time)) {
                navigationBar.setTitle(String.format(mContext.getResources().getString(R.string.title_budget_detail_set),
                        DateHelper.formatMonthTitle(budget_time)));
            } else {
                navigationBar.setTitle(mContext.getResources().getString(R.string.month_budget_setting));
            }

        } else {
            navigationBar.setTitle(mContext.getResources().getString(R.string.month_budget_setting));
        }

        navigationBar.setLeftIcon(R.drawable.ic_back_black);
        navigationBar.inflateMenu(new int[]{R.menu.menu_budget_set});
        // Menu is saved here because setSaveButtonEnable needs the finish item later.
        mMenu = navigationBar.getMenu();
        getNavigationBar().setBackGroundColor(Color.WHITE);


    }

    @Override
    public void onBudgetSaveMenuClick() {

    }

    @Override
    public boolean onItemSelectListener(int menuItemId) {
        // -1 is handled as the left back icon and closes the screen.
        switch (menuItemId) {
            case -1:
                finish();
                return true;
            case R.id.action_finish:
                // Saving needs the view model's total-budget check to pass and a non-empty entity
                // list; otherwise nothing is sent.
                if (mBudgetDetailListVM.validateTotalBudget()) {
                    hideInput();
                    List<UserBudgetEntity> userBudgetEntityList = mBudgetDetailListVM.collectBudgetEntities();
                    if (userBudgetEntityList != null && userBudgetEntityList.size() > 0) {
                        mBudgetSetPresenter.saveUserBudgetList(userBudgetEntityList);
                    }
                }
                // Both tracking events fire on every tap of finish, whether or not the save went
                // ahead.
                EventTracker.trackSheetEvent("Budget_Setup_Save", PresenterController.getInstance().getSheetTempleteId());
                SkyLineManager.getInstance().put("wjz_budget_page_title", 1).sendEvent("wjz_budget_setup_save");
                break;

            case R.id.action_delete:
                // Dialog is anchored at the top with 0.4 dim and can be cancelled; it is built
                // once and reused.
                if (mClearBudgetDialog == null) {
                    mClearBudgetDialog = new BindingDialog.Builder<BudgetDetailListBaseBinding, BudgetDetailListVM>()
                            .setDimEnabled(true)
                            .setContext(mContext)
                            .setDimAmount(0.4f)
                            .setCancelable(true)
                            .setGravity(Gravity.TOP)
                            .setLayoutId(R.layout.dialog_clear_all_budget)
                            .setViewModel(mBudgetDetailListVM)
                            .build();
                }
                if (!mClearBudgetDialog.isShowing()) {
                    mClearBudgetDialog.show();
                }
                // Keyboard closes when the clear dialog opens so it does not sit over the dialog.
                hideInput();
                return true;
        }
        // Every menu id is reported as handled, including unknown ones.
        return true;
    }

    @Override
    public void showToast(int code, double data) {
        String msg = null;
        // Code 1 means category sums exceed MAX_AMOUNT; code 2 means the total is below the sum of
        // items, with data passed through trimTrailingZeros. Any other code leaves msg null, which
        // still goes to ToastUtil.
        switch (code) {
            case 1:
                msg = String.format("分类预算总和不能超过%.2f", BudgetConstants.MAX_AMOUNT);
                break;
            case 2:
                msg = String.format("总预算不能少于%s(各项之和)", NumberUtils.trimTrailingZeros(String.valueOf(data)));
                break;
        }

        ToastUtil.showToast(mContext, msg);
    }

    @Override
    public void setSaveButtonEnable(boolean enable) {
        // Depends on mMenu captured in updateNavigationBarStyle.
        MenuItem menuItem = mMenu.findItem(R.id.action_finish);
        if (menuItem != null) {
            menuItem.setEnabled(enable);
        }
    }

    @Override
    public void onWindowClosed() {
        // Returns the params with RESULT_OK so the caller can tell which period was edited.
        final Intent result = new Intent();
        result.putExtra("budget_query_params", mBudgetQueryParams);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onExpandButtonClick() {
        // Sets the container back to wrap content, dropping any fixed height set while the
        // keyboard was open.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mBinding.listContainer.getLayoutParams();
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        mBinding.listContainer.setLayoutParams(lp);
        EventTracker.trackSheetEvent("Budget_Setup_Unfold", PresenterController.getInstance().getSheetTempleteId());
        SkyLineManager.getInstance().put("wjz_budget_page_title", 1).sendEvent("wjz_budget_setup_unfold");
    }

    @Override
    public void finish() {
        super.finish();
        // Exit animation is set after super.finish, pairing with right_in from onCreate.
        overridePendingTransition(0, R.anim.right_out);

    }


    @Override
    public void onKeyboardShow(int keyboardHeight) {
        LoggerManager.withTag(TAG).i("==> onKeyboardShow H:" + keyboardHeight);
        resizeParentViewParams(keyboardHeight);

    }


    @Override
    public void onKeyboardHidden() {
        LoggerManager.withTag(TAG).i("==> onKeyboardHidden");
        resetParentViewParams();
    }

    private void resizeParentViewParams(int keyboardHeight) {
        // Resizing happens only when the focused row would sit under the keyboard.
        movePoistionToFocusedItem(keyboardHeight);
    }

    private void resetParentViewParams() {
        // Restores wrap-content height once the keyboard hides.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mBinding.listContainer.getLayoutParams();
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        mBinding.listContainer.setLayoutParams(lp);
    }


    private void movePoistionToFocusedItem(int keyboardHeight) {
        // getChildAt indexes attached views, so the adapter position is offset by the first
        // visible one: focused 7 with first visible 4 gives child 3. A row that is off screen
        // yields null and nothing moves.
        int focusedIndex = mBudgetDetailListVM.getFocusedIndex();
        int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        View focusedView = mLinearLayoutManager.getChildAt(focusedIndex - firstVisibleItemPosition);
        if (focusedView != null) {
            View appBarLayout = findViewById(R.id.appbarlayout_toolbar);
            int[] loc_array = new int[2];
            focusedView.getLocationOnScreen(loc_array);
            LoggerManager.withTag(TAG).i("==> loc_array:" + StringUtils.toJson(loc_array));
            // Bottom edge of the row in screen coordinates.
            int viewBottomSideY = loc_array[1] + focusedView.getHeight();
            int screenHeigh = ScreenUtil.getScreenHeight(mContext);
            int statusHeigh = ScreenUtil.getStatusBarHeight(mContext);
            // Top of the keyboard on screen: a 2000 px screen with an 800 px keyboard gives 1200.
            int keyboardTopY = screenHeigh - keyboardHeight;
            // Only a row whose bottom falls below the keyboard top triggers the resize.
            if (viewBottomSideY > keyboardTopY) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mBinding.listContainer.getLayoutParams();
                // Container height becomes the space between app bar and keyboard, e.g. 2000 - 60
                // status - 800 keyboard - 150 app bar = 990.
                lp.height = screenHeigh - statusHeigh - keyboardHeight - appBarLayout.getHeight();
                mBinding.listContainer.setLayoutParams(lp);
                int scroll_y = keyboardTopY - viewBottomSideY;
                LoggerManager.withTag(TAG).i("==> scroll_y:" + scroll_y);
                // Scrolls the now shorter list so the focused row comes into view.
                mBinding.recyclerView.smoothScrollToPosition(focusedIndex);
            }
        }
    }

    @Override
    public void expandShowAll() {
        handleBottomVisible();
    }

    private void handleBottomVisible() {
        if (getDataBinding().recyclerView == null) return;

        // A 200 ms delay lets the list lay out before its last child is measured.
        getDataBinding().recyclerView.postDelayed(() -> {
            if (mLinearLayoutManager == null) {
                return;
            }

            // If no visible child is found, the expanded flag stays as it was.
            int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
            View lastChild = mLinearLayoutManager.findViewByPosition(lastVisibleItemPosition);
            if (lastChild == null) {
                return;
            }

            int lastChildBottom = lastChild.getBottom();
            // 屏幕高度
            int screenHeight = ScreenUtil.getScreenHeight(getContext());
            // 状态栏高度
            int statusHeight = ScreenUtil.getStatusBarHeight(getContext());
            // toolbar高度
            Toolbar toolbar = findViewById(R.id.common_toolbar);
            int toolbarHeight = toolbar == null ? 0 : toolbar.getHeight();
            // 列表底部高度
            int bottomSpace = DensityUtil.dp2px(22f);

            //可显示高度
            int displayHeight = screenHeight - lastChildBottom - statusHeight - toolbarHeight - bottomSpace;

            int titleViewHeight = getDataBinding().titleView == null ? 0 : getDataBinding().titleView.getHeight();

            if (mBudgetDetailListVM != null) {
                // expanded becomes true when the remaining space is smaller than the title view's
                // height.
                mBudgetDetailListVM.expanded.set(displayHeight < titleViewHeight);
            }
        }, 200);
    }

}
