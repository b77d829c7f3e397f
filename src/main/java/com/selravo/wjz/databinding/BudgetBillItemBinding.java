/*
 * Binds a BillItemVM to one bill row: text fields, a category icon, a status label, the visibility
 * of optional parts, and the root's visibility from vm.editable. Ten observable fields register in
 * slots 0 to 9, each setting one bit in mDirtyFlags; setVm sets bit 10 and invalidateAll sets bit
 * 11. executeBindings takes a snapshot of the bits, reads only the fields whose masks match, then
 * writes the views. Four inverse listeners, attached once on full invalidation, copy changes in
 * baoxiaoText, contentText, remarkText and userNameText back into the view model.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.R;
import com.selravo.wjz.budget.binding.WidgetBindingAdapters;
import com.selravo.wjz.budget.vm.BillItemVM;
import com.selravo.wjz.budget.widget.BaoxiaoTextView;
import com.lanrovan.wjz.databinding.ObservableString;

public class BudgetBillItemBinding extends BudgetBillItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.line_top, 11);
        sViewsWithIds.put(R.id.line_bottom, 12);
        sViewsWithIds.put(R.id.ly_cash, 13);
        sViewsWithIds.put(R.id.view_bottom_id_mark, 14);
    }

    @NonNull
    private final LinearLayout mRootLayout;
    /**
     * Inverse binding for baoxiaoText visibility: writes it into vm.baoxiaoAllowed, skipping a
     * null view model or a null field.
     */
    private InverseBindingListener mCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean baoxiaoTextAndroidVisibility = CustomBindingAdapters.getVisible(baoxiaoText);
            BillItemVM vmBaoxiaoAllowed = vm;
            boolean vmBaoxiaoAllowedJavaLangObjectNull = false;

            vmBaoxiaoAllowedJavaLangObjectNull = (vmBaoxiaoAllowed) != (null);
            if (vmBaoxiaoAllowedJavaLangObjectNull) {
                ObservableBoolean vmBaoxiaoAllowedGet = vmBaoxiaoAllowed.baoxiaoAllowed;

                vmBaoxiaoAllowedJavaLangObjectNull = (vmBaoxiaoAllowedGet) != (null);
                if (vmBaoxiaoAllowedJavaLangObjectNull) {
                    vmBaoxiaoAllowedGet.set(baoxiaoTextAndroidVisibility);
                }
            }
        }
    };
    /**
     * Copies the content object read back from contentText into vm.content. The field is
     * reassigned, not set, so listeners on the previous object are not called by this step.
     */
    private InverseBindingListener mFirstTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString contentTextContentGet = WidgetBindingAdapters.getContent(contentText);
            BillItemVM vm = BudgetBillItemBinding.this.vm;
            // ViewModel != null
            boolean vmJavaLangObjectNull = false;


            // ViewModel != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.content = contentTextContentGet;
            }
        }
    };
    /**
     * Same as mFirstTextListener, from remarkText into vm.remark.
     */
    private InverseBindingListener mSecondTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString remarkTextContentGet = WidgetBindingAdapters.getContent(remarkText);
            BillItemVM vm = BudgetBillItemBinding.this.vm;
            // ViewModel != null
            boolean vmJavaLangObjectNull = false;


            // ViewModel != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.remark = remarkTextContentGet;
            }
        }
    };
    /**
     * Same again, from userNameText into vm.userName.
     */
    private InverseBindingListener mThirdTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString userNameTextContentGet = WidgetBindingAdapters.getContent(userNameText);
            BillItemVM vm = BudgetBillItemBinding.this.vm;
            // ViewModel != null
            boolean vmJavaLangObjectNull = false;


            // ViewModel != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.userName = userNameTextContentGet;
            }
        }
    };
    /**
     * Bits 0 to 9 follow the observable slots: 0 amount, 1 editable, 2 catelogIcon, 3 catelogName,
     * 4 baoxiaoHad, 5 userName, 6 secondaryAmount, 7 content, 8 remark, 9 baoxiaoAllowed. Bit 10
     * is a new view model and bit 11 a full invalidation. Starts as all ones until the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    private BudgetBillItemBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 10 is the number of observable slots dispatched by onFieldChange.
        super(bindingComponent, root, 10, (ImageView) bindings[1], (ImageView) bindings[9],
                (View) bindings[12], (View) bindings[11], (LinearLayout) bindings[13],
                (RecyclerView) bindings[10], (BaoxiaoTextView) bindings[5],
                (TextView) bindings[4], (TextView) bindings[7],
                (TextView) bindings[2], (TextView) bindings[8],
                (TextView) bindings[3], (TextView) bindings[6],
                (View) bindings[14]);
        this.icon.setTag(null);
        this.photoImage.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.photoList.setTag(null);
        this.baoxiaoText.setTag(null);
        this.catelogText.setTag(null);
        this.contentText.setTag(null);
        this.amountText.setTag(null);
        this.remarkText.setTag(null);
        this.secondaryAmountText.setTag(null);
        this.userNameText.setTag(null);
        setRootTag(root);
        // Bit 11 makes the first pass read every field and attach the inverse listeners.
        invalidateAll();
    }

    public BudgetBillItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 view slots: 0 to 10 for bound views and 11 to 14 for the id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 11 alone is enough, because every mask tested in executeBindings includes 0x800.
            mDirtyFlags = 1 << 11;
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
        switch (variableId) {
            // Variable id 1 is the view model; other ids return false.
            case 1:
                setVm((BillItemVM) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable BillItemVM Vm) {
        this.vm = Vm;
        synchronized (this) {
            // Bit 10 is in every mask except 0x800. A new view model therefore rereads all fields
            // and recomputes visibility, but the inverse listeners stay as they were attached.
            mDirtyFlags |= 1 << 10;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateRegistration calls in executeBindings rather than the handler
        // names: case 0 receives vm.amount, case 1 vm.editable, case 6 vm.secondaryAmount, case 7
        // vm.content. Each handler sets the bit equal to its slot number.
        switch (localFieldId) {
            case 0: {
                return onTitleChanged((ObservableString) object, fieldId);
            }
            case 1: {
                return onSelectedChanged((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return onIndexChanged((ObservableInt) object, fieldId);
            }
            case 3: {
                return onSubtitleChanged((ObservableString) object, fieldId);
            }
            case 4: {
                return onColorChanged((ObservableInt) object, fieldId);
            }
            case 5: {
                return onNoteChanged((ObservableString) object, fieldId);
            }
            case 6: {
                return onAmountChanged((ObservableString) object, fieldId);
            }
            case 7: {
                return onDateChanged((ObservableString) object, fieldId);
            }
            case 8: {
                return onRemarkChanged((ObservableString) object, fieldId);
            }
            case 9: {
                return onVisibleChanged((ObservableBoolean) object, fieldId);
            }
        }
        return false;
    }

    private boolean onTitleChanged(ObservableString object, int fieldId) {
        // Field id 0 sets bit 0; any other property id is ignored and returns false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1 << 0;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSelectedChanged(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1 << 1;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onIndexChanged(ObservableInt object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1 << 2;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSubtitleChanged(ObservableString object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1 << 3;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onColorChanged(ObservableInt object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1 << 4;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onNoteChanged(ObservableString object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1 << 5;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onAmountChanged(ObservableString object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1 << 6;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onDateChanged(ObservableString object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1 << 7;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onRemarkChanged(ObservableString object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1 << 8;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onVisibleChanged(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1 << 9;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the snapshot and clears it under the lock, so changes made during binding set new
        // bits and cause another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BillItemVM vm = BudgetBillItemBinding.this.vm;
        ObservableString vmAmount = null;
        ObservableBoolean vmEditable1 = null;
        boolean vmEditableGet = false;
        ObservableInt vmCatelogIcon = null;
        int vmCatelogIconId = 0;
        int vmSecondaryAmountGONEVmSecondaryAmountVISIBLE = 0;
        int vmUserNameGONEVmUserNameVISIBLE = 0;
        int vmContentGONEVmContentVISIBLE = 0;
        int vmRemarkGONEVmRemarkVISIBLE = 0;
        int vmPicturesGONEVmPicturesVISIBLE = 0;
        ObservableString vmCatelogName = null;
        ObservableInt vmBaoxiaoHad = null;
        int vmBaoxiaoAllowedGetVMBaoxiaoHadGet = 0;
        ObservableString vmUserName = null;
        ObservableString vmSecondaryAmount = null;
        ObservableString vmContent = null;
        ObservableString vmRemark = null;
        ObservableBoolean vmBaoxiaoAllowed = null;
        boolean vmBaoxiaoAllowedGet = false;

        // 0xfff covers bits 0 to 11, every bit that a change handler or setter can set.
        if ((dirtyFlags & 0xfffL) != 0) {

                // 0xc01 is bit 0 (amount) plus bits 10 and 11; each later block follows the same
                // pattern with its own slot bit.
                if ((dirtyFlags & 0xc01L) != 0) {
                    if (vm != null) {
                        // read vm.amount
                        vmAmount = vm.amount;
                    }
                    // Registering null when there is no view model drops the listener left on the
                    // previous amount object.
                    updateRegistration(0, vmAmount);
                }

                if ((dirtyFlags & 0xc02L) != 0) {

                        if (vm != null) {
                            // read vm.editable
                            vmEditable1 = vm.editable;
                        }
                        updateRegistration(1, vmEditable1);


                    // A null editable leaves the flag false, which is what setVisible receives for
                    // the root below.
                    if (vmEditable1 != null) {
                        // read vm.editable.get()
                        vmEditableGet = vmEditable1.get();
                    }
                }

            if ((dirtyFlags & 0xc04L) != 0) {
                    if (vm != null) {
                        // read vm.catelogIcon
                        vmCatelogIcon = vm.catelogIcon;
                    }
                    updateRegistration(2, vmCatelogIcon);


                if (vmCatelogIcon != null) {
                    // read vm.catelogIcon.get()
                    vmCatelogIconId = vmCatelogIcon.get();
                }
            }

            // The emptiness checks are not observable, so they rerun only for a new view model or
            // a full invalidation. Example: a change to vm.content sets bit 7 (0x80); 0x80 & 0xc00
            // is 0, so contentText's text is rebound but its visibility is not recomputed.
            if ((dirtyFlags & 0xc00L) != 0) {
                boolean vmSecondaryAmountIsEmpty = false;
                boolean vmUserNameIsEmpty = false;
                boolean vmContentIsEmpty = false;
                boolean vmRemarkIsEmpty = false;
                boolean vmPicturesIsEmpty = false;

                // With a null view model every flag stays false, so every optional view ends up
                // View.VISIBLE.
                if (vm != null) {
                    // read vm.isSecondaryAmountEmpty()
                    vmSecondaryAmountIsEmpty = vm.isSecondaryAmountEmpty();
                    // read vm.isUserNameEmpty()
                    vmUserNameIsEmpty = vm.isUserNameEmpty();
                    // read vm.isContentEmpty()
                    vmContentIsEmpty = vm.isContentEmpty();
                    // read vm.isRemarkEmpty()
                    vmRemarkIsEmpty = vm.isRemarkEmpty();
                    // read vm.isPicturesEmpty()
                    vmPicturesIsEmpty = vm.isPicturesEmpty();
                }
                // Each inner test repeats the enclosing 0xc00 test, so one bit of each pair from
                // 12 to 21 is always set here. These bits change only the local copy; the
                // visibility values come from the conditionals that follow.
                if ((dirtyFlags & 0xc00L) != 0) {
                    if (vmSecondaryAmountIsEmpty) {
                        dirtyFlags |= 1 << 13;
                    } else {
                        dirtyFlags |= 1 << 12;
                    }
                }
                    if ((dirtyFlags & 0xc00L) != 0) {
                        if (vmUserNameIsEmpty) {
                            dirtyFlags |= 1 << 21;
                        } else {
                            dirtyFlags |= 1 << 20;
                        }
                    }
                    if ((dirtyFlags & 0xc00L) != 0) {
                        if (vmContentIsEmpty) {
                            dirtyFlags |= 1 << 15;
                        } else {
                            dirtyFlags |= 1 << 14;
                        }
                    }
                    if ((dirtyFlags & 0xc00L) != 0) {
                        if (vmRemarkIsEmpty) {
                            dirtyFlags |= 1 << 19;
                        } else {
                            dirtyFlags |= 1 << 18;
                        }
                    }
                    if ((dirtyFlags & 0xc00L) != 0) {
                        if (vmPicturesIsEmpty) {
                            dirtyFlags |= 1 << 17;
                        } else {
                            dirtyFlags |= 1 << 16;
                        }
                    }
                // Empty maps to View.GONE, anything else to View.VISIBLE.
                vmSecondaryAmountGONEVmSecondaryAmountVISIBLE = vmSecondaryAmountIsEmpty ? View.GONE : View.VISIBLE;
                vmUserNameGONEVmUserNameVISIBLE = vmUserNameIsEmpty ? View.GONE : View.VISIBLE;
                vmContentGONEVmContentVISIBLE = vmContentIsEmpty ? View.GONE : View.VISIBLE;
                vmRemarkGONEVmRemarkVISIBLE = vmRemarkIsEmpty ? View.GONE : View.VISIBLE;
                vmPicturesGONEVmPicturesVISIBLE = vmPicturesIsEmpty ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 0xc08L) != 0) {
                    if (vm != null) {
                        // read vm.catelogName
                        vmCatelogName = vm.catelogName;
                    }
                    updateRegistration(3, vmCatelogName);

            }

            if ((dirtyFlags & 0xc10L) != 0) {
                    if (vm != null) {
                        // read vm.baoxiaoHad
                        vmBaoxiaoHad = vm.baoxiaoHad;
                    }
                    updateRegistration(4, vmBaoxiaoHad);
                // A null baoxiaoHad leaves the status at 0 for bindTextStatus.
                if (vmBaoxiaoHad != null) {
                    // read vm.baoxiaoHad.get()
                    vmBaoxiaoAllowedGetVMBaoxiaoHadGet = vmBaoxiaoHad.get();
                }
            }

                if ((dirtyFlags & 0xc20L) != 0) {

                        if (vm != null) {
                            // read vm.userName
                            vmUserName = vm.userName;
                        }
                        updateRegistration(5, vmUserName);
                }

                if ((dirtyFlags & 0xc40L) != 0) {

                        if (vm != null) {
                            // read vm.secondaryAmount
                            vmSecondaryAmount = vm.secondaryAmount;
                        }
                        updateRegistration(6, vmSecondaryAmount);
                }

                if ((dirtyFlags & 0xc80L) != 0) {

                        if (vm != null) {
                            // read vm.content
                            vmContent = vm.content;
                        }
                        updateRegistration(7, vmContent);
                }

                if ((dirtyFlags & 0xd00L) != 0) {

                        if (vm != null) {
                            // read vm.remark
                            vmRemark = vm.remark;
                        }
                        updateRegistration(8, vmRemark);
                }

                // 0xe00 is bit 9 (baoxiaoAllowed) plus bits 10 and 11.
                if ((dirtyFlags & 0xe00L) != 0) {

                        if (vm != null) {
                            // read vm.baoxiaoAllowed
                            vmBaoxiaoAllowed = vm.baoxiaoAllowed;
                        }
                        updateRegistration(9, vmBaoxiaoAllowed);


                    if (vmBaoxiaoAllowed != null) {
                        // read vm.baoxiaoAllowed.get()
                        vmBaoxiaoAllowedGet = vmBaoxiaoAllowed.get();
                    }
                }
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            WidgetBindingAdapters.bindIcon(this.icon, vmCatelogIconId);
        }
        if ((dirtyFlags & 0xc00L) != 0) {


            // photoImage and photoList share the pictures flag, so both show or both go.
            this.photoImage.setVisibility(vmPicturesGONEVmPicturesVISIBLE);

            this.photoList.setVisibility(vmPicturesGONEVmPicturesVISIBLE);

            this.contentText.setVisibility(vmContentGONEVmContentVISIBLE);

            this.remarkText.setVisibility(vmRemarkGONEVmRemarkVISIBLE);

            this.secondaryAmountText.setVisibility(vmSecondaryAmountGONEVmSecondaryAmountVISIBLE);

            this.userNameText.setVisibility(vmUserNameGONEVmUserNameVISIBLE);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            ViewBindingAdapters.setVisible(this.mRootLayout, vmEditableGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // The status label takes the int from vm.baoxiaoHad, while its visibility, set next,
            // follows vm.baoxiaoAllowed.
            WidgetBindingAdapters.bindTextStatus(this.baoxiaoText, vmBaoxiaoAllowedGetVMBaoxiaoHadGet);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            ViewBindingAdapters.setVisible(this.baoxiaoText, vmBaoxiaoAllowedGet);
        }
        // Runs only on full invalidation: the inverse listeners are attached once and setVm does
        // not attach them again.
        if ((dirtyFlags & 0x800L) != 0) {

            CustomBindingAdapters.bindVisibleChangeListener(this.baoxiaoText, mCheckedListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.contentText, mFirstTextListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.remarkText, mSecondTextListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.userNameText, mThirdTextListener);
        }
        // Each text view is rebound when its own slot bit, bit 10 or bit 11 is set.
        if ((dirtyFlags & 0xc08L) != 0) {

            WidgetBindingAdapters.bindContent(this.catelogText, vmCatelogName);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            WidgetBindingAdapters.bindContent(this.contentText, vmContent);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            WidgetBindingAdapters.bindContent(this.amountText, vmAmount);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            WidgetBindingAdapters.bindContent(this.remarkText, vmRemark);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            WidgetBindingAdapters.bindContent(this.secondaryAmountText, vmSecondaryAmount);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            WidgetBindingAdapters.bindContent(this.userNameText, vmUserName);
        }
    }
}
