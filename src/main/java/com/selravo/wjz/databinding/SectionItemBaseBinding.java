/*
 * Holds final references to a section item's two TextViews, a RelativeLayout and three plain
 * Views, and one nullable SectionItemVM that a subclass applies through setSectionItemVM.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selravo.wjz.budget.vm.SectionItemVM;

/**
 * Binding of a section item.
 */
public abstract class SectionItemBaseBinding extends ViewDataBinding {
    /**
     * itemViewVBottomLine, viewBottomLineId and viewDot are all typed as View, so only View
     * methods are available on them without a cast.
     */
    @NonNull
    public final View itemViewVBottomLine;

    @NonNull
    public final RelativeLayout relaLeftViewId;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View viewBottomLineId;

    @NonNull
    public final View viewDot;

    @Nullable
    protected SectionItemVM mSectionItemVM;

    /**
     * itemViewVBottomLine comes first, and viewBottomLineId and viewDot come last. All three are
     * Views, so a swap among them compiles and misassigns the fields.
     */
    protected SectionItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View itemViewVBottomLine, RelativeLayout relaLeftViewId, TextView titleText, TextView subtitleText, View viewBottomLineId, View viewDot) {
        super(bindingComponent, root, localFieldCount);
        this.itemViewVBottomLine = itemViewVBottomLine;
        this.relaLeftViewId = relaLeftViewId;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.viewBottomLineId = viewBottomLineId;
        this.viewDot = viewDot;
    }

    public abstract void setSectionItemVM(@Nullable SectionItemVM mSectionItemVM);

    @Nullable
    public SectionItemVM getSectionItemVM() {
        return mSectionItemVM;
    }
}
