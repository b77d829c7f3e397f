/*
 * Binds a ResourceVM to a three-view layout. The vm's resource goes to the shaped image, clicks on
 * the plain image go to the vm's onClick, and the handler held in the vm's touch-handler field is
 * passed to the root layout. Setting the vm, or a change in the vm or in that field, marks bits in
 * dirtyFlags and requests a rebind. executeBindings then takes and clears the bits and updates
 * only the views whose bits are set. Bit 1 is the handler field, bit 2 the vm and bit 4 a full
 * invalidation.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.selravo.wjz.op.base.ITouchHandler;
import com.selravo.wjz.op.vm.ResourceVM;

public class DialogOpResourceBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits of pending work. The -1 start is replaced by 4 when the constructor calls
     * invalidateAll, so the first pass binds every view.
     */
    private long dirtyFlags = -1L;
    public final ImageView imageView;
    public final ShapedImageView shapedImageView;
    private final android.view.View.OnClickListener callback;
    private ResourceVM vm;
    public final RelativeLayout rootLayout;

    public DialogOpResourceBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observable slots: local id 0 for the vm's handler field and 1 for the
        // vm itself, which onFieldChange routes by number.
        super(bindingComponent, root, 2);
        // Collects the three tagged views into an array that the casts below read by position,
        // with the root at index 0.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag((Object) null);
        this.shapedImageView = (ShapedImageView) bindings[1];
        this.shapedImageView.setTag((Object) null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // Source id 1 comes back to _internalCallbackOnClick on a click. The listener is attached
        // to the image in executeBindings, not here.
        this.callback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 4 alone reaches every mask in executeBindings
            // (7, 6 and 4), so older bits add nothing.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        switch (variableId) {
            case 6:
                setVm((ResourceVM) variable);
                return handled;
            default:
                return false;
        }
    }

    public void setVm(ResourceVM Vm) {
        // Registers the new vm under slot 1 before storing it, so later changes in it arrive at
        // onVmChange and set bit 2.
        updateRegistration(1, Vm);
        this.vm = Vm;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onHandlerFieldChange((ObservableField) object, fieldId);
            case 1:
                return onVmChange((ResourceVM) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 marks the handler dirty; any other id returns false, sets no bit and causes
     * no rebind.
     */
    private boolean onHandlerFieldChange(ObservableField<ITouchHandler> HandlerField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Same rule as the handler field, but a change here sets bit 2, which also makes the shaped
     * image reload its resource.
     */
    private boolean onVmChange(ResourceVM Vm, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        ITouchHandler HandlerFieldHandler;
        synchronized (this) {
            // The flags are read and cleared in one locked step, so a change arriving while views
            // are being updated sets fresh bits for the next pass instead of being wiped.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<ITouchHandler> vmHandlerField = null;
        ResourceVM vm = this.vm;
        ITouchHandler vmHandler = null;
        // Any bit re-reads the handler field and re-registers slot 0, so a new field object on the
        // vm is observed; with a null vm or field the handler passed on is null. Example: a
        // handler change alone gives flags 1, which passes 7 but not 6 or 4, so only the root's
        // touch handler is reset.
        if ((7 & flags) != 0) {
            if (vm != null) {
                vmHandlerField = vm.getTouchHandler();
            }
            updateRegistration(0, vmHandlerField);
            if (vmHandlerField != null) {
                vmHandler = vmHandlerField.get();
            }
            HandlerFieldHandler = vmHandler;
        } else {
            HandlerFieldHandler = null;
        }
        // Only a full invalidation attaches the click listener, since the listener object never
        // changes after construction.
        if ((4 & flags) != 0) {
            this.imageView.setOnClickListener(this.callback);
        }
        if ((6 & flags) != 0) {
            ViewBindingAdapters.setResource(this.shapedImageView, vm);
        }
        if ((7 & flags) != 0) {
            ViewBindingAdapters.setTouchHandler(this.rootLayout, HandlerFieldHandler);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean vmJavaLangObjectNull = false;
        ResourceVM vm = this.vm;
        // A click with no vm set is ignored. sourceId is not checked because only one listener
        // exists.
        if (vm != null) {
            vmJavaLangObjectNull = true;
        }
        if (vmJavaLangObjectNull) {
            vm.onClick(callbackArg_0);
        }
    }

    public static DialogOpResourceBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's tag makes bind throw instead of binding the views
        // of another layout.
        if ("layout/dialog_op_resource_0".equals(view.getTag())) {
            return new DialogOpResourceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
