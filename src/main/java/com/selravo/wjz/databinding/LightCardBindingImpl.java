/*
 * Maps a light card layout's views and keeps a LightCard reference. It registers no observables,
 * so its dirty bits come only from invalidateAll. A binding pass only clears those bits and writes
 * to no view.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.home.card.light.LightCard;

public class LightCardBindingImpl extends LightCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    @NonNull
    private final RelativeLayout rootLayout;
    
    private long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(R.id.iv_advice_logo, 1);
        sViewsWithIds.put(R.id.tv_rich, 2);
        sViewsWithIds.put(R.id.iv_clear, 3);
    }
    public LightCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 4 slots: slot 0 is the tagged root layout, and slots 1 to 3 come from the id table
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, sViewsWithIds
        ));
    }
    private LightCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0, so no observable can be registered and onFieldChange has nothing
        // to dispatch.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class ever sets; hasPendingBindings stays true until
                // the next pass clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; others return false.
        if (1 == variableId) {
            setModel((LightCard) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }
    
    public void setModel(@Nullable LightCard Model) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.model = Model;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending bits under the lock, which makes hasPendingBindings false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
