/*
 * Base binding for a QR-code sharing layout. It keeps final references to eight views of the
 * inflated layout, plus two bindable slots, a presenter and a model, that rebinding code reads. A
 * concrete subclass passes the views to the constructor and must implement both setters, which are
 * the way those slots get their values.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.selravo.wjz.mvp.model.ShareQRCodeModel;
import com.selravo.wjz.mvp.presenter.ShareQrCodePresenter;
import com.selravo.wjz.ui.tint.TintClearEditText;
import com.selravo.wjz.ui.tint.TintTextView;

public abstract class AbstractShareQRCodeBinding extends ViewDataBinding {
  @NonNull
  public final TintClearEditText searchEdit;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView shareTitleText;

  @NonNull
  public final TintTextView shareLinkText;

  @NonNull
  public final TextView tipText;

  /**
   * Written only through setPresenter. That setter accepts null, so any code that reads this slot
   * has to check for null before using it.
   */
  @Bindable
  protected ShareQrCodePresenter presenter;

  /**
   * Written only through setModel, which also accepts null.
   */
  @Bindable
  protected ShareQRCodeModel model;

  /**
   * Each view is stored exactly as passed in, after ViewDataBinding is set up with the component,
   * root and observed-field count.
   */
  protected AbstractShareQRCodeBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TintClearEditText searchEdit, ImageView qrCodeImage,
      LinearLayout footerLayout, RelativeLayout contentLayout, ScrollView scrollView,
      TextView shareTitleText, TintTextView shareLinkText, TextView tipText) {
    super(bindingComponent, root, localFieldCount);
    this.searchEdit = searchEdit;
    this.qrCodeImage = qrCodeImage;
    this.footerLayout = footerLayout;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.shareTitleText = shareTitleText;
    this.shareLinkText = shareLinkText;
    this.tipText = tipText;
  }

  /**
   * Abstract, so every concrete binding must store the value and decide whether a change triggers
   * a rebind.
   */
  public abstract void setPresenter(@Nullable ShareQrCodePresenter presenter);

  public abstract void setModel(@Nullable ShareQRCodeModel model);
}
