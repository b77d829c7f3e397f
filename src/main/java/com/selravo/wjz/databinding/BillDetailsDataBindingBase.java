/*
 * Data binding base for the bill details screen. It holds one final reference per view with an id
 * in the layout, each set once by the constructor, plus three nullable variables: the model, the
 * presenter and the category budget view model. The concrete binding implements the three setters,
 * and the getters here only read back the stored fields. Screen code reaches the views through
 * these fields instead of looking them up.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selravo.wjz.budget.vm.CatelogBudgetVM;
import com.selravo.wjz.mvp.model.BillDetailsActivityModel;
import com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter;
import com.selravo.wjz.ui.MyScrollView;
import com.selravo.wjz.ui.tint.TintEditText;
import com.selravo.wjz.ui.view.AutoTextSizeEditTextLayout;
import com.selravo.wjz.ui.view.CirclePageIndicator;

/**
 * Binding of the bill details screen: amount, category pager, date, member, pay channel, place, photos, remark and the budget of the category.
 */
public abstract class BillDetailsDataBindingBase extends ViewDataBinding {
    /**
     * Each view field is final and marked non-null, assigned in the constructor and never changed
     * for the life of the binding.
     */
    @NonNull
    public final LinearLayout amountLayout;

    @NonNull
    public final AutoTextSizeEditTextLayout amountText;

    /**
     * Typed as a plain View, so code must cast it to use anything more specific.
     */
    @NonNull
    public final View appbarlayoutToolbar;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RelativeLayout baoxiaoLayout;

    @NonNull
    public final RelativeLayout budgetLayout;

    @NonNull
    public final TextView catelogText;

    @NonNull
    public final CirclePageIndicator cpiIndicate;

    @NonNull
    public final TextView currencySymbolText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView deleteButton;

    @NonNull
    public final TextView editButton;

    @NonNull
    public final AppCompatImageView ivPhotoLogo;

    @NonNull
    public final ImageView ivPoi;

    @NonNull
    public final AppCompatImageView ivSource;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llCash;

    @NonNull
    public final TextView memberText;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final RelativeLayout nameLayout;

    /**
     * noteEdit and remarkEdit are both TintEditText with separate fields, so code must pick the
     * right one by name.
     */
    @NonNull
    public final TintEditText noteEdit;

    @NonNull
    public final RelativeLayout payChannelLayout;

    @NonNull
    public final TextView payChannelNameText;

    @NonNull
    public final LinearLayout photoLayout;

    @NonNull
    public final AppCompatImageView poiIcon;

    @NonNull
    public final TextView poiText;

    @NonNull
    public final RelativeLayout reimburseLayout;

    @NonNull
    public final TintEditText remarkEdit;

    @NonNull
    public final RelativeLayout rlCurrencySetting;

    @NonNull
    public final RecyclerView rvPhotoSelect;

    @NonNull
    public final TextView saveButton;

    @NonNull
    public final TextView sheetCashText;

    @NonNull
    public final TextView sheetSymbolText;

    @NonNull
    public final MyScrollView slvContent;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView tvPhoto;

    @NonNull
    public final TextView tvSetRemind;

    /**
     * vLine, vLine2 and vLine3 are typed as plain View, so only View methods are available without
     * a cast.
     */
    @NonNull
    public final View vLine;

    @NonNull
    public final View vLine2;

    @NonNull
    public final View vLine3;

    @NonNull
    public final ViewPager vpCatelog;

    /**
     * Null until a model is stored; getModel returns whatever was last stored here.
     */
    @Nullable
    protected BillDetailsActivityModel mModel;

    /**
     * Null until a presenter is stored through setPresenter.
     */
    @Nullable
    protected BillDetailsBasePresenter mPresenter;

    /**
     * Category budget view model, null until setViewModel stores one.
     */
    @Nullable
    protected CatelogBudgetVM mViewModel;

