/*
 * Binds the server-setting layout, which has no variables. mapBindings finds ten views: the root
 * LinearLayout at index 0, which this class keeps, and nine id-mapped views at 1 to 9, which the
 * constructor casts into the base class's fields. The remaining overrides carry only a single
 * dirty bit that invalidateAll sets and executeBindings clears.
 */
package com.selravo.wjz.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.wjz.R;

public class ServerSettingBindingImpl extends ServerSettingBinding  {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // As an example of the mapping, rdp_interface_url at 1 becomes interfaceGroup, btn_exchange at
    // 7 becomes confirmButton, and tv_current_image_url at 9 becomes currentImageText.
    sViewsWithIds.put(R.id.rdp_interface_url, 1);
    sViewsWithIds.put(R.id.rbtn_interface_one, 2);
    sViewsWithIds.put(R.id.editInterfeceUrl, 3);
    sViewsWithIds.put(R.id.rdp_image_url, 4);
    sViewsWithIds.put(R.id.rbt_image_one, 5);
    sViewsWithIds.put(R.id.editImageUrl, 6);
    sViewsWithIds.put(R.id.btn_exchange, 7);
    sViewsWithIds.put(R.id.tv_current_interface_url, 8);
    sViewsWithIds.put(R.id.tv_current_image_url, 9);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  private long dirtyFlags = -1L;

  public ServerSettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull  View root) {
    // 10 is the root plus the nine ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ServerSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A field count of 0 means onFieldChange never has anything to handle.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[7]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[6]
        , (android.widget.RadioButton) bindings[2]
        , (android.widget.RadioButton) bindings[5]
        , (android.widget.RadioGroup) bindings[1]
        , (android.widget.RadioGroup) bindings[4]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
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
      // Returns true for every id even though no variable is kept.
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Clearing the flag is all the pass does, and it lets hasPendingBindings report false
      // afterwards.
      this.dirtyFlags = 0;
    }
  }
}
