/*
 * Binds a layout rooted at a NavigationView and exposes eight views: the root plus seven found by
 * id. It accepts a MainViewModel and a MainViewPresenter as variables, but the setters only store
 * them and executeBindings only clears the dirty bits, so this class writes nothing into the
 * views. onFieldChange treats changes on observable slot 0 as view-model changes and marks bit
 * 0x1.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.mvp.model.MainViewModel;
import com.selravo.wjz.mvp.presenter.MainViewPresenter;
import com.selravo.wjz.ui.MyScrollView;
import com.selravo.wjz.ui.tint.TintRelativeLayout;

public class MainDrawerBinding extends MainDrawerBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root NavigationView, so the seven ids take slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.skin_layout_bg_id, 1);
        sViewsWithIds.put(R.id.fl_scan, 2);
        sViewsWithIds.put(R.id.iv_scan, 3);
        sViewsWithIds.put(R.id.v_scan_point, 4);
        sViewsWithIds.put(R.id.sl_item, 5);
        sViewsWithIds.put(R.id.ll_drawer_parent, 6);
        sViewsWithIds.put(R.id.rlv_sheets, 7);
    }
    // dirty flag
    private  long dirtyFlags = -1;

    public MainDrawerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MainDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves one observable slot, which onFieldChange treats as the
        // MainViewModel. Each slot index below lines up with the id mapped to it above.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[6]
            , (NavigationView) bindings[0]
            , (RecyclerView) bindings[7]
            , (TintRelativeLayout) bindings[1]
            , (MyScrollView) bindings[5]
            , (View) bindings[4]
            );
        // Only the root's tag is reset here.
        this.navigationView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation is bit 0x4, above the view-model bit 0x1.
                dirtyFlags = 0x4L;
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
     * Id 8 takes a MainViewModel and id 2 a MainViewPresenter; a value of the wrong type throws
     * ClassCastException, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else if (2 == variableId) {
            setPresenter((MainViewPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Assignment only: no dirty bit is set, no property change is announced and no rebind is
     * requested. setPresenter below behaves the same way.
     */
    public void setViewModel(@Nullable MainViewModel viewModel) {
        this.viewModel = viewModel;
    }
    public void setPresenter(@Nullable MainViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MainViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Whole-object notifications (fieldId 0) set bit 0x1 and return true; any other fieldId is
     * ignored and returns false.
     */
    private boolean onChangeViewModel(MainViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the flags so that hasPendingBindings turns false; no view is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
