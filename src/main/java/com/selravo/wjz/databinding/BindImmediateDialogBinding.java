/*
 * Binds a dialog layout that has no variables or observed fields. The constructor maps five views
 * and hands four of them to DialogBaseBinding, then marks a full rebind. The root sits at index 0
 * and the other four are found through the id-to-index table. Since nothing is bound to data, a
 * binding pass only takes and clears mDirtyFlags and leaves every view as it is.
 */
package com.selravo.wjz.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;

public class BindImmediateDialogBinding extends DialogBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array mapBindings fills, and the private
        // constructor casts those same slots. For example, iv_close at 4 becomes ivClose and
        // ly_dialog_content at 1 becomes lyDialogContent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_dialog_content, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_bind_immediate, 3);
        sViewsWithIds.put(R.id.iv_close, 4);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = -1L;

    public BindImmediateDialogBinding(@Nullable android.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The count 5 is the array size: the root at slot 0 plus slots 1 to 4 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BindImmediateDialogBinding(android.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // localFieldCount is 0 because this binding registers no observables, so onFieldChange has
        // no slot to report.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag used. It replaces the starting -1L, so hasPendingBindings
            // stays true until executeBindings clears it.
            mDirtyFlags = 0x1L;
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
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
