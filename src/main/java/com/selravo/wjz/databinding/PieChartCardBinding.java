/*
 * Gives typed access to a pie-chart card's views and holds the ExpenseCatelogCardHolder a subclass
 * binds them from. The views are a chart layout, a RecyclerView, title and content containers, two
 * icons, two dividers, a title text and an overlay layout. Every field is final and assigned once
 * in the constructor.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.home.card.product.ExpenseCatelogCardHolder;
import com.selravo.wjz.home.widget.CustomPieChartLayout;
import com.selravo.wjz.home.widget.OverlayRelativeLayout;

public abstract class PieChartCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final OverlayRelativeLayout overlayLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final CustomPieChartLayout chartLayout;

  @Bindable
  protected ExpenseCatelogCardHolder vm;

  /**
   * localFieldCount sizes the base class's table of observable registrations, so a subclass must
   * pass at least as many slots as it registers; the views arrive already found in the layout.
   */
  protected PieChartCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView leftIcon, ImageView rightIcon, View divider, RelativeLayout contentLayout,
      OverlayRelativeLayout overlayLayout, RelativeLayout titleLayout, RecyclerView recyclerView,
      TextView titleText, View bottomDivider, CustomPieChartLayout chartLayout) {
    super(bindingComponent, root, localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.overlayLayout = overlayLayout;
    this.titleLayout = titleLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.bottomDivider = bottomDivider;
    this.chartLayout = chartLayout;
  }
}
