/*
 * Wires the two buttons of the budget detail list layout to a BudgetDetailListVM. The constructor
 * maps the three tagged views, creates one click listener per button and calls invalidateAll,
 * whose 0x2 flag makes executeBindings attach those listeners. setViewModel only stores the model
 * and sets flag 0x1. Clicks reach _internalCallbackOnClick, which reads the model current at click
 * time, so swapping the model needs no new listeners.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selravo.wjz.budget.vm.BudgetDetailListVM;
import com.selravo.wjz.budget.widget.ThemeTextView;
import com.selravo.wjz.generated.callback.OnClickListener;

public class BudgetDetailListBinding extends BudgetDetailListBaseBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Listener ids 2 and 1 are the sourceId values _internalCallbackOnClick switches on:
     * mCallback2 goes to the right button, mCallback1 to the left.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full invalidation; the constructor replaces -1
     * with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        // There is no id table here, because all three views are found through their binding tags;
        // that is why the constructor clears each tag.
        sViewsWithIds = null;
    }

    public BudgetDetailListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BudgetDetailListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (ThemeTextView) bindings[2]
                , (ThemeTextView) bindings[1]
        );
        this.rootLayout.setTag(null);
        this.rightButton.setTag(null);
        this.leftButton.setTag(null);
        setRootTag(root);
        this.mCallback2 = new OnClickListener(this, 2);
        this.mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the view model; any other id returns false.
        if (1 == variableId) {
            setViewModel((BudgetDetailListVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BudgetDetailListVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers of id 1 about the new model, then schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BudgetDetailListVM viewModel = this.viewModel;
        // Only the 0x2 bit attaches listeners. A later setViewModel sets 0x1 alone, so this block
        // is skipped, and the listeners still find the new model on each click.
        if ((dirtyFlags & 0x2L) != 0) {
            this.rightButton.setOnClickListener(this.mCallback2);
            this.leftButton.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {

                BudgetDetailListVM viewModel = this.viewModel;

                // A click before any model is set, or after setting null, does nothing.
                if (viewModel != null) {
                    viewModel.onClearConfirm(callbackArg_0);
                }
                break;
            }
            case 2: {

                BudgetDetailListVM viewModel = this.viewModel;

                if (viewModel != null) {
                    viewModel.onClearCancel(callbackArg_0);
                }
                break;
            }
        }
    }
}
