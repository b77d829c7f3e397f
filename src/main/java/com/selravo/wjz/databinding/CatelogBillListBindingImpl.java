/*
 * Connects a list layout to a CatelogBillListVM. setViewModel stores the view model and marks a
 * dirty bit, and the base class then schedules executeBindings. That method reads the view model's
 * fields and observables and pushes them into RecyclerView binding adapters and the content
 * layout's visibility. Three observables are watched through registration slots 0 to 2, and their
 * change callbacks only set bits, so all view work happens in executeBindings. Visibility also
 * flows back: an inverse listener copies the content layout's visibility into showEmptyView, which
 * makes that property two-way.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.R;
import com.selravo.wjz.budget.adapter.ClickHandler;
import com.selravo.wjz.budget.adapter.binder.ItemBinder;
import com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.budget.vm.CatelogBillListVM;

public class CatelogBillListBindingImpl extends CatelogBillListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Puts the two views that have ids but no expressions into slots 3 and 4 of the bindings
        // array. Slots 0 to 2 are the root, the RecyclerView and the content layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbarlayout_toolbar, 3);
        sViewsWithIds.put(R.id.iv_catelog_bill_empty, 4);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final RelativeLayout contentLayout;
    // listeners
    private InverseBindingListener inverseBindingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.showEmptyView
            boolean shouldShowEmpty = CustomBindingAdapters.getVisible(contentLayout);
            CatelogBillListVM viewModel = catelogBillListVM;
            if (viewModel != null) {
                ObservableBoolean viewModelShowEmptyView = viewModel.showEmptyView;
                if (viewModelShowEmptyView != null) {
                    viewModelShowEmptyView.set(shouldShowEmpty);
                }
            }
        }
    };
    // bit set of bindings that still have to be executed
    private long dirtyFlags = -1;

    public CatelogBillListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CatelogBillListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (View) bindings[3]
            , (ImageView) bindings[4]
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // These views were tagged for mapBindings to find. Once the references are held the tags
        // are cleared, and setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because every mask in executeBindings includes
                // 0x10, so this one bit reruns every branch.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id leaves the binding untouched and returns
        // false.
        if (1 == variableId) {
            setViewModel((CatelogBillListVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CatelogBillListVM ViewModel) {
        this.catelogBillListVM = ViewModel;
        synchronized(this) {
            // Setting 0x8 re-reads every view model field. Observables are re-registered later, in
            // executeBindings, not here.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls: 0 showHeader, 1 showEmptyView, 2
        // items.
        switch (localFieldId) {
            case 0 :
                return onChangeShowListState((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeShowEmptyView((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeItemList((android.databinding.ObservableArrayList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowListState(ObservableBoolean ShowListState, int fieldId) {
        // Only field id 0, the whole-value change an observable reports, marks a bit. Any other id
        // returns false, which tells the base class nothing needs rebinding.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowEmptyView(ObservableBoolean ShowEmptyView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemList(android.databinding.ObservableArrayList<com.selravo.wjz.budget.vm.BaseModelVM> ItemList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change raised while bindings
            // run sets fresh bits and triggers another pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean shouldShowList = false;
        ClickHandler<com.selravo.wjz.budget.vm.BaseModelVM> clickHandler = null;
        android.databinding.ObservableArrayList<com.selravo.wjz.budget.vm.BaseModelVM> viewModelItemList = null;
        boolean shouldShowEmpty = false;
        CatelogBillListVM viewModel = catelogBillListVM;
        ItemBinder itemBinder = null;

        // 0x1f covers all five bits. For example, if only showEmptyView fires, the flags are 0x2:
        // the 0x19, 0x18 and 0x1c tests fail, and only the 0x1a branch reads showEmptyView and
        // sets the content layout's visibility.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                    // viewModel.showListState
                    ObservableBoolean viewModelShowListState = null;
                    if (viewModel != null) {
                        // Reads the showHeader field into the list flag. updateRegistration then
                        // moves slot 0's listener to this object, or drops it when the object is
                        // null, which leaves the flag false.
                        viewModelShowListState = viewModel.showHeader;
                    }
                    updateRegistration(0, viewModelShowListState);
                    if (viewModelShowListState != null) {
                        shouldShowList = viewModelShowListState.get();
                    }
            }
            // The click handler and binder are plain fields, not observables, so they are
            // refreshed only when the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModel != null) {
                        clickHandler = viewModel.clickHandler;
                        itemBinder = viewModel.binder;
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    // viewModel.showEmptyView
                    ObservableBoolean viewModelShowEmptyView = null;
                    if (viewModel != null) {
                        viewModelShowEmptyView = viewModel.showEmptyView;
                    }
                    updateRegistration(1, viewModelShowEmptyView);
                    if (viewModelShowEmptyView != null) {
                        shouldShowEmpty = viewModelShowEmptyView.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        viewModelItemList = viewModel.items;
                    }
                    // The call is made even with null, so a previously watched list stops
                    // notifying this binding.
                    updateRegistration(2, viewModelItemList);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewBindingAdapters.setVisible(this.contentLayout, shouldShowEmpty);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener is attached only on full invalidation, because it looks up the current
            // view model itself.
            CustomBindingAdapters.bindVisibleChangeListener(this.contentLayout, inverseBindingListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            RecyclerViewBindingAdapters.bindClickHandler(this.recyclerView, clickHandler);
            RecyclerViewBindingAdapters.bindItemViewBinder(this.recyclerView, itemBinder);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            RecyclerViewBindingAdapters.bindEnableItemChanged(this.recyclerView, shouldShowList);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Passes the list object itself to the adapter. While slot 2 watches it, a list change
            // sets 0x4 and this call runs again.
            RecyclerViewBindingAdapters.bindItems(this.recyclerView, viewModelItemList);
        }
    }
}
