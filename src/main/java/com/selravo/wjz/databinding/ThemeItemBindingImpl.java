/*
 * Shows a VThemeItem's name in nameText and turns its observable isSelected flag into
 * selectedIcon's visibility. Setting the item, or a change reported by the item or its flag, ORs a
 * bit into mDirtyFlags and requests a rebind. executeBindings then takes the bits and updates the
 * matching views. The bits are 0x1 for isSelected, 0x2 for the item and 0x4 for a full refresh.
 */
package com.selravo.wjz.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selravo.wjz.R;

public class ThemeItemBindingImpl extends ThemeItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // rl_image and iv_image take slots 3 and 4. Slot 0 is the root (leftLayout), 1 is
        // selectedIcon and 2 is nameText.
        sViewsWithIds.put(R.id.rl_image, 3);
        sViewsWithIds.put(R.id.iv_image, 4);
    }

    // bit set of bindings that need to be re-executed
    private long mDirtyFlags = -1;

    public ThemeItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ThemeItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 observed slots are 0 for isSelected and 1 for the item.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.selectedIcon.setTag(null);
        this.leftLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in both 0x7 and 0x6, so the first bind sets the icon's visibility and the
            // name.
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
        if (7 == variableId) {
            setItem((com.selravo.wjz.model.view.VThemeItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.selravo.wjz.model.view.VThemeItem Item) {
        // Slot 1 now observes the item, so its changes reach onChangeItem.
        updateRegistration(1, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemSelected((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeItem((com.selravo.wjz.model.view.VThemeItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemSelected(android.databinding.ObservableBoolean ItemSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItem(com.selravo.wjz.model.view.VThemeItem Item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean itemSelected = null;
        com.selravo.wjz.model.view.VThemeItem item = mItem;
        int selectedIconVISIBLEViewGONE = 0;
        boolean itemSelectedGet = false;
        java.lang.String itemName = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // 0x6 covers the item and full refresh. The name comes from getName() and is not
            // observed on its own, so it refreshes only when the item is set or the item reports
            // fieldId 0.
            if ((dirtyFlags & 0x6L) != 0) {
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
            }


                // This block runs for any bit in 0x7, including an isSelected change alone (0x1).
                // The flag is reread, and slot 0 is re-registered on the current flag object.
                if (item != null) {
                    // read item.isSelected
                    itemSelected = item.isSelected;
                }
                updateRegistration(0, itemSelected);


                if (itemSelected != null) {
                    // read item.isSelected.get()
                    itemSelectedGet = itemSelected.get();
                }
            // Marks the local copy with 0x10 when selected and 0x8 when not. mDirtyFlags itself is
            // not touched.
            if((dirtyFlags & 0x7L) != 0) {
                if(itemSelectedGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read item.isSelected ? View.VISIBLE : View.GONE
                selectedIconVISIBLEViewGONE = ((itemSelectedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.selectedIcon.setVisibility(selectedIconVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Only 0x6 rewrites the name, so a change to isSelected alone leaves the text as it
            // is.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemName);
        }
    }
}
