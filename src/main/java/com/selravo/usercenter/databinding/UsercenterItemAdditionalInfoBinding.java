/*
 * Binds an item layout to a MineFinancialAdditionInfoVM, loading iconUrl into the icon image and
 * driving the bubble image's visibility from bubbleVisible. The two observable fields are
 * registered as local fields 0 and 1. A change in either reaches onFieldChange, sets its dirty bit
 * and triggers a rebind. executeBindings takes the flags, re-registers observers on the current
 * model's fields and updates only the views whose bits are set. The bits are 0x1 for iconUrl, 0x2
 * for bubbleVisible, 0x4 for the view model and 0x8 for a full invalidation.
 */
package com.selravo.usercenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.selravo.usercenter.data.viewmodel.MineFinancialAdditionInfoVM;

import lib.lhh.fiv.library.FrescoImageView;

@SuppressWarnings("unchecked")
public class UsercenterItemAdditionalInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIntArray;

    static {
        includedLayouts = null;
        // Both are null because every view here carries a binding tag, so none has to be found by
        // id.
        sparseIntArray = null;
    }

    public final FrescoImageView bubbleImage;
    public final FrescoImageView iconImage;
    private final FrameLayout rootLayout;

    private MineFinancialAdditionInfoVM viewModel;
    /**
     * -1 sets every bit, so both views are bound on the first pass.
     */
    private long dirtyFlags = -1;

    public UsercenterItemAdditionalInfoBinding(DataBindingComponent component, View view) {
        // The 2 reserves two observed local fields, ids 0 and 1, used by updateRegistration and
        // onFieldChange.
        super(component, view, 2);
        // Three slots: 0 root, 1 icon, 2 bubble.
        final Object[] objs = mapBindings(component, view, 3, includedLayouts, sparseIntArray);
        this.bubbleImage = (FrescoImageView) objs[2];
        this.bubbleImage.setTag(null);
        this.iconImage = (FrescoImageView) objs[1];
        this.iconImage.setTag(null);
        this.rootLayout = (FrameLayout) objs[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies in both masks, 0xd and 0xe, so a full invalidation refreshes both the icon
            // and the bubble.
            this.dirtyFlags = 0x8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 10:
                setViewModel((MineFinancialAdditionInfoVM) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(MineFinancialAdditionInfoVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 also lies in both masks, so a new view model makes both fields be read again.
            this.dirtyFlags = this.dirtyFlags | 0x4L;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is iconUrl and 1 is bubbleVisible, matching the updateRegistration calls in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeIconUrl((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeBubbleVisible((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIconUrl(android.databinding.ObservableField<String> IconUrl, int fieldId) {
        // Only fieldId 0 marks the icon dirty; any other id returns false and causes no rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBubbleVisible(android.databinding.ObservableBoolean BubbleVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean bubbleVisibleGet = false;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String iconUrlGet = null;

        com.selravo.usercenter.data.viewmodel.MineFinancialAdditionInfoVM viewModel = this.viewModel;
        // 0xf covers all four bits; if none is set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x8, 0x4 and 0x1 together. For example, flags of 0x2 (bubble only) give 0x2 &
            // 0xd = 0, so the icon is left alone.
            if ((dirtyFlags & 0xdL) != 0) {
                    ObservableField<String> viewModelIconUrl = null;
                    if (viewModel != null) {
                        // read viewModel.iconUrl
                        viewModelIconUrl = viewModel.iconUrl;
                    }
                    // Points slot 0 at the current field, or clears it when the model or field is
                    // null, so an old model's field no longer triggers rebinds.
                    updateRegistration(0, viewModelIconUrl);
                    if (viewModelIconUrl != null) {
                        iconUrlGet = viewModelIconUrl.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    ObservableBoolean viewModelBubbleVisible = null;
                    if (viewModel != null) {
                        // read viewModel.bubbleVisible
                        viewModelBubbleVisible = viewModel.bubbleVisible;
                    }
                    updateRegistration(1, viewModelBubbleVisible);
                    // A null view model or a null field yields false.
                    bubbleVisibleGet = DynamicUtil.safeUnbox(viewModelBubbleVisible != null ? viewModelBubbleVisible.get() : false);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            com.selravo.buyadvice.databinding.ViewBindingAdapters.setVisible(this.bubbleImage, bubbleVisibleGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null iconUrl is passed to loadImage as is.
            com.selravo.usercenter.databinding.ViewBindingAdapters.loadImage(this.iconImage, iconUrlGet);
        }
    }

    public static UsercenterItemAdditionalInfoBinding bind(View view, DataBindingComponent component) {
        // Any tag other than this layout tag, null included, throws RuntimeException.
        if ("layout/usercenter_item_additional_info_0".equals(view.getTag())) {
            return new UsercenterItemAdditionalInfoBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
