/*
 * Shows an OpResourceBinding on a floating icon and routes clicks on the action button to it. The
 * operation object is itself observed in slot 0. Setting it, or any change it reports with fieldId
 * 0, sets bit 0x1, and the next executeBindings passes it to CustomBindingAdapters.bindResource
 * for iconView. The click listener is created once in the constructor and attached on the
 * invalidate-all pass.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selravo.wjz.op.binding.OpResourceBinding;

public class ViewFloatIconBindingImpl extends ViewFloatIconBinding implements com.selravo.wjz.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are located by id; all three indexes are found through layout tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ViewFloatIconBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewFloatIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // bindings[0] is the root layout, bindings[1] becomes iconView and bindings[2]
        // actionButton.
        this.actionButton.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.selravo.wjz.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This binding answers to variable id 9; any other id returns false.
        if (9 == variableId) {
            setOperation((OpResourceBinding) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOperation(@Nullable OpResourceBinding Operation) {
        // Registering before storing moves slot 0 from the previous operation to the new one, so
        // only the current operation's changes trigger rebinds.
        updateRegistration(0, Operation);
        this.mOperation = Operation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOperation((OpResourceBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOperation(OpResourceBinding Operation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OpResourceBinding operation = mOperation;

        // The click listener is set only on the invalidate-all pass. The click handler reads
        // mOperation when it runs, so a later setOperation needs no reattachment.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(mCallback2);
        }
        // Mask 0x3 covers a new operation, a change it reports, and invalidate-all; a null
        // operation is passed to bindResource as is.
        if ((dirtyFlags & 0x3L) != 0) {
            CustomBindingAdapters.bindResource(this.iconView, operation);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        OpResourceBinding operation = mOperation;
        // operation != null
        boolean operationJavaLangObjectNull = false;


        // sourceId is not consulted. With no operation the click does nothing; otherwise bindClick
        // receives the clicked view.
        operationJavaLangObjectNull = (operation) != (null);
        if (operationJavaLangObjectNull) {



            operation.bindClick(callbackArg_0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): operation
        flag 1 (0x2L): invalidate all
    flag mapping end*/

    // callbacks
    private final android.view.View.OnClickListener mCallback2;
}
