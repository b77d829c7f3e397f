/*
 * Binds a shop-list layout to a ShopListVM. The constructor collects the views; setShopListVM and
 * the observable callbacks record what changed as bits in mDirtyFlags; executeBindings then pushes
 * only the affected values into the image view and the recycler view. Bits 0x1, 0x2 and 0x4 mark
 * changes to the VM's firstFlag, secondFlag and itemList, 0x8 marks a newly set VM, and 0x10 marks
 * a full refresh. Every mask tested in executeBindings contains 0x8 and 0x10, so a new VM or
 * invalidateAll refreshes all views. Each read or write of mDirtyFlags holds the instance lock, so
 * a change recorded while a rebind takes the bits is not lost.
 */
package com.selravo.wjz.databinding;

import android.databinding.ViewDataBinding;

import com.selravo.wjz.R;

public class FragmentShoplistLayoutBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the array built by mapBindings for views found by id rather than
     * by binding tag; the view with id ivAddShopList lands in slot 3, which the constructor reads
     * as themeTextView.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivAddShopList, 3);
    }
    // views
    public final com.selravo.wjz.budget.widget.ThemeTextView themeTextView;
    public final android.widget.ImageView imageView;
    public final com.selravo.wjz.home.widget.CustomNestedRecyclerView recyclerView;
    public final android.view.View rootView;
    public final android.widget.RelativeLayout relativeLayout;
    // variables
    private com.selravo.wjz.shoplist.vm.ShopListVM shopListVM;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces it with
     * 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentShoplistLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 3 reserves observation slots for local field ids 0, 1 and 2, which
        // updateRegistration and onFieldChange use; mapBindings gathers 4 views into one array.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.themeTextView = (com.selravo.wjz.budget.widget.ThemeTextView) bindings[3];
        this.imageView = (android.widget.ImageView) bindings[2];
        this.imageView.setTag(null);
        this.recyclerView = (com.selravo.wjz.home.widget.CustomNestedRecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.rootView = (android.view.View) bindings[0];
        this.rootView.setTag(null);
        // Slot 0 is the root, so rootView and relativeLayout refer to the same view object.
        this.relativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.relativeLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind, so the views get their values even if no VM is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone falls inside every mask in
                // executeBindings and so stands for all pending work.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is until executeBindings takes and clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 10 is accepted; any other id leaves the binding unchanged and returns
        // false.
        boolean variableSet = true;
        switch(variableId) {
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
     * A null VM is allowed: the image then becomes GONE and the list adapters receive null and
     * false.
     */
    public void setShopListVM(com.selravo.wjz.shoplist.vm.ShopListVM ShopListVM) {
        this.shopListVM = ShopListVM;
        synchronized(this) {
            // Bit 0x8 is in every mask, so the next pass rereads all VM fields and moves each
            // observation slot to the new VM's observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is firstFlag, 1 is secondFlag
        // and 2 is itemList. Returning true marks the binding dirty so a rebind follows; false
        // ignores the event.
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
            // Only field id 0, the whole-object change an ObservableBoolean reports, counts. For
            // example, firstFlag.set(false) sets bit 0x1, so the next pass matches only mask 0x19
            // and hides the image without touching the recycler view.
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
            // Bit 0x4 reaches only the 0x1c block, which re-registers the list and passes it to
            // setItems.
            case 0: {
                synchronized(this) {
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
        // Copies and clears the bits in one locked step; a change recorded after this sets fresh
        // bits and is handled by the following pass.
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

        // 0x1f is the union of all five bits; when none is set, no VM field is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 combines the firstFlag bit with the VM and refresh bits. For example, a VM
            // whose firstFlag is true yields VISIBLE, while a null VM or a false flag yields GONE.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (shopListVM != null) {
                        // read shopListVM.firstFlag
                        shopListVMFirstFlag = shopListVM.firstFlag;
                    }
                    // Called even with null, so slot 0 always follows the firstFlag of the current
                    // VM.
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
            // 0x18 holds only the VM and refresh bits: the handlers and item binder are read
            // without registration, so replacing them on the VM is seen only after setShopListVM
            // or invalidateAll.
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
            // 0x1a adds the secondFlag bit 0x2.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (shopListVM != null) {
                        // read shopListVM.secondFlag
                        shopListVMSecondFlag = shopListVM.secondFlag;
                    }
                    updateRegistration(1, shopListVMSecondFlag);


                    if (shopListVMSecondFlag != null) {
                        // read shopListVM.secondFlag.get()
                        shopListVMSecondFlagGet = shopListVMSecondFlag.get();
                    }
            }
            // 0x1c adds the itemList bit 0x4; registering the list in slot 2 lets later list
            // changes set that bit.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (shopListVM != null) {
                        // read shopListVM.itemList
                        shopListVMItemList = shopListVM.itemList;
                    }
                    updateRegistration(2, shopListVMItemList);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            this.imageView.setVisibility(shopListVMFirstFlagViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // All three use the values read under 0x18, and each is null when there is no VM.
            com.selravo.wjz.budget.databinding.RecyclerViewBindingAdapters.setClickHandler(this.recyclerView, shopListVMClickHandler);
            com.selravo.wjz.budget.databinding.RecyclerViewBindingAdapters.setItemBinder(this.recyclerView, shopListVMItemBinder);
            com.selravo.wjz.budget.databinding.RecyclerViewBindingAdapters.setLongClickHandler(this.recyclerView, shopListVMLongClickHandler);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Passes false when the VM or its secondFlag is null.
            com.selravo.wjz.budget.databinding.RecyclerViewBindingAdapters.setFlag(this.recyclerView, shopListVMSecondFlagGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.selravo.wjz.budget.databinding.RecyclerViewBindingAdapters.setItems(this.recyclerView, shopListVMItemList);
        }
    }

    public static FragmentShoplistLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root view that carries this layout's tag; any other tag, including null,
        // throws before any view is looked up.
        if (!"layout/fragment_shoplist_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentShoplistLayoutBinding(bindingComponent, view);
    }
}
