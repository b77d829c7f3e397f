/*
 * Gives typed access to a main tab layout: a view pager, a bottom navigation view and a bubble
 * layout inside a relative-layout root. Views are found by id through the static table. The only
 * variable, a MainTabVM under id 10, is stored by setVm but drives no view, so executeBindings
 * just clears the dirty flags.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selravo.pagerbottomtabstrip.PageNavigationView;
import com.selravo.wjz.R;
import com.selravo.wjz.maintab.adapter.NoTouchViewPager;
import com.selravo.wjz.maintab.vm.MainTabVM;

public class FragmentMaintabLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to binding indexes 1 to 3; index 0 is the root, found by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout bubbleLayout;
    public final PageNavigationView mainTab;
    public final RelativeLayout root;
    public final NoTouchViewPager tabViewPager;
    private long dirtyFlags = -1L;
    private MainTabVM vm;

    static {
        sViewsWithIds.put(R.id.tabViewPager, 1);
        sViewsWithIds.put(R.id.mainTab, 2);
        sViewsWithIds.put(R.id.llBubble, 3);
    }

    public FragmentMaintabLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, so onFieldChange has nothing to route and returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bubbleLayout = (LinearLayout) bindings[3];
        this.mainTab = (PageNavigationView) bindings[2];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.tabViewPager = (NoTouchViewPager) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 serves as the full-invalidation bit; nothing in this class sets bit 1.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 10:
                setVm((MainTabVM) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Only keeps the reference. It sets no dirty bit, calls no rebind and registers no observer,
     * so a new vm changes nothing on screen.
     */
    public void setVm(MainTabVM Vm) {
        this.vm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentMaintabLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag.
        if ("layout/fragment_maintab_layout_0".equals(view.getTag())) {
            return new FragmentMaintabLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
