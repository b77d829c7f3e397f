/*
 * Base binding for a layout that pairs a LinearLayout content container with a bindable
 * ShopListEmptyVM. Subclasses pass in the container found in the inflated view tree and decide how
 * the view model reaches child views.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.selravo.wjz.shoplist.vm.ShopListEmptyVM;

public abstract class ActivityWishListTabBinding extends ViewDataBinding {

	@NonNull
	public final LinearLayout containerLayout;

	@Bindable
	protected ShopListEmptyVM viewModel;

	protected ActivityWishListTabBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
			LinearLayout containerLayout) {
		super(bindingComponent, root, localFieldCount);
		this.containerLayout = containerLayout;
	}
}
