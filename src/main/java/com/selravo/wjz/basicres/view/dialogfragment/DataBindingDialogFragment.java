/*
 * Dialog fragment whose content is a data-binding layout that is inflated before the dialog
 * exists. The nested Builder collects a view model, layout id, inflater, cancel-on-outside flag
 * and gravity. Its build method then creates the subclass reflectively, inflates the binding once
 * and copies those settings into the protected fields. When the framework later calls
 * onCreateDialog, the stored root view becomes the dialog's full-width content, and the subclass
 * hooks bindVariable and bindView run on it. A fragment made only through its constructor has a
 * null binding and root view, because inflation happens in build.
 */
package com.selravo.wjz.basicres.view.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selravo.wjz.basicres.R;

public abstract class DataBindingDialogFragment<D extends ViewDataBinding, VM extends BindingAction> extends DialogFragment {
    protected D mDataBinding;
    protected VM mViewModel;
    protected View mRootView;
    protected int mLayoutId;
    protected LayoutInflater mLayoutInflater;
    /**
     * Passed to setCanceledOnTouchOutside; build always overwrites it with the Builder's value,
     * which is false unless setCancelable was called.
     */
    protected boolean mCancelable = false;
    /**
     * Build also overwrites this with the Builder's gravity, which is 0 when setGravity was never
     * called.
     */
    protected int mGravity = Gravity.CENTER;

    public DataBindingDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            Dialog dialog = new Dialog(getActivity(), R.style.basicres_custom_dialog_style);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(mCancelable);
            View rootView = getRootView();
            // The root view is inflated once in build and reused for each dialog created, so it is
            // taken out of any earlier parent first, since a view may have only one parent.
            if (rootView != null && rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            dialog.setContentView(rootView);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = mGravity;
            // Only the width is forced to fill the window; the gravity places the dialog inside
            // it.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            // The hooks run after the content view is in place, so subclasses can bind variables
            // and find views on the attached root.
            bindVariable();
            bindView(getRootView());
            return dialog;
        }catch (Exception ex){
            ex.printStackTrace();
            return super.onCreateDialog(savedInstanceState);
        }
    }

    protected abstract void bindVariable();

    protected void bindView(View rootView) {
    }


    public D getDataBinding() {
        return mDataBinding;
    }

    public View getRootView() {
        return mRootView;
    }

    public VM getViewModel() {
        return mViewModel;
    }

    public static class Builder{
        private BindingAction viewModel;
        private int layoutId;
        private LayoutInflater layoutInflater;
        private boolean cancelable;
        private int gravity;

        public Builder setViewModel(BindingAction viewModel){
            this.viewModel = viewModel;
            return this;
        }

        public Builder setLayoutId(int layout_id){
            this.layoutId = layout_id;
            return this;
        }

        public Builder setContext(Context context){
            this.layoutInflater = LayoutInflater.from(context);
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public Builder setGravity(int gravity){
            this.gravity = gravity;
            return this;
        }

        /**
         * Creates the fragment through its no-argument constructor, so the class needs an
         * accessible one. setContext must come first, because the inflater used below comes from
         * it. Returns null if instantiation fails.
         */
        public <T extends DataBindingDialogFragment> T build(Class<T> fragmentClass){
            try {
                T fragment =  fragmentClass.newInstance();
                fragment.mLayoutInflater = layoutInflater;
                fragment.mLayoutId = this.layoutId;
                fragment.mViewModel = this.viewModel;
                // Inflated with no parent, so the root can be handed to the dialog later in
                // onCreateDialog.
                fragment.mDataBinding =  DataBindingUtil.inflate(layoutInflater, layoutId, null, false);
                fragment.mRootView = fragment.mDataBinding.getRoot();
                fragment.mCancelable = this.cancelable;
                fragment.mGravity = this.gravity;
                return fragment;
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return null;
        }
    }


}
