/*
 * Shows a dialog fragment whose content view and data binding are created by the nested Builder
 * before the fragment is attached. Builder.build instantiates the requested subclass by
 * reflection, inflates the layout into a binding, and writes the binding, root view, view model,
 * gravity and outside-touch flag straight into the fragment's fields. onCreateDialog later wraps
 * that root view in a full-width dialog with no title, binds the view model into the layout and
 * calls onContentViewCreated so subclasses can set up their views.
 */
package com.selravo.wjz.shoplist.weight.base;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.vm.base.BaseViewModel;

/**
 * @Description: 公用弹窗，基于DataBinding
 */
public class DataBindingDialogFragment<D extends ViewDataBinding, VM extends BaseViewModel> extends
        DialogFragment {
    protected int layoutId;
    protected VM viewModel;//viewModel
    protected boolean canceledOnTouchOutside = false;//半透明处是否可以取消
    protected D binding;//绑定
    protected View rootView;//最外层布局
    protected int gravity = Gravity.CENTER;//默认居中
    protected LayoutInflater inflater;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);//设置外层透明是否可以点击

            // A view can have only one parent, and adding one that still has a parent throws
            // IllegalStateException. When onCreateDialog runs again for the same fragment, the
            // root view still belongs to the previous dialog, so it is detached first.
            View contentView = getContentView();
            if (contentView != null && contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            dialog.setContentView(contentView);//设置布局
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = gravity;//设置位置
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//默认宽度为全屏
            window.setAttributes(lp);

            if (null != binding) {
                // 变量id 1 对应布局中的viewModel
                binding.setVariable(1, getViewModel());
            }
            // Runs after the view model is bound, so subclasses see a populated binding. It
            // receives the same rootView that was set as the content.
            onContentViewCreated(getContentView());
            return dialog;
        } catch (Exception ex) {
            ex.printStackTrace();
            return super.onCreateDialog(savedInstanceState);
        }
    }

    public View getContentView() {
        return rootView;
    }

    public VM getViewModel() {
        return viewModel;
    }

    /**
     * 布局创建后回调，供子类初始化view
     */
    protected void onContentViewCreated(View contentView) {

    }

    /**
     * Fills a fragment's fields directly after construction. setContext and setLayoutId must be
     * called before build, because build inflates the binding at once with that inflater and
     * layout id.
     */
    public static class Builder {
        private BaseViewModel viewModel;
        private LayoutInflater inflater;
        private int layoutId;
        /**
         * Stays 0 unless setGravity is called. Since build always copies it, the fragment's CENTER
         * default is then replaced by 0.
         */
        private int gravity;
        private boolean cancelable;

        public Builder setViewModel(BaseViewModel viewModel) {
            this.viewModel = viewModel;
            return this;
        }

        public Builder setLayoutId(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setContext(Context context) {
            this.inflater = LayoutInflater.from(context);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * The target class needs a public no-argument constructor for newInstance. If
         * instantiation fails, the exception is printed and null is returned, so callers must
         * check the result.
         */
        public <T extends DataBindingDialogFragment> T build(Class<T> clazz) {
            try {
                DataBindingDialogFragment fragment = clazz.newInstance();
                fragment.inflater = inflater;
                fragment.layoutId = layoutId;
                fragment.viewModel = viewModel;
                fragment.binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
                fragment.rootView = fragment.binding.getRoot();
                fragment.canceledOnTouchOutside = cancelable;
                fragment.gravity = gravity;
                return (T) fragment;
            } catch (java.lang.InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
            return null;
        }
    }
}
