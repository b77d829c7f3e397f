/*
 * Defines a budget item that carries a view model of type VM. It exposes an id, a name, a budget
 * amount, the total cash and a BudgetType, allows the amount to be changed, and converts to a
 * UserBudgetEntity.
 */
package com.selravo.wjz.budget.entity;

import com.selravo.wjz.budget.base.type.BudgetType;

public abstract class UserBudgetBase<VM> implements IModelEntity<VM>, Comparable<UserBudgetBase> {


    public abstract long getBudgetId();


    public abstract String getName();

    public abstract double getBudget();

    public abstract double getTotalCash();

    public abstract BudgetType getType();


    public abstract void setBudget(double budget);

    public abstract UserBudgetEntity convert2Entity();
}
