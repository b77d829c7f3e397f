/*
 * Binds a UserCenterViewModel to a RecyclerView inside a FrameLayout, passing the view model's
 * click handler, item binder, item-changed flag and data list to RecyclerViewBindings.
 * enable_item_changed and dataList are observed in listener slots 0 and 1. itemClickHandler and
 * itemBinder are plain fields, read only when the view model is set or everything is invalidated.
 * mDirtyFlags uses 0x1 for a flag change, 0x2 for a list change, 0x4 for a new view model and 0x8
 * for a full invalidate, and executeBindings takes and clears them under the lock.
 */
package com.selravo.usercenter.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.selravo.usercenter.ToggleFlags;
import com.selravo.usercenter.data.viewmodel.BaseItemVM;
import com.selravo.usercenter.data.viewmodel.UserCenterViewModel;
import com.selravo.wjz.basicres.view.recyclerview.ClickHandler;
import com.selravo.wjz.basicres.view.recyclerview.ItemBinder;

public class UserCenterListBinding extends UserCenterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout frameLayout;
    /**
     * -1L has every bit set. The constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public UserCenterListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two binding slots: the root FrameLayout at 0 and the RecyclerView at 1. sViewsWithIds is
        // null because no view is looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private UserCenterListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two listener slots, matching the cases in onFieldChange.
        super(bindingComponent, root, 2, (RecyclerView) bindings[1]);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8;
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
        // Only the id equal to ToggleFlags.FLAG_ON sets the view model. Other ids return false,
        // and a value of another type throws ClassCastException.
        if (ToggleFlags.FLAG_ON == variableId) {
            setViewModel((UserCenterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable UserCenterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is in all three masks, so a new view model reapplies every RecyclerView setting.
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(ToggleFlags.FLAG_ON);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is enable_item_changed and 1 is dataList, as registered in executeBindings. Other
        // slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeEnableItemChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeDataList((android.databinding.ObservableArrayList<BaseItemVM>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEnableItemChanged(ObservableBoolean EnableItemChanged, int fieldId) {
        // Only property id ToggleFlags.FLAG_OFF marks the bit and asks for a rebind.
        if (fieldId == ToggleFlags.FLAG_OFF) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDataList(android.databinding.ObservableArrayList<BaseItemVM> DataList, int fieldId) {
        if (fieldId == ToggleFlags.FLAG_OFF) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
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

        UserCenterViewModel viewModel = this.viewModel;
        boolean javaLangObjectViewModelEnableItemChanged = false;
        android.databinding.ObservableArrayList<BaseItemVM> javaLangObjectViewModelDataList = null;
        ClickHandler<BaseItemVM> javaLangObjectViewModelItemClickHandler = null;
        ItemBinder javaLangObjectViewModelItemBinder = null;
        android.databinding.ObservableBoolean javaLangObjectViewModelEnableItemChangedOne = null;

        if ((dirtyFlags & 0xf) != 0) {


            // 0xd is 0x8, 0x4 and 0x1 together. A null view model or null flag leaves the value
            // false.
            if ((dirtyFlags & 0xd) != 0) {

                    if (viewModel != null) {
                        javaLangObjectViewModelEnableItemChangedOne = viewModel.enable_item_changed;
                    }
                    updateRegistration(0, javaLangObjectViewModelEnableItemChangedOne);


                if (javaLangObjectViewModelEnableItemChangedOne != null) {
                    javaLangObjectViewModelEnableItemChanged = javaLangObjectViewModelEnableItemChangedOne.get();
                }
            }
            // 0xc holds no field bit, so the handler and binder are re-read only after
            // setViewModel or invalidateAll.
            if ((dirtyFlags & 0xc) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemClickHandler
                        javaLangObjectViewModelItemClickHandler = viewModel.itemClickHandler;
                        // read viewModel.itemBinder
                        javaLangObjectViewModelItemBinder = viewModel.itemBinder;
                    }
            }
            // Example: a dataList change sets only 0x2. 0x2 & 0xc and 0x2 & 0xd are 0 while 0x2 &
            // 0xe is 0x2, so only the list is re-read and passed to setItems.
            if ((dirtyFlags & 0xe) != 0) {


                    if (viewModel != null) {
                        javaLangObjectViewModelDataList = viewModel.dataList;
                    }
                    // The list object itself is passed on, and null goes to setItems when the view
                    // model is null.
                    updateRegistration(1, javaLangObjectViewModelDataList);

            }
        }
        // batch finished
        if ((dirtyFlags & 0xc) != 0) {

            // Each setter runs under the same mask as the block that read its value, so defaults
            // from skipped reads are never written.
            RecyclerViewBindings.setClickHandler(this.recyclerView, javaLangObjectViewModelItemClickHandler);
            RecyclerViewBindings.setItemBinder(this.recyclerView, javaLangObjectViewModelItemBinder);
        }
        if ((dirtyFlags & 0xd) != 0) {

            RecyclerViewBindings.setEnableItemChanged(this.recyclerView, javaLangObjectViewModelEnableItemChanged);
        }
        if ((dirtyFlags & 0xe) != 0) {

            RecyclerViewBindings.setItems(this.recyclerView, javaLangObjectViewModelDataList);
        }
    }
}
