/*
 * Fragment base that wraps the content layout from getLayoutId inside a CustomActionBar view and
 * returns that combined view.
 */
package com.lanrovan.lib.extension.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrovan.lib.extension.app.act.CustomActionBar;

/**
 * 带有顶部ActionBar的Fragment
 */
public abstract class BaseActionBarFragment extends BaseFragment {

    private CustomActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, which the fragment lifecycle runs before onCreateView uses it.
        actionBar = new CustomActionBar(getActivity());
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        actionBar.setLayout(getLayoutId());
        return actionBar.getView();
    }

    /**
     * 获取内容布局
     * @return 内容布局
     */
    protected abstract int getLayoutId();
}
