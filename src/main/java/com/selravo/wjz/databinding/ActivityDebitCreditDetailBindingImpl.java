/*
 * Binds a bill-detail screen's views to a BillDetailsActivityModel made of observable fields, and
 * sends the screen's taps to a BillDetailsEditPresenter. Each observable field is registered under
 * a local id from 0 to 15, and a change report from it sets one bit in mDirtyFlags. setModel sets
 * bit 256, setPresenter sets bit 65536, and invalidateAll sets bit 131072. executeBindings takes
 * and clears those bits under the object lock, re-reads only the fields whose bit, the model bit
 * or the full-rebind bit is set, and pushes the values into text, visibility, enabled and click
 * state. Twelve numbered OnClickListener instances call back into _internalCallbackOnClick, which
 * forwards each tap to whatever presenter is set at that moment.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableLong;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.generated.callback.OnClickListener;
import com.selravo.wjz.mvp.model.BillDetailsActivityModel;
import com.selravo.wjz.mvp.presenter.BillDetailsEditPresenter;
import com.selravo.wjz.ui.MyScrollView;
import com.selravo.wjz.ui.tint.TintEditText;
import com.selravo.wjz.ui.view.AutoTextSizeEditTextLayout;
import com.selravo.wjz.utils.DateHelper;

/**
 * Implements OnClickListener.Listener so that one callback method serves all twelve numbered click
 * listeners created in the constructor.
 */
