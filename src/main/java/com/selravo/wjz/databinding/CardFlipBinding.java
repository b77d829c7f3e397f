/*
 * Binds a FlowOperateCard to a flip-style card layout and keeps the views current as the card's
 * observable fields change. Setting the card, or a change in any of its four watched observables,
 * records a bit in dirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits, re-reads only the affected card fields, re-registers their observers and pushes the values
 * into the title, bottom and content views. The view references come from mapBindings in the
 * public constructor, and after construction every change to dirtyFlags happens under the
 * binding's own lock.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.R;
import com.selravo.wjz.budget.binding.WidgetBindingAdapters;
import com.selravo.wjz.home.binding.DataBindingAdapters;
import com.selravo.wjz.home.card.operate.FlowOperateCard;
import com.lanrovan.wjz.databinding.ObservableString;

public class CardFlipBinding extends CardFlipBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each layout id to its slot in the object array built by mapBindings; slots 0 to 3
        // have no id entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_title, 4);
        sViewsWithIds.put(R.id.iv_title_divider, 5);
        sViewsWithIds.put(R.id.iv_card_arrow, 6);
        sViewsWithIds.put(R.id.hscroll_content, 7);
        sViewsWithIds.put(R.id.ll_hr_content, 8);
        sViewsWithIds.put(R.id.iv_content_logo, 9);
        sViewsWithIds.put(R.id.vf_content, 10);
    }

    @NonNull
    private final TextView titleText;
    /**
     * Bit set of pending work: 0x1 title text, 0x2 deleteVisible, 0x4 subTitleVisible, 0x8
     * subTitleText, 0x10 a new card, 0x20 a full refresh.
     */
    private long dirtyFlags;

    public CardFlipBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Asks for 11 slots, enough for the highest index, 10, used in sViewsWithIds and in the
        // constructor below.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private CardFlipBinding(DataBindingComponent dataBindingComponent, View root, Object[] objs) {
        // 4 is the number of observable slots, ids 0 to 3, that onFieldChange and executeBindings
        // use.
        super(dataBindingComponent, root, 4
                , (android.widget.HorizontalScrollView) objs[7]
                , (android.widget.ImageView) objs[6]
                , (android.widget.ImageView) objs[9]
                , (android.widget.ImageView) objs[5]
                , (android.widget.LinearLayout) objs[8]
                , (android.view.View) objs[2]
                , (com.selravo.wjz.home.widget.OverlayRelativeLayout) objs[0]
                , (android.widget.RelativeLayout) objs[4]
                , (android.widget.TextView) objs[1]
                , (android.widget.ViewFlipper) objs[10]
        );
        // A nonzero value makes hasPendingBindings report true; invalidateAll just below replaces
        // it with the full-refresh bit.
        this.dirtyFlags = -1L;
        this.lyTitle.setTag(null);
        this.lyBottom.setTag(null);
        this.titleText = (android.widget.TextView) objs[3];
        this.titleText.setTag(null);
        this.lyContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so other pending bits are dropped; nothing is lost, because
            // 0x20 is part of every mask in executeBindings and all views are rewritten.
            dirtyFlags = 32L;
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
        // Only variable id 1, the card, is accepted; any other id returns false, and a value of
        // the wrong type fails the cast.
        if (1 == variableId) {
            setCardItem((FlowOperateCard) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCardItem(@Nullable FlowOperateCard cardItem) {
        this.cardItem = cardItem;
        synchronized (this) {
            // Bit 0x10 is in every mask, so the next pass re-reads all four card fields and moves
            // each observer registration from the old card's observables to the new card's.
            dirtyFlags |= 16;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 titleText, 1
        // deleteVisible, 2 subTitleVisible, 3 subTitleText.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableString) object, fieldId);
            case 1:
                return onChangeExpanded((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeSubtitle((ObservableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(ObservableString title, int fieldId) {
        // Only fieldId 0, the whole observable changing, marks work; any other property id returns
        // false and causes no rebind.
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

    private boolean onChangeVisible(ObservableBoolean visible, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableString subtitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for a later pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        boolean lyTitleFSubtitleVisibleGetVisible = false;
        ObservableString titleTextSubTitleText = null;
        boolean lyBottomFDeleteVisibleGetVisible = false;
        ObservableString titleTextContent = null;
        FlowOperateCard cardItem = this.cardItem;

        // 0x3f covers all six bits, so this block is skipped only when nothing is pending.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Runs when the title text changed, the card changed, or on a full refresh; with a
            // null card, null is registered for slot 0, which drops its observer.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (cardItem != null) {
                        // read cardItem.titleText
                        titleTextContent = cardItem.titleText;
                    }
                updateRegistration(0, titleTextContent);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableBoolean cardItemDeleteVisible = null;

                    if (cardItem != null) {
                        // read cardItem.deleteVisible
                        cardItemDeleteVisible = cardItem.deleteVisible;
                    }
                updateRegistration(1, cardItemDeleteVisible);
                // A missing observable leaves the flag false, and false is what the bottom layout
                // is then bound to.
                if (cardItemDeleteVisible != null) {
                    lyBottomFDeleteVisibleGetVisible = cardItemDeleteVisible.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableBoolean cardItemSubTitleVisible = null;

                    if (cardItem != null) {
                        // read cardItem.subTitleVisible
                        cardItemSubTitleVisible = cardItem.subTitleVisible;
                    }
                updateRegistration(2, cardItemSubTitleVisible);
                if (cardItemSubTitleVisible != null) {
                    lyTitleFSubtitleVisibleGetVisible = cardItemSubTitleVisible.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (cardItem != null) {
                        // read cardItem.subTitleText
                        titleTextSubTitleText = cardItem.subTitleText;
                    }
                updateRegistration(3, titleTextSubTitleText);
            }
        }
        // Example: only subTitleVisible changed, so dirtyFlags is 0x4; 0x4 & 0x34 is nonzero and
        // both views update, while 0x4 & 0x32, 0x38 and 0x31 are zero and the other views are left
        // alone.
        if ((dirtyFlags & 0x34L) != 0) {

            ViewBindingAdapters.setVisible(this.lyTitle, lyTitleFSubtitleVisibleGetVisible);
            // The title row and the subtitle text view share one visibility flag.
            ViewBindingAdapters.setVisible(this.titleText, lyTitleFSubtitleVisibleGetVisible);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            DataBindingAdapters.bindLongPressed(this.lyBottom, lyBottomFDeleteVisibleGetVisible);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            WidgetBindingAdapters.bindContent(this.titleText, titleTextSubTitleText);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The card's titleText feeds lyContent, not the titleText view, which shows
            // subTitleText above.
            WidgetBindingAdapters.bindContent(this.lyContent, titleTextContent);
        }
    }
}
