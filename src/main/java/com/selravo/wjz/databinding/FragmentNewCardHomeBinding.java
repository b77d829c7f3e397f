/*
 * Binds a CardHomeVM to a card list screen. The vm's observable list and loading flag drive a
 * nested recycler view, its click handler and item binder configure that recycler, and its notice
 * vm is handed to an included notice layout. Changes set bits in dirtyFlags (1 list, 2 loading, 4
 * new vm, 8 full invalidation), and executeBindings redoes only the matching work. The included
 * binding is kept in step: invalidateAll, hasPendingBindings and executeBindings each pass through
 * to it, and it receives its vm before it runs its own bindings.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.adapter.ClickHandler;
import com.selravo.wjz.budget.adapter.binder.ItemBinder;
import com.selravo.wjz.budget.databinding.RecyclerViewBindingAdapters;
import com.selravo.wjz.home.card.template.CardTemplate;
import com.selravo.wjz.home.vm.CardHomeVM;
import com.selravo.wjz.home.vm.NoticeVM;
import com.selravo.wjz.home.widget.CustomNestedRecyclerView;
import com.selravo.wjz.ui.swipeviewlayout.VPSwipeRefreshLayout;

public class FragmentNewCardHomeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout cardHolder;
    public final CustomNestedRecyclerView cardRecycler;
    public final RelativeLayout rootLayout;
    public final VPSwipeRefreshLayout swipeRefresh;
    public final View topView;
    private final ViewNoticeTextBinding viewNoticeText;
    private long dirtyFlags = -1L;
    private CardHomeVM vm;

    static {
        // Slot 1, the root layout's index, holds one include whose binding lands at index 3 of the
        // bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"view_notice_text"}, new int[]{3}, new int[]{R.layout.view_notice_text});
        sViewsWithIds.put(R.id.ly_swipe_refresh, 4);
    }

    public FragmentNewCardHomeBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the list and 1 for the loading flag.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.topView = (View) bindings[0];
        this.topView.setTag(null);
        this.cardHolder = (LinearLayout) bindings[0];
        this.cardHolder.setTag(null);
        this.swipeRefresh = (VPSwipeRefreshLayout) bindings[4];
        this.viewNoticeText = (ViewNoticeTextBinding) bindings[3];
        // Registering the included binding ties it to this one, so it is driven along with the
        // parent.
        setContainedBinding(this.viewNoticeText);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.cardRecycler = (CustomNestedRecyclerView) bindings[2];
        this.cardRecycler.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        // The child is invalidated too, so a full rebind also redraws the notice text.
        this.viewNoticeText.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // the included notice layout may still have pending bindings
        return this.viewNoticeText.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 10:
                setVm((CardHomeVM) variable);
                return true;
            default:
                return false;
        }
    }

    public void setVm(CardHomeVM Vm) {
        // The vm is not observed itself. Replacing one of its fields shows up only when bit 4 or 8
        // makes executeBindings read them again.
        this.vm = Vm;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onListChanged((ObservableArrayList) object, fieldId);
            case 1:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onListChanged(ObservableArrayList<CardTemplate> ObservableList, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onLoadingChanged(ObservableBoolean ObservableLoading, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CardHomeVM vm = this.vm;
        ObservableArrayList<CardTemplate> vmList = null;
        NoticeVM vmNoticeVM = null;
        ClickHandler<CardTemplate> vmClickHandler = null;
        ItemBinder vmItemBinder = null;
        boolean vmLoadingGet;
        // Masks pair each source with bits 4 and 8: 13 for the list, 12 for the vm's plain fields
        // and 14 for loading. Example: loading flips, giving flags 2; 14 and 15 match but 13 and
        // 12 do not. So only the flag is re-read and setLoading called, leaving items, handlers
        // and the notice vm as they were.
        if ((15 & flags) != 0) {
            if ((13 & flags) != 0) {
                if (vm != null) {
                    vmList = vm.list;
                }
                updateRegistration(0, vmList);
            } else {
                vmList = null;
            }
            // The notice vm, click handler and item binder are plain fields, not observed, so they
            // are read only when the vm is set or everything is invalidated.
            if ((12 & flags) != 0 && vm != null) {
                vmNoticeVM = vm.noticeVM;
                vmClickHandler = vm.clickHandler;
                vmItemBinder = vm.itemBinder;
            }
            if ((14 & flags) != 0) {
                ObservableBoolean vmLoading;
                if (vm != null) {
                    vmLoading = vm.loading;
                } else {
                    vmLoading = null;
                }
                updateRegistration(1, vmLoading);
                // A null vm or a null flag object is bound as false.
                if (vmLoading != null) {
                    vmLoadingGet = vmLoading.get();
                } else {
                    vmLoadingGet = false;
                }
            } else {
                vmLoadingGet = false;
            }
        } else {
            vmItemBinder = null;
            vmNoticeVM = null;
            vmList = null;
            vmLoadingGet = false;
            vmClickHandler = null;
        }
        if ((12 & flags) != 0) {
            // The notice vm goes to the child before executeBindingsOn below, so the child shows
            // it in this same pass.
            this.viewNoticeText.setVm(vmNoticeVM);
            RecyclerViewBindingAdapters.setClickHandler(this.cardRecycler, vmClickHandler);
            RecyclerViewBindingAdapters.setItemBinder(this.cardRecycler, vmItemBinder);
        }
        if ((14 & flags) != 0) {
            RecyclerViewBindingAdapters.setLoading(this.cardRecycler, vmLoadingGet);
        }
        if ((13 & flags) != 0) {
            RecyclerViewBindingAdapters.setItems(this.cardRecycler, vmList);
        }
        // Runs the child's pending bindings after the parent's, whether or not the parent had
        // work.
        executeBindingsOn(this.viewNoticeText);
    }

    public static FragmentNewCardHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws when the root's tag names another layout.
        if ("layout/fragment_new_card_home_0".equals(view.getTag())) {
            return new FragmentNewCardHomeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
