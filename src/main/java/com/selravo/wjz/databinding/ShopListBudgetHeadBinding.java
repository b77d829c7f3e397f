/*
 * Keeps three text views of a budget header in step with three observable rich-text fields of a
 * view model. setViewModel and the field listeners only set bits in dirtyFlags and schedule a
 * rebind. executeBindings later snapshots those bits and re-reads and re-registers only the fields
 * whose own bit, the view-model bit or the full-refresh bit is set. It then pushes their values
 * into the views. Every read and write of dirtyFlags is guarded by synchronizing on the binding.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.data.ShopListBudgetHeadVM;

public class ShopListBudgetHeadBinding extends ShopListBudgetHeadBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the line view is found by id, landing in slot 4; slots 1 to 3 are text views
        // matched by tag, which is why their tags are reset in the constructor.
        viewsWithIds.put(R.id.viewLineShop, 4);
    }
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Bits: 0x1 aimCost changed, 0x2 tips, 0x4 wantBuy, 0x8 view model replaced, 0x10 full
     * refresh. It starts at -1, but the constructor's invalidateAll overwrites it.
     */
    private long dirtyFlags = -1L;

    public ShopListBudgetHeadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ShopListBudgetHeadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed-field slots, 0 to 2, match aimCost, tips and wantBuy in onFieldChange.
        // The view slots are: 2 aim-cost view, 3 tips, 1 want-buy, 4 the line.
        super(bindingComponent, root, 3
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (View) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.aimCostView.setTag(null);
        this.tipsView.setTag(null);
        this.wantBuyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; any other id returns false and leaves the model
        // alone.
        if (1 == variableId) {
            setViewModel((ShopListBudgetHeadVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ShopListBudgetHeadVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 is in every section mask of executeBindings, so a new model re-reads and
            // re-registers all three fields.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeAimCost((ObservableField<SpannableStringBuilder>) object, fieldId);
            }
            case 1: {
                return onChangeTips((ObservableField<SpannableStringBuilder>) object, fieldId);
            }
            case 2: {
                return onChangeWantBuy((ObservableField<SpannableStringBuilder>) object, fieldId);
            }
        }
        return false;
    }

    /**
     * fieldId 0 is the whole-value change an ObservableField reports. Returning true makes the
     * framework schedule a rebind; any other id returns false and schedules nothing.
     */
    private boolean onChangeAimCost(ObservableField<SpannableStringBuilder> AimCost, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTips(ObservableField<SpannableStringBuilder> Tips, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeWantBuy(ObservableField<SpannableStringBuilder> WantBuy, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Snapshot and reset happen together under the lock, so a change that arrives mid-pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        ShopListBudgetHeadVM viewModel = this.viewModel;
        ObservableField<SpannableStringBuilder> aimCost = null;

        long dirtyFlagsFiltered = dirty & 0x1fL;
        SpannableStringBuilder aimCostGet = null;
        SpannableStringBuilder tipsGet = null;
        SpannableStringBuilder wantBuyGet = null;
        if (dirtyFlagsFiltered != 0) {
            // 0x19 is full refresh, new model or aimCost change. Example: aimCost.set(x) fires
            // onFieldChange(0, field, 0) and dirty becomes 0x1. This branch and the aim-cost
            // setText run, while 0x1 & 0x1a and 0x1 & 0x1c are zero, so tips and wantBuy stay
            // untouched.
            if ((dirty & 0x19L) != 0) {
                if (viewModel != null) {
                    aimCost = viewModel.aimCost;
                }
                // Moves slot 0's listener to the current field, or drops it when the model or
                // field is null, so a replaced model's field no longer marks this binding dirty.
                updateRegistration(0, aimCost);

                if (aimCost != null) {
                    aimCostGet = aimCost.get();
                }
            }
            if ((dirty & 0x1aL) != 0) {
                ObservableField<SpannableStringBuilder> tips = null;
                if (viewModel != null) {
                    tips = viewModel.tips;
                }
                updateRegistration(1, tips);

                if (tips != null) {
                    tipsGet = tips.get();
                }
            }
            if ((dirty & 0x1cL) != 0) {
                ObservableField<SpannableStringBuilder> wantBuy = null;
                if (viewModel != null) {
                    wantBuy = viewModel.wantBuy;
                }
                updateRegistration(2, wantBuy);

                if (wantBuy != null) {
                    wantBuyGet = wantBuy.get();
                }
            }
        }
        // Views are written only after all reads. A null model or field leaves the matching value
        // null, which empties that view's text.
        if ((dirty & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.aimCostView, aimCostGet);
        }
        if ((dirty & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.tipsView, tipsGet);
        }
        if ((dirty & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.wantBuyView, wantBuyGet);
        }
    }
}
