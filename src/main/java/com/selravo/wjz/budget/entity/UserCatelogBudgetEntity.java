/*
 * Holds one category's budget row (amount, spent cash, category id, name and icon, sort order) and
 * turns it into a UserBudgetEntity for storage. Instances come from the Builder, which records the
 * starting amount in pre_budget. Callers may then change the amount through setBudget and call
 * convert2Entity, which compares the amount against that starting value to decide whether to stamp
 * the update time and set the sync status. compareTo orders rows with the largest budget first,
 * then the largest spent cash, then the lowest sort_order.
 */
package com.selravo.wjz.budget.entity;

import android.support.annotation.NonNull;

import com.selravo.wjz.budget.base.type.BudgetType;
import com.selravo.wjz.budget.vm.ExpenseItemVM;
import com.selravo.wjz.utils.DateHelper;

/** 类目的预算类
 */
public class UserCatelogBudgetEntity extends UserBudgetBase<ExpenseItemVM> {
    private int sort_order;
    private double budget;
    /**
     * Amount captured by the Builder; convert2Entity treats the row as changed only when budget
     * differs from it, and no code here resets it after a conversion.
     */
    private double pre_budget;
    private double total_cash;
    private long catelog_id;
    private long budget_id;
    private String catelog_name;
    private String catelog_Icon;
    /**
     * Cached result of convert2Entity: it is created on the first call and overwritten in place on
     * later calls, so every call returns the same object.
     */
    private UserBudgetEntity entity;
    private ExpenseItemVM mExpenseItemVM;
    public int getSort_order() {
        return sort_order;
    }
    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }
    public String getCatelog_Icon() {
        return catelog_Icon;
    }
    public String getCatelog_name() {
        return catelog_name;
    }
    public long getCatelog_id() {
        return catelog_id;
    }

    @Override
    public BudgetType getType() {
        return BudgetType.Catelog;
    }

    @Override
    public String getName() {
        return catelog_name;
    }

    @Override
    public double getBudget() {
        return budget;
    }

    @Override
    public double getTotalCash() {
        return total_cash;
    }

    @Override
    public long getBudgetId() {
        return budget_id;
    }

    /**
     * The id is copied from budget_id only when the cached entity is first created; later calls
     * keep it, so a non-positive budget_id marks the record as new on every call.
     */
    @Override
    public UserBudgetEntity convert2Entity() {
        if (entity == null) {
            entity = new UserBudgetEntity();
            entity.id = budget_id;
        }
        entity.amount = budget;
        if (entity.id <= 0) {
            entity.created = DateHelper.getCurrentTimeMillis(true);
        }
        // Example: built with budget 500 and budget_id 12, then setBudget(800): amount becomes
        // 800, updated is stamped, created is left alone and syncstatus becomes 1.
        if (pre_budget != budget || entity.id <= 0) {
            entity.updated = DateHelper.getCurrentTimeMillis(true);
        }
        entity.type_id = catelog_id;
        entity.type = 2;
        entity.status = 1;
        // When the amount is unchanged, syncstatus keeps whatever value the cached entity already
        // holds.
        if (pre_budget != budget) {
            entity.status = 1;
            if (entity.id <= 0) {
                entity.syncstatus = 0;
            } else {
                entity.syncstatus = 1;
            }
        }
        return entity;
    }


    @Override
    public void setBudget(double budget) {
        this.budget = budget;
    }

    /**
     * 添加viewModel
     * @param viewModel
     */
    @Override
    public void attachViewModel(ExpenseItemVM viewModel) {
        mExpenseItemVM = viewModel;
    }

    @Override
    public ExpenseItemVM getViewModel() {
        return mExpenseItemVM;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compareTo(@NonNull UserBudgetBase o) {
        int result = 0;
        if (o instanceof UserCatelogBudgetEntity) {
            UserCatelogBudgetEntity entity = (UserCatelogBudgetEntity) o;
            double tmp = entity.getBudget() - budget;
            if (tmp != 0) {
                result = tmp > 0 ? 3 : -1;
            } else {
                tmp = entity.getTotalCash() - total_cash;
                if (tmp != 0) {
                    result = tmp > 0 ? 2 : -2;
                } else {
                    // Only reached when both budget and total cash are equal. Here the sign is
                    // reversed, so the lower sort_order comes first.
                    tmp = sort_order - entity.getSort_order();
                    if (tmp != 0) {
                        result = tmp > 0 ? 1 : -3;
                    }
                }
            }
        }
        return result;
    }

    public static class Builder {
        private String iconCode;
        private String name;
        private long catelog_id;
        private double totalCash;
        private Double budget;
        private BudgetType budgetType;
        private long budget_id;
        private int sort_order;

        public Builder setIcon(String code) {
            this.iconCode = code;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setId(long id) {
            this.catelog_id = id;
            return this;
        }

        public Builder setTotalCash(double cash) {
            this.totalCash = cash;
            return this;
        }

        public Builder setBudget(Double budget) {
            this.budget = budget;
            return this;
        }

        public Builder setBudgetId(long budget_id) {
            this.budget_id = budget_id;
            return this;
        }
        public Builder setSortOrder(int sort_order) {
        	this.sort_order = sort_order;
        	return this;
        }
        
        public UserCatelogBudgetEntity build() {
            UserCatelogBudgetEntity entity = new UserCatelogBudgetEntity();
            // An unset or null budget becomes 0.0 rather than failing when it is unboxed.
            entity.budget = budget == null ? 0.0 : budget;
            entity.catelog_Icon = iconCode;
            entity.catelog_id = catelog_id;
            entity.catelog_name = name;
            entity.total_cash = totalCash;
            entity.budget_id = budget_id;
            // Starting both values equal means a freshly built row counts as unchanged until
            // setBudget gives it a different amount.
            entity.pre_budget = entity.budget;
            entity.sort_order = sort_order;
            return entity;
        }
    }
}
