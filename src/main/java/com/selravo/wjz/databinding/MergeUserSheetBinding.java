/*
 * Fills text views from two MergeUserSheetModel.UserSheetInfo objects, a selected one and a user
 * one, whose title, counts, time range and time-range visibility are observable fields, and routes
 * two clicks to a MergeUserSheetPresenter. Setters and observable callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later snapshots those bits, re-reads only the
 * fields whose bits are set, moves listeners onto them and writes the values into the views.
 * Clicks arrive through two listeners, with source ids 1 and 2, at _internalCallbackOnClick, which
 * reads the presenter at click time.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.mvp.model.MergeUserSheetModel;
import com.selravo.wjz.mvp.presenter.MergeUserSheetPresenter;

public class MergeUserSheetBinding extends MergeUserSheetItemBinding implements com.selravo.wjz.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are mapped for this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 11 to 17 of the bindings array. Slots 0 to 10 are not listed here, so
     * mapBindings fills them from the layout's binding tags. The constructor then casts each slot
     * to its view type.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbarlayout_toolbar, 11);
        sViewsWithIds.put(R.id.ll_error, 12);
        sViewsWithIds.put(R.id.ll_bottom, 13);
        sViewsWithIds.put(R.id.rl_loc_info, 14);
        sViewsWithIds.put(R.id.iv_loc_info, 15);
        sViewsWithIds.put(R.id.tv_merge_prompt, 16);
        sViewsWithIds.put(R.id.iv_cloud_info, 17);
    }

    /**
     * Slot 0 of the bindings array. Only its tag is cleared, and no value is written to it.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Source id 1. Attached to noteText in the first executeBindings pass after invalidateAll.
     */
    @Nullable
    private final View.OnClickListener firstClickListener;
    /**
     * Source id 2. Attached to statusText in that same full-refresh pass.
     */
    @Nullable
    private final View.OnClickListener secondClickListener;
    /**
     * One bit per input. Bits 0x1 to 0x800 are the twelve observed fields, where bit 1<<n is local
     * field n. Bit 0x1000 is the presenter and 0x2000 is a full refresh. The value starts at -1
     * (all bits set) until the constructor's invalidateAll replaces it with 0x2000. Every read and
     * write holds the lock on this object.
     */
    private long mDirtyFlags = -1L;

    public MergeUserSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 18 slots, indices 0 to 17, which covers the highest slot used, 17, from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private MergeUserSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 12 as the local field count, one per observed slot 0 to 11 used by
        // updateRegistration and onFieldChange. The views are cast from their slots, in the order
        // the superclass constructor takes them; a wrong order casts a view into the wrong field
        // or fails the cast.
        super(bindingComponent, root, 12
                , (View) bindings[11]
                , (ImageView) bindings[17]
                , (ImageView) bindings[15]
                , (LinearLayout) bindings[13]
                , (View) bindings[12]
                , (RelativeLayout) bindings[14]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[16]
                , (TextView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the binding tag that mapBindings read from each bound view.
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.balanceText.setTag(null);
        this.countText.setTag(null);
        this.tagText.setTag(null);
        this.dateText.setTag(null);
        this.ownerText.setTag(null);
        this.remarkText.setTag(null);
        this.typeText.setTag(null);
        this.statusText.setTag(null);
        this.noteText.setTag(null);
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // Each listener is built with this binding and a source id, 1 or 2. That id is the
        // sourceId that _internalCallbackOnClick switches on.
        this.firstClickListener = new com.selravo.wjz.generated.callback.OnClickListener(this, 1);
        this.secondClickListener = new com.selravo.wjz.generated.callback.OnClickListener(this, 2);
        // Sets the full-refresh bit and schedules the first pass, which fills every view and
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR. 0x2000 is part of every mask tested in executeBindings,
            // so it alone makes the next pass refresh every view, and any narrower bits would add
            // nothing.
            mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setPresenter((MergeUserSheetPresenter) variable);
        } else if (4 == variableId) {
            setSelectedSheetInfo((MergeUserSheetModel.UserSheetInfo) variable);
        } else if (6 == variableId) {
            setUserSheetInfo((MergeUserSheetModel.UserSheetInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable MergeUserSheetPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setSelectedSheetInfo(@Nullable MergeUserSheetModel.UserSheetInfo selectedSheetInfo) {
        // Registers the info object itself as local field 3 before storing it, which drops the
        // listener on the previous object. A whole-object change notification then reaches
        // onSelectedSheetChanged. Bit 0x8 is in all five selected masks (0x2009, 0x2018, 0x2048,
        // 0x2408, 0x2808), so every selected view is re-read.
        updateRegistration(3, selectedSheetInfo);
        this.selectedSheetInfo = selectedSheetInfo;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setUserSheetInfo(@Nullable MergeUserSheetModel.UserSheetInfo userSheetInfo) {
        // Same pattern as the selected setter, with local field 5 and bit 0x20. That bit appears
        // in all five user masks (0x2022, 0x2024, 0x20a0, 0x2120, 0x2220).
        updateRegistration(5, userSheetInfo);
        this.userSheetInfo = userSheetInfo;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSelectedTitleChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onUserTitleChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onUserSheetCountChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onSelectedSheetChanged((MergeUserSheetModel.UserSheetInfo) object, fieldId);
            case 4:
                return onSelectedSheetCountChanged((ObservableField<String>) object, fieldId);
            case 5:
                return onUserSheetChanged((MergeUserSheetModel.UserSheetInfo) object, fieldId);
            case 6:
                return onSelectedTimeRangeChanged((ObservableField<String>) object, fieldId);
            case 7:
                return onUserTimeRangeChanged((ObservableField<String>) object, fieldId);
            case 8:
                return onUserBillCountChanged((ObservableField<String>) object, fieldId);
            case 9:
                return onUserTimeRangeShowChanged((ObservableBoolean) object, fieldId);
            case 10:
                return onSelectedBillCountChanged((ObservableField<String>) object, fieldId);
            case 11:
                return onSelectedTimeRangeShowChanged((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Like each handler below, it reacts only to fieldId 0, the id an ObservableField reports when
     * its value is set. It sets its own bit, here 0x1, and returns true; any other property id is
     * ignored.
     */
    private boolean onSelectedTitleChanged(ObservableField<String> selectedTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onUserTitleChanged(ObservableField<String> userTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onUserSheetCountChanged(ObservableField<String> userSheetCount, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    /**
     * For the UserSheetInfo object itself, only a whole-object change (fieldId 0) counts. Changes
     * to its ObservableField members arrive through their own slots instead.
     */
    private boolean onSelectedSheetChanged(MergeUserSheetModel.UserSheetInfo selectedSheetInfo, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    private boolean onSelectedSheetCountChanged(ObservableField<String> selectedSheetCount, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    private boolean onUserSheetChanged(MergeUserSheetModel.UserSheetInfo userSheetInfo, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    private boolean onSelectedTimeRangeChanged(ObservableField<String> selectedTimeRange, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }

    private boolean onUserTimeRangeChanged(ObservableField<String> userTimeRange, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }

    private boolean onUserBillCountChanged(ObservableField<String> userBillCount, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
        }
        return false;
    }

    private boolean onUserTimeRangeShowChanged(ObservableBoolean userTimeRangeShow, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
        }
        return false;
    }

    private boolean onSelectedBillCountChanged(ObservableField<String> selectedBillCount, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
        }
        return false;
    }

    private boolean onSelectedTimeRangeShowChanged(ObservableBoolean selectedTimeRangeShow, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String userSheetInfoTitleGet = null;
        android.databinding.ObservableField<String> userSheetInfoTitle = null;
        ObservableField<String> userSheetCount = null;
        boolean userTimeRangeShowGetBoolean = false;
        int selectedTimeRangeShowDynamicVisibility = 0;
        java.lang.String selectedSheetInfoTimeRangeGet = null;
        MergeUserSheetPresenter presenter = this.presenter;
        ObservableBoolean userTimeRangeShow = null;
        int userTimeRangeShowDynamicVisibility = 0;
        ObservableBoolean selectedTimeRangeShow = null;
        boolean selectedTimeRangeShowGetBoolean = false;
        String selectedTitleGet = null;
        com.selravo.wjz.mvp.model.MergeUserSheetModel.UserSheetInfo selectedSheetInfo = this.selectedSheetInfo;
        com.selravo.wjz.mvp.model.MergeUserSheetModel.UserSheetInfo userSheetInfo = this.userSheetInfo;
        java.lang.String selectedSheetInfoBillCountGet = null;
        android.databinding.ObservableField<String> selectedSheetInfoSheetCount = null;
        android.databinding.ObservableField<String> selectedSheetInfoBillCount = null;
        android.databinding.ObservableField<String> userSheetInfoBillCount = null;
        android.databinding.ObservableField<String> userSheetInfoTimeRange = null;
        android.databinding.ObservableField<String> selectedSheetInfoTimeRange = null;
        ObservableField<String> selectedSheetInfoTitle = null;
        java.lang.String userSheetInfoBillCountGet = null;
        java.lang.String userSheetInfoSheetCountGet = null;
        java.lang.String selectedSheetInfoSheetCountGet = null;
        java.lang.String userSheetInfoTimeRangeGet = null;

        // 0x2c59 combines every bit that feeds the selected views: 0x1, 0x8, 0x10, 0x40, 0x400,
        // 0x800 and 0x2000.
        if ((dirtyFlags & 0x2c59L) != 0) {


            // Example: setting a new selected title sets 0x1. Since 0x1 & 0x2009 != 0 this block
            // runs and typeText is rewritten, while the other selected blocks, whose masks lack
            // 0x1, are skipped.
            if ((dirtyFlags & 0x2009L) != 0) {

                    if (selectedSheetInfo != null) {
                        // read selectedSheetInfo.title
                        selectedSheetInfoTitle = selectedSheetInfo.title;
                    }
                    // Moves the slot-0 listener onto the current title field, or removes it when
                    // the info or its title is null. Later set() calls on that field then mark bit
                    // 0x1.
                    updateRegistration(0, selectedSheetInfoTitle);


                if (selectedSheetInfoTitle != null) {
                    // read selectedSheetInfo.title.get()
                    selectedTitleGet = selectedSheetInfoTitle.get();
                }
            }
            // selectedSheetInfo.sheetCount, in slot 4 with bit 0x10, feeds ownerText.
            if ((dirtyFlags & 0x2018L) != 0) {

                    if (selectedSheetInfo != null) {
                        // read selectedSheetInfo.sheetCount
                        selectedSheetInfoSheetCount = selectedSheetInfo.sheetCount;
                    }
                    updateRegistration(4, selectedSheetInfoSheetCount);


                if (selectedSheetInfoSheetCount != null) {
                    // read selectedSheetInfo.sheetCount.get()
                    selectedSheetInfoSheetCountGet = selectedSheetInfoSheetCount.get();
                }
            }
            // selectedSheetInfo.timeRange, in slot 6 with bit 0x40, feeds remarkText's text.
            if ((dirtyFlags & 0x2048L) != 0) {

                    if (selectedSheetInfo != null) {
                        // read selectedSheetInfo.timeRange
                        selectedSheetInfoTimeRange = selectedSheetInfo.timeRange;
                    }
                    updateRegistration(6, selectedSheetInfoTimeRange);


                if (selectedSheetInfoTimeRange != null) {
                    // read selectedSheetInfo.timeRange.get()
                    selectedSheetInfoTimeRangeGet = selectedSheetInfoTimeRange.get();
                }
            }
            // selectedSheetInfo.billCount, in slot 10 with bit 0x400, feeds dateText.
            if ((dirtyFlags & 0x2408L) != 0) {

                    if (selectedSheetInfo != null) {
                        // read selectedSheetInfo.billCount
                        selectedSheetInfoBillCount = selectedSheetInfo.billCount;
                    }
                    updateRegistration(10, selectedSheetInfoBillCount);


                if (selectedSheetInfoBillCount != null) {
                    // read selectedSheetInfo.billCount.get()
                    selectedSheetInfoBillCountGet = selectedSheetInfoBillCount.get();
                }
            }
            // remarkText's visibility follows selectedSheetInfo.isTimeRangeShow. A null info or
            // null field leaves the boolean false, which gives View.GONE.
            if ((dirtyFlags & 0x2808L) != 0) {


                    if (selectedSheetInfo != null) {
                        // read selectedSheetInfo.isTimeRangeShow
                        selectedTimeRangeShow = selectedSheetInfo.isTimeRangeShow;
                    }
                    updateRegistration(11, selectedTimeRangeShow);


                if (selectedTimeRangeShow != null) {
                    // read selectedSheetInfo.isTimeRangeShow.get()
                    selectedTimeRangeShowGetBoolean = selectedTimeRangeShow.get();
                }
            // Records the chosen branch in the local copy only, 0x8000 for shown and 0x4000 for
            // hidden; mDirtyFlags is not changed.
            if((dirtyFlags & 0x2808L) != 0) {
                if(selectedTimeRangeShowGetBoolean) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                    // read selectedSheetInfo.isTimeRangeShow.get() ? View.VISIBLE : View.GONE
                selectedTimeRangeShowDynamicVisibility = selectedTimeRangeShowGetBoolean ? View.VISIBLE : View.GONE;
            }
        }
        // 0x23a6 combines the user-side bits 0x2, 0x4, 0x20, 0x80, 0x100 and 0x200 with 0x2000.
        if ((dirtyFlags & 0x23a6L) != 0) {


            // userSheetInfo.title, in slot 1 with bit 0x2, feeds tagText.
            if ((dirtyFlags & 0x2022L) != 0) {

                    if (userSheetInfo != null) {
                        // read userSheetInfo.title
                        userSheetInfoTitle = userSheetInfo.title;
                    }
                    updateRegistration(1, userSheetInfoTitle);


                if (userSheetInfoTitle != null) {
                    // read userSheetInfo.title.get()
                    userSheetInfoTitleGet = userSheetInfoTitle.get();
                }
            }
            // userSheetInfo.sheetCount, in slot 2 with bit 0x4, feeds balanceText.
            if ((dirtyFlags & 0x2024L) != 0) {

                    if (userSheetInfo != null) {
                        // read userSheetInfo.sheetCount
                        userSheetCount = userSheetInfo.sheetCount;
                    }
                    updateRegistration(2, userSheetCount);


                if (userSheetCount != null) {
                    // read userSheetInfo.sheetCount.get()
                    userSheetInfoSheetCountGet = userSheetCount.get();
                }
            }
            // userSheetInfo.timeRange, in slot 7 with bit 0x80, feeds countText's text.
            if ((dirtyFlags & 0x20a0L) != 0) {

                    if (userSheetInfo != null) {
                        // read userSheetInfo.timeRange
                        userSheetInfoTimeRange = userSheetInfo.timeRange;
                    }
                    updateRegistration(7, userSheetInfoTimeRange);


                if (userSheetInfoTimeRange != null) {
                    // read userSheetInfo.timeRange.get()
                    userSheetInfoTimeRangeGet = userSheetInfoTimeRange.get();
                }
            }
            // userSheetInfo.billCount, in slot 8 with bit 0x100, feeds nameText.
            if ((dirtyFlags & 0x2120L) != 0) {

                    if (userSheetInfo != null) {
                        // read userSheetInfo.billCount
                        userSheetInfoBillCount = userSheetInfo.billCount;
                    }
                    updateRegistration(8, userSheetInfoBillCount);


                if (userSheetInfoBillCount != null) {
                    // read userSheetInfo.billCount.get()
                    userSheetInfoBillCountGet = userSheetInfoBillCount.get();
                }
            }
            // userSheetInfo.isTimeRangeShow, in slot 9 with bit 0x200, sets countText's
            // visibility: VISIBLE when true, GONE when false or missing.
            if ((dirtyFlags & 0x2220L) != 0) {


                    if (userSheetInfo != null) {
                        // read userSheetInfo.isTimeRangeShow
                        userTimeRangeShow = userSheetInfo.isTimeRangeShow;
                    }
                    updateRegistration(9, userTimeRangeShow);


                if (userTimeRangeShow != null) {
                    // read userSheetInfo.isTimeRangeShow.get()
                    userTimeRangeShowGetBoolean = userTimeRangeShow.get();
                }
            // 0x20000 marks shown and 0x10000 hidden, again only in the local copy.
            if((dirtyFlags & 0x2220L) != 0) {
                if(userTimeRangeShowGetBoolean) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


                    // read userSheetInfo.isTimeRangeShow.get() ? View.VISIBLE : View.GONE
                userTimeRangeShowDynamicVisibility = userTimeRangeShowGetBoolean ? View.VISIBLE : View.GONE;
            }
        }
        // All writes come after all reads. Each write uses the same mask as the block that read
        // its value, so a view is touched only when its input may have changed.
        if ((dirtyFlags & 0x2120L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, userSheetInfoBillCountGet);
        }
        if ((dirtyFlags & 0x2024L) != 0) {

            TextViewBindingAdapter.setText(this.balanceText, userSheetInfoSheetCountGet);
        }
        if ((dirtyFlags & 0x20a0L) != 0) {

            TextViewBindingAdapter.setText(this.countText, userSheetInfoTimeRangeGet);
        }
        if ((dirtyFlags & 0x2220L) != 0) {

            this.countText.setVisibility(userTimeRangeShowDynamicVisibility);
        }
        if ((dirtyFlags & 0x2022L) != 0) {

            TextViewBindingAdapter.setText(this.tagText, userSheetInfoTitleGet);
        }
        if ((dirtyFlags & 0x2408L) != 0) {

            TextViewBindingAdapter.setText(this.dateText, selectedSheetInfoBillCountGet);
        }
        if ((dirtyFlags & 0x2018L) != 0) {

            TextViewBindingAdapter.setText(this.ownerText, selectedSheetInfoSheetCountGet);
        }
        // remarkText gets its visibility here and its text just below, so the two can be refreshed
        // independently.
        if ((dirtyFlags & 0x2808L) != 0) {

            this.remarkText.setVisibility(selectedTimeRangeShowDynamicVisibility);
        }
        if ((dirtyFlags & 0x2048L) != 0) {

            TextViewBindingAdapter.setText(this.remarkText, selectedSheetInfoTimeRangeGet);
        }
        if ((dirtyFlags & 0x2009L) != 0) {

            TextViewBindingAdapter.setText(this.typeText, selectedTitleGet);
        }
        // Listeners are attached only on a full refresh. The listener objects never change and the
        // presenter is looked up at click time, so a later presenter change needs no rebind.
        if ((dirtyFlags & 0x2000L) != 0) {

            this.statusText.setOnClickListener(this.secondClickListener);
            this.noteText.setOnClickListener(this.firstClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {


        switch (sourceId) {
            case 1: {
                com.selravo.wjz.mvp.presenter.MergeUserSheetPresenter presenter = this.presenter;

                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.deleteGuestData();
                }
                break;
            }
            case 2: {
                com.selravo.wjz.mvp.presenter.MergeUserSheetPresenter presenter = this.presenter;

                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.mergeGuestData();
                }
                break;
            }
        }
    }
}
