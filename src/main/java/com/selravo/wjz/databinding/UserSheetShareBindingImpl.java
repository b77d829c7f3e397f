/*
 * Shows a user's nickname from a share view model in one label. setUserSheetShare stores the
 * model, marks bit 0x1 and schedules a rebind, and invalidateAll marks bit 0x2. executeBindings
 * reads the nickname when either bit is set and writes it to the label, writing null text when the
 * model is null.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.model.view.VUserSheetShare;
import com.selravo.wjz.ui.tint.TintTextView;

public class UserSheetShareBindingImpl extends UserSheetShareBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        // The avatar image and unbind view are found by id into slots 2 and 3. Slots 0 and 1, the
        // container and label, are matched by tag and get their tags reset in the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_avator, 2);
        viewsWithIds.put(R.id.tv_unbind, 3);
    }

    private long dirtyFlags = -1L;

    public UserSheetShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private UserSheetShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed-field slots: the nickname is read with a plain getter. A later change inside
        // the same model object is not picked up until the model is set again or invalidateAll
        // runs.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (RelativeLayout) bindings[0], (TextView) bindings[1], (TintTextView) bindings[3]);
        this.container.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 7 is the only one accepted here.
        if (7 == variableId) {
            setUserSheetShare((VUserSheetShare) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUserSheetShare(@Nullable VUserSheetShare userSheetShare) {
        this.viewModel = userSheetShare;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        VUserSheetShare userSheetShare = this.viewModel;
        String userSheetShareUserNick = null;

        // 0x3 covers both the model bit and the full-refresh bit.
        long dirtyFlagsFiltered = dirty & 0x3L;
        if (dirtyFlagsFiltered != 0) {
            if (userSheetShare != null) {
                userSheetShareUserNick = userSheetShare.getUser_nick();
            }
        }
        if ((dirty & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.label, userSheetShareUserNick);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
