/*
 * Holds the views of a sheet-editing layout: eighteen views arrive from a subclass constructor and
 * sit in public final fields. Two bindable variables hold an EditSheetModel and an
 * EditSheetPresenter. setModel and setPresenter are abstract, so how assigning them triggers a
 * rebind is left to the subclass. This class only keeps the references that callers and the
 * subclass's binding code use.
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

import com.selravo.wjz.mvp.model.EditSheetModel;
import com.selravo.wjz.mvp.presenter.EditSheetPresenter;
import com.selravo.wjz.ui.tint.TintLimitEditText;

public abstract class EditSheetBinding extends ViewDataBinding {
  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final TintLimitEditText sheetNameEdit;

  @NonNull
  public final LinearLayout themeLayout;

  @NonNull
  public final LinearLayout settingLayout;

  @NonNull
  public final RelativeLayout sheetNameLayout;

  @NonNull
  public final LinearLayout ownerLayout;

  @NonNull
  public final RelativeLayout netErrorLayout;

  @NonNull
  public final View spaceView;

  @NonNull
  public final TextView categoryLabel;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView currencyText;

  @NonNull
  public final TextView sheetNameText;

  @NonNull
  public final TextView sheetSettingText;

  @NonNull
  public final TextView themeText;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView themeIcon;

  /**
   * Null until assigned, so binding code that reads it must allow for a missing model.
   */
  @Bindable
  protected EditSheetModel model;

  /**
   * The subclass reads this when a view is clicked, so it may still be null at that moment.
   */
  @Bindable
  protected EditSheetPresenter presenter;

  /**
   * Stores each view in the field of the same name without checks. _localFieldCount is the number
   * of observable slots the subclass will register.
   */
  protected EditSheetBinding(DataBindingComponent _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull View separatorView, @NonNull TextView categoryTextView,
      @NonNull TintLimitEditText sheetNameEdit, @NonNull LinearLayout themeLayout,
      @NonNull LinearLayout settingLayout, @NonNull RelativeLayout sheetNameLayout,
      @NonNull LinearLayout ownerLayout, @NonNull RelativeLayout netErrorLayout,
      @NonNull View spaceView, @NonNull TextView categoryLabel, @NonNull TextView dateText,
      @NonNull TextView currencyText, @NonNull TextView sheetNameText,
      @NonNull TextView sheetSettingText, @NonNull TextView themeText,
      @NonNull TextView remarkText, @NonNull TextView hintText, @NonNull ImageView themeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.separatorView = separatorView;
    this.categoryTextView = categoryTextView;
    this.sheetNameEdit = sheetNameEdit;
    this.themeLayout = themeLayout;
    this.settingLayout = settingLayout;
    this.sheetNameLayout = sheetNameLayout;
    this.ownerLayout = ownerLayout;
    this.netErrorLayout = netErrorLayout;
    this.spaceView = spaceView;
    this.categoryLabel = categoryLabel;
    this.dateText = dateText;
    this.currencyText = currencyText;
    this.sheetNameText = sheetNameText;
    this.sheetSettingText = sheetSettingText;
    this.themeText = themeText;
    this.remarkText = remarkText;
    this.hintText = hintText;
    this.themeIcon = themeIcon;
  }

  /**
   * Takes a nullable model, so an implementation must accept having none.
   */
  public abstract void setModel(@Nullable EditSheetModel model);

  /**
   * Takes a nullable presenter as well; click handling has to check for it.
   */
  public abstract void setPresenter(@Nullable EditSheetPresenter presenter);
}
