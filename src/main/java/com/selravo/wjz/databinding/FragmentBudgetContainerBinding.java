/*
 * Holds typed references to a toolbar, its title and bottom line, and a budget holder, in a layout
 * that has no bound variables. The static table maps the four view ids to binding indexes so
 * mapBindings can find them. executeBindings has nothing to update and only clears the dirty
 * flags.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;

public class FragmentBudgetContainerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views listed here are found by resource id at indexes 1 to 4. The root at index 0 is found
     * by its tag, which is the only tag cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout budgetHolder;
    public final View bottomLine;
    public final Toolbar toolbar;
    public final TextView titleView;
    private final LinearLayout root;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.common_toolbar, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.tool_bar_bottom_line, 3);
        sViewsWithIds.put(R.id.ly_budget_holder, 4);
    }

    public FragmentBudgetContainerBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, matching onFieldChange, which always returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.toolbar = (Toolbar) bindings[1];
        this.budgetHolder = (RelativeLayout) bindings[4];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.bottomLine = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because no expression depends on it. hasPendingBindings
            // reports true until the next pass clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentBudgetContainerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag names another layout makes bind throw.
        if ("layout/fragment_budget_container_0".equals(view.getTag())) {
            return new FragmentBudgetContainerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
