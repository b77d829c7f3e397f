/*
 * Abstract binding base that holds eight views: a FrameLayout, an ImageView, a LinearLayout, the
 * NavigationView, a RecyclerView, a TintRelativeLayout, a MyScrollView and a plain View. It also
 * declares two bindable variables, a MainViewModel and a MainViewPresenter. Subclasses locate the
 * views and pass them to the constructor in field order, and their setters assign the variables
 * directly.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selravo.wjz.mvp.model.MainViewModel;
import com.selravo.wjz.mvp.presenter.MainViewPresenter;
import com.selravo.wjz.ui.MyScrollView;
import com.selravo.wjz.ui.tint.TintRelativeLayout;

public abstract class MainDrawerBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final FrameLayout flScan;
    @NonNull
    public final ImageView ivScan;
    @NonNull
    public final LinearLayout llDrawerParent;
    @NonNull
    public final NavigationView navigationView;
    @NonNull
    public final RecyclerView rlvSheets;
    @NonNull
    public final TintRelativeLayout skinLayoutBg;
    @NonNull
    public final MyScrollView slItem;
    @NonNull
    public final View vScanPoint;
    // variables
    @Bindable
    protected MainViewModel viewModel;
    /**
     * Protected so that subclass setters can assign the variables directly.
     */
    @Bindable
    protected MainViewPresenter presenter;

    /**
     * Arguments arrive in the same order as the fields. localFieldCount goes straight to
     * ViewDataBinding, which uses it to size the observable slots that subclasses register into.
     */
    protected MainDrawerBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , FrameLayout flScan
        , ImageView ivScan
        , LinearLayout llDrawerParent
        , NavigationView navigationView
        , RecyclerView rlvSheets
        , TintRelativeLayout skinLayoutBg
        , MyScrollView slItem
        , View vScanPoint
        ) {
        super(bindingComponent, root, localFieldCount);

        this.flScan = flScan;
        this.ivScan = ivScan;
        this.llDrawerParent = llDrawerParent;
        this.navigationView = navigationView;
        this.rlvSheets = rlvSheets;
        this.skinLayoutBg = skinLayoutBg;
        this.slItem = slItem;
        this.vScanPoint = vScanPoint;
    }
}
