/*
 * Turns an expense category entity into a bindable name, amount text and color, and gives the pie
 * chart its value, color and selection through IPieChartItem. setModel simply calls bindEntity.
 * Color and selection are set apart from binding and are not reset when a new entity is bound.
 */
package com.selravo.wjz.home.vm.item;

import android.databinding.ObservableInt;

import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.home.entity.ExpenseCatelogItemEntity;
import com.selravo.wjz.home.widget.CustomPieChartLayout;
import com.selravo.wjz.utils.NumberUtils;
import com.lanrovan.wjz.databinding.ObservableString;

/**
 * One expense category as shown in the pie chart and its list: name, amount and slice color.
 */
public class CategoryItem extends BaseItemVM<ExpenseCatelogItemEntity> implements CustomPieChartLayout.IPieChartItem {

    public ObservableString categoryName = new ObservableString();

    public ObservableString amountText = new ObservableString();

    public ObservableInt color = new ObservableInt();

    private ExpenseCatelogItemEntity entity;

    private long categoryId;

    private double totalCash;

    private boolean selected;

    @Override
    public ExpenseCatelogItemEntity getModel() {
        return entity;
    }

    @Override
    public void setModel(ExpenseCatelogItemEntity entity) {
        bindEntity(entity);
    }

    /**
     * Stores the amount through setTotalCash first so the text is built from the new value:
     * formatCurrency's result with trailing zeros trimmed. A null entity throws at getCatelog_id.
     */
    public void bindEntity(ExpenseCatelogItemEntity entity) {
        this.entity = entity;
        categoryId = entity.getCatelog_id();
        categoryName.setValue(entity.getCatelog_name());
        setTotalCash(entity.getTotal_cash());
        amountText.setValue(NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(totalCash)));
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public double getTotalCash() {
        return totalCash;
    }

    /**
     * Changing the id or the amount directly does not refresh categoryName or amountText; only
     * bindEntity does.
     */
    public void setTotalCash(double totalCash) {
        this.totalCash = totalCash;
    }

    public void setColor(int color) {
        this.color.set(color);
    }

    @Override
    public float getItemValue() {
        // Narrowed to float for the chart, so amounts needing more than about seven significant
        // digits lose precision.
        return (float) totalCash;
    }

    @Override
    public int getItemColor() {
        // Returns 0, a fully transparent color, until setColor is called.
        return color.get();
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        // Only stores the flag; nothing here redraws, so the chart sees the change the next time
        // it reads isSelected.
        this.selected = selected;
    }
}
