/*
 * Binds an OperationItemVM to a layout of title, tag and price text views plus a goods image. Each
 * of the model's four observables has its own dirty bit and listener slot, the model itself has
 * bit 4 and invalidateAll has bit 5; setters and change callbacks set bits and request a rebind.
 * executeBindings then takes and clears the bits under the lock, re-reads only the observables
 * whose masks match, re-registers their listeners, and writes text or visibility to the matching
 * views. The tag view takes both its text and its visibility from the model.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.buyadvice.data.viewmodel.OperationItemVM;
import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.R;

public class OperationItemBindingImpl extends OperationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The goods image is located by id and placed at slot 4, then passed up as ivGoods;
        // executeBindings never writes to it.
        sViewsWithIds.put(R.id.iv_jwy_goods, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public OperationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OperationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one for each observable slot 0 to 3 used in updateRegistration; the
        // argument order follows the superclass constructor.
        super(bindingComponent, root, 4
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPrice.setTag(null);
        this.tvTagInfo.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // setRootTag ties the root view to this binding before invalidateAll schedules the first
        // full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 5 alone is enough, because every mask in
                // executeBindings includes 0x20.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until a pass clears the flags. Since the field starts as all ones and the
        // constructor leaves 0x20, this holds before the first pass.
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
        // Variable id 1 is the only one accepted; any other id returns false, and a value of the
        // wrong type fails the cast.
        if (1 == variableId) {
            setOperationItemVM((OperationItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Fills the superclass item field and sets bit 4. A null model leads to null texts and a false
     * visibility value for the tag view on the next pass.
     */
    public void setOperationItemVM(@Nullable OperationItemVM OperationItemVM) {
        this.item = OperationItemVM;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 title, 1 tagInfo, 2 price, 3
        // tagInfoVisible. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeTagInfo((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangePrice((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeTagInfoVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its bit only for fieldId 0, the whole-value change, and reports true so
     * that a rebind follows.
     */
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagInfo(ObservableField<String> TagInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrice(ObservableField<String> Price, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagInfoVisible(ObservableBoolean TagInfoVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed inside the lock, so a change that lands while views are
        // being written sets new bits for another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String operationItemVMPriceAndroidDatabindingObservableString = null;
        String operationItemVMTitleAndroidDatabindingObservableString = null;
        boolean operationItemVMTagInfoVisibleAndroidDatabindingObservableBooleanVisibleBoolean = false;
        OperationItemVM operationItemVM = this.item;
        ObservableField<String> operationItemVMPrice = null;
        String operationItemVMTagInfoAndroidDatabindingObservableString = null;
        ObservableField<String> operationItemVMTagInfo = null;
        ObservableField<String> operationItemVMTitle = null;
        ObservableBoolean operationItemVMTagInfoVisible = null;

        if ((dirtyFlags & 0x3fL) != 0) {

            // Each block combines its own bit with 0x30 (model replaced or full invalidate).
            // Example: a price change gives 0x04; only 0x34 matches, so price alone is re-read and
            // only tvPrice is written.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (operationItemVM != null) {
                        // read operationItemVM.title
                        operationItemVMTitle = operationItemVM.title;
                    }
                    // Moves the slot 0 listener to the current title observable, or drops it when
                    // the model or the field is null.
                    updateRegistration(0, operationItemVMTitle);

                    if (operationItemVMTitle != null) {
                        // read operationItemVM.title.get()
                        operationItemVMTitleAndroidDatabindingObservableString = operationItemVMTitle.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (operationItemVM != null) {
                        // read operationItemVM.tagInfo
                        operationItemVMTagInfo = operationItemVM.tagInfo;
                    }
                    updateRegistration(1, operationItemVMTagInfo);

                    if (operationItemVMTagInfo != null) {
                        // read operationItemVM.tagInfo.get()
                        operationItemVMTagInfoAndroidDatabindingObservableString = operationItemVMTagInfo.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (operationItemVM != null) {
                        // read operationItemVM.price
                        operationItemVMPrice = operationItemVM.price;
                    }
                    updateRegistration(2, operationItemVMPrice);

                    if (operationItemVMPrice != null) {
                        // read operationItemVM.price.get()
                        operationItemVMPriceAndroidDatabindingObservableString = operationItemVMPrice.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (operationItemVM != null) {
                        // read operationItemVM.tagInfoVisible
                        operationItemVMTagInfoVisible = operationItemVM.tagInfoVisible;
                    }
                    // Registers slot 3; the following line yields false when the model or its
                    // observable is null.
                    updateRegistration(3, operationItemVMTagInfoVisible);

                    // read operationItemVM.tagInfoVisible.get()
                    operationItemVMTagInfoVisibleAndroidDatabindingObservableBooleanVisibleBoolean = ViewDataBinding.safeUnbox(Boolean.valueOf(operationItemVMTagInfoVisible != null ? operationItemVMTagInfoVisible.get() : false));
            }
        }
        // Each write uses the same mask as the read that filled its local, so a view is touched
        // only when its value was just recomputed and never with a leftover default.
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.tvPrice, operationItemVMPriceAndroidDatabindingObservableString);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.tvTagInfo, operationItemVMTagInfoAndroidDatabindingObservableString);
        }
        // Runs after the tag text is set when both are dirty.
        if ((dirtyFlags & 0x38L) != 0) {
            ViewBindingAdapters.setVisible(this.tvTagInfo, operationItemVMTagInfoVisibleAndroidDatabindingObservableBooleanVisibleBoolean);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, operationItemVMTitleAndroidDatabindingObservableString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.title
        flag 1 (0x2L): item.tagInfo
        flag 2 (0x4L): item.price
        flag 3 (0x8L): item.tagInfoVisible
        flag 4 (0x10L): item
        flag 5 (0x20L): null
    flag mapping end*/
}
