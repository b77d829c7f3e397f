/*
 * Binds a BudgetDetailListVM to the budget detail list screen: the item list with its click
 * handler and item binder, a maximum visible count, the visibility of the title and footer views,
 * and an included toolbar header. Observable changes and setVm set bits in mDirtyFlags.
 * executeBindings later takes a snapshot of those bits and rewrites only the views whose mask
 * matches. Two inverse listeners copy title and footer visibility back into vm.canExpand and
 * vm.expanded, and two click callbacks both lead to vm.onExpandClick. The header binding is
 * invalidated, checked for pending work and executed together with this one.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.buyadvice.databinding.recyclerview.RecyclerBindingAdapters;
import com.selravo.wjz.R;
import com.selravo.wjz.budget.adapter.ClickHandler;
import com.selravo.wjz.budget.adapter.binder.ItemBinder;
import com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters;
import com.selravo.wjz.budget.vm.BudgetDetailListVM;
import com.selravo.wjz.budget.vm.BudgetItemVM;
import com.selravo.wjz.budget.widget.ThemeTextView;
import com.selravo.wjz.generated.callback.OnClickListener;
import com.selravo.wjz.shoplist.vm.VisibleFlag;

public class ActivityBudgetDetailListBindingImpl extends ActivityBudgetDetailListBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(1, new String[]{"view_common_toolbar"},
                new int[]{6},
                new int[]{R.layout.view_common_toolbar});
        sViewsWithIds.put(R.id.et_focused, 7);
        sViewsWithIds.put(R.id.ly_budget, 8);
    }

    @NonNull
    private final LinearLayout mContentLayout;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    @NonNull
    private final RelativeLayout mRootLayout;
    @NonNull
    private final ThemeTextView mTitleView;
    /**
     * Inverse binding for titleView visibility: writes the view's current visibility into
     * vm.canExpand, and does nothing if the view model or its canExpand field is null.
     */
    private InverseBindingListener mEnabledListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean titleViewAndroidVisibility = CustomBindingAdapters.getVisible(titleView);
            BudgetDetailListVM viewModelCanExpand = viewModel;
            boolean viewModelCanExpandJavaLangObjectNull = false;

            viewModelCanExpandJavaLangObjectNull = (viewModelCanExpand) != (null);
            if (viewModelCanExpandJavaLangObjectNull) {
                ObservableBoolean viewModelCanExpandGet = viewModelCanExpand.canExpand;

                viewModelCanExpandJavaLangObjectNull = (viewModelCanExpandGet) != (null);
                if (viewModelCanExpandJavaLangObjectNull) {
                    viewModelCanExpandGet.set(titleViewAndroidVisibility);
                }
            }
        }
    };
    /**
     * Same pattern for footerLayout visibility, written into vm.expanded.
     */
    private InverseBindingListener mAutoListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean footerLayoutAndroidVisibility = CustomBindingAdapters.getVisible(footerLayout);
            BudgetDetailListVM viewModelExpanded = viewModel;
            boolean viewModelExpandedJavaLangObjectNull = false;

            viewModelExpandedJavaLangObjectNull = (viewModelExpanded) != (null);
            if (viewModelExpandedJavaLangObjectNull) {
                ObservableBoolean viewModelExpandedGet = viewModelExpanded.expanded;

                viewModelExpandedJavaLangObjectNull = (viewModelExpandedGet) != (null);
                if (viewModelExpandedJavaLangObjectNull) {
                    viewModelExpandedGet.set(footerLayoutAndroidVisibility);
                }
            }
        }
    };

    /**
     * Pending-change bits: 0 canExpand, 1 expanded, 2 header, 3 maxVisibleCount, 4 budgetItems, 5
     * new view model, 6 full invalidation. Starts as all ones, then the constructor's
     * invalidateAll replaces it with bit 6 alone.
     */
    private long mDirtyFlags = -1L;

    private ActivityBudgetDetailListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, local field ids 0 to 4, that onFieldChange
        // dispatches.
        super(bindingComponent, root, 5
                , (ShopListAppBarBinding) bindings[6]
                , (EditText) bindings[7]
                , (LinearLayout) bindings[8]
                , (RecyclerView) bindings[2]
                , (ThemeTextView) bindings[3]
                , (RelativeLayout) bindings[4]
        );
        this.mRootLayout = (RelativeLayout) bindings[0];
        // Tags set at inflation are cleared once each view is captured in a field.
        this.mRootLayout.setTag(null);
        this.mContentLayout = (LinearLayout) bindings[1];
        this.mContentLayout.setTag(null);
        this.mTitleView = (ThemeTextView) bindings[5];
        this.mTitleView.setTag(null);
        this.recyclerView.setTag(null);
        this.titleView.setTag(null);
        this.footerLayout.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Sets bit 6 so the first executeBindings reads every value and attaches the click and
        // visibility listeners.
        invalidateAll();
    }

    public ActivityBudgetDetailListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a nine-slot array using the include and id
        // tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: bit 6 alone is enough because every mask tested in
            // executeBindings includes 0x40.
            mDirtyFlags = 1 << 6;
        }
        // The included header keeps its own dirty state, so it is invalidated separately.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header also counts as pending here.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 1 is the view model; any other id is reported as not set by returning
            // false.
            case 1:
                setVm((BudgetDetailListVM) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets the vm.
     *
     * @param vm the new vm
     */
    public void setVm(@Nullable BudgetDetailListVM vm) {
        this.viewModel = vm;
        synchronized (this) {
            // Bit 5 is in every mask of executeBindings except 0x40. A new view model therefore
            // rereads every field and moves the registrations, but the listeners attached under
            // bit 6 are not attached again.
            mDirtyFlags |= 1 << 5;
        }
        // Property id 1 matches the variable id handled in setVariable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots passed to updateRegistration: 0 vm.canExpand, 1
        // vm.expanded, 3 vm.maxVisibleCount, 4 vm.budgetItems, and slot 2 is handled as the header
        // binding. Returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0: {
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return onAutoChanged((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return onToolbarChanged((ShopListAppBarBinding) object, fieldId);
            }
            case 3: {
                return onCountChanged((ObservableInt) object, fieldId);
            }
            case 4: {
                return onItemsChanged((ObservableList<BudgetItemVM>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onEnabledChanged(ObservableBoolean object, int fieldId) {
        // Only field id 0, the observable as a whole, sets the bit; other property ids are ignored
        // and return false.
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

    private boolean onAutoChanged(ObservableBoolean object, int fieldId) {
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

    private boolean onToolbarChanged(ShopListAppBarBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 2 is in no mask tested by executeBindings; the header's own changes are
                    // applied through executeBindingsOn(header).
                    mDirtyFlags |= 1 << 2;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onCountChanged(ObservableInt object, int fieldId) {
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

    private boolean onItemsChanged(ObservableList<BudgetItemVM> object, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared under the lock before any view is touched, so a change
        // arriving during binding sets a fresh bit and causes another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BudgetDetailListVM vm = viewModel;

        VisibleFlag vmShopListVM = null;
        ObservableList<BudgetItemVM> vmBudgetItems = null;
        boolean viewModelExpandedGet = false;
        ClickHandler<BudgetItemVM> vmItemClickHandler = null;
        ObservableInt viewModelMaxVisibleCount = null;
        ItemBinder vmItemBinder = null;
        ObservableBoolean viewModelExpanded = null;
        ObservableBoolean viewModelCanExpand = null;
        int viewModelMaxVisibleCountGet = 0;
        boolean viewModelCanExpandGet = false;

        // 0x7b covers every bit except 2. Example: if only vm.expanded changed (bit 1, 0x2), only
        // the 0x62 block reads values and only footerLayout visibility is rewritten below.
        if ((dirtyFlags & 0x7bL) != 0) {


            // 0x61 means canExpand changed, a new view model was set or everything was
            // invalidated.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (vm != null) {
                        // read vm.canExpand
                        viewModelCanExpand = vm.canExpand;
                    }
                    // With a null view model this registers null, which drops the listener left on
                    // the previously observed canExpand.
                    updateRegistration(0, viewModelCanExpand);


                if (viewModelCanExpand != null) {
                    // read vm.canExpand.get()
                    viewModelCanExpandGet = viewModelCanExpand.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (vm != null) {
                        // read vm.expanded
                        viewModelExpanded = vm.expanded;
                    }
                    updateRegistration(1, viewModelExpanded);


                if (viewModelExpanded != null) {
                    // read vm.expanded.get()
                    viewModelExpandedGet = viewModelExpanded.get();
                }
            }
            // These three fields are plain references with no registration, so they are reread
            // only for a new view model or a full invalidation.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (vm != null) {
                        // read vm.itemClickHandler
                        vmItemClickHandler = vm.clickHandler;
                        // read vm.itemBinder
                        vmItemBinder = vm.itemBinder;
                        // read vm.shopListVM
                        vmShopListVM = vm.shopListVM;
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (vm != null) {
                        // read vm.maxVisibleCount
                        viewModelMaxVisibleCount = vm.maxVisibleCount;
                    }
                    updateRegistration(3, viewModelMaxVisibleCount);


                // A null maxVisibleCount leaves the count at 0, and that 0 is what setMaxCount
                // receives.
                if (viewModelMaxVisibleCount != null) {
                    // read vm.maxVisibleCount.get()
                    viewModelMaxVisibleCountGet = viewModelMaxVisibleCount.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (vm != null) {
                        // read vm.budgetItems
                        vmBudgetItems = vm.budgetItems;
                    }
                    updateRegistration(4, vmBudgetItems);
            }
        }
        // The header receives vm.shopListVM, and the list receives its click handler and item
        // binder ahead of its items, which are bound further down.
        if ((dirtyFlags & 0x60L) != 0) {
            this.header.setShopListVM(vmShopListVM);
            RecyclerViewBindingAdapters.bindClickHandler(this.recyclerView, vmItemClickHandler);
            RecyclerViewBindingAdapters.bindItemViewBinder(this.recyclerView, vmItemBinder);
        }
        // Runs only on full invalidation: the click callbacks and visibility listeners do not
        // depend on the view model, so they are attached once.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mTitleView.setOnClickListener(mCallback2);
            this.titleView.setOnClickListener(mCallback1);

            CustomBindingAdapters.bindVisibleChangeListener(this.titleView, mEnabledListener);
            CustomBindingAdapters.bindVisibleChangeListener(this.footerLayout, mAutoListener);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // bindItems receives null when there is no view model.
            RecyclerViewBindingAdapters.bindItems(this.recyclerView, vmBudgetItems);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            RecyclerBindingAdapters.setMaxCount(this.recyclerView, viewModelMaxVisibleCountGet);
        }
        // With a null view model or a null canExpand the value is false, and that is what
        // setVisible receives for titleView.
        if ((dirtyFlags & 0x61L) != 0) {

            ViewBindingAdapters.setVisible(this.titleView, viewModelCanExpandGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            ViewBindingAdapters.setVisible(this.footerLayout, viewModelExpandedGet);
        }
        // Runs the included header's pending bindings after this binding's own.
        executeBindingsOn(header);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        BudgetDetailListVM vm = viewModel;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onExpandClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onExpandClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
