/*
 * Binds a LinearLayout-rooted layout that exposes a Toolbar, a TextView, a plain View and a
 * RelativeLayout, all found by id. It has no variables and no observed fields. The root stays
 * private to this class, and each binding pass only clears the dirty flag.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;

public class ToolbarBinding extends ToolbarBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id takes a slot from 1 to 4; slot 0 is the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_toolbar, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.tool_bar_bottom_line, 3);
        sViewsWithIds.put(R.id.ly_budget_holder, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // dirty flag
    private  long dirtyFlags = -1;

    public ToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes commonToolbar, 4 lyBudgetHolder, 2 titleTv and 3 toolBarBottomLine, each
        // matching the id mapped to that slot above.
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[2]
            , (View) bindings[3]
            );
        // The root in slot 0 is kept here rather than in the base class, and its tag is reset.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id returns true, with nothing stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Clears the flag without touching any view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
