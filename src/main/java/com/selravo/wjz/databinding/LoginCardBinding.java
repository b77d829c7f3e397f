/*
 * Binds the login card's icons and action texts to a GuestPopupPresenter. The constructor finds
 * eight views, creates five click callbacks and invalidates, so the first executeBindings attaches
 * the callbacks. Each callback carries a source id that _internalCallbackOnClick maps to one
 * presenter method. The presenter is read at click time, so a later swap takes effect without new
 * listeners. No observable fields are watched, so only invalidateAll (bit 0x2) or a presenter
 * change (bit 0x1) requests a rebind.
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

public class LoginCardBinding extends LoginCardBaseBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.ll_login, 7);
    }

    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    private long dirtyFlags = -1;

    public LoginCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the CardView root, 1 to 3 are the tagged icons, 4 and 5 the tagged
        // texts, and 6 and 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LoginCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
        );
        // Tags are cleared only on the tagged views; the two views taken from sViewsWithIds are
        // left as they are.
        this.firstLoginIcon.setTag(null);
        this.secondLoginIcon.setTag(null);
        this.thirdLoginIcon.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.firstActionText.setTag(null);
        this.secondActionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback5 = new OnClickListener(this, 5);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the invalidate bit, which is the bit executeBindings tests before
            // attaching listeners.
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
        // Variable id 2 is the presenter; any other id returns false to report that this layout
        // has no such variable.
        if (2 == variableId) {
            setPresenter((com.selravo.wjz.mvp.presenter.GuestPopupPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable com.selravo.wjz.mvp.presenter.GuestPopupPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // Bit 0x1 is recorded and a rebind requested, but listeners are attached only on bit
            // 0x2; clicks reach the new presenter anyway because the callbacks read mPresenter.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset under the lock, so setPresenter or invalidateAll calls made
            // during this pass are kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.selravo.wjz.mvp.presenter.GuestPopupPresenter presenter = mPresenter;

        if ((dirtyFlags & 0x2L) != 0) {

            this.firstLoginIcon.setOnClickListener(mCallback1);
            this.secondLoginIcon.setOnClickListener(mCallback2);
            // Click mapping: first icon (id 1) to loginWithQq, second icon (id 2) to
            // loginWithWeixin, third icon (id 3) to initAppIfNeeded, first action text (id 5) to
            // onCloseClick, second action text (id 4) to buildAuthModel.
            this.thirdLoginIcon.setOnClickListener(mCallback3);
            this.firstActionText.setOnClickListener(mCallback5);
            this.secondActionText.setOnClickListener(mCallback4);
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
        com.selravo.wjz.mvp.presenter.GuestPopupPresenter presenter = mPresenter;


        // With no presenter set, every click is dropped.
        presenterJavaLangObjectNull = (presenter) != (null);
        switch (sourceId) {
            case 1: {
                if (presenterJavaLangObjectNull) {
                    presenter.loginWithQq();
                }
                break;
            }
            case 2: {
                if (presenterJavaLangObjectNull) {
                    presenter.loginWithWeixin();
                }
                break;
            }
            case 3: {
                if (presenterJavaLangObjectNull) {
                    presenter.initAppIfNeeded();
                }
                break;
            }
            case 4: {
                if (presenterJavaLangObjectNull) {
                    presenter.buildAuthModel();
                }
                break;
            }
            case 5: {
                if (presenterJavaLangObjectNull) {
                    presenter.onCloseClick();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no field change ever reaches this method.
        return false;
    }
}
