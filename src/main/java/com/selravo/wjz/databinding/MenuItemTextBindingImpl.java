/*
 * Binds a ThemeTextView to a MenuItemVM in both directions. The model's enabled observable sets
 * visibility, its title observable goes to the text adapter, and its plain isVisible() result sets
 * the checked state. setMenuItemVM and the two observable callbacks only mark bits in dirtyFlags,
 * and executeBindings applies just the marked parts later. Three inverse listeners copy checked
 * state, text content and visibility back into the model, and clicks go to handleClick.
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
import com.lanrovan.wjz.databinding.ObservableString;

public class MenuItemTextBindingImpl extends MenuItemTextBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Built with source id 1, attached on a full rebind, and answered by _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Copies the view's checked state into the model through setVisible; with a null model the
     * change is dropped.
     */
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of WidgetBindingAdapters.getChecked(themeTextView)
            //         is com.selravo.wjz.budget.vm.MenuItemVM.setVisible((boolean) isChecked)
            boolean isChecked = WidgetBindingAdapters.getChecked(themeTextView);
            // localize variables for thread safety
            MenuItemVM menuItemVM = mMenuItemVM;
            // menuItemVM != null
            boolean menuItemVMJavaLangObjectNull = false;


            menuItemVMJavaLangObjectNull = (menuItemVM) != (null);
            if (menuItemVMJavaLangObjectNull) {


                menuItemVM.setVisible(isChecked);
            }
        }
    };
    /**
     * Replaces the model's title field with the observable from getContent instead of setting a
     * value inside it. This is a plain assignment, so nothing is notified, and slot 1 follows the
     * new reference only on the next pass that matches mask 0xe.
     */
    private InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of WidgetBindingAdapters.getContent((android.widget.TextView) themeTextView)
            //         is assigned to menuItemVM.title
            ObservableString content = WidgetBindingAdapters.getContent((android.widget.TextView) themeTextView);
            // localize variables for thread safety
            MenuItemVM menuItemVM = mMenuItemVM;
            // menuItemVM != null
            boolean menuItemVMJavaLangObjectNull = false;


            menuItemVMJavaLangObjectNull = (menuItemVM) != (null);
            if (menuItemVMJavaLangObjectNull) {






                menuItemVM.title = content;
            }
        }
    };
    /**
     * Copies the view's visibility into menuItemVM.enabled; ObservableBoolean.set notifies only on
     * a real change, which ends the round trip.
     */
    private InverseBindingListener selectedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of CustomBindingAdapters.getVisible(themeTextView)
            //         is menuItemVM.enabled.set(visible)
            boolean visible = CustomBindingAdapters.getVisible(themeTextView);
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

    private MenuItemTextBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Two observable slots: 0 for menuItemVM.enabled, 1 for menuItemVM.title.
        super(bindingComponent, root, 2
                , (com.selravo.wjz.budget.widget.ThemeTextView) bindings[0]
        );
        this.themeTextView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.selravo.wjz.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit so the first pass attaches all listeners and reads every value.
        invalidateAll();
    }

    public MenuItemTextBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside every mask in executeBindings (0xc, 0xd, 0xe, 0xf), so all values
            // are re-read and the listeners reattached.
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
        // Only variable id 1, the model, is accepted; other ids return false, and a wrong type
        // fails the cast.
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
            // 0x4 passes masks 0xc, 0xd and 0xe, so a new model re-reads isVisible, enabled and
            // title, but 0x4 & 0x8 is 0, so the listeners stay as they are.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the enabled observable and slot 1 the title; returning true tells the base
        // class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onCheckedChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onTextChanged((ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onCheckedChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x2 passes only mask 0xe, so just the title is re-read and rebound.
     */
    private boolean onTextChanged(ObservableString object, int fieldId) {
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
            // Flags are taken and cleared under the lock, so changes made during the pass set
            // fresh bits for another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // menuItemVM.title
        ObservableString menuItemVMTitle = null;
        // menuItemVM != null
        boolean enabledJavaLangObjectNull = false;
        // menuItemVM.enabled
        ObservableBoolean enabled = null;
        // menuItemVM != null
        boolean menuItemVMJavaLangObjectNull = false;
        // menuItemVM
        MenuItemVM menuItemVM = mMenuItemVM;
        // menuItemVM.isVisible()
        boolean menuItemVMVisible = false;
        // value of menuItemVM.enabled
        boolean enabledGet = false;

        menuItemVMJavaLangObjectNull = (menuItemVM) != (null);
        if (menuItemVMJavaLangObjectNull) {


            enabledJavaLangObjectNull = true;
        }
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd = 0x1 | 0x4 | 0x8: enabled is re-read when it fired, the model changed, or
                // on a full rebind.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (enabledJavaLangObjectNull) {

                            enabled = menuItemVM.enabled;
                        }
                    // Points slot 0 at the current enabled observable, dropping the one from any
                    // previous model.
                    updateRegistration(0, enabled);


                    if (enabled != null) {
                        // read menuItemVM.enabled
                        enabledGet = enabled.get();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (menuItemVMJavaLangObjectNull) {


                            menuItemVMTitle = menuItemVM.title;
                        }
                    // title is registered for change callbacks; bindContent receives the
                    // observable itself, not a copied value.
                    updateRegistration(1, menuItemVMTitle);

                }
                // 0xc = 0x4 | 0x8: isVisible() is a plain method with no observable, so it is read
                // again only when the model is replaced or everything is invalidated.
                if ((dirtyFlags & 0xcL) != 0) {

                        if (menuItemVMJavaLangObjectNull) {

                            menuItemVMVisible = menuItemVM.isVisible();
                        }
                }
        }
        // Listeners read mMenuItemVM when they fire, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.themeTextView.setOnClickListener(clickListener);
            WidgetBindingAdapters.bindCheckedAttrChanged(this.themeTextView, checkedListener);
            WidgetBindingAdapters.bindContentAttrChanged((android.widget.TextView) this.themeTextView, textListener);
            CustomBindingAdapters.bindVisibleChangeListener(this.themeTextView, selectedListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // A model whose isVisible() returns true sets the view checked; with no model it gets
            // false.
            WidgetBindingAdapters.bindChecked(this.themeTextView, menuItemVMVisible);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            WidgetBindingAdapters.bindContent(this.themeTextView, menuItemVMTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindingAdapters.setVisible(this.themeTextView, enabledGet);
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
        // A null model drops the click; sourceId is not consulted since only listener id 1 exists.
        if (menuItemVMJavaLangObjectNull) {



            menuItemVM.handleClick(view);
        }
    }
}
