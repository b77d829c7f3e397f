/*
 * Binds a budget expense list screen's views to a BudgetExpenseListVM and copies view changes back
 * into that view model. Each observable field of the view model is registered under a local slot
 * from 0 to 15, with slot 8 handled as the included toolbar binding. A change in a slot sets one
 * bit in mDirtyFlags, and executeBindings later reads only the dirty fields and pushes them to the
 * views. Inverse listeners and click listeners are attached only on a full rebind, which
 * invalidateAll triggers from the constructor. Clicks on the two image views and on themeText come
 * back through numbered callbacks and are forwarded to the view model.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.R;
import com.selravo.wjz.budget.adapter.ClickHandler;
import com.selravo.wjz.budget.adapter.binder.ItemBinder;
import com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters;
import com.selravo.wjz.budget.binding.WidgetBindingAdapters;
import com.selravo.wjz.budget.vm.BooleanStateVM;
import com.selravo.wjz.budget.vm.SheetExpenseItemVM;
import com.selravo.wjz.budget.vm.BudgetExpenseListVM;
import com.selravo.wjz.budget.vm.ExpenseItemVM;
import com.selravo.wjz.budget.widget.ThemeTextView;
import com.selravo.wjz.generated.callback.OnClickListener;
import com.selravo.wjz.shoplist.vm.VisibleFlag;
import com.lanrovan.wjz.databinding.ObservableString;

/**
 * Extends the base binding that owns the public view fields and the viewModel field. It implements
 * the callback listener interface so that each numbered click source is routed back into
 * _internalCallbackOnClick.
 */
public class BudgetExpenseListBindingImpl extends BudgetExpenseListBinding implements OnClickListener.Listener {

    /**
     * Tells mapBindings which slots contain include layouts, so it can create child bindings for
     * them instead of plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_INDEXES;

    static {
        // mapBindings fills 27 binding slots. Each setIncludes entry gives the parent slot, the
        // included layout and the slot where the child binding lands. The toolbar under slot 0
        // goes to slot 21, and the two view_budget_result includes under slots 1 and 8 go to slots
        // 22 and 23.
        INCLUDES = new ViewDataBinding.IncludedLayouts(27);
        INCLUDES.setIncludes(0, new String[] {"view_common_toolbar"}, new int[] {21}, new int[] {R.layout.view_common_toolbar});
        INCLUDES.setIncludes(8, new String[] {"view_budget_result"}, new int[] {23}, new int[] {R.layout.view_budget_result});
        INCLUDES.setIncludes(1, new String[] {"view_budget_result"}, new int[] {22}, new int[] {R.layout.view_budget_result});
        // Views that have no binding expression are found by id and placed in the last three
        // slots, 24 to 26. The base class receives them as plain views.
        SPARSE_INDEXES = new SparseIntArray();
        SPARSE_INDEXES.put(R.id.ly_budget, 24);
        SPARSE_INDEXES.put(R.id.line_budget_stats, 25);
        SPARSE_INDEXES.put(R.id.tv_budget_stats, 26);
    }

    /**
     * Writes layoutTop's visibility back into showOpenNewButton. It does nothing while no view model
     * is set or the field is null, so a detached binding never throws here.
     */
    private InverseBindingListener viewModelMListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean viewModelM = (boolean)CustomBindingAdapters.getVisible(BudgetExpenseListBindingImpl.this.layoutTop);

            // The view model is read when the event fires, not captured when the listener is
            // built. After setViewModel, the same listener therefore writes into the new model
            // without being attached again.
            BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                android.databinding.ObservableBoolean viewModelM1 = viewModel.showOpenNewButton;

