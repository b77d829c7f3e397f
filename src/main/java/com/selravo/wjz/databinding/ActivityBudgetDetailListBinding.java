/*
 * Holds direct references to the budget detail list screen's views, including the included header
 * bar with its own nested binding, plus a bindable view-model slot. Screen code can reach these
 * views without lookups, while a concrete subclass supplies the views and does the actual binding.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selravo.wjz.budget.vm.BudgetDetailListVM;
import com.selravo.wjz.budget.widget.ThemeTextView;

public abstract class ActivityBudgetDetailListBinding extends ViewDataBinding {
    @NonNull           public final ShopListAppBarBinding header;
    @NonNull           public final EditText  searchEdit;
    @NonNull           public final LinearLayout listContainer;
    @NonNull           public final RecyclerView  recyclerView;
    @NonNull           public final ThemeTextView titleView;
    @NonNull           public final RelativeLayout footerLayout;

    @Bindable
    protected BudgetDetailListVM viewModel;

    /**
     * localFieldCount is the number of observable slots the subclass will register; it goes
     * straight to ViewDataBinding.
     */
    protected ActivityBudgetDetailListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ShopListAppBarBinding header, EditText
            searchEdit, LinearLayout listContainer, RecyclerView recyclerView, ThemeTextView
            titleView, RelativeLayout footerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        // Links the included header's binding to this one, so the header's pending bindings run
        // through this binding's rebind instead of on their own.
        setContainedBinding(this.header);
        this.searchEdit = searchEdit;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.footerLayout = footerLayout;
    }

   }
