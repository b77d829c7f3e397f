package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.adapter.ClickHandler;
import com.selravo.wjz.budget.adapter.LongClickHandler;
import com.selravo.wjz.budget.adapter.binder.ItemBinder;
import com.selravo.wjz.shoplist.data.ItemVM;
import com.selravo.wjz.shoplist.vm.ShopListVM;

/**
 * Binds a ShopListVM to the shop list content views. The loading flag sets the add icon's
 * visibility. The click, long-click and item binder go to the recycler view together with the
 * items list, and an observable boolean goes to bindEnableItemChanged. Callbacks and setViewModel
 * only set bits in mDirtyFlags and request a rebind. executeBindings snapshots and clears the
 * bits, rereads the matching view model fields, moves its three observers onto the current
 * observables and applies only the affected bindings.
 */
public class ShopListContentBindingImpl extends ShopListContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts; slots 3 and 4 are found by view id, and the other slots by their
        // binding tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlNetError, 3);
        sViewsWithIds.put(R.id.ivAddShopList, 4);
    }

    // bits: 0x1 loading, 0x2 refreshing, 0x4 items, 0x8 view model, 0x10 full invalidate
    private long mDirtyFlags = -1L;

    public ShopListContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-element array from the view tree; the private constructor casts
        // each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ShopListContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 and 1 for booleans and 2 for the items list, matching
        // onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 3
                , (com.selravo.wjz.budget.widget.ThemeTextView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (com.selravo.wjz.home.widget.CustomNestedRecyclerView) bindings[1]
                , (android.view.View) bindings[3]
                , (android.widget.RelativeLayout) bindings[0]
        );

        // Clearing the tags used to locate these views during mapping leaves their tag free for
        // other use.
        this.addIcon.setTag(null);
        this.recyclerView.setTag(null);
        this.netErrorLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass reads every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies inside every mask (0x19, 0x18, 0x1a, 0x1c), so this one bit makes the next
            // pass rebind everything.
            mDirtyFlags = 0x10L;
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
        // Only id 1, the id setViewModel reports to notifyPropertyChanged, is accepted; other ids
        // return false.
        if (1 == variableId) {
            setViewModel((com.selravo.wjz.shoplist.vm.ShopListVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.selravo.wjz.shoplist.vm.ShopListVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is part of every mask, so a new or null view model rereads and rebinds every
            // expression.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the one passed to updateRegistration; an unknown slot returns false
        // and schedules no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeRefreshing((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeItems((android.databinding.ObservableArrayList<com.selravo.wjz.shoplist.data.ItemVM>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoading(ObservableBoolean loading, int fieldId) {
        // Only a whole-object change (fieldId 0) sets the bit; returning true makes the base class
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshing(ObservableBoolean refreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItems(android.databinding.ObservableArrayList<com.selravo.wjz.shoplist.data.ItemVM> viewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read-and-clear under the lock, so changes arriving during binding set new bits and
            // cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidDatabindingViewDataBindingSafeUnboxRefreshing = false;
        int viewModelLoadingViewVisibleViewGone = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxLoading = false;
        ShopListVM viewModel = this.viewModel;
        ObservableBoolean viewModelLoading = null;
        LongClickHandler<ItemVM> viewModelOnLongClickHandler = null;
        ClickHandler<ItemVM> viewModelOnClickHandler = null;
        ItemBinder viewModelItemViewBinder = null;
        ObservableBoolean viewModelRefreshing = null;
        android.databinding.ObservableArrayList<ItemVM> viewModelItems = null;

        // 0x1f is the union of all five bits; with none set nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is loading (0x1), view model (0x8) and full (0x10); an items-only change gives
            // 0x4, and 0x4 & 0x19 is 0, so visibility is left alone.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    // Moves the slot-0 observer onto the current loading flag; a null view model
                    // passes null and drops the old observer.
                    updateRegistration(0, viewModelLoading);


                    // With no observable the unboxed value stays false, which yields View.GONE
                    // below.
                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        androidDatabindingViewDataBindingSafeUnboxLoading = viewModelLoading.get();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxLoading) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                    viewModelLoadingViewVisibleViewGone = androidDatabindingViewDataBindingSafeUnboxLoading ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0x18 covers only a new view model or a full refresh, since the handlers and item
            // binder are plain fields with no observer.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onLongClickHandler
                        viewModelOnLongClickHandler = viewModel.longClickHandler;
                        // read viewModel.onClickHandler
                        viewModelOnClickHandler = viewModel.clickHandler;
                        // read viewModel.itemViewBinder
                        viewModelItemViewBinder = viewModel.itemBinder;
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refreshing
                        viewModelRefreshing = viewModel.loading;
                    }
                    updateRegistration(1, viewModelRefreshing);


                    if (viewModelRefreshing != null) {
                        // read viewModel.refreshing.get()
                        androidDatabindingViewDataBindingSafeUnboxRefreshing = viewModelRefreshing.get();
                    }
            }
            // 0x1c is items (0x4), view model and full, so list changes reach bindItems without
            // rereading the handlers.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.items
                        viewModelItems = viewModel.items;
                    }
                    updateRegistration(2, viewModelItems);
            }
        }
        // Example: loading.get() true gives View.VISIBLE for the add icon; false, or no view
        // model, gives View.GONE.
        if ((dirtyFlags & 0x19L) != 0) {

            this.addIcon.setVisibility(viewModelLoadingViewVisibleViewGone);
        }
        // On a full pass these handlers and the item binder are applied before bindItems, because
        // the blocks run in this order.
        if ((dirtyFlags & 0x18L) != 0) {

            com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters.bindClickHandler(this.recyclerView, viewModelOnClickHandler);
            com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters.bindItemViewBinder(this.recyclerView, viewModelItemViewBinder);
            com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters.bindLongClickHandler(this.recyclerView, viewModelOnLongClickHandler);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters.bindEnableItemChanged(this.recyclerView, androidDatabindingViewDataBindingSafeUnboxRefreshing);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters.bindItems(this.recyclerView, viewModelItems);
        }
    }
}