                boolean viewModelMJavaLangObjectNull = (viewModelM1) != (null);
                if (viewModelMJavaLangObjectNull) {
                    viewModelM1.set(viewModelM);
                }
            }
        }
    };
    /**
     * summaryLayout is shown when showEmptyView is false, so the write-back inverts it. A visible
     * summary means collapsed. Dropping the negation would make every visibility change flip the
     * state it came from.
     */
    private InverseBindingListener viewModelLListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean viewModelL = (boolean)CustomBindingAdapters.getVisible(BudgetExpenseListBindingImpl.this.summaryLayout);

            BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                android.databinding.ObservableBoolean viewModelL1 = viewModel.showEmptyView;

                boolean viewModelLJavaLangObjectNull = (viewModelL1) != (null);
                if (viewModelLJavaLangObjectNull) {
                    viewModelL1.set(!viewModelL);
                }
            }
        }
    };
    /**
     * titleText3 and amountText are both bound from budgetDiffText. Edits in either view replace the
     * view model's budgetDiffText reference with the view's content object.
     */
    private InverseBindingListener viewModelEListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Only titleText3 is read here. Edits in amountText reach the same budgetDiffText
            // field through viewModelXListener.
            ObservableString viewModelE = WidgetBindingAdapters.getContent((android.widget.TextView) titleText3);
            com.selravo.wjz.budget.vm.BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.budgetDiffText = viewModelE;
            }
        }
    };
    /**
     * Copies subtitleText's content object into totalBudgetText. This is a plain field assignment
     * with no notification, so slot 4 keeps watching the previous object until executeBindings
     * next reads the field.
     */
    private InverseBindingListener viewModelDListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString viewModelD = WidgetBindingAdapters.getContent((android.widget.TextView) subtitleText);
            com.selravo.wjz.budget.vm.BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.totalBudgetText = viewModelD;
            }
        }
    };
    /**
     * Copies amountText2's content object into totalExpenseText. dateText's listener writes the
     * same field.
     */
    private InverseBindingListener viewModelCListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString viewModelC = WidgetBindingAdapters.getContent((android.widget.TextView) amountText2);
            com.selravo.wjz.budget.vm.BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.totalExpenseText = viewModelC;
            }
        }
    };
    /**
     * Copies themeText's content into openNewMonthText. themeText is also the click source
     * numbered 3, so one view carries both a content listener and a click listener.
     */
    private InverseBindingListener viewModelNListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString viewModelN = WidgetBindingAdapters.getContent((android.widget.TextView) themeText);
            com.selravo.wjz.budget.vm.BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.openNewMonthText = viewModelN;
            }
        }
    };
    /**
     * statsLayout and footerLayout follow showEmptyView directly, so their write-backs copy visibility
     * unchanged. Compare summaryLayout and recyclerView, which are inverted.
     */
    private InverseBindingListener viewModelLListener2 = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean viewModelL = (boolean)CustomBindingAdapters.getVisible(BudgetExpenseListBindingImpl.this.statsLayout);

            BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                android.databinding.ObservableBoolean viewModelL1 = viewModel.showEmptyView;

                boolean viewModelLJavaLangObjectNull = (viewModelL1) != (null);
                if (viewModelLJavaLangObjectNull) {
                    viewModelL1.set(viewModelL);
                }
            }
        }
    };
    /**
     * statusText has two write-backs: this one copies its content into forecastText, and
     * viewModelRListener copies its visibility into noExpense.
     */
    private InverseBindingListener viewModelKListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString viewModelK = WidgetBindingAdapters.getContent((android.widget.TextView) statusText);
            com.selravo.wjz.budget.vm.BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.forecastText = viewModelK;
            }
        }
    };
    /**
     * statusText is shown when noExpense is false, so visible maps back to noExpense = false.
     */
    private InverseBindingListener viewModelRListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean viewModelR = (boolean)CustomBindingAdapters.getVisible(BudgetExpenseListBindingImpl.this.statusText);
            com.selravo.wjz.budget.vm.BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                android.databinding.ObservableBoolean viewModelR1 = viewModel.noExpense;

                boolean viewModelRJavaLangObjectNull = (viewModelR1) != (null);
                if (viewModelRJavaLangObjectNull) {
                    viewModelR1.set((viewModelR) ? (false) : (true));
                }
            }
        }
    };
    /**
     * categoryText and the hintText view both write into the view model's hintText field, so the
     * last view to report decides its value.
     */
    private InverseBindingListener viewModelFListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString viewModelF = WidgetBindingAdapters.getContent((android.widget.TextView) categoryText);
            com.selravo.wjz.budget.vm.BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.hintText = viewModelF;
            }
        }
    };
    /**
     * countText shares totalBudgetText with the subtitleText view. Both write into the same field.
     */
    private InverseBindingListener viewModelCListener2 = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString viewModelD = WidgetBindingAdapters.getContent((android.widget.TextView) countText);
            com.selravo.wjz.budget.vm.BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.totalBudgetText = viewModelD;
            }
        }
    };
    /**
     * dateText shares totalExpenseText with amountText2. Whichever view reports last wins.
     */
    private InverseBindingListener viewModelCListener3 = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString viewModelC = WidgetBindingAdapters.getContent((android.widget.TextView) dateText);
            com.selravo.wjz.budget.vm.BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.totalExpenseText = viewModelC;
            }
        }
    };
    /**
     * summaryLayout, statsLayout, footerLayout and recyclerView all feed showEmptyView. A change
     * in any one of them can set the field, and the next rebind then drives the other three to
     * match it.
     */
    private InverseBindingListener viewModelLListener3 = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean viewModelL = (boolean)CustomBindingAdapters.getVisible(BudgetExpenseListBindingImpl.this.footerLayout);

            BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                android.databinding.ObservableBoolean viewModelL1 = viewModel.showEmptyView;

                boolean viewModelLJavaLangObjectNull = (viewModelL1) != (null);
                if (viewModelLJavaLangObjectNull) {
                    viewModelL1.set(viewModelL);
                }
            }
        }
    };
    /**
     * recyclerView is shown when showEmptyView is false, so its visibility is inverted before it is
     * stored.
     */
    private InverseBindingListener viewModelLListener4 = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean viewModelL = (boolean)CustomBindingAdapters.getVisible(BudgetExpenseListBindingImpl.this.recyclerView);
            com.selravo.wjz.budget.vm.BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                android.databinding.ObservableBoolean viewModelL1 = viewModel.showEmptyView;

                boolean viewModelLJavaLangObjectNull = (viewModelL1) != (null);
                if (viewModelLJavaLangObjectNull) {
                    viewModelL1.set((viewModelL) ? (false) : (true));
                }
            }
        }
    };
    /**
     * amountText writes the same budgetDiffText field that titleText3's listener writes.
     */
    private InverseBindingListener viewModelXListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString viewModelE = WidgetBindingAdapters.getContent(amountText);
            com.selravo.wjz.budget.vm.BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.budgetDiffText = viewModelE;
            }
        }
    };
    /**
     * Copies the hintText view's content object into the view model field of the same name.
     */
    private InverseBindingListener viewModelYListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString viewModelF = WidgetBindingAdapters.getContent(hintText);
            com.selravo.wjz.budget.vm.BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.hintText = viewModelF;
            }
        }
    };

    // Bits 0-15: observed view-model fields, bit 16: view model, bit 17: full rebind
    private long mDirtyFlags = -1L;
    /**
     * These views are not exposed by the base class and are taken from fixed slots in the
     * constructor. Only some of them carry bound attributes, and headerLayout, listLayout and
     * summaryLayout are used for visibility or as include parents.
     */
    @NonNull
    private final RelativeLayout headerLayout;
    @NonNull
    private final RelativeLayout summaryLayout;
    @NonNull
    private final TextView titleText3;
    /**
     * Child binding of the view_budget_result include inside summaryLayout, slot 22. It receives
     * budgetStatus in the same step as resultInclude.
     */
    @Nullable
    private final BudgetResultBinding toolbarInclude;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final TextView amountText2;
    @NonNull
    private final ThemeTextView themeText;
    @NonNull
    private final LinearLayout statsLayout;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final LinearLayout listLayout;
    @NonNull
    private final TextView categoryText;
    @NonNull
    private final TextView countText;
    @NonNull
    private final TextView dateText;
    @NonNull
    private final RelativeLayout footerLayout;
    /**
     * Child binding of the view_budget_result include inside footerLayout, slot 23.
     */
    @Nullable
    private final BudgetResultBinding resultInclude;
    /**
     * Click source 3, attached to themeText during a full rebind.
     */
    @Nullable
    private final View.OnClickListener addClickListener;
    /**
     * Click source 1, attached to imageViewLeft.
     */
    @Nullable
    private final View.OnClickListener editClickListener;
    /**
     * Click source 2, attached to imageViewRight.
     */
    @Nullable
    private final View.OnClickListener deleteClickListener;

    /**
     * mapBindings walks the view tree under root and fills a 27-slot array using INCLUDES and
     * SPARSE_INDEXES. The private constructor then unpacks that array.
     */
    public BudgetExpenseListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, INCLUDES, SPARSE_INDEXES));
    }
    private BudgetExpenseListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The number 16 is the count of local observable slots and matches cases 0 to 15 in
        // onFieldChange. Slots 21, 19, 3, 11, 25, 14, 24, 2, 20, 4, 26 and 9 go to the base
        // class's fields in its parameter order.
        super(bindingComponent, root, 16
            , (com.selravo.wjz.databinding.ShopListAppBarBinding) bindings[21]
            , (com.selravo.wjz.budget.chart.SuitLineView) bindings[19]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[25]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[24]
            , (com.selravo.wjz.budget.widget.CircleProgressBar) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[20]
            , (com.selravo.wjz.budget.widget.AutoSizeFitTextView) bindings[4]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[9]
            );
        // Tags were only needed to locate views during mapBindings. Clearing them leaves each
        // bound view's tag unset once binding is set up.
        this.suitLineView.setTag(null);
        this.imageViewLeft.setTag(null);
        this.imageViewRight.setTag(null);
        this.layoutTop.setTag(null);
        this.headerLayout = (android.widget.RelativeLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.summaryLayout = (android.widget.RelativeLayout) bindings[1];
        this.summaryLayout.setTag(null);
        this.titleText3 = (android.widget.TextView) bindings[10];
        this.titleText3.setTag(null);
        this.toolbarInclude = (com.selravo.wjz.databinding.BudgetResultBinding) bindings[22];
        // Links the include to this binding as its child, so the child is tied to this parent
        // binding.
        setContainedBinding(this.toolbarInclude);
        this.subtitleText = (android.widget.TextView) bindings[12];
        this.subtitleText.setTag(null);
        this.amountText2 = (android.widget.TextView) bindings[13];
        this.amountText2.setTag(null);
        this.themeText = (com.selravo.wjz.budget.widget.ThemeTextView) bindings[15];
        this.themeText.setTag(null);
        this.statsLayout = (android.widget.LinearLayout) bindings[16];
        this.statsLayout.setTag(null);
        this.statusText = (android.widget.TextView) bindings[17];
        this.statusText.setTag(null);
        this.listLayout = (android.widget.LinearLayout) bindings[18];
        this.listLayout.setTag(null);
        this.categoryText = (android.widget.TextView) bindings[5];
        this.categoryText.setTag(null);
        this.countText = (android.widget.TextView) bindings[6];
        this.countText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[7];
        this.dateText.setTag(null);
        this.footerLayout = (android.widget.RelativeLayout) bindings[8];
        this.footerLayout.setTag(null);
        this.resultInclude = (com.selravo.wjz.databinding.BudgetResultBinding) bindings[23];
        setContainedBinding(this.resultInclude);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        this.amountText.setTag(null);
        this.hintText.setTag(null);
        // Stores this binding on the root view, which the data binding library uses to look up an
        // existing binding for that view.
        setRootTag(root);
        // listeners
        this.addClickListener = new OnClickListener(this, 3);
        // Each number is the source id that returns in _internalCallbackOnClick: 1 for
        // imageViewLeft, 2 for imageViewRight and 3 for themeText.
        this.editClickListener = new OnClickListener(this, 1);
        this.deleteClickListener = new OnClickListener(this, 2);
        // Replaces the initial -1 in mDirtyFlags with the single full-rebind bit and schedules the
        // first pass. No view shows view-model data before that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 17 is set. Every test in executeBindings includes this bit, so it
                // stands for all fields. It is also the only bit that attaches the inverse
                // listeners and the click listeners.
                mDirtyFlags = 0x20000L;
        }
        // The children are invalidated as well so that they rebind in full. Their pending work
        // runs through executeBindingsOn at the end of executeBindings.
        toolbar.invalidateAll();
        this.toolbarInclude.invalidateAll();
        this.resultInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own dirty bits are checked under the same lock the writers use. A binding whose own bits
        // are clear can still be pending because of any of its three child bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (this.resultInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model, and any other id returns false without changing
        // anything. A non-null value of another type fails the cast with a ClassCastException.
        if (1 == variableId) {
            setViewModel((com.selravo.wjz.budget.vm.BudgetExpenseListVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.selravo.wjz.budget.vm.BudgetExpenseListVM ViewModel) {
        // Only bit 16 is set below. Every field is read again and registered against the new
        // model, but the listeners are not attached again because they fetch this.viewModel at
        // event time. Passing null unregisters every slot and writes false, 0 or null into the
        // views.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        // Tells observers of this binding that property 1 changed. This is the same id that
        // setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration, and each
        // case only marks that slot's bit. For example, a change in showEmptyView arrives as slot
        // 11 and sets 0x800.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelR((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelE((com.lanrovan.wjz.databinding.ObservableString) object, fieldId);
            case 2 :
                return onChangeViewModelJ((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelI((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelD((com.lanrovan.wjz.databinding.ObservableString) object, fieldId);
            case 5 :
                return onChangeViewModelH((android.databinding.ObservableArrayList<com.selravo.wjz.budget.vm.ExpenseItemVM>) object, fieldId);
            case 6 :
                return onChangeViewModelQ((android.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelK((com.lanrovan.wjz.databinding.ObservableString) object, fieldId);
            case 8 :
                return onChangeIncludedToolbar((com.selravo.wjz.databinding.ShopListAppBarBinding) object, fieldId);
            case 9 :
                return onChangeViewModelM((android.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelC((com.lanrovan.wjz.databinding.ObservableString) object, fieldId);
            case 11 :
                return onChangeViewModelL((android.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelN((com.lanrovan.wjz.databinding.ObservableString) object, fieldId);
            case 13 :
                return onChangeViewModelG((android.databinding.ObservableInt) object, fieldId);
            case 14 :
                return onChangeViewModelO((android.databinding.ObservableField<com.selravo.wjz.budget.vm.SheetExpenseItemVM>) object, fieldId);
            case 15 :
                return onChangeViewModelF((com.lanrovan.wjz.databinding.ObservableString) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelR(android.databinding.ObservableBoolean ViewModelR, int fieldId) {
        // Only field id 0 marks the bit. Observable primitives and ObservableField report a
        // whole-value change with that id from set(). Any other id returns false and schedules
        // nothing. Every handler below follows this pattern with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelE(com.lanrovan.wjz.databinding.ObservableString ViewModelE, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelJ(android.databinding.ObservableBoolean ViewModelJ, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelI(android.databinding.ObservableBoolean ViewModelI, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelD(com.lanrovan.wjz.databinding.ObservableString ViewModelD, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 belongs to expenseItems. Structural changes to an observed list are reported with
     * field id 0 as well, so adding or removing an item leads to bindItems on the next pass.
     */
    private boolean onChangeViewModelH(android.databinding.ObservableArrayList<com.selravo.wjz.budget.vm.ExpenseItemVM> ViewModelH, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQ(android.databinding.ObservableInt ViewModelQ, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelK(com.lanrovan.wjz.databinding.ObservableString ViewModelK, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 lies outside the 0x3feff mask, and no view setter tests it. A change reported by
     * the toolbar binding therefore only causes a pass that ends with executeBindingsOn for the
     * children.
     */
    private boolean onChangeIncludedToolbar(com.selravo.wjz.databinding.ShopListAppBarBinding IncludedToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelM(android.databinding.ObservableBoolean ViewModelM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelC(com.lanrovan.wjz.databinding.ObservableString ViewModelC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelL(android.databinding.ObservableBoolean ViewModelL, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelN(com.lanrovan.wjz.databinding.ObservableString ViewModelN, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelG(android.databinding.ObservableInt ViewModelG, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelO(android.databinding.ObservableField<com.selravo.wjz.budget.vm.SheetExpenseItemVM> ViewModelO, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelF(com.lanrovan.wjz.databinding.ObservableString ViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock before any view work starts. A change
        // that arrives during the pass sets fresh bits and causes another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so the whole pass uses one model even if
        // setViewModel runs at the same time.
        BudgetExpenseListVM viewModel = this.viewModel;
        // Locals start at false, null or 0. Each read block and the setter block that uses its
        // value test the same mask. A default therefore only reaches a view when the field or the
        // view model is really null.
        boolean viewModelToggleVisibleGet = false;
        ObservableString viewModelAmountText = null;
        boolean viewModelChartEmptyGet = false;
        boolean notViewModelChartEmptyGet = false;
        ClickHandler<ExpenseItemVM> viewModelClickHandler = null;
        BooleanStateVM viewModelResultState = null;
        SheetExpenseItemVM viewModelChartBuilderGet = null;
        boolean viewModelItemChangeEnabledGet = false;
        android.databinding.ObservableArrayList<ExpenseItemVM> viewModelItems = null;
        ObservableString viewModelStatusText = null;
        int viewModelProgressGet = 0;
        boolean notViewModelExpandedGet = false;
        ItemBinder viewModelItemBinder = null;
        VisibleFlag viewModelVisibleFlag = null;
        boolean viewModelHeaderVisibleGet = false;
        ObservableString viewModelActionText = null;
        boolean viewModelExpandedGet = false;
        ObservableString viewModelSubtitleText = null;
        ObservableString viewModelDateText = null;
        int viewModelHintTextColorGet = 0;
        ObservableString viewModelHintText = null;

        // 0x3feff covers bits 0 to 17 except bit 8. When bit 8 is the only dirty bit, no
        // view-model field is read.
        if ((dirtyFlags & 0x3feffL) != 0) {
            // Each block fires for its own field bit or for bits 16 and 17. A new view model or a
            // full rebind re-reads everything. For example, 0x30001 covers showModifyButton, the view
            // model and the full rebind.
            if ((dirtyFlags & 0x30001L) != 0) {
                ObservableBoolean viewModelToggleVisible = null;
                if (viewModel != null) {
                    viewModelToggleVisible = viewModel.showModifyButton;
                }
                // Moves slot 0's listener to the current showModifyButton object, or drops it when
                // that object is null. Later changes to that object then set bit 0.
                updateRegistration(0, viewModelToggleVisible);
                if (viewModelToggleVisible != null) {
                    viewModelToggleVisibleGet = viewModelToggleVisible.get();
                }
            }
            if ((dirtyFlags & 0x30002L) != 0) {
                if (viewModel != null) {
                    viewModelAmountText = viewModel.budgetDiffText;
                }
                // String fields are registered but not unwrapped. The ObservableString object
                // itself is handed to bindContent, whereas boolean and int fields are read with
                // get().
                updateRegistration(1, viewModelAmountText);
            }
            if ((dirtyFlags & 0x30004L) != 0) {
                ObservableBoolean viewModelItemChangeEnabled = null;
                if (viewModel != null) {
                    viewModelItemChangeEnabled = viewModel.showAddButton;
                }
                updateRegistration(2, viewModelItemChangeEnabled);
                if (viewModelItemChangeEnabled != null) {
                    viewModelItemChangeEnabledGet = viewModelItemChangeEnabled.get();
                }
            }
            if ((dirtyFlags & 0x30008L) != 0) {
                ObservableBoolean viewModelChartEmpty = null;
                if (viewModel != null) {
                    viewModelChartEmpty = viewModel.noExpense;
                }
                updateRegistration(3, viewModelChartEmpty);
                if (viewModelChartEmpty != null) {
                    viewModelChartEmptyGet = viewModelChartEmpty.get();
                }
                // The negation is computed even when noExpense is null. The chart and status then
                // default to visible and the list to hidden.
                notViewModelChartEmptyGet = !viewModelChartEmptyGet;
            }
            if ((dirtyFlags & 0x30010L) != 0) {
                if (viewModel != null) {
                    viewModelSubtitleText = viewModel.totalBudgetText;
                }
                updateRegistration(4, viewModelSubtitleText);
            }
            // These four fields are plain references with no registration. A change to any of them
            // reaches the views only when bit 16 or 17 is set, which means after setViewModel or
            // invalidateAll.
            if ((dirtyFlags & 0x30000L) != 0 && viewModel != null) {
                viewModelClickHandler = viewModel.itemClickHandler;
                viewModelResultState = viewModel.budgetStatus;
                viewModelItemBinder = viewModel.expenseItemBinder;
                viewModelVisibleFlag = viewModel.shopListVM;
            }
            if ((dirtyFlags & 0x30020L) != 0) {
                if (viewModel != null) {
                    viewModelItems = viewModel.expenseItems;
                }
                updateRegistration(5, viewModelItems);
            }
            if ((dirtyFlags & 0x30040L) != 0) {
                ObservableInt viewModelHintTextColor = null;
                if (viewModel != null) {
                    viewModelHintTextColor = viewModel.budgetTextColor;
                }
                updateRegistration(6, viewModelHintTextColor);
                if (viewModelHintTextColor != null) {
                    viewModelHintTextColorGet = viewModelHintTextColor.get();
                }
            }
            if ((dirtyFlags & 0x30080L) != 0) {
                if (viewModel != null) {
                    viewModelStatusText = viewModel.forecastText;
                }
                updateRegistration(7, viewModelStatusText);
            }
            if ((dirtyFlags & 0x30200L) != 0) {
                ObservableBoolean viewModelHeaderVisible = null;
                if (viewModel != null) {
                    viewModelHeaderVisible = viewModel.showOpenNewButton;
                }
                updateRegistration(9, viewModelHeaderVisible);
                if (viewModelHeaderVisible != null) {
                    viewModelHeaderVisibleGet = viewModelHeaderVisible.get();
                }
            }
            if ((dirtyFlags & 0x30400L) != 0) {
                if (viewModel != null) {
                    viewModelActionText = viewModel.openNewMonthText;
                }
                updateRegistration(10, viewModelActionText);
            }
            if ((dirtyFlags & 0x30800L) != 0) {
                ObservableBoolean viewModelExpanded = null;
                if (viewModel != null) {
                    viewModelExpanded = viewModel.showEmptyView;
                }
                updateRegistration(11, viewModelExpanded);
                if (viewModelExpanded != null) {
                    viewModelExpandedGet = viewModelExpanded.get();
                }
                // With no view model, showEmptyView reads false. The summary and list show, and stats
                // and footer hide.
                notViewModelExpandedGet = !viewModelExpandedGet;
            }
            if ((dirtyFlags & 0x31000L) != 0) {
                if (viewModel != null) {
                    viewModelDateText = viewModel.totalExpenseText;
                }
                updateRegistration(12, viewModelDateText);
            }
            // budgetPercent falls back to 0 when the view model or the field is null, and
            // bindCircleProgress receives that 0.
            if ((dirtyFlags & 0x32000L) != 0) {
                ObservableInt viewModelProgress = null;
                if (viewModel != null) {
                    viewModelProgress = viewModel.budgetPercent;
                }
                updateRegistration(13, viewModelProgress);
                if (viewModelProgress != null) {
                    viewModelProgressGet = viewModelProgress.get();
                }
            }
            if ((dirtyFlags & 0x34000L) != 0) {
                android.databinding.ObservableField<SheetExpenseItemVM> viewModelChartBuilder = null;
                if (viewModel != null) {
                    viewModelChartBuilder = viewModel.sheetExpenseItem;
                }
                updateRegistration(14, viewModelChartBuilder);
                if (viewModelChartBuilder != null) {
                    viewModelChartBuilderGet = viewModelChartBuilder.get();
                }
            }
            if ((dirtyFlags & 0x38000L) != 0) {
                if (viewModel != null) {
                    viewModelHintText = viewModel.hintText;
                }
                updateRegistration(15, viewModelHintText);
            }
        }

        // Included bindings and recycler helpers get their values here. With a null view model,
        // each of them receives null.
        if ((dirtyFlags & 0x30000L) != 0) {
            this.toolbar.setShopListVM(viewModelVisibleFlag);
            this.toolbarInclude.setBudgetResult(viewModelResultState);
            this.resultInclude.setBudgetResult(viewModelResultState);
            RecyclerViewBindingAdapters.bindClickHandler(this.recyclerView, viewModelClickHandler);
            RecyclerViewBindingAdapters.bindItemViewBinder(this.recyclerView, viewModelItemBinder);
        }
        if ((dirtyFlags & 0x34000L) != 0) {
            // sheetExpenseItem's get() may return null, and that null is passed to bindSuitLine as
            // it is.
            WidgetBindingAdapters.bindSuitLine(this.suitLineView, viewModelChartBuilderGet);
        }
        // The chart and status text show when noExpense is false, and the list layout shows when
        // it is true. Exactly one side is visible.
        if ((dirtyFlags & 0x30008L) != 0) {
            ViewBindingAdapters.setVisible(this.suitLineView, notViewModelChartEmptyGet);
            ViewBindingAdapters.setVisible(this.statusText, notViewModelChartEmptyGet);
            ViewBindingAdapters.setVisible(this.listLayout, viewModelChartEmptyGet);
        }
        // Both image views read showModifyButton, so the edit and delete buttons appear and hide
        // together on each rebind.
        if ((dirtyFlags & 0x30001L) != 0) {
            ViewBindingAdapters.setVisible(this.imageViewLeft, viewModelToggleVisibleGet);
            ViewBindingAdapters.setVisible(this.imageViewRight, viewModelToggleVisibleGet);
        }
        // Runs only on a full rebind. setViewModel sets bit 16 and not bit 17, so these listeners
        // stay on the same views across view-model changes.
        if ((dirtyFlags & 0x20000L) != 0) {
            this.imageViewLeft.setOnClickListener(this.editClickListener);
            this.imageViewRight.setOnClickListener(this.deleteClickListener);
            CustomBindingAdapters.bindVisibleChangeListener(this.layoutTop, viewModelMListener);
            CustomBindingAdapters.bindVisibleChangeListener(this.summaryLayout, viewModelLListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.titleText3, viewModelEListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.subtitleText, viewModelDListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.amountText2, viewModelCListener);
            this.themeText.setOnClickListener(this.addClickListener);
            WidgetBindingAdapters.bindContentAttrChanged((TextView) this.themeText, viewModelNListener);
            CustomBindingAdapters.bindVisibleChangeListener(this.statsLayout, viewModelLListener2);
            WidgetBindingAdapters.bindContentAttrChanged(this.statusText, viewModelKListener);
            CustomBindingAdapters.bindVisibleChangeListener(this.statusText, viewModelRListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.categoryText, viewModelFListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.countText, viewModelCListener2);
            WidgetBindingAdapters.bindContentAttrChanged(this.dateText, viewModelCListener3);
            CustomBindingAdapters.bindVisibleChangeListener(this.footerLayout, viewModelLListener3);
            CustomBindingAdapters.bindVisibleChangeListener(this.recyclerView, viewModelLListener4);
            WidgetBindingAdapters.bindContentAttrChanged(this.amountText, viewModelXListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.hintText, viewModelYListener);
        }
        if ((dirtyFlags & 0x30200L) != 0) {
            // layoutTop's inverse listener reports into this same field. When its visibility is
            // set here, the same value is echoed back, and ObservableBoolean.set ignores an equal
            // value, which stops the loop.
            ViewBindingAdapters.setVisible(this.layoutTop, viewModelHeaderVisibleGet);
        }
        if ((dirtyFlags & 0x30800L) != 0) {
            // summaryLayout and recyclerView take the opposite of showEmptyView to stats and footer.
            // The inverse listeners rely on this pairing.
            ViewBindingAdapters.setVisible(this.summaryLayout, notViewModelExpandedGet);
            ViewBindingAdapters.setVisible(this.statsLayout, viewModelExpandedGet);
            ViewBindingAdapters.setVisible(this.footerLayout, viewModelExpandedGet);
            ViewBindingAdapters.setVisible(this.recyclerView, notViewModelExpandedGet);
        }
        // Each ObservableString feeds two views. budgetDiffText goes to titleText3 and amountText,
        // totalBudgetText to subtitleText and countText, and totalExpenseText to amountText2 and
        // dateText.
        if ((dirtyFlags & 0x30002L) != 0) {
            WidgetBindingAdapters.bindContent(this.titleText3, viewModelAmountText);
            WidgetBindingAdapters.bindContent(this.amountText, viewModelAmountText);
        }
        if ((dirtyFlags & 0x30010L) != 0) {
            WidgetBindingAdapters.bindContent(this.subtitleText, viewModelSubtitleText);
            WidgetBindingAdapters.bindContent(this.countText, viewModelSubtitleText);
        }
        if ((dirtyFlags & 0x31000L) != 0) {
            WidgetBindingAdapters.bindContent(this.amountText2, viewModelDateText);
            WidgetBindingAdapters.bindContent(this.dateText, viewModelDateText);
        }
        if ((dirtyFlags & 0x30400L) != 0) {
            WidgetBindingAdapters.bindContent(this.themeText, viewModelActionText);
        }
        if ((dirtyFlags & 0x30080L) != 0) {
            WidgetBindingAdapters.bindContent(this.statusText, viewModelStatusText);
        }
        // One colour int from budgetTextColor tints both categoryText and hintText. With no view
        // model it is 0, which Android treats as a fully transparent colour.
        if ((dirtyFlags & 0x30040L) != 0) {
            this.categoryText.setTextColor(viewModelHintTextColorGet);
            this.hintText.setTextColor(viewModelHintTextColorGet);
        }
        if ((dirtyFlags & 0x38000L) != 0) {
            WidgetBindingAdapters.bindContent(this.categoryText, viewModelHintText);
            WidgetBindingAdapters.bindContent(this.hintText, viewModelHintText);
        }
        if ((dirtyFlags & 0x32000L) != 0) {
            WidgetBindingAdapters.bindCircleProgress(this.progressBar, viewModelProgressGet);
        }
        if ((dirtyFlags & 0x30004L) != 0) {
            // showAddButton's value is passed to the recycler adapter helper as the item-change
            // switch.
            RecyclerViewBindingAdapters.bindEnableItemChanged(this.recyclerView, viewModelItemChangeEnabledGet);
        }
        if ((dirtyFlags & 0x30020L) != 0) {
            // bindItems receives the ObservableArrayList itself. Bit 0x20 is set both when the
            // field is read again on a rebind and when the list reports a change.
            RecyclerViewBindingAdapters.bindItems(this.recyclerView, viewModelItems);
        }
        // Child bindings run last, after the 0x30000 block has given them their new variables, so
        // they show those values in the same pass.
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.toolbarInclude);
        executeBindingsOn(this.resultInclude);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to OnClickListener in the constructor. Any other value
        // falls through to default and is ignored.
        switch(sourceId) {
            // Sources 1 and 2 both call onModifyClick with the clicked view. The view passed in
            // tells them apart.
            case 1: {
                com.selravo.wjz.budget.vm.BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model, the click does nothing. Cases 2 and 3 check for a view model
                // in the same way.
                if (viewModelJavaLangObjectNull) {
                    // views: [(android.widget.ImageView) imageViewLeft]
                    viewModel.onModifyClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                com.selravo.wjz.budget.vm.BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // views: [(android.widget.ImageView) imageViewRight]
                    viewModel.onModifyClick(callbackArg_0);
                }
                break;
            }
            // Source 3 is themeText, whose click goes to onOpenNewClick.
            case 3: {
                com.selravo.wjz.budget.vm.BudgetExpenseListVM viewModel = BudgetExpenseListBindingImpl.this.viewModel;

                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // views: [(com.selravo.wjz.budget.widget.ThemeTextView) themeText]
                    viewModel.onOpenNewClick(callbackArg_0);
                }
                break;
            }
            default:
                break;
        }
    }
}
