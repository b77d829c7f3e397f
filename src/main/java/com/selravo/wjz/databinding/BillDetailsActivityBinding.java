/*
 * Keeps the views of a bill details screen in step with three bound variables. A
 * BillDetailsActivityModel supplies texts, visibilities and edit state through observable fields.
 * A BillDetailsBasePresenter is read for section visibility and receives every click. A
 * CatelogBudgetVM drives the countText view in both directions. Setters and change callbacks only
 * set bits in mDirtyFlags and ask for a rebind; executeBindings later takes and clears those bits
 * under the lock, reads only the values whose bits are set, and pushes them to the views. Clicks
 * arrive through numbered listener objects in _internalCallbackOnClick, and two inverse listeners
 * copy countText changes back into the view model.
 */
package com.selravo.wjz.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableLong;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.R;
import com.selravo.wjz.budget.binding.WidgetBindingAdapters;
import com.selravo.wjz.budget.vm.CatelogBudgetVM;
import com.selravo.wjz.mvp.model.BillDetailsActivityModel;
import com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter;
import com.selravo.wjz.utils.DateHelper;
import com.lanrovan.wjz.databinding.ObservableString;

/**
 * Implements the callback Listener so that each numbered OnClickListener created in the
 * constructor calls back into _internalCallbackOnClick with its own source id; the base class
 * declares the view fields and the mModel, mPresenter and mViewModel variables used here.
 */
