/*
 * Wires the catalog title layout's two title texts to click callbacks. The constructor finds six
 * views with mapBindings, creates two callbacks and marks everything dirty, so the first
 * executeBindings attaches the callbacks to the texts. Clicks arrive in _internalCallbackOnClick,
 * which reads the presenter at click time, so swapping it with setPresenter needs no new
 * listeners. No observable fields are watched, so after construction dirtyFlags holds at most the
 * presenter bit 0x1 and the invalidate bit 0x2.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.generated.callback.OnClickListener;
import com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter;

/**
 * Binds the two title texts of the catalog title layout to click handlers on
 * BillDetailsBasePresenter, passing the clicked view along.
 */
public class CatelogTitleBinding extends CatelogTitleBaseBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag, each mapped to its slot in the
     * bindings array: rl_catelog_title to 3, v_scroll_left to 4 and v_scroll_right to 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_catelog_title, 3);
        sViewsWithIds.put(R.id.v_scroll_left, 4);
        sViewsWithIds.put(R.id.v_scroll_right, 5);
    }

    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before any
     * binding runs.
     */
    private long dirtyFlags = -1;

    public CatelogTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 and 2 are the tagged title texts, and 3 to 5 are the
        // id-mapped views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CatelogTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[5]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags that mapBindings read on the tagged views, then tags the root with this
        // binding.
        this.rootLayout.setTag(null);
        this.firstTitleText.setTag(null);
        this.secondTitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit executeBindings checks, so listeners are attached on the first
            // bind and again after any later invalidateAll.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setPresenter((BillDetailsBasePresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable BillDetailsBasePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // Bit 0x1 only causes a rebind pass and does not reattach listeners; clicks still
            // reach the new presenter because the callbacks fetch mPresenter when fired.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing under the lock keeps flags that another thread sets during this
            // pass, so they are handled on the next pass instead of lost.
            this.dirtyFlags = 0;
        }
        com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter presenter = mPresenter;

        if ((dirtyFlags & 0x2L) != 0) {

            this.firstTitleText.setOnClickListener(mCallback1);
            this.secondTitleText.setOnClickListener(mCallback2);
        }
    }

    // ---------------------------------------------------------------------
    // OnClickListener Listener.
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter presenter = mPresenter;


        // With a null presenter both clicks are ignored rather than throwing.
        presenterJavaLangObjectNull = (presenter) != (null);
        switch (sourceId) {
            case 1: {
                if (presenterJavaLangObjectNull) {
                    presenter.onFirstTitleClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                if (presenterJavaLangObjectNull) {
                    presenter.onSecondTitleClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no field is registered and there is never a change to react to.
        return false;
    }
}
