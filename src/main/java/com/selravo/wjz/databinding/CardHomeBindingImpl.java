/*
 * Binds a CardHomeVM to the card home views. The view model's card list, click handler and item
 * binder go to the recycler view through RecyclerViewBindingAdapters, and its notice view model
 * goes into an included notice binding. setViewModel and the observer callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings then snapshots and clears those bits, rereads
 * just the view model fields the bits cover, moves its two observers onto the current observables
 * and pushes the values to the views. It finishes by running the included binding in the same
 * pass.
 */
package com.selravo.wjz.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.adapter.ClickHandler;
import com.selravo.wjz.budget.adapter.binder.ItemBinder;
import com.selravo.wjz.home.card.template.CardTemplate;
import com.selravo.wjz.home.vm.CardHomeVM;
import com.selravo.wjz.home.vm.NoticeVM;

public class CardHomeBindingImpl extends CardHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six binding slots in all; the view in slot 1 includes the view_notice_text layout, whose
        // binding is placed in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"view_notice_text"}, new int[]{4}, new int[]{R.layout.view_notice_text});
        // Slots 3 (toolbar) and 5 (swipe refresh) are found by view id; the remaining slots are
        // found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbarlayout_toolbar, 3);
        sViewsWithIds.put(R.id.ly_swipe_refresh, 5);
    }

    /**
     * Binding of the included notice layout, taken from slot 4; it is invalidated, checked for
     * pending work and executed together with this binding.
     */
    @Nullable
    private final NoticeRelativeBinding noticeBinding;

    // bits: 0x1 templates, 0x2 noticeVisible, 0x4 view model, 0x8 full invalidate
    private long mDirtyFlags = -1L;

    public CardHomeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a six-element array that the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CardHomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the card list and 1 for the notice-visible boolean, matching
        // the cases in onFieldChange and the ids passed to updateRegistration.
        super(bindingComponent, root, 2
                , (android.view.View) bindings[3]
                , (android.widget.LinearLayout) bindings[0]
                , (com.selravo.wjz.ui.swipeviewlayout.VPSwipeRefreshLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[1]
                , (com.selravo.wjz.home.widget.CustomNestedRecyclerView) bindings[2]
        );

        // Clearing the tags that mapBindings used to locate these views leaves their tag free for
        // other use.
        this.container.setTag(null);
        this.noticeBinding = (com.selravo.wjz.databinding.NoticeRelativeBinding) bindings[4];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.noticeBinding);
        this.root.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings reads every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: 0x8 lies inside every mask (0xd, 0xc, 0xe), so it alone
            // makes the next pass reread all values.
            mDirtyFlags = 8L;
        }
        // The included binding is invalidated too, so a full refresh reaches the notice views.
        this.noticeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Work is pending if this binding has dirty bits or the included binding still has its
            // own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (noticeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1, the id setViewModel passes to notifyPropertyChanged, is handled; any other id
        // returns false and sets nothing.
        if (1 == variableId) {
            setViewModel((com.selravo.wjz.home.vm.CardHomeVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.selravo.wjz.home.vm.CardHomeVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 lies inside masks 0xd, 0xc and 0xe, so a new view model (or null) rereads and
            // rebinds every expression.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; an unknown slot returns false so
        // no rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return onChangeTemplates((android.databinding.ObservableArrayList<com.selravo.wjz.home.card.template.CardTemplate>) object, fieldId);
            case 1:
                return onChangeNoticeVisible((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTemplates(android.databinding.ObservableArrayList<com.selravo.wjz.home.card.template.CardTemplate> viewModelTemplates, int fieldId) {
        // Only a whole-object change (fieldId 0) marks the list dirty; returning true makes the
        // base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNoticeVisible(ObservableBoolean noticeVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a change that arrives while
            // binding sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidDatabindingViewDataBindingSafeUnboxNoticeVisible = false;
        CardHomeVM viewModel = this.viewModel;
        android.databinding.ObservableArrayList<CardTemplate> viewModelTemplates = null;
        NoticeVM viewModelEShopBanner = null;
        ClickHandler<CardTemplate> viewModelOnClickHandler = null;
        ItemBinder viewModelItemViewBinder = null;
        ObservableBoolean viewModelNoticeVisible = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is card list (0x1), view model (0x4) and full (0x8); if only the notice flag
            // changed, flags are 0x2 and 0x2 & 0xd is 0, so the list is not reread.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.templates
                        viewModelTemplates = viewModel.displayCards;
                    }
                    // Moves the slot-0 observer onto the current list; with a null view model the
                    // list is null and the old observer is dropped.
                    updateRegistration(0, viewModelTemplates);
            }
            // 0xc covers only a new view model or a full refresh, because the handler, item binder
            // and notice view model are plain fields with no observer.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.eShopBanner
                        viewModelEShopBanner = viewModel.noticeVM;
                        // read viewModel.onClickHandler
                        viewModelOnClickHandler = viewModel.clickHandler;
                        // read viewModel.itemViewBinder
                        viewModelItemViewBinder = viewModel.binder;
                    }
            }
            // 0xe is notice-visible (0x2), view model and full, so this boolean is reread when its
            // observable fires as well as when the view model changes.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.noticeVisible
                        viewModelNoticeVisible = viewModel.hasCards;
                    }
                    updateRegistration(1, viewModelNoticeVisible);


                    // A null observable leaves the unboxed value at false, so a missing view model
                    // passes false onward.
                    if (viewModelNoticeVisible != null) {
                        // read viewModel.noticeVisible.get()
                        androidDatabindingViewDataBindingSafeUnboxNoticeVisible = viewModelNoticeVisible.get();
                    }
            }
        }
        // The apply phase repeats each mask so views are touched only for the bits in this pass;
        // on a full pass the handler and item binder are set before bindItems runs.
        if ((dirtyFlags & 0xcL) != 0) {

            this.noticeBinding.setNoticeVM(viewModelEShopBanner);
            com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters.bindClickHandler(this.recyclerView, viewModelOnClickHandler);
            com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters.bindItemViewBinder(this.recyclerView, viewModelItemViewBinder);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters.bindEnableItemChanged(this.recyclerView, androidDatabindingViewDataBindingSafeUnboxNoticeVisible);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.selravo.wjz.budget.binding.RecyclerViewBindingAdapters.bindItems(this.recyclerView, viewModelTemplates);
        }
        // Runs the included binding's pending work in this same pass, so the notice view model set
        // above is shown right away.
        executeBindingsOn(this.noticeBinding);
    }
}