public class BillDetailsActivityBinding extends com.selravo.wjz.databinding.BillDetailsDataBindingBase implements com.selravo.wjz.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no included
     * layouts to place and hasPendingBindings only needs to check this object's own flags.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array, so
     * mapBindings can find those views by id rather than by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 28 to 43 follow the tagged views in slots 0 to 27, which is why the public
        // constructor asks mapBindings for an array of 44 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbarlayout_toolbar, 28);
        sViewsWithIds.put(R.id.ll_bottom, 29);
        sViewsWithIds.put(R.id.slv_content, 30);
        sViewsWithIds.put(R.id.ll_cash, 31);
        sViewsWithIds.put(R.id.rl_currency_setting, 32);
        sViewsWithIds.put(R.id.vp_catelog, 33);
        sViewsWithIds.put(R.id.cpi_indicate, 34);
        sViewsWithIds.put(R.id.v_line2, 35);
        sViewsWithIds.put(R.id.iv_poi, 36);
        sViewsWithIds.put(R.id.v_line, 37);
        sViewsWithIds.put(R.id.iv_source, 38);
        sViewsWithIds.put(R.id.v_line3, 39);
        sViewsWithIds.put(R.id.tv_set_remind, 40);
        sViewsWithIds.put(R.id.iv_photo_logo, 41);
        sViewsWithIds.put(R.id.tv_photo, 42);
        sViewsWithIds.put(R.id.rv_photo_select, 43);
    }

    /**
     * Views with binding expressions that the base class does not declare are held only here;
     * countText is the one view bound to the CatelogBudgetVM, both forward and inverse.
     */
    @NonNull
    private final android.widget.TextView countText;
    @NonNull
    private final android.widget.LinearLayout memberLayout;
    @NonNull
    private final android.widget.LinearLayout remindLayout;
    /**
     * Each click listener field wraps this binding together with a fixed number from 1 to 14, and
     * a click is routed to the matching case in _internalCallbackOnClick; the numbers also decide
     * which presenter method runs.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener4;
    @Nullable
    private final android.view.View.OnClickListener clickListener2;
    @Nullable
    private final android.view.View.OnClickListener clickListener14;
    @Nullable
    private final android.view.View.OnClickListener clickListener3;
    @Nullable
    private final android.view.View.OnClickListener clickListener12;
    @Nullable
    private final android.view.View.OnClickListener clickListener13;
    @Nullable
    private final android.view.View.OnClickListener clickListener1;
    @Nullable
    private final android.view.View.OnClickListener clickListener10;
    @Nullable
    private final android.view.View.OnClickListener clickListener11;
    @Nullable
    private final android.view.View.OnClickListener clickListener7;
    @Nullable
    private final android.view.View.OnClickListener clickListener9;
    @Nullable
    private final android.view.View.OnClickListener clickListener8;
    @Nullable
    private final android.view.View.OnClickListener clickListener5;
    @Nullable
    private final android.view.View.OnClickListener clickListener6;
    /**
     * Inverse listener for countText's content: WidgetBindingAdapters.bindContentAttrChanged
     * attaches it during a full rebind, and when the widget reports a change it reads the content
     * back out of countText and stores it in the view model.
     */
    private android.databinding.InverseBindingListener budgetTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.summaryText
            //         is viewModel.summaryText = content of countText
            com.lanrovan.wjz.databinding.ObservableString viewModelSummaryText = com.selravo.wjz.budget.binding.WidgetBindingAdapters.getContent(countText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.selravo.wjz.budget.vm.CatelogBudgetVM viewModel = mViewModel;



            // With no view model bound, the value read from the view is dropped and nothing else
            // changes.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // The field is assigned directly instead of through a setter, so no observable
                // fires and no dirty bit is set here; the view already shows this content.
                viewModel.summaryText = viewModelSummaryText;
            }
        }
    };
    /**
     * Inverse listener for countText's visibility, attached during a full rebind by
     * CustomBindingAdapters.bindVisibleChangeListener; it turns the view's visible state back into
     * the view model's empty flag.
     */
    private android.databinding.InverseBindingListener checkedStateListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of !viewModel.empty
            //         is viewModel.empty.set(!visible)
            boolean checkedState = CustomBindingAdapters.getVisible(countText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.empty != null
            boolean viewModelEmptyJavaLangObjectNull = false;
            // viewModel
            com.selravo.wjz.budget.vm.CatelogBudgetVM viewModel = mViewModel;
            // viewModel.empty
            android.databinding.ObservableBoolean viewModelEmpty = null;



            // The value reaches the view model only when both the view model and its empty field
            // exist; if either is null, the change from the view is ignored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmpty = viewModel.empty;

                viewModelEmptyJavaLangObjectNull = (viewModelEmpty) != (null);
                if (viewModelEmptyJavaLangObjectNull) {




                    // The forward binding shows countText when empty is false, so the inverse is
                    // negated: a visible view (true) stores empty = false, and a hidden view
                    // stores empty = true.
                    viewModelEmpty.set(!checkedState);
                }
            }
        }
    };
    /**
     * Dirty bits: bits 0 to 21 match the observable slots used in onFieldChange and
     * updateRegistration, 0x400000 marks a presenter change, 0x800000 a view model change, and
     * 0x1000000 a full rebind. Starting at -1 marks every bit, but the constructor replaces this
     * right away through invalidateAll. Every access is synchronized on this object.
     */
    private long mDirtyFlags = -1L;

    /**
     * Inflation path: mapBindings walks the root view and fills a 44-slot array with the tagged
     * views and the views listed in sViewsWithIds, and the private constructor then casts each
     * slot to its view.
     */
    public BillDetailsActivityBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * The slot order passed to super must match the base class constructor's parameter order
     * exactly; swapping two indices puts the wrong view into a field or throws ClassCastException.
     */
    private BillDetailsActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 22 is the number of observable slots this binding can register, matching the cases 0 to
        // 21 in onFieldChange.
        super(bindingComponent, root, 22
            , (android.view.View) bindings[28]
            , (com.selravo.wjz.ui.view.CirclePageIndicator) bindings[34]
            , (com.selravo.wjz.ui.view.AutoTextSizeEditTextLayout) bindings[6]
            , (com.selravo.wjz.ui.tint.TintEditText) bindings[26]
            , (com.selravo.wjz.ui.tint.TintEditText) bindings[18]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.support.v7.widget.AppCompatImageView) bindings[41]
            , (android.support.v7.widget.AppCompatImageView) bindings[17]
            , (android.widget.ImageView) bindings[36]
            , (android.support.v7.widget.AppCompatImageView) bindings[38]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.support.v7.widget.RecyclerView) bindings[43]
            , (com.selravo.wjz.ui.MyScrollView) bindings[30]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[39]
            , (android.support.v4.view.ViewPager) bindings[33]
            );
        // Clearing the binding tags removes the marker strings that mapBindings used to find these
        // views, so the views carry no stale tag after binding.
        this.amountText.setTag(null);
        this.remarkEdit.setTag(null);
        this.noteEdit.setTag(null);
        this.nameLayout.setTag(null);
        this.deleteButton.setTag(null);
        this.moreButton.setTag(null);
        this.amountLayout.setTag(null);
        this.photoLayout.setTag(null);
        this.saveButton.setTag(null);
        // These three views are taken from slots 19, 24 and 5 here because the base class has no
        // fields for them.
        this.memberLayout = (android.widget.LinearLayout) bindings[19];
        this.memberLayout.setTag(null);
        this.remindLayout = (android.widget.LinearLayout) bindings[24];
        this.remindLayout.setTag(null);
        this.countText = (android.widget.TextView) bindings[5];
        this.countText.setTag(null);
        this.poiIcon.setTag(null);
        this.payChannelLayout.setTag(null);
        this.reimburseLayout.setTag(null);
        this.budgetLayout.setTag(null);
        this.catelogText.setTag(null);
        this.currencySymbolText.setTag(null);
        this.dateText.setTag(null);
        this.sheetCashText.setTag(null);
        this.sheetSymbolText.setTag(null);
        this.memberText.setTag(null);
        this.payChannelNameText.setTag(null);
        this.poiText.setTag(null);
        this.baoxiaoLayout.setTag(null);
        this.backButton.setTag(null);
        this.editButton.setTag(null);
        this.timeText.setTag(null);
        // Marks the root view with this binding so the library can later find the binding object
        // from the view.
        setRootTag(root);
        // listeners
        clickListener4 = new com.selravo.wjz.generated.callback.OnClickListener(this, 4);
        // The listeners are created once and reused on every rebind, so re-applying them in
        // executeBindings never allocates new objects.
        clickListener2 = new com.selravo.wjz.generated.callback.OnClickListener(this, 2);
        clickListener14 = new com.selravo.wjz.generated.callback.OnClickListener(this, 14);
        clickListener3 = new com.selravo.wjz.generated.callback.OnClickListener(this, 3);
        clickListener12 = new com.selravo.wjz.generated.callback.OnClickListener(this, 12);
        clickListener13 = new com.selravo.wjz.generated.callback.OnClickListener(this, 13);
        clickListener1 = new com.selravo.wjz.generated.callback.OnClickListener(this, 1);
        clickListener10 = new com.selravo.wjz.generated.callback.OnClickListener(this, 10);
        clickListener11 = new com.selravo.wjz.generated.callback.OnClickListener(this, 11);
        clickListener7 = new com.selravo.wjz.generated.callback.OnClickListener(this, 7);
        clickListener9 = new com.selravo.wjz.generated.callback.OnClickListener(this, 9);
        clickListener8 = new com.selravo.wjz.generated.callback.OnClickListener(this, 8);
        clickListener5 = new com.selravo.wjz.generated.callback.OnClickListener(this, 5);
        clickListener6 = new com.selravo.wjz.generated.callback.OnClickListener(this, 6);
        // Sets the full-rebind bit so the first executeBindings fills every view and attaches the
        // listeners used only on a full rebind.
        invalidateAll();
    }

    /**
     * Forces every view to be refreshed on the next rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1000000 is needed, because every mask tested in executeBindings
                // includes it, so each block runs.
                mDirtyFlags = 0x1000000L;
        }
        requestRebind();
    }

    /**
     * Reports whether any change has been recorded but not yet applied by executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by the library: ids 7, 2 and 5 go to the model, presenter and view model
     * setters, and any other id returns false so the caller knows the variable does not belong to
     * this layout. A value of the wrong type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setModel((com.selravo.wjz.mvp.model.BillDetailsActivityModel) variable);
        }
        else if (2 == variableId) {
            setPresenter((com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter) variable);
        }
        else if (5 == variableId) {
            setViewModel((com.selravo.wjz.budget.vm.CatelogBudgetVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model is registered as observable slot 9 before it is stored, so its own whole-object
     * notifications reach onChangeModel; passing null drops the previous registration.
     */
    @Override
    public void setModel(@Nullable com.selravo.wjz.mvp.model.BillDetailsActivityModel Model) {
        updateRegistration(9, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x200 is part of every model mask in executeBindings, so a new model re-reads
            // all of its fields and re-registers each of its observables.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * The presenter is not registered as an observable, so changes inside it (time, budget or
     * sheet type) reach the views only after another setPresenter call or invalidateAll.
     */
    @Override
    public void setPresenter(@Nullable com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * The view model itself is not registered here; its summaryColor, empty and summaryText fields
     * are registered one by one in executeBindings when bit 0x800000 is processed.
     */
    @Override
    public void setViewModel(@Nullable com.selravo.wjz.budget.vm.CatelogBudgetVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Dispatches a change from a registered observable by the slot it was registered under; a true
     * return tells the library that a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 holds viewModel.summaryColor, registered in executeBindings.
            case 0 :
                return onChangeViewModelCount((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeModelDelPoiVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelSheetCurrencySymbol((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelDomesticShow((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelUserMember((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelPoi((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeModelMemberVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeModelCurrencyCash((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeModelSheetCurrencyCash((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            // Slot 9 is the model object itself, registered in setModel.
            case 9 :
                return onChangeModel((com.selravo.wjz.mvp.model.BillDetailsActivityModel) object, fieldId);
            case 10 :
                return onChangeModelCatelogName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeModelCashTimestamp((android.databinding.ObservableLong) object, fieldId);
            // Slot 12 holds viewModel.empty, registered in executeBindings, so this marks bit
            // 0x1000, which reruns that read and the countText visibility.
            case 12 :
                return onChangeViewModelEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeModelCurrencySymbol((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeModelPayChannelName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeModelRemark((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeModelRemindVisible((android.databinding.ObservableBoolean) object, fieldId);
            // Slot 17 holds the viewModel.summaryText object.
            case 17 :
                return onChangeViewModelText((com.lanrovan.wjz.databinding.ObservableString) object, fieldId);
            case 18 :
                return onChangeModelEdit((android.databinding.ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeModelContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 20 :
                return onChangeModelPayChannelVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 21 :
                return onChangeModelBaoxiaoVisible((android.databinding.ObservableBoolean) object, fieldId);
        }
        // A slot outside 0 to 21 is never registered, so reaching this point requests no rebind.
        return false;
    }
    /**
     * Each handler marks its slot's bit only when the notification carries BR._all, which is what
     * ObservableField, ObservableBoolean, ObservableInt and ObservableLong send from set; a
     * notification for any other property id returns false and leaves the flags unchanged.
     */
    private boolean onChangeViewModelCount(android.databinding.ObservableInt ViewModelCount, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDelPoiVisible(android.databinding.ObservableBoolean ModelDelPoiVisible, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSheetCurrencySymbol(android.databinding.ObservableField<java.lang.String> ModelSheetCurrencySymbol, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDomesticShow(android.databinding.ObservableBoolean ModelDomesticShow, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelUserMember(android.databinding.ObservableField<java.lang.String> ModelUserMember, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPoi(android.databinding.ObservableField<java.lang.String> ModelPoi, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMemberVisible(android.databinding.ObservableBoolean ModelMemberVisible, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrencyCash(android.databinding.ObservableField<java.lang.String> ModelCurrencyCash, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSheetCurrencyCash(android.databinding.ObservableField<java.lang.String> ModelSheetCurrencyCash, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object notification from the model sets 0x200; since that bit is in every model
     * mask, it refreshes all model-driven views at once.
     */
    private boolean onChangeModel(com.selravo.wjz.mvp.model.BillDetailsActivityModel Model, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCatelogName(android.databinding.ObservableField<java.lang.String> ModelCatelogName, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCashTimestamp(android.databinding.ObservableLong ModelCashTimestamp, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(android.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrencySymbol(android.databinding.ObservableField<java.lang.String> ModelCurrencySymbol, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPayChannelName(android.databinding.ObservableField<java.lang.String> ModelPayChannelName, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelRemark(android.databinding.ObservableField<java.lang.String> ModelRemark, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelRemindVisible(android.databinding.ObservableBoolean ModelRemindVisible, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelText(com.lanrovan.wjz.databinding.ObservableString ViewModelText, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEdit(android.databinding.ObservableBoolean ModelEdit, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelContent(android.databinding.ObservableField<java.lang.String> ModelContent, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPayChannelVisible(android.databinding.ObservableBoolean ModelPayChannelVisible, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBaoxiaoVisible(android.databinding.ObservableBoolean ModelBaoxiaoVisible, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the rebind pass: it snapshots the dirty bits, computes each value only when one of
     * its bits is set, and then applies to the views only the results whose masks match.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock means a change that arrives while
        // views are being updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals so that one pass works on a consistent set even
        // if a setter runs on another thread.
        BillDetailsActivityModel model = mModel;
        BillDetailsBasePresenter presenter = mPresenter;
        CatelogBudgetVM viewModel = mViewModel;
        // These defaults are what the views receive when the model or one of its fields is null:
        // null texts, false booleans and GONE visibilities.
        java.lang.String modelUserMember = null;
        java.lang.String modelCashterCurrencyMark = null;
        java.lang.String modelPoi = null;
        java.lang.String modelSheetCashterSymbol = null;
        java.lang.String modelSheetCashterCurrencyMark = null;
        java.lang.String modelCatelogName = null;
        boolean modelCatelogNameJavaLangObjectNull = false;
        java.lang.String modelCatelogNameJavaLangObjectNullCatelogTextAndroidStringCatelog = null;
        java.lang.String modelTimeStampDateZh = null;
        java.lang.String modelTimeStampTimeZh = null;
        java.lang.String modelCashterSymbol = null;
        java.lang.String modelPayChannelName = null;
        java.lang.String modelRemark = null;
        java.lang.String modelContent = null;
        boolean modelIsEdit = false;
        boolean modelIsEditModelIsEditTrueFalse = false;
        int modelDelPoiVisibleAndroidDatabindingObservableBooleanGetAndroidVI = 0;
        int modelDomesticShowAndroidVIEWVISIBLEAndroidVIEWGONE = 0;
        int modelMemberVisibleAndroidDatabindingObservableBooleanGetAndroidVI = 0;
        int modelIsRemindVisibleAndroidVIEWVISIBLEAndroidVIEWGONE = 0;
        int modelIsEditAndroidVIEWVISIBLEAndroidVIEWGONE = 0;
        int modelPayChannelVisibleAndroidDatabindingObservableBooleanGetAndroidVI = 0;
        int modelBaoxiaoVisibleAndroidDatabindingObservableBooleanGetAndroidVI = 0;
        int presenterTimeVisibility = 0;
        int presenterBudgetVisibility = 0;
        int presenterSheetTypeAndroidVIEWGONEAndroidVIEWVISIBLEAndroidVIEWGONE = 0;
        int viewModelSummaryColorAndroidDatabindingObservableIntGetAndroidVI = 0;
        boolean viewModelEmptyAndroidDatabindingObservableBooleanEmpty = false;
        ObservableString viewModelSummaryText = null;

        // 0x13deffe covers the full-rebind bit, the model bit 0x200 and the model field bits 1 to
        // 11, 13 to 16 and 18 to 21, and leaves out the view model bits 0, 12 and 17 and the
        // presenter and view model variable bits.
        if ((dirtyFlags & 0x13deffeL) != 0) {


                // Each sub-block tests full rebind, model and its own field bit. Example: setting
                // isDelPoiVisible fires slot 1, setting 0x2; 0x2 & 0x1000202 is non-zero, so only
                // this read and the deleteButton visibility near the end run.
                if ((dirtyFlags & 0x1000202L) != 0) {
                        // read model.isDelPoiVisible
                        ObservableBoolean modelDelPoiVisible = null;
                        if (model != null) {
                            modelDelPoiVisible = model.isDelPoiVisible;
                        }
                        // Re-registering on every read moves the listener onto whatever observable
                        // the current model holds, and passing null removes the old registration.
                        updateRegistration(1, modelDelPoiVisible);
                        // read model.isDelPoiVisible.get()
                        boolean modelDelPoiVisibleAndroidDatabindingObservableBooleanGet = false;
                        if (modelDelPoiVisible != null) {
                            modelDelPoiVisibleAndroidDatabindingObservableBooleanGet = modelDelPoiVisible.get();
                        }
                    if((dirtyFlags & 0x1000202L) != 0) {
                        if(modelDelPoiVisibleAndroidDatabindingObservableBooleanGet) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }
                    // read model.isDelPoiVisible.get() ? View.VISIBLE : View.GONE
                    modelDelPoiVisibleAndroidDatabindingObservableBooleanGetAndroidVI = ((modelDelPoiVisibleAndroidDatabindingObservableBooleanGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x1000204L) != 0) {
                        // read model.sheetCurrencySymbol
                        ObservableField<String> sheetCurrencySymbol = null;
                        if (model != null) {
                            sheetCurrencySymbol = model.sheetCurrencySymbol;
                        }
                        updateRegistration(2, sheetCurrencySymbol);
                        // read model.sheetCurrencySymbol.get()
                        if (sheetCurrencySymbol != null) {
                            modelSheetCashterSymbol = sheetCurrencySymbol.get();
                        }
                }
                // One boolean drives the visibility of both sheetCashText and sheetSymbolText.
                if ((dirtyFlags & 0x1000208L) != 0) {
                        // read model.isDomesticShow
                        ObservableBoolean isDomesticShow = null;
                        if (model != null) {
                            isDomesticShow = model.isDomesticShow;
                        }
                        updateRegistration(3, isDomesticShow);
                        boolean modelDomesticShow = false;
                        if (isDomesticShow != null) {
                            modelDomesticShow = isDomesticShow.get();
                        }
                    if((dirtyFlags & 0x1000208L) != 0) {
                        if(modelDomesticShow) {
                                dirtyFlags |= 0x400000000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000000L;
                        }
                    }
                    // read model.isDomesticShow.get() ? View.VISIBLE : View.GONE
                    modelDomesticShowAndroidVIEWVISIBLEAndroidVIEWGONE = ((modelDomesticShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x1000210L) != 0) {
                        // read model.user_member
                        ObservableField<String> user_member = null;
                        if (model != null) {
                            user_member = model.user_member;
                        }
                        updateRegistration(4, user_member);
                        // read model.user_member.get()
                        if (user_member != null) {
                            modelUserMember = user_member.get();
                        }
                }
                if ((dirtyFlags & 0x1000220L) != 0) {
                        // read model.poi
                        ObservableField<String> poi = null;
                        if (model != null) {
                            poi = model.poi;
                        }
                        updateRegistration(5, poi);
                        // read model.poi.get()
                        if (poi != null) {
                            modelPoi = poi.get();
                        }
                }
                if ((dirtyFlags & 0x1000240L) != 0) {
                        // read model.isMemberVisible
                        ObservableBoolean isMemberVisible = null;
                        if (model != null) {
                            isMemberVisible = model.isMemberVisible;
                        }
                        updateRegistration(6, isMemberVisible);
                        boolean modelMemberVisible = false;
                        if (isMemberVisible != null) {
                            modelMemberVisible = isMemberVisible.get();
                        }
                    if((dirtyFlags & 0x1000240L) != 0) {
                        if(modelMemberVisible) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                    }
                    // read model.isMemberVisible.get() ? View.VISIBLE : View.GONE
                    modelMemberVisibleAndroidDatabindingObservableBooleanGetAndroidVI = ((modelMemberVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x1000280L) != 0) {
                        // read model.currencyCash
                        ObservableField<String> currencyCash = null;
                        if (model != null) {
                            currencyCash = model.currencyCash;
                        }
                        updateRegistration(7, currencyCash);
                        // read model.currencyCash.get()
                        if (currencyCash != null) {
                            modelCashterCurrencyMark = currencyCash.get();
                        }
                }
                if ((dirtyFlags & 0x1000300L) != 0) {
                        // read model.sheetCurrencyCash
                        ObservableField<String> sheetCurrencyCash = null;
                        if (model != null) {
                            sheetCurrencyCash = model.sheetCurrencyCash;
                        }
                        updateRegistration(8, sheetCurrencyCash);
                        // read model.sheetCurrencyCash.get()
                        if (sheetCurrencyCash != null) {
                            modelSheetCashterCurrencyMark = sheetCurrencyCash.get();
                        }
                }
                // Both model and catelogName bits (0x200 and 0x400) lead here; the null test kept
                // below picks between the name and a default resource string later on.
                if ((dirtyFlags & 0x1000600L) != 0) {
                        // read model.catelogName
                        ObservableField<String> catelogName = null;
                        if (model != null) {
                            catelogName = model.catelogName;
                        }
                        updateRegistration(10, catelogName);
                        // read model.catelogName.get()
                        if (catelogName != null) {
                            modelCatelogName = catelogName.get();
                        }


                        // read model.catelogName.get() == null
                        modelCatelogNameJavaLangObjectNull = (modelCatelogName) == (null);
                    if((dirtyFlags & 0x1000600L) != 0) {
                        if(modelCatelogNameJavaLangObjectNull) {
                                dirtyFlags |= 0x1000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000000L;
                        }
                    }
                }
                // A missing model or timestamp leaves the value at 0, and 0 is still passed to
                // DateHelper, so the date and time views are always given formatted text rather
                // than null.
                if ((dirtyFlags & 0x1000a00L) != 0) {
                        // read model.cash_timestamp
                        ObservableLong cashTimestamp = null;
                        if (model != null) {
                            cashTimestamp = model.cash_timestamp;
                        }
                        updateRegistration(11, cashTimestamp);
                        // read model.cash_timestamp.get()
                        long modelCashTimestamp = 0;
                        if (cashTimestamp != null) {
                            modelCashTimestamp = cashTimestamp.get();
                        }
                        // The same timestamp is formatted twice, with a date pattern for dateText
                        // and with the "HH:mm" pattern for timeText.
                        modelTimeStampDateZh = DateHelper.formatTimestamp(modelCashTimestamp, "yyyy\u5e74M\u6708d\u65e5");
                        modelTimeStampTimeZh = DateHelper.formatTimestamp(modelCashTimestamp, "HH:mm");
                }
                if ((dirtyFlags & 0x1002200L) != 0) {
                        // read model.currencySymbol
                        ObservableField<String> currencySymbol = null;
                        if (model != null) {
                            currencySymbol = model.currencySymbol;
                        }
                        updateRegistration(13, currencySymbol);
                        // read model.currencySymbol.get()
                        if (currencySymbol != null) {
                            modelCashterSymbol = currencySymbol.get();
                        }
                }
                if ((dirtyFlags & 0x1004200L) != 0) {
                        // read model.user_pay_channel_name
                        ObservableField<String> user_pay_channel_name = null;
                        if (model != null) {
                            user_pay_channel_name = model.user_pay_channel_name;
                        }
                        updateRegistration(14, user_pay_channel_name);
                        // read model.user_pay_channel_name.get()
                        if (user_pay_channel_name != null) {
                            modelPayChannelName = user_pay_channel_name.get();
                        }
                }
                if ((dirtyFlags & 0x1008200L) != 0) {
                        // read model.remark
                        ObservableField<String> remark = null;
                        if (model != null) {
                            remark = model.remark;
                        }
                        updateRegistration(15, remark);
                        // read model.remark.get()
                        if (remark != null) {
                            modelRemark = remark.get();
                        }
                }
                if ((dirtyFlags & 0x1010200L) != 0) {
                        // read model.isRemindVisible
                        ObservableBoolean isRemindVisible = null;
                        if (model != null) {
                            isRemindVisible = model.isRemindVisible;
                        }
                        updateRegistration(16, isRemindVisible);
                        boolean modelIsRemindVisible = false;
                        if (isRemindVisible != null) {
                            modelIsRemindVisible = isRemindVisible.get();
                        }
                    if((dirtyFlags & 0x1010200L) != 0) {
                        if(modelIsRemindVisible) {
                                dirtyFlags |= 0x10000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000L;
                        }
                    }
                    // read model.isRemindVisible.get() ? View.VISIBLE : View.GONE
                    modelIsRemindVisibleAndroidVIEWVISIBLEAndroidVIEWGONE = ((modelIsRemindVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // isEdit feeds two results: the enabled and clickable state of the editable rows
                // and the visibility of editButton.
                if ((dirtyFlags & 0x1040200L) != 0) {
                        // read model.isEdit
                        ObservableBoolean isEdit = null;
                        if (model != null) {
                            isEdit = model.isEdit;
                        }
                        updateRegistration(18, isEdit);
                        if (isEdit != null) {
                            modelIsEdit = isEdit.get();
                        }
                    if((dirtyFlags & 0x1040200L) != 0) {
                        if(modelIsEdit) {
                                dirtyFlags |= 0x1000000000L;
                                dirtyFlags |= 0x100000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000L;
                                dirtyFlags |= 0x80000000000L;
                        }
                    }
                    // read model.isEdit.get() ? View.VISIBLE : View.GONE
                    modelIsEditAndroidVIEWVISIBLEAndroidVIEWGONE = ((modelIsEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x1080200L) != 0) {
                        // read model.content
                        ObservableField<String> content = null;
                        if (model != null) {
                            content = model.content;
                        }
                        updateRegistration(19, content);
                        // read model.content.get()
                        if (content != null) {
                            modelContent = content.get();
                        }
                }
                // Controls whether payChannelLayout is shown; GONE when the model or its field is
                // missing.
                if ((dirtyFlags & 0x1100200L) != 0) {
                        // read model.isPayChannelVisible
                        ObservableBoolean isPayChannelVisible = null;
                        if (model != null) {
                            isPayChannelVisible = model.isPayChannelVisible;
                        }
                        updateRegistration(20, isPayChannelVisible);
                        boolean modelPayChannelVisible = false;
                        if (isPayChannelVisible != null) {
                            modelPayChannelVisible = isPayChannelVisible.get();
                        }
                    if((dirtyFlags & 0x1100200L) != 0) {
                        if(modelPayChannelVisible) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }
                    // read model.isPayChannelVisible.get() ? View.VISIBLE : View.GONE
                    modelPayChannelVisibleAndroidDatabindingObservableBooleanGetAndroidVI = ((modelPayChannelVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x1200200L) != 0) {
                        // read model.isBaoxiaoVisible
                        ObservableBoolean isBaoxiaoVisible = null;
                        if (model != null) {
                            isBaoxiaoVisible = model.isBaoxiaoVisible;
                        }
                        updateRegistration(21, isBaoxiaoVisible);
                        boolean modelBaoxiaoVisible = false;
                        if (isBaoxiaoVisible != null) {
                            modelBaoxiaoVisible = isBaoxiaoVisible.get();
                        }
                    if((dirtyFlags & 0x1200200L) != 0) {
                        if(modelBaoxiaoVisible) {
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L;
                        }
                    }
                    // read model.isBaoxiaoVisible.get() ? View.VISIBLE : View.GONE
                    modelBaoxiaoVisibleAndroidDatabindingObservableBooleanGetAndroidVI = ((modelBaoxiaoVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Runs on a presenter change or a full rebind; mask 0x1400000 is those two bits.
        if ((dirtyFlags & 0x1400000L) != 0) {
                boolean presenterTimeVisible = false;
                int presenterSheetType = 0;
                boolean presenterBudgetVisible = false;
                // With no presenter, time and budget stay false (GONE) while sheet type stays 0,
                // so amountLayout is still shown.
                if (presenter != null) {
                    // read presenter.isTimeVisible()
                    presenterTimeVisible = presenter.isTimeVisible();
                    // read presenter.getSheetType()
                    presenterSheetType = presenter.getSheetType();
                    // read presenter.isBudgetVisible()
                    presenterBudgetVisible = presenter.isBudgetVisible();
                }
                if((dirtyFlags & 0x1400000L) != 0) {
                    if(presenterTimeVisible) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }
                if((dirtyFlags & 0x1400000L) != 0) {
                    if(presenterBudgetVisible) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                // read presenter.isTimeVisible() ? View.VISIBLE : View.GONE
                presenterTimeVisibility = ((presenterTimeVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read presenter.getSheetType() == 0
                boolean presenterSheetTypeEquals0 = (presenterSheetType) == (0);
                // read presenter.isBudgetVisible() ? View.VISIBLE : View.GONE
                presenterBudgetVisibility = ((presenterBudgetVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // Only sheet type 0 shows amountLayout. Example: getSheetType() returning 1 gives
                // GONE, and 0 gives VISIBLE.
                if((dirtyFlags & 0x1400000L) != 0) {
                    if(presenterSheetTypeEquals0) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }
                // read presenter.getSheetType() == 0 ? View.VISIBLE : View.GONE
                presenterSheetTypeAndroidVIEWGONEAndroidVIEWVISIBLEAndroidVIEWGONE = ((presenterSheetTypeEquals0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x1821001 covers summaryColor (bit 0), empty (bit 12), summaryText (bit 17), the view
        // model variable bit 0x800000 and the full-rebind bit.
        if ((dirtyFlags & 0x1821001L) != 0) {


                // The value read here is used as a color integer, so a missing view model or field
                // sets the text color to 0.
                if ((dirtyFlags & 0x1800001L) != 0) {
                        // read viewModel.summaryColor
                        ObservableInt viewModelSummaryColor = null;
                        if (viewModel != null) {
                            viewModelSummaryColor = viewModel.summaryColor;
                        }
                        updateRegistration(0, viewModelSummaryColor);
                        // read viewModel.summaryColor.get()
                        if (viewModelSummaryColor != null) {
                            viewModelSummaryColorAndroidDatabindingObservableIntGetAndroidVI = viewModelSummaryColor.get();
                        }
                }
                // A null view model or empty field treats countText as visible, matching the
                // inverse listener, which only writes when empty exists.
                if ((dirtyFlags & 0x1801000L) != 0) {
                        // read viewModel.empty
                        ObservableBoolean viewModelEmpty = null;
                        if (viewModel != null) {
                            viewModelEmpty = viewModel.empty;
                        }
                        // Registering slot 12 lets a later viewModel.empty.set(...) set bit 0x1000
                        // and bring this back.
                        updateRegistration(12, viewModelEmpty);
                        // read !viewModel.empty.get(), true while viewModel.empty is missing
                        viewModelEmptyAndroidDatabindingObservableBooleanEmpty = (viewModelEmpty != null) ? !viewModelEmpty.get() : true;
                }
                // Only the ObservableString reference is taken here; the bindContent adapter reads
                // its content when it is applied to countText.
                if ((dirtyFlags & 0x1820000L) != 0) {
                        // read viewModel.summaryText
                        if (viewModel != null) {
                            viewModelSummaryText = viewModel.summaryText;
                        }
                        updateRegistration(17, viewModelSummaryText);
                }
        }
        // Done after the model block because it needs both the name and its null test; a null name
        // shows the category string resource, while an empty name is not null and is shown as it
        // is.
        if ((dirtyFlags & 0x1000600L) != 0) {
            // read model.catelogName.get() == null ? @string/category : model.catelogName.get()
            modelCatelogNameJavaLangObjectNullCatelogTextAndroidStringCatelog = ((modelCatelogNameJavaLangObjectNull) ? (this.catelogText.getResources().getString(R.string.category)) : (modelCatelogName));
        }
        // Copies isEdit as a plain boolean; it is false when the model or field is missing, which
        // disables every editable row.
        if ((dirtyFlags & 0x1040200L) != 0) {
            // read model.isEdit.get() ? true : false
            modelIsEditModelIsEditTrueFalse = ((modelIsEdit) ? (true) : (false));
        }
        // batch finished
        if ((dirtyFlags & 0x1040200L) != 0) {

            // While the bill is not in edit mode, the amount, remark, note and save views are
            // disabled, and the two text fields cannot take focus by touch.
            this.amountText.setEnabled(modelIsEditModelIsEditTrueFalse);
            this.remarkEdit.setEnabled(modelIsEditModelIsEditTrueFalse);
            this.remarkEdit.setFocusableInTouchMode(modelIsEditModelIsEditTrueFalse);
            this.noteEdit.setEnabled(modelIsEditModelIsEditTrueFalse);
            this.noteEdit.setFocusableInTouchMode(modelIsEditModelIsEditTrueFalse);
            // ViewBindingAdapter.setOnClick attaches the listener and sets the view's clickable
            // flag, so these rows react to taps only while isEdit is true.
            ViewBindingAdapter.setOnClick(this.nameLayout, clickListener3, modelIsEditModelIsEditTrueFalse);
            ViewBindingAdapter.setOnClick(this.deleteButton, clickListener8, modelIsEditModelIsEditTrueFalse);
            ViewBindingAdapter.setOnClick(this.photoLayout, clickListener7, modelIsEditModelIsEditTrueFalse);
            this.saveButton.setEnabled(modelIsEditModelIsEditTrueFalse);
            ViewBindingAdapter.setOnClick(this.memberLayout, clickListener10, modelIsEditModelIsEditTrueFalse);
            ViewBindingAdapter.setOnClick(this.remindLayout, clickListener13, modelIsEditModelIsEditTrueFalse);
            ViewBindingAdapter.setOnClick(this.payChannelLayout, clickListener11, modelIsEditModelIsEditTrueFalse);
            ViewBindingAdapter.setOnClick(this.reimburseLayout, clickListener14, modelIsEditModelIsEditTrueFalse);
            ViewBindingAdapter.setOnClick(this.catelogText, clickListener4, modelIsEditModelIsEditTrueFalse);
            ViewBindingAdapter.setOnClick(this.dateText, clickListener5, modelIsEditModelIsEditTrueFalse);
            ViewBindingAdapter.setOnClick(this.baoxiaoLayout, clickListener12, modelIsEditModelIsEditTrueFalse);
            // editButton is shown only in edit mode, though its click listener is attached once
            // during a full rebind.
            this.editButton.setVisibility(modelIsEditAndroidVIEWVISIBLEAndroidVIEWGONE);
            ViewBindingAdapter.setOnClick(this.timeText, clickListener6, modelIsEditModelIsEditTrueFalse);
        }
        // amountText receives the model's currencyCash string.
        if ((dirtyFlags & 0x1000280L) != 0) {

            this.amountText.setText(modelCashterCurrencyMark);
        }
        if ((dirtyFlags & 0x1008200L) != 0) {

            TextViewBindingAdapter.setText(this.remarkEdit, modelRemark);
        }
        if ((dirtyFlags & 0x1080200L) != 0) {

            TextViewBindingAdapter.setText(this.noteEdit, modelContent);
        }
        // deleteButton is shown only while model.isDelPoiVisible is true.
        if ((dirtyFlags & 0x1000202L) != 0) {

            this.deleteButton.setVisibility(modelDelPoiVisibleAndroidDatabindingObservableBooleanGetAndroidVI);
        }
        // These listeners do not depend on any variable, so they are attached only on a full
        // rebind, which is the first pass after construction or any invalidateAll.
        if ((dirtyFlags & 0x1000000L) != 0) {

            this.moreButton.setOnClickListener(clickListener9);
            // Links countText's content-change event to budgetTextListener, which writes the
            // content back into the view model.
            WidgetBindingAdapters.bindContentAttrChanged(this.countText, budgetTextListener);
            CustomBindingAdapters.bindVisibleChangeListener(this.countText, checkedStateListener);
            this.backButton.setOnClickListener(clickListener1);
            this.editButton.setOnClickListener(clickListener2);
        }
        // The three presenter-driven visibilities are applied together, since they are computed in
        // one block.
        if ((dirtyFlags & 0x1400000L) != 0) {

            this.amountLayout.setVisibility(presenterSheetTypeAndroidVIEWGONEAndroidVIEWVISIBLEAndroidVIEWGONE);
            this.budgetLayout.setVisibility(presenterBudgetVisibility);
            this.timeText.setVisibility(presenterTimeVisibility);
        }
        if ((dirtyFlags & 0x1000240L) != 0) {

            this.memberLayout.setVisibility(modelMemberVisibleAndroidDatabindingObservableBooleanGetAndroidVI);
        }
        if ((dirtyFlags & 0x1010200L) != 0) {

            this.remindLayout.setVisibility(modelIsRemindVisibleAndroidVIEWVISIBLEAndroidVIEWGONE);
        }
        // Applies the summary color read from the view model.
        if ((dirtyFlags & 0x1800001L) != 0) {

            this.countText.setTextColor(viewModelSummaryColorAndroidDatabindingObservableIntGetAndroidVI);
        }
        // Hands the summaryText object to countText through WidgetBindingAdapters.bindContent.
        if ((dirtyFlags & 0x1820000L) != 0) {

            WidgetBindingAdapters.bindContent(this.countText, viewModelSummaryText);
        }
        // The forward half of the visible/empty pair; the inverse half is checkedStateListener.
        if ((dirtyFlags & 0x1801000L) != 0) {

            ViewBindingAdapters.setVisible(this.countText, viewModelEmptyAndroidDatabindingObservableBooleanEmpty);
        }
        if ((dirtyFlags & 0x1100200L) != 0) {

            this.payChannelLayout.setVisibility(modelPayChannelVisibleAndroidDatabindingObservableBooleanGetAndroidVI);
        }
        // Shows the category name, or the category resource string when the name is null.
        if ((dirtyFlags & 0x1000600L) != 0) {

            TextViewBindingAdapter.setText(this.catelogText, modelCatelogNameJavaLangObjectNullCatelogTextAndroidStringCatelog);
        }
        if ((dirtyFlags & 0x1002200L) != 0) {

            TextViewBindingAdapter.setText(this.currencySymbolText, modelCashterSymbol);
        }
        // Both texts come from the same timestamp, so they always change together.
        if ((dirtyFlags & 0x1000a00L) != 0) {

            TextViewBindingAdapter.setText(this.dateText, modelTimeStampDateZh);
            TextViewBindingAdapter.setText(this.timeText, modelTimeStampTimeZh);
        }
        if ((dirtyFlags & 0x1000300L) != 0) {

            TextViewBindingAdapter.setText(this.sheetCashText, modelSheetCashterCurrencyMark);
        }
        // One flag shows or hides the sheet amount and its symbol as a pair.
        if ((dirtyFlags & 0x1000208L) != 0) {

            this.sheetCashText.setVisibility(modelDomesticShowAndroidVIEWVISIBLEAndroidVIEWGONE);
            this.sheetSymbolText.setVisibility(modelDomesticShowAndroidVIEWVISIBLEAndroidVIEWGONE);
        }
        if ((dirtyFlags & 0x1000204L) != 0) {

            TextViewBindingAdapter.setText(this.sheetSymbolText, modelSheetCashterSymbol);
        }
        if ((dirtyFlags & 0x1000210L) != 0) {

            TextViewBindingAdapter.setText(this.memberText, modelUserMember);
        }
        if ((dirtyFlags & 0x1004200L) != 0) {

            TextViewBindingAdapter.setText(this.payChannelNameText, modelPayChannelName);
        }
        if ((dirtyFlags & 0x1000220L) != 0) {

            TextViewBindingAdapter.setText(this.poiText, modelPoi);
        }
        // baoxiaoLayout is shown only while model.isBaoxiaoVisible is true.
        if ((dirtyFlags & 0x1200200L) != 0) {

            this.baoxiaoLayout.setVisibility(modelBaoxiaoVisibleAndroidDatabindingObservableBooleanGetAndroidVI);
        }
    }
    /**
     * Receives every click from the numbered listeners; sourceId names the view that was tapped,
     * and callbackArg_0 is that view. Each case reads mPresenter once and does nothing when no
     * presenter is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 4 is catelogText, and like source 3 (nameLayout) it calls onCatelogClick, so
            // both views open the same action.
            case 4: {
                // localize variables for thread safety
                // presenter.onCatelogClick()
                com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                // A click that arrives before setPresenter, or after it was given null, is ignored
                // here rather than throwing.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onCatelogClick();
                }
                break;
            }
            // Source 2 is editButton, whose listener is attached on a full rebind regardless of
            // edit mode.
            case 2: {
                // localize variables for thread safety
                // presenter.onEditClick()
                com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onEditClick();
                }
                break;
            }
            // Source 14 is reimburseLayout; it passes the tapped view and the fixed value 0 to the
            // presenter.
            case 14: {
                // localize variables for thread safety
                // presenter.onReimburseClick(view,0)
                com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onReimburseClick(callbackArg_0, 0);
                }
                break;
            }
            // Source 3 is nameLayout.
            case 3: {
                // localize variables for thread safety
                // presenter.onCatelogClick()
                com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onCatelogClick();
                }
                break;
            }
            // Source 12 is baoxiaoLayout, clickable only while in edit mode.
            case 12: {
                // localize variables for thread safety
                // presenter.onBaoxiaoClick()
                com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onBaoxiaoClick();
                }
                break;
            }
            // Source 13 is remindLayout.
            case 13: {
                // localize variables for thread safety
                // presenter.onRemindClick()
                com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onRemindClick();
                }
                break;
            }
            // Source 1 is backButton, always clickable because its listener is set on a full
            // rebind with no edit-mode check.
            case 1: {
                // localize variables for thread safety
                // presenter.onBackClick()
                com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onBackClick();
                }
                break;
            }
            // Source 10 is memberLayout.
            case 10: {
                // localize variables for thread safety
                // presenter.onMemberClick()
                com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onMemberClick();
                }
                break;
            }
            // Source 11 is payChannelLayout.
            case 11: {
                // localize variables for thread safety
                // presenter.onPayChannelClick()
                com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onPayChannelClick();
                }
                break;
            }
            // Source 7 is photoLayout.
            case 7: {
                // localize variables for thread safety
                // presenter.onPhotoClick()
                com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onPhotoClick();
                }
                break;
            }
            // Source 9 is moreButton; the tapped view itself is passed to toggleSound.
            case 9: {
                // localize variables for thread safety
                // presenter.toggleSound(view)
                com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.toggleSound(callbackArg_0);
                }
                break;
            }
            // Source 8 is deleteButton, which reacts only while it is visible and the model is in
            // edit mode.
            case 8: {
                // localize variables for thread safety
                // presenter.onDeleteClick()
                com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onDeleteClick();
                }
                break;
            }
            // Source 6 is timeText, whose visibility comes from presenter.isTimeVisible().
            case 6: {
                // localize variables for thread safety
                // presenter.onTimeClick()
                com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onTimeClick();
                }
                break;
            }
            // Source 5 is dateText.
            case 5: {
                // localize variables for thread safety
                // presenter.onDateClick()
                com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onDateClick();
                }
                break;
            }
        }
    }
}
