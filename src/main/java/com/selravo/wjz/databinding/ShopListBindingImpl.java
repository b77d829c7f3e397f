/*
 * Concrete binding for the wish list tab layout, which includes a common toolbar binding and a
 * fragment container. It forwards the view model's visibility flag into the toolbar binding
 * whenever the view model is set or everything is invalidated, then runs the toolbar's pending
 * bindings. Dirty bits are 1 for a new view model and 2 for a full refresh, kept in mDirtyFlags
 * under the object lock and taken and cleared by executeBindings.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.vm.ShopListEmptyVM;
import com.selravo.wjz.shoplist.vm.VisibleFlag;

public class ShopListBindingImpl extends ActivityWishListTabBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	private long mDirtyFlags = -1L;

	static {
		// Three binding slots: 0 the root layout, 1 the included toolbar binding, 2 the fragment
		// container found by id.
		sIncludes = new ViewDataBinding.IncludedLayouts(3);
		sIncludes.setIncludes(0, new String[]{"view_common_toolbar"}, new int[]{1},
				new int[]{R.layout.view_common_toolbar});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.ly_fragment, 2);
	}
	@NonNull
	private final LinearLayout rootLayout;

	@Nullable
	private final ShopListAppBarBinding toolbarBinding;

	public ShopListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private ShopListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Zero local observable fields, so nothing inside the view model is observed and only
		// calls to setViewModel trigger updates.
		super(bindingComponent, root, 0
				, (LinearLayout) bindings[2]);
		this.toolbarBinding = (ShopListAppBarBinding) bindings[1];
		setContainedBinding(this.toolbarBinding);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 2 is the full-refresh bit; together with the view-model bit 1 it makes up the mask 3
			// checked in executeBindings.
			mDirtyFlags = 2;
		}
		toolbarBinding.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (toolbarBinding.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Id 1 is the same id passed to notifyPropertyChanged in setViewModel; any other id is
		// reported as not handled.
		if (1 == variableId) {
			setViewModel((ShopListEmptyVM) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(@Nullable ShopListEmptyVM viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			mDirtyFlags |= 1;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		ShopListEmptyVM viewModel = this.viewModel;

		VisibleFlag viewModelShopListVM = null;

		// Either bit means the toolbar needs the current flag; a null view model passes null on to
		// the toolbar.
		if ((dirtyFlags & 3) != 0) {

			if (viewModel != null) {
				viewModelShopListVM = viewModel.visibility;
			}
		}

		if ((dirtyFlags & 3) != 0) {

			this.toolbarBinding.setShopListVM(viewModelShopListVM);
		}
		// Runs the toolbar's own bindings now so its view reflects the flag just set.
		executeBindingsOn(toolbarBinding);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are registered, so every change report is ignored.
		switch (localFieldId) {
			case 0:
				return false;
		}
		return false;
	}
}
