/*
 * Binds a VUserCatelogManager to a row layout by writing its observable countText and name strings
 * into two text views. Setting the manager, or a change reported by any of the three observed
 * objects, ORs a bit into mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits and refreshes only the text views whose masks match. The bits are 0x1 for
 * countText, 0x2 for name, 0x4 for the manager and 0x8 for a full refresh.
 */
package com.selravo.wjz.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selravo.wjz.R;

public class CatelogManagerBindingImpl extends CatelogManagerBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Views that have ids but no bound expressions get fixed slots in the bindings array: 3
        // and 4 here, after the root (0), nameText (1) and countText (2).
        sViewsWithIds.put(R.id.iv_catelog, 3);
        sViewsWithIds.put(R.id.iv_sort, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout root;
    @NonNull
    private final android.widget.TextView countText;

    // bit set of bindings that need to be re-executed
    private long mDirtyFlags = -1;

    public CatelogManagerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the inflated views into a 5-element array, using the slot numbers
        // described above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CatelogManagerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 observed slots are 0 for countText, 1 for name and 2 for the manager itself.
        super(bindingComponent, root, 3
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[1]
        );
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views.
        this.root.setTag(null);
        this.countText = (android.widget.TextView) bindings[2];
        this.countText.setTag(null);
        this.nameText.setTag(null);
        // Links the root view to this binding so the binding can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside both masks, 0xd and 0xe, so the next executeBindings refreshes both
            // text views. The field is overwritten rather than ORed because a full refresh covers
            // any pending bits.
            mDirtyFlags = 0x8L;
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
        // 7 is the id of the manager variable. Any other id returns false, so the caller learns
        // the variable does not belong to this binding.
        if (7 == variableId) {
            setManager((com.selravo.wjz.model.view.VUserCatelogManager) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setManager(@Nullable com.selravo.wjz.model.view.VUserCatelogManager Manager) {
        // Slot 2 now observes the new manager, replacing any earlier registration in that slot, so
        // its changes reach onChangeManager.
        updateRegistration(2, Manager);
        this.mManager = Manager;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Each handler returns true
        // only for fieldId 0, and a true result makes the base class schedule a rebind. Other
        // property ids return false and change nothing.
        switch (localFieldId) {
            case 0:
                return onChangeManagerCountText((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeManagerName((android.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onChangeManager((com.selravo.wjz.model.view.VUserCatelogManager) object, fieldId);
        }
        return false;
    }

    private boolean onChangeManagerCountText(android.databinding.ObservableField<String> ManagerCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeManagerName(android.databinding.ObservableField<String> ManagerName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeManager(com.selravo.wjz.model.view.VUserCatelogManager Manager, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared inside the lock, so any change that arrives during the
        // bind sets fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<String> managerCountText = null;
        java.lang.String managerCountTextGet = null;
        java.lang.String managerNameGet = null;
        android.databinding.ObservableField<String> managerName = null;
        com.selravo.wjz.model.view.VUserCatelogManager manager = mManager;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8, 0x4 and 0x1 combined. countText is reread when there is a full refresh,
            // a new manager or a countText change. Example: if only 0x2 is set (name changed), 0x2
            // & 0xd is 0, so countText is left alone.
            if ((dirtyFlags & 0xdL) != 0) {

                if (manager != null) {
                    // read manager.countText
                    managerCountText = manager.countText;
                }
                // Moves slot 0 to the current countText field. The field may be null when the
                // manager is null, so a replaced manager's old field stops being observed.
                updateRegistration(0, managerCountText);


                if (managerCountText != null) {
                    // read manager.countText.get()
                    managerCountTextGet = managerCountText.get();
                }
            }
            // 0xe is 0x8, 0x4 and 0x2 combined, and it covers the name.
            if ((dirtyFlags & 0xeL) != 0) {

                if (manager != null) {
                    // read manager.name
                    managerName = manager.name;
                }
                updateRegistration(1, managerName);


                if (managerName != null) {
                    // read manager.name.get()
                    managerNameGet = managerName.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // If the manager or its field is null, managerCountTextGet stays null and null is what
            // gets written to the text view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.countText, managerCountTextGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, managerNameGet);
        }
    }
}
