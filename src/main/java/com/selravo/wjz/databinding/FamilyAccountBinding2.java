/*
 * Base binding for the family account screen, exposing the views a layout binding locates: a
 * container, an included top-view binding, an error view, a content layout, a list and two text
 * views. The concrete subclass fills these final fields once in its constructor and implements the
 * two setters that store the presenter and model and schedule a rebind.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.mvp.model.FamilyAccountModel;
import com.selravo.wjz.mvp.presenter.FamilyAccountPresenter;

public abstract class FamilyAccountBinding2 extends ViewDataBinding {

	@NonNull
	public final LinearLayout containerLayout;

	@NonNull
	public final FamilyAccountBinding topView;

	@NonNull
	public final View netErrorView;

	@NonNull
	public final RelativeLayout contentLayout;

	@NonNull
	public final RecyclerView unitList;

	@NonNull
	public final TextView titleView;

	@NonNull
	public final TextView subtitleView;

	/**
	 * The two bindable variables; a concrete binding reads the model when rebinding and the
	 * presenter when a bound view is clicked.
	 */
	@Bindable
	protected FamilyAccountPresenter presenter;
	@Bindable
	protected FamilyAccountModel familyAccountModel;

	protected FamilyAccountBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount,
			LinearLayout containerLayout, FamilyAccountBinding topView, View netErrorView,
			RelativeLayout contentLayout, RecyclerView unitList, TextView titleView,
			TextView subtitleView) {
		super(bindingComponent, root, localFieldCount);
		this.containerLayout = containerLayout;
		this.topView = topView;
		// Registers the included top binding as a child so that its pending bindings are run along
		// with this binding's.
		setContainedBinding(this.topView);
		this.netErrorView = netErrorView;
		this.contentLayout = contentLayout;
		this.unitList = unitList;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}

	public abstract void setFamilyAccountModel(@Nullable FamilyAccountModel familyAccountModel);

	public abstract void setPresenter(@Nullable FamilyAccountPresenter presenter);

}
