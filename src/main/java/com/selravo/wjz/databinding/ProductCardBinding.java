/*
 * Binds an ExpenseCatelogCardHolder to a pie-chart card: title, subtitle, chart centre text and
 * items, the list below the chart, the advice bar, the overlay and the list toggle icons. Setting
 * the holder, or a change in any of its eleven watched observables, sets a bit in dirtyFlags and
 * requests a rebind. executeBindings takes and clears the bits, re-reads the affected holder
 * fields, moves observer registrations and writes the values to the views. The overlay's
 * visibility also flows the other way: OnChangedListener, attached on a full refresh, copies the
 * overlay's current visibility back into the holder's getLoading() observable. That observable is
 * itself watched, so the view and the field stay in step.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.buyadvice.databinding.recyclerview.RecyclerBindingAdapters;
import com.selravo.wjz.R;
import com.selravo.wjz.budget.adapter.binder.ItemBinder;
import com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters;
import com.selravo.wjz.budget.binding.WidgetBindingAdapters;
import com.selravo.wjz.home.binding.DataBindingAdapters;
import com.selravo.wjz.home.card.product.ExpenseCatelogCardHolder;
import com.selravo.wjz.home.vm.item.CategoryItem;
import com.lanrovan.wjz.databinding.ObservableString;

public class ProductCardBinding extends PieChartCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the views at slots 9 to 12 have an id entry; slots 0 to 8 have none here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_title, 9);
        sViewsWithIds.put(R.id.iv_title_divider, 10);
        sViewsWithIds.put(R.id.ly_bottom, 11);
        sViewsWithIds.put(R.id.view_overflow, 12);
    }

    /**
     * One listener per binding, created with it and reused each time a full refresh attaches it to
     * the overlay.
     */
    private OnChangedListener inverseListener = new OnChangedListener();

    @NonNull
    private final TextView titleText4;
    @NonNull
    private final LinearLayout bottomLayout;
    @NonNull
    private final ImageView overflowIcon;
    /**
     * Pending bits: 0x1 to 0x400 stand for observable slots 0 to 10, 0x800 for a new holder and
     * 0x1000 for a full refresh. Each mask in executeBindings is a slot's bit plus 0x1800.
     */
    private long dirtyFlags;

    public void setCardItem(@Nullable ExpenseCatelogCardHolder cardItem) {
        // The holder goes into the inherited vm field, which is where executeBindings and the
        // inverse listener read it.
        this.vm = cardItem;
        synchronized (this) {
            // 0x800 is in every mask, so a new holder causes all eleven fields and itemBinder to
            // be re-read on the next pass.
            dirtyFlags |= 2048;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public ProductCardBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // 13 slots cover the highest index, 12, used by sViewsWithIds and the constructor.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ProductCardBinding(DataBindingComponent dataBindingComponent, View root, Object[] objs) {
        // 11 observable slots, ids 0 to 10, one per case in onFieldChange.
        super(dataBindingComponent, root, 11
                , (ImageView) objs[4]
                , (ImageView) objs[10]
                , (android.view.View) objs[2]
                , (android.widget.RelativeLayout) objs[11]
                , (com.selravo.wjz.home.widget.OverlayRelativeLayout) objs[0]
                , (android.widget.RelativeLayout) objs[9]
                , (android.support.v7.widget.RecyclerView) objs[6]
                , (android.widget.TextView) objs[1]
                , (android.view.View) objs[12]
                , (com.selravo.wjz.home.widget.CustomPieChartLayout) objs[5]
        );
        // A nonzero value makes a bind pending until invalidateAll below replaces it with 0x1000.
        this.dirtyFlags = -1L;
        this.leftIcon.setTag(null);
        this.divider.setTag(null);
        this.overlayLayout.setTag(null);
        this.titleText4 = (android.widget.TextView) objs[3];
        this.titleText4.setTag(null);
        // Slots 3, 7 and 8 are kept in this class's own fields; every other slot went to the base
        // constructor above.
        this.bottomLayout = (android.widget.LinearLayout) objs[7];
        this.bottomLayout.setTag(null);
        this.overflowIcon = (android.widget.ImageView) objs[8];
        this.overflowIcon.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        this.chartLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the bit. 0x1000 lies in every mask, and it alone triggers
            // attaching the overlay's visibility listener.
            dirtyFlags = 4096;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; other ids return false, and a value of the wrong type
        // fails the cast.
        if (1 == variableId) {
            setCardItem((ExpenseCatelogCardHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot order as registered in executeBindings: 0 centerText, 1 hasAdvice, 2 title, 3
        // getLoading(), 4 deletableVisible, 5 hasSubtitle, 6 legendColor, 7 subtitle, 8
        // chartItems, 9 showList, 10 listItems.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableString) object, fieldId);
            case 1:
                return onChangeExpanded((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSubtitle((ObservableString) object, fieldId);
            case 3:
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeMarked((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeCount((ObservableInt) object, fieldId);
            case 7:
                return onChangeNote((ObservableString) object, fieldId);
            case 8:
                return onChangeList((android.databinding.ObservableArrayList<CategoryItem>) object, fieldId);
            case 9:
                return onChangeCollapsed((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeItems((android.databinding.ObservableArrayList<CategoryItem>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(ObservableString title, int fieldId) {
        // Each handler marks its slot's bit only for fieldId 0 and returns false otherwise, which
        // tells the caller that no rebind is needed.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeExpanded(ObservableBoolean expanded, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableString subtitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeVisible(ObservableBoolean visible, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeMarked(ObservableBoolean marked, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeEnabled(ObservableBoolean enabled, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeCount(ObservableInt count, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeNote(ObservableString note, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeList(android.databinding.ObservableArrayList<CategoryItem> list, int fieldId) {
        // Slot 8 holds vm.chartItems, which executeBindings hands to the recycler view, not to the
        // chart.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeCollapsed(ObservableBoolean collapsed, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeItems(android.databinding.ObservableArrayList<CategoryItem> items, int fieldId) {
        // Slot 10 holds vm.listItems, which executeBindings hands to the chart layout.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets changes made during this pass set fresh bits
        // for a later pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        boolean recyclerViewShowList = false;
        android.databinding.ObservableArrayList<CategoryItem> recyclerViewItems = null;
        ObservableString chartLayoutCenterText = null;
        boolean recyclerViewFAdviceGetVisible1 = false;
        ObservableString recyclerViewTitle = null;
        boolean recyclerViewFVisibleGetVisible = false;
        int recyclerViewFLegendColorGet = 0;
        boolean leftIconShowList1 = false;
        android.databinding.ObservableArrayList<CategoryItem> chartLayoutListItems = null;
        ExpenseCatelogCardHolder vm = this.vm;
        ItemBinder recyclerViewItemBinder = null;
        boolean recyclerViewFDeletableVisibleGetVisible = false;
        ObservableString dividerSubtitle = null;
        boolean dividerHasSubtitle = false;

        // 0x1fff covers all thirteen bits, so this block is skipped only when nothing is pending.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Example: showList turns true on the same holder, so dirtyFlags is 0x200. 0x200 &
            // 0x1a00 is nonzero, so recyclerViewShowList becomes true and leftIconShowList1 false;
            // every other mask gives zero, and only the icon block further down runs.
            if ((dirtyFlags & 0x1a00L) != 0) {
                ObservableBoolean vmShowList = null;

                    if (vm != null) {
                        // read vm.showList
                        vmShowList = vm.showList;
                    }
                updateRegistration(9, vmShowList);
                // With no holder or no showList the value stays false, so the left icon shows and
                // the overflow icon hides.
                if (vmShowList != null) {
                    recyclerViewShowList = vmShowList.get();
                }


                // read !vm.showList
                leftIconShowList1 = !recyclerViewShowList;
            }
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (vm != null) {
                        // read vm.listItems
                        recyclerViewItems = vm.listItems;
                    }
                updateRegistration(10, recyclerViewItems);
            }
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (vm != null) {
                        // read vm.centerText
                        chartLayoutCenterText = vm.centerText;
                    }
                updateRegistration(0, chartLayoutCenterText);
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                ObservableBoolean vmHasAdvice = null;

                    if (vm != null) {
                        // read vm.hasAdvice
                        vmHasAdvice = vm.hasAdvice;
                    }
                updateRegistration(1, vmHasAdvice);
                if (vmHasAdvice != null) {
                    recyclerViewFAdviceGetVisible1 = vmHasAdvice.get();
                }
            }
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (vm != null) {
                        // read vm.title
                        recyclerViewTitle = vm.title;
                    }
                updateRegistration(2, recyclerViewTitle);
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                ObservableBoolean vmVisible = null;

                    // The slot-3 observable comes from getLoading(), the same one that
                    // OnChangedListener writes to.
                    if (vm != null) {
                        // read vm.getVisible()
                        vmVisible = vm.getLoading();
                    }
                updateRegistration(3, vmVisible);
                if (vmVisible != null) {
                    recyclerViewFVisibleGetVisible = vmVisible.get();
                }
            }
            // itemBinder is read as a plain field and never registered, so replacing it on the
            // same holder takes effect only when the holder is set again or all bindings are
            // invalidated.
            if ((dirtyFlags & 0x1800L) != 0) {

                    if (vm != null) {
                        // read vm.itemBinder
                        recyclerViewItemBinder = vm.itemBinder;
                    }
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                ObservableBoolean vmDeletableVisible = null;

                    if (vm != null) {
                        // read vm.deletableVisible
                        vmDeletableVisible = vm.deletableVisible;
                    }
                updateRegistration(4, vmDeletableVisible);
                if (vmDeletableVisible != null) {
                    recyclerViewFDeletableVisibleGetVisible = vmDeletableVisible.get();
                }
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                ObservableBoolean vmHasSubtitle = null;

                    if (vm != null) {
                        // read vm.hasSubtitle
                        vmHasSubtitle = vm.hasSubtitle;
                    }
                updateRegistration(5, vmHasSubtitle);
                if (vmHasSubtitle != null) {
                    dividerHasSubtitle = vmHasSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                ObservableInt vmLegendColor = null;

                    if (vm != null) {
                        // read vm.legendColor
                        vmLegendColor = vm.legendColor;
                    }
                updateRegistration(6, vmLegendColor);
                if (vmLegendColor != null) {
                    recyclerViewFLegendColorGet = vmLegendColor.get();
                }
            }
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (vm != null) {
                        // read vm.subtitle
                        dividerSubtitle = vm.subtitle;
                    }
                updateRegistration(7, dividerSubtitle);
            }
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (vm != null) {
                        // read vm.chartItems
                        chartLayoutListItems = vm.chartItems;
                    }
                updateRegistration(8, chartLayoutListItems);
            }
        }
        // The two icons are toggled as opposites from one flag.
        if ((dirtyFlags & 0x1a00L) != 0) {

            ViewBindingAdapters.setVisible(this.leftIcon, leftIconShowList1);
            ViewBindingAdapters.setVisible(this.overflowIcon, recyclerViewShowList);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            ViewBindingAdapters.setVisible(this.divider, dividerHasSubtitle);
            ViewBindingAdapters.setVisible(this.titleText4, dividerHasSubtitle);
        }
        // The overlay gets two separate bindings: long-press from deletableVisible on bit 0x10,
        // and visibility from the loading observable on bit 0x8.
        if ((dirtyFlags & 0x1810L) != 0) {

            DataBindingAdapters.bindLongPressed(this.overlayLayout, recyclerViewFDeletableVisibleGetVisible);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            ViewBindingAdapters.setVisible(this.overlayLayout, recyclerViewFVisibleGetVisible);
        }
        // Only a full refresh attaches the listener; setting a new holder does not reattach it,
        // and onChange reads vm when called, so it writes to whichever holder is current then.
        if ((dirtyFlags & 0x1000L) != 0) {

            CustomBindingAdapters.bindVisibleChangeListener(this.overlayLayout, inverseListener);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            WidgetBindingAdapters.bindContent(this.titleText4, dividerSubtitle);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            ViewBindingAdapters.setVisible(this.bottomLayout, recyclerViewFAdviceGetVisible1);
        }
        if ((dirtyFlags & 0x1800L) != 0) {

            // Runs before bindItems in the same pass, so when the holder changes, the recycler
            // view receives the new binder before the new items.
            RecyclerViewBindingAdapters.bindItemViewBinder(this.recyclerView, recyclerViewItemBinder);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            RecyclerViewBindingAdapters.bindItems(this.recyclerView, chartLayoutListItems);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            // The legendColor integer is what setMaxCount receives as the recycler view's maximum
            // count.
            RecyclerBindingAdapters.setMaxCount(this.recyclerView, recyclerViewFLegendColorGet);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            WidgetBindingAdapters.bindContent(this.titleText, recyclerViewTitle);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            // Centre text comes from slot 0; the chart entries below come from listItems in slot
            // 10.
            DataBindingAdapters.bindChartCenterText(this.chartLayout, chartLayoutCenterText);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            DataBindingAdapters.bindChartItems(this.chartLayout, recyclerViewItems);
        }
    }

    /**
     * The inverse half of the overlay's two-way visibility, called through whatever
     * CustomBindingAdapters.bindVisibleChangeListener hooks up on the overlay.
     */
    private class OnChangedListener implements InverseBindingListener {

        @Override
        public void onChange() {
            // Reads the view's current state first, so the value written back is what the overlay
            // shows at that moment.
            boolean flag = CustomBindingAdapters.getVisible(overlayLayout);

            ExpenseCatelogCardHolder vo = vm;

            // With no holder, or a holder whose getLoading() is null, the change is dropped.
            if (vo != null) {

                ObservableBoolean field = vo.getLoading();

                if (field != null) {
                    // If the value differs, the watched slot-3 observable notifies, bit 0x8 is
                    // set, and the next pass writes the same visibility back to the overlay; an
                    // equal value sends no notification, so the round trip stops there.
                    field.set(flag);
                }

            }
        }
    }
}
