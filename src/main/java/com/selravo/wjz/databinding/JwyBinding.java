/*
 * Binds a JwyVM to a header with a title, an optional subtitle and arrow, and a RecyclerView of
 * BaseJwyItemVm items. Six observable fields of the view model each own a listener slot (0 to 5)
 * and a dirty bit (0x1 to 0x20). Setting the view model adds 0x40, and invalidateAll sets 0x80.
 * executeBindings tests each group against its own bit plus 0xc0, so a new view model or a full
 * invalidation refreshes everything, while a single field change touches only its own views.
 * Callbacks and setters only mark bits and request a rebind; all writes to views happen in
 * executeBindings.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.buyadvice.data.viewmodel.BaseJwyItemVm;
import com.selravo.buyadvice.data.viewmodel.JwyVM;
import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.buyadvice.databinding.recyclerview.RecyclerBindingAdapters;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.view.recyclerview.ClickHandler;
import com.selravo.wjz.basicres.view.recyclerview.ItemBinder;

public class JwyBinding extends JwyListBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The divider has no binding expression, so it is located by its id at index 6 rather than
        // by a tag.
        sViewsWithIds.put(R.id.iv_title_divider, 6);
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x80.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mRootLayout;

    public JwyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views are mapped: the root at 0, the five tagged views at 1 to 5 and the divider
        // at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private JwyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local field slots, one per observed JwyVM field.
        super(bindingComponent, root, 6
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (View) bindings[2]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        // Only the tag-located views have their tags cleared; the divider, found by id, keeps its
        // tag.
        this.arrowImage.setTag(null);
        this.subTitleLayout.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.subTitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 is inside every mask in executeBindings, so on its own it rebinds all
                // views.
                mDirtyFlags = 0x80L;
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
            // Only id 1 is accepted; a value that is not a JwyVM makes the cast throw.
            if (1 == variableId) {
                setJwyVm((JwyVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setJwyVm(@Nullable JwyVM jwyVm) {
        this.jwyVm = jwyVm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies listeners of this binding that variable 1 changed; the views update on the
        // scheduled rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot number matches the index given to updateRegistration for that field in
        // executeBindings, which is how a callback finds its dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeEnableItemChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeArrowVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTile((android.databinding.ObservableField) object, fieldId);
            case 3 :
                return onChangeSubTitleVisible((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeSubTitle((android.databinding.ObservableField) object, fieldId);
            case 5 :
                return onChangeItems((android.databinding.ObservableArrayList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnableItemChanged(ObservableBoolean EnableItemChanged, int fieldId) {
        // Like the handlers below, this reacts only to fieldId 0, the id an observable reports
        // when its whole value changes.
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
    private boolean onChangeTile(android.databinding.ObservableField<String> Tile, int fieldId) {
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
    private boolean onChangeSubTitle(android.databinding.ObservableField<String> SubTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItems(android.databinding.ObservableArrayList<BaseJwyItemVm> Items, int fieldId) {
        // A list change reported with fieldId 0 sets 0x20, so setItems runs again on the next
        // pass.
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
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving during the pass sets its bit
            // again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean enableItemChangedJwyVMEnableItemChanged = null;
        boolean enableItemChangedJwyVM = false;
        com.selravo.buyadvice.data.viewmodel.JwyVM jwyVm = this.jwyVm;
        boolean arrowVisibleJwyVMArrowVisibleViewDataBindingSafeUnboxArrowVisibleInt0 = false;
        android.databinding.ObservableArrayList<BaseJwyItemVm> jwyVmItems = null;
        boolean subTitleVisibleJwyVMSubTitleVisibleViewDataBindingSafeUnboxSubTitleVisibleInt0 = false;
        android.databinding.ObservableField<java.lang.String> jwyVmSubTitle = null;
        java.lang.String jwyVmSubTitleString = null;
        android.databinding.ObservableBoolean subTitleVisibleJwyVMSubTitleVisible = null;
        android.databinding.ObservableBoolean arrowVisibleJwyVMArrowVisible = null;
        ItemBinder jwyVmItemBinder = null;
        ClickHandler<BaseJwyItemVm> jwyVmItemClickHandler = null;
        android.databinding.ObservableField<java.lang.String> jwyVmTile = null;
        java.lang.String jwyVmTileString = null;

        // 0xff covers all eight bits; when no bit is set, nothing is read and no view is written.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {
                    if (jwyVm != null) {
                        // read jwyVm.enable_item_changed
                        enableItemChangedJwyVMEnableItemChanged = jwyVm.enable_item_changed;
                    }
                    // Re-pointing slot 0 at the current field drops the listener from an old view
                    // model's field; with a null model or field, the slot is left empty.
                    updateRegistration(0, enableItemChangedJwyVMEnableItemChanged);

                    if (enableItemChangedJwyVMEnableItemChanged != null) {
                        // read jwyVm.enable_item_changed.get()
                        enableItemChangedJwyVM = enableItemChangedJwyVMEnableItemChanged.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (jwyVm != null) {
                        // read jwyVm.arrow_visible
                        arrowVisibleJwyVMArrowVisible = jwyVm.arrow_visible;
                    }
                    updateRegistration(1, arrowVisibleJwyVMArrowVisible);

                    // read jwyVm.arrow_visible.get(), unboxed
                    arrowVisibleJwyVMArrowVisibleViewDataBindingSafeUnboxArrowVisibleInt0 = ViewDataBinding.safeUnbox(Boolean.valueOf(arrowVisibleJwyVMArrowVisible != null ? arrowVisibleJwyVMArrowVisible.get() : false));
            }
            // The click handler and item binder are plain fields, not observables, so they are
            // re-read only when the view model is set or everything is invalidated (0xc0).
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (jwyVm != null) {
                        // read jwyVm.itemClickHandler
                        jwyVmItemClickHandler = jwyVm.itemClickHandler;
                        // read jwyVm.itemBinder
                        jwyVmItemBinder = jwyVm.itemBinder;
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (jwyVm != null) {
                        // read jwyVm.tile
                        jwyVmTile = jwyVm.tile;
                    }
                    updateRegistration(2, jwyVmTile);

                    if (jwyVmTile != null) {
                        // read jwyVm.tile.get()
                        jwyVmTileString = jwyVmTile.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (jwyVm != null) {
                        // read jwyVm.sub_title_visible
                        subTitleVisibleJwyVMSubTitleVisible = jwyVm.sub_title_visible;
                    }
                    updateRegistration(3, subTitleVisibleJwyVMSubTitleVisible);

                    // read jwyVm.sub_title_visible.get(), unboxed
                    subTitleVisibleJwyVMSubTitleVisibleViewDataBindingSafeUnboxSubTitleVisibleInt0 = ViewDataBinding.safeUnbox(Boolean.valueOf(subTitleVisibleJwyVMSubTitleVisible != null ? subTitleVisibleJwyVMSubTitleVisible.get() : false));
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (jwyVm != null) {
                        // read jwyVm.subTitle
                        jwyVmSubTitle = jwyVm.subTitle;
                    }
                    updateRegistration(4, jwyVmSubTitle);

                    if (jwyVmSubTitle != null) {
                        // read jwyVm.subTitle.get()
                        jwyVmSubTitleString = jwyVmSubTitle.get();
                    }
            }
            // The list is registered for change events but its contents are not read here; the
            // list object itself is handed to the RecyclerView below.
            if ((dirtyFlags & 0xe0L) != 0) {
                    if (jwyVm != null) {
                        // read jwyVm.items
                        jwyVmItems = jwyVm.items;
                    }
                    updateRegistration(5, jwyVmItems);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc2L) != 0) {

            ViewBindingAdapters.setVisible(this.arrowImage, arrowVisibleJwyVMArrowVisibleViewDataBindingSafeUnboxArrowVisibleInt0);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // One visibility value drives both the subtitle container and its text.
            ViewBindingAdapters.setVisible(this.subTitleLayout, subTitleVisibleJwyVMSubTitleVisibleViewDataBindingSafeUnboxSubTitleVisibleInt0);
            ViewBindingAdapters.setVisible(this.subTitleText, subTitleVisibleJwyVMSubTitleVisibleViewDataBindingSafeUnboxSubTitleVisibleInt0);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // On a full pass, the click handler and item binder reach the RecyclerView before the
            // enable flag and the item list do.
            RecyclerBindingAdapters.setClickHandler(this.recyclerView, jwyVmItemClickHandler);
            RecyclerBindingAdapters.setItemViewBinder(this.recyclerView, jwyVmItemBinder);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            RecyclerBindingAdapters.setEnableItemChanged(this.recyclerView, enableItemChangedJwyVM);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            RecyclerBindingAdapters.setItems(this.recyclerView, jwyVmItems);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // With no view model or no subTitle field, the subtitle text is set from null; the
            // title below behaves the same way.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleText, jwyVmSubTitleString);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, jwyVmTileString);
        }
    }
}
