/*
 * Binds a BudgetExpenseListVM to a layout of text views, visibility toggles, a progress ring, a
 * chart view, a RecyclerView and three included bindings, and writes view changes back into the
 * model. The constructor picks every view out of a 27-slot array built by mapBindings. A shared
 * bitmask, dirtyFlags, records what changed: setViewModel, invalidateAll and onFieldChange set
 * bits, and executeBindings clears them, re-reads the matching model fields, re-registers their
 * observables and pushes values to views through binding adapters. Inverse listeners copy view
 * content and visibility back into model fields. Three click listeners route to the model through
 * _internalCallbackOnClick.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.R;
import com.selravo.wjz.budget.adapter.ClickHandler;
import com.selravo.wjz.budget.adapter.binder.ItemBinder;
import com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters;
import com.selravo.wjz.budget.binding.WidgetBindingAdapters;
import com.selravo.wjz.budget.chart.SuitLineView;
import com.selravo.wjz.budget.vm.BooleanStateVM;
import com.selravo.wjz.budget.vm.SheetExpenseItemVM;
import com.selravo.wjz.budget.vm.BudgetExpenseListVM;
import com.selravo.wjz.budget.vm.ExpenseItemVM;
import com.selravo.wjz.budget.widget.AutoSizeFitTextView;
import com.selravo.wjz.budget.widget.CircleProgressBar;
import com.selravo.wjz.budget.widget.ThemeTextView;
import com.selravo.wjz.generated.callback.OnClickListener;
import com.selravo.wjz.shoplist.vm.VisibleFlag;
import com.lanrovan.wjz.databinding.ObservableString;

/**
 * The only bindable variable is the view model, held in the inherited viewModel field. Bits 0x1
 * through 0x8000 of dirtyFlags stand for the sixteen observable fields, one per local field id 0
 * to 15. Bit 0x10000 marks a new view model and 0x20000 a full invalidation. Every bind block in
 * executeBindings tests its own field bit together with 0x30000, so either upper bit reruns all of
 * them.
 */
