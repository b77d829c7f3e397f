/*
 * Loads an ad image URL from a MineHorizontalAdVM into the ImageView that is the layout's root.
 * Changes arrive as dirty bits: 0x1 when the iconUrl observable fires, 0x2 when the view model is
 * replaced, and 0x4 from invalidateAll. Any of these makes executeBindings re-read iconUrl,
 * re-register its listener under local id 0 and pass the value to
 * UserCenterBindingAdapters.setImageUrl.
 */
package com.selravo.usercenter.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.usercenter.BR;
import com.selravo.usercenter.ToggleFlags;
import com.selravo.usercenter.data.viewmodel.MineHorizontalAdVM;

public class MineHorizontalAdBindingImpl extends AbstractMineHorizontalAdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Starts with every bit set until the constructor's invalidateAll sets it to 0x4.
     */
    private long dirtyFlags = -1;

    public MineHorizontalAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private MineHorizontalAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 covers iconUrl at local id 0; bindings[0] is the root, which is the
        // image view itself.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[0]
            );
        this.adImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only BR.viewModel is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((MineHorizontalAdVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MineHorizontalAdVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ToggleFlags.FLAG_ON);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIconUrl((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIconUrl(ObservableField<String> IconUrl, int fieldId) {
        // Only BR._all marks iconUrl dirty. Other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock the setters use, so a bit set while the image is being
        // bound survives for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String iconUrlGet = null;
        com.selravo.usercenter.data.viewmodel.MineHorizontalAdVM viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {
                ObservableField<String> viewModelIconUrl = null;
                if (viewModel != null) {
                    viewModelIconUrl = viewModel.iconUrl;
                }
                // Passing null when the view model or its iconUrl is null drops the earlier
                // listener, and iconUrlGet stays null for setImageUrl.
                updateRegistration(0, viewModelIconUrl);
                if (viewModelIconUrl != null) {
                    iconUrlGet = viewModelIconUrl.get();
                }
        }
        // Example: replacing the view model sets 0x2; 0x2 & 0x7 is non-zero, so the URL is read
        // again and handed to setImageUrl.
        if ((dirtyFlags & 0x7L) != 0) {
            UserCenterBindingAdapters.setImageUrl(this.adImage, iconUrlGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): iconUrl
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
