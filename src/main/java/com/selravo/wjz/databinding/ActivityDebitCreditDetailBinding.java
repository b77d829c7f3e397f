/*
 * Holds the views of a detail layout in public final fields, one per view, plus two bindable
 * variables for a BillDetailsActivityModel and a BillDetailsEditPresenter. A subclass constructor
 * passes in each view. Callers then reach the views through these fields instead of searching the
 * tree. The class is abstract: setModel and setPresenter have no body here, so the subclass
 * decides how storing a variable marks its dirty bits and requests a rebind. The base
 * ViewDataBinding supplies the rebind machinery and receives the first three constructor
 * arguments.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.mvp.model.BillDetailsActivityModel;
import com.selravo.wjz.mvp.presenter.BillDetailsEditPresenter;
import com.selravo.wjz.ui.MyScrollView;
import com.selravo.wjz.ui.tint.TintEditText;
import com.selravo.wjz.ui.view.AutoTextSizeEditTextLayout;

public abstract class ActivityDebitCreditDetailBinding extends ViewDataBinding {
  @NonNull
  public final View headerView;

  @NonNull
  public final AutoTextSizeEditTextLayout amountLayout;

  @NonNull
  public final TintEditText remarkEdit;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final AppCompatImageView categoryIcon;

  @NonNull
  public final ImageView deletePoiIcon;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final LinearLayout modeLayout;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final RelativeLayout poiLayout;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final MyScrollView scrollView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView payChannelText;

  @NonNull
  public final TextView currencySymbolText;

  @NonNull
  public final TextView sheetCurrencyCashText;

  @NonNull
  public final TextView sheetCurrencySymbolText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView poiText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView memberText;

  @NonNull
  public final TextView headerActionText;

  @NonNull
  public final TextView remindText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Null until something assigns it, so any binding code that reads it has to allow for a missing
   * model.
   */
  @Bindable
  protected BillDetailsActivityModel model;

  /**
   * Follows the same rule as model: protected, null until assigned, and given a value publicly
   * only through setPresenter.
   */
  @Bindable
  protected BillDetailsEditPresenter presenter;

  protected ActivityDebitCreditDetailBinding(DataBindingComponent _bindingComponent,
      @NonNull View _root, int _localFieldCount, @NonNull View headerView,
      @NonNull AutoTextSizeEditTextLayout amountLayout, @NonNull TintEditText remarkEdit,
      @NonNull ImageView backButton, @NonNull ImageView saveButton,
      @NonNull AppCompatImageView categoryIcon, @NonNull ImageView deletePoiIcon,
      @NonNull LinearLayout dateLayout, @NonNull LinearLayout categoryLayout,
      @NonNull LinearLayout modeLayout, @NonNull RelativeLayout actionLayout,
      @NonNull LinearLayout tagLayout, @NonNull RecyclerView tagList,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout timeLayout,
      @NonNull RelativeLayout poiLayout, @NonNull RecyclerView imageList,
      @NonNull MyScrollView scrollView, @NonNull TextView amountText, @NonNull TextView dateText,
      @NonNull TextView categoryText, @NonNull TextView payChannelText, @NonNull TextView currencySymbolText,
      @NonNull TextView sheetCurrencyCashText, @NonNull TextView sheetCurrencySymbolText, @NonNull TextView timeText,
      @NonNull TextView poiText, @NonNull TextView headerText, @NonNull TextView memberText,
      @NonNull TextView headerActionText, @NonNull TextView remindText, @NonNull View topDivider,
      @NonNull View bottomDivider) {
    // Java requires the base constructor to run before any field is assigned. It takes the binding
    // component, the root view and the slot count.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.amountLayout = amountLayout;
    this.remarkEdit = remarkEdit;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.categoryIcon = categoryIcon;
    this.deletePoiIcon = deletePoiIcon;
    this.dateLayout = dateLayout;
    this.categoryLayout = categoryLayout;
    this.modeLayout = modeLayout;
    this.actionLayout = actionLayout;
    this.tagLayout = tagLayout;
    this.tagList = tagList;
    this.rootLayout = rootLayout;
    this.timeLayout = timeLayout;
    this.poiLayout = poiLayout;
    this.imageList = imageList;
    this.scrollView = scrollView;
    this.amountText = amountText;
    this.dateText = dateText;
    this.categoryText = categoryText;
    this.payChannelText = payChannelText;
    this.currencySymbolText = currencySymbolText;
    this.sheetCurrencyCashText = sheetCurrencyCashText;
    this.sheetCurrencySymbolText = sheetCurrencySymbolText;
    this.timeText = timeText;
    this.poiText = poiText;
    this.headerText = headerText;
    this.memberText = memberText;
    this.headerActionText = headerActionText;
    this.remindText = remindText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  public abstract void setModel(@Nullable BillDetailsActivityModel model);

  /**
   * Also takes null, so click or binding code that reads presenter must check it before use.
   */
  public abstract void setPresenter(@Nullable BillDetailsEditPresenter presenter);
}
