/*
 * Lets the user edit the budget amounts for one month, shown as a list of rows with a custom
 * number keyboard. handleArguments reads the query params, injects the view and presenter, and
 * links them to the list view model made in createBudgetDetailListVM. That view model must exist
 * before handleArguments runs. It then sends the month, type and ids to the presenter and asks it
 * to load the category budgets. When the keyboard opens, the list shrinks so the focused amount
 * row stays above it. Saving validates the list and hands the collected entities to the presenter.
 * Closing the window removes this fragment and, for some request codes, opens the display
 * fragment.
 */
package com.selravo.wjz.shoplist.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.base.BudgetSetContrast;
import com.selravo.wjz.budget.base.BudgetConstants;
import com.selravo.wjz.budget.base.EventTracker;
import com.selravo.wjz.budget.entity.UserBudgetEntity;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.budget.vm.BudgetDetailListVM;
import com.selravo.wjz.budget.vm.BudgetItemVM;
import com.selravo.wjz.budget.vm.MenuItemVM;
import com.selravo.wjz.budget.widget.AutoFocusEditText;
import com.selravo.wjz.budget.widget.CustomDividerItemDecoration;
import com.selravo.wjz.databinding.BudgetDetailListBaseBinding;
import com.selravo.wjz.databinding.ActivityBudgetDetailListBinding;
import com.selravo.wjz.databinding.MenuItemStateImageBinding;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.keyboard.rule.KeyboardRuleImplRecord;
import com.selravo.wjz.keyboard.view.KeyBoardManager;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.op.toast.ToastUtil;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.shoplist.base.BaseAttachFragment;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.DensityUtil;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.lanrovan.wjz.tool.ScreenUtil;
import com.lanrovan.wjz.tool.StringUtils;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as both window listener and set-window for BudgetDetailListVM, and gets show and hide
 * callbacks from the number keyboard.
 */
