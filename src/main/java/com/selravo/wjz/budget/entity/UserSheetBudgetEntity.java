/*
 * Holds the budget for a whole sheet (amount, spent cash and name) and converts it into a
 * UserBudgetEntity of type 1 with type_id 0. Like the category budget, it comes from a Builder
 * that stores the starting amount in pre_budget. convert2Entity compares budget against that value
 * to decide whether to stamp the update time and set the sync status. It has no view model, and
 * compareTo treats every pair as equal.
 */
package com.selravo.wjz.budget.entity;

import android.support.annotation.NonNull;

import com.selravo.wjz.budget.base.type.BudgetType;
import com.selravo.wjz.utils.DateHelper;

/** 账本的预算类
 */
public class UserSheetBudgetEntity extends UserBudgetBase {
    private double budget;
    private double pre_budget;
    private double total_cash;
    private String name;
    private long budget_id;
    /**
     * Built lazily and reused by convert2Entity, so repeated calls return one object with its
     * fields refreshed.
     */
    private UserBudgetEntity entity;

    @Override
    public BudgetType getType() {
        return BudgetType.Sheet;
    }

    @Override
    public String getName() {
        return name;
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
	 * No view model is kept for a sheet budget; the argument is discarded.
	 */
	@Override
	public void attachViewModel(Object viewModel) {
		
	}

	@Override
	public Object getViewModel() {
		return null;
	}

	@Override
	public void setBudget(double budget) {
		this.budget = budget;
	}

    /**
     * created is stamped whenever the id taken from budget_id is not positive; updated is stamped
     * when the amount changed or the record is new.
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
        if (pre_budget != budget || entity.id <= 0) {
            entity.updated = DateHelper.getCurrentTimeMillis(true);
        }
        entity.type_id = 0L;
        entity.type = 1;
        entity.status = 1;
        // Example: budget_id 0 with the amount changed from 0 to 1000 gives syncstatus 0; the same
        // change with budget_id 7 gives 1. An unchanged amount leaves syncstatus untouched.
        if (pre_budget != budget) {
            if (entity.id <= 0) {
                entity.syncstatus = 0;
            } else {
                entity.syncstatus = 1;
            }
        } else {
            if (budget != 0 &&entity.status<1) {
                entity.status = 1;
            }
        }
        return entity;
    }

    /**
     * Always 0, so sorting sheet budgets keeps whatever order the sorting routine gives equal
     * elements.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return 0;
    }

    public static class Builder {
        private String name;
        private double totalCash;
        private Double budget;
        private long budget_id;

        public Builder setName(String name) {
            this.name = name;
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
        public UserSheetBudgetEntity build() {
            UserSheetBudgetEntity entity = new UserSheetBudgetEntity();
            // A null budget defaults to 0.0; pre_budget then mirrors it, so a fresh instance
            // starts unchanged.
            entity.budget = budget == null ? 0.0 : budget;
            entity.name = name;
            entity.total_cash = totalCash;
            entity.budget_id = budget_id;
            entity.pre_budget = entity.budget;
            return entity;
        }
    }
}
