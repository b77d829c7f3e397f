/*
 * Binds the edit-sheet screen's views to an EditSheetModel and sends their clicks to an
 * EditSheetPresenter. Setting the model, or a change in one of its five observable fields, marks a
 * bit in mDirtyFlags. The base class then schedules executeBindings, which takes and clears those
 * bits, reads only the fields whose bits are set, registers observers on them again, and pushes
 * the values into the text views and into the settings row's visibility. Five click listeners are
 * created once in the constructor and forward through _internalCallbackOnClick to whichever
 * presenter is set when the click happens.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.mvp.model.EditSheetModel;
import com.selravo.wjz.mvp.presenter.EditSheetPresenter;
import com.selravo.wjz.ui.tint.TintLimitEditText;

public class ActivityEditSheetBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps layout view ids to slots 10–16 of the array built by mapBindings. These views have no
     * binding expression and are found by id, while slots 0–9 are tagged views whose tags the
     * constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_sheet_name, 10);
        sViewsWithIds.put(R.id.ll_sheet_name, 11);
        sViewsWithIds.put(R.id.tv_sheet_setting, 12);
        sViewsWithIds.put(R.id.category_textView, 13);
        sViewsWithIds.put(R.id.textView, 14);
        sViewsWithIds.put(R.id.tv_theme, 15);
        sViewsWithIds.put(R.id.v_to, 16);
    }

    public final ImageView ivArrow;
    /**
     * Bit layout: 1 themeName, 2 sheetName, 4 currencyName, 8 date, 16 needShowCategorySetting, 32
     * model, 64 presenter, 128 full rebind. Every read and write of these bits happens under this
     * binding's own lock.
     */
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;
    public final RelativeLayout llCurrency;
    public final LinearLayout llSetting;
    public final RelativeLayout llTheme;

    public final TintLimitEditText etSheetName;

    public final TextView tvDate;
    public final TextView tvClose;
    public final TextView tvThemeName;
    // --- Model ---
    private EditSheetModel model;

    // --- Presenter ---
    private EditSheetPresenter presenter;

    /**
     * Each listener carries a source id from 1 to 5 and calls back into _internalCallbackOnClick
     * with that id.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback1;

    public ActivityEditSheetBinding(DataBindingComponent bindingComponent, View root) {
        // The 6 is the number of observable slots, local field ids 0–5, used with
        // updateRegistration below.
        super(bindingComponent, root, 6);

        // 17 slots: slot 0 is the root, and the others are the tagged and id-mapped views. If the
        // layout's view types differ, the casts below fail with a ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 17, INCLUDES, sViewsWithIds);

        // -1 marks every bit dirty until invalidateAll narrows it to the full-rebind bit.
        this.mDirtyFlags = -1L;

        // Tags on the bound views are cleared so the lookup tags do not stay on them. Slot 0 is
        // stored as rootView, rootLayout and viewDivider alike.
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        this.tvCategory = (TextView) bindings[13];
        this.etSheetName = (TintLimitEditText) bindings[1];
        this.etSheetName.setTag(null);
        this.llBeginOfMonth = (LinearLayout) bindings[5];
        this.llBeginOfMonth.setTag(null);
        this.llSetting = (LinearLayout) bindings[4];
        this.llSetting.setTag(null);
        this.llCurrency = (RelativeLayout) bindings[2];
        this.llCurrency.setTag(null);
        this.llSheetName = (LinearLayout) bindings[11];
        this.llTheme = (RelativeLayout) bindings[7];
        this.llTheme.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewDivider = (View) bindings[0];
        this.viewDivider.setTag(null);
        this.tvLabel = (TextView) bindings[14];
        this.tvDate = (TextView) bindings[6];
        this.tvDate.setTag(null);
        this.tvCurrency = (TextView) bindings[3];
        this.tvCurrency.setTag(null);
        this.tvClose = (TextView) bindings[9];
        this.tvClose.setTag(null);
        this.tvSheetNameLabel = (TextView) bindings[10];
        this.tvSheetSetting = (TextView) bindings[12];
        this.tvTheme = (TextView) bindings[15];
        this.tvThemeName = (TextView) bindings[8];
        this.tvThemeName.setTag(null);
        this.ivArrow = (ImageView) bindings[16];
        setRootTag(root);

        // These source ids must match the cases in _internalCallbackOnClick: 1 currency, 2
        // setting, 3 begin of month, 4 theme, 5 close.
        this.mCallback2 = new OnClickListener(this, 2);
        this.mCallback3 = new OnClickListener(this, 3);
        this.mCallback4 = new OnClickListener(this, 4);
        this.mCallback5 = new OnClickListener(this, 5);
        this.mCallback1 = new OnClickListener(this, 1);

        // Schedules the first pass with bit 128, which every mask in executeBindings includes, so
        // all views are filled and the listeners are attached.
        invalidateAll();
    }

    public final android.widget.LinearLayout llBeginOfMonth;
    public final android.widget.LinearLayout llSheetName;
    public final android.widget.TextView tvCategory;
    public final android.widget.TextView tvCurrency;

    public final android.widget.TextView tvLabel;
    public final android.widget.TextView tvSheetNameLabel;
    public final android.widget.TextView tvSheetSetting;
    public final android.widget.TextView tvTheme;
    public final android.view.View viewDivider;
    public final android.view.View rootView;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 alone is enough because every test in executeBindings includes it. Earlier bits
            // are overwritten, not merged.
            this.mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids 9 and 5 select the model and the presenter. Any other id returns false, so
        // the caller knows this layout does not use it, and an object of the wrong type throws a
        // ClassCastException.
        switch (variableId) {
            case 9:
                setModel((EditSheetModel) variable);
                return true;
            case 5:
                setPresenter((EditSheetPresenter) variable);
                return true;
        }
        return false;
    }

    public void setPresenter(EditSheetPresenter presenter) {
        // The presenter is not observed, and no test in executeBindings checks bit 64, so setting
        // it changes no view. The click handlers read this field at the moment a click arrives.
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setModel(EditSheetModel model) {
        // The model is observed under id 5, so a later notification from it sets bit 32 and all
        // five fields are read again.
        updateRegistration(5, model);
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local ids match the updateRegistration calls in executeBindings and setModel. A
        // true result tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onThemeNameChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onSheetNameChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onCurrencyNameChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onDateChanged((ObservableField<String>) object, fieldId);
            case 4:
                return onNeedShowCategorySettingChanged((ObservableField<Boolean>) object, fieldId);
            case 5:
                return onModelChanged((EditSheetModel) object, fieldId);
        }
        return false;
    }

    private boolean onThemeNameChanged(ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the bit. Any other id returns false and leaves the view
            // unchanged; the four handlers below work the same way with their own bits.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    private boolean onSheetNameChanged(ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    private boolean onCurrencyNameChanged(ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
        }
        return false;
    }

    private boolean onDateChanged(ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                return true;
        }
        return false;
    }

    private boolean onNeedShowCategorySettingChanged(ObservableField<Boolean> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                }
                return true;
        }
        return false;
    }

    private boolean onModelChanged(EditSheetModel EditSheetModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 32L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String modelThemeNameGet = null;
        int llSettingVISIBLE = 0;
        String modelDateGet = null;
        boolean modelNeedShowCategorySettingGetModelPresenter = false;
        ObservableField<String> modelThemeName = null;
        ObservableField<String> modelSheetName = null;
        EditSheetPresenter presenter = this.presenter;
        ObservableField<Boolean> modelNeedShowCategorySetting = null;
        ObservableField<String> modelCurrencyName = null;
        String modelSheetNameGet = null;
        ObservableField<String> modelDate = null;
        EditSheetModel model = this.model;
        String modelCurrencyNameGet = null;
        // Taking and clearing the bits in one locked step means that a change arriving while views
        // are being updated sets a fresh bit and triggers another pass, instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // 191 is every bit except the presenter's 64. Example: if only date changed, dirtyFlags is
        // 8, so of the masks below only 168 matches; the date is read again, its observer is
        // renewed, and tvDate is the only view updated.
        if ((dirtyFlags & 191) != 0) {
            // 176 covers a full rebind, the model or needShowCategorySetting. The field is fetched
            // from the current model and registered again, so after the model is replaced the new
            // model's field is the one observed.
            if ((dirtyFlags & 176) != 0) {
                if (model != null) {
                    modelNeedShowCategorySetting = model.needShowCategorySetting;
                }
                updateRegistration(4, modelNeedShowCategorySetting);


                // A null model, or a null value in the field, unboxes to false, which hides the
                // settings row.
                modelNeedShowCategorySettingGetModelPresenter = DynamicUtil.safeUnbox(
                        modelNeedShowCategorySetting != null ? modelNeedShowCategorySetting.get() : null);

                if ((dirtyFlags & 176) != 0) {
                    if (modelNeedShowCategorySettingGetModelPresenter) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }


                // 0 and 8 are View.VISIBLE and View.GONE.
                llSettingVISIBLE = modelNeedShowCategorySettingGetModelPresenter ? 0 : 8;
            }
            // 161 covers a full rebind, the model or themeName. The sheet-name (162), currency
            // (164) and date (168) blocks follow the same steps: fetch, register, read.
            if ((dirtyFlags & 161) != 0) {


                if (model != null) {
                    modelThemeName = model.themeName;
                }
                updateRegistration(0, modelThemeName);


                if (modelThemeName != null) {
                    modelThemeNameGet = modelThemeName.get();
                }
            }
            if ((dirtyFlags & 162) != 0) {


                if (model != null) {
                    // The sheet name is reached through getSheetName(), while the other fields are
                    // read directly from the model.
                    modelSheetName = model.getSheetName();
                }
                updateRegistration(1, modelSheetName);


                if (modelSheetName != null) {
                    modelSheetNameGet = modelSheetName.get();
                }
            }
            if ((dirtyFlags & 164) != 0) {


                if (model != null) {
                    modelCurrencyName = model.currencyName;
                }
                updateRegistration(2, modelCurrencyName);


                if (modelCurrencyName != null) {
                    modelCurrencyNameGet = modelCurrencyName.get();
                }
            }
            if ((dirtyFlags & 168) != 0) {


                if (model != null) {
                    modelDate = model.date;
                }
                updateRegistration(3, modelDate);


                if (modelDate != null) {
                    modelDateGet = modelDate.get();
                }
            }
        }

        if ((dirtyFlags & 162) != 0) {
            TextViewBindingAdapter.setText(this.etSheetName, modelSheetNameGet);
        }
        // Listeners are attached only on a full pass. They never change, so updates to the model
        // or the presenter do not need to attach them again.
        if ((dirtyFlags & 128) != 0) {
            this.llBeginOfMonth.setOnClickListener(mCallback3);
            this.llSetting.setOnClickListener(mCallback2);
            this.llCurrency.setOnClickListener(mCallback1);
            this.llTheme.setOnClickListener(mCallback4);
            this.tvClose.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 176) != 0) {
            this.llSetting.setVisibility(llSettingVISIBLE);
        }
        if ((dirtyFlags & 168) != 0) {
            TextViewBindingAdapter.setText(this.tvDate, modelDateGet);
        }
        if ((dirtyFlags & 164) != 0) {
            TextViewBindingAdapter.setText(this.tvCurrency, modelCurrencyNameGet);
        }
        if ((dirtyFlags & 161) != 0) {
            TextViewBindingAdapter.setText(this.tvThemeName, modelThemeNameGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {

                // The presenter is read when the click happens. If none is set the click is
                // ignored, and each case below works the same way.
                EditSheetPresenter presenter = this.presenter;

                if (!((presenter != null ? 1 : 0) != 0)) {
                    return;
                }
                presenter.onCurrencyClick();
                break;
            }
            case 2: {

                EditSheetPresenter presenter = this.presenter;

                if (!((presenter != null ? 1 : 0) != 0)) {
                    return;
                }
                presenter.onSettingClick();
                break;
            }
            case 3: {

                EditSheetPresenter presenter = this.presenter;

                if (!((presenter != null ? 1 : 0) != 0)) {
                    return;
                }
                presenter.onBeginOfMonthClick();
                break;
            }
            case 4: {

                EditSheetPresenter presenter = this.presenter;

                if (!((presenter != null ? 1 : 0) != 0)) {
                    return;
                }
                presenter.onThemeClick();
                break;
            }
            case 5: {

                EditSheetPresenter presenter = this.presenter;

                if (!((presenter != null ? 1 : 0) != 0)) {
                    return;
                }
                presenter.onCloseClick();
                break;
            }
        }
    }

    public static ActivityEditSheetBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check has to come before construction, because the constructor clears the root's
        // tag. A view inflated from another layout fails here, and the message shows its actual
        // tag.
        if (!"layout/activity_edit_sheet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditSheetBinding(bindingComponent, view);
    }
}
