/*
 * Base activity that builds its content through Android data binding instead of a plain content
 * view. Subclasses supply a layout id and a view model; during view inflation the layout is
 * inflated with DataBindingUtil, the view model is bound to it, and the binding root becomes the
 * content view. Intent parsing is hooked in ahead of the superclass creation. Helpers build
 * wrap-content margin layout params and a theme-coloured rounded background.
 */
package com.selravo.wjz.budget.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.ViewBackgroundHelper;

/**
 * 带有DataBinding能力的Activity，基类
 */
public abstract class BaseBindingActivity<T extends ViewDataBinding, VM extends BaseItemVM> extends BaseSwipeBackActivity {
    private T mDataBinding;

    protected LayoutInflater mLayoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that intent-derived fields are already set if the
        // superclass's creation steps call back into subclass methods such as initViewModel.
        parseIntent();
        super.onCreate(savedInstanceState);
    }

    /**
     * 解析Intent
     */
    protected void parseIntent() {

    }

    @Override
    protected void inflateViewByViewBinding() {
        mLayoutInflater = LayoutInflater.from(this);
        int layoutId = getLayoutResId();
        // A layout id of 0 skips inflation, so the binding stays null and getDataBinding returns
        // null.
        if(layoutId != 0){
            mDataBinding = DataBindingUtil.inflate(mLayoutInflater,layoutId,null,false);
            // 绑定布局中ID为1的ViewModel变量
            mDataBinding.setVariable(1,initViewModel());
            setContentView(mDataBinding.getRoot());
        }
    }

    @Override
    protected int getContentView() {
        // Zero because the layout comes from getLayoutResId through the binding path instead.
        return 0;
    }

    protected T getDataBinding(){
        return mDataBinding;
    }

    protected abstract VM initViewModel();

    protected abstract int getLayoutResId();

    @Override
    protected boolean useViewBinding(){
        return true;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        // Returns the inflater created in inflateViewByViewBinding, so it is null until that
        // method has run.
        return mLayoutInflater;
    }

    protected ViewGroup.LayoutParams generateLayoutParams(int marginLeft,int marginTop,int marginRight,int marginBottom){
        // Both sizes are WRAP_CONTENT; only the four margins vary, e.g. (0, 0, 20px, 0) gives just
        // a right margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = marginLeft;
        layoutParams.topMargin = marginTop;
        layoutParams.rightMargin = marginRight;
        layoutParams.bottomMargin = marginBottom;
        return layoutParams;
    }

    protected void setRoundBackground(View view) {
        // The corner radius is the dp_4 dimension in pixels, and the state drawable is built from
        // the darker and the normal theme colours.
        int radius = getResources().getDimensionPixelSize(R.dimen.dp_4);
        ViewBackgroundHelper.setViewBackground(view,TintHelper.createBackgroundStateDrawable(TintHelper.getDarkerThemeColor(),TintHelper.getThemeColor(),radius));
    }
}
