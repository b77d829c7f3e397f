/*
 * Keeps three text views of a section row in step with a SectionItemVM. Three
 * ObservableField<SpannableStringBuilder> values fill the views, and two ObservableBoolean flags
 * hide the second and third views. setVm and each observed field raise bits in mDirtyFlags and
 * request a rebind, and executeBindings consumes the bits, re-reads just the affected fields and
 * applies them through binding adapters. Slots 0 to 4 take bits 0x1 to 0x10, with 0x20 for a new
 * view model and 0x40 for a full refresh.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.budget.binding.WidgetBindingAdapters;

public class SectionItemBindingImpl extends SectionItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are no included layouts and no id-only views, so every mapped view is found by its
    // binding tag.
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public SectionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root layout at 0 and the three text views at 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 is the number of observable slots, 0 to 4, used by updateRegistration and onFieldChange.
    super(bindingComponent, root, 5
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.firstText.setTag(null);
    this.secondText.setTag(null);
    this.thirdText.setTag(null);
    // After the mapping tags are cleared, this links the root to this binding and then schedules
    // the first full bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is in every mask of executeBindings, so the next pass re-reads all five fields.
        mDirtyFlags = 0x40L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Id 1 is the vm variable; other ids report false and change nothing.
      if (1 == variableId) {
        setVm((com.selravo.wjz.budget.vm.SectionItemVM) variable);
      }
      else {
        variableSet = false;
          }
    return variableSet;
  }

  public void setVm(@Nullable com.selravo.wjz.budget.vm.SectionItemVM vm) {
    this.vm = vm;
    synchronized(this) {
      // Bit 0x20 is also in every mask, so a new view model re-reads all fields and moves each
      // slot's registration to the new observables.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot n raises bit 1 << n. Slot 0 is simpleDateDesc, 1 incomeDesc, 2 noExpense, 3 noIncome
    // and 4 expenseDesc, so a noIncome change raises 0x8.
    switch (localFieldId) {
      case 0 :
        return onAmountChanged((android.databinding.ObservableField<android.text.SpannableStringBuilder>) object, fieldId);
      case 1 :
        return onNameChanged((android.databinding.ObservableField<android.text.SpannableStringBuilder>) object, fieldId);
      case 2 :
        return onFlagChanged((android.databinding.ObservableBoolean) object, fieldId);
      case 3 :
        return onSecondFlagChanged((android.databinding.ObservableBoolean) object, fieldId);
      case 4 :
        return onThirdTextChanged((android.databinding.ObservableField<android.text.SpannableStringBuilder>) object, fieldId);
    }
    return false;
  }
  private boolean onAmountChanged(android.databinding.ObservableField<android.text.SpannableStringBuilder> AmountChanged, int fieldId) {
      // Only fieldId 0, the whole-value change from set(), marks the slot dirty; other ids return
      // false and cause no rebind.
      if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      return false;
  }
  private boolean onNameChanged(android.databinding.ObservableField<android.text.SpannableStringBuilder> NameChanged, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
      return false;
  }
  private boolean onFlagChanged(android.databinding.ObservableBoolean FlagChanged, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
      return false;
  }
  private boolean onSecondFlagChanged(android.databinding.ObservableBoolean SecondFlagChanged, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
      return false;
  }
  private boolean onThirdTextChanged(android.databinding.ObservableField<android.text.SpannableStringBuilder> ThirdTextChanged, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags |= 0x10L;
        }
        return true;
      }
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taking and clearing the bits under one lock means a change during this pass raises new
      // bits and is bound on the next pass.
      mDirtyFlags = 0;
    }
    boolean vmSecondFlagIs0 = false;
    boolean vmFlagIs0 = false;
    // With a null vm the texts bind as null and both visibility flags come out true.
    com.selravo.wjz.budget.vm.SectionItemVM vm = this.vm;
    android.databinding.ObservableField<android.text.SpannableStringBuilder> vmAmountSimpleDateDesc = null;
    android.text.SpannableStringBuilder vmAmountSimpleDateDescGet = null;
    android.databinding.ObservableField<android.text.SpannableStringBuilder> vmAmountIncomeDesc = null;
    android.text.SpannableStringBuilder vmAmountIncomeDescGet = null;
    android.databinding.ObservableBoolean vmFlag = null;
    android.databinding.ObservableField<android.text.SpannableStringBuilder> vmAmountExpenseDesc = null;
    android.databinding.ObservableBoolean vmSecondFlag = null;
    android.text.SpannableStringBuilder vmAmountExpenseDescGet = null;

    if ((dirtyFlags & 0x7fL) != 0) {


        if ((dirtyFlags & 0x61L) != 0) {
                    if (vm != null) {
                      // read vm.simpleDateDesc
                      vmAmountSimpleDateDesc = vm.simpleDateDesc;
                    }
                    updateRegistration(0, vmAmountSimpleDateDesc); if (vmAmountSimpleDateDesc != null) {
                      // read vm.simpleDateDesc.get()
                      vmAmountSimpleDateDescGet = vmAmountSimpleDateDesc.get();
                    }
        }
        // Example: incomeDesc.set(x) raises 0x2, so dirtyFlags is 0x2 and only the 0x62 blocks
        // run, rewriting thirdText and nothing else.
        if ((dirtyFlags & 0x62L) != 0) {
                    if (vm != null) {
                      // read vm.incomeDesc
                      vmAmountIncomeDesc = vm.incomeDesc;
                    }
                    updateRegistration(1, vmAmountIncomeDesc); if (vmAmountIncomeDesc != null) {
                      // read vm.incomeDesc.get()
                      vmAmountIncomeDescGet = vmAmountIncomeDesc.get();
                    }
        }
        if ((dirtyFlags & 0x64L) != 0) {
                    if (vm != null) {
                      // read vm.noExpense
                      vmFlag = vm.noExpense;
                    }
                    // The flag object is registered, not just its value, so later set() calls
                    // still reach onFieldChange; noExpense true gives vmFlagIs0 false and hides
                    // secondText.
                    updateRegistration(2, vmFlag);
                    // read !vm.noExpense.get(); a missing flag counts as visible
                    vmFlagIs0 = vmFlag != null ? !vmFlag.get() : true;
        }
        if ((dirtyFlags & 0x70L) != 0) {
                    if (vm != null) {
                      // read vm.expenseDesc
                      vmAmountExpenseDesc = vm.expenseDesc;
                    }
                    updateRegistration(4, vmAmountExpenseDesc); if (vmAmountExpenseDesc != null) {
                      // read vm.expenseDesc.get()
                      vmAmountExpenseDescGet = vmAmountExpenseDesc.get();
                    }
        }
        if ((dirtyFlags & 0x68L) != 0) {
                    if (vm != null) {
                      // read vm.noIncome
                      vmSecondFlag = vm.noIncome;
                    }
                    // The same inversion applies for noIncome, which drives the third view's
                    // visibility.
                    updateRegistration(3, vmSecondFlag);
                    // read !vm.noIncome.get(); a missing flag counts as visible
                    vmSecondFlagIs0 = vmSecondFlag != null ? !vmSecondFlag.get() : true;
        }
    }
    // Text and visibility are written separately, each only when its own group is dirty, so a flag
    // change never rewrites a view's text.
    if ((dirtyFlags & 0x61L) != 0) {
      WidgetBindingAdapters.bindContentText(this.firstText, vmAmountSimpleDateDescGet);
    }
    if ((dirtyFlags & 0x70L) != 0) {
      WidgetBindingAdapters.bindContentText(this.secondText, vmAmountExpenseDescGet);
    }
    if ((dirtyFlags & 0x64L) != 0) {
      // secondText's visibility follows noExpense, while its text comes from expenseDesc above.
      ViewBindingAdapters.setVisible(this.secondText, vmFlagIs0);
    }
    if ((dirtyFlags & 0x62L) != 0) {
      WidgetBindingAdapters.bindContentText(this.thirdText, vmAmountIncomeDescGet);
    }
    if ((dirtyFlags & 0x68L) != 0) {
      ViewBindingAdapters.setVisible(this.thirdText, vmSecondFlagIs0);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
