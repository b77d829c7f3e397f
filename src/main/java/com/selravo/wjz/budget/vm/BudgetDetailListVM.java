/*
 * Holds the rows of the budget entry window: the first row is the total budget and catalog budget
 * rows follow it. bindBudgetList rebuilds the rows from a UserCatelogBillList and decides which
 * rows can be edited, how many are visible and whether an expand control is offered. It also ties
 * the first row's amount to the save button through IBudgetDetailSetWindow. onFocusChanged and
 * validateTotalBudget keep the total at least as large as the sum of the catalog rows. The
 * itemBinder and clickHandler link each row's input field to the window's keyboard handling.
 */
package com.selravo.wjz.budget.vm;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.adapter.ClickHandler;
import com.selravo.wjz.budget.adapter.binder.ItemBinder;
import com.selravo.wjz.budget.base.BudgetConstants;
import com.selravo.wjz.budget.entity.UserBudgetBase;
import com.selravo.wjz.budget.entity.UserBudgetEntity;
import com.selravo.wjz.budget.entity.UserCatelogBillList;
import com.selravo.wjz.budget.widget.AutoFocusEditText;
import com.selravo.wjz.databinding.BudgetItemBinding;
import com.selravo.wjz.shoplist.vm.VisibleFlag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 预算填写窗口中预算列表的ViewModel,第一项为总预算
 */
public class BudgetDetailListVM extends BaseItemVM implements BudgetItemVM.OnFocusChangeListener, MenuItemVM.IMenuVMAttach {

    public static final String TAG = "BudgetDetailListVM";

    public ObservableArrayList<BudgetItemVM> budgetItems = new ObservableArrayList<>();
    /**
     * 是否显示全部
     */
    public ObservableBoolean expanded = new ObservableBoolean(false);

    /**
     * 可见条目的限制个数
     */
    public ObservableInt maxVisibleCount = new ObservableInt();
    public ObservableBoolean canExpand = new ObservableBoolean(false);//需要显示展示所有
    public VisibleFlag shopListVM = new VisibleFlag();

    /**
     * Binds each row to the view_budget_rv_item layout and wires its input field to the window.
     */
    public ItemBinder<BudgetItemVM, ViewDataBinding> itemBinder = new ItemBinder<BudgetItemVM, ViewDataBinding>() {

        @Override
        public void attachViewModel(ViewDataBinding binding, BudgetItemVM vm) {
            bindItem(binding, vm);
        }

        @Override
        public int getLayoutRes(BudgetItemVM vm) {
            return R.layout.view_budget_rv_item;
        }

        @Override
        public int getBindingVariable(BudgetItemVM vm) {
            return 1;
        }

        public void bindItem(ViewDataBinding binding, final BudgetItemVM vm) {
            if (binding instanceof BudgetItemBinding) {
                final BudgetItemBinding itemBinding = (BudgetItemBinding) binding;
                AutoFocusEditText editText = itemBinding.itemLayout.getBudgetInputView();
                if (null != editText) {
                    // Tags the field with its row VM and sends the field's focus requests to
                    // requestFocusOn for that row.
                    editText.setTag(vm);
                    editText.setOnFocusRequestListener(new AutoFocusEditText.OnFocusRequestListener() {
                        @Override
                        public void onFocusRequest(AutoFocusEditText viewObj) {
                            requestFocusOn(vm, viewObj);
                        }
                    });
                }
                vm.setView(itemBinding.itemLayout);
            }
        }


        // Hands the field to the window and shows the keyboard, then clears the focus flag of
        // every other row.
        private void requestFocusOn(BudgetItemVM focused, AutoFocusEditText view) {
            if (windowView != null) {
                windowView.applyEditText(view);
                windowView.showInput();
            }
            unfocusOthers(focused);
        }
    };

    public ClickHandler<BudgetItemVM> clickHandler = new ClickHandler<BudgetItemVM>() {

        @Override
        public void onClick(BudgetItemVM vm) {
            // Marks the clicked row focused and gives its input view to the window; the focus
            // flags of other rows are not touched here.
            vm.focused.set(true);
            if (windowView != null) {
                windowView.applyEditText(vm.getInputView());
                windowView.showInput();
            }
        }
    };


    private IBudgetDetailSetWindow windowView;