public class FragmentBudgetDetailDisplayBindingImpl extends BudgetExpenseListBindingBase implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table and the bindings array both have 27 slots, indices 0 through 26, which
        // mapBindings fills from the root view in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        // The result layout at slot 21 sits inside the view at slot 1, which becomes toggleLayout.
        // The one at slot 22 sits inside slot 8, which becomes flagLayout. The toolbar at slot 20
        // sits in the root at slot 0. These slot numbers must match the casts in the private
        // constructor.
        sIncludes.setIncludes(1, new String[]{"view_budget_result"},
                new int[]{21}, new int[]{R.layout.view_budget_result});
        sIncludes.setIncludes(0, new String[]{"view_common_toolbar"},
                new int[]{20}, new int[]{R.layout.view_common_toolbar});
        sIncludes.setIncludes(8, new String[]{"view_budget_result"},
                new int[]{22}, new int[]{R.layout.view_budget_result});
        // Views that have an id but no bound expression take the last four slots, 23 to 26, so the
        // base class can still receive them from the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_budget, 23);
        sViewsWithIds.put(R.id.divider, 24);
        sViewsWithIds.put(R.id.line_budget_stats, 25);
        sViewsWithIds.put(R.id.tv_budget_stats, 26);
    }
    
    /**
     * Views kept here are reached only through this class; those handed to the base constructor,
     * such as suitLineView, ivLeft and rlvExpenses, are used as inherited fields.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final RelativeLayout toggleLayout;
    @NonNull
    private final TextView nameTextView;
    /**
     * Both result bindings are given the same budgetStatus. invalidateAll, hasPendingBindings and
     * executeBindingsOn cover them together with includeHeader.
     */
    @Nullable
    private final BudgetResultBinding includedResultView;
    @NonNull
    private final TextView amountTextView;
    @NonNull
    private final TextView dateTextView;
    @NonNull
    private final LinearLayout checkLayout;
    @NonNull
    private final TextView statusTextView;
    @NonNull
    private final LinearLayout statusLayout;
    @NonNull
    private final ThemeTextView titleTextView;
    @NonNull
    private final TextView categoryTextView;
    @NonNull
    private final TextView tagTextView;
    @NonNull
    private final TextView remarkTextView;
    @NonNull
    private final RelativeLayout flagLayout;
    @Nullable
    private final BudgetResultBinding includedToolbarView;
    /**
     * The three click listeners differ only in the id given to each in the constructor, 1 to 3,
     * which _internalCallbackOnClick switches on.
     */
    @Nullable
    private final View.OnClickListener clickListenerTwo;
    @Nullable
    private final View.OnClickListener clickListenerThree;
    @Nullable
    private final View.OnClickListener clickListenerOne;
    /**
     * The constructor's invalidateAll replaces this initial value with 0x20000. Every read and
     * write of the field happens inside synchronized(this).
     */
    private long dirtyFlags = -1L;
    
    /**
     * Visibility listeners write back through the same negation the forward binding uses.
     * toggleLayout is shown for !showEmptyView, so its visible state is stored negated. checkLayout,
     * flagLayout and rlvExpenses also write showEmptyView, so whichever fires last sets the value. A
     * null model or null property leaves the model untouched.
     */
    private InverseBindingListener expenseToggleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Example: with showEmptyView true, the forward pass hides toggleLayout. getVisible
            // then returns false, and false is written back negated as true, so the model keeps
            // its value.
            boolean visible = CustomBindingAdapters.getVisible(toggleLayout);
            // The model is read once into a local, so the null check and the write both use the
            // same object even if setViewModel runs in between.
            BudgetExpenseListVM model = viewModel;
            
            if ((model != null ? true : false)) {
                ObservableBoolean property = model.showEmptyView;
                
                if ((property != null ? true : false)) {
                	property.set(!visible);
                }
            }
        }
    };
    /**
     * Text listeners push a view's content back into the model field that the forward binding
     * reads for that view, so a listener's name does not always match the field it writes. For
     * example, dateTextView and remarkTextView both show totalExpenseText, so both of their listeners
     * write totalExpenseText. The whole ObservableString object is assigned, not its value, and the new
     * object is registered for tracking only when a later pass reads that field again.
     */
    private InverseBindingListener expenseNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString text = WidgetBindingAdapters.getContent(nameTextView);
            BudgetExpenseListVM model = viewModel;
            
            if ((model != null ? true : false)) {
                // budgetDiffText is also what tvAutoSize shows, so budgetNameListener writes this
                // same field.
                model.budgetDiffText = text;
            }
        }
    };
    private InverseBindingListener expenseAmountListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // amountTextView and tagTextView both show totalBudgetText. This listener and
            // expenseTagListener therefore write the same field, and whichever fires last sets it.
            ObservableString text = WidgetBindingAdapters.getContent(amountTextView);
            BudgetExpenseListVM model = viewModel;
            
            if ((model != null ? true : false)) {
                model.totalBudgetText = text;
            }
        }
    };
    private InverseBindingListener expenseDateListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString text = WidgetBindingAdapters.getContent(dateTextView);
            BudgetExpenseListVM model = viewModel;
            
            if ((model != null ? true : false)) {
                model.totalExpenseText = text;
            }
        }
    };
    /**
     * checkLayout is shown for showEmptyView, so its state is stored unchanged.
     */
    private InverseBindingListener expenseCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Example: with showEmptyView true, checkLayout is shown, getVisible returns true, and
            // true is stored back unchanged.
            boolean visible = CustomBindingAdapters.getVisible(checkLayout);
            BudgetExpenseListVM model = viewModel;
            
            if ((model != null ? true : false)) {
                ObservableBoolean property = model.showEmptyView;
                
                if ((property != null ? true : false)) {
                	property.set(visible);
                }
            }
        }
    };
    private InverseBindingListener expenseNoteListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // statusTextView takes its text from forecastText in the block masked 0x30080, so its
            // content goes back into that field.
            ObservableString text = WidgetBindingAdapters.getContent(statusTextView);
            BudgetExpenseListVM model = viewModel;
            
            if ((model != null ? true : false)) {
                model.forecastText = text;
            }
        }
    };
    /**
     * statusTextView carries two listeners. This one handles visibility and stores it negated into
     * noExpense, because the view is shown for !noExpense. expenseNoteListener handles its
     * text.
     */
    private InverseBindingListener expenseStatusListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Example: with noExpense false, the forward pass shows statusTextView. visible is
            // then true and is stored as noExpense false again.
            boolean visible = CustomBindingAdapters.getVisible(statusTextView);
            BudgetExpenseListVM model = viewModel;
            
            if ((model != null ? true : false)) {
                ObservableBoolean property = model.noExpense;
                
                if ((property != null ? true : false)) {
                	property.set(!visible);
                }
            }
        }
    };
    private InverseBindingListener expenseTitleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // titleTextView takes its text from openNewMonthText in the block masked 0x30400, so
            // that is the field this listener replaces.
            ObservableString text = WidgetBindingAdapters.getContent((TextView) titleTextView);
            BudgetExpenseListVM model = viewModel;
            
            if ((model != null ? true : false)) {
                model.openNewMonthText = text;
            }
        }
    };
    /**
     * titleTextView is shown for showOpenNewButton directly, so its visibility is stored without
     * negation.
     */
    private InverseBindingListener showOpenNewButtonListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean visible = CustomBindingAdapters.getVisible(titleTextView);
            BudgetExpenseListVM model = viewModel;
            
            if ((model != null ? true : false)) {
                ObservableBoolean property = model.showOpenNewButton;
                
                if ((property != null ? true : false)) {
                	property.set(visible);
                }
            }
        }
    };
    private InverseBindingListener expenseCategoryListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // categoryTextView and tvRight both show hintText, so this listener and
            // budgetAmountListener write the same field.
            ObservableString text = WidgetBindingAdapters.getContent(categoryTextView);
            BudgetExpenseListVM model = viewModel;
            
            if ((model != null ? true : false)) {
                model.hintText = text;
            }
        }
    };
    private InverseBindingListener expenseTagListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // tagTextView shows the same totalBudgetText as amountTextView.
            ObservableString text = WidgetBindingAdapters.getContent(tagTextView);
            BudgetExpenseListVM model = viewModel;
            
            if ((model != null ? true : false)) {
                model.totalBudgetText = text;
            }
        }
    };
    private InverseBindingListener expenseRemarkListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString text = WidgetBindingAdapters.getContent(remarkTextView);
            BudgetExpenseListVM model = viewModel;
            
            if ((model != null ? true : false)) {
                model.totalExpenseText = text;
            }
        }
    };
    private InverseBindingListener expenseFlagListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // flagLayout follows showEmptyView without negation, like checkLayout, so its
            // visibility is stored as it is.
            boolean visible = CustomBindingAdapters.getVisible(flagLayout);
            BudgetExpenseListVM model = viewModel;
            
            if ((model != null ? true : false)) {
                ObservableBoolean property = model.showEmptyView;
                
                if ((property != null ? true : false)) {
                	property.set(visible);
                }
            }
        }
    };
    /**
     * rlvExpenses is shown for !showEmptyView, the same as toggleLayout, so this listener also
     * stores the negation.
     */
    private InverseBindingListener budgetToggleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean visible = CustomBindingAdapters.getVisible(rlvExpenses);
            BudgetExpenseListVM model = viewModel;
            
            if ((model != null ? true : false)) {
                ObservableBoolean property = model.showEmptyView;
                
                if ((property != null ? true : false)) {
                	property.set(!visible);
                }
            }
        }
    };
    private InverseBindingListener budgetNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // tvAutoSize shows the same budgetDiffText object as nameTextView.
            ObservableString text = WidgetBindingAdapters.getContent(tvAutoSize);
            BudgetExpenseListVM model = viewModel;
            
            if ((model != null ? true : false)) {
                model.budgetDiffText = text;
            }
        }
    };
    private InverseBindingListener budgetAmountListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // tvRight shows hintText, the same as categoryTextView, and also takes its text color
            // from budgetTextColor.
            ObservableString text = WidgetBindingAdapters.getContent(tvRight);
            BudgetExpenseListVM model = viewModel;
            
            if ((model != null ? true : false)) {
                model.hintText = text;
            }
        }
    };
    
    /**
     * The 16 passed to the base is the number of local field ids that onFieldChange handles, 0
     * through 15. Each cast relies on the slot layout in the include and id tables, so reordering
     * one without the other hands a view to the wrong field.
     */
    private FragmentBudgetDetailDisplayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 16
                , (ShopListAppBarBinding) bindings[20]
                , (SuitLineView) bindings[17]
                , (View) bindings[24]
                , (ImageView) bindings[3]
                , (ImageView) bindings[11]
                , (View) bindings[25]
                , (LinearLayout) bindings[23]
                , (CircleProgressBar) bindings[2]
                , (RecyclerView) bindings[18]
                , (AutoSizeFitTextView) bindings[4]
                , (TextView) bindings[26]
                , (TextView) bindings[9]
                );
        // mapBindings finds bound views by their layout tags. Each tag is cleared once its view
        // has been assigned.
        this.suitLineView.setTag(null);
        this.ivLeft.setTag(null);
        this.ivRight.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toggleLayout = (RelativeLayout) bindings[1];
        this.toggleLayout.setTag(null);
        this.nameTextView = (TextView) bindings[10];
        this.nameTextView.setTag(null);
        this.includedResultView = (BudgetResultBinding) bindings[21];
        // The included binding is registered as a child of this one; its own views are handled by
        // that binding.
        setContainedBinding(this.includedResultView);
        this.amountTextView = (TextView) bindings[12];
        this.amountTextView.setTag(null);
        this.dateTextView = (TextView) bindings[13];
        this.dateTextView.setTag(null);
        this.checkLayout = (LinearLayout) bindings[14];
        this.checkLayout.setTag(null);
        this.statusTextView = (TextView) bindings[15];
        this.statusTextView.setTag(null);
        this.statusLayout = (LinearLayout) bindings[16];
        this.statusLayout.setTag(null);
        this.titleTextView = (ThemeTextView) bindings[19];
        this.titleTextView.setTag(null);
        this.categoryTextView = (TextView) bindings[5];
        this.categoryTextView.setTag(null);
        this.tagTextView = (TextView) bindings[6];
        this.tagTextView.setTag(null);
        this.remarkTextView = (TextView) bindings[7];
        this.remarkTextView.setTag(null);
        this.flagLayout = (RelativeLayout) bindings[8];
        this.flagLayout.setTag(null);
        this.includedToolbarView = (BudgetResultBinding) bindings[22];
        setContainedBinding(this.includedToolbarView);
        this.progressRing.setTag(null);
        this.rlvExpenses.setTag(null);
        this.tvAutoSize.setTag(null);
        this.tvRight.setTag(null);
        // Attaches this binding to the root view, so it can later be retrieved from that view.
        setRootTag(root);
        // The listeners must exist before invalidateAll, because the pass that invalidateAll
        // schedules attaches them under bit 0x20000.
        this.clickListenerTwo = new OnClickListener(this, 2);
        this.clickListenerThree = new OnClickListener(this, 3);
        this.clickListenerOne = new OnClickListener(this, 1);
        invalidateAll();
    }

    public FragmentBudgetDetailDisplayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 27-slot array that the private constructor indexes into.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    
	@Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x20000L;
        }
        includeHeader.invalidateAll();
        includedResultView.invalidateAll();
        includedToolbarView.invalidateAll();
        requestRebind();
    }
    
	@Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includeHeader.hasPendingBindings()) {
            return true;
        }
        if (includedResultView.hasPendingBindings()) {
            return true;
        }
        if (includedToolbarView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
	@Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        
        if (1 == variableId) {
            setViewModel((BudgetExpenseListVM) variable);
        } else {
            variableSet = false;
        }
        
        return variableSet;
    }
	
    /**
     * Sets 0x10000, so the next pass reads all sixteen observables and the plain fields of the new
     * model. A null model is accepted: every read then falls back to false, 0 or null. Inverse
     * listeners and click handlers read viewModel when they fire, so they follow the new model
     * without being re-attached.
     */
    public void setViewModel(@Nullable BudgetExpenseListVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 0x10000L;
        }
        // Uses the same id 1 that setVariable accepts for the view model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return observeEnabledFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return observeNameText((ObservableString) object, fieldId);
            case 2 :
                return observeCheckedFlag((ObservableBoolean) object, fieldId);
            case 3 :
                return observeVisibleFlag((ObservableBoolean) object, fieldId);
            case 4 :
                return observeAmountText((ObservableString) object, fieldId);
            case 5 :
                return observeItemList((android.databinding.ObservableArrayList<ExpenseItemVM>) object, fieldId );
            case 6 :
                return observeTextColor((ObservableInt) object, fieldId);
            case 7 :
                return observeDateText((ObservableString) object, fieldId);
            case 8 :
                return observeToolbar((ShopListAppBarBinding) object, fieldId);
            case 9 :
                return observeStatusFlag((ObservableBoolean) object, fieldId);
            case 10 :
                return observeStatusText((ObservableString) object, fieldId);
            case 11 :
                return observeFlagVisible((ObservableBoolean) object, fieldId);
            case 12 :
                return observeTitleText((ObservableString) object, fieldId);
            case 13 :
                return observeIconResource((ObservableInt) object, fieldId);
            case 14 :
                return observeExpenseItems((android.databinding.ObservableField<SheetExpenseItemVM>) object, fieldId );
            case 15 :
                return observeRemarkText((ObservableString) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification marks the field. Any other field id returns false and leaves the
     * flags alone. Each observe method below follows the same rule and differs only in the bit it
     * sets.
     */
    private boolean observeEnabledFlag(ObservableBoolean object, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean observeNameText(ObservableString object, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean observeCheckedFlag(ObservableBoolean object, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean observeVisibleFlag(ObservableBoolean object, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean observeAmountText(ObservableString object, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change reported for the expense list sets 0x20, and the next pass hands the list to
     * bindItems again.
     */
    private boolean observeItemList(android.databinding.ObservableArrayList<ExpenseItemVM> object, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean observeTextColor(ObservableInt object, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean observeDateText(ObservableString object, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 is outside the 0x3feff mask in executeBindings, and no bind block tests it. A pass
     * in which only this bit is set updates no views here and only runs the included bindings.
     */
    private boolean observeToolbar(ShopListAppBarBinding object, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean observeStatusFlag(ObservableBoolean object, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean observeStatusText(ObservableString object, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean observeFlagVisible(ObservableBoolean object, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean observeTitleText(ObservableString object, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean observeIconResource(ObservableInt object, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean observeExpenseItems(android.databinding.ObservableField<SheetExpenseItemVM> object, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean observeRemarkText(ObservableString object, int fieldId) {
        if (fieldId == com.selravo.wjz.BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    
	@Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once, so the whole pass works on one object even if setViewModel runs
        // meanwhile.
        BudgetExpenseListVM model = viewModel;
        boolean enabledFlag;
        boolean visibleFlag;
        boolean notVisible;
        ObservableString amountText;
        ClickHandler<ExpenseItemVM> itemClickHandler;
        BooleanStateVM budgetStatus;
        SheetExpenseItemVM sheetExpenseItem;
        boolean checkedFlag;
        android.databinding.ObservableArrayList<ExpenseItemVM> expenseItems;
        ObservableString dateText;
        int budgetPercent;
        boolean notFlagVisible;
        ItemBinder expenseItemBinder;
        VisibleFlag shopListVM;
        boolean statusFlag;
        ObservableString statusText;
        ObservableString nameText;
        boolean flagVisible;
        ObservableString titleText;
        int textColor;
        ObservableString remarkText;
    	
        // If no bit in this mask is set, the else branch gives every local its default.
        if ((dirtyFlags & 0x3feffL) != 0) {
            if ((dirtyFlags & 0x30001L) != 0) {
                // Example: if only showModifyButton changed, the mask is 0x1. This block re-reads
                // and re-registers that field, and the only view write is the arrow visibility
                // block masked 0x30001.
                ObservableBoolean enabledObservable = model != null ? model.showModifyButton : null;
                // Ties local field id 0 to whatever observable the model now holds, so
                // onFieldChange case 0 receives its changes. With a null model the id is
                // registered with null.
                updateRegistration(0, enabledObservable);
                enabledFlag = enabledObservable != null ? enabledObservable.get() : false;
            } else {
                enabledFlag = false;
            }
            if ((dirtyFlags & 0x30002L) != 0) {
                // The ObservableString object itself, not its text, is later handed to both
                // nameTextView and tvAutoSize.
                nameText = model != null ? model.budgetDiffText : null;
                updateRegistration(1, nameText);
            } else {
                nameText = null;
            }
            if ((dirtyFlags & 0x30004L) != 0) {
                ObservableBoolean checkedObservable = model != null ? model.showAddButton : null;
                updateRegistration(2, checkedObservable);
                checkedFlag = checkedObservable != null ? checkedObservable.get() : false;
            } else {
                checkedFlag = false;
            }
            if ((dirtyFlags & 0x30008L) != 0) {
                ObservableBoolean visibleObservable = model != null ? model.noExpense : null;
                updateRegistration(3, visibleObservable);
                visibleFlag = visibleObservable != null ? visibleObservable.get() : false;
                notVisible = !visibleFlag;
            } else {
                visibleFlag = false;
                notVisible = false;
            }
            if ((dirtyFlags & 0x30010L) != 0) {
                amountText = model != null ? model.totalBudgetText : null;
                updateRegistration(4, amountText);
            } else {
                amountText = null;
            }
            // These fields are not observable, so they are read only for a new model or a full
            // invalidation. Reassigning them on the same model takes effect only after
            // setViewModel or invalidateAll.
            if ((dirtyFlags & 0x30000L) != 0 && model != null) {
                itemClickHandler = model.itemClickHandler;
                budgetStatus = model.budgetStatus;
                expenseItemBinder = model.expenseItemBinder;
                shopListVM = model.shopListVM;
            } else {
                expenseItemBinder = null;
                shopListVM = null;
                itemClickHandler = null;
                budgetStatus = null;
            }
            if ((dirtyFlags & 0x30020L) != 0) {
                expenseItems = model != null ? model.expenseItems : null;
                updateRegistration(5, expenseItems);
            } else {
                expenseItems = null;
            }
            if ((dirtyFlags & 0x30040L) != 0) {
                ObservableInt colorObservable = model != null ? model.budgetTextColor : null;
                updateRegistration(6, colorObservable);
                textColor = colorObservable != null ? colorObservable.get() : 0;
            } else {
                textColor = 0;
            }
            if ((dirtyFlags & 0x30080L) != 0) {
                dateText = model != null ? model.forecastText : null;
                updateRegistration(7, dateText);
            } else {
                dateText = null;
            }
            if ((dirtyFlags & 0x30200L) != 0) {
                // statusFlag holds showOpenNewButton and is written only to titleTextView's
                // visibility.
                ObservableBoolean statusObservable = model != null ? model.showOpenNewButton : null;
                updateRegistration(9, statusObservable);
                statusFlag = statusObservable != null ? statusObservable.get() : false;
            } else {
                statusFlag = false;
            }
            if ((dirtyFlags & 0x30400L) != 0) {
                statusText = model != null ? model.openNewMonthText : null;
                updateRegistration(10, statusText);
            } else {
                statusText = null;
            }
            if ((dirtyFlags & 0x30800L) != 0) {
                ObservableBoolean flagObservable = model != null ? model.showEmptyView : null;
                updateRegistration(11, flagObservable);
                // A null model or property reads as false, which makes notFlagVisible true, so
                // toggleLayout and rlvExpenses stay visible while checkLayout and flagLayout are
                // hidden.
                flagVisible = flagObservable != null ? flagObservable.get() : false;
                notFlagVisible = !flagVisible;
            } else {
                flagVisible = false;
                notFlagVisible = false;
            }
            if ((dirtyFlags & 0x31000L) != 0) {
                titleText = model != null ? model.totalExpenseText : null;
                updateRegistration(12, titleText);
            } else {
                titleText = null;
            }
            if ((dirtyFlags & 0x32000L) != 0) {
                ObservableInt percentObservable = model != null ? model.budgetPercent : null;
                updateRegistration(13, percentObservable);
                // If the model or its observable is null, budgetPercent is 0, and that 0 reaches
                // bindCircleProgress.
                budgetPercent = percentObservable != null ? percentObservable.get() : 0;
            } else {
                budgetPercent = 0;
            }
            if ((dirtyFlags & 0x34000L) != 0) {
                android.databinding.ObservableField<SheetExpenseItemVM> chartObservable = model != null ? model.sheetExpenseItem : null;
                updateRegistration(14, chartObservable);
                // A null model, a null field or an ObservableField holding null all reach
                // bindSuitLine as null.
                sheetExpenseItem = chartObservable != null ? chartObservable.get() : null;
            } else {
                sheetExpenseItem = null;
            }
            if ((dirtyFlags & 0x38000L) != 0) {
                remarkText = model != null ? model.hintText : null;
                updateRegistration(15, remarkText);
            } else {
                remarkText = null;
            }
        } else {
            // Reached when no bit in the mask is set, for instance when only 0x100 is set. Every
            // bind block below is then skipped, so none of these defaults is written to a view.
            shopListVM = null;
            expenseItemBinder = null;
            sheetExpenseItem = null;
            enabledFlag = false;
            notFlagVisible = false;
            flagVisible = false;
            visibleFlag = false;
            itemClickHandler = null;
            budgetStatus = null;
            nameText = null;
            titleText = null;
            notVisible = false;
            amountText = null;
            dateText = null;
            statusText = null;
            statusFlag = false;
            textColor = 0;
            remarkText = null;
            budgetPercent = 0;
            checkedFlag = false;
            expenseItems = null;
        }
        // The included layouts and the list's click handler and item binder are refreshed only for
        // a new model or a full invalidation, because their values come from the plain fields read
        // above.
        if ((dirtyFlags & 0x30000L) != 0) {
        	this.includeHeader.setShopListVM(shopListVM);
        	this.includedResultView.setBudgetResult(budgetStatus);
        	this.includedToolbarView.setBudgetResult(budgetStatus);
        	RecyclerViewBindingAdapters.bindClickHandler(this.rlvExpenses, itemClickHandler);
        	RecyclerViewBindingAdapters.bindItemViewBinder(this.rlvExpenses, expenseItemBinder);
        }
        if ((dirtyFlags & 0x34000L) != 0) {
        	// Runs when sheetExpenseItem reports a change or the model is replaced.
        	WidgetBindingAdapters.bindSuitLine(this.suitLineView, sheetExpenseItem);
        }
        // suitLineView and statusTextView get !noExpense while statusLayout gets noExpense, so
        // the two sides always receive opposite values.
        if ((dirtyFlags & 0x30008L) != 0) {
        	ViewBindingAdapters.setVisible(this.suitLineView, notVisible);
        	ViewBindingAdapters.setVisible(this.statusTextView, notVisible);
        	ViewBindingAdapters.setVisible(this.statusLayout, visibleFlag);
        }
        // Both arrow images follow the same showModifyButton.
        if ((dirtyFlags & 0x30001L) != 0) {
        	ViewBindingAdapters.setVisible(this.ivLeft, enabledFlag);
        	ViewBindingAdapters.setVisible(this.ivRight, enabledFlag);
        }
        // listeners are attached only on a full invalidation
        if ((dirtyFlags & 0x20000L) != 0) {
        	this.ivLeft.setOnClickListener(clickListenerOne);
        	this.ivRight.setOnClickListener(clickListenerTwo);
        	// This block runs before the showEmptyView and content blocks, so on a full pass those
        	// later writes happen with the inverse listeners already attached.
        	CustomBindingAdapters.bindVisibleChangeListener(this.toggleLayout, expenseToggleListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.nameTextView, expenseNameListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.amountTextView, expenseAmountListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.dateTextView, expenseDateListener);
            CustomBindingAdapters.bindVisibleChangeListener(this.checkLayout, expenseCheckListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.statusTextView, expenseNoteListener);
            CustomBindingAdapters.bindVisibleChangeListener(this.statusTextView, expenseStatusListener);
            this.titleTextView.setOnClickListener(clickListenerThree);
            WidgetBindingAdapters.bindContentAttrChanged((TextView) this.titleTextView, expenseTitleListener);
            CustomBindingAdapters.bindVisibleChangeListener(this.titleTextView, showOpenNewButtonListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.categoryTextView, expenseCategoryListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.tagTextView, expenseTagListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.remarkTextView, expenseRemarkListener);
            CustomBindingAdapters.bindVisibleChangeListener(this.flagLayout, expenseFlagListener);
            CustomBindingAdapters.bindVisibleChangeListener(this.rlvExpenses, budgetToggleListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.tvAutoSize, budgetNameListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.tvRight, budgetAmountListener);
        }
        // toggleLayout and rlvExpenses get !showEmptyView, while checkLayout and flagLayout get
        // showEmptyView.
        if ((dirtyFlags & 0x30800L) != 0) {
        	ViewBindingAdapters.setVisible(this.toggleLayout, notFlagVisible);
        	ViewBindingAdapters.setVisible(this.checkLayout, flagVisible);
        	ViewBindingAdapters.setVisible(this.flagLayout, flagVisible);
        	ViewBindingAdapters.setVisible(this.rlvExpenses, notFlagVisible);
        }
        if ((dirtyFlags & 0x30002L) != 0) {
        	// nameTextView and tvAutoSize receive one shared object, so both show the same
        	// budgetDiffText.
        	WidgetBindingAdapters.bindContent(this.nameTextView, nameText);
        	WidgetBindingAdapters.bindContent(this.tvAutoSize, nameText);
        }
        if ((dirtyFlags & 0x30010L) != 0) {
        	// amountTextView and tagTextView both show totalBudgetText.
        	WidgetBindingAdapters.bindContent(this.amountTextView, amountText);
        	WidgetBindingAdapters.bindContent(this.tagTextView, amountText);
        }
        // dateTextView and remarkTextView both show totalExpenseText, which matches where their inverse
        // listeners write.
        if ((dirtyFlags & 0x31000L) != 0) {
        	WidgetBindingAdapters.bindContent(this.dateTextView, titleText);
        	WidgetBindingAdapters.bindContent(this.remarkTextView, titleText);
        }
        if ((dirtyFlags & 0x30080L) != 0) {
        	// statusTextView takes its text from forecastText but its visibility from noExpense in
        	// a separate block.
        	WidgetBindingAdapters.bindContent(this.statusTextView, dateText);
        }
        if ((dirtyFlags & 0x30400L) != 0) {
        	// The text comes from openNewMonthText and the visibility from showOpenNewButton in
        	// the next block. The two have separate masks, so either can change alone.
        	WidgetBindingAdapters.bindContent(this.titleTextView, statusText);
        }
        if ((dirtyFlags & 0x30200L) != 0) {
            ViewBindingAdapters.setVisible(this.titleTextView, statusFlag);
        }
        // With no model or no budgetTextColor observable, budgetTextColor is 0, which as an ARGB color is
        // fully transparent.
        if ((dirtyFlags & 0x30040L) != 0) {
        	this.categoryTextView.setTextColor(textColor);
        	this.tvRight.setTextColor(textColor);
        }
        if ((dirtyFlags & 0x38000L) != 0) {
        	// categoryTextView and tvRight share both hintText and budgetTextColor, each set by
        	// its own block.
        	WidgetBindingAdapters.bindContent(this.categoryTextView, remarkText);
        	WidgetBindingAdapters.bindContent(this.tvRight, remarkText);
        }
        if ((dirtyFlags & 0x32000L) != 0) {
        	WidgetBindingAdapters.bindCircleProgress(this.progressRing, budgetPercent);
        }
        if ((dirtyFlags & 0x30004L) != 0) {
        	// showAddButton is handed to bindEnableItemChanged, and is false when there is no
        	// model.
        	RecyclerViewBindingAdapters.bindEnableItemChanged(this.rlvExpenses, checkedFlag);
        }
        if ((dirtyFlags & 0x30020L) != 0) {
        	// The ObservableArrayList object itself goes to bindItems, or null with no model.
        	// Later changes reported for it arrive through case 5 and set 0x20.
        	RecyclerViewBindingAdapters.bindItems(this.rlvExpenses, expenseItems);
        }
        
        // The included bindings run after this binding's own writes, so in the same pass they see
        // the budgetStatus and shopListVM set above.
        executeBindingsOn(this.includeHeader);
        executeBindingsOn(this.includedResultView);
        executeBindingsOn(this.includedToolbarView);
    }
	
	/**
	 * Clicks are dispatched by the id given to each OnClickListener in the constructor. Both
	 * arrows call onModifyClick and the title calls onOpenNewClick. A click with no view model is
	 * dropped.
	 */
	@Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
		// k is always 1, so each test below reduces to model != null.
		int k = 1;
		
        switch(sourceId) {
            case 1: {
            	BudgetExpenseListVM model = viewModel;
                
                if ((model != null ? k : 0) != 0) {
		            // ivLeft and ivRight both call onModifyClick, with the clicked view as the
		            // argument.
		            model.onModifyClick(callbackArg_0);
                }
                
                break;
            }
            case 2: {
            	BudgetExpenseListVM model = viewModel;
                
                if ((model != null ? k : 0) != 0) {
		            model.onModifyClick(callbackArg_0);
                }
                
                break;
            }
            case 3: {
            	BudgetExpenseListVM model = viewModel;
                
                if ((model != null ? k : 0) != 0) {
		            model.onOpenNewClick(callbackArg_0);
                }
                
                break;
            }
        }
    }
	
}
