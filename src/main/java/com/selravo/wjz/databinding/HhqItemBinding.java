/*
 * Binds an HhqVM to a layout with a header (tileText, an optional subtitle and an arrow) and two
 * matching blocks, each with a title, a type name and tag text whose visibility is driven
 * separately. Twelve observables on the vm each own one bit of mDirtyFlags and a registration slot
 * of the same number. Bit 0x1000 marks a new vm, and 0x2000 marks a full invalidation. Setters and
 * observable callbacks only set bits and request a rebind. executeBindings snapshots the bits,
 * re-reads and re-registers each affected observable, then pushes the values to the views. Taps on
 * the two rlHhqGoods containers are routed through numbered click callbacks to the vm's
 * onData1Click and onData2Click.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selravo.buyadvice.data.viewmodel.HhqVM;
import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.R;

/**
 * Implements the click-callback Listener so the two OnClickListener instances can call back into
 * _internalCallbackOnClick with their source id.
 */
public class HhqItemBinding extends HhqItemBindingBase implements com.selravo.wjz.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final  SparseIntArray sViewsWithIds;
    static {
        // Views listed here are found by id rather than by binding tag, and take array slots 13 to
        // 17, after the tagged views at slots 0 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_title_divider, 13);
        sViewsWithIds.put(R.id.ll_hhq_goods_1, 14);
        sViewsWithIds.put(R.id.rl_hhq_pic_1, 15);
        sViewsWithIds.put(R.id.ll_hhq_goods_2, 16);
        sViewsWithIds.put(R.id.rl_hhq_pic_2, 17);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout rlHhqGoods1;
    @NonNull
    private final RelativeLayout rlHhqGoods2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public HhqItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the total slot count: 13 tagged views plus the 5 id-mapped views from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private HhqItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observable slots, matching onFieldChange cases 0 to 11. Each array
        // slot is cast to the view type its base-class parameter expects.
        super(bindingComponent, root, 12
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.view.View) bindings[2]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags on the tagged views; the id-mapped views at slots 13 to 17 are
        // not touched here.
        this.arrowImage.setTag(null);
        this.subTitleLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The two containers are held in this class because executeBindings attaches the click
        // listeners to them.
        this.rlHhqGoods1 = (android.widget.RelativeLayout) bindings[5];
        this.rlHhqGoods1.setTag(null);
        this.rlHhqGoods2 = (android.widget.RelativeLayout) bindings[9];
        this.rlHhqGoods2.setTag(null);
        this.tagInfo1Text.setTag(null);
        this.tagInfo2Text.setTag(null);
        this.title1Text.setTag(null);
        this.title2Text.setTag(null);
        this.typeName1Text.setTag(null);
        this.typeName2Text.setTag(null);
        this.subTitleText.setTag(null);
        this.tileText.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 are what _internalCallbackOnClick switches on to tell the two
        // containers apart.
        mCallback1 = new com.selravo.wjz.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.selravo.wjz.generated.callback.OnClickListener(this, 2);
        // Must run after the callbacks exist, because only the invalidateAll bit attaches them to
        // the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2000 alone is enough: every mask in executeBindings includes it, and it is
                // the only bit that sets the click listeners.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the vm or invalidateAll bit, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than 1, so the caller can tell the variable was not
        // taken.
        boolean variableSet = true;
        // variable id 1 is the vm variable
        if (1 == variableId) {
            setVm((HhqVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable HhqVM Vm) {
        // Writing the field before setting 0x1000 makes the coming pass read every observable from
        // the new vm; the click callbacks need no rebind, since they read this.vm when tapped.
        this.vm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Notifies listeners on this binding that variable 1 changed; requestRebind schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number equals the slot passed to updateRegistration for that observable, and
        // its handler sets 1 shifted left by that number; for example, slot 5 (vm.tagInfo1) sets
        // 0x20. A true result makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle1((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeVmArrowVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmTypeName1((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeVmTagInfo1Visible((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeVmTitle2((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeVmTagInfo1((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeVmTile((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeVmSubTitleVisible((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeVmTagInfo2((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeVmSubTitle((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeVmTagInfo2Visible((ObservableField<Boolean>) object, fieldId);
            case 11 :
                return onChangeVmTypeName2((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle1(ObservableField<String> Vm, int fieldId) {
        switch (fieldId) {
            // Only BR._all marks the bit; every handler below follows the same rule with its own
            // bit and returns false for other field ids.
            case com.selravo.wjz.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmArrowVisible(ObservableBoolean Vm, int fieldId) {
        switch (fieldId) {
            case com.selravo.wjz.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmTypeName1(ObservableField<String> Vm, int fieldId) {
        switch (fieldId) {
            case com.selravo.wjz.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * tagInfo1Visible is an ObservableField<Boolean>, while arrow_visible and sub_title_visible
     * are ObservableBoolean; the change handlers treat both kinds alike.
     */
    private boolean onChangeVmTagInfo1Visible(ObservableField<Boolean> Vm, int fieldId) {
        switch (fieldId) {
            case com.selravo.wjz.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmTitle2(ObservableField<String> Vm, int fieldId) {
        switch (fieldId) {
            case com.selravo.wjz.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmTagInfo1(ObservableField<String> Vm, int fieldId) {
        switch (fieldId) {
            case com.selravo.wjz.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmTile(ObservableField<String> Vm, int fieldId) {
        switch (fieldId) {
            case com.selravo.wjz.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmSubTitleVisible(ObservableBoolean Vm, int fieldId) {
        switch (fieldId) {
            case com.selravo.wjz.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmTagInfo2(ObservableField<String> Vm, int fieldId) {
        switch (fieldId) {
            case com.selravo.wjz.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmSubTitle(ObservableField<String> Vm, int fieldId) {
        switch (fieldId) {
            case com.selravo.wjz.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmTagInfo2Visible(ObservableField<Boolean> Vm, int fieldId) {
        switch (fieldId) {
            case com.selravo.wjz.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmTypeName2(ObservableField<String> Vm, int fieldId) {
        switch (fieldId) {
            case com.selravo.wjz.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot and reset happen under the lock, so bits set by a change during this pass
        // survive for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTypeName2Get = null;
        java.lang.String vmTitle1Get = null;
        boolean vmArrowVisibleGet = false;
        java.lang.String vmTypeName1Get = null;
        boolean vmTagInfo1VisibleGet = false;
        java.lang.String vmTitle2Get = null;
        java.lang.String vmTagInfo1Get = null;
        java.lang.String vmTileGet = null;
        boolean vmSubTitleVisibleGet = false;
        java.lang.String vmTagInfo2Get = null;
        com.selravo.buyadvice.data.viewmodel.HhqVM vm = this.vm;
        boolean vmTagInfo2VisibleGet = false;
        java.lang.String vmSubTitleGet = null;

        // 0x3fff covers the twelve observable bits plus the vm and invalidateAll bits, so any
        // pending change enters here.
        if ((dirtyFlags & 0x3fffL) != 0) {


                // Each block tests its own observable bit together with 0x3000 (vm and
                // invalidateAll). Example: if only vm.title2 fired, dirtyFlags is 0x10, so only
                // the 0x3010 block reads and registers, and only title2Text is updated.
                if ((dirtyFlags & 0x3001L) != 0) {
                        ObservableField<java.lang.String> vmTitle1 = null;
                        if (vm != null) {
                            // read vm.title1
                            vmTitle1 = vm.title1;
                        }
                        // Moves slot 0's listener to the current vm.title1, so a replaced vm or
                        // observable stops feeding this binding.
                        updateRegistration(0, vmTitle1);

                        if (vmTitle1 != null) {
                            // read vm.title1.get()
                            vmTitle1Get = vmTitle1.get();
                        }
                }
                // With a null vm or observable the arrow is treated as hidden, because the
                // fallback passed to safeUnbox is false.
                if ((dirtyFlags & 0x3002L) != 0) {
                        ObservableBoolean vmArrowVisible = null;
                        if (vm != null) {
                            // read vm.arrow_visible
                            vmArrowVisible = vm.arrow_visible;
                        }
                        updateRegistration(1, vmArrowVisible);

                        // read vm.arrow_visible.get()
                        vmArrowVisibleGet = ViewDataBinding.safeUnbox(Boolean.valueOf(vmArrowVisible != null ? vmArrowVisible.get() : false));
                }
                if ((dirtyFlags & 0x3004L) != 0) {
                        ObservableField<java.lang.String> vmTypeName1 = null;
                        if (vm != null) {
                            // read vm.typeName1
                            vmTypeName1 = vm.typeName1;
                        }
                        updateRegistration(2, vmTypeName1);

                        if (vmTypeName1 != null) {
                            // read vm.typeName1.get()
                            vmTypeName1Get = vmTypeName1.get();
                        }
                }
                // The Boolean inside the field may itself be null; it is unboxed the same way as a
                // missing observable.
                if ((dirtyFlags & 0x3008L) != 0) {
                        ObservableField<java.lang.Boolean> vmTagInfo1Visible = null;
                        if (vm != null) {
                            // read vm.tagInfo1Visible
                            vmTagInfo1Visible = vm.tagInfo1Visible;
                        }
                        updateRegistration(3, vmTagInfo1Visible);

                        // read vm.tagInfo1Visible.get(), null counts as false
                        vmTagInfo1VisibleGet = ViewDataBinding.safeUnbox(vmTagInfo1Visible != null ? vmTagInfo1Visible.get() : null);
                }
                if ((dirtyFlags & 0x3010L) != 0) {
                        ObservableField<java.lang.String> vmTitle2 = null;
                        if (vm != null) {
                            // read vm.title2
                            vmTitle2 = vm.title2;
                        }
                        updateRegistration(4, vmTitle2);

                        if (vmTitle2 != null) {
                            // read vm.title2.get()
                            vmTitle2Get = vmTitle2.get();
                        }
                }
                if ((dirtyFlags & 0x3020L) != 0) {
                        ObservableField<java.lang.String> vmTagInfo1 = null;
                        if (vm != null) {
                            // read vm.tagInfo1
                            vmTagInfo1 = vm.tagInfo1;
                        }
                        updateRegistration(5, vmTagInfo1);

                        if (vmTagInfo1 != null) {
                            // read vm.tagInfo1.get()
                            vmTagInfo1Get = vmTagInfo1.get();
                        }
                }
                if ((dirtyFlags & 0x3040L) != 0) {
                        ObservableField<java.lang.String> vmTile = null;
                        if (vm != null) {
                            // read vm.tile
                            vmTile = vm.tile;
                        }
                        updateRegistration(6, vmTile);

                        if (vmTile != null) {
                            // read vm.tile.get()
                            vmTileGet = vmTile.get();
                        }
                }
                // One flag here drives two views in the output phase: the subtitle container and
                // the subtitle text.
                if ((dirtyFlags & 0x3080L) != 0) {
                        ObservableBoolean vmSubTitleVisible = null;
                        if (vm != null) {
                            // read vm.sub_title_visible
                            vmSubTitleVisible = vm.sub_title_visible;
                        }
                        updateRegistration(7, vmSubTitleVisible);

                        // read vm.sub_title_visible.get()
                        vmSubTitleVisibleGet = ViewDataBinding.safeUnbox(Boolean.valueOf(vmSubTitleVisible != null ? vmSubTitleVisible.get() : false));
                }
                if ((dirtyFlags & 0x3100L) != 0) {
                        ObservableField<java.lang.String> vmTagInfo2 = null;
                        if (vm != null) {
                            // read vm.tagInfo2
                            vmTagInfo2 = vm.tagInfo2;
                        }
                        updateRegistration(8, vmTagInfo2);

                        if (vmTagInfo2 != null) {
                            // read vm.tagInfo2.get()
                            vmTagInfo2Get = vmTagInfo2.get();
                        }
                }
                // The subtitle text is read under its own bit, independent of the visibility read
                // above.
                if ((dirtyFlags & 0x3200L) != 0) {
                        ObservableField<java.lang.String> vmSubTitle = null;
                        if (vm != null) {
                            // read vm.subTitle
                            vmSubTitle = vm.subTitle;
                        }
                        updateRegistration(9, vmSubTitle);

                        if (vmSubTitle != null) {
                            // read vm.subTitle.get()
                            vmSubTitleGet = vmSubTitle.get();
                        }
                }
                if ((dirtyFlags & 0x3400L) != 0) {
                        ObservableField<java.lang.Boolean> vmTagInfo2Visible = null;
                        if (vm != null) {
                            // read vm.tagInfo2Visible
                            vmTagInfo2Visible = vm.tagInfo2Visible;
                        }
                        updateRegistration(10, vmTagInfo2Visible);

                        // read vm.tagInfo2Visible.get(), null counts as false
                        vmTagInfo2VisibleGet = ViewDataBinding.safeUnbox(vmTagInfo2Visible != null ? vmTagInfo2Visible.get() : null);
                }
                if ((dirtyFlags & 0x3800L) != 0) {
                        ObservableField<java.lang.String> vmTypeName2 = null;
                        if (vm != null) {
                            // read vm.typeName2
                            vmTypeName2 = vm.typeName2;
                        }
                        updateRegistration(11, vmTypeName2);

                        if (vmTypeName2 != null) {
                            // read vm.typeName2.get()
                            vmTypeName2Get = vmTypeName2.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3002L) != 0) {

            // Output starts only after all reads, and each write uses the same mask as its read
            // block, so a view is touched only when its value was recomputed.
            ViewBindingAdapters.setVisible(this.arrowImage, vmArrowVisibleGet);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            // The same visibility is applied to the subtitle container and its text, so they
            // always show or hide together.
            ViewBindingAdapters.setVisible(this.subTitleLayout, vmSubTitleVisibleGet);
            ViewBindingAdapters.setVisible(this.subTitleText, vmSubTitleVisibleGet);
        }
        if ((dirtyFlags & 0x2000L) != 0) {

            // The listeners are set only when the invalidateAll bit is present; setting a new vm
            // leaves them in place, which works because each listener reads this.vm at tap time.
            this.rlHhqGoods1.setOnClickListener(mCallback1);
            this.rlHhqGoods2.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            // tagInfo1Text gets its text and its visibility from separate flags, so one can change
            // without rewriting the other.
            TextViewBindingAdapter.setText(this.tagInfo1Text, vmTagInfo1Get);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            ViewBindingAdapters.setVisible(this.tagInfo1Text, vmTagInfo1VisibleGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            // The same split applies to tagInfo2Text: text under 0x3100 and visibility under
            // 0x3400.
            TextViewBindingAdapter.setText(this.tagInfo2Text, vmTagInfo2Get);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            ViewBindingAdapters.setVisible(this.tagInfo2Text, vmTagInfo2VisibleGet);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            // A null vm, observable or value leaves the string null, and it is passed to setText
            // as is; the same holds for each text below.
            TextViewBindingAdapter.setText(this.title1Text, vmTitle1Get);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            TextViewBindingAdapter.setText(this.title2Text, vmTitle2Get);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            TextViewBindingAdapter.setText(this.typeName1Text, vmTypeName1Get);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            TextViewBindingAdapter.setText(this.typeName2Text, vmTypeName2Get);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            TextViewBindingAdapter.setText(this.subTitleText, vmSubTitleGet);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            TextViewBindingAdapter.setText(this.tileText, vmTileGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each OnClickListener in the constructor: 1 for
        // rlHhqGoods1 and 2 for rlHhqGoods2.
        switch(sourceId) {
            case 1: {
                // The vm is read at click time, so a tap goes to whichever vm is current; a tap
                // while no vm is set does nothing.
                com.selravo.buyadvice.data.viewmodel.HhqVM vm = this.vm;
                if (vm != null) {
                    // vm.onData1Click()
                    vm.onData1Click();
                }
                break;
            }
            case 2: {
                com.selravo.buyadvice.data.viewmodel.HhqVM vm = this.vm;
                if (vm != null) {
                    // vm.onData2Click()
                    vm.onData2Click();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title1
        flag 1 (0x2L): vm.arrow_visible
        flag 2 (0x4L): vm.typeName1
        flag 3 (0x8L): vm.tagInfo1Visible
        flag 4 (0x10L): vm.title2
        flag 5 (0x20L): vm.tagInfo1
        flag 6 (0x40L): vm.tile
        flag 7 (0x80L): vm.sub_title_visible
        flag 8 (0x100L): vm.tagInfo2
        flag 9 (0x200L): vm.subTitle
        flag 10 (0x400L): vm.tagInfo2Visible
        flag 11 (0x800L): vm.typeName2
        flag 12 (0x1000L): vm
        flag 13 (0x2000L): all, set by invalidateAll
    flag mapping end*/
}
