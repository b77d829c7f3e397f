/*
 * Binds a sheet-editing layout to an EditSheetModel and routes five clickable views to an
 * EditSheetPresenter. The setters and the observable callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings then snapshots those bits and refreshes just the views whose
 * inputs changed. Four string fields become text, and a Boolean field decides the settings
 * layout's visibility. Click listeners are created once in the constructor and attached on the
 * first full pass. Each one reports a source id to _internalCallbackOnClick, which looks up the
 * presenter at click time.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.generated.callback.OnClickListener;
import com.selravo.wjz.mvp.model.EditSheetModel;
import com.selravo.wjz.mvp.presenter.EditSheetPresenter;
import com.selravo.wjz.ui.tint.TintLimitEditText;

public class EditSheetBindingImpl extends EditSheetBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 10 to 18 hold views that have ids but no expressions; slots 0 to 9 are the root
        // and the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbarlayout_toolbar, 10);
        sViewsWithIds.put(R.id.rl_net_error_wrong, 11);
        sViewsWithIds.put(R.id.tv_sheet_name, 12);
        sViewsWithIds.put(R.id.ll_sheet_name, 13);
        sViewsWithIds.put(R.id.tv_sheet_setting, 14);
        sViewsWithIds.put(R.id.category_textView, 15);
        sViewsWithIds.put(R.id.textView, 16);
        sViewsWithIds.put(R.id.tv_theme, 17);
        sViewsWithIds.put(R.id.v_to, 18);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener clickCallback1;
    @Nullable
    private final View.OnClickListener clickCallback2;
    @Nullable
    private final View.OnClickListener clickCallback5;
    @Nullable
    private final View.OnClickListener clickCallback3;
    @Nullable
    private final View.OnClickListener clickCallback4;
    // bit set of bindings that still have to be executed
    private long dirtyFlags = -1;

    public EditSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private EditSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable slots are reserved: five model fields plus the model itself.
        super(bindingComponent, root, 6
            , (View) bindings[10]
            , (TextView) bindings[15]
            , (TintLimitEditText) bindings[1]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[4]
            , (RelativeLayout) bindings[2]
            , (LinearLayout) bindings[13]
            , (RelativeLayout) bindings[7]
            , (View) bindings[11]
            , (TextView) bindings[16]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[17]
            , (TextView) bindings[8]
            , (ImageView) bindings[18]
            );
        this.sheetNameEdit.setTag(null);
        this.themeLayout.setTag(null);
        this.settingLayout.setTag(null);
        this.sheetNameLayout.setTag(null);
        this.netErrorLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText.setTag(null);
        this.currencyText.setTag(null);
        this.sheetNameText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback1 = new OnClickListener(this, 1);
        clickCallback2 = new OnClickListener(this, 2);
        clickCallback5 = new OnClickListener(this, 5);
        clickCallback3 = new OnClickListener(this, 3);
        clickCallback4 = new OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 appears in every mask in executeBindings, so this single bit recomputes
                // every view and attaches the click listeners.
                dirtyFlags = 0x80L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 2 and 7 are the only ones accepted; any other id returns false.
        if (2 == variableId) {
            setPresenter((EditSheetPresenter) variable);
        }
        else if (7 == variableId) {
            setModel((EditSheetModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable EditSheetPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // 0x40 is in no mask in executeBindings, so a new presenter updates no view. Clicks
            // read this.presenter when they happen.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable EditSheetModel Model) {
        // With slot 5 registered, a whole-model notification sets 0x20, and the next pass re-reads
        // all five fields.
        updateRegistration(5, Model);
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 4 are the model's observable fields, as registered in executeBindings; slot 5
        // is the model.
        switch (localFieldId) {
            case 0 :
                return onChangeThemeName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSheetName((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeCurrencyName((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeDate((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeNeedShowCategorySetting((ObservableField<Boolean>) object, fieldId);
            case 5 :
                return onChangeModel((EditSheetModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemeName(ObservableField<String> themeName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSheetName(ObservableField<String> sheetName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCurrencyName(ObservableField<String> currencyName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDate(ObservableField<String> date, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNeedShowCategorySetting(ObservableField<Boolean> needShowCategorySetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel(EditSheetModel Model, int fieldId) {
        // Field id 0 means the whole model changed. Notifications for single property ids return
        // false and leave the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change raised during this pass sets new
            // bits and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String modelSheetNameGet = null;
        String modelThemeNameGet = null;
        EditSheetPresenter presenter = this.presenter;
        boolean modelNeedShowCategorySettingGet = false;
        String modelDateGet = null;
        ObservableField<Boolean> modelNeedShowCategorySetting = null;
        EditSheetModel model = this.model;
        String modelCurrencyNameGet = null;
        ObservableField<String> modelThemeName = null;
        int settingLayoutVisibility = 0;
        ObservableField<String> modelSheetName = null;
        ObservableField<String> modelDate = null;
        ObservableField<String> modelCurrencyName = null;

        // 0xbf is every bit except 0x40. Each inner mask pairs one field bit with 0x20 and 0x80.
        // For example, flags of 0x20 from a new model pass all five tests, so every field is
        // re-read and re-registered.
        if ((dirtyFlags & 0xbfL) != 0) {


                if ((dirtyFlags & 0xa1L) != 0) {

                        if (model != null) {
                            // read model.themeName
                            modelThemeName = model.themeName;
                        }
                        // Slot 0 now watches this ObservableField, or nothing when it is null; in
                        // that case hintText receives null text.
                        updateRegistration(0, modelThemeName);



                        if (modelThemeName != null) {
                            // read model.themeName.get()
                            modelThemeNameGet = modelThemeName.get();
                        }
                }
                if ((dirtyFlags & 0xa2L) != 0) {

                        if (model != null) {
                            // read model.getSheetName()
                            modelSheetName = model.getSheetName();
                        }
                        updateRegistration(1, modelSheetName);



                        if (modelSheetName != null) {
                            // read model.getSheetName().get()
                            modelSheetNameGet = modelSheetName.get();
                        }
                }
                if ((dirtyFlags & 0xa4L) != 0) {

                        if (model != null) {
                            // read model.currencyName
                            modelCurrencyName = model.currencyName;
                        }
                        updateRegistration(2, modelCurrencyName);



                        if (modelCurrencyName != null) {
                            // read model.currencyName.get()
                            modelCurrencyNameGet = modelCurrencyName.get();
                        }
                }
                if ((dirtyFlags & 0xa8L) != 0) {

                        if (model != null) {
                            // read model.date
                            modelDate = model.date;
                        }
                        updateRegistration(3, modelDate);



                        if (modelDate != null) {
                            // read model.date.get()
                            modelDateGet = modelDate.get();
                        }
                }
                if ((dirtyFlags & 0xb0L) != 0) {

                        if (model != null) {
                            // read model.needShowCategorySetting
                            modelNeedShowCategorySetting = model.needShowCategorySetting;
                        }
                        updateRegistration(4, modelNeedShowCategorySetting);



                        // read model.needShowCategorySetting.get()
                        modelNeedShowCategorySettingGet = ViewDataBinding.safeUnbox(modelNeedShowCategorySetting != null ? modelNeedShowCategorySetting.get() : null);
                    if((dirtyFlags & 0xb0L) != 0) {
                        if(modelNeedShowCategorySettingGet) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // true gives VISIBLE; false or a missing value gives GONE, which also
                        // takes the layout out of its parent's measurement.
                        settingLayoutVisibility = modelNeedShowCategorySettingGet ? View.VISIBLE : View.GONE;
                }
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            // The sheet name goes into the editable field. TextViewBindingAdapter.setText skips
            // the write when the text already matches.
            TextViewBindingAdapter.setText(this.sheetNameEdit, modelSheetNameGet);
        }
        // Listeners are attached only on full invalidation. They never need replacing, because
        // each one dispatches through this binding.
        if ((dirtyFlags & 0x80L) != 0) {
            this.themeLayout.setOnClickListener(clickCallback3);
            this.settingLayout.setOnClickListener(clickCallback2);
            this.sheetNameLayout.setOnClickListener(clickCallback1);
            this.netErrorLayout.setOnClickListener(clickCallback4);
            this.sheetNameText.setOnClickListener(clickCallback5);
        }
        if ((dirtyFlags & 0xb0L) != 0) {
            this.settingLayout.setVisibility(settingLayoutVisibility);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, modelDateGet);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            TextViewBindingAdapter.setText(this.currencyText, modelCurrencyNameGet);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // themeName is shown in hintText whenever bit 0x1, 0x20 or 0x80 is set.
            TextViewBindingAdapter.setText(this.hintText, modelThemeNameGet);
        }
    }

    /**
     * Dispatches on the id given to each listener: 1 sheetNameLayout, 2 settingLayout, 3
     * themeLayout, 4 netErrorLayout, 5 sheetNameText. The presenter is read at click time, so a
     * click while none is set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        EditSheetPresenter presenter = this.presenter;
        switch(sourceId) {
            case 1: {
                if (presenter != null) {
                    presenter.openCurrencyPicker();
                }
                break;
            }
            case 2: {
                if (presenter != null) {
                    presenter.openCategoryManager();
                }
                break;
            }
            case 5: {
                if (presenter != null) {
                    presenter.closePage();
                }
                break;
            }
            case 3: {
                if (presenter != null) {
                    presenter.openBeginOfMonthPicker();
                }
                break;
            }
            case 4: {
                if (presenter != null) {
                    presenter.openThemePicker();
                }
                break;
            }
        }
    }
}
