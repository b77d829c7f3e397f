/*
 * Binds a MineFinancialOverViewVM to the financial overview layout. Nine observable fields of the
 * view model feed the text views, the edit icon's visibility and whether the ad layout is
 * clickable, and two click callbacks route back to the view model. Each change sets a bit in
 * dirtyFlags: one bit per observed field, 0x200 for a new view model and 0x400 for invalidateAll.
 * requestRebind later runs executeBindings, which takes and clears the bits under a lock and
 * updates only the views whose masks they hit, re-registering field listeners on the current view
 * model.
 */
package com.selravo.usercenter.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.usercenter.R;
import com.selravo.usercenter.BR;
import com.selravo.usercenter.ToggleFlags;
import com.selravo.usercenter.data.viewmodel.MineFinancialOverViewVM;
import com.selravo.usercenter.generated.callback.OnClickListener;

public class MineFinancialOverViewBindingImpl extends AbstractMineFinancialOverViewBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps two view ids that carry no binding tag to fixed slots 11 and 12 of the bindings array;
     * mapBindings fills the remaining slots from the layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.ll_deposit, 12);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView subTitleText;
    @NonNull
    private final android.widget.TextView adPositionText;
    @NonNull
    private final android.widget.RelativeLayout adLayout;
    @NonNull
    private final android.widget.TextView depositText;
    @NonNull
    private final android.widget.ImageView editIcon;
    @NonNull
    private final android.widget.TextView costText;
    @NonNull
    private final android.widget.TextView incomeText;
    @Nullable
    private final android.view.View.OnClickListener financeClickListener;
    @Nullable
    private final android.view.View.OnClickListener depositClickListener;

    /**
     * Starts with every bit set, so hasPendingBindings reports work before the constructor reaches
     * invalidateAll, which sets it to the single 0x400 bit.
     */
    private long dirtyFlags = -1;

    public MineFinancialOverViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, one slot for each view index 0 to 12 that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private MineFinancialOverViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observed fields, local ids 0 to 8, matching the cases in
        // onFieldChange; the five views passed up are the ones the abstract class exposes
        // publicly.
        super(bindingComponent, root, 9
            , (android.widget.RelativeLayout) bindings[12]
            , (com.selravo.wjz.basicres.view.textview.AutofitTextView) bindings[6]
            , (com.selravo.wjz.basicres.view.textview.AutofitTextView) bindings[8]
            , (com.selravo.wjz.basicres.view.textview.AutofitTextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing each bound view's tag removes the binding marker set at inflation; setRootTag
        // then marks only the root with this binding.
        this.rootLayout.setTag(null);
        this.subTitleText = (android.widget.TextView) bindings[1];
        this.subTitleText.setTag(null);
        this.adPositionText = (android.widget.TextView) bindings[10];
        this.adPositionText.setTag(null);
        this.adLayout = (android.widget.RelativeLayout) bindings[2];
        this.adLayout.setTag(null);
        this.depositText = (android.widget.TextView) bindings[4];
        this.depositText.setTag(null);
        this.editIcon = (android.widget.ImageView) bindings[5];
        this.editIcon.setTag(null);
        this.costText = (android.widget.TextView) bindings[7];
        this.costText.setTag(null);
        this.incomeText = (android.widget.TextView) bindings[9];
        this.incomeText.setTag(null);
        this.costNumText.setTag(null);
        this.incomeNumText.setTag(null);
        this.depositNumText.setTag(null);
        setRootTag(root);
        // The ids 2 and 1 passed here are the sourceId values _internalCallbackOnClick switches
        // on, so changing one needs the matching case changed as well.
        financeClickListener = new OnClickListener(this, 2);
        depositClickListener = new OnClickListener(this, 1);
        // Runs last so the first bind sees every view and both listeners already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 falls inside every mask in executeBindings, and it is the only bit that
                // sets the adPositionText click listener.
                dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero bit counts as pending, including a field change that has not been bound
        // yet.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (ToggleFlags.FLAG_ON == variableId) {
            setViewModel((MineFinancialOverViewVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MineFinancialOverViewVM ViewModel) {
        // The field is written before the dirty bit is set, so the rebind this requests reads the
        // new view model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x200 is part of every field mask, for example 0x601 and 0x700. A new view model, or
            // null, therefore makes executeBindings re-read all nine fields and move each
            // registration onto it.
            dirtyFlags |= 0x200L;
        }
        // Uses the same id that setVariable accepts for this property.
        notifyPropertyChanged(ToggleFlags.FLAG_ON);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id n belongs to the handler that sets bit 1 << n; for example id 4 is costText and
        // sets 0x10. These ids must stay in step with the updateRegistration calls in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeIncomeNumText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeDepositText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeAdPositionText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeCostNumText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeCostText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeIncomeText((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeDepositNumText((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeSubTitle((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeEditable((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets only its own bit, and only when fieldId equals BR._all. Any other
     * field id returns false.
     */
    private boolean onChangeIncomeNumText(ObservableField<String> IncomeNumText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDepositText(ObservableField<String> DepositText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdPositionText(ObservableField<String> AdPositionText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCostNumText(ObservableField<String> CostNumText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCostText(ObservableField<String> CostText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncomeText(ObservableField<String> IncomeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDepositNumText(ObservableField<String> DepositNumText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubTitle(ObservableField<String> SubTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditable(ObservableField<Boolean> Editable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the same lock the setters use means a change that arrives
        // while views are updating sets its bit again and is bound on the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String incomeNumTextGet = null;
        java.lang.String depositTextGet = null;
        java.lang.String costNumTextGet = null;
        java.lang.String adPositionTextGet = null;
        boolean editableGet = false;
        java.lang.String costTextGet = null;
        java.lang.String incomeTextGet = null;
        java.lang.String depositNumTextGet = null;
        com.selravo.usercenter.data.viewmodel.MineFinancialOverViewVM viewModel = this.viewModel;
        java.lang.String subTitleGet = null;

        // 0x7ff covers all eleven bits. If none is set nothing is read, and every setText below is
        // skipped too, because each mask lies within it.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Each field mask is the field's own bit plus 0x200 and 0x400, so 0x601 runs this
            // block when incomeNumText fires, when the view model changes, or after invalidateAll.
            if ((dirtyFlags & 0x601L) != 0) {
                ObservableField<String> viewModelIncomeNumText = null;
                if (viewModel != null) {
                    viewModelIncomeNumText = viewModel.incomeNumText;
                }
                // Re-registering here, even with null, moves the local-id-0 listener onto the
                // current view model's observable. The locals start as null, so a null view model
                // or null field leaves the shown text null.
                updateRegistration(0, viewModelIncomeNumText);
                if (viewModelIncomeNumText != null) {
                    incomeNumTextGet = viewModelIncomeNumText.get();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                ObservableField<String> viewModelDepositText = null;
                if (viewModel != null) {
                    viewModelDepositText = viewModel.depositText;
                }
                updateRegistration(1, viewModelDepositText);
                if (viewModelDepositText != null) {
                    depositTextGet = viewModelDepositText.get();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                ObservableField<String> viewModelCostNumText = null;
                if (viewModel != null) {
                    viewModelCostNumText = viewModel.costNumText;
                }
                updateRegistration(3, viewModelCostNumText);
                if (viewModelCostNumText != null) {
                    costNumTextGet = viewModelCostNumText.get();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                ObservableField<String> viewModelAdPositionText = null;
                if (viewModel != null) {
                    viewModelAdPositionText = viewModel.adPositionText;
                }
                updateRegistration(2, viewModelAdPositionText);
                if (viewModelAdPositionText != null) {
                    adPositionTextGet = viewModelAdPositionText.get();
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {
                ObservableField<Boolean> viewModelEditable = null;
                if (viewModel != null) {
                    viewModelEditable = viewModel.editable;
                }
                updateRegistration(8, viewModelEditable);
                // safeUnbox turns a null view model, null field or null value into false.
                editableGet = ViewDataBinding.safeUnbox(viewModelEditable != null ? viewModelEditable.get() : null);
            }
            if ((dirtyFlags & 0x610L) != 0) {
                ObservableField<String> viewModelCostText = null;
                if (viewModel != null) {
                    viewModelCostText = viewModel.costText;
                }
                updateRegistration(4, viewModelCostText);
                if (viewModelCostText != null) {
                    costTextGet = viewModelCostText.get();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                ObservableField<String> viewModelIncomeText = null;
                if (viewModel != null) {
                    viewModelIncomeText = viewModel.incomeText;
                }
                updateRegistration(5, viewModelIncomeText);
                if (viewModelIncomeText != null) {
                    incomeTextGet = viewModelIncomeText.get();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                ObservableField<String> viewModelDepositNumText = null;
                if (viewModel != null) {
                    viewModelDepositNumText = viewModel.depositNumText;
                }
                updateRegistration(6, viewModelDepositNumText);
                if (viewModelDepositNumText != null) {
                    depositNumTextGet = viewModelDepositNumText.get();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                ObservableField<String> viewModelSubTitle = null;
                if (viewModel != null) {
                    viewModelSubTitle = viewModel.subTitle;
                }
                updateRegistration(7, viewModelSubTitle);
                if (viewModelSubTitle != null) {
                    subTitleGet = viewModelSubTitle.get();
                }
            }
        }
        if ((dirtyFlags & 0x680L) != 0) {
            TextViewBindingAdapter.setText(this.subTitleText, subTitleGet);
        }
        // The listener object never changes after construction, so only the invalidate-all bit
        // sets it; a new view model alone leaves it as it was.
        if ((dirtyFlags & 0x400L) != 0) {
            this.adPositionText.setOnClickListener(financeClickListener);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            TextViewBindingAdapter.setText(this.adPositionText, adPositionTextGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // One mask, 0x700, drives both views: editable is passed as the clickable flag
            // together with depositClickListener, and it is also passed as the edit icon's
            // visibility.
            ViewBindingAdapter.setOnClick(this.adLayout, (View.OnClickListener)depositClickListener, (boolean)editableGet);
            UserCenterBindingAdapters.setVisible(this.editIcon, editableGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            TextViewBindingAdapter.setText(this.depositText, depositTextGet);
        }
        // Example: costText fires and onChangeCostText sets 0x10. The bit 0x10 hits 0x7ff and
        // 0x610 and no other mask, so only the cost label is re-read and redrawn.
        if ((dirtyFlags & 0x610L) != 0) {
            TextViewBindingAdapter.setText(this.costText, costTextGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            TextViewBindingAdapter.setText(this.incomeText, incomeTextGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.costNumText, costNumTextGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.incomeNumText, incomeNumTextGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            TextViewBindingAdapter.setText(this.depositNumText, depositNumTextGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // Reads the view model at click time, so clicks follow a replaced view model and are
        // ignored while it is null.
        com.selravo.usercenter.data.viewmodel.MineFinancialOverViewVM viewModel = this.viewModel;
        boolean viewModelNotNull = false;

        // sourceId 2 comes from financeClickListener on adPositionText and 1 from
        // depositClickListener on adLayout; any other id does nothing.
        switch(sourceId) {
            case 2: {
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.onFinanceClick();
                }
                break;
            }
            case 1: {
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.onDepositClick();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): incomeNumText
        flag 1 (0x2L): depositText
        flag 2 (0x4L): adPositionText
        flag 3 (0x8L): costNumText
        flag 4 (0x10L): costText
        flag 5 (0x20L): incomeText
        flag 6 (0x40L): depositNumText
        flag 7 (0x80L): subTitle
        flag 8 (0x100L): editable
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
