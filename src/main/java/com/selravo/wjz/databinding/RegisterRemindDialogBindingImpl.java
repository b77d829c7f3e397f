/*
 * Binds the register-reminder dialog layout, which carries no data. mapBindings gathers six views,
 * the root at index 0 and five id-mapped ones at 1 to 5, and all six go to the base constructor,
 * with the root becoming rootLayout. setVariable and onFieldChange only report a result, and a
 * binding pass only clears the single dirty bit.
 */
package com.selravo.wjz.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.wjz.R;

public class RegisterRemindDialogBindingImpl extends RegisterRemindDialogBinding  {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // As an example of the mapping, ly_dialog_content at 1 becomes dialogContent and iv_close at 5
    // becomes closeImage.
    sViewsWithIds.put(R.id.ly_dialog_content, 1);
    sViewsWithIds.put(R.id.iv_register_remind, 2);
    sViewsWithIds.put(R.id.tv_register_remind, 3);
    sViewsWithIds.put(R.id.tv_bind_immediate, 4);
    sViewsWithIds.put(R.id.iv_close, 5);
  }
  private long dirtyFlags = -1L;

  public RegisterRemindDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull  View root) {
    // 6 is the root plus the five ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private RegisterRemindDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this binding uses.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Returns true for any id although no variable is kept.
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
