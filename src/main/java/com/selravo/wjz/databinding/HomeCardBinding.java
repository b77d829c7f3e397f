/*
 * Binds a home card layout to a GridOperateCard: it shows the card's title and subtitle, toggles
 * subtitle visibility and sets long-press behavior from the delete flag. It follows the same
 * scheme as the card pager binding. Setters and observable callbacks set bits in mDirtyFlags under
 * the instance lock and request a rebind. executeBindings then clears the bits, re-registers on
 * the card's four observables and refreshes only the affected views. The view fields it touches,
 * apart from valueText, and the card field it writes are inherited from AbstractCardBinding.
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
import com.selravo.wjz.home.card.operate.GridOperateCard;
import com.lanrovan.wjz.databinding.ObservableString;

public class HomeCardBinding extends AbstractCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 10 are located by id; slots 0 to 3 are tagged views that mapBindings fills
        // directly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_title, 4);
        sViewsWithIds.put(R.id.iv_title_divider, 5);
        sViewsWithIds.put(R.id.iv_card_arrow, 6);
        sViewsWithIds.put(R.id.ly_bottom, 7);
        sViewsWithIds.put(R.id.iv_gv_logo, 8);
        sViewsWithIds.put(R.id.line_logo, 9);
        sViewsWithIds.put(R.id.ly_grid, 10);
    }
    /**
     * Bit meanings: 0x1 title, 0x2 delete flag, 0x4 subtitle visibility, 0x8 subtitle text, 0x10
     * new card, 0x20 full invalidation.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView valueText;

    public HomeCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The eleven slots cover the four tagged views and the seven looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HomeCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots. The views are passed in the parent constructor's
        // parameter order, so these slot indices must keep matching that order.
        super(bindingComponent, root, 4
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[5]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[2]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[10]
                , (com.selravo.wjz.home.widget.OverlayRelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.TextView) bindings[1]
                );
        this.viewOverflow.setTag(null);
        this.overlayLayout.setTag(null);
        // The subtitle text in slot 3 is not passed to the parent and is kept in this class
        // instead.
        this.valueText = (android.widget.TextView) bindings[3];
        this.valueText.setTag(null);
        this.tvText.setTag(null);
        setRootTag(root);
        // Runs a first pass so the views reflect the card, or the null defaults, before any change
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies in every mask tested by executeBindings, so this rebinds all four view
                // groups.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; other ids return false and leave the card unchanged.
        if (1 == variableId) {
            setCardViewModel((GridOperateCard) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCardViewModel(@Nullable GridOperateCard cardViewModel) {
        // The card is stored before the flag is set, so the pass that later reads cardItem sees
        // this card.
        this.cardItem = cardViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that variable 1 changed; requestRebind then schedules
        // the pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks the library to schedule a rebind; unknown slots return false.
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
        // Only fieldId 0, a change to the whole value, marks the title dirty.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step keeps any change that arrives
            // mid-pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean cardViewModelSubTitleVisibleGet = false;
        boolean cardViewModelDeleteVisibleGet = false;
        ObservableBoolean cardViewModelSubTitleVisible = null;
        ObservableBoolean cardViewModelDeleteVisible = null;
        com.lanrovan.wjz.databinding.ObservableString cardViewModelTitleText = null;
        com.lanrovan.wjz.databinding.ObservableString cardViewModelSubTitleTextGet = null;
        com.selravo.wjz.home.card.operate.GridOperateCard cardViewModel = this.cardItem;

        // 0x3f covers all six bits; if none of them is set, no card field is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // For example, a new card sets 0x10, which passes 0x31, 0x32, 0x34 and 0x38, so every
            // view is refreshed. A subtitle text change sets 0x8 and passes only 0x38.
            if (((dirtyFlags & 0x31L) != 0)) {

                    if (cardViewModel != null) {
                        // read cardViewModel.titleText
                        cardViewModelTitleText = cardViewModel.titleText;
                    }
                    // Registering again moves the listener to the current card's title. A null
                    // card passes null here and drops the old listener.
                    updateRegistration(0, cardViewModelTitleText);
            }
            if (((dirtyFlags & 0x32L) != 0)) {

                    if (cardViewModel != null) {
                        // read cardViewModel.deleteVisible
                        cardViewModelDeleteVisible = cardViewModel.deleteVisible;
                    }
                    updateRegistration(1, cardViewModelDeleteVisible);


                    // When the card or its delete flag is null, this value stays false.
                    if (cardViewModelDeleteVisible != null) {
                        // read cardViewModel.deleteVisible.get()
                        cardViewModelDeleteVisibleGet = cardViewModelDeleteVisible.get();
                    }
            }
            if (((dirtyFlags & 0x34L) != 0)) {

                    if (cardViewModel != null) {
                        // read cardViewModel.subTitleVisible
                        cardViewModelSubTitleVisible = cardViewModel.subTitleVisible;
                    }
                    updateRegistration(2, cardViewModelSubTitleVisible);


                    if (cardViewModelSubTitleVisible != null) {
                        // read cardViewModel.subTitleVisible.get()
                        cardViewModelSubTitleVisibleGet = cardViewModelSubTitleVisible.get();
                    }
            }
            if (((dirtyFlags & 0x38L) != 0)) {

                    if (cardViewModel != null) {
                        // read cardViewModel.subTitleText
                        cardViewModelSubTitleTextGet = cardViewModel.subTitleText;
                    }
                    updateRegistration(3, cardViewModelSubTitleTextGet);
            }
        }
        // Subtitle visibility governs both the overflow view and the subtitle text.
        if ((dirtyFlags & 0x34L) != 0) {

            ViewBindingAdapters.setVisible(this.viewOverflow, cardViewModelSubTitleVisibleGet);
            ViewBindingAdapters.setVisible(this.valueText, cardViewModelSubTitleVisibleGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            DataBindingAdapters.bindLongPressed(this.overlayLayout, cardViewModelDeleteVisibleGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            WidgetBindingAdapters.bindContent(this.valueText, cardViewModelSubTitleTextGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // tvText, in slot 1, takes the title; valueText, in slot 3, took the subtitle above.
            WidgetBindingAdapters.bindContent(this.tvText, cardViewModelTitleText);
        }
    }
}