    public BudgetDetailListVM(IBudgetDetailSetWindow view) {
        this.windowView = view;
        context = this.windowView.getContext();
    }

    private Context context;

    private void unfocusOthers(BudgetItemVM exclude) {
        for (BudgetItemVM son : budgetItems) {
            if (son != exclude) {
                son.focused.set(false);
            }
        }
    }

    /**
     * 展开全部点击行为
     */
    public void onExpandClick(View view) {
        // Sets the visible count to -1 and withdraws the expand control before telling the window.
        this.maxVisibleCount.set(-1);
        this.canExpand.set(false);
        this.expanded.set(false);
        if (windowView != null) {
            windowView.onExpandButtonClick();
        }
    }

    @Override
    public Object getModel() {
        return getBillList();
    }

    public UserCatelogBillList getBillList() {
        // Returns null, so getModel yields null; the list given to bindBudgetList is not kept.
        return null;
    }

    @Override
    public void setModel(Object m) {
        bindBudgetList((UserCatelogBillList) m);
    }

    public void bindBudgetList(UserCatelogBillList billList) {
        if (billList == null) {
            return;
        }

        // Rows are rebuilt from scratch on every bind; a null list returns before this and leaves
        // the old rows.
        budgetItems.clear();

        // Editing needs at least 10 bills: with 9 bills no row is editable. With 10 bills, a row
        // is editable unless its total cash is exactly 0.0.
        boolean isTenMore = billList.getBillCount() >= 10;
        if (null != billList.getBudgetList()) {
            BudgetItemVM son;
            UserBudgetBase budget;

            for (Iterator<UserBudgetBase> iterator = billList.getBudgetList().iterator();
                 iterator.hasNext(); ) {
                budget = iterator.next();
                son = new BudgetItemVM(context);
                son.bindBudget(budget);
                son.editable.set(budget.getTotalCash() != 0.0d && isTenMore);
                son.setOnFocusChangeListener(this);
                budgetItems.add(son);
            }
        }
        // With no catalog budgets 6 rows are visible. Otherwise the limit is the catalog budget
        // count plus one for the total row, so 3 catalog budgets give 4.
        int maxvisibleitemcount = billList.getCount_catelog_budget() == 0 ? 6 : billList.getCount_catelog_budget() + 1;
        this.maxVisibleCount.set(maxvisibleitemcount);
        if (budgetItems.size() > 0) {
            // Only the first, total, row drives the save button, both now and on every later
            // amount change.
            BudgetItemVM item = budgetItems.get(0);
            int count = budgetItems.size();
            if (null != item) {
                //关联输出金额变化效果并处理输入完整性验证
                item.setOnAmountChangeListener(new BudgetItemVM.OnAmountChangeListener() {
                    @Override
                    public void onAmountChanged(double amount) {
                        BudgetDetailListVM.this.onAmountChanged(amount);
                    }
                });
                updateSaveButton(item.getAmount());
            }
        }
        // The expand control is offered only when rows exceed the limit, for example 8 rows
        // against 6.
        boolean canExpand = budgetItems.size() <= maxvisibleitemcount ? false : true;
        this.canExpand.set(canExpand);
        // The listener is told after every bind of a non-null list, whether or not expanding is
        // possible.
        if (windowListener != null) {
            windowListener.expandShowAll();
        }
    }

    /**
     * 处理预算金额变化
     */
    private void onAmountChanged(double amount) {
        updateSaveButton(amount);
    }

    /**
     * 更新保存按钮
     */
    private void updateSaveButton(double amount) {
        if (windowView == null) {
            return;
        }
        // Saving is enabled only for a positive total; 0 or a negative amount disables it.
        if (amount > 0) {
            windowView.setSaveButtonEnable(true);
        } else {
            windowView.setSaveButtonEnable(false);
        }
    }

    /**
     * Converts rows in display order and skips null rows and rows without a budget; with no rows
     * the list is empty.
     */
    public List<UserBudgetEntity> collectBudgetEntities() {
        List<UserBudgetEntity> entities = new ArrayList<>();
        if (budgetItems != null && budgetItems.size() > 0) {
            for (BudgetItemVM son : budgetItems) {
                if (son != null) {
                    UserBudgetBase budget = son.getBudget();
                    if (budget != null) {
                        entities.add(budget.convert2Entity());
                    }
                }
            }
        }
        return entities;
    }

