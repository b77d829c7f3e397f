/*
 * Binds a DialogListModel's observable title and action strings to two text views, and sends
 * clicks on the action text to DialogListPresenter.onActionClick. Setting either variable ORs a
 * bit into mDirtyFlags and requests a rebind. executeBindings takes and clears the bits, then
 * updates the texts whose masks match. The bits are 0x1 for title, 0x2 for action, 0x4 for the
 * model, 0x8 for the presenter and 0x10 for a full refresh. The click listener is attached only
 * when a full refresh runs.
 */
package com.selravo.wjz.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.generated.callback.OnClickListener;
import com.selravo.wjz.ui.view.dialog.DialogListPresenter;

public class DialogListBindingImpl extends DialogListBinding implements OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The list view takes slot 3 in the bindings array. Slot 0 is the root, 1 is titleText and
        // 2 is actionText.
        sViewsWithIds.put(R.id.rlv_datalist, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout root;
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    // bit set of bindings that need to be re-executed
    private long mDirtyFlags = -1;

    public DialogListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 observed slots are 0 for title, 1 for action and 2 for the model.
        super(bindingComponent, root, 3
                , (RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.actionText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in the masks 0x15, 0x16 and 0x10, so the first bind sets both texts and
            // attaches the click listener.
            mDirtyFlags = 0x10L;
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 sets the dialog presenter and id 7 sets the list model. Any other id returns false.
        if (2 == variableId) {
            setDialog((DialogListPresenter) variable);
        } else if (7 == variableId) {
            setDialogListModel((com.selravo.wjz.mvp.model.DialogListModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable DialogListPresenter Dialog) {
        // The presenter is stored but not observed, and its bit 0x8 appears in none of
        // executeBindings' masks. A new presenter still takes effect because the click handler
        // reads mDialog at click time.
        this.mDialog = Dialog;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setDialogListModel(@Nullable com.selravo.wjz.mvp.model.DialogListModel DialogListModel) {
        // Slot 2 now observes the model, so its changes reach onChangeModel.
        updateRegistration(2, DialogListModel);
        this.mDialogListModel = DialogListModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each handler accepts only fieldId 0 and returns true, which schedules a rebind. Unknown
        // slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeModelTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeModelAction((android.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onChangeModel((com.selravo.wjz.mvp.model.DialogListModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelTitle(android.databinding.ObservableField<String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelAction(android.databinding.ObservableField<String> ModelAction, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModel(com.selravo.wjz.mvp.model.DialogListModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DialogListPresenter Dialog = mDialog;
        java.lang.String ModelTitleGet = null;
        java.lang.String modelActionGet = null;
        com.selravo.wjz.mvp.model.DialogListModel Model = mDialogListModel;
        android.databinding.ObservableField<String> ModelTitle = null;
        android.databinding.ObservableField<String> ModelAction = null;

        // 0x17 covers title, action, model and full refresh, but not the presenter bit.
        if ((dirtyFlags & 0x17L) != 0) {


            // 0x15 is 0x10, 0x4 and 0x1 combined. Example: if only the action changed (0x2), the
            // title is neither reread nor rewritten.
            if ((dirtyFlags & 0x15L) != 0) {

                if (Model != null) {
                    // read model.title
                    ModelTitle = Model.title;
                }
                // Slot 0 now follows the current title field, which is null when the model is
                // null.
                updateRegistration(0, ModelTitle);


                if (ModelTitle != null) {
                    // read model.title.get()
                    ModelTitleGet = ModelTitle.get();
                }
            }
            // 0x16 is 0x10, 0x4 and 0x2 combined, and it covers the action text.
            if ((dirtyFlags & 0x16L) != 0) {

                if (Model != null) {
                    // read model.action
                    ModelAction = Model.action;
                }
                updateRegistration(1, ModelAction);


                if (ModelAction != null) {
                    // read model.action.get()
                    modelActionGet = ModelAction.get();
                }
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, modelActionGet);
        }
        // Only a full refresh attaches the listener. The constructor's invalidateAll guarantees
        // this happens on the first bind.
        if ((dirtyFlags & 0x10L) != 0) {

            this.actionText.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, ModelTitleGet);
        }
    }

    /**
     * Called by mCallback, whose source id is 1. mDialog is read once, and onActionClick is called
     * only when it is non-null, so clicks made before a presenter is set do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId /* = 1 */, android.view.View callbackArg_0) {
        // localize variables for thread safety
        DialogListPresenter Dialog = mDialog;
        // dialog != null
        boolean DialogJavaLangObjectNull = false;


        DialogJavaLangObjectNull = (Dialog) != (null);
        if (DialogJavaLangObjectNull) {



            Dialog.onActionClick(callbackArg_0);
        }
    }
}
