/*
 * Holds the views of a list item layout: seventeen views arrive from a subclass constructor and
 * sit in public final fields. Three bindable variables hold two MergeUserSheetModel.UserSheetInfo
 * values and a MergeUserSheetPresenter. The two info variables share one type but are set through
 * separate setters, so binding code can read both for the same item. All three setters are
 * abstract, leaving the dirty bits and rebind scheduling to the subclass.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.mvp.model.MergeUserSheetModel;
import com.selravo.wjz.mvp.presenter.MergeUserSheetPresenter;

public abstract class MergeUserSheetItemBinding extends ViewDataBinding {
  @NonNull
  public final View separatorView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RelativeLayout sheetLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView ownerText;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView noteText;

  /**
   * Null until assigned, so binding code must handle a missing value.
   */
  @Bindable
  protected MergeUserSheetModel.UserSheetInfo userSheetInfo;

  /**
   * Kept apart from userSheetInfo even though both have the same type; assigning one leaves the
   * other as it was.
   */
  @Bindable
  protected MergeUserSheetModel.UserSheetInfo selectedSheetInfo;

  /**
   * Null until setPresenter runs, so click handling must check it first.
   */
  @Bindable
  protected MergeUserSheetPresenter presenter;

  /**
   * Stores each view in the field of the same name with no checks; _localFieldCount is the number
   * of observable slots the subclass will register.
   */
  protected MergeUserSheetItemBinding(DataBindingComponent _bindingComponent,
      @NonNull View _root, int _localFieldCount, @NonNull View separatorView,
      @NonNull ImageView iconImage, @NonNull ImageView arrowImage,
      @NonNull LinearLayout contentLayout, @NonNull View dividerView,
      @NonNull RelativeLayout sheetLayout, @NonNull TextView nameText,
      @NonNull TextView balanceText, @NonNull TextView countText, @NonNull TextView tagText,
      @NonNull TextView dateText, @NonNull TextView ownerText, @NonNull TextView remarkText,
      @NonNull TextView typeText, @NonNull TextView statusText, @NonNull TextView amountText,
      @NonNull TextView noteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.separatorView = separatorView;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.sheetLayout = sheetLayout;
    this.nameText = nameText;
    this.balanceText = balanceText;
    this.countText = countText;
    this.tagText = tagText;
    this.dateText = dateText;
    this.ownerText = ownerText;
    this.remarkText = remarkText;
    this.typeText = typeText;
    this.statusText = statusText;
    this.amountText = amountText;
    this.noteText = noteText;
  }

  /**
   * The parameter is nullable, so an implementation must cope with an item that has no info.
   */
  public abstract void setUserSheetInfo(@Nullable MergeUserSheetModel.UserSheetInfo userSheetInfo);

  public abstract void setPresenter(@Nullable MergeUserSheetPresenter presenter);

  /**
   * Also nullable; an implementation has to handle either info variable being absent while the
   * other is set.
   */
  public abstract void setSelectedSheetInfo(@Nullable MergeUserSheetModel.UserSheetInfo selectedSheetInfo);
}
