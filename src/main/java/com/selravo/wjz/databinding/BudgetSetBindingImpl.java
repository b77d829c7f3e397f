/*
 * Binds the budget settings screen to a BudgetSetVM and to its included toolbar binding.
 * Observable fields on the view model raise dirty bits through onFieldChange, setBudgetSetVM
 * raises the view-model bit, and invalidateAll raises the full-rebind bit. executeBindings then
 * takes and clears those bits under the lock, reads only the values whose groups are dirty, and
 * applies them to the views. The reverse path runs through InverseBindingListeners that are
 * attached on a full rebind: when a view's visibility or content changes, they write the matching
 * value back into the view model. Clicks on themeText are forwarded to the view model's
 * onSetClick.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.R;
import com.selravo.wjz.budget.binding.WidgetBindingAdapters;
import com.selravo.wjz.budget.vm.BudgetSetVM;
import com.selravo.wjz.budget.widget.ThemeTextView;
import com.selravo.wjz.generated.callback.OnClickListener;
import com.selravo.wjz.shoplist.vm.VisibleFlag;
import com.lanrovan.wjz.databinding.ObservableString;

/**
 * Budget settings binding. Dirty bits: 0x1 hasNewBudget, 0x2 included toolbar, 0x4 buttonText,
 * 0x8 hasBudget, 0x10 VM, 0x20 full invalidate. Group masks: 0x31 = 0x1 | 0x10 | 0x20, 0x34 = 0x4 |
 * 0x10 | 0x20, 0x38 = 0x8 | 0x10 | 0x20, 0x30 = VM or full.
 */
