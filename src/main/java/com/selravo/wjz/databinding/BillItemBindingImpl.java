/*
 * Binds one BillItemVM to a bill row by tracking ten observable fields of the model and two
 * control bits in a single dirtyFlags word. setBillItem, invalidateAll and the onChangeVm
 * callbacks only set bits and request a rebind. executeBindings later copies and clears the word,
 * rereads the fields whose bits are set, and moves each registration slot to the current field
 * object. It then pushes the values into the views. Four inverse listeners, attached on a full
 * invalidate, carry visibility and text edits from the views back into whichever model is bound
 * when they fire. Every access to dirtyFlags is guarded by the instance lock.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.BR;
import com.selravo.wjz.R;
import com.selravo.wjz.budget.binding.WidgetBindingAdapters;
import com.selravo.wjz.budget.vm.BillItemVM;
import com.selravo.wjz.budget.widget.BaoxiaoTextView;
import com.lanrovan.wjz.databinding.ObservableString;

/**
 * Binds a BillItemVM to the bill item row. In dirtyFlags, bits 0x1 to 0x200 are the ten observable
 * fields, in the slot order 0 to 9 (amount, editable, catelogIcon, catelogName, baoxiaoHad,
 * userName, secondaryAmount, content, remark, baoxiaoAllowed). 0x400 marks a new billItem and 0x800 a full invalidate.
 */
