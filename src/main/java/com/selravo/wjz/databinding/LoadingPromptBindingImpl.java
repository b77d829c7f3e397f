/*
 * Binds the loading prompt layout, which has no variables. mapBindings finds three views: the root
 * RelativeLayout at index 0, kept here, and the two id-mapped views at 1 and 2, which go to the
 * base class. dirtyFlags only carries the invalidate-all bit and executeBindings only clears it,
 * so hasPendingBindings is true until the first pass has run.
 */
package com.selravo.wjz.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.selravo.wjz.R;

public class LoadingPromptBindingImpl extends LoadingPromptBinding  {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // mv_loading at 1 becomes metaballView, and tv_prompt at 2 becomes promptView.
    sViewsWithIds.put(R.id.mv_loading, 1);
    sViewsWithIds.put(R.id.tv_prompt, 2);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  private long dirtyFlags = -1L;

  public LoadingPromptBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull  View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LoadingPromptBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // With a field count of 0 nothing is observed, so onFieldChange has nothing to handle.
    super(bindingComponent, root, 0
        , (com.selravo.wjz.ui.view.MetaballView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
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
      // Every id is reported as set although it is ignored.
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
