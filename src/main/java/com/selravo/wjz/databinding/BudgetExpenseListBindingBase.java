/*
 * Abstract binding base holding eleven views, among them a RecyclerView, a SuitLineView, a
 * CircleProgressBar and an AutoSizeFitTextView, plus one included ShopListAppBarBinding. It also
 * declares a bindable BudgetExpenseListVM variable. Subclass constructors locate every view and
 * pass them in field order; executeBindings and the other abstract work are left to subclasses.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.budget.chart.SuitLineView;
import com.selravo.wjz.budget.vm.BudgetExpenseListVM;
import com.selravo.wjz.budget.widget.AutoSizeFitTextView;
import com.selravo.wjz.budget.widget.CircleProgressBar;

public abstract class BudgetExpenseListBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final ShopListAppBarBinding includeHeader;
    @NonNull
    public final SuitLineView suitLineView;
    @NonNull
    public final View dividerView;
    @NonNull
    public final ImageView ivLeft;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final CircleProgressBar progressRing;
    @NonNull
    public final RecyclerView rlvExpenses;
    @NonNull
    public final AutoSizeFitTextView tvAutoSize;
    @NonNull
    public final TextView tvLeft;
    @NonNull
    public final TextView tvRight;
    // variables
    @Bindable
    protected BudgetExpenseListVM viewModel;

    /**
     * Only the base ViewDataBinding state and the final view fields are set up here.
     * localFieldCount is forwarded unchanged.
     */
    protected BudgetExpenseListBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ShopListAppBarBinding includeHeader
        , SuitLineView suitLineView
        , View dividerView
        , ImageView ivLeft
        , ImageView ivRight
        , View bottomDivider
        , LinearLayout llContent
        , CircleProgressBar progressRing
        , RecyclerView rlvExpenses
        , AutoSizeFitTextView tvAutoSize
        , TextView tvLeft
        , TextView tvRight
        ) {
        super(bindingComponent, root, localFieldCount);

        this.includeHeader = includeHeader;
        // Must follow the assignment above. Registering the included header as a contained binding
        // lets ViewDataBinding treat it as a child of this one, so it is bound along with the
        // parent.
        setContainedBinding(this.includeHeader);
        this.suitLineView = suitLineView;
        this.dividerView = dividerView;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.bottomDivider = bottomDivider;
        this.llContent = llContent;
        this.progressRing = progressRing;
        this.rlvExpenses = rlvExpenses;
        this.tvAutoSize = tvAutoSize;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }
}
