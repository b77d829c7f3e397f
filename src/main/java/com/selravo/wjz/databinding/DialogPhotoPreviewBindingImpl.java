/*
 * Connects the photo preview dialog layout to its base binding without any data. mapBindings
 * collects five views, using sViewsWithIds to place the id-bearing ones at indices 1 to 4. The
 * constructor hands those to the base class and keeps the root LinearLayout at index 0 itself.
 * With no variables and no observed fields, setVariable, onFieldChange and executeBindings only
 * report results or clear the dirty flag.
 */
package com.selravo.wjz.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.wjz.R;

public class DialogPhotoPreviewBindingImpl extends DialogPhotoPreviewBinding  {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // These numbers decide which array index the constructor casts: lv_share at 2 becomes divider,
    // and tv_cancel at 4 becomes cancelText.
    sViewsWithIds.put(R.id.tv_share, 1);
    sViewsWithIds.put(R.id.lv_share, 2);
    sViewsWithIds.put(R.id.tv_save, 3);
    sViewsWithIds.put(R.id.tv_cancel, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  private long dirtyFlags = -1L;

  public DialogPhotoPreviewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull  View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private DialogPhotoPreviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A field count of 0 means nothing is observed, which is why onFieldChange returns false.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
      // Returns true for every variable id even though nothing is stored.
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing the flag is the whole pass, and it is what makes hasPendingBindings return false
      // afterwards.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
