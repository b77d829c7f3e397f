/*
 * Binds the confirm dialog layout, which has no variables or expressions. The constructor looks up
 * the title, message and confirm views by id, passes them to ConfirmDialogBaseBinding and calls
 * invalidateAll. Each later rebind only clears the single 0x1 dirty flag, so the class tracks
 * pending state but never writes to a view.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.widget.ThemeTextView;

public class ConfirmDialogBinding extends ConfirmDialogBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Slot 0 of the mapBindings array is the root LinearLayout, so the three ids take slots 1
        // to 3 and the array size is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_message, 2);
        sViewsWithIds.put(R.id.tv_confirm, 3);
    }

    public ConfirmDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ConfirmDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots by the table above: 3 is the confirm view, 2 the message and 1 the
        // title. Reordering them would hand the wrong view to a field.
        super(bindingComponent, root, 0
                , (ThemeTextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        // The root is kept only in this class; clearing its tag and calling setRootTag lets the
        // root view lead back to this binding.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
