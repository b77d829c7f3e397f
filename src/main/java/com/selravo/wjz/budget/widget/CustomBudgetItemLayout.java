/*
 * Budget list row that gives BudgetItemVM its amount input by searching its own view tree, depth
 * first, for the first AutoFocusEditText.
 */
package com.selravo.wjz.budget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selravo.wjz.budget.vm.BudgetItemVM;

/**
 * Row of the budget list; hands the row's amount input to its BudgetItemVM.
 */
public class CustomBudgetItemLayout extends RelativeLayout implements BudgetItemVM.IBudgetItemView {

    public CustomBudgetItemLayout(Context context) {
        super(context);
    }

    public CustomBudgetItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBudgetItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AutoFocusEditText getBudgetInputView() {
        // The tree is searched on every call with nothing cached, so views added or removed later
        // are seen.
        return findInput(this);
    }

    private static AutoFocusEditText findInput(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Children are checked in order, and a nested group is searched in full before its
            // later siblings, so the first match in layout order wins.
            if (child instanceof AutoFocusEditText) {
                return (AutoFocusEditText) child;
            }
            if (child instanceof ViewGroup) {
                AutoFocusEditText found = findInput((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when the row has no such input, and callers must handle that.
        return null;
    }
}
