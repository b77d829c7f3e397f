/*
 * Binding for a layout whose only mapped view is the root LinearLayout. setModel and setPresenter
 * only store their arguments: they register no observer, set no dirty bit and request no rebind.
 * executeBindings only takes and clears mDirtyFlags, so the model and presenter write nothing to
 * views here. 0x1 marks a model change reported through slot 0, and 0x4 is the full-refresh bit.
 */
package com.selravo.wjz.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selravo.wjz.mvp.presenter.FamilyAccountPresenter;

public class FamilyAccountBindingImpl extends FamilyAccountBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout root;

    // bit set of bindings that need to be re-executed
    private long mDirtyFlags = -1;

    public FamilyAccountBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds a 1-element array that holds just the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FamilyAccountBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot. onFieldChange maps slot 0 to the model.
        super(bindingComponent, root, 1
        );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings stays true until executeBindings clears this bit.
            mDirtyFlags = 0x4L;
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 sets the presenter and id 7 sets the model. Any other id returns false.
        if (2 == variableId) {
            setPresenter((com.selravo.wjz.mvp.presenter.FamilyAccountPresenter) variable);
        } else if (7 == variableId) {
            setModel((com.selravo.wjz.mvp.model.FamilyAccountModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable FamilyAccountPresenter Presenter) {
        // Stores only, so hasPendingBindings is unchanged by this call.
        this.mPresenter = Presenter;
    }

    @Override
    public void setModel(@Nullable com.selravo.wjz.mvp.model.FamilyAccountModel Model) {
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((com.selravo.wjz.mvp.model.FamilyAccountModel) object, fieldId);
        }
        return false;
    }

    /**
     * Accepts only fieldId 0, sets bit 0x1 and returns true so that a rebind is scheduled.
     */
    private boolean onChangeModel(com.selravo.wjz.mvp.model.FamilyAccountModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole effect: afterwards hasPendingBindings returns false.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
