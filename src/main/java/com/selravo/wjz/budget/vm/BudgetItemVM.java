/*
 * View model for one editable budget row, either the sheet-wide total or a single category, bound
 * from a UserBudgetBase. The constructor that takes a Context registers two callbacks: edits to
 * amountText clear zero values and pass the parsed amount to an OnAmountChangeListener, and focus
 * changes reformat the text and notify an OnFocusChangeListener when focus is lost. getBudget
 * writes the parsed input back into the bound entity, so getModel returns an entity that matches
 * what was typed. setView supplies the input widget that setAmount writes to directly while
 * focused.
 */
package com.selravo.wjz.budget.vm;

import android.content.Context;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.TextUtils;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.base.type.BudgetType;
import com.selravo.wjz.budget.entity.UserBudgetBase;
import com.selravo.wjz.budget.entity.UserCatelogBudgetEntity;
import com.selravo.wjz.budget.entity.UserSheetBudgetEntity;
import com.selravo.wjz.budget.widget.AutoFocusEditText;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.utils.NumberUtils;
import com.lanrovan.wjz.databinding.ObservableString;

/**
 * Description : 这个ItemVM既当title又当内容
 */

public class BudgetItemVM extends BaseItemVM<UserBudgetBase> {

    private Context context;
    /**
     * Leaves the context null and registers no callbacks, so zero clearing, focus formatting and
     * both listeners do nothing for instances made this way.
     */
    public BudgetItemVM(){}

