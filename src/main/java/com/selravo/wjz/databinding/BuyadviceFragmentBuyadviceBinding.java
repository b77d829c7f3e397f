/*
 * Binds the buy-advice fragment's RecyclerView to a BuyAdviceVM through the static methods of
 * RecyclerViewBindingAdapters. Those methods set the item binder and click handler, whether item
 * changes are enabled, and the data list. The view model itself is not observed: only its
 * enable_item_changed flag (slot 0) and dataList (slot 1) get listeners. Their changes, a new view
 * model or invalidateAll each set one bit in mDirtyFlags. executeBindings then calls only the
 * adapter methods whose inputs those bits cover, so a list change does not reset the binder or the
 * handler.
 */
package com.selravo.wjz.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.selravo.wjz.R;

public class BuyadviceFragmentBuyadviceBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The refresh layout (index 3) and the top image (index 4) are found by id; they keep
        // their tags and have no binding expressions.
        sViewsWithIds.put(R.id.buy_refresh, 3);
        sViewsWithIds.put(R.id.iv_top, 4);
    }
    private final android.widget.FrameLayout frameContainer;
    public final com.selravo.buyadvice.widget.recyclerview.ObservableFooterRecyclerView recyclerView;
    public final com.selravo.wjz.ui.swipeviewlayout.ObtuseSwipRefreshLayout refreshLayout;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.ImageView topImageView;
    public final View rootView;
    public final View frameOverlay;
    private com.selravo.buyadvice.data.viewmodel.BuyAdviceVM mViewModel;
    // bit set of bindings that still have to be evaluated
    private long mDirtyFlags = -1L;

    public BuyadviceFragmentBuyadviceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two local observable slots: 0 for enable_item_changed, 1 for dataList.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // frameOverlay holds the same view as frameContainer (bindings[1]), and rootView the same
        // as contentLayout (bindings[0]), each under a plain View type.
        this.frameContainer = (android.widget.FrameLayout) bindings[1];
        this.frameContainer.setTag(null);
        this.recyclerView = (com.selravo.buyadvice.widget.recyclerview.ObservableFooterRecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.refreshLayout = (com.selravo.wjz.ui.swipeviewlayout.ObtuseSwipRefreshLayout) bindings[3];
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.topImageView = (android.widget.ImageView) bindings[4];
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        this.frameOverlay = (View) bindings[1];
        this.frameOverlay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone passes every mask in executeBindings (0xf, 0xd, 0xc, 0xe), so all
                // four adapter methods run.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 10 is the only id handled, for the view model; other ids return false, and an object of
        // another type fails the cast.
        switch (variableId) {
                case 10 :
                    setViewModel((com.selravo.buyadvice.data.viewmodel.BuyAdviceVM) variable);
                    break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(com.selravo.buyadvice.data.viewmodel.BuyAdviceVM ViewModel) {
        // No listener is registered on the view model, so replacing it rebinds through bit 0x4,
        // but its plain fields are reread only then.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings; for either slot only
        // fieldId 0 sets a bit, and other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnableItem((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelDataList((android.databinding.ObservableArrayList<com.selravo.buyadvice.data.viewmodel.BaseItemVM>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnableItem(android.databinding.ObservableBoolean ViewModelEnableItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x1 is only in the 0xd group, so only setItemChangedEnabled runs again.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDataList(android.databinding.ObservableArrayList<com.selravo.buyadvice.data.viewmodel.BaseItemVM> ViewModelDataList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x2 is only in the 0xe group. Example: flags 0x2 give 0x2 & 0xd = 0, 0x2
                    // & 0xc = 0 and 0x2 & 0xe = 0x2, so only setDataList runs.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are swapped out under the lock, so a change during this pass schedules a new
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravo.wjz.basicres.view.recyclerview.ItemBinder viewModelItemBinder = null;
        android.databinding.ObservableArrayList<com.selravo.buyadvice.data.viewmodel.BaseItemVM> viewModelDataList = null;
        com.selravo.buyadvice.data.viewmodel.BuyAdviceVM viewModel = mViewModel;
        android.databinding.ObservableBoolean viewModelEnableItem = null;
        boolean viewModelEnableItemGet = false;
        com.selravo.wjz.basicres.view.recyclerview.ClickHandler<com.selravo.buyadvice.data.viewmodel.BaseItemVM> viewModelItemClickHandler = null;

        // 0xf covers every input; each group below tests its own subset.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is full rebind 0x8, view model 0x4 and enable flag 0x1.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enable_item_changed
                        viewModelEnableItem = viewModel.enable_item_changed;
                    }
                    // Keeps slot 0's listener on the current flag, or removes it when there is
                    // none; a null view model or field leaves the value false.
                    updateRegistration(0, viewModelEnableItem);


                    if (viewModelEnableItem != null) {
                        // read viewModel.enable_item_changed.get()
                        viewModelEnableItemGet = viewModelEnableItem.get();
                    }
            }
            // 0xc is 0x8 plus 0x4. itemBinder and itemClickHandler are plain fields, so they are
            // reread only when the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemBinder
                        viewModelItemBinder = viewModel.itemBinder;
                        // read viewModel.itemClickHandler
                        viewModelItemClickHandler = viewModel.itemClickHandler;
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dataList
                        viewModelDataList = viewModel.dataList;
                    }
                    // Slot 1's listener follows the current list; with no view model or list, null
                    // is passed on to setDataList.
                    updateRegistration(1, viewModelDataList);
            }
        }
        // On a pass that reaches them, the handler and binder are applied before the
        // changed-enabled flag and the list.
        if ((dirtyFlags & 0xcL) != 0) {

            com.selravo.buyadvice.databinding.recylerview.RecyclerViewBindingAdapters.setItemClickHandler(this.recyclerView, viewModelItemClickHandler);
            com.selravo.buyadvice.databinding.recylerview.RecyclerViewBindingAdapters.setItemBinder(this.recyclerView, viewModelItemBinder);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.selravo.buyadvice.databinding.recylerview.RecyclerViewBindingAdapters.setItemChangedEnabled(this.recyclerView, viewModelEnableItemGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.selravo.buyadvice.databinding.recylerview.RecyclerViewBindingAdapters.setDataList(this.recyclerView, viewModelDataList);
        }
    }
    public static BuyadviceFragmentBuyadviceBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/buyadvice_fragment_buyadvice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyadviceFragmentBuyadviceBinding(bindingComponent, view);
    }
}
