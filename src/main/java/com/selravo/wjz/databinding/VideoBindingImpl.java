/*
 * Makes a click on one image in the layout call onCloseClick on the current VideoVM. A single
 * click listener is made in the constructor and attached during the first full binding pass. The
 * model is looked up only when a click arrives, so replacing it through setVideoVM takes effect
 * without reattaching the listener. No observables are registered, so no field changes reach this
 * binding.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selravo.buyadvice.data.viewmodel.VideoVM;
import com.selravo.wjz.R;
import com.selravo.wjz.generated.callback.OnClickListener;

public class VideoBindingImpl extends VideoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The id-located image fills slot 2 and becomes the superclass's ivVideo; the clickable
        // image is the separate view at slot 1.
        sViewsWithIds.put(R.id.iv_video, 2);
    }
    // views
    @NonNull
    private final FrameLayout layoutRoot;
    @NonNull
    private final ImageView ivVideo2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback;

    public VideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            );
        this.layoutRoot = (FrameLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.ivVideo2 = (ImageView) bindings[1];
        this.ivVideo2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        // The click listener, with source id 1, is built just above so that this first full pass
        // has it to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (1 == variableId) {
            setVideoVM((VideoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0 only, which no mask in executeBindings tests, so the pass it triggers changes no
     * view. Clicks still reach the new model because the model is read at click time.
     */
    public void setVideoVM(@Nullable VideoVM VideoVM) {
        this.video = VideoVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoVM videoVM = this.video;
        // Only bit 1, which invalidateAll sets, attaches the listener.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivVideo2.setOnClickListener(mCallback);
        }
    }

    /**
     * sourceId is ignored because only one callback exists; with no model set, a click does
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        VideoVM videoVM = this.video;
        // videoVM != null
        boolean videoVMJavaLangObjectNull = false;

        videoVMJavaLangObjectNull = (videoVM) != (null);
        if (videoVMJavaLangObjectNull) {
            videoVM.onCloseClick();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoVM
        flag 1 (0x2L): null
    flag mapping end*/
}