    public BudgetItemVM(Context context){
        this.context=context;
        amountText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            //包括了清零
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String amount=amountText.getValue();
                // "0" or "0.00" becomes null, so the field shows empty; the nested change sees
                // null, which fails to parse, so the recursion stops after one level.
                if(isZeroAmount(amount)){
                    amountText.setValue(null);
                }
                if(amountListener!=null) amountListener.onAmountChanged(getAmount());
            }
        });
        focused.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Runs on both gaining and losing focus, but the listener is told only when focus
                // is lost.
                formatAmountOnFocusChange();
                if(!focused.get())
                    if (focusListener != null) {
                        focusListener.onFocusChanged(BudgetItemVM.this);
                    }
            }
        });
    }

    /**
     * Returns false for null or any text Double cannot parse, including text with thousands
     * separators such as "1,000".
     */
    private boolean isZeroAmount(String amount) {
        try{
            Double value=Double.parseDouble(amount);
            if(value==0) return true;
        }catch(Exception e){

        }
        return false;
    }

    public ObservableString name    = new ObservableString();
    public ObservableInt icon    = new ObservableInt();

    public ObservableString amountText    = new ObservableString();

    /**
     * Filled with the raw String.valueOf of the entity's total cash, without rounding.
     */
    public ObservableString totalCashText    = new ObservableString();    //记账金额

    public ObservableField<BudgetType> budgetType =new ObservableField<>();

    public ObservableBoolean editable    = new ObservableBoolean();
    public ObservableBoolean focused = new ObservableBoolean(false);

    /**
     * A zero budget becomes a null amountText through formatMoney, so the input starts empty.
     */
    public void bindBudget(UserBudgetBase budget){
        this.budget=budget;
        if(budget!=null){
            BudgetType type = budget.getType();
            // Types other than Sheet and Catelog leave every observable unchanged apart from the
            // stored entity.
            switch (type){
                case Sheet:
                    UserSheetBudgetEntity estimate= (UserSheetBudgetEntity) budget;
                    icon.set(BillHelper.getIconResByName("ic_catelog_total_budget"));
                    name.setValue(estimate.getName());
                    amountText.setValue(formatMoney(estimate.getBudget()));
                    totalCashText.setValue(String.valueOf(estimate.getTotalCash()));
                    budgetType.set(type);
                    break;
                case Catelog:
                    UserCatelogBudgetEntity catelogEstimate=(UserCatelogBudgetEntity) budget;
                    icon.set(BillHelper.getCategoryIconRes(catelogEstimate.getCatelog_Icon()));
                    name.setValue(catelogEstimate.getName());
                    amountText.setValue(formatMoney(catelogEstimate.getBudget()));
                    totalCashText.setValue(String.valueOf(catelogEstimate.getTotalCash()));
                    budgetType.set(type);
                    break;

            }
        }
    }

    /**
     * Kept as bound; its budget value is overwritten from amountText each time getBudget is
     * called.
     */
    private UserBudgetBase budget;    //取出时与amountText同步

    public  UserBudgetBase getBudget(){
        // Each call mutates the shared entity, so reading the model also commits the current
        // input.
        if(budget!=null) budget.setBudget(getAmount());
        return budget;
    }

    /**
     * Returns null for empty or non-numeric text; otherwise the value is rounded to two decimals
     * before formatting.
     */
    public String getLastMonthExpenseText(ObservableString totalCashPrev){
        if(!TextUtils.isEmpty(totalCashPrev.getValue())){
            try{
                return  String.format(context.getResources().getString(R.string.label_last_month_expense_format), NumberUtils.trimTrailingZeros(NumberUtils.formatTwoDecimals(NumberUtils.roundDouble(Double.parseDouble(totalCashPrev.getValue()), 2))));
            }catch(Exception e){

            }
        }
        return null;
    }

    private String formatMoney(double money) {
        // Zero maps to null to match the amountText callback, which also clears zero values.
        if (money == 0) {
            return null;
        }
        try {
            return NumberUtils.trimTrailingZeros(NumberUtils.formatTwoDecimals(NumberUtils.roundDouble(money, 2)));
        } catch (Exception e) {

        }
        return null;
    }

    //失去焦点时格式化金额，获得焦点时去掉千分位
    private  void formatAmountOnFocusChange() {
        // Losing focus on empty text changes nothing; formatting errors are printed and the text
        // is kept.
        if (!focused.get()) {//default is false
            if (TextUtils.isEmpty(amountText.getValue())) return;
            try {
                amountText.setValue(NumberUtils.trimTrailingZeros(NumberUtils.formatNumericString(amountText.getValue())));
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            amountText.setValue(NumberUtils.trimTrailingZeros(NumberUtils.removeThousandsSeparators(amountText.getValue())));
        }
    }

    private IBudgetItemView window;

    public interface  IBudgetItemView{
        AutoFocusEditText getBudgetInputView();
    }

    public void setView(IBudgetItemView view){
        this.window=view;
    }

    /**
     * Returns null until setView has been called.
     */
    public EditText getInputView(){
        if(window!=null)
            return window.getBudgetInputView();
        return null;
    }

    public interface OnFocusChangeListener{
        void    onFocusChanged(BudgetItemVM itemVM);
    }
    private    OnFocusChangeListener    focusListener;

    public boolean isCatelog() {
        return budgetType.get()==BudgetType.Catelog;
    }

    /**
     * Separators are removed before parsing, so "1,234.5" gives 1234.5; null, empty or invalid
     * text gives 0.
     */
    public  double getAmount() {
        String inputed = NumberUtils.removeThousandsSeparators(amountText.getValue());
        try {
            return  Double.parseDouble(inputed);
        } catch (Exception e) {
        }

        return 0;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusListener=listener;
    }

    public void clearAmount() {
        amountText.setValue(null);
    }

    /**
     * While focused, the text is also pushed into the input widget with the cursor moved to the
     * end; this path needs setView to have been called first.
     */
    public void setAmount(double v) {
        String s=NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(v));
        amountText.setValue(s);

        if(!TextUtils.isEmpty(s)&&focused.get()){
            window.getBudgetInputView().setText(s);
            window.getBudgetInputView().setSelection(s.length());
        }

    }

    public interface OnAmountChangeListener{
        void onAmountChanged(double v);
    }

    private OnAmountChangeListener amountListener;

    public  void setOnAmountChangeListener(OnAmountChangeListener listener){
        this.amountListener=listener;
    }

    /**
     * Returns the entity synced with the current input, or null if nothing was bound.
     */
    @Override
    public UserBudgetBase getModel() {
        return getBudget();
    }

    @Override
    public void setData(UserBudgetBase item) {
        bindBudget(item);
    }
}
