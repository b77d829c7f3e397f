/*
 * Fragment base that inflates a data-binding layout in its own onCreateView instead of
 * BaseFragment's plain inflation. It maps the inherited loadData hook onto handleArguments with
 * the fragment's arguments. parseArguments and then initViewModel run before
 * BaseFragment.onCreate.
 */
package com.selravo.wjz.basicres.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selravo.wjz.basicres.base.viewmodel.BaseViewModel;

/**
 * 自动生成绑定
 */
public abstract class BaseBindingFragment<T extends ViewDataBinding,VM extends BaseViewModel> extends
                                                                                                       BaseFragment {

    protected LayoutInflater layoutInflater;

    protected T dataBinding;

    /**
     * 专门处理界面上的状态
     */
    protected VM viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        parseArguments();
        // Runs before super.onCreate, so host is still null and initViewModel must not use it.
        viewModel = initViewModel();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        final int layoutId = getLayoutResId();
        if (layoutId == 0) {
            // A layout id of 0 gives no view and leaves dataBinding and rootView null.
            return null;
        }
        dataBinding = DataBindingUtil.inflate(layoutInflater, layoutId, container, false);
        bindVariable();
        // Shares rootView with BaseFragment, so getRootView returns the binding root.
        rootView = dataBinding.getRoot();
        return rootView;
    }

    protected T getDataBinding() {
        return dataBinding;
    }

    /**
     * 获取布局文件id
     */
    protected abstract int getLayoutResId();

    /**
     * 绑定data 与 ViewModel
     */
    protected abstract void bindVariable();

    /**
     * 初始化ViewModel
     */
    protected abstract VM initViewModel();

    /**
     * 处理传递到activity 的参数
     */
    protected void parseArguments() {
    }

    @Override
    protected int getLayoutId() {

        // Not read here, because this class's onCreateView never calls BaseFragment's inflation.
        return 0;
    }

    @Override
    protected void loadData() {
        // getArguments is null when no arguments were set, so handleArguments must accept a null
        // bundle.
        handleArguments(getArguments());
    }

    /**
     * 处理activity
     */
    protected void handleArguments(Bundle arguments) {

    }

}
