/*
 * Keeps a StateImageView in step with a MenuItemVM in both directions. setMenuItemVM and the
 * change callbacks of the model's enabled and clickable observables only set bits in dirtyFlags
 * and request a rebind. executeBindings later takes those bits, re-reads just the affected values
 * and applies them: enabled drives visibility and clickable drives the view's enabled state.
 * Inverse listeners write view state back into the same observables, and clicks go to the model's
 * handleClick.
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

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.budget.binding.WidgetBindingAdapters;
import com.selravo.wjz.budget.vm.MenuItemVM;
import com.selravo.wjz.generated.callback.OnClickListener;

public class MenuItemStateImageBindingImpl extends MenuItemStateImageBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Created in the constructor with source id 1 and attached on a full rebind; it calls back
     * into _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Reached through bindEnabledAttrChanged; copies the view's enabled state into
     * menuItemVM.clickable and does nothing if the model or that observable is null.
     */
    private InverseBindingListener enabledListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of stateImageView.isEnabled()
            //         is menuItemVM.clickable.set(enabled)
            boolean enabled = stateImageView.isEnabled();
            // localize variables for thread safety
            MenuItemVM menuItemVM = mMenuItemVM;
            // menuItemVM.clickable
            ObservableBoolean clickable = null;
            // menuItemVM != null
            boolean menuItemVMJavaLangObjectNull = false;

            menuItemVMJavaLangObjectNull = (menuItemVM) != (null);
            if (menuItemVMJavaLangObjectNull) {


                clickable = menuItemVM.clickable;

                boolean clickableJavaLangObjectNull = false;

                clickableJavaLangObjectNull = (clickable) != (null);
                if (clickableJavaLangObjectNull) {




                    clickable.set(enabled);
                }
            }
        }
    };
    /**
     * Copies the view's visibility into menuItemVM.enabled, the reverse of setVisible.
     * ObservableBoolean.set notifies only when the value differs, which ends the round trip.
     */
    private InverseBindingListener selectedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of CustomBindingAdapters.getVisible(stateImageView)
            //         is menuItemVM.enabled.set(visible)
            boolean visible = CustomBindingAdapters.getVisible(stateImageView);
            // localize variables for thread safety
            MenuItemVM menuItemVM = mMenuItemVM;
            // menuItemVM != null
            boolean menuItemVMJavaLangObjectNull = false;
            // menuItemVM.enabled
            ObservableBoolean enabled = null;
            // menuItemVM.enabled != null
            boolean enabledJavaLangObjectNull = false;

            menuItemVMJavaLangObjectNull = (menuItemVM) != (null);
            if (menuItemVMJavaLangObjectNull) {


                enabled = menuItemVM.enabled;

                enabledJavaLangObjectNull = (enabled) != (null);
                if (enabledJavaLangObjectNull) {




                    enabled.set(visible);
                }
            }
        }
    };
    // state
    private long dirtyFlags = -1;

    private MenuItemStateImageBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The two observable slots match the updateRegistration ids in executeBindings: 0 for
        // enabled, 1 for clickable.
        super(bindingComponent, root, 2
                , (com.selravo.wjz.shoplist.widget.StateImageView) bindings[0]
        );
        this.stateImageView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.selravo.wjz.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit so the first pass attaches listeners and reads every value.
        invalidateAll();
    }

    public MenuItemStateImageBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside masks 0xd, 0xe and 0xf, so every value is re-read and the listeners
            // are reattached.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the model, is accepted; other ids return false, and a value of
        // another type fails the cast.
        if (1 == variableId) {

            setMenuItemVM((MenuItemVM) variable);

        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMenuItemVM(@Nullable MenuItemVM menuItemVM) {


        this.mMenuItemVM = menuItemVM;
        synchronized(this) {
            // 0x4 passes masks 0xd and 0xe, so both values are re-read, but 0x4 & 0x8 is 0, so the
            // listeners are not reattached.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes callbacks by slot: 0 is menuItemVM.enabled, 1 is menuItemVM.clickable. Returning
        // true asks the base class for a rebind.
        switch (localFieldId) {
            case 0 :
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onSelectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onEnabledChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelectedChanged(ObservableBoolean object, int fieldId) {
        // Slot 1 is clickable; 0x2 passes only mask 0xe, so only clickable is re-read and
        // bindEnabled reapplied.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing under the lock means a change arriving during this pass sets
            // fresh bits and causes another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        MenuItemVM menuItemVM = mMenuItemVM;
        // menuItemVM != null
        boolean enabledJavaLangObjectNull = false;
        // menuItemVM.clickable
        ObservableBoolean clickable = null;
        // menuItemVM.enabled
        ObservableBoolean enabled = null;
        // menuItemVM != null
        boolean menuItemVMJavaLangObjectNull = false;
        // value of menuItemVM.clickable
        boolean clickableJavaLangObjectNull = false;
        // value of menuItemVM.enabled
        boolean enabledGet = false;

        menuItemVMJavaLangObjectNull = (menuItemVM) != (null);
        if (menuItemVMJavaLangObjectNull) {


            // enabledJavaLangObjectNull is true only for a non-null model and guards both reads;
            // with a null model the view gets false for visibility and enabled.
            enabledJavaLangObjectNull = true;
        }
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd = 0x1 | 0x4 | 0x8 and 0xe = 0x2 | 0x4 | 0x8: each value is re-read when its
                // own observable fired, the model changed, or on a full rebind.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (enabledJavaLangObjectNull) {

                            enabled = menuItemVM.enabled;
                        }
                    // Points slot 0 at the current enabled observable, replacing the one from any
                    // previous model.
                    updateRegistration(0, enabled);


                    if (enabled != null) {
                        // read menuItemVM.enabled
                        enabledGet = enabled.get();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (enabledJavaLangObjectNull) {

                            clickable = menuItemVM.clickable;
                        }
                    updateRegistration(1, clickable);


                    if (clickable != null) {
                        // read menuItemVM.clickable
                        clickableJavaLangObjectNull = clickable.get();
                    }
                }
        }
        // Listeners read mMenuItemVM when they fire, so attaching them once per full rebind is
        // enough.
        if ((dirtyFlags & 0x8L) != 0) {

            this.stateImageView.setOnClickListener(clickListener);
            WidgetBindingAdapters.bindEnabledAttrChanged(this.stateImageView, enabledListener);
            CustomBindingAdapters.bindVisibleChangeListener(this.stateImageView, selectedListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // clickableJavaLangObjectNull holds the value of clickable, not a null check.
            WidgetBindingAdapters.bindEnabled(this.stateImageView, clickableJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindingAdapters.setVisible(this.stateImageView, enabledGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        MenuItemVM menuItemVM = mMenuItemVM;
        // menuItemVM != null
        boolean menuItemVMJavaLangObjectNull = false;



        menuItemVMJavaLangObjectNull = (menuItemVM) != (null);
        // A null model drops the click; sourceId is not consulted because only listener id 1
        // exists.
        if (menuItemVMJavaLangObjectNull) {



            menuItemVM.handleClick(view);
        }
    }
}
