/*
 * Binds a shop list tips block to three observables on a ShopListTipsVM: a show flag for the root
 * layout, the tips text and the tips URL text. Each observable change sets its own bit (0x1, 0x2,
 * 0x4). A new model sets 0x8 and invalidateAll sets 0x10, and each of these requests a rebind.
 * executeBindings takes the bits, re-reads and re-registers only the fields whose mask they hit,
 * then writes those views.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.shoplist.data.ShopListTipsVM;

public class ShopListTipsBindingImpl extends ShopListTipsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    /**
     * Slot 1 of the bindings array, held only here because the base type does not expose it.
     */
    @NonNull
    private final TextView tipsText;
    
    private long mDirtyFlags = -1L;
    public ShopListTipsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 3 slots: 0 is the root tips layout, 1 the tips text and 2 the URL text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds
        ));
    }
    private ShopListTipsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable slots: 0 show flag, 1 tips text, 2 tips URL.
        super(bindingComponent, root, 3
            , (TextView) bindings[2]
            , (LinearLayout) bindings[0]
            );
        this.tipsUrlText.setTag(null);
        this.tipsLayout.setTag(null);
        this.tipsText = (TextView) bindings[1];
        this.tipsText.setTag(null);
        setRootTag(root);
        
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 falls in all three masks, so the first pass writes every view.
                mDirtyFlags = 0x10L;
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
        // Only variable id 1 is accepted; others return false.
        if (1 == variableId) {
            setViewModel((ShopListTipsVM) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }
    
    public void setViewModel(@Nullable ShopListTipsVM ViewModel) {
        // The model gets no listener slot; its three fields become watched once the next pass
        // registers them.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 falls in every mask, so a new model refreshes all three views.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings; true asks for a rebind, and
        // unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeShowTips((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTips((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeTipsUrl((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowTips(ObservableBoolean ShowTips, int fieldId) {
        // fieldId 0 means the whole observable changed; the other two handlers apply the same
        // rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTips(ObservableField<String> Tips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTipsUrl(ObservableField<String> TipsUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change during the pass is kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            java.lang.String tipsUrlGet = null;
        ObservableField<String> tipsUrl = null;
        boolean showTipsGet = false;
        ObservableBoolean showTips = null;
        java.lang.String tipsGet = null;
        ObservableField<String> tips = null;
        com.selravo.wjz.shoplist.data.ShopListTipsVM viewModel = this.viewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


                // Mask 0x19 is the show bit, the model bit or a full refresh.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.showTips
                            showTips = viewModel.showTips;
                        }
                        // Slot 0 follows the current model's show flag; with a null model the flag
                        // stays false.
                        updateRegistration(0, showTips);

                        if (showTips != null) {
                            // read viewModel.showTips.get()
                            showTipsGet = showTips.get();
                        }
                }
                // Mask 0x1a is the tips bit, the model bit or a full refresh.
                if ((dirtyFlags & 0x1aL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.tips
                            tips = viewModel.tips;
                        }
                        updateRegistration(1, tips);

                        if (tips != null) {
                            // read viewModel.tips.get()
                            tipsGet = tips.get();
                        }
                }
                // Mask 0x1c is the URL bit, the model bit or a full refresh.
                if ((dirtyFlags & 0x1cL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.tipsUrl
                            tipsUrl = viewModel.tipsUrl;
                        }
                        updateRegistration(2, tipsUrl);

                        if (tipsUrl != null) {
                            // read viewModel.tipsUrl.get()
                            tipsUrlGet = tipsUrl.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            // With a null model or a null URL field, the URL text is set to null.
            TextViewBindingAdapter.setText(this.tipsUrlText, tipsUrlGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Example: the show flag flips, onChangeShowTips sets 0x1, and only mask 0x19 matches,
            // so this is the single view call of the pass.
            ViewBindingAdapters.setVisible(this.tipsLayout, showTipsGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Runs only for bits in 0x1a, so a URL or show-flag change leaves the tips text alone.
            TextViewBindingAdapter.setText(this.tipsText, tipsGet);
        }
    }

    /* flag mapping
        flag 0 (0x1L): showTips
        flag 1 (0x2L): tips
        flag 2 (0x4L): tipsUrl
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
