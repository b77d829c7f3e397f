/*
 * Binds an OperationVM to a layout of a title, a subtitle with its divider, an arrow image and a
 * RecyclerView of items. Each of the model's six observables owns a dirty bit and a listener slot,
 * the model itself owns bit 6 and invalidateAll owns bit 7; setters and change callbacks set bits
 * and request a rebind. executeBindings takes and clears the bits under the lock, re-reads only
 * the members whose masks match, re-registers their listeners, and pushes values through the view
 * and RecyclerView binding adapters. Every mask includes 0xc0, so a new model or a full invalidate
 * refreshes everything.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.buyadvice.data.viewmodel.BaseOperationItemVm;
import com.selravo.buyadvice.data.viewmodel.OperationVM;
import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.buyadvice.databinding.recyclerview.RecyclerBindingAdapters;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.view.recyclerview.ClickHandler;
import com.selravo.wjz.basicres.view.recyclerview.ItemBinder;

public class OperationBindingImpl extends OperationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title divider is located by id and placed at slot 6; it reaches the superclass as
        // its second ImageView, and no binding pass writes to it.
        sViewsWithIds.put(R.id.iv_title_divider, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public OperationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6: the root LinearLayout at 0, the bound views at 1 to 5 and the
        // id-located divider at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OperationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, matching listener slots 0 to 5 in executeBindings; the casts must
        // follow the superclass parameter order.
        super(bindingComponent, root, 6
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (View) bindings[2]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.ivArrow.setTag(null);
        this.subTitleDivider.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvItems.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        // setRootTag ties the root to this binding; invalidateAll comes last so that the first
        // pass sees every view field assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 7 alone refreshes every view, because each mask in
                // executeBindings contains 0x80.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set. The field starts as all ones and the constructor's
        // invalidateAll leaves 0x80, so this holds until the first pass runs.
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
        // Id 1 is the only variable this binding takes; any other id returns false, and a value of
        // the wrong type fails the cast.
        if (1 == variableId) {
            setOperationVM((OperationVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 6. A null model is allowed; the next pass then drops every listener, passes false
     * to the visibility adapters, and sets null texts and a null item list.
     */
    public void setOperationVM(@Nullable OperationVM OperationVM) {
        this.operationVM = OperationVM;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 enable_item_changed, 1
        // arrow_visible, 2 tile, 3 sub_title_visible, 4 subTitle, 5 items.
        switch (localFieldId) {
            case 0 :
                return onChangeEnableItemChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeArrowVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTile((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeSubTitleVisible((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeSubTitle((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeItems((android.databinding.ObservableArrayList<BaseOperationItemVm>) object, fieldId);
        }
        return false;
    }
    /**
     * Like the other handlers below, this marks its bit only for fieldId 0 and then returns true
     * so the base class rebinds; other field ids are ignored.
     */
    private boolean onChangeEnableItemChanged(ObservableBoolean EnableItemChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeArrowVisible(ObservableBoolean ArrowVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTile(ObservableField<String> Tile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubTitleVisible(ObservableBoolean SubTitleVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubTitle(ObservableField<String> SubTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * For the item list, fieldId 0 marks bit 5, which re-reads items and hands the list to the
     * RecyclerView again.
     */
    private boolean onChangeItems(android.databinding.ObservableArrayList<BaseOperationItemVm> Items, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen inside the lock, so a change that arrives while views are
        // being written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean operationVMEnableItemChanged = false;
        boolean operationVMArrowVisibleAndroidDatabindingObservableBooleanVisibleBoolean = false;
        ClickHandler<BaseOperationItemVm> operationVMItemClickHandler = null;
        ItemBinder operationVMItemBinder = null;
        String operationVMTileAndroidDatabindingObservableString = null;
        boolean operationVMSubTitleVisibleAndroidDatabindingObservableBooleanVisibleBoolean = false;
        OperationVM operationVM = this.operationVM;
        String operationVMSubTitleAndroidDatabindingObservableString = null;
        android.databinding.ObservableArrayList<BaseOperationItemVm> operationVMItems = null;

        // 0xff covers all eight bits.
        if ((dirtyFlags & 0xffL) != 0) {

            // Example: toggling only enable_item_changed leaves flags 0x01. 0x01 & 0xc1 is nonzero
            // while every other mask gives 0, so only that member is re-read and only
            // setEnableItemChanged runs below.
            if ((dirtyFlags & 0xc1L) != 0) {
                    ObservableBoolean enableItemChanged = null;
                    if (operationVM != null) {
                        // read operationVM.enable_item_changed
                        enableItemChanged = operationVM.enable_item_changed;
                    }
                    // Points listener slot 0 at the current observable, or drops it when the model
                    // or the observable is null.
                    updateRegistration(0, enableItemChanged);
                    if (enableItemChanged != null) {
                        operationVMEnableItemChanged = enableItemChanged.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    ObservableBoolean arrowVisible = null;
                    if (operationVM != null) {
                        // read operationVM.arrow_visible
                        arrowVisible = operationVM.arrow_visible;
                    }
                    updateRegistration(1, arrowVisible);
                    // A null observable or model yields false.
                    operationVMArrowVisibleAndroidDatabindingObservableBooleanVisibleBoolean = ViewDataBinding.safeUnbox(Boolean.valueOf(arrowVisible != null ? arrowVisible.get() : false));
            }
            // itemClickHandler and itemBinder are plain fields with no listener, so they are
            // re-read only when the model is replaced or everything is invalidated.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (operationVM != null) {
                        // read operationVM.itemClickHandler
                        operationVMItemClickHandler = operationVM.itemClickHandler;
                        // read operationVM.itemBinder
                        operationVMItemBinder = operationVM.itemBinder;
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    ObservableField<String> tile = null;
                    if (operationVM != null) {
                        // read operationVM.tile
                        tile = operationVM.tile;
                    }
                    updateRegistration(2, tile);
                    if (tile != null) {
                        operationVMTileAndroidDatabindingObservableString = tile.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    ObservableBoolean subTitleVisible = null;
                    if (operationVM != null) {
                        // read operationVM.sub_title_visible
                        subTitleVisible = operationVM.sub_title_visible;
                    }
                    updateRegistration(3, subTitleVisible);
                    operationVMSubTitleVisibleAndroidDatabindingObservableBooleanVisibleBoolean = ViewDataBinding.safeUnbox(Boolean.valueOf(subTitleVisible != null ? subTitleVisible.get() : false));
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    ObservableField<String> subTitle = null;
                    if (operationVM != null) {
                        // read operationVM.subTitle
                        subTitle = operationVM.subTitle;
                    }
                    updateRegistration(4, subTitle);
                    if (subTitle != null) {
                        operationVMSubTitleAndroidDatabindingObservableString = subTitle.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (operationVM != null) {
                        // read operationVM.items
                        operationVMItems = operationVM.items;
                    }
                    // Registers the list itself at slot 5, so adding or removing items sets bit 5.
                    updateRegistration(5, operationVMItems);
            }
        }
        // Each write uses the same mask as the read that filled its local. A view is therefore
        // touched only when its value was just recomputed, and never with a leftover default.
        if ((dirtyFlags & 0xc2L) != 0) {
            ViewBindingAdapters.setVisible(this.ivArrow, operationVMArrowVisibleAndroidDatabindingObservableBooleanVisibleBoolean);
        }
        // The divider and the subtitle text share the sub_title_visible value.
        if ((dirtyFlags & 0xc8L) != 0) {
            ViewBindingAdapters.setVisible(this.subTitleDivider, operationVMSubTitleVisibleAndroidDatabindingObservableBooleanVisibleBoolean);
            ViewBindingAdapters.setVisible(this.tvSubTitle, operationVMSubTitleVisibleAndroidDatabindingObservableBooleanVisibleBoolean);
        }
        // On a full pass, the click handler, item binder and enable flag are handed to rvItems
        // before setItems passes the list.
        if ((dirtyFlags & 0xc0L) != 0) {
            RecyclerBindingAdapters.setClickHandler(this.rvItems, operationVMItemClickHandler);
            RecyclerBindingAdapters.setItemViewBinder(this.rvItems, operationVMItemBinder);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            RecyclerBindingAdapters.setEnableItemChanged(this.rvItems, operationVMEnableItemChanged);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            RecyclerBindingAdapters.setItems(this.rvItems, operationVMItems);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.tvSubTitle, operationVMSubTitleAndroidDatabindingObservableString);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, operationVMTileAndroidDatabindingObservableString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): operationVM.enable_item_changed
        flag 1 (0x2L): operationVM.arrow_visible
        flag 2 (0x4L): operationVM.tile
        flag 3 (0x8L): operationVM.sub_title_visible
        flag 4 (0x10L): operationVM.subTitle
        flag 5 (0x20L): operationVM.items
        flag 6 (0x40L): operationVM
        flag 7 (0x80L): null
    flag mapping end*/
}
