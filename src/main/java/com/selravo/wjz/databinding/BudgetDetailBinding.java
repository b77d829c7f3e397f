/*
 * Keeps an ActionPairViewModel's four ObservableStrings and four text views in step in both
 * directions, and routes two clicks to the view model. Setting a new view model, a firing observed
 * string or invalidateAll sets a bit in dirtyFlags and a rebind is requested. executeBindings
 * later snapshots and clears those bits, re-registers the strings the bits touch and pushes each
 * one into its view through WidgetBindingAdapters. Four InverseBindingListeners copy each view's
 * current ObservableString back into the matching view-model field, and two click proxies reach
 * onLeftClick or onRightClick through _internalCallbackOnClick.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.budget.widget.ThemeTextView;
import com.selravo.wjz.generated.callback.OnClickListener;
import com.selravo.wjz.home.vm.ActionPairViewModel;
import com.lanrovan.wjz.databinding.ObservableString;

/**
 * ThemeTitleBinding supplies the viewModel, titleText and themeText fields used throughout.
 * Implementing OnClickListener.Listener lets both click proxies call back into
 * _internalCallbackOnClick.
 */
public class BudgetDetailBinding extends ThemeTitleBinding implements OnClickListener.Listener{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText2;
    @NonNull
    private final TextView subtitleText;
    /**
     * Click proxies created in the constructor with source ids 2 and 1. _internalCallbackOnClick
     * switches on that id to pick the view-model handler.
     */
    @Nullable
    private final View.OnClickListener secondClickListener;
    @Nullable
    private final View.OnClickListener firstClickListener;
    /**
     * Reverse path for titleText2: reads the ObservableString the view now holds and stores it as
     * viewModel.leftLabel. When no view model is set, the value is dropped.
     */
    private InverseBindingListener firstTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString mViewModelLeftLabel = com.selravo.wjz.budget.binding.WidgetBindingAdapters.getContent(titleText2);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            ActionPairViewModel viewModel = BudgetDetailBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.leftLabel = mViewModelLeftLabel;
            }
        }
    };
    /**
     * Same pattern for subtitleText, writing viewModel.rightLabel.
     */
    private InverseBindingListener secondTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString mViewModelRightLabel = com.selravo.wjz.budget.binding.WidgetBindingAdapters.getContent(subtitleText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            ActionPairViewModel viewModel = BudgetDetailBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.rightLabel = mViewModelRightLabel;
            }
        }
    };
    /**
     * Same pattern for titleText, writing viewModel.rightText.
     */
    private InverseBindingListener thirdTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString mViewModelRightText = com.selravo.wjz.budget.binding.WidgetBindingAdapters.getContent(titleText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            ActionPairViewModel viewModel = BudgetDetailBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.rightText = mViewModelRightText;
            }
        }
    };
    /**
     * Same pattern for themeText, writing viewModel.leftText; the view is read through a TextView
     * cast.
     */
    private InverseBindingListener fourthTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString mViewModelLeftText = com.selravo.wjz.budget.binding.WidgetBindingAdapters.getContent((TextView) themeText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            ActionPairViewModel viewModel = BudgetDetailBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.leftText = mViewModelLeftText;
            }
        }
    };

    // dirty flag
    private  long dirtyFlags = -1;

    public BudgetDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views into an array indexed 0 to 4, which the private
        // constructor then assigns to fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BudgetDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count: observable slots 0 to 3, one for each ObservableString
        // registered in executeBindings.
        super(bindingComponent, root, 4
            , (TextView) bindings[4]
            , (ThemeTextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText2 = (TextView) bindings[1];
        this.titleText2.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.themeText.setTag(null);
        setRootTag(root);
        // listeners
        secondClickListener = new OnClickListener(this, 2);
        firstClickListener = new OnClickListener(this, 1);
        // Replaces the initial -1 with the full-rebind bit, so the first executeBindings fills
        // every view and installs all listeners.
        invalidateAll();
    }

    /**
     * Sets the flags to 0x20 rather than ORing it in. Every mask in executeBindings includes 0x20,
     * so a full invalidation rereads all four strings, re-registers their observers and reattaches
     * the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x20L;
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

    /**
     * Only id 1 is recognised, and its value must be an ActionPairViewModel or the cast throws.
     * Any other id returns false and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.selravo.wjz.home.vm.ActionPairViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 is part of masks 0x31, 0x32, 0x34 and 0x38, so a new view model makes
     * executeBindings reread all four strings and re-register slots 0 to 3. A null model passes
     * null to every registration and every view.
     */
    public void setViewModel(@Nullable com.selravo.wjz.home.vm.ActionPairViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration: 0 is rightText, 1 leftLabel, 2
     * leftText and 3 rightLabel. A true return means a dirty bit was set, which lets
     * ViewDataBinding schedule a rebind; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFirstText(((ObservableString) object), fieldId);
            case 1 :
                return onChangeSecondText(((ObservableString) object), fieldId);
            case 2 :
                return onChangeThirdText(((ObservableString) object), fieldId);
            case 3 :
                return onChangeFourthText(((ObservableString) object), fieldId);
        }
        return false;
    }
    /**
     * Only whole-object notifications (fieldId 0) count. Each handler ORs its own bit, 0x1 to 0x8
     * for slots 0 to 3; for slot 0 that bit falls in mask 0x31 and refreshes titleText.
     */
    private boolean onChangeFirstText(ObservableString FirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondText(ObservableString SecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdText(ObservableString ThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFourthText(ObservableString FourthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit layout: 0x1 to 0x8 are the four observed strings, 0x10 is the view model and 0x20 a full
     * invalidation, so 0x3f covers all six.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock. A change that arrives while the views are
        // being written then sets new bits and earns another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        com.selravo.wjz.home.vm.ActionPairViewModel viewModel = this.viewModel;
        // viewModel.leftLabel
        com.lanrovan.wjz.databinding.ObservableString viewModelLeftLabel = null;
        // viewModel.leftText
        com.lanrovan.wjz.databinding.ObservableString viewModelLeftText = null;
        // viewModel.rightLabel
        com.lanrovan.wjz.databinding.ObservableString viewModelRightLabel = null;
        // viewModel.rightText
        com.lanrovan.wjz.databinding.ObservableString viewModelRightText = null;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if ((dirtyFlags & 0x3fL) != 0) {

                // Example: if only leftText's observable fired, the flags are 0x4. Then 0x4 &
                // 0x31, 0x4 & 0x32 and 0x4 & 0x38 are all 0, while 0x4 & 0x34 is 0x4, so only
                // leftText is reread, re-registered in slot 2 and bound to themeText.
                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModelJavaLangObjectNull) {



                                viewModelRightText = viewModel.rightText;
                        }
                        // Points slot 0 at the current rightText, so its later changes arrive as
                        // onFieldChange with id 0 and the previous observable is no longer
                        // followed.
                        updateRegistration(0, viewModelRightText);
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModelJavaLangObjectNull) {



                                viewModelLeftLabel = viewModel.leftLabel;
                        }
                        updateRegistration(1, viewModelLeftLabel);
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModelJavaLangObjectNull) {



                                viewModelLeftText = viewModel.leftText;
                        }
                        updateRegistration(2, viewModelLeftText);
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModelJavaLangObjectNull) {



                                viewModelRightLabel = viewModel.rightLabel;
                        }
                        updateRegistration(3, viewModelRightLabel);
                }
        }
        // Each bindContent call below uses the same mask as the block that reread its string, so a
        // view only receives a value fetched in this pass.
        if ((dirtyFlags & 0x32L) != 0) {

            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindContent(this.titleText2, viewModelLeftLabel);
        }
        // Listeners are attached only on a full invalidation, which the constructor guarantees;
        // ordinary updates leave them in place.
        if ((dirtyFlags & 0x20L) != 0) {

            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindContentAttrChanged(this.titleText2, firstTextListener);
            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindContentAttrChanged(this.subtitleText, secondTextListener);
            // titleText clicks go to source id 2, and themeText clicks go to source id 1.
            this.titleText.setOnClickListener(secondClickListener);
            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindContentAttrChanged(this.titleText, thirdTextListener);
            this.themeText.setOnClickListener(firstClickListener);
            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindContentAttrChanged((TextView) this.themeText, fourthTextListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindContent(this.subtitleText, viewModelRightLabel);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindContent(this.titleText, viewModelRightText);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindContent(this.themeText, viewModelLeftText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read once up front. Source id 2 calls onRightClick and id 1 calls
        // onLeftClick, each passing the clicked view; a click with no view model set does nothing.
        com.selravo.wjz.home.vm.ActionPairViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onRightClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLeftClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
