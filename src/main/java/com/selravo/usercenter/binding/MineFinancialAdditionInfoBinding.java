/*
 * Binds a MineFinancialAdditionInfoVM to a FrameLayout holding two ImageViews, and shows or hides
 * leftImage from the view model's bubbleVisible flag. setViewModel and changes to the observed
 * bubbleVisible set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the object lock, re-registers the observable in listener slot 0 and
 * applies visibility through UserCenterBindingAdapters. Bit 0x1 marks a bubbleVisible change, 0x2
 * a new view model and 0x4 a full invalidate.
 */
package com.selravo.usercenter.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selravo.usercenter.R;
import com.selravo.usercenter.ToggleFlags;
import com.selravo.usercenter.data.viewmodel.MineFinancialAdditionInfoVM;

public class MineFinancialAdditionInfoBinding extends MineFinancialAdditionInfoBaseBinding {

    // views
    @NonNull
    private final FrameLayout frameLayout;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // iv_content_addition is looked up by id and placed at index 2 of the bindings array,
        // which becomes rightImage. rightImage is never bound in executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_content_addition, 2);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4, so the
     * first executeBindings still refreshes everything.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MineFinancialAdditionInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three binding slots: the root FrameLayout at 0, leftImage at 1 and the id-mapped image
        // at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MineFinancialAdditionInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One listener slot, used for bubbleVisible.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
        );
        this.leftImage.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings has consumed every pending bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the id equal to ToggleFlags.FLAG_ON is accepted. Any other id returns false and
        // leaves the binding unchanged. A value of another type makes the cast throw
        // ClassCastException.
        if (ToggleFlags.FLAG_ON == variableId) {
            setViewModel((MineFinancialAdditionInfoVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MineFinancialAdditionInfoVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(ToggleFlags.FLAG_ON);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBubbleVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBubbleVisible(ObservableBoolean BubbleVisible, int fieldId) {
        // Only property id ToggleFlags.FLAG_OFF counts as a change. Returning true lets the base
        // class schedule a rebind.
        if (fieldId == ToggleFlags.FLAG_OFF) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MineFinancialAdditionInfoVM viewModel = this.viewModel;
        android.databinding.ObservableBoolean javaLangObjectViewModelBubbleVisible = null;
        boolean javaLangObjectViewModelBubbleVisibleGet = false;

        // Any of the three bits refreshes leftImage, so a bubbleVisible change and a new view
        // model take the same path. With a null view model, slot 0 is unregistered and leftImage
        // gets false.
        if ((dirtyFlags & 0x7) != 0) {

                    if (viewModel != null) {
                        javaLangObjectViewModelBubbleVisible = viewModel.bubbleVisible;
                    }
                    updateRegistration(0, javaLangObjectViewModelBubbleVisible);


                if (javaLangObjectViewModelBubbleVisible != null) {
                    javaLangObjectViewModelBubbleVisibleGet = javaLangObjectViewModelBubbleVisible.get();
                }
                javaLangObjectViewModelBubbleVisibleGet = ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(javaLangObjectViewModelBubbleVisibleGet));
        }
        // batch finished
        if ((dirtyFlags & 0x7) != 0) {

            UserCenterBindingAdapters.setVisible(this.leftImage, javaLangObjectViewModelBubbleVisibleGet);
        }
    }
}
