/*
 * Binds a pager card layout to a PagerOperateCard. The constructor maps the layout's nine views
 * and calls invalidateAll to schedule a first pass. setPageViewModel and the four change handlers
 * each set one bit in mDirtyFlags under the instance lock, and a rebind follows. executeBindings
 * later takes and clears those bits, re-registers listeners on the model's title, delete flag,
 * subtitle visibility and subtitle text observables, and pushes only the affected values to the
 * views. Because the flags are swapped out under the same lock, a change that arrives while views
 * are being updated is kept for the next pass.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.R;
import com.selravo.wjz.budget.binding.WidgetBindingAdapters;
import com.selravo.wjz.home.binding.DataBindingAdapters;
import com.selravo.wjz.home.card.operate.PagerOperateCard;
import com.lanrovan.wjz.databinding.ObservableString;

public class CardPagerBinding extends CardPagerBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 8 are views found by id. Slots 0 to 3 are the views carrying binding tags in
        // the layout, which mapBindings fills without this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_title, 4);
        sViewsWithIds.put(R.id.iv_title_divider, 5);
        sViewsWithIds.put(R.id.iv_card_arrow, 6);
        sViewsWithIds.put(R.id.viewpager_card, 7);
        sViewsWithIds.put(R.id.indicator_card, 8);
    }
    /**
     * Bit map of pending work: 0x1 title text, 0x2 delete flag, 0x4 subtitle visibility, 0x8
     * subtitle text, 0x10 a new model, 0x20 full invalidation. It starts as all ones until the
     * constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView valueText2;

    public CardPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a nine-slot array indexed as in the
        // table above. The private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CardPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots that executeBindings uses with updateRegistration,
        // numbered 0 to 3.
        super(bindingComponent, root, 4
                , (com.selravo.wjz.ui.view.AutoCirclePageIndicator) bindings[8]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (android.view.View) bindings[2]
                , (com.selravo.wjz.home.widget.OverlayRelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (com.selravo.wjz.ui.view.AutoViewPager) bindings[7]
                );
        // Clearing these tags removes the layout markers from the captured views. setRootTag then
        // links the root view back to this binding.
        this.dividerView.setTag(null);
        this.titleLayout.setTag(null);
        this.valueText2 = (android.widget.TextView) bindings[3];
        this.valueText2.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // Forces a first pass so the views show the model's state, or the null defaults, before
        // any change arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x20 rather than OR-ing is enough, because 0x20 lies inside every mask
                // tested in executeBindings, so every view is rebound.
                mDirtyFlags = 0x20L;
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
        // Only id 1 is handled here. Any other id returns false so the caller can tell the value
        // was ignored.
        if (1 == variableId) {
            setPageViewModel((PagerOperateCard) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPageViewModel(@Nullable PagerOperateCard pageViewModel) {
        // The field is written before the flag is set, so the next pass, which reads the field
        // after clearing the flags, sees the new model. Bit 0x10 makes all four update blocks run.
        this.pageViewModel = pageViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding object that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Returning true asks the
        // library to schedule a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableString) object, fieldId);
            case 1 :
                return onStateChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onVisibleChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onSubtitleChanged((ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(ObservableString ObservableString, int fieldId) {
        // fieldId 0 means the observable reported a change of its whole value. Any other property
        // id is ignored and no rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onStateChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onVisibleChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(ObservableString ObservableString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step means a change that lands while the
        // views are updating sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what reach the adapters when the model or one of its observables is
        // null: false for both flags and null for both strings.
        boolean pageViewModelSubTitleVisibleGet = false;
        boolean pageViewModelDeleteVisibleGet = false;
        ObservableBoolean pageViewModelSubTitleVisible = null;
        ObservableBoolean pageViewModelDeleteVisible = null;
        com.lanrovan.wjz.databinding.ObservableString pageViewModelTitleText = null;
        com.lanrovan.wjz.databinding.ObservableString pageViewModelSubTitleTextGet = null;
        com.selravo.wjz.home.card.operate.PagerOperateCard pageViewModel = this.pageViewModel;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x31 is the title bit plus the new-model and full-invalidation bits. For
            // example, a new model (0x10) passes all four masks, while a lone delete-flag change
            // (0x2) passes only 0x32 and reaches only bindLongPressed.
            if (((dirtyFlags & 0x31L) != 0)) {

                    if (pageViewModel != null) {
                        // read pageViewModel.titleText
                        pageViewModelTitleText = pageViewModel.titleText;
                    }
                    // Registering on every pass moves the listener to the current model's
                    // observable. Passing null when there is no model drops the old listener, so a
                    // detached model no longer triggers rebinds.
                    updateRegistration(0, pageViewModelTitleText);
            }
            if (((dirtyFlags & 0x32L) != 0)) {

                    if (pageViewModel != null) {
                        // read pageViewModel.deleteVisible
                        pageViewModelDeleteVisible = pageViewModel.deleteVisible;
                    }
                    updateRegistration(1, pageViewModelDeleteVisible);


                    // The current value is read here so it can be bound now. The listener
                    // registered just above flags 0x2 on later changes.
                    if (pageViewModelDeleteVisible != null) {
                        // read pageViewModel.deleteVisible.get()
                        pageViewModelDeleteVisibleGet = pageViewModelDeleteVisible.get();
                    }
            }
            if (((dirtyFlags & 0x34L) != 0)) {

                    if (pageViewModel != null) {
                        // read pageViewModel.subTitleVisible
                        pageViewModelSubTitleVisible = pageViewModel.subTitleVisible;
                    }
                    updateRegistration(2, pageViewModelSubTitleVisible);


                    if (pageViewModelSubTitleVisible != null) {
                        // read pageViewModel.subTitleVisible.get()
                        pageViewModelSubTitleVisibleGet = pageViewModelSubTitleVisible.get();
                    }
            }
            if (((dirtyFlags & 0x38L) != 0)) {

                    if (pageViewModel != null) {
                        // read pageViewModel.subTitleText
                        pageViewModelSubTitleTextGet = pageViewModel.subTitleText;
                    }
                    updateRegistration(3, pageViewModelSubTitleTextGet);
            }
        }
        // One subtitle-visible value drives both the divider view and the subtitle text, so the
        // two change visibility together.
        if ((dirtyFlags & 0x34L) != 0) {

            ViewBindingAdapters.setVisible(this.dividerView, pageViewModelSubTitleVisibleGet);
            ViewBindingAdapters.setVisible(this.valueText2, pageViewModelSubTitleVisibleGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            DataBindingAdapters.bindLongPressed(this.titleLayout, pageViewModelDeleteVisibleGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // valueText2 is the tagged view in slot 3 and receives the subtitle; valueText, in
            // slot 1, receives the title below.
            WidgetBindingAdapters.bindContent(this.valueText2, pageViewModelSubTitleTextGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            WidgetBindingAdapters.bindContent(this.valueText, pageViewModelTitleText);
        }
    }
}
