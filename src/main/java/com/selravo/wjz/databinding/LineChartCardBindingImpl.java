/*
 * Keeps the line-chart card's views in step with a ConsumeTrendCardHolder. setVm and each observed
 * field raise bits in mDirtyFlags and request a rebind, and executeBindings later consumes those
 * bits, re-reads only the affected view-model fields and pushes them into the views through static
 * binding adapters. Seven observables use registration slots 0 to 6 with one dirty bit each, 0x80
 * marks a new view model and 0x100 a full refresh. The overlay's visibility also flows back: a
 * listener attached on the full-refresh pass copies it into the view model's loading flag.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.R;
import com.selravo.wjz.budget.binding.WidgetBindingAdapters;
import com.selravo.wjz.home.binding.DataBindingAdapters;
import com.selravo.wjz.home.card.product.ConsumeTrendCardHolder;

public class LineChartCardBindingImpl extends LineChartCardBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 6 to 8 hold views found by id rather than by binding tag: the title layout, the right
    // icon and the bottom layout, which the constructor passes up in those positions.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.ly_title, 6);
    sViewsWithIds.put(R.id.iv_title_divider, 7);
    sViewsWithIds.put(R.id.ly_bottom, 8);
  }

  // views
  @NonNull
  private final TextView amountText;
  // listeners
    // writes the overlay's visibility back into vm.flag()
    private InverseBindingListener inverseListener = new InverseBindingListener() {

      @Override
      public void onChange() {
        boolean b = CustomBindingAdapters.getVisible(overlayLayout);
          ConsumeTrendCardHolder vmObservableVm = vm;
          boolean vmObservableVmJavaLangObjectNull = false;
          vmObservableVmJavaLangObjectNull = (vmObservableVm) != (null);
          // Without a view model or flag the change is dropped; if the value differs, setting it
          // makes onSecondFlagChanged raise 0x4, and the next pass writes the overlay the
          // visibility it already has.
          if (vmObservableVmJavaLangObjectNull) {
              ObservableBoolean vmFlag = vmObservableVm.getLoading();
              if (vmFlag != null) {
                  vmFlag.set(b);
              }
          }
      }
    };

  /**
   * bindings holds the mapped views in slot order; 7 is the number of observable slots, 0 to 6,
   * shared by updateRegistration and onFieldChange.
   */
  private LineChartCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 7
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (android.view.View) bindings[2]
        , (android.widget.LinearLayout) bindings[8]
        , (com.selravo.wjz.home.widget.OverlayRelativeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (com.selravo.wjz.home.widget.CustomLineChartLayout) bindings[5]
        );
    this.leftIcon.setTag(null);
    this.divider.setTag(null);
    this.overlayLayout.setTag(null);
    // amountText is kept here because the base class has no field for it; the setTag(null) calls
    // clear the tags that marked these views for mapBindings.
    this.amountText = (android.widget.TextView) bindings[3];
    this.amountText.setTag(null);
    this.titleText.setTag(null);
    this.chartLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public LineChartCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots cover the views at indices 0 to 8, six located by binding tag and three by id
    // through sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Every block in executeBindings masks 0x100, so the next pass refreshes all views and
        // also attaches the inverse listener.
        mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 1 is the vm variable, matching notifyPropertyChanged(1) in setVm; any other id returns
    // false so the caller knows nothing was stored.
    if (1 == variableId) {
      setVm((com.selravo.wjz.home.card.product.ConsumeTrendCardHolder) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.selravo.wjz.home.card.product.ConsumeTrendCardHolder vm) {
    this.vm = vm;
    synchronized(this) {
      // Bit 0x80 is in every field mask below, so a new view model re-reads all seven fields and
      // re-registers their observers. The inverse listener is tied only to 0x100 and is not
      // attached again.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot of the changed observable picks the dirty bit; returning true asks the base class
    // to schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onFirstFlagChanged((android.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onTitleTextChanged((com.lanrovan.wjz.databinding.ObservableString) object, fieldId);
      case 2 :
        return onSecondFlagChanged((android.databinding.ObservableBoolean) object, fieldId);
      case 3 :
        return onThirdFlagChanged((android.databinding.ObservableBoolean) object, fieldId);
      case 4 :
        return onFourthFlagChanged((android.databinding.ObservableBoolean) object, fieldId);
      case 5 :
        return onSubtitleChanged((com.lanrovan.wjz.databinding.ObservableString) object, fieldId);
      case 6 :
        return onChartDataChanged((android.databinding.ObservableField<com.selravo.wjz.home.vm.TrendChartViewModel>) object, fieldId);
    }
    return false;
  }
  /**
   * Each handler follows one pattern: slot n raises bit 1 << n, from 0x1 for slot 0 up to 0x40 for
   * slot 6. Only fieldId 0, the whole-value change that set() reports, counts; other ids return
   * false.
   */
  private boolean onFirstFlagChanged(android.databinding.ObservableBoolean FirstFlagChanged, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      return false;
  }
  private boolean onTitleTextChanged(com.lanrovan.wjz.databinding.ObservableString TitleTextChanged, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
      return false;
  }
  private boolean onSecondFlagChanged(android.databinding.ObservableBoolean SecondFlagChanged, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
      return false;
  }
  private boolean onThirdFlagChanged(android.databinding.ObservableBoolean ThirdFlagChanged, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
      return false;
  }
  private boolean onFourthFlagChanged(android.databinding.ObservableBoolean FourthFlagChanged, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags |= 0x10L;
        }
        return true;
      }
      return false;
  }
  private boolean onSubtitleChanged(com.lanrovan.wjz.databinding.ObservableString SubtitleChanged, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags |= 0x20L;
        }
        return true;
      }
      return false;
  }
  private boolean onChartDataChanged(android.databinding.ObservableField<com.selravo.wjz.home.vm.TrendChartViewModel> ChartDataChanged, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags |= 0x40L;
        }
        return true;
      }
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits in one locked step means a change arriving while views are
      // updated raises fresh bits and gets its own pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.lanrovan.wjz.databinding.ObservableString vmSubtitle = null;
    com.lanrovan.wjz.databinding.ObservableString vmTitleText = null;
    com.selravo.wjz.home.vm.TrendChartViewModel vmChartDataGet = null;
    android.databinding.ObservableBoolean vmFirstFlag = null;
    android.databinding.ObservableBoolean vmFourthFlag = null;
    // Local copy so the whole pass reads one view model; with a null vm every observable stays
    // null and every flag false, and the views receive those values.
    com.selravo.wjz.home.card.product.ConsumeTrendCardHolder vm = this.vm;
    boolean vmFourthFlagGet = false;
    boolean vmSecondFlagGet = false;
    boolean vmThirdFlagGet = false;
    boolean vmFirstFlagGet = false;
    android.databinding.ObservableBoolean vmSecondFlag = null;
    android.databinding.ObservableField<com.selravo.wjz.home.vm.TrendChartViewModel> vmChartData = null;
    android.databinding.ObservableBoolean vmThirdFlag = null;

    if ((dirtyFlags & 0x1ffL) != 0) {


        // A block runs for its own bit, a new view model or a full refresh: 0x181 = 0x100 | 0x80 |
        // 0x1 for slot 0. updateRegistration points the slot at the current observable and drops
        // the previous one, so later changes reach onFieldChange.
        if ((dirtyFlags & 0x181L) != 0) {
                    if (vm != null) {
                      // read vm.showSheetHint
                      vmFirstFlag = vm.showSheetHint;
                    }
                    updateRegistration(0, vmFirstFlag); if(vmFirstFlag != null) {
                      // read vm.showSheetHint.get()
                      vmFirstFlagGet = vmFirstFlag.get();
                    }
        }
        if ((dirtyFlags & 0x182L) != 0) {
                    if (vm != null) {
                      // read vm.title
                      vmTitleText = vm.title;
                    }
                    updateRegistration(1, vmTitleText);
        }
        if ((dirtyFlags & 0x184L) != 0) {
                    if (vm != null) {
                      // read vm.flag()
                      vmSecondFlag = vm.getLoading();
                    }
                    updateRegistration(2, vmSecondFlag); if(vmSecondFlag != null) {
                      // read vm.flag().get()
                      vmSecondFlagGet = vmSecondFlag.get();
                    }
        }
        if ((dirtyFlags & 0x188L) != 0) {
                    if (vm != null) {
                      // read vm.longPressed
                      vmThirdFlag = vm.deletableVisible;
                    }
                    updateRegistration(3, vmThirdFlag); if(vmThirdFlag != null) {
                      // read vm.longPressed.get()
                      vmThirdFlagGet = vmThirdFlag.get();
                    }
        }
        if ((dirtyFlags & 0x190L) != 0) {
                    if (vm != null) {
                      // read vm.showSubtitle
                      vmFourthFlag = vm.hasData;
                    }
                    updateRegistration(4, vmFourthFlag); if(vmFourthFlag != null) {
                      // read vm.showSubtitle.get()
                      vmFourthFlagGet = vmFourthFlag.get();
                    }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
                    if (vm != null) {
                      // read vm.subtitle
                      vmSubtitle = vm.subtitle;
                    }
                    updateRegistration(5, vmSubtitle);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
                    if (vm != null) {
                      // read vm.chartData
                      vmChartData = vm.chartItems;
                    }
                    // A null field or an empty holder leaves vmChartDataGet null, and bindChartVm
                    // receives that null.
                    updateRegistration(6, vmChartData); if (vmChartData != null) {
                      // read vm.chartData.get()
                      vmChartDataGet = vmChartData.get();
                    }
        }
    }
    if ((dirtyFlags & 0x181L) != 0) {
      ViewBindingAdapters.setVisible(this.leftIcon, vmFirstFlagGet);
    }
    // The divider and amount text share the flag from slot 4, so they show and hide together.
    if ((dirtyFlags & 0x190L) != 0) {
      ViewBindingAdapters.setVisible(this.divider, vmFourthFlagGet);
      ViewBindingAdapters.setVisible(this.amountText, vmFourthFlagGet);
    }
    // The overlay takes two bindings, long-press state from slot 3 here and visibility from slot 2
    // below, written in this order when both are dirty.
    if ((dirtyFlags & 0x188L) != 0) {
      DataBindingAdapters.bindLongPressed(this.overlayLayout, vmThirdFlagGet);
    }
    // Trace: the loading flag changes, onSecondFlagChanged raises 0x4, dirtyFlags is 0x4, and only
    // the 0x184 blocks run, so just the overlay's visibility is rewritten.
    if ((dirtyFlags & 0x184L) != 0) {
      ViewBindingAdapters.setVisible(this.overlayLayout, vmSecondFlagGet);
    }
    // Only a full refresh attaches the listener, so it is set after construction or invalidateAll
    // but not on each new view model.
    if ((dirtyFlags & 0x100L) != 0) {
      CustomBindingAdapters.bindVisibleChangeListener(this.overlayLayout, inverseListener);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {
      WidgetBindingAdapters.bindContent(this.amountText, vmSubtitle);
    }
    if ((dirtyFlags & 0x182L) != 0) {
      WidgetBindingAdapters.bindContent(this.titleText, vmTitleText);
    }
    if ((dirtyFlags & 0x1c0L) != 0) {
      DataBindingAdapters.bindChartVm(this.chartLayout, vmChartDataGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