public class BudgetDetailSetFragment extends BaseAttachFragment implements BudgetDetailListVM.BudgetDetailWindowListener,
        BudgetDetailListVM.IBudgetDetailSetWindow, KeyBoardManager.OnKeyboardListener {

    /**
     * Filled by the MyApplication component at the start of handleArguments, so it is null before
     * then.
     */
    @Inject
    BudgetSetContrast.BudgetSetView budgetSetView;
    @Inject
    BudgetSetContrast.BudgetSetPresenter budgetSetPresenter;
    /**
     * Saved in onAttach; refreshTitle and createMenuView check it for null before reading
     * resources.
     */
    private Context context;
    private BudgetQueryParams queryParams;

    /**
     * Shared by the injected view (attachBudgetListVM), each MenuItemVM and the keyboard logic,
     * which asks it for the focused row index.
     */
    private BudgetDetailListVM budgetDetailListVM;

    private com.selravo.wjz.budget.dialog.BindingDialog<BudgetDetailListBaseBinding, BudgetDetailListVM> dialog;
    /**
     * Made in setupKeyboard; hideKeyboard, showInput, applyEditText and isBackEnabled use it
     * directly, so they need handleArguments to have run.
     */
    private com.selravo.wjz.keyboard.view.NumKeyBoardManager keyboardView;
    private ActivityBudgetDetailListBinding binding;
    private LinearLayoutManager layoutManager;
    /**
     * Replaced each time createMenuView builds a toolbar view, so setSaveButtonEnable acts on the
     * latest one and needs refreshTitle to have run with a navigation bar.
     */
    private MenuItemVM menuItemVM;
    private INavigationBar navigationBar;

    /**
     * Read from the arguments with a default of 0; onWindowClosed uses it to choose what to open
     * after this fragment is removed.
     */
    private int requestCode;

    /**
     * The canonical class name is the key popChildItem uses to remove this fragment.
     */
    public static String getFragmentName() {
        return BudgetDetailSetFragment.class.getCanonicalName();
    }

    @Override
    protected BaseItemVM createViewModel() {
        return createBudgetDetailListVM();
    }

    /**
     * Hides the nested shop list and registers this fragment as the window listener before the
     * view model is returned to the base class.
     */
    protected BudgetDetailListVM createBudgetDetailListVM() {
        budgetDetailListVM = new BudgetDetailListVM(this);
        budgetDetailListVM.shopListVM.setVisible(false);
        budgetDetailListVM.setWindowListener(this);
        return budgetDetailListVM;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The order matters: inject first so budgetSetView and budgetSetPresenter are not null, link
     * view model and presenter to the view, then set the params before getCatelogBudgetList so the
     * request carries month, type and ids. The list and keyboard are set up before the title.
     */
    @Override
    protected void handleArguments(Bundle bundle) {
        MyApplication.getComponent().inject(this);

        // queryParams is null if the argument is missing; bindBudgetParams reads its fields with
        // no check, so callers must supply it.
        queryParams = (BudgetQueryParams) bundle.getSerializable("budget_query_params");
        requestCode = bundle.getInt("request_code", 0);
        binding = (ActivityBudgetDetailListBinding) getBinding();

        budgetSetView.attachBudgetListVM(budgetDetailListVM);
        budgetSetView.attachPresenter(budgetSetPresenter);

        bindBudgetParams();
        budgetSetPresenter.getCatelogBudgetList(queryParams);

        setupRecyclerView();
        setupKeyboard();

        refreshTitle();
    }

    /**
     * The navigation bar may arrive before or after the arguments are handled, so the title and
     * toolbar menu are rebuilt each time.
     */
    @Override
    public void setupNavigationBar(INavigationBar navigationBar, int childrenSize) {
        this.navigationBar = navigationBar;
        refreshTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume. onExpandButtonClick reports the same page title value.
        titleType = BudgetTitleType.BUDGET_SET;
    }

    /**
     * The title is format_month_budget only when budget_time passes the yyyyMM normalize check.
     * For example, "202403" is converted to the MM月 pattern and then through removeLeadingZero.
     * Any other value, or null params, gives the blank-setting title.
     */
    private void refreshTitle() {
        if (queryParams == null || queryParams == null) {
            if (context != null) {
                setTabTitle(context.getResources().getString(R.string.month_budget_setting_blanck));
            }
        } else {
            if (context != null) {
                String formatTime = DateHelper.normalizeDate(queryParams.budget_time, "yyyyMM");
                if (!TextUtils.isEmpty(formatTime)) {
                    formatTime = DateHelper.removeLeadingZero(DateHelper.convertFormat(queryParams.budget_time, "yyyyMM", "MM月"));
                    String title = context.getResources().getString(R.string.format_month_budget, formatTime);
                    setTabTitle(title);
                } else {
                    setTabTitle(context.getResources().getString(R.string.month_budget_setting_blanck));
                }
            }
        }

        // The right toolbar view is cleared before a new menu view is added, so repeated calls do
        // not stack save buttons.
        if (null != navigationBar) {
            navigationBar.clearToolbarRightView();
            View view = createMenuView();
            navigationBar.addToolbarRightView(view);
        }
    }

    /**
     * Inflates the save-budget menu and binds a new MenuItemVM to the list view model. It returns
     * the image view with margin params: the existing margins copied over, or a right margin of
     * 20dp when the inflated params have no margins.
     */
    private View createMenuView() {
        MenuItemStateImageBinding menuBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_menu_save_budget, null, false);
        menuItemVM = new MenuItemVM(budgetDetailListVM);
        menuBinding.setMenuItemVM(menuItemVM);
        ViewGroup.LayoutParams params = menuBinding.stateImageView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
            menuBinding.stateImageView.setLayoutParams(createMarginLayoutParams(margin.leftMargin, margin.topMargin, margin.rightMargin, margin.bottomMargin));
        } else {
            // Falls back to DensityUtil when there is no context to read the dimension resource
            // from.
            int dp_20 = context == null ? DensityUtil.dpToPx(20.0F) : context.getResources().getDimensionPixelSize(R.dimen.dp_20);
            menuBinding.stateImageView.setLayoutParams(createMarginLayoutParams(0, 0, dp_20, 0));
        }
        return menuBinding.stateImageView;
    }

    /**
     * The divider is told there is a header row. The RecyclerView itself is not focusable, so
     * focus goes only to the amount fields inside it.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        CustomDividerItemDecoration divider = new CustomDividerItemDecoration(context, LinearLayout.VERTICAL, context.getResources().getDrawable(R.drawable.bg_line_rv_item_divider));
        divider.setHasHeader(true);
        binding.recyclerView.addItemDecoration(divider);
        binding.recyclerView.setFocusable(false);
        binding.recyclerView.setFocusableInTouchMode(false);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only when a drag starts, not on settling or idle, so dragging the list
                // always closes the input.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //focused one edittext
                    View focusedView = getActivity().getCurrentFocus();
                    // Only AutoFocusEditText fields lose focus; any other focused view keeps it.
                    if (focusedView instanceof AutoFocusEditText) {
                        focusedView.clearFocus();
                    }
                    //hide custom keyboard
                    hideKeyboard();
                }
            }
        });
    }

    /**
     * Moves focus to searchEdit before hiding, so no amount field stays focused behind the closed
     * keyboard. It does nothing when the keyboard is already hidden.
     */
    private void hideKeyboard() {
        if (keyboardView.isShow()) {
            View focusDefaultView = binding.searchEdit;
            focusDefaultView.requestFocus();
            keyboardView.hide();
        }
    }

    /**
     * The sheet budget type is derived from budget_time. The sheet id comes from the
     * PresenterController singleton and is paired with the child id from the params.
     */
    private void bindBudgetParams() {
        budgetSetPresenter.setBudgetTime(queryParams.budget_time);
        budgetSetPresenter.setSheetBudgetType(DateHelper.getSheetBudgetType(queryParams.budget_time));
        budgetSetPresenter.setUserId(queryParams.uid);
        budgetSetPresenter.setUserSheetId(PresenterController.getInstance().getSheetId(), queryParams.user_sheet_child_id);
    }

    /**
     * The keyboard's ceiling is BudgetConstants.MAX_AMOUNT. Input goes through
     * KeyboardRuleImplRecord, whose over-step callback shows a limit toast.
     */
    private void setupKeyboard() {
        keyboardView = new com.selravo.wjz.keyboard.view.NumKeyBoardManager(getActivity());
        keyboardView.setMaxNum(BudgetConstants.MAX_AMOUNT.doubleValue());
        KeyboardRuleImplRecord keyboardRule = new KeyboardRuleImplRecord(getContext(), keyboardView);
        keyboardView.setKeyBoardRule(keyboardRule);
        keyboardView.getKeyBoardRule().setNumberInputListener(new KeyboardRuleImplRecord.NumberInputListener() {
            @Override
            public void onNumberInputOverStep(EditText currentEditText, String amount) {
                // The edit text's tag must be the BudgetItemVM of its row; its isCatelog flag
                // picks the category message or the total-budget message.
                BudgetItemVM vm = (BudgetItemVM) currentEditText.getTag();
                // A bad number or a wrong tag type is caught and printed, and no toast is shown.
                try {
                    // Thousands separators are removed first, so "12,345.50" parses as 12345.5.
                    // The toast appears only when the amount is strictly above MAX_AMOUNT.
                    if (Double.parseDouble(NumberUtils.removeThousandsSeparators(amount)) > BudgetConstants.MAX_AMOUNT) {
                        if (vm.isCatelog()) {
                            ToastUtil.showToast(context, String.format("分类预算最大支持%.2f", BudgetConstants.MAX_AMOUNT));
                        } else {
                            ToastUtil.showToast(context, String.format("总预算最大支持%.2f", BudgetConstants.MAX_AMOUNT));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNumberInput(EditText currentEditText, String amount) {
            }
        });
        // Routes keyboard show and hide to onKeyboardShow and onKeyboardHidden, which shrink or
        // restore the list container.
        keyboardView.setKeyboardListener(this);
    }

    @Override
    public void onKeyboardShow(int heightKeyboard) {
        handleKeyboardShow(heightKeyboard);
    }

    /**
     * Finds the focused row among the attached children and returns early if that row is not
     * attached, for example when it has scrolled out of view.
     */
    private void adjustScrollForKeyboard(int heightKeyboard) {
        int edittextPos = budgetDetailListVM.getFocusedIndex();
        int firstPos = layoutManager.findFirstVisibleItemPosition();

        // The child index is the focused position minus the first visible position; focused 7 with
        // first visible 4 reads child 3.
        View firstVisibleChild = layoutManager.getChildAt(edittextPos - firstPos);
        if (null == firstVisibleChild) {
            return;
        }

        final View toolbar = ((ActivityBudgetDetailListBinding) getBinding()).getRoot().findViewById(R.id.appbarlayout_toolbar);
        int[] loc_array = {0, 0};
        firstVisibleChild.getLocationOnScreen(loc_array);

        LoggerManager.withTag(className).i("==> loc_array:" + StringUtils.toJson(loc_array));
        // Compares the row's bottom on screen with the top of the keyboard. For example, screen
        // 1920 and keyboard 700 give panel_bottom 1220; a row at y 1100 with height 150 ends at
        // 1250, so it is covered.
        int loc_bottom = loc_array[1] + firstVisibleChild.getHeight();
        int screenHeight = ScreenUtil.getScreenHeight(context);
        int screenStatusBarHeight = ScreenUtil.getStatusBarHeight(context);
        int panel_bottom = screenHeight - heightKeyboard;
        int scroll_y = panel_bottom - loc_bottom;

        // the focused item would be covered by the keyboard: shrink the list and scroll to it
        if (loc_bottom > panel_bottom) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.listContainer.getLayoutParams();

            // The list gets the space left between toolbar and keyboard: 1920 - 60 status bar -
            // 700 keyboard - 150 toolbar = 1010 px.
            int expectListHeight = screenHeight - screenStatusBarHeight - heightKeyboard - toolbar.getHeight();
            params.height = expectListHeight;
            binding.listContainer.setLayoutParams(params);

            LoggerManager.withTag(className).i("==> scroll_y:" + scroll_y);
            // Scrolls the focused position into the shortened list; scroll_y is only logged.
            binding.recyclerView.smoothScrollToPosition(edittextPos);
        }
    }

    /**
     * Restores the list container's WRAP_CONTENT height that adjustScrollForKeyboard reduced.
     */
    @Override
    public void onKeyboardHidden() {
        LoggerManager.withTag(className).i("==> onKeyboardHidden");
        resetExpandHeight();
    }

    @Override
    public void hideClearDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Measures the keyboard height first, then points the keyboard rule at the given amount field
     * so keystrokes go there.
     */
    @Override
    public void applyEditText(EditText budgetAmountView) {
        keyboardView.measureKeyboardHeight();
        keyboardView.getKeyBoardRule().setEditText(budgetAmountView);
    }

    @Override
    public void showInput() {
        if (keyboardView.isShow()) {

        } else {
            keyboardView.show();
        }
    }

    /**
     * Type 1 reports that the category sum is over MAX_AMOUNT. Type 2 reports that the total is
     * below the sum of items, with volume turned into text and trailing zeros trimmed by
     * NumberUtils.
     */
    @Override
    public void showToast(int type, double volume) {
        String msg = null;
        switch (type) {
            case 1:
                msg = String.format("分类预算总和不能超过%.2f", BudgetConstants.MAX_AMOUNT);
                break;
            case 2:
                String extra = NumberUtils.trimTrailingZeros(String.valueOf(volume));
                msg = String.format("总预算不能少于%s(各项之和)", extra);
                break;
        }
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void setSaveButtonEnable(boolean cloud) {
        menuItemVM.setClickable(cloud);
    }

    /**
     * Request codes 1000, 1002 and 1003 replace this fragment with BudgetDetailDisplayFragment,
     * passing the same params and code. Every other code only removes this fragment.
     */
    @Override
    public void onWindowClosed() {
        if (requestCode == 1000 ||
                requestCode == 1003 ||
                requestCode == 1002) {

            HashMap<String, Object> extras = new HashMap<>();
            extras.put("budget_query_params", queryParams);
            extras.put("request_code", requestCode);
            popChildItem(getFragmentName());
            openChildFragment(BudgetDetailDisplayFragment.getFragmentTag(), toBundle(extras), true);
        } else {
            Intent intent = new Intent();
            intent.putExtra("budget_query_params", queryParams);
            popChildItem(getFragmentName());
        }
    }

    /**
     * Resets the list container to WRAP_CONTENT, then tracks the unfold event with BUDGET_SET as
     * the page title.
     */
    @Override
    public void onExpandButtonClick() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.listContainer.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.listContainer.setLayoutParams(params);

        EventTracker.trackSheetEvent("Budget_Setup_Unfold", PresenterController.getInstance().getSheetTempleteId());
        SkyLineManager.getInstance().put("wjz_budget_page_title", BudgetTitleType.BUDGET_SET)
                .sendEvent("wjz_budget_setup_unfold");
    }

    private void handleKeyboardShow(int heightKeyboard) {
        adjustScrollForKeyboard(heightKeyboard);
    }

    private void resetExpandHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.listContainer.getLayoutParams();
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        binding.listContainer.setLayoutParams(params);
    }

    /**
     * Hides the keyboard and saves only when validateTotalBudget passes. Both tracking events are
     * sent even when validation fails.
     */
    @Override
    public void onBudgetSaveMenuClick() {
        if (budgetDetailListVM.validateTotalBudget()) {
            hideKeyboard();
            List<UserBudgetEntity> entities = budgetDetailListVM.collectBudgetEntities();
            budgetSetPresenter.saveUserBudgetList(entities);
        }
        EventTracker.trackSheetEvent("Budget_Setup_Save", PresenterController.getInstance().getSheetTempleteId());
        SkyLineManager.getInstance().put("wjz_budget_page_title", getTitleType())
                .sendEvent("wjz_budget_setup_save");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_budget_detail_list;
    }

    @Override
    public void onFragmentVisible() {
        refreshTitle();
    }

    /**
     * While the keyboard is open, the first back press only hides it and is consumed; the next one
     * is allowed.
     */
    @Override
    public boolean isBackEnabled() {
        if (keyboardView.isShow()) {
            hideKeyboard();
            return false;
        }
        return true;
    }

    /**
     * Selection -1 posts EventPayload code 322; every selection value returns true.
     */
    @Override
    public boolean onItemSelectListener(int which) {
        if (which == -1) {
            EventBus.getDefault().post(new EventPayload(322));
            return true;
        }
        return true;
    }

    /**
     * Code 323 is handled as a back request: it hides an open keyboard, and the return value is
     * not used.
     */
    @Override
    public void onEventMainThread(EventPayload event) {
        if (event != null && event.getCode() == 323) {
            isBackEnabled();
        }
    }

    @Override
    public void expandShowAll() {
        scheduleScrollToBottom();
    }

    /**
     * Returns early when the fragment has no activity or the binding has no list. The 200 ms delay
     * lets the expanded list lay out before it is measured.
     */
    private void scheduleScrollToBottom() {
        if (getActivity() == null || ((ActivityBudgetDetailListBinding) getBinding()).recyclerView == null) {
            return;
        }
        ((ActivityBudgetDetailListBinding) getBinding()).recyclerView.postDelayed(() -> updateShowAllState(), 200);
    }

    /**
     * Space left under the list is screen height - last row bottom - status bar - toolbar - 22dp.
     * For example, 1920 - 1500 - 60 - 150 - 66 = 144; with a 200 px footer, expanded becomes true.
     */
    private void updateShowAllState() {
        if (layoutManager == null) {
            return;
        }
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        View lastVisibleView = layoutManager.findViewByPosition(lastVisiblePosition);
        // With no visible items the last position has no view, so the expanded state is left
        // unchanged.
        if (lastVisibleView == null) {
            return;
        }
        int lastViewBottom = lastVisibleView.getBottom();
        int screenHeight = com.lanrovan.wjz.tool.ScreenUtil.getScreenHeight(getActivity());
        int statusBarHeight = com.lanrovan.wjz.tool.ScreenUtil.getStatusBarHeight(getActivity());
        int toolbarHeight = (navigationBar != null && navigationBar.getToolBar() != null)
                ? navigationBar.getToolBar().getHeight()
                : 0;
        float threshold = 22f;
        int visibleSpaceUnderList = screenHeight - lastViewBottom - statusBarHeight - toolbarHeight - DensityUtil.dpToPx(threshold);
        int footerHeight = (((ActivityBudgetDetailListBinding) getBinding()).footerLayout != null) ? ((ActivityBudgetDetailListBinding) getBinding()).footerLayout.getHeight() : 0;
        boolean lastItemHidden = visibleSpaceUnderList < footerHeight;
        if (budgetDetailListVM != null) {
            budgetDetailListVM.expanded.set(lastItemHidden);
        }
    }
}