public class BudgetSetBindingImpl extends BudgetSetBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include table is sized to the 8 slots that mapBindings fills. Its one entry says
        // that the view at index 0 (the root) includes view_common_toolbar, and that the toolbar's
        // binding is stored at index 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
                , new String[]{"view_common_toolbar"}
                , new int[]{5}
                , new int[]{R.layout.view_common_toolbar});
        // These views have plain ids but no binding expressions. The prompt container and the
        // empty-budget image get indices 6 and 7, which are the same indices the constructor casts
        // for the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_budget_prompt, 6);
        sViewsWithIds.put(R.id.iv_empty_budget, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView promptView;
    @NonNull
    private final TextView tipView;
    /**
     * There is a single listener, created with callback id 1, and every click on themeText ends in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * The flags start with every bit set. The constructor's invalidateAll then replaces them with
     * the full-rebind bit alone.
     */
    private long mDirtyFlags = -1L;
    public BudgetSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an 8-slot array indexed as in the
        // static tables. The private constructor only casts its entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private BudgetSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches registration ids 0 to 3 used by onFieldChange. Slot 5
        // holds the included toolbar's binding, not a view.
        super(bindingComponent, root, 4
                , (ImageView) bindings[7]
                , (RelativeLayout) bindings[6]
                , (ShopListAppBarBinding) bindings[5]
                , (TextView) bindings[1]
                , (ThemeTextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tags that the layout put on bound views leaves setRootTag as the only link
        // from the view tree back to this binding.
        this.rootLayout.setTag(null);
        this.promptView = (TextView) bindings[2];
        this.promptView.setTag(null);
        this.tipView = (TextView) bindings[3];
        this.tipView.setTag(null);
        this.titleText.setTag(null);
        this.themeText.setTag(null);
        setRootTag(root);
        // 监听器
        this.clickListener = new OnClickListener(this, 1);
        // 脏刷新
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because the full bit 0x20 alone passes every group
            // mask in executeBindings, so any pending single-field bits would add nothing.
            mDirtyFlags = 0x20L;
        }
        // The toolbar binding keeps its own dirty bits, so it has to be invalidated separately
        // before executeBindingsOn can rebind it fully.
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, so a caller flushing bindings does not
        // stop while the toolbar still has changes.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable handled here. Any other id returns false so the caller knows
        // the value was not taken.
        if (1 == variableId) {
            setBudgetSetVM((BudgetSetVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBudgetSetVM(@Nullable BudgetSetVM BudgetSetVM) {

        this.mBudgetSetVM = BudgetSetVM;
        synchronized (this) {
            // Bit 0x10 is part of every group mask, so all values derived from the VM are re-read
            // and each observable is re-registered against the new VM, or dropped when the VM is
            // null.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id: 0 is hasNewBudget, 1 is the toolbar, 2 is
        // buttonText and 3 is hasBudget. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeBudgetSetVMSwitchEnabled((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeIncludedLayout((ShopListAppBarBinding) object, fieldId);
            case 2:
                return onChangeBudgetSetVMButtonText((ObservableString) object, fieldId);
            case 3:
                return onChangeBudgetSetVMSwitchOn((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBudgetSetVMSwitchEnabled(ObservableBoolean BudgetSetVMSwitchEnabled, int fieldId) {
        // Only fieldId 0, the whole-object change that an ObservableBoolean reports on set,
        // counts. Any other id is ignored and queues no pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludedLayout(ShopListAppBarBinding IncludedLayout, int fieldId) {
        // Bit 0x2 lies outside every mask tested in executeBindings, so a toolbar change only
        // schedules a pass, and the toolbar refreshes itself in executeBindingsOn.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBudgetSetVMButtonText(ObservableString BudgetSetVMButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBudgetSetVMSwitchOn(ObservableBoolean BudgetSetVMSwitchOn, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a field change that arrives while the
        // views are being updated sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BudgetSetVM budgetSetVM = mBudgetSetVM;
        boolean budgetSetVMSwitchDisabled = false;
        boolean budgetSetVMSwitchEnabledGet = false;
        ObservableString budgetSetVMButtonText = null;
        boolean budgetSetVMSwitchOnGet = false;
        VisibleFlag budgetSetVMShopListVM = null;
        ObservableBoolean budgetSetVMSwitchEnabled = null;
        ObservableBoolean budgetSetVMSwitchOn = null;

        // 0x3d covers every bit except the toolbar bit 0x2. For example, after hasBudget.set(true)
        // only 0x8 is dirty: 0x3d and 0x38 match while 0x31, 0x34 and 0x30 do not, so only
        // hasBudget is read and only the three visibility calls run.
        if ((dirtyFlags & 0x3dL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {



                if (budgetSetVM != null) {
                    // 读取 mBudgetSetVM.hasNewBudget
                    budgetSetVMSwitchEnabled = budgetSetVM.hasNewBudget;
                }
                // Re-registering id 0 moves the change listener onto the current VM's
                // hasNewBudget, or removes it when that is null, so changes on a replaced VM stop
                // dirtying this binding.
                updateRegistration(0, budgetSetVMSwitchEnabled);


                if (budgetSetVMSwitchEnabled != null) {
                    // 读取 mBudgetSetVM.hasNewBudget.get()
                    budgetSetVMSwitchEnabledGet = budgetSetVMSwitchEnabled.get();
                }
                // switchDisabled is the inverse of hasNewBudget. A null VM leaves hasNewBudget
                // false, so disabled is true and themeText is shown.
                if (!budgetSetVMSwitchEnabledGet) {
                    budgetSetVMSwitchDisabled = true;
                }
                else {
                    budgetSetVMSwitchDisabled = false;
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {


                if (budgetSetVM != null) {
                    // 读取 mBudgetSetVM.buttonText
                    budgetSetVMButtonText = budgetSetVM.buttonText;
                }
                // buttonText is registered but not unwrapped; the ObservableString itself is
                // passed to bindContent.
                updateRegistration(2, budgetSetVMButtonText);
            }
            // shopListVM is a plain field rather than an observable, so it is re-read only when
            // the VM is replaced or on a full rebind.
            if ((dirtyFlags & 0x30L) != 0) {


                if (budgetSetVM != null) {
                    // 读取 mBudgetSetVM.shopListVM
                    budgetSetVMShopListVM = budgetSetVM.shopListVM;
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {


                if (budgetSetVM != null) {
                    // 读取 mBudgetSetVM.hasBudget
                    budgetSetVMSwitchOn = budgetSetVM.hasBudget;
                }
                // Id 3 follows the current hasBudget in the same way that id 0 follows
                // hasNewBudget.
                updateRegistration(3, budgetSetVMSwitchOn);


                if (budgetSetVMSwitchOn != null) {
                    // 读取 mBudgetSetVM.hasBudget.get()
                    budgetSetVMSwitchOnGet = budgetSetVMSwitchOn.get();
                }
            }
        }
        // 批量目标执行
        if ((dirtyFlags & 0x38L) != 0) {
                // hasBudget true shows tipView and hides promptView and titleText; false does the
                // reverse. A null VM counts as false.
                ViewBindingAdapters.setVisible(this.promptView, !budgetSetVMSwitchOnGet);
                ViewBindingAdapters.setVisible(this.tipView, budgetSetVMSwitchOnGet);
                ViewBindingAdapters.setVisible(this.titleText, !budgetSetVMSwitchOnGet);
        }
        // The four reverse listeners and the click listener are attached only on a full rebind.
        // They read mBudgetSetVM when they fire, so replacing the VM does not require attaching
        // them again.
        if ((dirtyFlags & 0x20L) != 0) {
                CustomBindingAdapters.bindVisibleChangeListener(this.promptView, firstSwitchListener);
                CustomBindingAdapters.bindVisibleChangeListener(this.tipView, secondSwitchListener);
                CustomBindingAdapters.bindVisibleChangeListener(this.titleText, thirdSwitchListener);
                this.themeText.setOnClickListener(clickListener);
                WidgetBindingAdapters.bindContentAttrChanged((TextView) this.themeText, budgetNameListener);
                CustomBindingAdapters.bindVisibleChangeListener(this.themeText, fourthSwitchListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // The toolbar receives the VM's shopListVM, or null when there is no VM, and
                // applies it in executeBindingsOn below.
                this.includedLayout.setShopListVM(budgetSetVMShopListVM);
        }
        if ((dirtyFlags & 0x34L) != 0) {
                WidgetBindingAdapters.bindContent(this.themeText, budgetSetVMButtonText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
                // themeText is shown exactly when hasNewBudget is false or unavailable.
                ViewBindingAdapters.setVisible(this.themeText, budgetSetVMSwitchDisabled);
        }
        // This runs last so that the toolbar's pending bindings, including the shopListVM just
        // set, are applied in the same pass.
        executeBindingsOn(includedLayout);
    }
    // 监听器
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // 本地数据的空值检测

        BudgetSetVM BudgetSetVM = mBudgetSetVM;
        boolean BudgetSetVMJavaLangObjectNull = false;


        // sourceId is not checked, because the single listener with id 1 is the only source. When
        // there is no VM the click is dropped.
        BudgetSetVMJavaLangObjectNull = (BudgetSetVM) != (null);
        if (BudgetSetVMJavaLangObjectNull) {




            BudgetSetVM.onSetClick(callbackArg_0);
        }
    }
    /**
     * promptView visible means hasBudget false, the inverse of the visibility rule applied in
     * executeBindings.
     */
    private InverseBindingListener firstSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // 目标 callbackVM.hasBudget
            boolean callbackVMSwitchOn = CustomBindingAdapters.getVisible(promptView);
            // 目标 callbackVM
            BudgetSetVM callbackVM = mBudgetSetVM;
            // callbackVM.hasBudget != null
            boolean callbackVMSwitchOnJavaLangObjectNull = false;
            // callbackVM != null
            boolean callbackVMJavaLangObjectNull = false;



            callbackVMJavaLangObjectNull = (callbackVM) != (null);
            if (callbackVMJavaLangObjectNull) {


                // Both the VM and its hasBudget must exist; otherwise the visibility change is not
                // written back.
                callbackVMSwitchOnJavaLangObjectNull = (callbackVM.hasBudget) != (null);
                if (callbackVMSwitchOnJavaLangObjectNull) {




                    // set fires registration id 3, so executeBindings then reapplies all three
                    // visibilities from the stored value.
                    callbackVM.hasBudget.set(!callbackVMSwitchOn);
                }
            }
        }
    };
    /**
     * tipView visibility maps straight to hasBudget, matching executeBindings.
     */
    private InverseBindingListener secondSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // 目标 callbackVM.hasBudget
            boolean callbackVMSwitchOn = CustomBindingAdapters.getVisible(tipView);
            // 目标 callbackVM
            BudgetSetVM callbackVM = mBudgetSetVM;
            // callbackVM.hasBudget != null
            boolean callbackVMSwitchOnJavaLangObjectNull = false;
            // callbackVM != null
            boolean callbackVMJavaLangObjectNull = false;



            callbackVMJavaLangObjectNull = (callbackVM) != (null);
            if (callbackVMJavaLangObjectNull) {


                callbackVMSwitchOnJavaLangObjectNull = (callbackVM.hasBudget) != (null);
                if (callbackVMSwitchOnJavaLangObjectNull) {




                    // Unlike the other two hasBudget listeners, this one stores the visibility
                    // without negating it.
                    callbackVM.hasBudget.set(callbackVMSwitchOn);
                }
            }
        }
    };
    /**
     * Same inverse mapping as promptView: titleText visible means hasBudget false.
     */
    private InverseBindingListener thirdSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // 目标 callbackVM.hasBudget
            boolean callbackVMSwitchOn = CustomBindingAdapters.getVisible(titleText);
            // 目标 callbackVM
            BudgetSetVM callbackVM = mBudgetSetVM;
            // callbackVM.hasBudget != null
            boolean callbackVMSwitchOnJavaLangObjectNull = false;
            // callbackVM != null
            boolean callbackVMJavaLangObjectNull = false;



            callbackVMJavaLangObjectNull = (callbackVM) != (null);
            if (callbackVMJavaLangObjectNull) {


                callbackVMSwitchOnJavaLangObjectNull = (callbackVM.hasBudget) != (null);
                if (callbackVMSwitchOnJavaLangObjectNull) {




                    // Like the promptView listener, a set here also reaches the three visibility
                    // calls through id 3.
                    callbackVM.hasBudget.set(!callbackVMSwitchOn);
                }
            }
        }
    };
    private InverseBindingListener budgetNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // 目标 ThemeTextView
            ObservableString ThemeTextViewJavaLangStringThemeTextViewButtonTextJavaLangObjectNullmBudgetSetVMButtonText = null;
            // 目标 callbackVM
            BudgetSetVM callbackVM = mBudgetSetVM;
            // callbackVM != null
            boolean callbackVMJavaLangObjectNull = false;


            // 目标 ThemeTextView
            ThemeTextViewJavaLangStringThemeTextViewButtonTextJavaLangObjectNullmBudgetSetVMButtonText = WidgetBindingAdapters.getContent((TextView) themeText);

            callbackVMJavaLangObjectNull = (callbackVM) != (null);
            if (callbackVMJavaLangObjectNull) {




                // This replaces the VM's buttonText field with the observable that getContent
                // returns instead of calling set on it. No dirty bit is raised here, and
                // registration id 2 moves to the new object only when buttonText is next read in
                // executeBindings.
                callbackVM.buttonText = ThemeTextViewJavaLangStringThemeTextViewButtonTextJavaLangObjectNullmBudgetSetVMButtonText;
            }
        }
    };
    /**
     * themeText visible means hasNewBudget false, the inverse of the switchDisabled rule in
     * executeBindings.
     */
    private InverseBindingListener fourthSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // 目标 callbackVM.hasNewBudget
            boolean callbackVMSwitchEnabled = CustomBindingAdapters.getVisible(themeText);
            // 目标 callbackVM
            BudgetSetVM callbackVM = mBudgetSetVM;
            // callbackVM.hasNewBudget != null
            boolean callbackVMSwitchEnabledJavaLangObjectNull = false;
            // callbackVM != null
            boolean callbackVMJavaLangObjectNull = false;



            callbackVMJavaLangObjectNull = (callbackVM) != (null);
            if (callbackVMJavaLangObjectNull) {


                callbackVMSwitchEnabledJavaLangObjectNull = (callbackVM.hasNewBudget) != (null);
                if (callbackVMSwitchEnabledJavaLangObjectNull) {




                    // set fires registration id 0, so the visibility of themeText is recomputed
                    // from the stored value.
                    callbackVM.hasNewBudget.set(!callbackVMSwitchEnabled);
                }
            }
        }
    };
}
