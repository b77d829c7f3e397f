/*
 * Turns one month's budget summary into bindable state for a detail screen: rounded totals and
 * their texts, a remaining-budget ring value, a rebuilt list of ExpenseItemVM rows, and flags for
 * the empty view, modify button and menu. bindExpenseList, also reached through setData, does the
 * main work and must run after construction, because the constructor takes the Context from the
 * window. It ends by telling the window whether the month is current or past and whether rows
 * exist. bindSheetExpenseList separately fills a single-sheet row and a per-day forecast line, and
 * bindBudgetDb controls the open-new-month button. Item, menu and button clicks are passed on to
 * the IBudgetDetailDisplayWindow.
 */
package com.selravo.wjz.budget.vm;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableDouble;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.adapter.ClickHandler;
import com.selravo.wjz.budget.adapter.binder.ItemBinder;
import com.selravo.wjz.budget.entity.SheetExpenseList;
import com.selravo.wjz.budget.entity.UserBudgetBase;
import com.selravo.wjz.budget.entity.UserCatelogExpenseList;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.shoplist.vm.VisibleFlag;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.NumberUtils;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.lanrovan.wjz.databinding.ObservableString;

import java.util.List;

/**
 * Description : 当月一笔钱
 */

public class BudgetExpenseListVM extends BaseItemVM<UserCatelogExpenseList>
        implements MenuItemVM.IMenuVMAttach{
    private static final String  TAG = BudgetExpenseListVM.class.getSimpleName();

    private Context      context;

    /**
     * Returns null, and getModel passes this on, so the list given to bindExpenseList cannot be
     * read back through getModel.
     */
    public  UserCatelogExpenseList provideExpenseList(){return null;}

    /**
     * Holds the sheet total rounded to two decimals; the text getters read this field, so it must
     * be set before they run.
     */
    public ObservableDouble totalBudget=new ObservableDouble();     //总预算
    public ObservableDouble totalExpense=new ObservableDouble();     //总支出

    public ObservableString totalBudgetText=new ObservableString();
    public ObservableString totalExpenseText=new ObservableString();
    public ObservableString budgetDiffText=new ObservableString();//差额
    public ObservableString hintText=new ObservableString();
    /**
     * Remaining budget in tenths of a percent, 0 to 1000, so a value of 3 means 0.3%.
     */
    public ObservableInt     budgetPercent=new ObservableInt();

    /**
     * Cleared and refilled on every bindExpenseList call, one entry per budget in the bound list.
     */
    public ObservableArrayList<ExpenseItemVM> expenseItems = new ObservableArrayList<>();

    /**
     * True when total expense is zero or negative; it does not depend on whether the budget list
     * is empty.
     */
    public ObservableBoolean noExpense     = new ObservableBoolean();

    public ObservableBoolean        showAddButton    = new ObservableBoolean(false);

    public  ObservableString        forecastText    = new ObservableString();

    //-------------------------------
    //空页面
    public   ObservableBoolean      showEmptyView   = new ObservableBoolean(true);

    //开通新的月份按钮
    public   ObservableBoolean      showOpenNewButton= new ObservableBoolean(false);
    public   ObservableString       openNewMonthText = new ObservableString();  //开通5月的预算

    /**
     * Set only by bindSheetExpenseList and only when a window is present.
     */
    public ObservableField<SheetExpenseItemVM> sheetExpenseItem = new ObservableField<>(); //一个单子一笔钱

    /**
     * Checked once the current time passes the parsed budget month; visible only while expense has
     * not exceeded the budget.
     */
    public BooleanStateVM   budgetStatus = new BooleanStateVM();

    /**
     * Grey while spending is within budget and red once it is over; bindExpenseList sets it on
     * every call.
     */
    public ObservableInt budgetTextColor=new ObservableInt(Color.parseColor("#999999"));   //预算 --》支出文字颜色

    public ObservableBoolean        showModifyButton    = new ObservableBoolean(true);

    public VisibleFlag              shopListVM      = new VisibleFlag();

    /**
     * Host the view model reports to; every callback is made from this class on clicks or after a
     * bind.
     */
    public interface IBudgetDetailDisplayWindow {
        Context  getContext();

        void onCatelogItemClick(UserBudgetBase budgetEntity);

        void onRecyclerViewDataSetChanged();

        void onOpenNewButtonClick(String monthStr);

        void onBudgetModifyMenuClick();

        MenuItemVM getMenuItemVM();

        /**
         * Receives 0 for a current month with rows, 2 for a current month with no rows, 1 for a
         * past month with rows and 3 for a past month with no rows.
         */
        void    onWindowStatusNotify(int status);

        void    onQueryCurrentMonthBudget();

    }

    private IBudgetDetailDisplayWindow window;

    /**
     * The window must be non-null here, because its context is read immediately and later used for
     * every resource string.
     */
    public BudgetExpenseListVM(IBudgetDetailDisplayWindow window) {

        this.window=window;
        this.context= this.window.getContext();
    }

    public void bindExpenseList(UserCatelogExpenseList userCatelogExpenseList){
        if(userCatelogExpenseList==null)
            return;

        double sheet_total_budget = userCatelogExpenseList.getSheet_total_budget();
        double sheet_total_expense= userCatelogExpenseList.getSheet_total_expense();

        // Totals are set first because the three text getters just below read these observables
        // rather than the raw values.
        totalBudget.set(NumberUtils.roundDouble(sheet_total_budget,2));
        totalExpense.set(NumberUtils.roundDouble(sheet_total_expense,2));

        totalBudgetText.setValue(getTotalBudgetText());
        totalExpenseText.setValue(getTotalExpenseText());
        budgetDiffText.setValue(getBudgetDiffText());

        // Worked example: budget 1000 and expense 997 leave 3, so v = 3 / 1000 * 1000 = 3, shown
        // as 0.3%. Budget 10000 and expense 9999.95 leave 0.05, so v = 0.005 and the ring shows 1
        // instead of 0.
        int percent=0;  //这里乘以1000是为了可以显示百分之0.3这样的百分比
        // When spending equals the budget, left is 0 and the ring is 0. When both are 0, the
        // division gives NaN, which fails v>0 and casts to 0.
        if(sheet_total_expense<=sheet_total_budget){
            double left=sheet_total_budget-sheet_total_expense;
            // The divisor is narrowed to float before the division, while the dividend stays
            // double.
            double v=left/(float) sheet_total_budget*1000; //不为0但不足1时显示1
            if(v>0&&v<1)
                percent=1;
            else
                percent=(int)v;
            hintText.setValue(context.getResources().getString(R.string.hint_budget_left));
            budgetTextColor.set(Color.parseColor("#999999"));
        }else{
            hintText.setValue(context.getResources().getString(R.string.hint_budget_over_step));
            budgetTextColor.set(Color.parseColor("#FF5A5B"));
            percent=0; //超出预算圆圈就为0了
        }
        budgetPercent.set(percent);

        // Cleared first so that binding again does not add duplicate rows.
        expenseItems.clear();

        List<UserBudgetBase> budgetList = userCatelogExpenseList.getBudgetList();
        // The empty view depends only on whether a budget list exists, not on the expense totals.
        if(budgetList!=null&&budgetList.size()>0){
            showEmptyView.set(false);
            ExpenseItemVM vm;
            for(UserBudgetBase itemBean:budgetList){
                vm=new ExpenseItemVM(context);
                vm.bindBudget(itemBean);
                expenseItems.add(vm);
            }
        }else{
            showEmptyView.set(true);
        }
        noExpense.set(sheet_total_expense<=0);

        // The window is notified only after the rows are rebuilt, so it sees the new list.
        if(window!=null)
            window.onRecyclerViewDataSetChanged();

        // budget_time is parsed with the yyyyMM pattern; the result is compared with the current
        // time in both checks below.
        long timeLong=DateHelper.parseMillis(userCatelogExpenseList.getBudget_time(),"yyyyMM");

        budgetStatus.setChecked(DateHelper.getCurrentTimeMillis()>timeLong);

        budgetStatus.setVisible(sheet_total_budget>=sheet_total_expense);

        int budgetListStatus;

        // For a month already started or past, the menu is disabled, the modify button is hidden
        // and the window is asked to load the current month's budget.
        if(System.currentTimeMillis()>timeLong){
            if(window!=null){
                MenuItemVM itemVM = window.getMenuItemVM();
                if(itemVM!=null) itemVM.setEnabled(false);
                showModifyButton.set(false);
                window.onQueryCurrentMonthBudget();
            }
            budgetListStatus=showEmptyView.get()? 3:1;
        }else{
            MenuItemVM itemVM = window.getMenuItemVM();
            // The menu is re-enabled only when it is not already in its selected state.
            if(itemVM!=null&&!itemVM.selected.get())
                itemVM.setEnabled(true);
            showModifyButton.set(true);
            budgetListStatus=showEmptyView.get()? 2:0;
        }
        if(window!=null)window.onWindowStatusNotify(budgetListStatus);
    }

    /**
     * Shows the open button when there is no record or its status is -1; the label always names
     * the current month, not the record's month.
     */
    public void bindBudgetDb(UserBudgetDb db){
        String todayMonth=DateHelper.formatYearMonth(System.currentTimeMillis());//直接取当前时间取月份
        if(db==null){
            showOpenNewButton.set(true);
        }else {
            if(db.getStatus()==-1)
                showOpenNewButton.set(true);
            else
                showOpenNewButton.set(false);
        }

        // The current time is formatted as yyyyMM, converted to the MM月 form, and passed through
        // toMonthLabel before it is inserted into the format string.
        openNewMonthText.setValue(context.getResources().getString(R.string.format_open_new_month_budget,DateHelper.toMonthLabel(DateHelper.convertFormat(todayMonth,"yyyyMM","MM月"))));

    }


    /**
     * Any exception, including a null context, yields null instead of text.
     */
    public String getTotalExpenseText(){
        try{
            return String.format(context.getResources().getString(R.string.format_total_expense), NumberUtils.trimTrailingZeros(NumberUtils.formatTwoDecimals(totalExpense.get())));
        }catch(Exception e){

        }
        return null;
    }
    public String getTotalBudgetText(){
        try{
            return String.format(context.getResources().getString(R.string.format_total_budget),NumberUtils.trimTrailingZeros(NumberUtils.formatTwoDecimals(totalBudget.get())));
        }catch(Exception e){

        }
        return null;
    }

    public String getBudgetDiffText(){
        try{
            // The absolute difference makes over-budget and under-budget look the same; for
            // example, budget 500 and expense 620.5 give 120.5 before formatting, and hintText
            // shows which case applies.
            return NumberUtils.trimTrailingZeros(NumberUtils.formatTwoDecimals(Math.abs(totalBudget.get()-totalExpense.get())));
        }catch(Exception e){

        }
        return null;
    }

    @Override
    public  void onMenuItemClick(View v){
        if(window!=null) window.onBudgetModifyMenuClick();
    }

    /**
     * Every row uses the same layout, and attachViewModel adds nothing beyond the standard
     * binding.
     */
    public ItemBinder<ExpenseItemVM,ViewDataBinding> expenseItemBinder=new ItemBinder<ExpenseItemVM,ViewDataBinding>() {
        @Override
        public int getLayoutRes(ExpenseItemVM expenseItemVM) {
            return R.layout.view_expense_rv_item;
        }

        @Override
        public int getBindingVariable(ExpenseItemVM expenseItemVM) {
            return 1; //item 的绑定变量 id
        }

        @Override
        public void attachViewModel(ViewDataBinding t, ExpenseItemVM item) {

        }

    };

    /**
     * Logs the click, then hands the row's budget entity to the window.
     */
    public ClickHandler<ExpenseItemVM> itemClickHandler = new ClickHandler<ExpenseItemVM>() {
        @Override
        public void onClick(ExpenseItemVM expenseItemVM) {
            LoggerManager.withTag(TAG).i("==> onItem click");
            if(window!=null) {
                window.onCatelogItemClick(expenseItemVM.getBudgetEntity());
            }
        }
    };

    //一个单子一笔钱
    public void bindSheetExpenseList(SheetExpenseList sheetExpense){
        // Nothing changes for a null sheet, so the previous forecast stays.
        if(sheetExpense==null)
            return;
        // Without a window, the sheet row is left unchanged and the forecast is cleared.
        if(window!=null){
            SheetExpenseItemVM itemVM = new SheetExpenseItemVM(context);
            itemVM.loadExpenses(sheetExpense);
            sheetExpenseItem.set(itemVM);

            String budget_time = sheetExpense.getBudget_time();
            // Example: total_days 30 and jz_days 20 give n = 10 remaining days.
            int n=sheetExpense.getTotal_days()-sheetExpense.getJz_days();//剩余天数
            double left=sheetExpense.getSheet_budget()-sheetExpense.getCurrent_total_cash();
            // With days left, a budget of 3000 and 2500 spent shows 10 days at 50 per day; 3200
            // spent shows 10 days with 200 over.
            if(n>0){
                if(left>=0){
                    //剩余天数内平均每天可花费多少钱
                    forecastText.setValue(String.format(context.getResources().getString(R.string.format_expense_forecast),n,
                            NumberUtils.trimTrailingZeros(NumberUtils.formatTwoDecimals(NumberUtils.roundDouble(left/n,2)))));
                }else
                    forecastText.setValue(context.getResources().getString(R.string.format_budget_over_step,n,
                            NumberUtils.trimTrailingZeros(NumberUtils.formatTwoDecimals(NumberUtils.roundDouble(Math.abs(left),2)))));

            }else if(!DateHelper.isMonthOver(budget_time)){
                // With no days left but the month not yet over, this is the last day, and the text
                // shows either success or the amount overspent.
                if(left>=0)
                    forecastText.setValue(context.getResources().getString(R.string.label_budget_will_success_last_day));
                else
                    forecastText.setValue(context.getResources().getString(R.string.format_budget_failure_last_day,NumberUtils.trimTrailingZeros(NumberUtils.formatTwoDecimals(NumberUtils.roundDouble(Math.abs(left),2)))));
            }
            else
                forecastText.setValue(null);
        }else
            forecastText.setValue(null);
    }

    /**
     * Passes the current month in yyyyMM form to the window, matching the month named in
     * openNewMonthText.
     */
    public   void    onOpenNewClick(View view){
        if(window!=null) window.onOpenNewButtonClick(DateHelper.formatYearMonth(System.currentTimeMillis()));
    }
    /**
     * Does the same as onMenuItemClick, so the button and the menu open the same modify flow.
     */
    public   void    onModifyClick(View view){
        if(window!=null) window.onBudgetModifyMenuClick();
    }

    @Override
    public UserCatelogExpenseList getModel() {
        return provideExpenseList();
    }

    /**
     * Callers that go through the base item interface get the full bindExpenseList behaviour,
     * including window notifications.
     */
    @Override
    public void setData(UserCatelogExpenseList item) {
        bindExpenseList(item);
    }
}
