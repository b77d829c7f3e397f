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
import com.selravo.wjz.mvp.presenter.BillDetailsPresenter5;
import com.selravo.wjz.ui.MyScrollView;
import com.selravo.wjz.ui.tint.TintEditText;
import com.selravo.wjz.ui.view.AutoTextSizeEditTextLayout;

/**
 * Abstract base that holds the bill details views and the model and presenter variables. The
 * subclass supplies the setters and the binding logic.
 */
public abstract class BillDetailsActivityBinding2 extends ViewDataBinding {
  @NonNull
  public final View headerView;

  @NonNull
  public final AutoTextSizeEditTextLayout amountLayout;

  @NonNull
  public final TintEditText noteEdit;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final RelativeLayout bookLayout;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final RelativeLayout remarkLayout;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final RelativeLayout locationLayout;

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
  public final TextView accountText;

  @NonNull
  public final TextView bookText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView memberText;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Read by the subclass while binding. It is protected so that only the binding itself assigns
   * it.
   */
  @Bindable
  protected BillDetailsActivityModel model;

  /**
   * Stored the same way as model. Any use of it happens in the subclass.
   */
  @Bindable
  protected BillDetailsPresenter5 presenter;

  protected BillDetailsActivityBinding2(DataBindingComponent _bindingComponent,
      @NonNull View _root, int _localFieldCount, @NonNull View headerView,
      @NonNull AutoTextSizeEditTextLayout amountLayout, @NonNull TintEditText noteEdit,
      @NonNull ImageView backButton, @NonNull ImageView saveButton,
      @NonNull AppCompatImageView iconImage, @NonNull ImageView deleteButton,
      @NonNull LinearLayout dateLayout, @NonNull LinearLayout categoryLayout,
      @NonNull LinearLayout accountLayout, @NonNull RelativeLayout bookLayout,
      @NonNull LinearLayout tagLayout, @NonNull RecyclerView tagList,
      @NonNull RelativeLayout remarkLayout, @NonNull RelativeLayout timeLayout,
      @NonNull RelativeLayout locationLayout, @NonNull RecyclerView imageList,
      @NonNull MyScrollView scrollView, @NonNull TextView amountText, @NonNull TextView dateText,
      @NonNull TextView categoryText, @NonNull TextView accountText, @NonNull TextView bookText,
      @NonNull TextView tagText, @NonNull TextView remarkText, @NonNull TextView timeText,
      @NonNull TextView locationText, @NonNull TextView titleText, @NonNull TextView memberText,
      @NonNull TextView shareText, @NonNull TextView totalText, @NonNull View topDivider,
      @NonNull View bottomDivider) {
    // The base class must be constructed before the final view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.amountLayout = amountLayout;
    this.noteEdit = noteEdit;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.iconImage = iconImage;
    this.deleteButton = deleteButton;
    this.dateLayout = dateLayout;
    this.categoryLayout = categoryLayout;
    this.accountLayout = accountLayout;
    this.bookLayout = bookLayout;
    this.tagLayout = tagLayout;
    this.tagList = tagList;
    this.remarkLayout = remarkLayout;
    this.timeLayout = timeLayout;
    this.locationLayout = locationLayout;
    this.imageList = imageList;
    this.scrollView = scrollView;
    this.amountText = amountText;
    this.dateText = dateText;
    this.categoryText = categoryText;
    this.accountText = accountText;
    this.bookText = bookText;
    this.tagText = tagText;
    this.remarkText = remarkText;
    this.timeText = timeText;
    this.locationText = locationText;
    this.titleText = titleText;
    this.memberText = memberText;
    this.shareText = shareText;
    this.totalText = totalText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  /**
   * Null is accepted and clears the model.
   */
  public abstract void setModel(@Nullable BillDetailsActivityModel model);

  /**
   * Null is accepted and clears the presenter.
   */
  public abstract void setPresenter(@Nullable BillDetailsPresenter5 presenter);
}
