/*
 * Binds the register-reminder popup layout with no data. mapBindings returns six views, the root
 * at index 0 and five views found by id at 1 to 5, and the constructor passes all of them to the
 * base class. Because there are no variables or observed fields, the only state is one dirty bit,
 * which invalidateAll sets and executeBindings clears.
 */
package com.selravo.wjz.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.wjz.R;

public class RegisterRemindPopupBindingImpl extends RegisterRemindPopupBinding  {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Indices map onto fields in the constructor: iv_register_remind at 2 becomes remindImage, and
    // tv_bind_immediate at 4 becomes bindImmediateText.
    sViewsWithIds.put(R.id.ly_dialog_content, 1);
    sViewsWithIds.put(R.id.iv_register_remind, 2);
    sViewsWithIds.put(R.id.tv_register_remind, 3);
    sViewsWithIds.put(R.id.tv_bind_immediate, 4);
    sViewsWithIds.put(R.id.iv_close, 5);
  }
  private long dirtyFlags = -1L;

  public RegisterRemindPopupBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull  View root) {
    // The count of 6 covers the root plus the five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private RegisterRemindPopupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    // The root's view is already held by the base class, so only its tag needs clearing here.
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      // Any id yields true, though nothing is stored.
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
