/*
 * Binds a page header layout to a NewPageHeadVM. Three observable SpannableStringBuilder fields of
 * the view model fill three text views, and clicks on two of those views call back into the view
 * model. setHeadVM and the field callbacks only set bits in mDirtyFlags. executeBindings snapshots
 * those bits, re-reads and re-registers just the fields whose bits are set, then writes the texts.
 * The listeners carry ids 1 and 2 into _internalCallbackOnClick, which reads headVM at click time.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.newbillpage.vm.NewPageHeadVM;

public class NewPageHeadBinding extends AbstractNewPageHeadBinding implements
    com.selravo.wjz.generated.callback.OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps three view ids to slots 6 to 8. The constructor passes those as topView, contentFrame and
   * addImage; slots 0 to 5 come from the layout's binding tags.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.appbarlayout_toolbar, 6);
    sViewsWithIds.put(R.id.content_fragment_id, 7);
    sViewsWithIds.put(R.id.ivBillAdd, 8);
  }

  @NonNull
  private final RelativeLayout leftContainer;

  @NonNull
  private final RelativeLayout rightContainer;

  @NonNull
  private final TextView titleText;

  @NonNull
  private final TextView subtitleText;

  @NonNull
  private final TextView amountText;

  @Nullable
  private final View.OnClickListener leftClickListener;

  @Nullable
  private final View.OnClickListener rightClickListener;

  /**
   * Bits: 0x1 is headVM.titleText (slot 0), 0x2 headVM.summaryText (slot 1), 0x4 headVM.amountText
   * (slot 2), 0x8 a new headVM and 0x10 a full refresh. Starts at -1 until the constructor's
   * invalidateAll sets 0x10. Accessed only under the lock on this object.
   */
  private long mDirtyFlags = -1L;

  public NewPageHeadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private NewPageHeadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 3 covers slots 0 to 2 used by updateRegistration. bindings[2] becomes
    // the base class's bottomLayout, whose tag is cleared right after.
    super(bindingComponent, root, 3
        , (View) bindings[6]
        , (FrameLayout) bindings[7]
        , (ImageView) bindings[8]
        , (LinearLayout) bindings[2]
    );
    this.bottomLayout.setTag(null);
    this.leftContainer = (RelativeLayout) bindings[0];
    this.leftContainer.setTag(null);
    this.rightContainer = (RelativeLayout) bindings[1];
    this.rightContainer.setTag(null);
    this.titleText = (TextView) bindings[3];
    this.titleText.setTag(null);
    this.subtitleText = (TextView) bindings[4];
    this.subtitleText.setTag(null);
    this.amountText = (TextView) bindings[5];
    this.amountText.setTag(null);
    // Tags the root with this binding, then builds the two listeners and schedules the first full
    // pass.
    setRootTag(root);
    this.leftClickListener = new com.selravo.wjz.generated.callback.OnClickListener(this, 1);
    this.rightClickListener = new com.selravo.wjz.generated.callback.OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 is part of every mask in executeBindings, so it alone rewrites all texts and attaches
      // the listeners.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      setHeadVM((NewPageHeadVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The view model itself is not registered as an observable, so only its three fields are
   * watched. Bit 0x8 is in masks 0x19, 0x1a and 0x1c, so replacing the view model re-reads all
   * three fields.
   */
  public void setHeadVM(@Nullable NewPageHeadVM headVM) {
    this.headVM = headVM;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onSubtitleChanged((ObservableField<SpannableStringBuilder>) object, fieldId);
      case 1:
        return onTitleChanged((ObservableField<SpannableStringBuilder>) object, fieldId);
      case 2:
        return onAmountChanged((ObservableField<SpannableStringBuilder>) object, fieldId);
    }
    return false;
  }

  /**
   * Each handler reacts only to fieldId 0, which an ObservableField reports on set(). It sets its
   * bit and returns true to request a rebind.
   */
  private boolean onSubtitleChanged(ObservableField<SpannableStringBuilder> subtitle, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  private boolean onTitleChanged(ObservableField<SpannableStringBuilder> title, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized (this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  private boolean onAmountChanged(ObservableField<SpannableStringBuilder> amount, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized (this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so changes during the pass schedule a new one instead of
    // being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableField<SpannableStringBuilder> amount = null;
    android.text.SpannableStringBuilder amountGet = null;
    ObservableField<SpannableStringBuilder> subtitle = null;
    android.text.SpannableStringBuilder headVMSubtitleTextGet = null;
    com.selravo.wjz.newbillpage.vm.NewPageHeadVM headVM = this.headVM;
    ObservableField<SpannableStringBuilder> title = null;
    android.text.SpannableStringBuilder headVMTitleTextGet = null;

    if ((dirtyFlags & 0x1fL) != 0) {


      // Example: headVM.titleText.set(...) sets 0x1. Since 0x1 & 0x19 != 0 only this block runs,
      // and only subtitleText is rewritten.
      if ((dirtyFlags & 0x19L) != 0) {

        if (headVM != null) {
          // read headVM.titleText
          subtitle = headVM.titleText;
        }
        // Moves the slot-0 listener onto the current field, or removes it when headVM or the field
        // is null.
        updateRegistration(0, subtitle);


        if (subtitle != null) {
          // read headVM.titleText.get()
          headVMSubtitleTextGet = subtitle.get();
        }
      }
      // headVM.summaryText is read here and later written into titleText.
      if ((dirtyFlags & 0x1aL) != 0) {

        if (headVM != null) {
          // read headVM.summaryText
          title = headVM.summaryText;
        }
        updateRegistration(1, title);


        if (title != null) {
          // read headVM.summaryText.get()
          headVMTitleTextGet = title.get();
        }
      }
      if ((dirtyFlags & 0x1cL) != 0) {

        if (headVM != null) {
          // read headVM.amountText
          amount = headVM.amountText;
        }
        updateRegistration(2, amount);


        if (amount != null) {
          // read headVM.amountText.get()
          amountGet = amount.get();
        }
      }
    }
    // titleText's listener has id 1 and opens the expense result; subtitleText's has id 2 and
    // opens the income result. Both are attached only on a full refresh.
    if ((dirtyFlags & 0x10L) != 0) {

      this.titleText.setOnClickListener(this.leftClickListener);
      this.subtitleText.setOnClickListener(this.rightClickListener);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      // A null headVM or null field passes null to setText.
      TextViewBindingAdapter.setText(this.titleText, headVMTitleTextGet);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      TextViewBindingAdapter.setText(this.subtitleText, headVMSubtitleTextGet);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

      TextViewBindingAdapter.setText(this.amountText, amountGet);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {


    switch (sourceId) {
      case 1: {
        com.selravo.wjz.newbillpage.vm.NewPageHeadVM headVM = this.headVM;

        boolean headVMJavaLangObjectNull = (headVM) != (null);
        if (headVMJavaLangObjectNull) {
          headVM.openExpenseResult();
        }
        break;
      }
      case 2: {
        com.selravo.wjz.newbillpage.vm.NewPageHeadVM headVM = this.headVM;

        boolean headVMJavaLangObjectNull = (headVM) != (null);
        if (headVMJavaLangObjectNull) {
          headVM.openIncomeResult();
        }
        break;
      }
    }
  }
}
