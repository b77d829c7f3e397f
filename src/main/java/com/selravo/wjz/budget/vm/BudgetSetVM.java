/*
 * Holds the state of the budget-setup entry, namely whether a budget exists and the label of the
 * set button, and passes clicks and window close to an IBudgetSetWindow. bindBudgetDb, also
 * reached through setData, sets hasNewBudget from a record status of 1 and tells the window
 * whether to show the set button. setHasBudget separately updates hasBudget, picks the button
 * label and notifies the OnBudgetOnChangeListener. The constructor takes the Context from the
 * window, so the window must be non-null.
 */
package com.selravo.wjz.budget.vm;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.shoplist.vm.VisibleFlag;
import com.selravo.wjz.utils.DateHelper;
import com.lanrovan.wjz.databinding.ObservableString;

public class BudgetSetVM extends BaseItemVM<UserBudgetDb> implements MenuItemVM.IMenuVMAttach{
    private Context context;
    public ObservableBoolean hasBudget  =  new ObservableBoolean(false);
    public ObservableString  buttonText = new ObservableString();

    public ObservableBoolean hasNewBudget=new ObservableBoolean(false);
    public VisibleFlag       shopListVM = new VisibleFlag();

    public interface  IBudgetSetWindow{
        Context getContext();
        void onBudgetSetClick();
        void onWindowClosed();

        void onBudgetSetMenuClick();

        void onBudgetSetButtonShow(boolean buttonShow);
    }

    private  OnBudgetOnChangeListener budgetListener;

    public interface OnBudgetOnChangeListener{
        void onBudgetOnChanged(boolean hasBudget);
    }

    public  void setOnBudgetChangeListener(OnBudgetOnChangeListener listener){
        this.budgetListener=listener;
    }

    public  void    onSetClick(View v){
        if(window!=null) window.onBudgetSetClick();
    }

    public  void    onSetMenuClick(View v){
        if(window!=null) window.onBudgetSetMenuClick();
    }

    @Override
    public void onMenuItemClick(View v) {
        onSetMenuClick(v);
    }

    private IBudgetSetWindow window;

    /**
     * Only status 1 counts as a budget; a null record or any other status clears hasNewBudget and
     * asks the window to show the set button. hasBudget itself is not changed here.
     */
    public void bindBudgetDb(UserBudgetDb db){
        boolean hasBudget=false;
        if(db==null){
            hasNewBudget.set(false);
        }else{
            if(db.getStatus()==1){
                hasBudget=true;
                hasNewBudget.set(true);
            }else{
                hasNewBudget.set(false);
            }
        }
        if(window!=null) window.onBudgetSetButtonShow(!hasBudget);

    }

    public  void    onWindowClose(){
        if(window!=null) window.onWindowClosed();
    }

    public void setHasBudget(boolean hasBudget){
        this.hasBudget.set(hasBudget);
        if(hasBudget){
            // Names the current month; if the label comes back null, the generic set-budget text
            // is used instead.
            String modifying_month = DateHelper.toMonthLabel(DateHelper.convertFormat(DateHelper.formatYearMonth(System.currentTimeMillis()),"yyyyMM","MM月"));
            if(modifying_month==null){
                buttonText.setValue(context.getResources().getString(R.string.label_set_budget));
            }else{
                buttonText.setValue(context.getResources().getString(R.string.format_open_new_month_budget,modifying_month));
            }
        }else{
            buttonText.setValue(context.getResources().getString(R.string.label_set_budget));
        }
        // The listener is called on every call, even when the value has not changed.
        if(budgetListener!=null) budgetListener.onBudgetOnChanged(hasBudget);
    }

    public boolean isBudgetSet(){
        return hasBudget.get();
    }

    public BudgetSetVM(IBudgetSetWindow window){
        this.window=window;
        this.context= this.window.getContext();
    }

    /**
     * Returns null, so getModel yields null.
     */
    public    UserBudgetDb   getBudgetRecord(){
        return null;
    }

    @Override
    public UserBudgetDb getModel() {
        return getBudgetRecord();
    }

    /**
     * Delegates to bindBudgetDb, so binding also updates the window's button visibility.
     */
    @Override
    public void setData(UserBudgetDb item) {
        bindBudgetDb(item);
    }
}
