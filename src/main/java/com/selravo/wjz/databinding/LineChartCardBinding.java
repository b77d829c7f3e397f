/*
 * Gives typed access to a line-chart card's views and holds the ConsumeTrendCardHolder that a
 * subclass binds them from. The views are a chart layout, title and bottom containers, left and
 * right icons, a divider, a title text and an overlay layout. Each view is assigned once in the
 * constructor.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.home.card.product.ConsumeTrendCardHolder;
import com.selravo.wjz.home.widget.CustomLineChartLayout;
import com.selravo.wjz.home.widget.OverlayRelativeLayout;

public abstract class LineChartCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final OverlayRelativeLayout overlayLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CustomLineChartLayout chartLayout;

  /**
   * Changed through the subclass's setVm, which also marks it dirty, and read again on each
   * binding pass.
   */
  @Bindable
  protected ConsumeTrendCardHolder vm;

  protected LineChartCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView leftIcon, ImageView rightIcon, View divider, LinearLayout bottomLayout,
      OverlayRelativeLayout overlayLayout, RelativeLayout titleLayout, TextView titleText,
      CustomLineChartLayout chartLayout) {
    // localFieldCount goes straight to ViewDataBinding, which sizes its table of observable
    // registration slots from it.
    super(bindingComponent, root, localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.divider = divider;
    this.bottomLayout = bottomLayout;
    this.overlayLayout = overlayLayout;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.chartLayout = chartLayout;
  }
}
