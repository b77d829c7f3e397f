/*
 * Two-way binds a DialogVM's four observable strings to a title, subtitle, theme and amount view,
 * and routes clicks on the theme and amount views to the vm. Values flow to the views in
 * executeBindings, driven by bits in dirtyFlags. Edits flow back through four inverse listeners
 * that read a view's text and assign it to the matching vm field. Each string is observed in its
 * own slot, so a change in one sets one bit and only its view is rewritten. Bits 1, 2, 4 and 8 are
 * amount, title, theme and subtitle; 16 is a new vm and 32 a full invalidation.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.budget.databinding.ViewBindingAdapters;
import com.selravo.wjz.budget.widget.ThemeTextView;
import com.selravo.wjz.home.vm.DialogVM;
import com.lanrovan.wjz.databinding.ObservableString;

public class DialogThemeTemplateBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1 but is set to 32 by the constructor's invalidateAll, so the first pass binds
     * everything, including the listeners that only bit 32 attaches.
     */
    private long dirtyFlags = -1L;
    public final TextView amountView;
    private final LinearLayout root;
    private final TextView subtitleView;
    public final ThemeTextView themeView;
    private final TextView titleView;
    private final View.OnClickListener callback2;
    private final View.OnClickListener callback1;
    private DialogVM vm;

    public DialogThemeTemplateBinding(DataBindingComponent bindingComponent, View root) {
        // Four observable slots, ids 0 to 3, one per string the vm exposes. onFieldChange maps
        // them to amount, title, theme and subtitle in that order.
        super(bindingComponent, root, 4);
        // Five views: the root at 0, title at 1, subtitle at 2, theme at 3 and amount at 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.amountView = (TextView) bindings[4];
        this.amountView.setTag(null);
        this.themeView = (ThemeTextView) bindings[3];
        this.themeView.setTag(null);
        setRootTag(root);
        // Ids 2 and 1 tell _internalCallbackOnClick which view was clicked: 1 is the theme view
        // and 2 the amount view, as attached in executeBindings.
        this.callback2 = new OnClickListener(this, 2);
        this.callback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is part of every mask in executeBindings (63, 49, 50, 52, 56), so setting it
            // alone redoes all work.
            this.dirtyFlags = 32;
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
            case 10:
                setVm((DialogVM) variable);
                return handled;
            default:
                return false;
        }
    }

    public void setVm(DialogVM Vm) {
        // The vm itself is not registered as an observable. Only its four string fields are, when
        // executeBindings reads them after bit 16 is set.
        this.vm = Vm;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onVmAmountTextChanged((ObservableString) object, fieldId);
            case 1:
                return onVmTitleChanged((ObservableString) object, fieldId);
            case 2:
                return onVmThemeTextChanged((ObservableString) object, fieldId);
            case 3:
                return onVmSubtitleChanged((ObservableString) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onVmAmountTextChanged(ObservableString vmAmountText, int fieldId) {
        // Only field id 0 counts as a change; any other id returns false and sets no bit. The
        // three handlers below follow the same rule with bits 2, 4 and 8.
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

    private boolean onVmTitleChanged(ObservableString vmTitle, int fieldId) {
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

    private boolean onVmThemeTextChanged(ObservableString vmThemeText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onVmSubtitleChanged(ObservableString vmSubtitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step keeps a change that lands during
            // this pass for the next one.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DialogVM vm = this.vm;
        ObservableString vmAmountText = null;
        ObservableString vmTitle = null;
        ObservableString vmThemeText = null;
        ObservableString vmSubtitle = null;
        // Each mask is the field's own bit plus 16 and 32; for example, 50 is 2, 16 and 32. A
        // title change alone gives flags 2: 50 and 63 match while 49, 52 and 56 do not. So only
        // the title string is re-read, re-registered in slot 1 and written to its view.
        if ((flags & 63) != 0) {
            if ((flags & 49) != 0) {
                if (vm != null) {
                    vmAmountText = vm.amountText;
                }
                // Re-registering points the slot at whatever object the vm holds now, including
                // one put there by an inverse listener. With a null vm, the slot gets null and so
                // does the view.
                updateRegistration(0, vmAmountText);
            } else {
                vmAmountText = null;
            }
            if ((flags & 50) != 0) {
                if (vm != null) {
                    vmTitle = vm.title;
                }
                updateRegistration(1, vmTitle);
            }
            if ((flags & 52) != 0) {
                if (vm != null) {
                    vmThemeText = vm.themeText;
                }
                updateRegistration(2, vmThemeText);
            }
            if ((flags & 56) != 0) {
                if (vm != null) {
                    vmSubtitle = vm.subtitle;
                }
                updateRegistration(3, vmSubtitle);
            }
        }
        if ((50 & flags) != 0) {
            ViewBindingAdapters.setText(this.titleView, vmTitle);
        }
        // Click listeners and inverse listeners are attached only on a full invalidation, since
        // these objects never change after construction.
        if ((32 & flags) != 0) {
            ViewBindingAdapters.setTextAttrChanged(this.titleView, this.titleViewandroidTextAttrChanged);
            ViewBindingAdapters.setTextAttrChanged(this.subtitleView, this.subtitleViewandroidTextAttrChanged);
            this.amountView.setOnClickListener(this.callback2);
            ViewBindingAdapters.setTextAttrChanged(this.amountView, this.amountViewandroidTextAttrChanged);
            this.themeView.setOnClickListener(this.callback1);
            ViewBindingAdapters.setTextAttrChanged((TextView) this.themeView, this.themeViewandroidTextAttrChanged);
        }
        if ((56 & flags) != 0) {
            ViewBindingAdapters.setText(this.subtitleView, vmSubtitle);
        }
        if ((49 & flags) != 0) {
            ViewBindingAdapters.setText(this.amountView, vmAmountText);
        }
        if ((52 & flags) != 0) {
            ViewBindingAdapters.setText(this.themeView, vmThemeText);
        }
    }

    /**
     * Clicks with no vm set are ignored, and an id other than 1 or 2 does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean vmJavaLangObjectNull = true;
        switch (sourceId) {
            case 1: {
                DialogVM vm = this.vm;
                if (vm == null) {
                    vmJavaLangObjectNull = false;
                }
                if (vmJavaLangObjectNull) {
                    vm.onThemeClick(callbackArg_0);
                    return;
                }
                return;
            }
            case 2: {
                DialogVM vm = this.vm;
                if (vm == null) {
                    vmJavaLangObjectNull = false;
                }
                if (vmJavaLangObjectNull) {
                    vm.onAmountClick(callbackArg_0);
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Field initializers run after the super constructor and before the rest of the constructor
     * body, so this listener exists by the time executeBindings attaches it under bit 32.
     */
    private InverseBindingListener titleViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override // android.databinding.InverseBindingListener
        public void onChange() {
            // Whatever getText returns replaces the vm's title field itself, not its content. The
            // binding re-reads that field and registers the new object only on a later pass with
            // bit 2, 16 or 32 set.
            ObservableString vmTitleInverse = ViewBindingAdapters.getText(DialogThemeTemplateBinding.this.titleView);
            DialogVM vm = DialogThemeTemplateBinding.this.vm;
            boolean vmJavaLangObjectNull = true;
            if (vm != null) {
                vmJavaLangObjectNull = false;
            }
            if (!vmJavaLangObjectNull) {
                vm.title = vmTitleInverse;
            }
        }
    };
    /**
     * Same path as the title listener, for the amount field, whose re-read needs bit 1, 16 or 32.
     */
    private InverseBindingListener amountViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override // android.databinding.InverseBindingListener
        public void onChange() {
            ObservableString vmAmountTextInverse = ViewBindingAdapters.getText(DialogThemeTemplateBinding.this.amountView);
            DialogVM vm = DialogThemeTemplateBinding.this.vm;
            boolean vmJavaLangObjectNull = true;
            if (vm != null) {
                vmJavaLangObjectNull = false;
            }
            if (!vmJavaLangObjectNull) {
                vm.amountText = vmAmountTextInverse;
            }
        }
    };
    /**
     * Same path as the title listener, for the theme text field, re-read under bit 4, 16 or 32.
     */
    private InverseBindingListener themeViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override // android.databinding.InverseBindingListener
        public void onChange() {
            ObservableString vmThemeTextInverse = ViewBindingAdapters.getText((TextView) DialogThemeTemplateBinding.this.themeView);
            DialogVM vm = DialogThemeTemplateBinding.this.vm;
            boolean vmJavaLangObjectNull = true;
            if (vm != null) {
                vmJavaLangObjectNull = false;
            }
            if (!vmJavaLangObjectNull) {
                vm.themeText = vmThemeTextInverse;
            }
        }
    };
    /**
     * Same path as the title listener, for the subtitle field, re-read under bit 8, 16 or 32.
     */
    private InverseBindingListener subtitleViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override // android.databinding.InverseBindingListener
        public void onChange() {
            ObservableString vmSubtitleInverse = ViewBindingAdapters.getText((TextView) DialogThemeTemplateBinding.this.subtitleView);
            DialogVM vm = DialogThemeTemplateBinding.this.vm;
            boolean vmJavaLangObjectNull = true;
            if (vm != null) {
                vmJavaLangObjectNull = false;
            }
            if (!vmJavaLangObjectNull) {
                vm.subtitle = vmSubtitleInverse;
            }
        }
    };

    public static DialogThemeTemplateBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws when the view's tag names another layout, so a mismatched root is not bound.
        if ("layout/dialog_theme_template_0".equals(view.getTag())) {
            return new DialogThemeTemplateBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
