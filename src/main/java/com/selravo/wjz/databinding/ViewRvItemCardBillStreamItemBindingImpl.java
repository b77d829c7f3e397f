/*
 * Binds a BillItemVM to a row of views: category icon and name, a styled amount, content, remark
 * and user name texts, baoxiaoText, and several layouts whose visibility depends on which parts of
 * the item are empty. setItem, invalidateAll and changes in nine registered observables set bits
 * in dirtyFlags and request a rebind. executeBindings then takes and clears the bits, re-reads
 * only the affected values and applies them. Results of plain methods such as isUserNameEmpty,
 * isRemarkEmpty, isPicturesEmpty and hasSecondaryAmount are read only when the item is set or on a
 * full rebind. They are combined through extra bits on the local flag copy into the layout
 * visibilities, while four inverse listeners copy content or visibility from views back into the
 * item.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.budget.vm.BillItemVM;
import com.lanrovan.wjz.databinding.ObservableString;

/**
 * The item field and the views handed to super, such as baoxiaoText, contentText, remarkText and
 * userNameText, are inherited from ItemDataBindingBase.
 */
public class ViewRvItemCardBillStreamItemBindingImpl extends ItemDataBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // With no id map every view is found through its binding tag, filling bindings indices 0
        // to 12.
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final LinearLayout detailLayout;

    @NonNull
    private final LinearLayout infoLayout;

    @NonNull
    private final LinearLayout actionLayout;

    @NonNull
    private final ImageView iconView;
    /**
     * Copies baoxiaoText's visibility back into item.baoxiaoAllowed. It does nothing when the item
     * or that field is null.
     */
    private InverseBindingListener nameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.baoxiaoAllowed
            boolean baoxiaoVisible = CustomBindingAdapters.getVisible(baoxiaoText);
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item.baoxiaoAllowed
            android.databinding.ObservableBoolean itemBaoxiaoVisible = null;
            // item
            BillItemVM item = ViewRvItemCardBillStreamItemBindingImpl.this.item;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {

                itemBaoxiaoVisible = item.baoxiaoAllowed;

                if ((itemBaoxiaoVisible) != (null)) {

                    itemBaoxiaoVisible.set((baoxiaoVisible));
                }
            }
        }
    };
    /**
     * Attached to contentText by bindContentAttrChanged. When that view's content changes, it
     * takes the ObservableString from WidgetBindingAdapters.getContent and assigns that object to
     * item.content. With no item nothing is written.
     */
    private InverseBindingListener remarkListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.content
            com.lanrovan.wjz.databinding.ObservableString content = com.selravo.wjz.budget.binding.WidgetBindingAdapters.getContent(contentText);
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            BillItemVM item = ViewRvItemCardBillStreamItemBindingImpl.this.item;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                item.content = content;
            }
        }
    };
    /**
     * Same pattern for remarkText: the content read from that view is assigned to item.remark when
     * an item is set.
     */
    private InverseBindingListener moneyListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.remark
            com.lanrovan.wjz.databinding.ObservableString remark = com.selravo.wjz.budget.binding.WidgetBindingAdapters.getContent(remarkText);
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            BillItemVM item = ViewRvItemCardBillStreamItemBindingImpl.this.item;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                item.remark = remark;
            }
        }
    };
    /**
     * Same pattern for userNameText: its content is assigned to item.userName when an item is set.
     */
    private InverseBindingListener tagListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.userName
            com.lanrovan.wjz.databinding.ObservableString userName = com.selravo.wjz.budget.binding.WidgetBindingAdapters.getContent(userNameText);
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            BillItemVM item = ViewRvItemCardBillStreamItemBindingImpl.this.item;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                item.userName = userName;
            }
        }
    };
    /**
     * Bits 0x1 to 0x100 stand for observable slots 0 to 8, 0x200 for the item variable and 0x400
     * for a full rebind. Higher bits, from 0x800 up, are only ever set on the local copy in
     * executeBindings to route the visibility logic.
     */
    private long dirtyFlags = -1L;

    private ViewRvItemCardBillStreamItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the count of local observable slots and must match cases 0 to 8 in onFieldChange
        // and the ids passed to updateRegistration.
        super(bindingComponent, root, 9
                , (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[11]
                , (com.selravo.wjz.budget.widget.BaoxiaoTextView) bindings[4], (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[6]);
        this.catelogIconImage.setTag(null);
        this.arrowView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.detailLayout = (android.widget.LinearLayout) bindings[10];
        this.detailLayout.setTag(null);
        this.infoLayout = (android.widget.LinearLayout) bindings[5];
        this.infoLayout.setTag(null);
        this.actionLayout = (android.widget.LinearLayout) bindings[7];
        this.actionLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[8];
        this.iconView.setTag(null);
        this.baoxiaoText.setTag(null);
        this.amountText.setTag(null);
        this.catelogNameText.setTag(null);
        this.contentText.setTag(null);
        this.remarkText.setTag(null);
        this.userNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public ViewRvItemCardBillStreamItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the number of views the layout's tags map into the bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x400 appears in every mask derived from the item's fields, so this one bit reloads
            // every value and attaches the four inverse listeners.
            dirtyFlags = 0x400L;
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
        // Variable id 1, the item, is the only one accepted; other ids return false and change
        // nothing.
        if (1 == variableId) {
            setItem((BillItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable BillItemVM Item) {
        this.item = Item;
        synchronized (this) {
            // 0x200 is part of every item-field mask, so setting a new item, or null, re-reads all
            // values and recomputes the visibilities.
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map to editable (0), catelogIcon (1), amountStyled (2), catelogName (3),
        // baoxiaoHad (4), userName (5), content (6), remark (7) and baoxiaoAllowed (8). The
        // numbers must match updateRegistration in executeBindings.
        switch (localFieldId) {
        case 0 :
            return onEnabledChange((android.databinding.ObservableBoolean) object, fieldId);
        case 1 :
            return onCountChange((android.databinding.ObservableInt) object, fieldId);
        case 2 :
            return onSpannableChange((ObservableField<android.text.SpannableStringBuilder>) object, fieldId);
        case 3 :
            return onNameChange((com.lanrovan.wjz.databinding.ObservableString) object, fieldId);
        case 4 :
            return onBadgeChange((android.databinding.ObservableInt) object, fieldId);
        case 5 :
            return onRemarkChange((com.lanrovan.wjz.databinding.ObservableString) object, fieldId);
        case 6 :
            return onTagChange((com.lanrovan.wjz.databinding.ObservableString) object, fieldId);
        case 7 :
            return onMoneyChange((com.lanrovan.wjz.databinding.ObservableString) object, fieldId);
        case 8 :
            return onSelectedChange((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onEnabledChange(android.databinding.ObservableBoolean ObservableFieldBoolean, int fieldId) {
        // Only fieldId 0, a whole-value change, marks the slot dirty; other ids return false and
        // schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onCountChange(android.databinding.ObservableInt ObservableFieldInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSpannableChange(ObservableField<android.text.SpannableStringBuilder> ObservableFieldSpannableStringBuilder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onNameChange(com.lanrovan.wjz.databinding.ObservableString ObservableFieldString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onBadgeChange(android.databinding.ObservableInt ObservableFieldInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onRemarkChange(com.lanrovan.wjz.databinding.ObservableString ObservableFieldString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onTagChange(com.lanrovan.wjz.databinding.ObservableString ObservableFieldString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onMoneyChange(com.lanrovan.wjz.databinding.ObservableString ObservableFieldString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelectedChange(android.databinding.ObservableBoolean ObservableFieldBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The local copy later receives routing bits above 0x400. Because this.dirtyFlags is
        // already cleared, those bits never outlive this pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field item
        BillItemVM item = this.item;
        // item.isUserNameEmpty()
        boolean itemDetailMode = false;
        // item.isRemarkEmpty()
        boolean itemRemarkHidden = false;
        // item.isPicturesEmpty()
        boolean itemArrowHidden = false;
        // item.baoxiaoHad.get()
        int itemBaoxiaoStatusGet = 0;
        // field item.content
        ObservableString itemContent = null;
        // item.baoxiaoAllowed.get()
        boolean itemBaoxiaoVisibleGet = false;
        // field item.userName
        ObservableString itemUserName = null;
        // visibility of arrowView and iconView
        int arrowVisibility = 0;
        // item.catelogIcon.get()
        int itemCatelogIconGet = 0;
        // field item.catelogName
        ObservableString itemCatelogName = null;
        // visibility of infoLayout and userNameText
        int infoVisibility = 0;
        // item.amountStyled.get()
        SpannableStringBuilder itemAmountGet = null;
        // item.editable.get()
        boolean itemVisibleGet = false;
        // visibility of remarkText
        int remarkVisibility = 0;
        // field item.remark
        ObservableString itemRemark = null;

        // Example: if only the item's remark ObservableString fires, dirtyFlags is 0x80 and only
        // the 0x680 blocks run. remarkText gets new text, but its visibility, which comes from
        // isRemarkEmpty under 0x600, stays as the last item set or full rebind left it.
        if ((dirtyFlags & 0x7ffL) != 0) {

            if ((dirtyFlags & 0x601L) != 0) {
                ObservableBoolean itemVisible = null;
                if (item != null) {
                    itemVisible = item.editable;
                }
                // updateRegistration points slot 0 at the item's editable observable, or clears it
                // when there is no item, so later changes reach onEnabledChange.
                updateRegistration(0, itemVisible);
                if (itemVisible != null) {
                    itemVisibleGet = itemVisible.get();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                ObservableInt itemCatelogIcon = null;
                if (item != null) {
                    itemCatelogIcon = item.catelogIcon;
                }
                updateRegistration(1, itemCatelogIcon);
                if (itemCatelogIcon != null) {
                    itemCatelogIconGet = itemCatelogIcon.get();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                ObservableField<SpannableStringBuilder> itemAmount = null;
                if (item != null) {
                    itemAmount = item.amountStyled;
                }
                // amountStyled is an ObservableField, so its current SpannableStringBuilder is
                // taken here and handed to amountText near the end.
                updateRegistration(2, itemAmount);
                if (itemAmount != null) {
                    itemAmountGet = itemAmount.get();
                }
            }
            // isUserNameEmpty, isRemarkEmpty and isPicturesEmpty are plain calls, not observables.
            // They are re-read only when the item is set or on a full rebind (0x600).
            if ((dirtyFlags & 0x600L) != 0) {
                // With no item the three checks stay false, so the row is treated as having a user
                // name, remark and pictures. The info, remark and arrow views become VISIBLE, and
                // the action and detail layouts GONE.
                if (item != null) {
                    itemDetailMode = item.isUserNameEmpty();
                    itemRemarkHidden = item.isRemarkEmpty();
                    itemArrowHidden = item.isPicturesEmpty();
                }
                if ((dirtyFlags & 0x600L) != 0) {
                    // An empty user name means detail mode. Its bits 0x4000 and 0x10000 together
                    // match the 0x14000 test that later reads hasSecondaryAmount, and 0x4000 alone
                    // decides showAction.
                    if (itemDetailMode) {
                        dirtyFlags = dirtyFlags | 0x4000L | 0x10000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x2000L | 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x600L) != 0) {
                    if (itemRemarkHidden) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x600L) != 0) {
                    if (itemArrowHidden) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                // !item.isUserNameEmpty()
                boolean itemNotDetailMode = !itemDetailMode;
                // An empty remark or empty pictures hide the matching views; arrowVisibility is
                // shared by arrowView and iconView.
                remarkVisibility = itemRemarkHidden ? View.GONE : View.VISIBLE;
                arrowVisibility = itemArrowHidden ? View.GONE : View.VISIBLE;
                if ((dirtyFlags & 0x600L) != 0) {
                    if (itemNotDetailMode) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                // infoLayout and userNameText are VISIBLE only when the user name is not empty,
                // the opposite of detail mode.
                infoVisibility = itemNotDetailMode ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x608L) != 0) {
                if (item != null) {
                    itemCatelogName = item.catelogName;
                }
                updateRegistration(3, itemCatelogName);
            }
            if ((dirtyFlags & 0x610L) != 0) {
                ObservableInt itemBaoxiaoStatus = null;
                if (item != null) {
                    itemBaoxiaoStatus = item.baoxiaoHad;
                }
                updateRegistration(4, itemBaoxiaoStatus);
                if (itemBaoxiaoStatus != null) {
                    itemBaoxiaoStatusGet = itemBaoxiaoStatus.get();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                if (item != null) {
                    itemUserName = item.userName;
                }
                updateRegistration(5, itemUserName);
            }
            if ((dirtyFlags & 0x640L) != 0) {
                if (item != null) {
                    itemContent = item.content;
                }
                updateRegistration(6, itemContent);
            }
            if ((dirtyFlags & 0x680L) != 0) {
                if (item != null) {
                    itemRemark = item.remark;
                }
                updateRegistration(7, itemRemark);
            }
            if ((dirtyFlags & 0x700L) != 0) {
                ObservableBoolean itemBaoxiaoVisible = null;
                if (item != null) {
                    itemBaoxiaoVisible = item.baoxiaoAllowed;
                }
                updateRegistration(8, itemBaoxiaoVisible);
                if (itemBaoxiaoVisible != null) {
                    itemBaoxiaoVisibleGet = itemBaoxiaoVisible.get();
                }
            }
        }
        // item.hasSecondaryAmount(), only read in detail mode
        boolean itemHasDetail = false;
        // actionLayout is shown in detail mode without detail
        boolean showAction = false;
        // Reached only when detail mode set 0x14000 in this pass, so hasSecondaryAmount is called
        // only for an item with an empty user name. The action row is wanted when there is no
        // secondary amount.
        if ((dirtyFlags & 0x14000L) != 0) {
            if (item != null) {
                itemHasDetail = item.hasSecondaryAmount();
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                showAction = !itemHasDetail;
            }
        }
        int actionVisibility = 0;
        // Outside detail mode both results are forced false, so neither the action row nor the
        // detail layout can show. Bit 0x1000000 then marks the has-detail case for the arrow check
        // below.
        if ((dirtyFlags & 0x600L) != 0) {
            if (!itemDetailMode) {
                showAction = false;
            }
            if (!itemDetailMode) {
                itemHasDetail = false;
            }
            if ((dirtyFlags & 0x600L) != 0) {
                if (showAction) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x600L) != 0) {
                if (itemHasDetail) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            // actionLayout is VISIBLE only for an empty user name with no secondary amount.
            actionVisibility = showAction ? View.VISIBLE : View.GONE;
        } else {
            itemHasDetail = false;
        }
        // !item.isPicturesEmpty(), only read when there is detail
        boolean arrowShown = false;
        // When there is detail, 0x100000 or 0x80000 records whether pictures exist. 0x80000,
        // meaning no pictures, hands the decision to the remark below.
        if ((dirtyFlags & 0x1000000L) != 0) {
            arrowShown = !itemArrowHidden;
            if ((dirtyFlags & 0x1000000L) != 0) {
                if (arrowShown) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        }
        // detailLayout is shown when there is detail and the arrow or the remark is shown
        boolean showDetail = false;
        // With detail but no pictures, isRemarkEmpty is read again, and the detail layout shows
        // only if the remark is not empty.
        if ((dirtyFlags & 0x80000L) != 0) {
            if (item != null) {
                itemRemarkHidden = item.isRemarkEmpty();
            }
            if ((dirtyFlags & 0x600L) != 0) {
                if (itemRemarkHidden) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            showDetail = !itemRemarkHidden;
        }
        // Pictures force the detail layout on; without the has-detail bit showDetail is reset to
        // false.
        if ((dirtyFlags & 0x1000000L) != 0) {
            if (arrowShown) {
                showDetail = true;
            }
        } else {
            showDetail = false;
        }
        int detailVisibility = 0;
        // Net rule: detailLayout is VISIBLE when the user name is empty, a secondary amount
        // exists, and pictures or a remark exist. Example: an empty user name, a secondary amount,
        // no pictures and a remark present give hasDetail true, arrowShown false, 0x80000 set and
        // showDetail true from the remark. The result is detailLayout VISIBLE, actionLayout GONE,
        // infoLayout GONE, arrowView GONE and remarkText VISIBLE.
        if ((dirtyFlags & 0x600L) != 0) {
            if (!itemHasDetail) {
                showDetail = false;
            }
            if ((dirtyFlags & 0x600L) != 0) {
                if (showDetail) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            detailVisibility = showDetail ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x602L) != 0) {
            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindIcon(this.catelogIconImage, itemCatelogIconGet);
        }
        // All seven visibilities are applied together and only under 0x600, so a change to a
        // single observable field never alters them.
        if ((dirtyFlags & 0x600L) != 0) {
            this.arrowView.setVisibility(arrowVisibility);
            this.detailLayout.setVisibility(detailVisibility);
            this.infoLayout.setVisibility(infoVisibility);
            this.actionLayout.setVisibility(actionVisibility);
            this.iconView.setVisibility(arrowVisibility);
            this.remarkText.setVisibility(remarkVisibility);
            this.userNameText.setVisibility(infoVisibility);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // rootLayout visibility follows the editable observable in slot 0, and is false when
            // the item or that field is null.
            ViewBindingAdapters.setVisible(this.rootLayout, itemVisibleGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            // baoxiaoText gets its status from the int in baoxiaoHad and its visibility from
            // baoxiaoAllowed, which nameListener writes back from the view.
            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindTextStatus(this.baoxiaoText, itemBaoxiaoStatusGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            ViewBindingAdapters.setVisible(this.baoxiaoText, itemBaoxiaoVisibleGet);
        }
        // The four inverse listeners are attached only on a full rebind. Each reads this.item when
        // it fires, so it follows later setItem calls without being re-attached.
        if ((dirtyFlags & 0x400L) != 0) {
            com.selravo.wjz.databinding.CustomBindingAdapters.bindVisibleChangeListener(this.baoxiaoText, nameListener);
            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindContentAttrChanged(this.contentText, remarkListener);
            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindContentAttrChanged(this.remarkText, moneyListener);
            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindContentAttrChanged(this.userNameText, tagListener);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // amountText receives the SpannableStringBuilder from amountStyled, or null when the
            // item or that field is null.
            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindContentText(this.amountText, itemAmountGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindContent(this.catelogNameText, itemCatelogName);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // contentText is rebound under 0x640, which covers a new item, a full rebind, or a
            // change of the content observable in slot 6.
            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindContent(this.contentText, itemContent);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindContent(this.remarkText, itemRemark);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            com.selravo.wjz.budget.binding.WidgetBindingAdapters.bindContent(this.userNameText, itemUserName);
        }
    }
}
