/*
 * Shows a VNameModel's observable name in a single text view that is also the layout root.
 * setNameModel, or a change to the model or its name field, sets a bit in mDirtyFlags and requests
 * a rebind. executeBindings then reads the current name and writes it to the view. Every bit lies
 * inside mask 0x7, so any change rewrites the text.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.mvp.model.VNameModel;

public class NameModelBindingImpl extends NameModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    @NonNull
    private final TextView nameText;
    
    private long mDirtyFlags = -1L;
    public NameModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, sViewsWithIds
        ));
    }
    private NameModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots: 0 for the name field and 1 for the model.
        super(bindingComponent, root, 2
            );
        this.nameText = (TextView) bindings[0];
        this.nameText.setTag(null);
        setRootTag(root);
        
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh; it lies in mask 0x7, so the first pass writes the
                // text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted; others return false.
        if (7 == variableId) {
            setNameModel((VNameModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }
    
    public void setNameModel(@Nullable VNameModel NameModel) {
        // Moves slot 1 onto the new model so its change notices reach onChangeNameModel; the old
        // model stops being watched.
        updateRegistration(1, NameModel);
        this.nameModel = NameModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the name field and slot 1 the model; true asks for a rebind, and unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeNameModel((VNameModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeName(ObservableField<String> Name, int fieldId) {
        // fieldId 0 means the whole field changed; other property ids leave the text alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNameModel(VNameModel NameModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so changes made during this pass are kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            java.lang.String nameGet = null;
        com.selravo.wjz.mvp.model.VNameModel nameModel = this.nameModel;
        ObservableField<String> name = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (nameModel != null) {
                    // read nameModel.name
                    name = nameModel.name;
                }
                // Slot 0 follows whichever name field the current model holds. With a null model
                // nothing is watched and the text becomes null.
                updateRegistration(0, name);

                if (name != null) {
                    // read nameModel.name.get()
                    nameGet = name.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: the name field changes to a new string, onChangeName sets 0x1, and 0x1 &
            // 0x7 is nonzero, so this line writes the new string.
            TextViewBindingAdapter.setText(this.nameText, nameGet);
        }
    }

    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): nameModel
        flag 2 (0x4L): null
    flag mapping end*/
}