    /**
     * 一键清除确认:清空所有预算金额并关闭dialog
     */
    public void onClearConfirm(View view) {
        // Clears every row, the total row included.
        for (BudgetItemVM bi : budgetItems) {
            bi.clearAmount();

        }
        if (null != windowView) {
            windowView.hideClearDialog();
        }
    }

    public void onClearCancel(View view) {
        if (null != windowView) {
            windowView.hideClearDialog();
        }
    }

    @Override
    public void onFocusChanged(BudgetItemVM focused) {
        // Sums only the catalog rows. With total 500 and catalogs 300 and 400 (sum 700), a focus
        // change on the total row shows toast 2 with 700 and clears the total. On a catalog row
        // the same numbers raise the total to 700, unless the sum is above
        // BudgetConstants.MAX_AMOUNT; in that case the catalog row is cleared instead and toast 1
        // is shown.
        boolean catelog = focused.isCatelog();
        double firstBudget = getFirstBudget();
        double checkedTotal = getCheckedTotal();
        if (!catelog) {
            if (firstBudget < checkedTotal) {
                if (null != windowView) {
                    windowView.showToast(2, checkedTotal);
                }
                focused.clearAmount();
                return;
            }
        } else {
            // Row 0 is the total row; this branch runs only for catalog rows, so the list is not
            // empty.
            BudgetItemVM total = budgetItems.get(0);
            if (checkedTotal > BudgetConstants.MAX_AMOUNT) {
                focused.clearAmount();
                if (null != windowView) {
                    windowView.showToast(1, BudgetConstants.MAX_AMOUNT);
                }
                return;
            }
            if (checkedTotal > firstBudget) {
                total.setAmount(checkedTotal);
            } else {
                return;
            }

        }

    }

    /**
     * A sum equal to the total passes; only a sum above it fails, with the same toast as
     * onFocusChanged.
     */
    public boolean validateTotalBudget() {
        double firstBudget = getFirstBudget();
        double checkedTotal = getCheckedTotal();
        if (firstBudget < checkedTotal) {
            if (null != windowView) {
                windowView.showToast(2, checkedTotal);
            }
            return false;
        }
        return true;
    }

    private double getFirstBudget() {
        // An empty list counts as a total of 0.
        return budgetItems.size() == 0 ? 0 : budgetItems.get(0).getAmount();
    }

    private double getCheckedTotal() {
        double checked = 0.0;
        for (BudgetItemVM item : budgetItems) {
            // The total row is left out of the sum, which counts catalog rows only.
            if (item.isCatelog()) {
                checked += item.getAmount();
            }
        }
        return checked;
    }

    public void notifyWindowClosed() {
        if (null != this.windowView) {
            windowView.onWindowClosed();
        }
    }


    @Override
    public void onMenuItemClick(View view) {
        if (null != this.windowView) {
            windowView.onBudgetSaveMenuClick();
        }
    }


    /**
     * Returns -1 for an empty list and the index of the first focused row. When no row is focused
     * it returns the row count, so 5 unfocused rows give 5.
     */
    public int getFocusedIndex() {
        if (budgetItems == null || budgetItems.size() == 0) {
            return -1;
        }
        int index = 0;
        for (Iterator<BudgetItemVM> i = budgetItems.iterator(); i.hasNext(); ) {
            BudgetItemVM item = i.next();
            if (item.focused.get()) {
                return index;
            }
            index++;
        }
        return index;
    }


    /**
     * 视图接口
     */
    public interface IBudgetDetailSetWindow {
        void applyEditText(EditText editText);

        void showInput();

        void hideClearDialog();

        void setSaveButtonEnable(boolean enable);

        void onExpandButtonClick();

        void onWindowClosed();

        void onBudgetSaveMenuClick();

        Context getContext();

        void showToast(int type, double value);

    }

    /**
     * Optional; when unset, bindBudgetList skips the expandShowAll call.
     */
    private BudgetDetailWindowListener windowListener;

    public void setWindowListener(BudgetDetailWindowListener listener) {
        this.windowListener = listener;
    }


    public interface BudgetDetailWindowListener {

        void expandShowAll();
    }
}
