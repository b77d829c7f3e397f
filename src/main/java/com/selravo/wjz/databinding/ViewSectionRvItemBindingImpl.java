/*
 * Binds a section row of a recycler view to a SectionItemVM: the date description fills titleText
 * and the total cash description fills subtitleText. Each description is an ObservableField of
 * SpannableStringBuilder registered under its own id, so a change to one raises its own dirty bit
 * and only that text is rebound. Replacing the view model or invalidating everything raises a bit
 * that both groups share.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.binding.WidgetBindingAdapters;
import com.selravo.wjz.budget.vm.SectionItemVM;

public class ViewSectionRvItemBindingImpl extends SectionItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no expressions; they take indices 3 to 6 after the root and the
        // two bound texts.
        sViewsWithIds.put(R.id.view_bottom_line_id, 3);
        sViewsWithIds.put(R.id.rela_left_view_id, 4);
        sViewsWithIds.put(R.id.view_dot, 5);
        sViewsWithIds.put(R.id.item_view_v_bottom_line, 6);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;
    public ViewSectionRvItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ViewSectionRvItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 covers dateDesc (id 0) and totalCashDesc (id 1). The id-only
        // views reach the base class in its own parameter order, not in index order.
        super(bindingComponent, root, 2
                , (View) bindings[6]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (View) bindings[3]
                , (View) bindings[5]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // 脏刷新
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps any change that arrives while the texts are being set
            // for the next pass.
            mDirtyFlags = 0;
        }
        SectionItemVM sectionItemVM = mSectionItemVM;
        android.databinding.ObservableField<SpannableStringBuilder> sectionItemVMTotalCashDescGet = null;
        android.databinding.ObservableField<SpannableStringBuilder> sectionItemVMDateDescGet = null;
        SpannableStringBuilder sectionItemVMDateDescGetA = null;
        SpannableStringBuilder sectionItemVMTotalCashDescGetA = null;

        // 0xd is dateDesc 0x1 plus VM 0x4 plus full 0x8. For example, a totalCashDesc change
        // raises only 0x2, which fails this mask and passes 0xe, so titleText is left as it is.
        if ((dirtyFlags & 0xdL) != 0) {


                if (sectionItemVM != null) {
                    // 读取 mSectionItemVM.dateDesc
                    sectionItemVMDateDescGet = sectionItemVM.dateDesc;
                }
                // Re-registering id 0 follows the current VM's dateDesc, or drops the listener
                // when it is null.
                updateRegistration(0, sectionItemVMDateDescGet);


                // With no VM or no field the text stays null and is still passed to
                // bindContentText.
                if (sectionItemVMDateDescGet != null) {
                    // 读取 mSectionItemVM.dateDesc.a()
                    sectionItemVMDateDescGetA = sectionItemVMDateDescGet.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {


                if (sectionItemVM != null) {
                    // 读取 mSectionItemVM.totalCashDesc
                    sectionItemVMTotalCashDescGet = sectionItemVM.totalCashDesc;
                }
                // Id 1 follows totalCashDesc in the same way that id 0 follows dateDesc.
                updateRegistration(1, sectionItemVMTotalCashDescGet);


                if (sectionItemVMTotalCashDescGet != null) {
                    // 读取 mSectionItemVM.totalCashDesc.a()
                    sectionItemVMTotalCashDescGetA = sectionItemVMTotalCashDescGet.get();
                }
        }
        // 批量目标执行
        if ((dirtyFlags & 0xdL) != 0) {
                WidgetBindingAdapters.bindContentText(this.titleText, sectionItemVMDateDescGetA);
        }
        if ((dirtyFlags & 0xeL) != 0) {
                WidgetBindingAdapters.bindContentText(this.subtitleText, sectionItemVMTotalCashDescGetA);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone passes both 0xd and 0xe, so both texts are re-read.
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
        boolean variableSet = true;
        if (1 == variableId) {
            setSectionItemVM((SectionItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSectionItemVM(@Nullable SectionItemVM SectionItemVM) {

        this.mSectionItemVM = SectionItemVM;
        synchronized (this) {
            // 0x4 belongs to both group masks, so a new or null VM re-reads and re-registers both
            // fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSectionItemVMDateDesc((android.databinding.ObservableField<SpannableStringBuilder>) object, fieldId);
            case 1:
                return onChangeSectionItemVMTotalCashDesc((android.databinding.ObservableField<SpannableStringBuilder>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSectionItemVMDateDesc(android.databinding.ObservableField<SpannableStringBuilder> SectionItemVMDateDesc, int fieldId) {
        // Only fieldId 0, the whole-value change that set reports, marks the text dirty.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSectionItemVMTotalCashDesc(android.databinding.ObservableField<SpannableStringBuilder> SectionItemVMTotalCashDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
