/*
 * Binds one user sheet row to a VUserSheet. The name goes to tvName and the observable member
 * count string to tvMemberCount, while the observable selected flag shows or hides ivSelected.
 * setSheet and the observable callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits under the lock and refreshes only the views whose
 * masks match. The sheet sits in registration slot 2 and its two observables in slots 0 and 1;
 * these are re-pointed on each read, so changes on a replaced sheet stop reaching this row.
 */
package com.selravo.wjz.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.model.view.VUserSheet;
import com.selravo.wjz.ui.tint.TintRelativeLayout;

public class UserSheetItemBinding extends UserSheetBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the cover is found by id, at index 4. It is passed to the base class, but nothing
        // in executeBindings writes to it.
        sViewsWithIds.put(R.id.iv_cover, 4);
    }


    // dirty flag
    private long mDirtyFlags = -1L;

    public UserSheetItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 5 slots: the root (the tinted layout) at 0, the name at 1, the member count at 2, the
        // selected icon at 3 and the cover at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private UserSheetItemBinding(android.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Three local fields for slot 0 (memberCount), slot 1 (isSelected) and slot 2 (the sheet).
        super(bindingComponent, root, 3
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (TintRelativeLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.ivSelected.setTag(null);
        this.rootLayout.setTag(null);
        this.tvMemberCount.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit. It lies inside the 0xd, 0xe and 0xc masks, so each bound
            // view is refreshed on the next pass.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 3 is accepted. Any other id returns false.
        boolean variableSet = true;
        // 3: id of the sheet variable
        if (3 == variableId) {
            setSheet((VUserSheet) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSheet(@Nullable VUserSheet Sheet) {
        // Registering the new sheet in slot 2 makes its change notifications arrive through
        // onFieldChange as slot 2.
        updateRegistration(2, Sheet);
        this.mSheet = Sheet;
        synchronized (this) {
            // 0x4 lies in all three masks 0xd, 0xe and 0xc, so a new sheet rereads every value.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 (member count) sets 0x1, slot 1 (selected) sets 0x2 and slot 2 (sheet) sets 0x4.
        // Each handler returns true only for fieldId 0.
        switch (localFieldId) {
            case 0:
                return onChangeMemberCount((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSelected((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSheet((VUserSheet) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMemberCount(android.databinding.ObservableField<String> MemberCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelected(ObservableBoolean Selected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSheet(VUserSheet Sheet, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String MemberCountf = null;
        boolean Selected = false;
        int SelectediVfinal = 0;
        String Namef = null;
        VUserSheet Sheet = this.mSheet;
        android.databinding.ObservableField<String> MemberCount = null;
        ObservableBoolean Selectedg = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x8|0x4|0x1, so the member count is refreshed on a full rebind, on a new sheet
            // or on a member count change.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (Sheet != null) {
                        // read Sheet.MemberCount
                        MemberCount = Sheet.memberCount;
                    }
                    // Re-points slot 0 at the current field, or at null when there is no sheet. A
                    // field from an earlier sheet then stops marking this row dirty.
                    updateRegistration(0, MemberCount);


                if (MemberCount != null) {
                    // read Sheet.MemberCount.get()
                    MemberCountf = MemberCount.get();
                }
            }
            // 0xe = 0x8|0x4|0x2. For example, toggling isSelected sets 0x2, which misses both 0xd
            // and 0xc, so only the icon visibility is recomputed.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (Sheet != null) {
                        // read Sheet.Selected
                        Selectedg = Sheet.isSelected;
                    }
                    updateRegistration(1, Selectedg);


                // A missing sheet or field leaves Selected false, so the icon becomes GONE.
                if (Selectedg != null) {
                    // read Sheet.Selected.get()
                    Selected = Selectedg.get();
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(Selected) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read Selected ? View.VISIBLE : View.GONE
                SelectediVfinal = Selected ? View.VISIBLE : View.GONE;
            }
            // 0xc = 0x8|0x4: the name comes from a plain getter, not an observable. It is reread
            // only on a full rebind or a new sheet, and a change that sets only 0x1 or 0x2 leaves
            // tvName as it is.
            if ((dirtyFlags & 0xcL) != 0) {



                if (Sheet != null) {
                    // read Sheet.getName()
                    Namef = Sheet.getName();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // SelectediVfinal is VISIBLE when selected and GONE otherwise, so an unselected row
            // takes up no space for the icon.
            this.ivSelected.setVisibility(SelectediVfinal);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.tvMemberCount, MemberCountf);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.tvName, Namef);
        }
    }
}
