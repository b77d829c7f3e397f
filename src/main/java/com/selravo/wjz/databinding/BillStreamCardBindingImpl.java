/*
 * Pushes a BillStreamCard's observable state onto a card layout: a title, a subtitle with its
 * divider, a header row, the container's visibility, and a RecyclerView given the card's items,
 * item binder and click handlers. setCard, invalidateAll and changes in seven registered
 * observables each set bits in dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose masks match. Two paths run back to the card:
 * checkedListener copies the container's visibility into the card's getLoading() observable, and a
 * header click calls card.onCheckAllClick. Both read billStreamCard when they fire, so they follow
 * later setCard calls.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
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
import com.selravo.wjz.budget.adapter.LongClickHandler;
import com.selravo.wjz.budget.adapter.binder.ItemBinder;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.generated.callback.OnClickListener;
import com.selravo.wjz.home.card.product.BillStreamCard;
import com.lanrovan.wjz.databinding.ObservableString;

/**
 * Implements the generated click Listener so the wrapper built in the constructor can route header
 * clicks back to _internalCallbackOnClick.
 */
public class BillStreamCardBindingImpl extends BillStreamCardBinding implements com.selravo.wjz.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Views with no binding expression are located by id and stored at bindings indices 6 to
        // 9. The bound views take indices 0 to 5, so mapBindings is given 10 slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ly_title, 6);
        viewsWithIds.put(R.id.iv_title_divider, 7);
        viewsWithIds.put(R.id.line_title, 8);
        viewsWithIds.put(R.id.line_card_list, 9);
    }

    @NonNull
    private final RelativeLayout container;

    @NonNull
    private final TextView titleView;

    @NonNull
    private final LinearLayout headerLayout;

    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Registered on the container by bindVisibleChangeListener. When the container's visibility
     * changes, it stores that visibility in the ObservableBoolean returned by card.getLoading().
     * executeBindings reads the same observable to set the container's visibility, so view and
     * card stay in step. ObservableBoolean.set notifies only on a real change, so writing back the
     * value just applied starts no further rebind. Nothing is written when no card is set or
     * getLoading() returns null.
     */
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of card.getVisible(): writes the container's visibility back
            boolean cardIsVisible = CustomBindingAdapters.getVisible(BillStreamCardBindingImpl.this.container);
            // card
            BillStreamCard card = billStreamCard;
            // card != null
            boolean cardJavaLangObjectNull = false;

            cardJavaLangObjectNull = (card) != (null);
            // card.getVisible()
            ObservableBoolean cardVisible = null;

            if (cardJavaLangObjectNull) {

                cardVisible = card.getLoading();

                if ((cardVisible) != (null)) {

                    cardVisible.set((cardIsVisible));
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x40 stand for observable slots 0 to 6, 0x80 for the card variable and 0x100 for
     * a full rebind. The initial -1 is replaced with 0x100 by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    private BillStreamCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the count of local observable slots; it must match cases 0 to 6 in
        // onFieldChange and the ids passed to updateRegistration.
        super(bindingComponent, root, 7
                , (android.widget.ImageView) bindings[7], (android.view.View) bindings[9]
                , (android.view.View) bindings[8], (android.view.View) bindings[2]
                , (android.widget.RelativeLayout) bindings[6], (android.support.v7.widget.RecyclerView) bindings[4]
                , (android.widget.TextView) bindings[1]);
        this.thirdDivider.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (android.widget.TextView) bindings[3];
        this.titleView.setTag(null);
        this.headerLayout = (android.widget.LinearLayout) bindings[5];
        this.headerLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.selravo.wjz.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public BillStreamCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x100 is enough: every mask tested in executeBindings includes that
            // bit, so one pass refreshes every view and attaches the listeners.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still owed; there are no included layouts whose bindings
            // would also need asking.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the card, is known here; any other id leaves the binding untouched
        // and returns false.
        if (1 == variableId) {
            setCard((com.selravo.wjz.home.card.product.BillStreamCard) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCard(@Nullable com.selravo.wjz.home.card.product.BillStreamCard Card) {
        this.billStreamCard = Card;
        synchronized (this) {
            // Every field mask in executeBindings contains 0x80, so a new card, or null, makes the
            // next pass re-read all its fields and move all seven registrations.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered observable fires; localFieldId is the slot given to
        // updateRegistration. A true result makes the base class schedule a rebind, and unknown
        // slots return false.
        switch (localFieldId) {
        case 0 :
            return onEnabledChange((android.databinding.ObservableBoolean) object, fieldId);
        case 1 :
            return onTitleChange((com.lanrovan.wjz.databinding.ObservableString) object, fieldId);
        case 2 :
            return onVisibleChange((android.databinding.ObservableBoolean) object, fieldId);
        case 3 :
            return onLoadingChange((android.databinding.ObservableBoolean) object, fieldId);
        case 4 :
            return onAmountChange((com.lanrovan.wjz.databinding.ObservableString) object, fieldId);
        case 5 :
            return onExpandedChange((android.databinding.ObservableBoolean) object, fieldId);
        case 6 :
            return onItemsChange((android.databinding.ObservableArrayList<BaseItemVM>) object, fieldId);
        }
        return false;
    }
    private boolean onEnabledChange(android.databinding.ObservableBoolean ObservableFieldBoolean, int fieldId) {
        // fieldId 0 means the whole observable changed, which is how ObservableBoolean and
        // ObservableField report set(). Any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChange(com.lanrovan.wjz.databinding.ObservableString ObservableFieldString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onVisibleChange(android.databinding.ObservableBoolean ObservableFieldBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChange(android.databinding.ObservableBoolean ObservableFieldBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onAmountChange(com.lanrovan.wjz.databinding.ObservableString ObservableFieldString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onExpandedChange(android.databinding.ObservableBoolean ObservableFieldBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onItemsChange(android.databinding.ObservableArrayList<BaseItemVM> ObservableListBaseItemVM, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field card
        BillStreamCard card = billStreamCard;
        // field card.adapterClickHandler
        ClickHandler<BaseItemVM> cardAdapterClickHandler = null;
        // field card.adapterLongClickHandler
        LongClickHandler<BaseItemVM> cardAdapterLongClickHandler = null;
        // field card.adapterItemBinder
        ItemBinder cardAdapterItemBinder = null;
        // card.enabled.get()
        boolean cardEnabledGet = false;
        // field card.title
        ObservableString cardTitle = null;
        // card.getVisible().get()
        boolean cardVisibleGet = false;
        // card.subTitleVisible.get()
        boolean cardSubTitleVisibleGet = false;
        // field card.subTitle
        ObservableString cardSubTitle = null;
        // card.moreVisible.get()
        boolean cardMoreVisibleGet = false;
        // field card.items
        android.databinding.ObservableArrayList<BaseItemVM> cardItems = null;

        // Example: if only the card's title observable fires, dirtyFlags is 0x2. Of the masks
        // below only 0x182 matches, so titleText is the single view rebound.
        if ((dirtyFlags & 0x1ffL) != 0) {

            if ((dirtyFlags & 0x180L) != 0) {
                if (card != null) {
                    cardAdapterLongClickHandler = card.longClickHandler;
                    cardAdapterClickHandler = card.clickHandler;
                    cardAdapterItemBinder = card.itemBinder;
                }
            }
            if ((dirtyFlags & 0x181L) != 0) {
                ObservableBoolean cardEnabled = null;
                if (card != null) {
                    cardEnabled = card.checkAllEnabled;
                }
                // updateRegistration moves slot 0's listener to the new observable; with a null
                // card it passes null and the slot stops listening.
                updateRegistration(0, cardEnabled);
                if (cardEnabled != null) {
                    cardEnabledGet = cardEnabled.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (card != null) {
                    cardTitle = card.title;
                }
                updateRegistration(1, cardTitle);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                ObservableBoolean cardVisible = null;
                if (card != null) {
                    // Slot 2 holds the observable from getLoading(); its value sets the
                    // container's visibility and is what checkedListener writes back.
                    cardVisible = card.getLoading();
                }
                updateRegistration(2, cardVisible);
                if (cardVisible != null) {
                    cardVisibleGet = cardVisible.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableBoolean cardSubTitleVisible = null;
                if (card != null) {
                    cardSubTitleVisible = card.hasSubTitle;
                }
                updateRegistration(3, cardSubTitleVisible);
                if (cardSubTitleVisible != null) {
                    cardSubTitleVisibleGet = cardSubTitleVisible.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                if (card != null) {
                    cardSubTitle = card.subTitle;
                }
                updateRegistration(4, cardSubTitle);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableBoolean cardMoreVisible = null;
                if (card != null) {
                    cardMoreVisible = card.moreVisible;
                }
                updateRegistration(5, cardMoreVisible);
                if (cardMoreVisible != null) {
                    cardMoreVisibleGet = cardMoreVisible.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                if (card != null) {
                    cardItems = card.items;
                }
                updateRegistration(6, cardItems);
            }
        }
        // hasSubTitle drives the visibility of both thirdDivider and titleView, while titleView's
        // text comes from subTitle under mask 0x190.
        if ((dirtyFlags & 0x188L) != 0) {
            ViewBindingAdapters.setVisible(this.thirdDivider, cardSubTitleVisibleGet);
            ViewBindingAdapters.setVisible(this.titleView, cardSubTitleVisibleGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            ViewBindingAdapters.setVisible(this.container, cardVisibleGet);
        }
        // The visibility listener and the header click listener are attached only on a full
        // rebind, since neither depends on the card's values.
        if ((dirtyFlags & 0x100L) != 0) {
            com.selravo.wjz.databinding.CustomBindingAdapters.bindVisibleChangeListener(this.container, checkedListener);
            this.headerLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindContent(this.titleView, cardSubTitle);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            ViewBindingAdapters.setVisible(this.headerLayout, cardMoreVisibleGet);
        }
        // The click handler, item binder and long-click handler are re-sent together whenever the
        // card changes; with no card all three are null.
        if ((dirtyFlags & 0x180L) != 0) {
            com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters.bindClickHandler(this.recyclerView, cardAdapterClickHandler);
            com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters.bindItemViewBinder(this.recyclerView, cardAdapterItemBinder);
            com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters.bindLongClickHandler(this.recyclerView, cardAdapterLongClickHandler);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // cardEnabledGet stays false when the card or its checkAllEnabled observable is null.
            com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters.bindEnableItemChanged(this.recyclerView, cardEnabledGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters.bindItems(this.recyclerView, cardItems);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindContent(this.titleText, cardTitle);
        }
    }

    /**
     * Source 1 is the header layout, the card's 查看全部 row. The click is passed to
     * card.onCheckAllClick, and nothing happens when no card is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // card
        com.selravo.wjz.home.card.product.BillStreamCard card = billStreamCard;
        // card != null
        boolean cardJavaLangObjectNull = false;

        // sourceId is not checked, as 1 is the only source this binding creates.
        cardJavaLangObjectNull = (card) != (null);
        if (cardJavaLangObjectNull) {

            card.onCheckAllClick((callbackArg_0));
        }
    }
}
