/*
 * Binds a wish-list layout, made of a root LinearLayout wrapping a RelativeLayout, to a
 * ShopListVM. It drives an image view's visibility and a recycler view's click handlers, item
 * binder, flag and items. The setter and the observable callbacks OR bits into mDirtyFlags: 0x1
 * for firstFlag, 0x2 for secondFlag, 0x4 for itemList, 0x8 for a new VM and 0x10 for a full
 * refresh. executeBindings takes those bits and updates only the views whose mask they hit. All
 * access to mDirtyFlags holds the instance lock.
 */
package com.selravo.wjz.databinding;

import android.databinding.ViewDataBinding;

import com.selravo.wjz.R;

public class FragmentWishlistLayoutBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views found by id: tool_bar_bottom_line lands in slot 4 and ivAddShopList in slot 5,
        // which the constructor reads as toolBarBottomLine and themeTextView.
        sViewsWithIds.put(R.id.tool_bar_bottom_line, 4);
        sViewsWithIds.put(R.id.ivAddShopList, 5);
    }
    // views
    public final com.selravo.wjz.budget.widget.ThemeTextView themeTextView;
    public final android.widget.ImageView imageView;
    public final com.selravo.wjz.home.widget.CustomNestedRecyclerView recyclerView;
    public final android.view.View rootView;
    public final android.widget.RelativeLayout relativeLayout;
    public final android.view.View toolBarBottomLine;
    public final android.widget.LinearLayout linearLayout;
    // variables
    private com.selravo.wjz.shoplist.vm.ShopListVM shopListVM;
    /**
     * Starts with every bit set; the constructor's invalidateAll then sets it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentWishlistLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Three observation slots serve local field ids 0 to 2; mapBindings gathers 6 views.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.themeTextView = (com.selravo.wjz.budget.widget.ThemeTextView) bindings[5];
        this.imageView = (android.widget.ImageView) bindings[3];
        this.imageView.setTag(null);
        this.recyclerView = (com.selravo.wjz.home.widget.CustomNestedRecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        // Slot 1 is the inner RelativeLayout, so rootView and relativeLayout are the same view,
        // while the outer root in slot 0 is linearLayout.
        this.rootView = (android.view.View) bindings[1];
        this.rootView.setTag(null);
        this.relativeLayout = (android.widget.RelativeLayout) bindings[1];
        this.relativeLayout.setTag(null);
        this.toolBarBottomLine = (android.view.View) bindings[4];
        this.linearLayout = (android.widget.LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        setRootTag(root);
        // Requests the first rebind, so the views get values even without a VM.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside every mask of executeBindings, so assigning it alone schedules
                // a full refresh.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Only variable id 10 is handled; others return false.
            case 10 :
                setShopListVM((com.selravo.wjz.shoplist.vm.ShopListVM) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * A null VM is allowed; the image then becomes GONE and the adapters get null and false.
     */
    public void setShopListVM(com.selravo.wjz.shoplist.vm.ShopListVM ShopListVM) {
        this.shopListVM = ShopListVM;
        synchronized(this) {
            // Bit 0x8 is in every mask, so all VM fields are reread and observation slots move to
            // the new VM's observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are 0 for firstFlag, 1 for secondFlag and 2 for itemList; true means the change
        // marked the binding dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeShopListVMFirstFlag((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeShopListVMSecondFlag((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeShopListVMItemList((android.databinding.ObservableArrayList<com.selravo.wjz.shoplist.data.ItemVM>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShopListVMFirstFlag(android.databinding.ObservableBoolean ShopListVMFirstFlag, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a whole-object change, counts. For example, secondFlag.set(true)
            // sets 0x2, so only mask 0x1a matches and only setFlag runs in the next pass.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeShopListVMSecondFlag(android.databinding.ObservableBoolean ShopListVMSecondFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeShopListVMItemList(android.databinding.ObservableArrayList<com.selravo.wjz.shoplist.data.ItemVM> ShopListVMItemList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x4 reaches only mask 0x1c, which re-registers the list and passes it to
                    // setItems.
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits atomically; changes recorded afterwards wait for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean shopListVMFirstFlag = null;
        boolean shopListVMFirstFlagGet = false;
        com.selravo.wjz.shoplist.vm.ShopListVM shopListVM = this.shopListVM;
        int shopListVMFirstFlagViewVISIBLEViewGONE = 0;
        com.selravo.wjz.budget.adapter.LongClickHandler<com.selravo.wjz.shoplist.data.ItemVM> shopListVMLongClickHandler = null;
        com.selravo.wjz.budget.adapter.ClickHandler<com.selravo.wjz.shoplist.data.ItemVM> shopListVMClickHandler = null;
        boolean shopListVMSecondFlagGet = false;
        com.selravo.wjz.budget.adapter.binder.ItemBinder shopListVMItemBinder = null;
        android.databinding.ObservableBoolean shopListVMSecondFlag = null;
        android.databinding.ObservableArrayList<com.selravo.wjz.shoplist.data.ItemVM> shopListVMItemList = null;

        // No bit set means no VM field is read and no view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is the firstFlag bit plus the VM and refresh bits. For example, firstFlag true
            // gives VISIBLE, and false or a null VM gives GONE.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (shopListVM != null) {
                        // read shopListVM.firstFlag
                        shopListVMFirstFlag = shopListVM.firstFlag;
                    }
                    // Registers even a null value, so slot 0 tracks the current VM's firstFlag.
                    updateRegistration(0, shopListVMFirstFlag);


                    if (shopListVMFirstFlag != null) {
                        // read shopListVM.firstFlag.get()
                        shopListVMFirstFlagGet = shopListVMFirstFlag.get();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(shopListVMFirstFlagGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read shopListVM.firstFlag.get() ? View.VISIBLE : View.GONE
                    shopListVMFirstFlagViewVISIBLEViewGONE = shopListVMFirstFlagGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Handlers and item binder are read without registration, so only a new VM or
            // invalidateAll refreshes them.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (shopListVM != null) {
                        // read shopListVM.longClickHandler
                        shopListVMLongClickHandler = shopListVM.longClickHandler;
                        // read shopListVM.clickHandler
                        shopListVMClickHandler = shopListVM.clickHandler;
                        // read shopListVM.itemBinder
                        shopListVMItemBinder = shopListVM.itemBinder;
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (shopListVM != null) {
                        // read shopListVM.secondFlag
                        shopListVMSecondFlag = shopListVM.secondFlag;
                    }
                    // Slot 1 follows secondFlag, so its changes set bit 0x2.
                    updateRegistration(1, shopListVMSecondFlag);


                    if (shopListVMSecondFlag != null) {
                        // read shopListVM.secondFlag.get()
                        shopListVMSecondFlagGet = shopListVMSecondFlag.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (shopListVM != null) {
                        // read shopListVM.itemList
                        shopListVMItemList = shopListVM.itemList;
                    }
                    // Slot 2 follows the item list, so its changes set bit 0x4.
                    updateRegistration(2, shopListVMItemList);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            this.imageView.setVisibility(shopListVMFirstFlagViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // All three get the values read under mask 0x18, each null when the VM is null.
            com.selravo.wjz.budget.databinding.RecyclerViewBindingAdapters.setClickHandler(this.recyclerView, shopListVMClickHandler);
            com.selravo.wjz.budget.databinding.RecyclerViewBindingAdapters.setItemBinder(this.recyclerView, shopListVMItemBinder);
            com.selravo.wjz.budget.databinding.RecyclerViewBindingAdapters.setLongClickHandler(this.recyclerView, shopListVMLongClickHandler);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // false when the VM or secondFlag is null.
            com.selravo.wjz.budget.databinding.RecyclerViewBindingAdapters.setFlag(this.recyclerView, shopListVMSecondFlagGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.selravo.wjz.budget.databinding.RecyclerViewBindingAdapters.setItems(this.recyclerView, shopListVMItemList);
        }
    }

    public static FragmentWishlistLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root view carries this layout's tag; a null tag fails the same way.
        if (!"layout/fragment_wishlist_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWishlistLayoutBinding(bindingComponent, view);
    }
}
