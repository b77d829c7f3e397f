/*
 * Binds a RelativeLayout-rooted layout that holds a NoTouchViewPager, a PageNavigationView and a
 * LinearLayout, all found by id. It accepts a TabViewModel variable but only stores it. With no
 * observed fields, executeBindings and onFieldChange do nothing beyond clearing flags and refusing
 * changes.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selravo.pagerbottomtabstrip.PageNavigationView;
import com.selravo.wjz.R;
import com.selravo.wjz.maintab.adapter.NoTouchViewPager;
import com.selravo.wjz.maintab.viewmodel.TabViewModel;

public class MainTabBinding extends MainTabBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids map to slots 1 to 3; slot 0 is the root RelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabViewPager, 1);
        sViewsWithIds.put(R.id.mainTab, 2);
        sViewsWithIds.put(R.id.llBubble, 3);
    }
    // dirty flag
    private  long dirtyFlags = -1;

    public MainTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MainTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (PageNavigationView) bindings[2]
            , (RelativeLayout) bindings[0]
            , (NoTouchViewPager) bindings[1]
            );
        // bubbleContainer is the root (slot 0) and the only view whose tag is reset.
        this.bubbleContainer.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit; no other bit is ever set in this class.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 takes a TabViewModel, and the cast throws on any other type; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setMainTabModel((TabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and nothing else: no dirty bit, no notification and no rebind follow.
     */
    public void setMainTabModel(@Nullable TabViewModel tabViewModel) {
        this.tabViewModel = tabViewModel;
    }

    /**
     * Clears the pending flag; no view is written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
