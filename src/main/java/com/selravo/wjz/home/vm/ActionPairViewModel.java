/*
 * Backs a two-button dialog. The texts live in observable strings for data binding, while the
 * click handlers stay private and are reached only through onLeftClick and onRightClick.
 * setNegativeAction and setPositiveAction each set a button's text and handler together, and
 * setModel copies a whole other pair into this one.
 */
package com.selravo.wjz.home.vm;

import android.view.View;

import com.selravo.wjz.budget.vm.BaseItemVM;
import com.lanrovan.wjz.databinding.ObservableString;

/**
 * A two-button dialog: two labels, and a left (negative) and right (positive) action with their
 * texts.
 */
public class ActionPairViewModel extends BaseItemVM<ActionPairViewModel> {

    public ObservableString leftLabel = new ObservableString();
    public ObservableString rightLabel = new ObservableString();
    public ObservableString leftText = new ObservableString();
    public ObservableString rightText = new ObservableString();

    private View.OnClickListener leftAction;
    private View.OnClickListener rightAction;

    /**
     * The view model serves as its own model, so it returns itself.
     */
    @Override
    public ActionPairViewModel getModel() {
        return this;
    }

    /**
     * Takes over the labels, texts and actions of another pair.
     */
    @Override
    public void setModel(ActionPairViewModel other) {
        // Copies values into this pair's own observables, so views bound to this instance update;
        // the two listeners are shared by reference with the other pair.
        leftLabel.setValue(other.leftLabel.getValue());
        rightLabel.setValue(other.rightLabel.getValue());
        leftText.setValue(other.leftText.getValue());
        rightText.setValue(other.rightText.getValue());
        leftAction = other.leftAction;
        rightAction = other.rightAction;
    }

    /**
     * Sets only leftText and leftAction; leftLabel is left as it was.
     */
    public void setNegativeAction(String text, View.OnClickListener action) {
        leftText.setValue(text);
        leftAction = action;
    }

    public void setPositiveAction(String text, View.OnClickListener action) {
        rightText.setValue(text);
        rightAction = action;
    }

    /**
     * A click before any action is set does nothing.
     */
    public void onLeftClick(View view) {
        if (leftAction != null) {
            leftAction.onClick(view);
        }
    }

    public void onRightClick(View view) {
        if (rightAction != null) {
            rightAction.onClick(view);
        }
    }
}
