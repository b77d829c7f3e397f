/*
 * Holds typed references to a budget expense list screen and a bindable BudgetExpenseListVM. The
 * views are an included toolbar binding, a SuitLineView chart, two images, a divider, top and
 * bottom layouts, a CircleProgressBar, a RecyclerView, an auto-sizing amount text and title and
 * hint texts. The constructor stores each view in the order passed and links the toolbar binding
 * to this one as a child. No view-model setter is declared at this level.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.budget.chart.SuitLineView;
import com.selravo.wjz.budget.vm.BudgetExpenseListVM;
import com.selravo.wjz.budget.widget.AutoSizeFitTextView;
import com.selravo.wjz.budget.widget.CircleProgressBar;

public abstract class BudgetExpenseListBinding extends ViewDataBinding {

  @Bindable
  protected BudgetExpenseListVM viewModel;
  @NonNull
  public final ShopListAppBarBinding toolbar;
  @NonNull
  public final SuitLineView suitLineView;
  @NonNull
  public final android.widget.ImageView imageViewLeft;
  @NonNull
  public final android.widget.ImageView imageViewRight;
  @NonNull
  public final android.view.View divider;
  @NonNull
  public final android.widget.LinearLayout layoutTop;
  @NonNull
  public final android.widget.LinearLayout layoutBottom;
  @NonNull
  public final com.selravo.wjz.budget.widget.CircleProgressBar progressBar;
  @NonNull
  public final android.support.v7.widget.RecyclerView recyclerView;
  @NonNull
  public final com.selravo.wjz.budget.widget.AutoSizeFitTextView amountText;
  @NonNull
  public final android.widget.TextView titleText;
  @NonNull
  public final android.widget.TextView hintText;

  protected BudgetExpenseListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , ShopListAppBarBinding toolbar
    , SuitLineView suitLineView
    , ImageView imageViewLeft
    , ImageView imageViewRight
    , View divider
    , LinearLayout layoutTop
    , LinearLayout layoutBottom
    , CircleProgressBar progressBar
    , RecyclerView recyclerView
    , AutoSizeFitTextView amountText
    , TextView titleText
    , TextView hintText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    // setContainedBinding marks this binding as the toolbar binding's parent, so the toolbar's
    // rebind requests go through this binding.
    setContainedBinding(this.toolbar);
    this.suitLineView = suitLineView;
    this.imageViewLeft = imageViewLeft;
    this.imageViewRight = imageViewRight;
    this.divider = divider;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.amountText = amountText;
    this.titleText = titleText;
    this.hintText = hintText;
  }
}
