/*
 * Keeps the shop-list detail layout in step with a ShopListItemEditVM. Six observable fields of
 * the view model are watched in numbered slots 0 to 5. Each change sets one bit in dirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits, rereads and re-registers
 * only the fields whose bits are set, and writes text or visibility to the matching views. Two
 * inverse listeners carry typing the other way: nameEdit text goes into viewModel.name and
 * remarkEdit text into viewModel.price. Until a view model is set through setViewModel or
 * setVariable id 1, bound texts receive null and boughtFlag counts as false.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.vm.ShopListItemEditVM;
import com.selravo.wjz.shoplist.weight.NoTouchLinearLayout;
import com.selravo.wjz.ui.MyScrollView;
import com.selravo.wjz.ui.tint.TintLimitEditText;
import com.makeramen.roundedimageview.RoundedImageView;

public class ActivityShopListDetailBindingImpl extends ShopListBindingBase  {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 10 to 40 of the array mapBindings fills; slots 0 to 9 are found by
     * their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each slot number here must match the index cast in the private constructor; for example
        // R.id.iv_alert goes to slot 17, which is passed on as alertIcon.
        sViewsWithIds.put(R.id.appbarlayout_toolbar, 10);
        sViewsWithIds.put(R.id.rlNetError, 11);
        sViewsWithIds.put(R.id.slv_content, 12);
        sViewsWithIds.put(R.id.ll_name, 13);
        sViewsWithIds.put(R.id.iv_name, 14);
        sViewsWithIds.put(R.id.ll_price, 15);
        sViewsWithIds.put(R.id.iv_price, 16);
        sViewsWithIds.put(R.id.iv_alert, 17);
        sViewsWithIds.put(R.id.iv_bought_time, 18);
        sViewsWithIds.put(R.id.ll_must_have, 19);
        sViewsWithIds.put(R.id.iv_must_have, 20);
        sViewsWithIds.put(R.id.v_product_spliter, 21);
        sViewsWithIds.put(R.id.ll_product_show, 22);
        sViewsWithIds.put(R.id.tv_product_show_url, 23);
        sViewsWithIds.put(R.id.iv_img_product, 24);
        sViewsWithIds.put(R.id.ll_product_show_middle, 25);
        sViewsWithIds.put(R.id.tv_product_show_name, 26);
        sViewsWithIds.put(R.id.ll_product_show_mm, 27);
        sViewsWithIds.put(R.id.tv_product_show_shop, 28);
        sViewsWithIds.put(R.id.tv_product_show_price, 29);
        sViewsWithIds.put(R.id.tv_product_show_volume, 30);
        sViewsWithIds.put(R.id.tv_product_show_count, 31);
        sViewsWithIds.put(R.id.tv_product_show_coupon, 32);
        sViewsWithIds.put(R.id.tv_product_show_discount, 33);
        sViewsWithIds.put(R.id.ll_product_show_right, 34);
        sViewsWithIds.put(R.id.ll_product_show_click, 35);
        sViewsWithIds.put(R.id.ll_product_show_more, 36);
        sViewsWithIds.put(R.id.ll_product_show_more_top, 37);
        sViewsWithIds.put(R.id.tv_product_show_more_title, 38);
        sViewsWithIds.put(R.id.tv_product_show_more_click, 39);
        sViewsWithIds.put(R.id.ll_product_show_more_grid, 40);
    }
    /**
     * Held only in this class, from objs[3]; executeBindings gives it the same visibility as
     * nameContainer.
     */
    @NonNull
    private final View topDivider;
    /**
     * From objs[6]; executeBindings gives it the same visibility as priceContainer.
     */
    @NonNull
    private final View bottomDivider;

    // Inverse Binding Event Handlers

    private android.databinding.InverseBindingListener nameWatcher = new android.databinding.InverseBindingListener() {
        // Inverse half of the two-way binding on nameEdit: after a text change it copies the
        // edit's current text into viewModel.name, and does nothing if the view model or its name
        // field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.name.get()
            String nameEditText = android.databinding.adapters.TextViewBindingAdapter.getTextString(nameEdit);
            // viewModel
            ShopListItemEditVM viewModel = ActivityShopListDetailBindingImpl.this.viewModel;
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.name
            android.databinding.ObservableField<String> viewModelName = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelName = viewModel.name;

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {




                    // Setting name makes that field notify slot 3, which sets 0x8 and reruns the
                    // nameEdit setText block; TextViewBindingAdapter.setText leaves the view alone
                    // when the text already matches, so the round trip stops there.
                    viewModelName.set(((String) (nameEditText)));
                }
            }
        }
    };
    /**
     * Same pattern for remarkEdit, but the text is stored into viewModel.price; executeBindings
     * writes price back into remarkEdit under mask 0xc4, so the two form one two-way pair.
     */
    private android.databinding.InverseBindingListener remarkWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.price.get()
            String remarkEditText = android.databinding.adapters.TextViewBindingAdapter.getTextString(remarkEdit);
            // viewModel
            ShopListItemEditVM viewModel = ActivityShopListDetailBindingImpl.this.viewModel;
            // viewModel.price != null
            boolean viewModelPriceJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.price
            android.databinding.ObservableField<String> viewModelPrice = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPrice = viewModel.price;

                viewModelPriceJavaLangObjectNull = (viewModelPrice) != (null);
                if (viewModelPriceJavaLangObjectNull) {




                    viewModelPrice.set(((String) (remarkEditText)));
                }
            }
        }
    };
    /**
     * Pending work as bits: 0x1 to 0x20 mark slots 0 to 5 (mustHaveText, boughtTime, price, name,
     * boughtFlag, alertTime), 0x40 a new view model, 0x80 a full rebind. It starts at -1 with all
     * bits set until the constructor's invalidateAll narrows it to 0x80.
     */
    private long dirtyFlags = -1;

    /**
     * mapBindings walks the inflated tree once and returns a 41-slot array holding both the tagged
     * views and those listed in sViewsWithIds.
     */
    public ActivityShopListDetailBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 41, sIncludes, sViewsWithIds));
    }

    private ActivityShopListDetailBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] objs) {
        // The casts must line up with the layout: objs[0] is the RelativeLayout passed as
        // appbarLayout, objs[1] the name edit box and objs[2] the remark edit box. Many arguments
        // share a type, so a swapped index would still compile.
        super(bindingComponent, view, 6
                , (View) objs[10]
                , (TintLimitEditText) objs[1]
                , (EditText) objs[2]
                , (ImageView) objs[17]
                , (ImageView) objs[18]
                , (RoundedImageView) objs[24]
                , (ImageView) objs[20]
                , (ImageView) objs[14]
                , (ImageView) objs[16]
                , (NoTouchLinearLayout) objs[4]
                , (NoTouchLinearLayout) objs[7]
                , (NoTouchLinearLayout) objs[19]
                , (NoTouchLinearLayout) objs[13]
                , (NoTouchLinearLayout) objs[15]
                , (NoTouchLinearLayout) objs[22]
                , (TextView) objs[35]
                , (LinearLayout) objs[25]
                , (LinearLayout) objs[27]
                , (NoTouchLinearLayout) objs[36]
                , (GridView) objs[40]
                , (LinearLayout) objs[37]
                , (LinearLayout) objs[34]
                , (RelativeLayout) objs[0]
                , (View) objs[11]
                , (MyScrollView) objs[12]
                , (TextView) objs[5]
                , (TextView) objs[8]
                , (TextView) objs[9]
                , (TextView) objs[31]
                , (TextView) objs[32]
                , (TextView) objs[33]
                , (TextView) objs[39]
                , (TextView) objs[38]
                , (TextView) objs[26]
                , (TextView) objs[29]
                , (TextView) objs[28]
                , (TextView) objs[23]
                , (TextView) objs[30]
                , (View) objs[21]
        );
        // Clears the binding markers that mapBindings read from the tagged views.
        this.nameEdit.setTag(null);
        this.remarkEdit.setTag(null);
        this.nameContainer.setTag(null);
        this.priceContainer.setTag(null);
        this.topDivider = (View) objs[3];
        this.topDivider.setTag(null);
        this.bottomDivider = (View) objs[6];
        this.bottomDivider.setTag(null);
        this.appbarLayout.setTag(null);
        this.productShopText.setTag(null);
        this.productNameText.setTag(null);
        this.productPriceText.setTag(null);
        // Ties the root view to this binding so the binding can be looked up from the view later.
        setRootTag(view);
        // Requests the first pass with only 0x80 set, which refreshes every bound view and
        // attaches both text watchers.
        invalidateAll();
    }


    /**
     * Replaces the flags with 0x80 rather than ORing them in. Every mask tested in executeBindings
     * includes 0x80, so the next pass refreshes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any bit is set, including the initial -1; executeBindings resets
     * the field to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted, as the view model. Any other id leaves the binding untouched
     * and returns false. An object of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ShopListItemEditVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * Bit 0x40 is part of every read mask, so the next pass rereads all six fields and moves each
     * slot's registration to the new model's fields. The view model object itself is never
     * observed, only its fields.
     */
    public void setViewModel(@Nullable final ShopListItemEditVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        // Tells property listeners on this binding that property 1, the view model, changed; the
        // views are updated later in executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Called when an observable registered in slot localFieldId fires. The slot numbers come from
     * updateRegistration in executeBindings: 0 mustHaveText, 1 boughtTime, 2 price, 3 name, 4
     * boughtFlag, 5 alertTime. Returning true makes the library schedule a rebind; unknown slots
     * return false.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeRemarkText((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeVolumeText((android.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeNameText((android.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeVisibleFlag((android.databinding.ObservableField<Boolean>) object, fieldId);
            case 5 :
                return onChangePriceText((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField reports its own value change with field id 0, so only that id sets the bit.
     * Slot 0 holds viewModel.mustHaveText, so bit 0x1 reruns the productPriceText block.
     */
    private boolean onChangeTitleText(android.databinding.ObservableField<String> TitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds viewModel.boughtTime; bit 0x2 reruns the productNameText block.
     */
    private boolean onChangeRemarkText(android.databinding.ObservableField<String> RemarkText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds viewModel.price; bit 0x4 reruns the remarkEdit text block.
     */
    private boolean onChangeVolumeText(android.databinding.ObservableField<String> VolumeText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds viewModel.name; bit 0x8 reruns the nameEdit text block.
     */
    private boolean onChangeNameText(android.databinding.ObservableField<String> NameText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds viewModel.boughtFlag; bit 0x10 reruns the four visibility updates.
     */
    private boolean onChangeVisibleFlag(android.databinding.ObservableField<Boolean> VisibleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds viewModel.alertTime; bit 0x20 reruns the productShopText block.
     */
    private boolean onChangePriceText(android.databinding.ObservableField<String> PriceText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives mid-pass sets
        // fresh bits and causes another pass, rather than being wiped unseen.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String viewModelMustHaveTextGet = null;
        // Locals keep their defaults when their block is skipped. Each write below uses the same
        // mask as its read block, so a default is never written to a view.
        java.lang.String viewModelBoughtTimeGet = null;
        java.lang.String viewModelPriceGet = null;
        java.lang.String viewModelNameGet = null;
        java.lang.Boolean viewModelBoughtFlagGet = null;
        java.lang.String viewModelAlertTimeGet = null;
        int viewModelBoughtFlagPriceContainerAndroidViewViewVISIBLEViewGONE = 0;
        int viewModelBoughtFlagNameContainerAndroidViewViewGONEViewVISIBLE = 0;

        // Read once so the whole pass uses one view model even if setViewModel runs meanwhile.
        com.selravo.wjz.shoplist.vm.ShopListItemEditVM viewModel = this.viewModel;


        // 0xff covers all eight bits, so every read is skipped when nothing is dirty.
        if ((dirtyFlags & 0xffL) != 0) {
            // Mask 0xc1 means a full rebind, a new view model or a slot 0 change. For example,
            // setViewModel sets 0x40, 0x40 & 0xc1 is nonzero, and mustHaveText is reread.
            if ((dirtyFlags & 0xc1L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelMustHaveText = null;

                if (viewModel != null) {
                    // read viewModel.mustHaveText
                    viewModelMustHaveText = viewModel.mustHaveText;
                }

                // Registering even when the field is null moves slot 0 off whatever it watched
                // before, so an old view model's field stops triggering this binding.
                updateRegistration(0, viewModelMustHaveText);
                if (viewModelMustHaveText != null) {
                    // read viewModel.mustHaveText.get()
                    viewModelMustHaveTextGet = viewModelMustHaveText.get();
                }
            }
            // boughtTime is watched in slot 1 and shown in productNameText.
            if ((dirtyFlags & 0xc2L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelBoughtTime = null;

                if (viewModel != null) {
                    // read viewModel.boughtTime
                    viewModelBoughtTime = viewModel.boughtTime;
                }

                updateRegistration(1, viewModelBoughtTime);
                if (viewModelBoughtTime != null) {
                    // read viewModel.boughtTime.get()
                    viewModelBoughtTimeGet = viewModelBoughtTime.get();
                }
            }
            // price is watched in slot 2 and shown in remarkEdit.
            if ((dirtyFlags & 0xc4L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelPrice = null;

                if (viewModel != null) {
                    // read viewModel.price
                    viewModelPrice = viewModel.price;
                }

                updateRegistration(2, viewModelPrice);
                if (viewModelPrice != null) {
                    // read viewModel.price.get()
                    viewModelPriceGet = viewModelPrice.get();
                }
            }
            // name is watched in slot 3 and shown in nameEdit.
            if ((dirtyFlags & 0xc8L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelName = null;

                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.name;
                }

                updateRegistration(3, viewModelName);
                if (viewModelName != null) {
                    // read viewModel.name.get()
                    viewModelNameGet = viewModelName.get();
                }
            }
            // boughtFlag is watched in slot 4. A null view model, field or value unboxes to false.
            if ((dirtyFlags & 0xd0L) != 0) {
                    android.databinding.ObservableField<java.lang.Boolean> viewModelBoughtFlag = null;
                    boolean viewModelBoughtFlagPriceContainerAndroidViewViewVISIBLE = false;

                if (viewModel != null) {
                    // read viewModel.boughtFlag
                    viewModelBoughtFlag = viewModel.boughtFlag;
                }

                updateRegistration(4, viewModelBoughtFlag);
                if (viewModelBoughtFlag != null) {
                    // read viewModel.boughtFlag.get()
                    viewModelBoughtFlagGet = viewModelBoughtFlag.get();
                }


                // null-safe unboxing of the flag
                viewModelBoughtFlagPriceContainerAndroidViewViewVISIBLE = ViewDataBinding.safeUnbox(viewModelBoughtFlagGet);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelBoughtFlagPriceContainerAndroidViewViewVISIBLE) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.boughtFlag.get() ? View.VISIBLE : View.GONE
                    viewModelBoughtFlagPriceContainerAndroidViewViewVISIBLEViewGONE = ((viewModelBoughtFlagPriceContainerAndroidViewViewVISIBLE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.boughtFlag.get() ? View.GONE : View.VISIBLE
                    viewModelBoughtFlagNameContainerAndroidViewViewGONEViewVISIBLE = ((viewModelBoughtFlagPriceContainerAndroidViewViewVISIBLE) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // alertTime is watched in slot 5 and shown in productShopText.
            if ((dirtyFlags & 0xe0L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelAlertTime = null;

                if (viewModel != null) {
                    // read viewModel.alertTime
                    viewModelAlertTime = viewModel.alertTime;
                }

                updateRegistration(5, viewModelAlertTime);
                if (viewModelAlertTime != null) {
                    // read viewModel.alertTime.get()
                    viewModelAlertTimeGet = viewModelAlertTime.get();
                }
            }
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameEdit, viewModelNameGet);
        }
        // The watchers are attached only on a full rebind, not on field or view-model changes.
        if ((dirtyFlags & 0x80L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.remarkEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, remarkWatcher);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.remarkEdit, viewModelPriceGet);
        }
        // Example: boughtFlag true gives nameContainer GONE, priceContainer VISIBLE, topDivider
        // GONE and bottomDivider VISIBLE; false or null gives the reverse. So exactly one of the
        // two container and divider pairs is visible.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.nameContainer.setVisibility(viewModelBoughtFlagNameContainerAndroidViewViewGONEViewVISIBLE);
            this.priceContainer.setVisibility(viewModelBoughtFlagPriceContainerAndroidViewViewVISIBLEViewGONE);
            this.topDivider.setVisibility(viewModelBoughtFlagNameContainerAndroidViewViewGONEViewVISIBLE);
            this.bottomDivider.setVisibility(viewModelBoughtFlagPriceContainerAndroidViewViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.productShopText, viewModelAlertTimeGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.productNameText, viewModelBoughtTimeGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Unlike the adapter calls above, plain setText rewrites the text on every pass that
            // hits mask 0xc1, even when it is unchanged.
            this.productPriceText.setText(viewModelMustHaveTextGet);
        }
    }
}