public class BillItemBindingImpl extends BillItemBinding {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views carry no binding expression but still get a field in the binding.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Indexes 11 to 15 follow the bound views 0 to 10, which fills the 16 slots passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line_top, 11);
        sViewsWithIds.put(R.id.line_bottom, 12);
        sViewsWithIds.put(R.id.ly_bill_content, 13);
        sViewsWithIds.put(R.id.ly_cash, 14);
        sViewsWithIds.put(R.id.view_bottom_id_mark, 15);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x800 before
     * the first pass.
     */
    private long dirtyFlags = -1L;
    // Writes the visibility of the reimbursement view back to the view model.
    private InverseBindingListener visibleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // getVisible is true only for View.VISIBLE, so INVISIBLE and GONE both store false.
            boolean visible = CustomBindingAdapters.getVisible(baoxiaoText);
            BillItemVM billItem = BillItemBindingImpl.this.billItem;

            // Nothing is written while no view model is bound, or when its baoxiaoAllowed field is null.
            boolean billItemJavaLangObjectNull = ((billItem) != (null));
            if (billItemJavaLangObjectNull) {

                ObservableBoolean baoxiaoAllowed = billItem.baoxiaoAllowed;
                boolean baoxiaoAllowedJavaLangObjectNull = (baoxiaoAllowed) == null;

                if (!baoxiaoAllowedJavaLangObjectNull) {
                    baoxiaoAllowed.set(visible);
                }
            }
        }
    };
    /**
     * Two-way path for labelText. The ObservableString read from the view replaces the
     * billItem.content reference itself, and no dirty bit is set here.
     */
    private InverseBindingListener nameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString string = WidgetBindingAdapters.getContent(labelText);

            BillItemVM billItem = BillItemBindingImpl.this.billItem;

            boolean billItemJavaLangObjectNull = (billItem) != (null);

            if (billItemJavaLangObjectNull) {
                billItem.content = string;
            }
        }
    };
    /**
     * Despite its name, this listens on hintText and stores into billItem.remark.
     */
    private InverseBindingListener amountTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString string = WidgetBindingAdapters.getContent(hintText);

            BillItemVM billItem = BillItemBindingImpl.this.billItem;

            boolean billItemJavaLangObjectNull = (billItem) != (null);

            if (billItemJavaLangObjectNull) {
                billItem.remark = string;
            }
        }
    };
    /**
     * Two-way path for noteText into billItem.userName. The change is dropped while billItem is null.
     */
    private InverseBindingListener noteTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString string = WidgetBindingAdapters.getContent(noteText);

            BillItemVM billItem = BillItemBindingImpl.this.billItem;

            boolean billItemJavaLangObjectNull = (billItem) != (null);

            if (billItemJavaLangObjectNull) {
                billItem.userName = string;
            }
        }
    };

    /**
     * Receives the 16 views found by mapBindings and keeps index 0, the root, here. Indexes 1 to
     * 15 go to the base class. The 10 passed on is the number of observable registration slots,
     * one for each case in onFieldChange.
     */
    private BillItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10,
                (ImageView) bindings[1], (ImageView) bindings[9], (View) bindings[12],
                (View) bindings[11], (RelativeLayout) bindings[13],
                (LinearLayout) bindings[14], (RecyclerView) bindings[10],
                (BaoxiaoTextView) bindings[5], (TextView) bindings[4],
                (TextView) bindings[7], (TextView) bindings[2],
                (TextView) bindings[8], (TextView) bindings[3],
                (TextView) bindings[6], (View) bindings[15]
        );
        // mapBindings has already placed these views in bindings, so their tags are cleared. The
        // root gets its tag back through setRootTag.
        this.statusImage.setTag(null);
        this.expandIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.detailList.setTag(null);
        this.baoxiaoText.setTag(null);
        this.subtitleText.setTag(null);
        this.labelText.setTag(null);
        this.titleText.setTag(null);
        this.hintText.setTag(null);
        this.amountText.setTag(null);
        this.noteText.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which also attaches the inverse listeners.
        invalidateAll();
    }

    public BillItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x800 appears in every mask that executeBindings tests, so
            // this one bit rereads every field, rebinds every view and reattaches the listeners.
            dirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including 0x400 from setBillItem alone.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Any other id returns false and leaves the binding
        // unchanged, so a caller can tell that the variable does not belong to this layout.
        if (1 == variableId) {
            setBillItem((BillItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBillItem(@Nullable BillItemVM billItem) {
        // The field is assigned before the bit is set, so a pass that sees 0x400 reads the new
        // model.
        this.billItem = billItem;
        synchronized (this) {
            // 0x400 is in every field mask but not in the 0x800-only listener branch. The
            // listeners therefore stay attached and read the new billItem the next time they fire.
            dirtyFlags |= 0x400L;
        }
        // Uses the same id 1 that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n corresponds to bit 1 << n, and each case casts to the type of the field
        // registered in that slot.
        switch (localFieldId) {
            case 0:
                return onChangeVmTitle((ObservableString) object, fieldId);
            case 1:
                return onChangeVmChecked((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeVmCount((ObservableInt) object, fieldId);
            case 3:
                return onChangeVmSubtitle((ObservableString) object, fieldId);
            case 4:
                return onChangeVmIndex((ObservableInt) object, fieldId);
            case 5:
                return onChangeVmNote((ObservableString) object, fieldId);
            case 6:
                return onChangeVmAmount((ObservableString) object, fieldId);
            case 7:
                return onChangeVmLabel((ObservableString) object, fieldId);
            case 8:
                return onChangeVmHint((ObservableString) object, fieldId);
            case 9:
                return onChangeVmEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0, amount, sets 0x1 only when fieldId is BR._all; any other fieldId returns false and
     * requests no rebind. For example, a new amount value yields 0x1, and 0x1 & 0xc01 is nonzero,
     * so only the amount block runs and only titleText is rebound.
     */
    private boolean onChangeVmTitle(ObservableString VmTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, editable: bit 0x2 feeds the 0xc02 blocks, which set the visibility of the whole row.
     */
    private boolean onChangeVmChecked(ObservableBoolean VmChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, catelogIcon: bit 0x4 makes bindIcon refresh statusImage.
     */
    private boolean onChangeVmCount(ObservableInt VmCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, catelogName: bit 0x8 rebinds subtitleText.
     */
    private boolean onChangeVmSubtitle(ObservableString VmSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, baoxiaoHad: bit 0x10 reruns bindTextStatus on baoxiaoText.
     */
    private boolean onChangeVmIndex(ObservableInt VmIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, userName: bit 0x20 rebinds the text of noteText but not its visibility, which only
     * 0xc00 refreshes.
     */
    private boolean onChangeVmNote(ObservableString VmNote, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, secondaryAmount: bit 0x40 rebinds amountText.
     */
    private boolean onChangeVmAmount(ObservableString VmAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7, content: bit 0x80 rebinds labelText.
     */
    private boolean onChangeVmLabel(ObservableString VmLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8, remark: 0x100 & 0xd00 is nonzero while 0x100 & 0xc01 is zero, so only the remark
     * block runs and only hintText is rebound.
     */
    private boolean onChangeVmHint(ObservableString VmHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9, baoxiaoAllowed: bit 0x200 feeds the 0xe00 blocks, which set the visibility of
     * baoxiaoText.
     */
    private boolean onChangeVmEnabled(ObservableBoolean VmEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the word under the lock means a change that arrives during this
            // pass sets fresh bits. That change is handled by a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        BillItemVM billItem = this.billItem;
        // These defaults (0, false and null) reach the adapters whenever billItem or one of its
        // fields is null.
        int billItemCountGet = 0;
        int billItemIndexGet = 0;
        ObservableString billItemLabel = null;
        ObservableString billItemTitle = null;
        boolean billItemCheckedGet = false;
        ObservableString billItemHint = null;
        ObservableString billItemNote = null;
        ObservableString billItemAmount = null;
        int noteVisibility = 0;
        int labelVisibility = 0;
        int hintVisibility = 0;
        boolean billItemEnabledGet = false;
        ObservableString billItemSubtitle = null;
        int amountVisibility = 0;
        int detailVisibility = 0;

        // 0xfff covers all twelve input bits, so any pending bit enters the read phase.
        if ((dirtyFlags & (0xfffL)) != 0) {

            // Mask 0xc01 = 0x800 | 0x400 | 0x1, so the amount is reread on a full invalidate, a new
            // billItem, or an amount change.
            if ((dirtyFlags & (0xc01L)) != 0) {
                // read billItem.amount
                if (billItem != null) {
                    billItemTitle = billItem.amount;
                }
                // This registers slot 0 on the current amount, or on nothing when it is null, so
                // only the current model's amount reaches onChangeVmTitle.
                updateRegistration(0, billItemTitle);
            }
            if ((dirtyFlags & (0xc02L)) != 0) {
                ObservableBoolean billItemChecked = null;
                // read billItem.editable
                if (billItem != null) {
                    billItemChecked = billItem.editable;
                }
                updateRegistration(1, billItemChecked);

                // With no billItem or no field, the defaults stay: editable false, catelogIcon 0,
                // baoxiaoHad 0, baoxiaoAllowed false.
                if (billItemChecked != null) {
                    billItemCheckedGet = billItemChecked.get();
                }
            }
            if ((dirtyFlags & (0xc04L)) != 0) {
                ObservableInt billItemCount = null;
                // read billItem.catelogIcon
                if (billItem != null) {
                    billItemCount = billItem.catelogIcon;
                }
                updateRegistration(2, billItemCount);

                if (billItemCount != null) {
                    billItemCountGet = billItemCount.get();
                }
            }
            // The isXxxEmpty() results are plain calls with no registration, so the five
            // visibilities refresh only on a new billItem or a full invalidate. 8 is View.GONE and
            // 0 is View.VISIBLE, so a null billItem leaves all five visible.
            if ((dirtyFlags & (0xc00L)) != 0) {
                boolean billItemIsAmountGone = false;
                boolean billItemIsNoteGone = false;
                boolean billItemIsLabelGone = false;
                boolean billItemIsHintGone = false;
                boolean billItemIsDetailGone = false;
                if (billItem != null) {
                    billItemIsAmountGone = billItem.isSecondaryAmountEmpty();
                    billItemIsNoteGone = billItem.isUserNameEmpty();
                    billItemIsLabelGone = billItem.isContentEmpty();
                    billItemIsHintGone = billItem.isRemarkEmpty();
                    billItemIsDetailGone = billItem.isPicturesEmpty();
                }

                if ((dirtyFlags & (0xc00L)) != 0) {
                    if (billItemIsAmountGone) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & (0xc00L)) != 0) {
                    if (billItemIsNoteGone) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & (0xc00L)) != 0) {
                    if (billItemIsLabelGone) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & (0xc00L)) != 0) {
                    if (billItemIsHintGone) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & (0xc00L)) != 0) {
                    if (billItemIsDetailGone) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }

                // read billItem.isXxxEmpty() ? View.GONE : View.VISIBLE
                amountVisibility = (billItemIsAmountGone) ? (8) : (0);
                noteVisibility = (billItemIsNoteGone) ? (8) : (0);
                labelVisibility = (billItemIsLabelGone) ? (8) : (0);
                hintVisibility = (billItemIsHintGone) ? (8) : (0);
                detailVisibility = (billItemIsDetailGone) ? (8) : (0);
            }
            if ((dirtyFlags & (0xc08L)) != 0) {
                // read billItem.catelogName
                if (billItem != null) {
                    billItemSubtitle = billItem.catelogName;
                }
                updateRegistration(3, billItemSubtitle);
            }
            if ((dirtyFlags & (0xc10L)) != 0) {
                ObservableInt billItemIndex = null;
                // read billItem.baoxiaoHad
                if (billItem != null) {
                    billItemIndex = billItem.baoxiaoHad;
                }
                updateRegistration(4, billItemIndex);

                if (billItemIndex != null) {
                    billItemIndexGet = billItemIndex.get();
                }
            }
            if ((dirtyFlags & (0xc20L)) != 0) {
                // read billItem.userName
                if (billItem != null) {
                    billItemNote = billItem.userName;
                }
                updateRegistration(5, billItemNote);
            }
            if ((dirtyFlags & (0xc40L)) != 0) {
                // read billItem.secondaryAmount
                if (billItem != null) {
                    billItemAmount = billItem.secondaryAmount;
                }
                updateRegistration(6, billItemAmount);
            }
            if ((dirtyFlags & (0xc80L)) != 0) {
                // read billItem.content
                if (billItem != null) {
                    billItemLabel = billItem.content;
                }
                updateRegistration(7, billItemLabel);
            }
            // Mask 0xd00 = 0x800 | 0x400 | 0x100 covers the remark field.
            if ((dirtyFlags & (0xd00L)) != 0) {
                // read billItem.remark
                if (billItem != null) {
                    billItemHint = billItem.remark;
                }
                updateRegistration(8, billItemHint);
            }
            // Mask 0xe00 = 0x800 | 0x400 | 0x200 covers the baoxiaoAllowed field.
            if ((dirtyFlags & (0xe00L)) != 0) {
                ObservableBoolean billItemEnabled = null;
                // read billItem.baoxiaoAllowed
                if (billItem != null) {
                    billItemEnabled = billItem.baoxiaoAllowed;
                }
                updateRegistration(9, billItemEnabled);

                if (billItemEnabled != null) {
                    billItemEnabledGet = billItemEnabled.get();
                }
            }
        }

        // The 0x4 bit alone reaches this branch, so an icon change touches only statusImage.
        if ((dirtyFlags & (0xc04L)) != 0) {
            WidgetBindingAdapters.bindIcon(this.statusImage, billItemCountGet);
        }
        if ((dirtyFlags & (0xc00L)) != 0) {
            // expandIcon and detailList share detailVisibility, which comes from isPicturesEmpty.
            this.expandIcon.setVisibility(detailVisibility);
            this.detailList.setVisibility(detailVisibility);
            this.labelText.setVisibility(labelVisibility);
            this.hintText.setVisibility(hintVisibility);
            this.amountText.setVisibility(amountVisibility);
            this.noteText.setVisibility(noteVisibility);
        }
        if ((dirtyFlags & (0xc02L)) != 0) {
            // editable drives the visibility of the whole row.
            ViewBindingAdapters.setVisible(this.rootLayout, billItemCheckedGet);
        }
        if ((dirtyFlags & (0xc10L)) != 0) {
            // Receives baoxiaoHad, or 0 when the model or the field is missing.
            WidgetBindingAdapters.bindTextStatus(this.baoxiaoText, billItemIndexGet);
        }
        if ((dirtyFlags & (0xe00L)) != 0) {
            // If baoxiaoText reports visibility changes, visibleListener writes this result back
            // into billItem.baoxiaoAllowed.
            ViewBindingAdapters.setVisible(this.baoxiaoText, billItemEnabledGet);
        }
        // Only the full-invalidate bit attaches the inverse listeners.
        if ((dirtyFlags & (0x800L)) != 0) {
            CustomBindingAdapters.bindVisibleChangeListener(this.baoxiaoText, visibleListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.labelText, nameTextListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.hintText, amountTextListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.noteText, noteTextListener);
        }
        if ((dirtyFlags & (0xc08L)) != 0) {
            WidgetBindingAdapters.bindContent(this.subtitleText, billItemSubtitle);
        }
        if ((dirtyFlags & (0xc80L)) != 0) {
            WidgetBindingAdapters.bindContent(this.labelText, billItemLabel);
        }
        // titleText shows billItem.amount, which is watched through slot 0.
        if ((dirtyFlags & (0xc01L)) != 0) {
            WidgetBindingAdapters.bindContent(this.titleText, billItemTitle);
        }
        if ((dirtyFlags & (0xd00L)) != 0) {
            WidgetBindingAdapters.bindContent(this.hintText, billItemHint);
        }
        if ((dirtyFlags & (0xc40L)) != 0) {
            WidgetBindingAdapters.bindContent(this.amountText, billItemAmount);
        }
        if ((dirtyFlags & (0xc20L)) != 0) {
            WidgetBindingAdapters.bindContent(this.noteText, billItemNote);
        }
    }
}
