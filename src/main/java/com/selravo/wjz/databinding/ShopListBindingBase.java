/*
 * Declares the views of the shop-list detail layout as public final fields and holds the
 * ShopListItemEditVM bound to them. The constructor only stores the views it is handed.
 * ActivityShopListDetailBindingImpl takes them from its mapBindings array, passes them in, and
 * does all reading, observing and writing itself. The protected @Bindable viewModel field is
 * written by that subclass's setViewModel, which announces the change as property id 1.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.shoplist.vm.ShopListItemEditVM;
import com.selravo.wjz.shoplist.weight.NoTouchLinearLayout;
import com.selravo.wjz.ui.MyScrollView;
import com.selravo.wjz.ui.tint.TintLimitEditText;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Abstract because it defines no executeBindings, setVariable, invalidateAll, hasPendingBindings
 * or onFieldChange; a concrete binding must supply them.
 */
public abstract class ShopListBindingBase extends ViewDataBinding {

        /**
         * Taken from slot 10, the view with id appbarlayout_toolbar; appbarLayout below is a
         * different view.
         */
        @NonNull
        public final View toolbar;
        @NonNull
        public final TintLimitEditText nameEdit;
        @NonNull
        public final EditText remarkEdit;
        @NonNull
        public final ImageView alertIcon;
        @NonNull
        public final ImageView boughtTimeIcon;
        @NonNull
        public final RoundedImageView productImage;
        @NonNull
        public final ImageView mustHaveIcon;
        @NonNull
        public final ImageView nameIcon;
        @NonNull
        public final ImageView priceIcon;
        @NonNull
        public final NoTouchLinearLayout nameContainer;
        @NonNull
        public final NoTouchLinearLayout priceContainer;
        @NonNull
        public final NoTouchLinearLayout mustHaveContainer;
        @NonNull
        public final NoTouchLinearLayout nameRow;
        @NonNull
        public final NoTouchLinearLayout priceRow;
        @NonNull
        public final NoTouchLinearLayout productShowRow;
        @NonNull
        public final TextView productShowClick;
        @NonNull
        public final LinearLayout productShowMiddle;
        @NonNull
        public final LinearLayout productShowMm;
        @NonNull
        public final NoTouchLinearLayout productShowMore;
        @NonNull
        public final GridView productShowMoreGrid;
        @NonNull
        public final LinearLayout productShowMoreTop;
        @NonNull
        public final LinearLayout productShowRight;
        @NonNull
        public final RelativeLayout appbarLayout;
        @NonNull
        public final View netErrorView;
        @NonNull
        public final MyScrollView contentScrollView;
        @NonNull
        public final TextView productShopText;
        @NonNull
        public final TextView productNameText;
        @NonNull
        public final TextView productPriceText;
        @NonNull
        public final TextView productVolumeText;
        @NonNull
        public final TextView productCountText;
        @NonNull
        public final TextView productCouponText;
        @NonNull
        public final TextView productDiscountText;
        @NonNull
        public final TextView productMoreClickText;
        @NonNull
        public final TextView productMoreTitleText;
        @NonNull
        public final TextView productUrlText;
        @NonNull
        public final TextView productTextUnused1;
        @NonNull
        public final TextView productTextUnused2;
        @NonNull
        public final TextView productTextUnused3;
        @NonNull
        public final View productSpliter;
        // variables
        @Bindable
        protected ShopListItemEditVM viewModel;
    /**
     * Each argument is stored as passed, in declaration order. Callers must keep that exact order,
     * because many parameters share a type and a swap would still compile.
     */
    protected ShopListBindingBase(final android.databinding.DataBindingComponent bindingComponent, final View root, final int localFieldCount
        , final View toolbar
        , final TintLimitEditText nameEdit
        , final EditText remarkEdit
        , final ImageView alertIcon
        , final ImageView boughtTimeIcon
        , final RoundedImageView productImage
        , final ImageView mustHaveIcon
        , final ImageView nameIcon
        , final ImageView priceIcon
        , final NoTouchLinearLayout nameContainer
        , final NoTouchLinearLayout priceContainer
        , final NoTouchLinearLayout mustHaveContainer
        , final NoTouchLinearLayout nameRow
        , final NoTouchLinearLayout priceRow
        , final NoTouchLinearLayout productShowRow
        , final TextView productShowClick
        , final LinearLayout productShowMiddle
        , final LinearLayout productShowMm
        , final NoTouchLinearLayout productShowMore
        , final GridView productShowMoreGrid
        , final LinearLayout productShowMoreTop
        , final LinearLayout productShowRight
        , final RelativeLayout appbarLayout
        , final View netErrorView
        , final MyScrollView contentScrollView
        , final TextView productShopText
        , final TextView productNameText
        , final TextView productPriceText
        , final TextView productVolumeText
        , final TextView productCountText
        , final TextView productCouponText
        , final TextView productDiscountText
        , final TextView productMoreClickText
        , final TextView productMoreTitleText
        , final TextView productUrlText
        , final TextView productTextUnused1
        , final TextView productTextUnused2
        , final TextView productTextUnused3
        , final View productSpliter
        ) {
        // localFieldCount is the number of observed slots the subclass uses.
        // ActivityShopListDetailBindingImpl passes 6, one for each case in its
        // a(localFieldId, object, fieldId).
        super(bindingComponent, root, localFieldCount);
            this.toolbar = toolbar;
            this.nameEdit = nameEdit;
            this.remarkEdit = remarkEdit;
            this.alertIcon = alertIcon;
            this.boughtTimeIcon = boughtTimeIcon;
            this.productImage = productImage;
            this.mustHaveIcon = mustHaveIcon;
            this.nameIcon = nameIcon;
            this.priceIcon = priceIcon;
            this.nameContainer = nameContainer;
            this.priceContainer = priceContainer;
            this.mustHaveContainer = mustHaveContainer;
            this.nameRow = nameRow;
            this.priceRow = priceRow;
            this.productShowRow = productShowRow;
            this.productShowClick = productShowClick;
            this.productShowMiddle = productShowMiddle;
            this.productShowMm = productShowMm;
            this.productShowMore = productShowMore;
            this.productShowMoreGrid = productShowMoreGrid;
            this.productShowMoreTop = productShowMoreTop;
            this.productShowRight = productShowRight;
            this.appbarLayout = appbarLayout;
            this.netErrorView = netErrorView;
            this.contentScrollView = contentScrollView;
            this.productShopText = productShopText;
            this.productNameText = productNameText;
            this.productPriceText = productPriceText;
            this.productVolumeText = productVolumeText;
            this.productCountText = productCountText;
            this.productCouponText = productCouponText;
            this.productDiscountText = productDiscountText;
            this.productMoreClickText = productMoreClickText;
            this.productMoreTitleText = productMoreTitleText;
            this.productUrlText = productUrlText;
            this.productTextUnused1 = productTextUnused1;
            this.productTextUnused2 = productTextUnused2;
            this.productTextUnused3 = productTextUnused3;
            this.productSpliter = productSpliter;
    }
}
