/*
 * Binds the share dialog layout, which declares no variables and no expressions. The constructor
 * maps six slots, the root plus five views looked up by id, passes the five views to
 * ShareDialogBaseBinding and calls invalidateAll. Later passes of executeBindings only clear the
 * 0x1 dirty bit, so hasPendingBindings goes back to false without any view being touched.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ShareDialogBinding extends ShareDialogBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        // The ids map to slots 1 to 5. The circle text view takes slot 4 and the plain one slot 5,
        // the reverse of the base class parameter order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.iv_content, 2);
        sViewsWithIds.put(R.id.ll_share, 3);
        sViewsWithIds.put(R.id.tv_wxchat_circle, 4);
        sViewsWithIds.put(R.id.tv_wxchat, 5);
    }

    public ShareDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ShareDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (RoundedImageView) bindings[2]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
        );
        // The root is a RelativeLayout kept only here, not in the base class; clearing its tag and
        // calling setRootTag lets the root view lead back to this binding.
        this.rootLayout = (RelativeLayout) bindings[0];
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
        // Takes and clears the flags under the lock; there is nothing to write to the views.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