    /**
     * The parameter order differs from the field order. Each argument is assigned by name, so
     * callers must pass the views in the parameter order shown here.
     */
    protected BillDetailsDataBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, View appbarlayoutToolbar, CirclePageIndicator cpiIndicate, AutoTextSizeEditTextLayout amountText, TintEditText noteEdit, TintEditText remarkEdit, ImageView backButton, ImageView moreButton, AppCompatImageView ivPhotoLogo, AppCompatImageView poiIcon, ImageView ivPoi, AppCompatImageView ivSource, LinearLayout llBottom, LinearLayout llCash, LinearLayout amountLayout, RelativeLayout nameLayout, LinearLayout photoLayout, RelativeLayout reimburseLayout, RelativeLayout rlCurrencySetting, RelativeLayout budgetLayout, RelativeLayout baoxiaoLayout, RelativeLayout payChannelLayout, RecyclerView rvPhotoSelect, MyScrollView slvContent, TextView catelogText, TextView currencySymbolText, TextView sheetSymbolText, TextView dateText, TextView sheetCashText, TextView poiText, TextView editButton, TextView tvPhoto, TextView payChannelNameText, TextView timeText, TextView deleteButton, TextView saveButton, TextView tvSetRemind, TextView memberText, View vLine, View vLine2, View vLine3, ViewPager vpCatelog) {
        // localFieldCount tells ViewDataBinding how many observable local fields the binding
        // tracks.
        super(bindingComponent, root, localFieldCount);
        this.appbarlayoutToolbar = appbarlayoutToolbar;
        this.cpiIndicate = cpiIndicate;
        this.amountText = amountText;
        this.noteEdit = noteEdit;
        this.remarkEdit = remarkEdit;
        this.backButton = backButton;
        this.moreButton = moreButton;
        this.ivPhotoLogo = ivPhotoLogo;
        this.poiIcon = poiIcon;
        this.ivPoi = ivPoi;
        this.ivSource = ivSource;
        this.llBottom = llBottom;
        this.llCash = llCash;
        this.amountLayout = amountLayout;
        this.nameLayout = nameLayout;
        this.photoLayout = photoLayout;
        this.reimburseLayout = reimburseLayout;
        this.rlCurrencySetting = rlCurrencySetting;
        this.budgetLayout = budgetLayout;
        this.baoxiaoLayout = baoxiaoLayout;
        this.payChannelLayout = payChannelLayout;
        this.rvPhotoSelect = rvPhotoSelect;
        this.slvContent = slvContent;
        this.catelogText = catelogText;
        this.currencySymbolText = currencySymbolText;
        this.sheetSymbolText = sheetSymbolText;
        this.dateText = dateText;
        this.sheetCashText = sheetCashText;
        this.poiText = poiText;
        this.editButton = editButton;
        this.tvPhoto = tvPhoto;
        this.payChannelNameText = payChannelNameText;
        this.timeText = timeText;
        this.deleteButton = deleteButton;
        this.saveButton = saveButton;
        this.tvSetRemind = tvSetRemind;
        this.memberText = memberText;
        this.vLine = vLine;
        this.vLine2 = vLine2;
        this.vLine3 = vLine3;
        // Views are stored exactly as passed, with no checks.
        this.vpCatelog = vpCatelog;
    }

    /**
     * Abstract; the concrete binding decides how a new model is stored and applied to the views.
     */
    public abstract void setModel(@Nullable BillDetailsActivityModel mModel);

    /**
     * Returns the stored field, which is null before a model is set.
     */
    @Nullable
    public BillDetailsActivityModel getModel() {
        return mModel;
    }

    /**
     * Abstract, like setModel; the concrete binding stores the presenter.
     */
    public abstract void setPresenter(@Nullable BillDetailsBasePresenter mPresenter);

    @Nullable
    public BillDetailsBasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Abstract; the concrete binding stores the category budget view model.
     */
    public abstract void setViewModel(@Nullable CatelogBudgetVM mViewModel);

    /**
     * Returns the stored view model, which is null until one is set.
     */
    @Nullable
    public CatelogBudgetVM getViewModel() {
        return mViewModel;
    }
}