public class ActivityDebitCreditDetailBindingImpl extends ActivityDebitCreditDetailBinding implements OnClickListener.Listener {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the ids of views that have no binding expression to their slots 22 to 34 in the
     * bindings array, so mapBindings can place them by id. Slots 0 to 21 hold the bound views
     * whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.appbarlayout_toolbar, 22);
        viewsWithIds.put(R.id.ll_bottom, 23);
        viewsWithIds.put(R.id.slv_content, 24);
        viewsWithIds.put(R.id.ll_cash, 25);
        viewsWithIds.put(R.id.rl_currency_setting, 26);
        viewsWithIds.put(R.id.rl_catelog_list, 27);
        viewsWithIds.put(R.id.v_line, 28);
        viewsWithIds.put(R.id.v_line2, 29);
        viewsWithIds.put(R.id.iv_poi, 30);
        viewsWithIds.put(R.id.ll_remark, 31);
        viewsWithIds.put(R.id.iv_photo_logo, 32);
        viewsWithIds.put(R.id.tv_photo, 33);
        viewsWithIds.put(R.id.rv_photo_select, 34);
    }

    /**
     * Holds one bit per source: 1 through 32768 for the sixteen registered observables in local-id
     * order, 65536 for the presenter and 131072 for a full rebind. Starting at -1 sets every bit,
     * so hasPendingBindings is true even before the constructor's invalidateAll replaces the value
     * with 131072. Every read and write happens inside synchronized(this).
     */
    private long mDirtyFlags = -1;
    /**
     * Kept in this class rather than passed to the base binding. It is bindings[10]; its
     * visibility follows isMemberVisible and its taps go to callback 5.
     */
    @NonNull
    private final LinearLayout memberLayout;
    /**
     * Taken from bindings[18]. It is shown and hidden together with remindText and has no click
     * listener of its own.
     */
    @NonNull
    private final ImageView remindIcon;
    /**
     * Each callback field wraps this binding with a fixed source id that _internalCallbackOnClick
     * switches on. All are created once in the constructor and reattached by executeBindings
     * whenever the edit state is rebound.
     */
    @Nullable
    private final View.OnClickListener clickCallback8;
    @Nullable
    private final View.OnClickListener clickCallback12;
    @Nullable
    private final View.OnClickListener clickCallback7;
    @Nullable
    private final View.OnClickListener clickCallback6;
    @Nullable
    private final View.OnClickListener clickCallback10;
    @Nullable
    private final View.OnClickListener clickCallback11;
    @Nullable
    private final View.OnClickListener clickCallback9;
    @Nullable
    private final View.OnClickListener clickCallback1;
    @Nullable
    private final View.OnClickListener clickCallback5;
    @Nullable
    private final View.OnClickListener clickCallback4;
    @Nullable
    private final View.OnClickListener clickCallback3;
    @Nullable
    private final View.OnClickListener clickCallback2;

    /**
     * mapBindings walks the view tree under root and fills a 35-slot array, using the bound views'
     * tags for slots 0 to 21 and viewsWithIds for slots 22 to 34.
     */
    public ActivityDebitCreditDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, includes, viewsWithIds));
    }

    private ActivityDebitCreditDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 is the number of local observable ids, matching the cases 0 to 15 in
        // onFieldChange and the ids passed to updateRegistration. The order of the casts after it
        // must match the base class constructor's parameter order, and each index picks the view
        // that mapBindings put in that slot.
        super(bindingComponent, root, 16
                , (View) bindings[22]
                , (AutoTextSizeEditTextLayout) bindings[5]
                , (TintEditText) bindings[20]
                , (ImageView) bindings[3]
                , (ImageView) bindings[15]
                , (AppCompatImageView) bindings[32]
                , (ImageView) bindings[30]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[9]
                , (RelativeLayout) bindings[14]
                , (LinearLayout) bindings[31]
                , (RecyclerView) bindings[27]
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[26]
                , (RelativeLayout) bindings[21]
                , (RecyclerView) bindings[34]
                , (MyScrollView) bindings[24]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[12]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (TextView) bindings[17]
                , (TextView) bindings[33]
                , (TextView) bindings[16]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[19]
                , (TextView) bindings[13]
                , (View) bindings[28]
                , (View) bindings[29]
        );
        // Bound views carried tags that let mapBindings place them in the array; once they are
        // mapped, those tags are reset to null.
        this.amountLayout.setTag(null);
        this.remarkEdit.setTag(null);
        this.categoryIcon.setTag(null);
        this.deletePoiIcon.setTag(null);
        this.modeLayout.setTag(null);
        this.poiLayout.setTag(null);
        // memberLayout and remindIcon are cast here because this class owns those two fields and
        // the base constructor does not receive them.
        this.memberLayout = (LinearLayout) bindings[10];
        this.memberLayout.setTag(null);
        this.remindIcon = (ImageView) bindings[18];
        this.remindIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.actionLayout.setTag(null);
        this.categoryText.setTag(null);
        this.currencySymbolText.setTag(null);
        this.dateText.setTag(null);
        this.sheetCurrencyCashText.setTag(null);
        this.sheetCurrencySymbolText.setTag(null);
        this.memberText.setTag(null);
        this.payChannelText.setTag(null);
        this.poiText.setTag(null);
        this.headerText.setTag(null);
        this.headerActionText.setTag(null);
        this.remindText.setTag(null);
        this.timeText.setTag(null);
        // Stores this binding on the root view so the binding can be found again from that view.
        setRootTag(root);
        // listeners
        this.clickCallback8 = new OnClickListener(this, 8);
        this.clickCallback12 = new OnClickListener(this, 12);
        this.clickCallback7 = new OnClickListener(this, 7);
        this.clickCallback6 = new OnClickListener(this, 6);
        this.clickCallback10 = new OnClickListener(this, 10);
        this.clickCallback11 = new OnClickListener(this, 11);
        this.clickCallback9 = new OnClickListener(this, 9);
        this.clickCallback1 = new OnClickListener(this, 1);
        this.clickCallback5 = new OnClickListener(this, 5);
        this.clickCallback4 = new OnClickListener(this, 4);
        this.clickCallback3 = new OnClickListener(this, 3);
        this.clickCallback2 = new OnClickListener(this, 2);
        // The full-rebind bit makes the first pass bind every view, including the header click
        // listener that only a full rebind attaches.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning the flags instead of ORing them in is enough here: 131072 is part of every
            // block mask in executeBindings, including the presenter mask 196608, so any bits it
            // overwrites are covered anyway.
            mDirtyFlags = 131072;
        }
        // Schedules executeBindings through the base class rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit counts, so this also returns true for a presenter-only change or a
            // full rebind that has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable ids 7 and 2 route to the model and presenter setters, and any other id returns
        // false. A value of the wrong type fails at the cast with a ClassCastException.
        boolean variableSet = true;
        // The id tested here is the same one setModel passes to notifyPropertyChanged.
        if (7 == variableId) {
            setModel((BillDetailsActivityModel) variable);
        } else if (2 == variableId) {
            setPresenter((BillDetailsEditPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable BillDetailsActivityModel model) {
        // Observes the model object itself under local id 8, replacing any earlier registration in
        // that slot; a null model leaves nothing to observe.
        updateRegistration(8, model);
        this.model = model;
        // Bit 256 is part of every model-field mask in executeBindings, so a new model reruns
        // every field block and re-registers ids 0 to 15 against the new model's fields.
        synchronized (this) {
            mDirtyFlags |= 256;
        }
        // This binding is itself observable, so its listeners learn that variable 7 changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable BillDetailsEditPresenter presenter) {
        // The presenter is not registered as an observable. getSheetType() is read again only after
        // setPresenter or invalidateAll.
        this.presenter = presenter;
        synchronized (this) {
            // Bit 65536 appears only inside the 196608 mask, so a presenter change recomputes just
            // the mode row and leaves all model-derived views alone.
            mDirtyFlags |= 65536;
        }
        // Mirrors setModel: observers of this binding hear that variable 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change report from a registered observable to the handler for its local id. A
        // true result tells the base class a bit was set and a rebind is needed; an id outside 0
        // to 15 returns false.
        switch (localFieldId) {
            case 0:
                return onChangeIsDelPoiVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSheetCurrencySymbol((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeIsDomesticShow((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeUserMember((ObservableField<String>) object, fieldId);
            case 4:
                return onChangePoi((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeIsMemberVisible((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeCurrencyCash((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeSheetCurrencyCash((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeModel((BillDetailsActivityModel) object, fieldId);
            case 9:
                return onChangeCatelogName((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeCashTimestamp((ObservableLong) object, fieldId);
            case 11:
                return onChangeCurrencySymbol((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeUserPayChannelName((ObservableField<String>) object, fieldId);
            case 13:
                return onChangeRemark((ObservableField<String>) object, fieldId);
            case 14:
                return onChangeIsRemindVisible((ObservableBoolean) object, fieldId);
            case 15:
                return onChangeIsEdit((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler sets only its own bit when the report carries field id 0; any other field id
     * returns false and leaves the flags as they were. For example, a poi change sets 16, and the
     * next pass then runs only the poi block (mask 131344) and sets poiText.
     */
    private boolean onChangeIsDelPoiVisible(ObservableBoolean IsDelPoiVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSheetCurrencySymbol(ObservableField<String> SheetCurrencySymbol, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsDomesticShow(ObservableBoolean IsDomesticShow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUserMember(ObservableField<String> UserMember, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePoi(ObservableField<String> Poi, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsMemberVisible(ObservableBoolean IsMemberVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCurrencyCash(ObservableField<String> CurrencyCash, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSheetCurrencyCash(ObservableField<String> SheetCurrencyCash, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    /**
     * This sets 256, the same bit setModel sets, so a whole-model change reruns every
     * model-derived block.
     */
    private boolean onChangeModel(BillDetailsActivityModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCatelogName(ObservableField<String> CatelogName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 1024 drives both the date text and the time text, because both come from the one
     * timestamp.
     */
    private boolean onChangeCashTimestamp(ObservableLong CashTimestamp, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCurrencySymbol(ObservableField<String> CurrencySymbol, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUserPayChannelName(ObservableField<String> UserPayChannelName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4096;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRemark(ObservableField<String> Remark, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8192;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsRemindVisible(ObservableBoolean IsRemindVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16384;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 32768 drives the whole edit-state block: enabled state, focus and the clickability of
     * the tappable views.
     */
    private boolean onChangeIsEdit(ObservableBoolean IsEdit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32768;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots the flags and clears them under the lock, so a change reported while this pass
        // runs sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the model and presenter into locals so that a whole pass reads one consistent
        // pair, even if a setter runs meanwhile.
        BillDetailsActivityModel model = this.model;
        BillDetailsEditPresenter presenter = this.presenter;

        // When a block below is skipped its local keeps this default, but the matching setter
        // further down is skipped too, because it tests the same mask.
        int modelIsDelPoiVisibleVisibility = 0;
        String modelSheetCurrencySymbolGet = null;
        int modelIsDomesticShowVisibility = 0;
        String modelUserMemberGet = null;
        String modelPoiGet = null;
        int modelIsMemberVisibleVisibility = 0;
        String modelCurrencyCashGet = null;
        String modelSheetCurrencyCashGet = null;
        String modelCatelogNameGet = null;
        boolean modelCatelogNameIsNull = false;
        String cashDateText = null;
        String cashTimeText = null;
        String modelCurrencySymbolGet = null;
        String modelUserPayChannelNameGet = null;
        String modelRemarkGet = null;
        int modelIsRemindVisibleVisibility = 0;
        boolean modelIsEditGet = false;

        // 196607 covers every bit except the presenter's 65536, so a presenter-only change skips
        // all model reads.
        if ((dirtyFlags & 196607L) != 0) {

            // 131329 is 131072 + 256 + 1, so this block runs on a full rebind, on a new model, or
            // on a change to isDelPoiVisible itself. Every field block below follows the same
            // pattern of 131072 + 256 + that field's bit.
            if ((dirtyFlags & 131329L) != 0) {
                // A null model gives a null field, which is registered as null under id 0 and read
                // as false, so the icon becomes GONE.
                ObservableBoolean modelIsDelPoiVisible = model != null ? model.isDelPoiVisible : null;
                updateRegistration(0, modelIsDelPoiVisible);
                boolean modelIsDelPoiVisibleGet = modelIsDelPoiVisible != null ? modelIsDelPoiVisible.get() : false;
                if ((dirtyFlags & 131329L) != 0) {
                    // These bits above bit 17 mark which branch was taken, in the local copy only,
                    // which is why they are long literals. mDirtyFlags was already cleared and is
                    // not written back.
                    if (modelIsDelPoiVisibleGet) {
                        dirtyFlags |= 524288L;
                    } else {
                        dirtyFlags |= 262144L;
                    }
                }
                // Only VISIBLE or GONE is used, never INVISIBLE, so a hidden icon takes no space
                // in the layout.
                modelIsDelPoiVisibleVisibility = modelIsDelPoiVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 131330L) != 0) {
                ObservableField<String> modelSheetCurrencySymbol = model != null ? model.sheetCurrencySymbol : null;
                updateRegistration(1, modelSheetCurrencySymbol);
                // If the model or field is null, the text stays null and the setter below clears
                // sheetCurrencySymbolText.
                if (modelSheetCurrencySymbol != null) {
                    modelSheetCurrencySymbolGet = modelSheetCurrencySymbol.get();
                }
            }
            if ((dirtyFlags & 131332L) != 0) {
                ObservableBoolean modelIsDomesticShow = model != null ? model.isDomesticShow : null;
                updateRegistration(2, modelIsDomesticShow);
                boolean modelIsDomesticShowGet = modelIsDomesticShow != null ? modelIsDomesticShow.get() : false;
                if ((dirtyFlags & 131332L) != 0) {
                    if (modelIsDomesticShowGet) {
                        dirtyFlags |= 536870912L;
                    } else {
                        dirtyFlags |= 268435456L;
                    }
                }
                // The same visibility value is applied to both sheet currency views further down.
                modelIsDomesticShowVisibility = modelIsDomesticShowGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 131336L) != 0) {
                ObservableField<String> modelUserMember = model != null ? model.user_member : null;
                updateRegistration(3, modelUserMember);
                if (modelUserMember != null) {
                    modelUserMemberGet = modelUserMember.get();
                }
            }
            if ((dirtyFlags & 131344L) != 0) {
                ObservableField<String> modelPoi = model != null ? model.poi : null;
                updateRegistration(4, modelPoi);
                if (modelPoi != null) {
                    modelPoiGet = modelPoi.get();
                }
            }
            if ((dirtyFlags & 131360L) != 0) {
                ObservableBoolean modelIsMemberVisible = model != null ? model.isMemberVisible : null;
                updateRegistration(5, modelIsMemberVisible);
                boolean modelIsMemberVisibleGet = modelIsMemberVisible != null ? modelIsMemberVisible.get() : false;
                if ((dirtyFlags & 131360L) != 0) {
                    if (modelIsMemberVisibleGet) {
                        dirtyFlags |= 2097152L;
                    } else {
                        dirtyFlags |= 1048576L;
                    }
                }
                modelIsMemberVisibleVisibility = modelIsMemberVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 131392L) != 0) {
                ObservableField<String> modelCurrencyCash = model != null ? model.currencyCash : null;
                updateRegistration(6, modelCurrencyCash);
                if (modelCurrencyCash != null) {
                    modelCurrencyCashGet = modelCurrencyCash.get();
                }
            }
            if ((dirtyFlags & 131456L) != 0) {
                ObservableField<String> modelSheetCurrencyCash = model != null ? model.sheetCurrencyCash : null;
                updateRegistration(7, modelSheetCurrencyCash);
                if (modelSheetCurrencyCash != null) {
                    modelSheetCurrencyCashGet = modelSheetCurrencyCash.get();
                }
            }
            // 131840 is 131072 + 256 + 512.
            if ((dirtyFlags & 131840L) != 0) {
                ObservableField<String> modelCatelogName = model != null ? model.catelogName : null;
                updateRegistration(9, modelCatelogName);
                if (modelCatelogName != null) {
                    modelCatelogNameGet = modelCatelogName.get();
                }
                // This is true when the model, the field or the stored value is null, and any of
                // these makes categoryText show the category label instead.
                modelCatelogNameIsNull = modelCatelogNameGet == null;
                if ((dirtyFlags & 131840L) != 0) {
                    if (modelCatelogNameIsNull) {
                        dirtyFlags |= 8589934592L;
                    } else {
                        dirtyFlags |= 4294967296L;
                    }
                }
            }
            // 132352 is 131072 + 256 + 1024.
            if ((dirtyFlags & 132352L) != 0) {
                ObservableLong modelCashTimestamp = model != null ? model.cash_timestamp : null;
                updateRegistration(10, modelCashTimestamp);
                // A null model or field gives 0L, which is then formatted like any other
                // timestamp.
                long modelCashTimestampGet = modelCashTimestamp != null ? modelCashTimestamp.get() : 0L;
                // The one timestamp is formatted twice, with a date pattern for dateText and HH:mm
                // for timeText, so the two always change together.
                cashDateText = DateHelper.format(modelCashTimestampGet, "yyyy年M月d日");
                cashTimeText = DateHelper.format(modelCashTimestampGet, "HH:mm");
            }
            if ((dirtyFlags & 133376L) != 0) {
                ObservableField<String> modelCurrencySymbol = model != null ? model.currencySymbol : null;
                updateRegistration(11, modelCurrencySymbol);
                if (modelCurrencySymbol != null) {
                    modelCurrencySymbolGet = modelCurrencySymbol.get();
                }
            }
            if ((dirtyFlags & 135424L) != 0) {
                ObservableField<String> modelUserPayChannelName = model != null ? model.user_pay_channel_name : null;
                updateRegistration(12, modelUserPayChannelName);
                if (modelUserPayChannelName != null) {
                    modelUserPayChannelNameGet = modelUserPayChannelName.get();
                }
            }
            if ((dirtyFlags & 139520L) != 0) {
                ObservableField<String> modelRemark = model != null ? model.remark : null;
                updateRegistration(13, modelRemark);
                if (modelRemark != null) {
                    modelRemarkGet = modelRemark.get();
                }
            }
            if ((dirtyFlags & 147712L) != 0) {
                ObservableBoolean modelIsRemindVisible = model != null ? model.isRemindVisible : null;
                updateRegistration(14, modelIsRemindVisible);
                boolean modelIsRemindVisibleGet = modelIsRemindVisible != null ? modelIsRemindVisible.get() : false;
                if ((dirtyFlags & 147712L) != 0) {
                    if (modelIsRemindVisibleGet) {
                        dirtyFlags |= 8388608L;
                    } else {
                        dirtyFlags |= 4194304L;
                    }
                }
                modelIsRemindVisibleVisibility = modelIsRemindVisibleGet ? View.VISIBLE : View.GONE;
            }
            // 164096 is 131072 + 256 + 32768.
            if ((dirtyFlags & 164096L) != 0) {
                ObservableBoolean modelIsEdit = model != null ? model.isEdit : null;
                updateRegistration(15, modelIsEdit);
                // This value is declared outside the block because the edit-state setters below
                // need it. It is false for a null model or field, so views bound without a model
                // start out not editable.
                modelIsEditGet = modelIsEdit != null ? modelIsEdit.get() : false;
                if ((dirtyFlags & 164096L) != 0) {
                    if (modelIsEditGet) {
                        dirtyFlags |= 134217728L;
                    } else {
                        dirtyFlags |= 67108864L;
                    }
                }
            }
        }

        // Stays 0 unless the presenter bit or the full-rebind bit is set.
        int presenterMode = 0;
        boolean presenterModeIs3 = false;
        // 196608 is the presenter bit plus the full-rebind bit. With no presenter the sheet type is
        // taken as 0.
        if ((dirtyFlags & 196608L) != 0) {
            presenterMode = presenter != null ? presenter.getSheetType() : 0;
            presenterModeIs3 = presenterMode == 3;
            // Bit 33554432 marks sheet type 3; bit 16777216 marks any other type and gates the -4
            // test just below.
            if ((dirtyFlags & 196608L) != 0) {
                if (presenterModeIs3) {
                    dirtyFlags |= 33554432L;
                } else {
                    dirtyFlags |= 16777216L;
                }
            }
        }
        boolean presenterModeShown = false;
        // only evaluated when the mode is not 3
        if ((dirtyFlags & 16777216L) != 0) {
            // Worked example: a sheet type of -4 gives true here; a type of 5 or a null presenter
            // (0) gives false.
            presenterModeShown = presenterMode == -4;
        }
        // falls back to the category label when no category name is set
        String catelogText = (dirtyFlags & 131840L) != 0
                ? (modelCatelogNameIsNull ? categoryText.getResources().getString(R.string.category) : modelCatelogNameGet)
                : null;
        // GONE is 8, so this 0 (VISIBLE) is only a placeholder; the line below it always replaces
        // it whenever the mode row is rebound.
        int modeLayoutVisibility = 0;
        if ((dirtyFlags & 196608L) != 0) {
            // The mode row is visible only for the lend (sheet type 3) and borrow (-4) forms; any
            // other sheet type or a null presenter gives GONE.
            if (presenterModeIs3) {
                // Type 3 skips the -4 test, so presenterModeShown is still false at this point and
                // is forced to true here, which ends as VISIBLE.
                presenterModeShown = true;
            }
            if ((dirtyFlags & 196608L) != 0) {
                if (presenterModeShown) {
                    dirtyFlags |= 2147483648L;
                } else {
                    dirtyFlags |= 1073741824L;
                }
            }
            // Tracing type 3 or -4 gives VISIBLE, while 0, 5 or a null presenter gives GONE.
            modeLayoutVisibility = presenterModeShown ? View.VISIBLE : View.GONE;
        }

        // ViewBindingAdapter.setOnClick attaches the listener and then sets clickable from its
        // third argument. With isEdit false, each listener stays attached but its view is left not
        // clickable.
        if ((dirtyFlags & 164096L) != 0) {
            this.amountLayout.setEnabled(modelIsEditGet);
            this.remarkEdit.setEnabled(modelIsEditGet);
            // The remark field takes focus from a touch only while editing; together with
            // setEnabled, this keeps it read-only otherwise.
            this.remarkEdit.setFocusableInTouchMode(modelIsEditGet);
            ViewBindingAdapter.setOnClick(this.categoryIcon, this.clickCallback3, modelIsEditGet);
            ViewBindingAdapter.setOnClick(this.deletePoiIcon, this.clickCallback9, modelIsEditGet);
            ViewBindingAdapter.setOnClick(this.poiLayout, this.clickCallback8, modelIsEditGet);
            ViewBindingAdapter.setOnClick(this.memberLayout, this.clickCallback5, modelIsEditGet);
            ViewBindingAdapter.setOnClick(this.actionLayout, this.clickCallback12, modelIsEditGet);
            ViewBindingAdapter.setOnClick(this.categoryText, this.clickCallback4, modelIsEditGet);
            // currencySymbolText gets only its clickable state from this block; it has no listener
            // in this binding.
            this.currencySymbolText.setClickable(modelIsEditGet);
            ViewBindingAdapter.setOnClick(this.dateText, this.clickCallback6, modelIsEditGet);
            ViewBindingAdapter.setOnClick(this.payChannelText, this.clickCallback10, modelIsEditGet);
            ViewBindingAdapter.setOnClick(this.headerActionText, this.clickCallback2, modelIsEditGet);
            ViewBindingAdapter.setOnClick(this.remindText, this.clickCallback11, modelIsEditGet);
            ViewBindingAdapter.setOnClick(this.timeText, this.clickCallback7, modelIsEditGet);
        }
        if ((dirtyFlags & 131392L) != 0) {
            // The amount comes from currencyCash, not from the sheet currency cash shown in
            // sheetCurrencyCashText.
            this.amountLayout.setText(modelCurrencyCashGet);
        }
        if ((dirtyFlags & 139520L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals what
            // it already holds, so rebinding the same remark does not reset the edit text.
            TextViewBindingAdapter.setText(this.remarkEdit, modelRemarkGet);
        }
        if ((dirtyFlags & 131329L) != 0) {
            this.deletePoiIcon.setVisibility(modelIsDelPoiVisibleVisibility);
        }
        if ((dirtyFlags & 196608L) != 0) {
            // This runs only with the presenter bit or the full-rebind bit; model changes never
            // touch the mode row.
            this.modeLayout.setVisibility(modeLayoutVisibility);
        }
        if ((dirtyFlags & 131360L) != 0) {
            this.memberLayout.setVisibility(modelIsMemberVisibleVisibility);
        }
        if ((dirtyFlags & 147712L) != 0) {
            // The icon and the text always share one visibility value.
            this.remindIcon.setVisibility(modelIsRemindVisibleVisibility);
            this.remindText.setVisibility(modelIsRemindVisibleVisibility);
        }
        if ((dirtyFlags & 131840L) != 0) {
            // catelogText is non-null here because this mask is the same one that guarded its
            // computation.
            TextViewBindingAdapter.setText(this.categoryText, catelogText);
        }
        if ((dirtyFlags & 133376L) != 0) {
            TextViewBindingAdapter.setText(this.currencySymbolText, modelCurrencySymbolGet);
        }
        if ((dirtyFlags & 132352L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, cashDateText);
            TextViewBindingAdapter.setText(this.timeText, cashTimeText);
        }
        if ((dirtyFlags & 131456L) != 0) {
            TextViewBindingAdapter.setText(this.sheetCurrencyCashText, modelSheetCurrencyCashGet);
        }
        if ((dirtyFlags & 131332L) != 0) {
            // Both sheet currency views share the isDomesticShow visibility, while their texts
            // come from separate fields and bits (128 and 2).
            this.sheetCurrencyCashText.setVisibility(modelIsDomesticShowVisibility);
            this.sheetCurrencySymbolText.setVisibility(modelIsDomesticShowVisibility);
        }
        if ((dirtyFlags & 131330L) != 0) {
            TextViewBindingAdapter.setText(this.sheetCurrencySymbolText, modelSheetCurrencySymbolGet);
        }
        if ((dirtyFlags & 131336L) != 0) {
            // A null member value clears memberText.
            TextViewBindingAdapter.setText(this.memberText, modelUserMemberGet);
        }
        if ((dirtyFlags & 135424L) != 0) {
            TextViewBindingAdapter.setText(this.payChannelText, modelUserPayChannelNameGet);
        }
        if ((dirtyFlags & 131344L) != 0) {
            TextViewBindingAdapter.setText(this.poiText, modelPoiGet);
        }
        if ((dirtyFlags & 131072L) != 0) {
            // Attached only on a full rebind and not tied to isEdit, so the header stays tappable
            // whether or not the bill is being edited.
            this.headerText.setOnClickListener(this.clickCallback1);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is the number given to each OnClickListener in the constructor: 1 header (back),
        // 2 header action (save), 3 and 4 category icon and text, 5 member, 6 date, 7 time, 8
        // place, 9 delete place, 10 pay channel, 11 remind, 12 action layout (reimbursement).
        boolean androidDatabindingVPresenterNull = false;
        // The presenter field is read at tap time, not taken from the last executeBindings pass,
        // so a presenter set after binding is used at once. A null presenter makes every tap a
        // no-op, and an unknown sourceId does nothing.
        switch (sourceId) {
            // Source 1 is attached only by a full rebind, so it is the one callback that isEdit
            // does not gate.
            case 1: {

                // presenter != null
                androidDatabindingVPresenterNull = (presenter) != (null);
                // presenter != null
                if (androidDatabindingVPresenterNull) {



                    presenter.onBackClick();
                }
                break;
            }
            // Source 2 hands the save action to the presenter; this binding writes no model values
            // back itself.
            case 2: {

                // presenter != null
                androidDatabindingVPresenterNull = (presenter) != (null);
                // presenter != null
                if (androidDatabindingVPresenterNull) {



                    presenter.onSaveClick();
                }
                break;
            }
            case 3: {

                // presenter != null
                androidDatabindingVPresenterNull = (presenter) != (null);
                // presenter != null
                if (androidDatabindingVPresenterNull) {



                    presenter.selectCategory();
                }
                break;
            }
            // Source 4 calls the same selectCategory as source 3, so the icon and the text behave
            // alike.
            case 4: {

                // presenter != null
                androidDatabindingVPresenterNull = (presenter) != (null);
                // presenter != null
                if (androidDatabindingVPresenterNull) {



                    presenter.selectCategory();
                }
                break;
            }
            case 5: {

                // presenter != null
                androidDatabindingVPresenterNull = (presenter) != (null);
                // presenter != null
                if (androidDatabindingVPresenterNull) {



                    presenter.selectMember();
                }
                break;
            }
            case 6: {

                // presenter != null
                androidDatabindingVPresenterNull = (presenter) != (null);
                // presenter != null
                if (androidDatabindingVPresenterNull) {



                    presenter.selectDate();
                }
                break;
            }
            case 7: {

                // presenter != null
                androidDatabindingVPresenterNull = (presenter) != (null);
                // presenter != null
                if (androidDatabindingVPresenterNull) {



                    presenter.selectTime();
                }
                break;
            }
            case 8: {

                // presenter != null
                androidDatabindingVPresenterNull = (presenter) != (null);
                // presenter != null
                if (androidDatabindingVPresenterNull) {



                    presenter.selectPoi();
                }
                break;
            }
            // Source 9 only asks the presenter to delete; the delete icon's visibility changes
            // only when isDelPoiVisible reports a change.
            case 9: {

                // presenter != null
                androidDatabindingVPresenterNull = (presenter) != (null);
                // presenter != null
                if (androidDatabindingVPresenterNull) {



                    presenter.deletePoi();
                }
                break;
            }
            case 10: {

                // presenter != null
                androidDatabindingVPresenterNull = (presenter) != (null);
                // presenter != null
                if (androidDatabindingVPresenterNull) {



                    presenter.selectPayChannel();
                }
                break;
            }
            case 11: {

                // presenter != null
                androidDatabindingVPresenterNull = (presenter) != (null);
                // presenter != null
                if (androidDatabindingVPresenterNull) {



                    presenter.selectRemind();
                }
                break;
            }
            case 12: {

                // presenter != null
                androidDatabindingVPresenterNull = (presenter) != (null);
                // presenter != null
                if (androidDatabindingVPresenterNull) {



                    // Passes the tapped view and a fixed 0 to the presenter; no other callback
                    // here receives the view.
                    presenter.onReimburseClick(callbackArg_0, 0);
                }
                break;
            }
        }
    }
}
