/*
 * Binds the guest popup dialog to a GuestPopupPresenter. Taps on the close icon and on the bind
 * text are passed to the presenter, and no view content is derived from it. The constructor maps
 * five views, builds two click listeners and marks a full rebind, and executeBindings attaches the
 * listeners on that pass. setPresenter only stores the presenter and sets 0x1, a bit
 * executeBindings does not test. Swapping presenters therefore changes which object later taps
 * reach without touching any view.
 */
package com.selravo.wjz.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.mvp.presenter.GuestPopupPresenter;

public class DialogPresenterBinding extends DialogPresenterBaseBinding implements com.selravo.wjz.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the content layout (3) and the title (4) are found by id. The bind text (1) and the
        // close icon (2) fill the other slots.
        sViewsWithIds.put(R.id.ly_dialog_content, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener closeClickListener;
    @Nullable
    private final android.view.View.OnClickListener bindClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    public DialogPresenterBinding(@Nullable android.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogPresenterBinding(android.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // localFieldCount is 0 because the presenter is stored without updateRegistration, so
        // onFieldChange has no slot to report.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
        );
        this.ivClose.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvBindImmediate.setTag(null);
        setRootTag(root);
        // listeners
        this.closeClickListener = new com.selravo.wjz.generated.callback.OnClickListener(this, 2);
        this.bindClickListener = new com.selravo.wjz.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit and the only bit executeBindings checks.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 2 is accepted. Any other id returns false.
        boolean variableSet = true;
        // 2: id of the presenter variable
        if (2 == variableId) {
            setPresenter((GuestPopupPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable GuestPopupPresenter Presenter) {
        // The presenter is not registered as an observable, so changes inside it do not schedule a
        // rebind. notifyPropertyChanged(2) only reports that the variable itself was replaced.
        this.presenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GuestPopupPresenter Presenter = this.presenter;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // The listeners are attached on the full-rebind pass only. They look up this.presenter
            // on each tap, so they need no reattaching after setPresenter.
            this.ivClose.setOnClickListener(this.closeClickListener);
            this.tvBindImmediate.setOnClickListener(this.bindClickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // A null presenter makes the tap a no-op, in both cases.
                GuestPopupPresenter Presenter = this.presenter;
                // Presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (Presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    Presenter.buildAuthModel();
                }
                break;
            }
            case 2: {
                GuestPopupPresenter Presenter = this.presenter;
                // Presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (Presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    Presenter.onCloseClick();
                }
                break;
            }
        }
    }
}
