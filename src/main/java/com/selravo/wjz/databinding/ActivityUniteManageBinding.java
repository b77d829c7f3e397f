/*
 * Binds the unite-manage screen's views to a FamilyAccountPresenter and a FamilyAccountModel. The
 * model's isShowQRShare flag decides whether rootLayout is visible, and the two TextView buttons
 * pass clicks to the presenter. Setters and change callbacks only set bits in mDirtyFlags and call
 * requestRebind. executeBindings later takes and clears those bits under the object lock and
 * updates only the views whose inputs changed. onFieldChange maps local slot 0 (isShowQRShare), 1
 * (the included top view) and 2 (the model) back to their bits, and the included
 * LayoutUniteTopViewBinding is invalidated, checked for pending work and executed along with this
 * binding.
 */
package com.selravo.wjz.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.selravo.wjz.R;

/**
 * Implements the callback Listener so the two click listeners built in the constructor can call
 * back into _internalCallbackOnClick with their source id.
 */
public class ActivityUniteManageBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Entry 0 (the root view) includes layout_unite_top_view, and that include's binding is
        // stored at index 4 of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"layout_unite_top_view"}, new int[] {4}, new int[] {R.layout.layout_unite_top_view});
        // The RecyclerView is found by its resource id rather than by a tag, and lands at index 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlv_unite_list, 5);
    }
    public final android.widget.RelativeLayout contentLayout;
    public final android.support.v7.widget.RecyclerView uniteList;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView leftButton;
    public final android.widget.TextView rightButton;
    public final android.view.View contentView;
    public final LayoutUniteTopViewBinding uniteTopView;
    /**
     * Read only when a click happens, in _internalCallbackOnClick; while it is null, clicks do
     * nothing.
     */
    private com.selravo.wjz.mvp.presenter.FamilyAccountPresenter mPresenter;
    private com.selravo.wjz.mvp.model.FamilyAccountModel mModel;
    /**
     * Fixed listeners with source ids 1 and 2, attached to leftButton and rightButton on a full
     * rebind.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    // bit set of bindings that still have to be evaluated
    private long mDirtyFlags = -1L;

    public ActivityUniteManageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of local observable slots: 0 for model.isShowQRShare, 1 for the
        // included top view, 2 for the model.
        super(bindingComponent, root, 3);
        // Walks the root and returns 6 entries, indexed as in sIncludes and sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.contentLayout = (android.widget.RelativeLayout) bindings[0];
        // The tag is cleared once mapBindings has used it to place the view; uniteList is placed
        // through sViewsWithIds and its tag is left as is.
        this.contentLayout.setTag(null);
        this.uniteList = (android.support.v7.widget.RecyclerView) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.leftButton = (android.widget.TextView) bindings[2];
        this.leftButton.setTag(null);
        this.rightButton = (android.widget.TextView) bindings[3];
        this.rightButton.setTag(null);
        // contentView holds the same root view as contentLayout (bindings[0]), under a plain View
        // type.
        this.contentView = (android.view.View) bindings[0];
        this.contentView.setTag(null);
        this.uniteTopView = (LayoutUniteTopViewBinding) bindings[4];
        // Links the included top-view binding to this one as its container.
        setContainedBinding(this.uniteTopView);
        setRootTag(root);
        // Source ids 1 and 2 select the branch taken in _internalCallbackOnClick.
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit so the first pass sets visibility and attaches both click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: bit 0x10 alone passes both checks in executeBindings (0x15
                // and 0x10), so the finer bits are not needed.
                mDirtyFlags = 0x10L;
        }
        // The included top view is invalidated too, so a full rebind also refreshes it.
        uniteTopView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding counts as pending here too.
        if (uniteTopView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 9 is the model's variable id and 5 the presenter's. Any other id returns false and
        // changes nothing, and a value of the wrong type throws ClassCastException from the cast.
        switch (variableId) {
                case 9 :
                    setModel((com.selravo.wjz.mvp.model.FamilyAccountModel) variable);
                    break;
                case 5 :
                    setPresenter((com.selravo.wjz.mvp.presenter.FamilyAccountPresenter) variable);
                    break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setPresenter(com.selravo.wjz.mvp.presenter.FamilyAccountPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // No check in executeBindings tests bit 0x8, because clicks read mPresenter when they
            // happen rather than at bind time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setModel(com.selravo.wjz.mvp.model.FamilyAccountModel Model) {
        // Moves slot 2's listener from the old model to this one, or removes it for null, so later
        // model changes reach onChangeModel.
        updateRegistration(2, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 is inside the 0x15 mask, so the next pass rereads isShowQRShare from the new
            // model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsShowQRShare((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeUniteTopView((LayoutUniteTopViewBinding) object, fieldId);
            case 2 :
                return onChangeModel((com.selravo.wjz.mvp.model.FamilyAccountModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsShowQRShare(android.databinding.ObservableBoolean ModelIsShowQRShare, int fieldId) {
        // Only fieldId 0 marks the flag dirty; any other property id returns false and leaves
        // mDirtyFlags alone.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeUniteTopView(LayoutUniteTopViewBinding UniteTopView, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x2 lies outside both masks in executeBindings; the included binding is
                    // instead run on every pass by executeBindingsOn.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModel(com.selravo.wjz.mvp.model.FamilyAccountModel Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // A change inside the model sets the same bit as setModel, so both reread
                    // isShowQRShare.
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared inside the lock, so a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.selravo.wjz.mvp.presenter.FamilyAccountPresenter presenter = mPresenter;
        android.databinding.ObservableBoolean modelIsShowQRShare = null;
        com.selravo.wjz.mvp.model.FamilyAccountModel model = mModel;
        int modelIsShowQRShareViewVISIBLEViewGONE = 0;

        // 0x15 is full rebind 0x10, model 0x4 and isShowQRShare 0x1, the only inputs to
        // rootLayout's visibility. Example: after setModel alone the flags are 0x4, and 0x4 & 0x15
        // = 0x4, so this block runs.
        if ((dirtyFlags & 0x15L) != 0) {



                if (model != null) {
                    // read model.isShowQRShare
                    modelIsShowQRShare = model.isShowQRShare;
                }
                // Moves slot 0's listener to the current ObservableBoolean, or removes it when the
                // model or field is null, so later set() calls reach onChangeModelIsShowQRShare.
                updateRegistration(0, modelIsShowQRShare);


                // A null model or null field leaves this false, which hides rootLayout.
                boolean modelIsShowQRShareBoolean0 = false;
                if (modelIsShowQRShare != null) {
                    // read model.isShowQRShare.get()
                    modelIsShowQRShareBoolean0 = modelIsShowQRShare.get();
                }
                // Records the branch taken in the local copy only; mDirtyFlags is not touched
                // here.
                if((dirtyFlags & 0x15L) != 0) {
                    if(modelIsShowQRShareBoolean0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read model.isShowQRShare.get() ? View.VISIBLE : View.GONE
                modelIsShowQRShareViewVISIBLEViewGONE = ((modelIsShowQRShareBoolean0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: isShowQRShare true gives View.VISIBLE (0); false or missing gives View.GONE
        // (8).
        if ((dirtyFlags & 0x15L) != 0) {

            this.rootLayout.setVisibility(modelIsShowQRShareViewVISIBLEViewGONE);
        }
        // The listeners are fixed objects, so they are attached only on a full rebind, including
        // the first pass started by the constructor.
        if ((dirtyFlags & 0x10L) != 0) {

            this.leftButton.setOnClickListener(mCallback1);
            this.rightButton.setOnClickListener(mCallback2);
        }
        // Runs the included binding's own pending work on every pass, whatever this binding's
        // flags are.
        executeBindingsOn(uniteTopView);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId comes from the listener built in the constructor: 1 for leftButton, 2 for
        // rightButton.
        switch(sourceId) {
            case 1: {
                // The presenter is read at click time; with none set, the click is ignored.
                com.selravo.wjz.mvp.presenter.FamilyAccountPresenter PresenterLeftClick = mPresenter;
                boolean PresenterLeftClickJavaLangObjectNull = false;

                PresenterLeftClickJavaLangObjectNull = (PresenterLeftClick != null);
                if (PresenterLeftClickJavaLangObjectNull) {

                    PresenterLeftClick.onLeftButtonClick();
                }
                break;
            }
            case 2: {
                com.selravo.wjz.mvp.presenter.FamilyAccountPresenter PresenterRightClick = mPresenter;
                boolean PresenterRightClickJavaLangObjectNull = false;

                PresenterRightClickJavaLangObjectNull = (PresenterRightClick != null);
                if (PresenterRightClickJavaLangObjectNull) {

                    PresenterRightClick.onRightButtonClick();
                }
                break;
            }
        }
    }
    public static ActivityUniteManageBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's tag string is accepted; any other tag, null
        // included, throws a RuntimeException.
        if (!"layout/activity_unite_manage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUniteManageBinding(bindingComponent, view);
    }
}
