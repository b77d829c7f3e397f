/*
 * Keeps an OpResourceBinding view model in sync with the avatar layout. Changes arrive through
 * setViewModel or through two observed slots, each setting bits in dirtyFlags: slot 1 is the model
 * itself and slot 0 is its touchHandler ObservableField. executeBindings later takes the flags
 * under the lock and pushes only the affected values into the views. Clicks on imageView go
 * through a callback object to _internalCallbackOnClick, which forwards them to the model's
 * bindClick when a model is set.
 */
package com.selravo.wjz.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class AvatarBindingImpl extends AvatarBinding implements com.selravo.wjz.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * Bit 0x1 marks the touch handler changed, 0x2 the view model and 0x4 a full rebind. Starting at
   * -1 sets every bit until the constructor's invalidateAll narrows the value to 0x4.
   */
  private long dirtyFlags = -1L;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener clickListener;

  public AvatarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull  View root) {
    // mapBindings collects 3 views: the root at index 0, the avatar at 1 and the image at 2. No
    // included layouts or id table are needed.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private AvatarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A field count of 2 reserves the two observation slots that onFieldChange switches on: 0 for
    // touchHandler and 1 for the model.
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[2]
        , (cn.gavinliu.android.lib.shapedimageview.ShapedImageView) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        );
    this.imageView.setTag(null);
    this.avatarView.setTag(null);
    this.rootLayout.setTag(null);

    setRootTag(root);
    // listeners
    this.clickListener = new com.selravo.wjz.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x4 is set, yet every branch of executeBindings still runs, because each of its
        // masks (0x7, 0x6, 0x4) includes that bit.
        dirtyFlags = 0x4L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 9 is the variable id of viewModel
      if (9 == variableId) {
        setViewModel((com.selravo.wjz.op.binding.OpResourceBinding) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.selravo.wjz.op.binding.OpResourceBinding viewModel) {
    // Moves the slot 1 observer to the new model, so later changes to it reach onFieldChange case
    // 1; with null the old observer is only dropped.
    updateRegistration(1, viewModel);
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // These casts hold only while the slot numbers match the registrations made in
        // setViewModel (slot 1) and executeBindings (slot 0).
        return onChangeViewModelTouchHandler((android.databinding.ObservableField<com.selravo.wjz.op.base.ITouchHandler>) object, fieldId);
      case 1 :
        return onChangeViewModel((com.selravo.wjz.op.binding.OpResourceBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTouchHandler(android.databinding.ObservableField<com.selravo.wjz.op.base.ITouchHandler> ViewModelTouchHandler, int fieldId) {
    // Only field id 0 sets bit 0x1; any other id is reported as unhandled and causes no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(com.selravo.wjz.op.binding.OpResourceBinding ViewModel, int fieldId) {
    // The model follows the same rule, so only id 0 sets 0x2 and other property ids leave the
    // bindings untouched.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    com.selravo.wjz.op.binding.OpResourceBinding viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // The field is read once into a local so a concurrent setViewModel cannot null it between the
    // check and the call; with no model the click is dropped.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {



      viewModel.bindClick(callbackArg_0);
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock keeps any bit set during the pass for the next pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // localize variables for thread safety
    // viewModel.touchHandler
    android.databinding.ObservableField<com.selravo.wjz.op.base.ITouchHandler> viewModelTouchHandler = null;
    // viewModel
    com.selravo.wjz.op.binding.OpResourceBinding viewModel = this.viewModel;
    // viewModel.touchHandler.Field
    com.selravo.wjz.op.base.ITouchHandler viewModelTouchHandlerField = null;

    // Any dirty bit re-reads touchHandler, and slot 0 is re-registered each time, so the observer
    // follows the current model's field or is released when there is none.
    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.touchHandler
          viewModelTouchHandler = viewModel.getTouchHandler();
        }
        updateRegistration(0, viewModelTouchHandler);

        if (viewModelTouchHandler != null) {
          viewModelTouchHandlerField = viewModelTouchHandler.get();
        }
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // The click listener never changes, so it is attached only on a full rebind.
        this.imageView.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // For example, setViewModel sets 0x2 and 0x2 & 0x6 is nonzero, so the avatar rebinds; a
        // touch-handler change alone (0x1) skips this step.
        CustomBindingAdapters.bindResource(this.avatarView, viewModel);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // The root gets the handler's current value on any change, or null when the model or the
        // field is missing.
        CustomBindingAdapters.bindTouchHandler(this.rootLayout, viewModelTouchHandlerField);
    }
  }
}
