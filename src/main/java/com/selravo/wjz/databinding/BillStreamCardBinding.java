/*
 * Exposes the views of a card layout as final, non-null fields: an image, three dividers, a
 * relative container, a recycler list and a title. Each is handed in once by the constructor and
 * never reassigned. The card model sits in a protected bindable field, so only subclasses can read
 * or replace it.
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

import com.selravo.wjz.home.card.product.BillStreamCard;

/**
 * Holds the views of the bill stream card layout. It declares no setter for billStreamCard, so
 * subclasses decide how the card gets bound.
 */
public abstract class BillStreamCardBinding extends ViewDataBinding {

  @Bindable
  protected BillStreamCard billStreamCard;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final View firstDivider;
  @NonNull
  public final View secondDivider;
  @NonNull
  public final View thirdDivider;
  @NonNull
  public final RelativeLayout containerLayout;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView titleText;

  protected BillStreamCardBinding(DataBindingComponent bindingComponent, View root_view,
      int localFieldCount, ImageView imageView, View firstDivider, View secondDivider,
      View thirdDivider, RelativeLayout containerLayout, RecyclerView recyclerView,
      TextView titleText) {
    // localFieldCount tells ViewDataBinding how many observable slots to reserve for subclass
    // registrations.
    super(bindingComponent, root_view, localFieldCount);
    this.imageView = imageView;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.containerLayout = containerLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }
}
