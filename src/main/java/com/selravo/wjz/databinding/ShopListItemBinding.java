/*
 * Drives one shopping-list row from a view model with eleven observable fields. These cover name,
 * price and tip text, their colours and the price size, plus flags for tip visibility, check
 * state, row clickability and price clickability. Each field has its own registration slot and
 * dirty bit. Field listeners and setViewModel only set bits and schedule a rebind, and
 * executeBindings re-reads, re-registers and applies only the fields whose own bit, the view-model
 * bit or the full-refresh bit is set. The constructor ends with invalidateAll, so the first pass
 * fills every view.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.data.ShopListItemVM;

public class ShopListItemBinding extends ShopListItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the center layout is found by id, into slot 6. The other slots are matched by tag,
        // which is why their tags are reset in the constructor while the center layout's is not.
        viewsWithIds.put(R.id.llCenter, 6);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Tip text view kept here rather than in the base class; it receives the tip text, colour and
     * visibility.
     */
    @NonNull
    private final TextView tipsView;

    /**
     * Bits 0x1 to 0x400 follow the slot order in onFieldChange: priceText, recorded, showTips,
     * priceColorValue, tips, clickable, tipsColorValue, name, checked, priceTextSize,
     * nameColorValue. 0x800 marks a new view model and 0x1000 a full refresh. The initial -1 is
     * overwritten by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ShopListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private ShopListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eleven slots match the eleven observable fields. The view slots are: 0 root, 1 clickable
        // layout, 2 check icon, 3 name, 4 tips, 5 price, 6 center layout.
        super(bindingComponent, root, 11
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[6]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[3]);
        this.checkIcon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tipsView = (TextView) bindings[4];
        this.tipsView.setTag(null);
        this.clickableLayout.setTag(null);
        this.priceView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; other ids return false and the model stays unchanged.
        if (1 == variableId) {
            setViewModel((ShopListItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ShopListItemVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x800 is in every section mask, so replacing the model re-reads and re-registers
            // all eleven fields, moving each listener off the old model's observables.
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * True whenever any bit is set, including bits added by listeners after the last pass began.
     */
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
        // Replaces the mask with just the full-refresh bit; since 0x1000 is in every section mask,
        // one pass re-reads and re-applies all eleven fields.
        synchronized (this) {
            dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * The slot number picks the handler and so the dirty bit. The cast must match what
     * executeBindings registered in that slot; slot 3, for instance, only ever receives
     * priceColorValue.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangePriceText((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return onChangeRecorded((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return onChangeShowTips((ObservableBoolean) object, fieldId);
            }
            case 3: {
                return onChangePriceColorValue((ObservableInt) object, fieldId);
            }
            case 4: {
                return onChangeTips((ObservableField<String>) object, fieldId);
            }
            case 5: {
                return onChangeClickable((ObservableBoolean) object, fieldId);
            }
            case 6: {
                return onChangeTipsColorValue((ObservableInt) object, fieldId);
            }
            case 7: {
                return onChangeName((ObservableField<String>) object, fieldId);
            }
            case 8: {
                return onChangeChecked((ObservableBoolean) object, fieldId);
            }
            case 9: {
                return onChangePriceTextSize((ObservableInt) object, fieldId);
            }
            case 10: {
                return onChangeNameColorValue((ObservableInt) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Only fieldId 0, the whole-value change these observables report, marks bit 0x1 and returns
     * true so the framework schedules a rebind; any other id returns false.
     */
    private boolean onChangePriceText(ObservableField<String> PriceText, int fieldId) {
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

    private boolean onChangeRecorded(ObservableBoolean Recorded, int fieldId) {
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

    private boolean onChangeShowTips(ObservableBoolean ShowTips, int fieldId) {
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

    private boolean onChangePriceColorValue(ObservableInt PriceColorValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTips(ObservableField<String> Tips, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeClickable(ObservableBoolean Clickable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTipsColorValue(ObservableInt TipsColorValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeName(ObservableField<String> Name, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeChecked(ObservableBoolean Checked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangePriceTextSize(ObservableInt PriceTextSize, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 0x400 is the last field bit; 0x800 and 0x1000 are already taken by the model and
     * full-refresh bits.
     */
    private boolean onChangeNameColorValue(ObservableInt NameColorValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Snapshot and reset happen under one lock, so a field change during the pass sets a fresh
        // bit for the next pass rather than being lost.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        ShopListItemVM viewModel = this.viewModel;
        // Defaults apply when the model or field is null: null text, false flags, 0 ints. Colour 0
        // is a fully transparent ARGB value, so a null model makes coloured text invisible rather
        // than resetting it.
        ObservableField<String> priceText = null;
        java.lang.String priceTextGet = null;
        boolean recordedGet = false;
        boolean showTips = false;
        int viewModelShowTipsVisibility = 0;
        ObservableInt priceColorValue = null;
        int priceColorValueGet = 0;
        ObservableField<String> viewModelTips = null;
        java.lang.String tips = null;
        ObservableBoolean clickable = null;
        boolean clickableGet = false;
        ObservableInt tipsColorValue = null;
        int tipsColorValueGet = 0;
        ObservableField<String> viewModelName = null;
        java.lang.String viewModelNameGet = null;
        Drawable checkIconDrawable = null;
        ObservableInt priceTextSize = null;
        int priceTextSizeGet = 0;
        ObservableInt nameColorValue = null;
        int nameColorValueGet = 0;

        // 0x1fff covers every bit up to full refresh; each section below tests its own field bit
        // together with 0x1800.
        long dirtyFlagsFiltered = dirty & 0x1fffL;
        if (dirtyFlagsFiltered != 0) {
            // Example: priceText.set(s) fires onFieldChange(0, field, 0) and dirty is 0x1. Since
            // 0x1 & 0x1801 is nonzero, only this read and the price setText run; 0x1 & 0x1802 and
            // the other masks are zero.
            if ((dirty & 0x1801L) != 0) {
                if (viewModel != null) {
                    priceText = viewModel.priceText;
                }
                // Re-points slot 0's listener at the current field, or drops it when that is null,
                // so the old model's field stops marking this row dirty.
                updateRegistration(0, priceText);

                if (priceText != null) {
                    priceTextGet = priceText.get();
                }
            }
            if ((dirty & 0x1802L) != 0) {
                ObservableBoolean recorded1 = null;
                if (viewModel != null) {
                    recorded1 = viewModel.recorded;
                }
                updateRegistration(1, recorded1);

                // A null field counts as false, so with no model the price view is not clickable.
                recordedGet = safeUnbox(Boolean.valueOf(recorded1 != null ? recorded1.get() : false));
            }

            long dirtyFlagsFiltered1 = dirty & 0x1804L;
            if (dirtyFlagsFiltered1 != 0) {
                ObservableBoolean showTips1 = null;
                if (viewModel != null) {
                    showTips1 = viewModel.showTips;
                }
                updateRegistration(2, showTips1);

                // With no model or field, showTips is false and the tip view is GONE.
                showTips = safeUnbox(Boolean.valueOf(showTips1 != null ? showTips1.get() : false));
                if (dirtyFlagsFiltered1 != 0) {
                    if (showTips) {
                        dirty |= 0x10000L;
                    } else {
                        dirty |= 0x8000L;
                    }
                }
                // tips are shown only while showTips is set
                viewModelShowTipsVisibility = ((showTips) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirty & 0x1808L) != 0) {
                if (viewModel != null) {
                    priceColorValue = viewModel.priceColorValue;
                }
                updateRegistration(3, priceColorValue);

                if (priceColorValue != null) {
                    priceColorValueGet = priceColorValue.get();
                }
            }
            // Tip text uses slot 4 and bit 0x10, separate from showTips' slot 2, so changing the
            // text alone never touches visibility.
            if ((dirty & 0x1810L) != 0) {
                if (viewModel != null) {
                    viewModelTips = viewModel.tips;
                }
                updateRegistration(4, viewModelTips);

                if (viewModelTips != null) {
                    tips = viewModelTips.get();
                }
            }
            if ((dirty & 0x1820L) != 0) {
                if (viewModel != null) {
                    clickable = viewModel.clickable;
                }
                updateRegistration(5, clickable);

                // Without a model, both the row root and the clickable layout end up not
                // clickable, because the value defaults to false.
                clickableGet = safeUnbox(Boolean.valueOf(clickable != null ? clickable.get() : false));
            }
            if ((dirty & 0x1840L) != 0) {
                if (viewModel != null) {
                    tipsColorValue = viewModel.tipsColorValue;
                }
                updateRegistration(6, tipsColorValue);

                if (tipsColorValue != null) {
                    tipsColorValueGet = tipsColorValue.get();
                }
            }
            if ((dirty & 0x1880L) != 0) {
                if (viewModel != null) {
                    viewModelName = viewModel.name;
                }
                updateRegistration(7, viewModelName);

                if (viewModelName != null) {
                    viewModelNameGet = viewModelName.get();
                }
            }

            long dirtyFlagsFiltered2 = dirty & 0x1900L;
            if (dirtyFlagsFiltered2 != 0) {
                ObservableBoolean checked = null;
                if (viewModel != null) {
                    checked = viewModel.checked;
                }
                updateRegistration(8, checked);

                boolean checkedGet = safeUnbox(Boolean.valueOf(checked != null ? checked.get() : false));
                if (dirtyFlagsFiltered2 != 0) {
                    if (checkedGet) {
                        dirty |= 0x4000L;
                    } else {
                        dirty |= 0x2000L;
                    }
                }
                // Checked picks the pressed drawable; unchecked or a null field picks the normal
                // one. Either is set as the check icon's background, not its image.
                checkIconDrawable = checkedGet
                        ? getDrawableFromResource(this.checkIcon, R.drawable.cb_item_shoplist_pressed)
                        : getDrawableFromResource(this.checkIcon, R.drawable.cb_item_shoplist_normal);
            }
            // Bit 0x200 with 0x1800 gives 0x1a00; likewise 0x1c00 below is 0x400 with 0x1800.
            if ((dirty & 0x1a00L) != 0) {
                if (viewModel != null) {
                    priceTextSize = viewModel.priceTextSize;
                }
                updateRegistration(9, priceTextSize);

                if (priceTextSize != null) {
                    priceTextSizeGet = priceTextSize.get();
                }
            }
            if ((dirty & 0x1c00L) != 0) {
                if (viewModel != null) {
                    nameColorValue = viewModel.nameColorValue;
                }
                updateRegistration(10, nameColorValue);

                if (nameColorValue != null) {
                    nameColorValueGet = nameColorValue.get();
                }
            }
        }
        // Writes happen only after every read, each gated by the same mask as its read, so a view
        // whose field did not change keeps its current value.
        if ((dirty & 0x1900L) != 0) {
            ViewBindingAdapter.setBackground(this.checkIcon, checkIconDrawable);
        }
        if ((dirty & 0x1820L) != 0) {
            // One flag drives both the root and the clickable layout, so they cannot differ after
            // a pass that touched bit 0x20.
            this.rootLayout.setClickable(clickableGet);
            this.clickableLayout.setClickable(clickableGet);
        }
        if ((dirty & 0x1810L) != 0) {
            TextViewBindingAdapter.setText(this.tipsView, tips);
        }
        if ((dirty & 0x1840L) != 0) {
            this.tipsView.setTextColor(tipsColorValueGet);
        }
        if ((dirty & 0x1804L) != 0) {
            this.tipsView.setVisibility(viewModelShowTipsVisibility);
        }
        if ((dirty & 0x1802L) != 0) {
            // Price clickability follows recorded, not clickable.
            this.priceView.setClickable(recordedGet);
        }
        if ((dirty & 0x1801L) != 0) {
            TextViewBindingAdapter.setText(this.priceView, priceTextGet);
        }
        if ((dirty & 0x1808L) != 0) {
            this.priceView.setTextColor(priceColorValueGet);
        }
        if ((dirty & 0x1a00L) != 0) {
            // Price size comes from its own field; a null field passes 0.
            TextViewBindingAdapter.setTextSize(this.priceView, priceTextSizeGet);
        }
        if ((dirty & 0x1880L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, viewModelNameGet);
        }
        if ((dirty & 0x1c00L) != 0) {
            this.nameView.setTextColor(nameColorValueGet);
        }
    }
}
