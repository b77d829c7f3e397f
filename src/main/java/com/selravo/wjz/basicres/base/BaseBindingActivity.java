/*
 * Base activity that inflates a data-binding layout from getLayoutResId, lets the subclass set
 * binding variables in bindVariable, and makes the binding's root the content view. parseIntent
 * runs ahead of all superclass creation, and the inflater kept during inflation also backs
 * getLayoutInflater.
 */
package com.selravo.wjz.basicres.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selravo.wjz.basicres.R;
import com.selravo.wjz.basicres.base.viewmodel.BaseViewModel;
import com.selravo.wjz.basicres.theme.ThemeHelper;
import com.lanrovan.wjz.tool.ViewBackgroundUtil;

public abstract class BaseBindingActivity<T extends ViewDataBinding,VM extends BaseViewModel> extends BaseSwipeBackActivity{

    /**
     * Null until inflateViewByViewBinding runs, and getLayoutInflater returns this field, so
     * earlier callers get null.
     */
    protected LayoutInflater mLayoutInflater;
    private   T              mDataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the swipe-back helper and superclass setup do not exist
        // yet and only intent data should be read here.
        parseIntent();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean useViewBinding(){
        return true;
    }

    @Override
    protected int getContentView() {
        // The layout id comes from getLayoutResId instead.
        return 0;
    }

    @Override
    protected void inflateViewByViewBinding() {
        mLayoutInflater = LayoutInflater.from(this);
        int layoutId = getLayoutResId();
        // A subclass returning 0 gets no content view, and mDataBinding stays null, so
        // getDataBinding returns null.
        if (layoutId == 0) {
            return;
        }
        mDataBinding = DataBindingUtil.inflate(mLayoutInflater, layoutId, null, false);
        // Runs after the binding exists and before its root is attached, so bindVariable can use
        // getDataBinding.
        bindVariable();
        setContentView(mDataBinding.getRoot());
    }

    /**
     * activity 传递参数
     */
    protected void parseIntent(){

    }

    /**
     * 绑定data 与ViewModel
     */
    protected abstract void bindVariable();

    /**
     * 获取布局文件id
     */
    protected abstract int getLayoutResId();

    /**
     * 初始化ViewModel
     */
    protected abstract VM initViewModel();

    protected T getDataBinding() {
        return mDataBinding;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    /**
     * Margins are stored as given, in pixels. For example, (8, 0, 8, 0) yields wrap-content params
     * with 8 px left and right margins.
     */
    protected ViewGroup.LayoutParams generateLayoutParams(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        layoutParams.rightMargin = right;
        layoutParams.bottomMargin = bottom;
        return layoutParams;
    }


    protected void setRoundBackground(View view) {
        // dp_4 is resolved to whole pixels and used as the corner radius of a state background
        // built from the theme's primary-dark and primary colors.
        int round = getResources().getDimensionPixelSize(R.dimen.dp_4);
        ViewBackgroundUtil.setBackground(view,
                ThemeHelper.createStateBackground(ThemeHelper.getPrimaryDarkColor(), ThemeHelper.getPrimaryColor(), round));
    }

}
