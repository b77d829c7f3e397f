/*
 * A base fragment that inflates its layout through data binding and binds a view model to it.
 * Subclasses supply the view model and the layout id. onCreate builds the view model before
 * onCreateView binds it, and initData forwards the fragment arguments to handleArguments.
 */
package com.selravo.wjz.home.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.fragment.BaseFragment;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.ViewBackgroundHelper;

public abstract class BaseBindingFragment<T extends ViewDataBinding, VM extends BaseItemVM> extends BaseFragment {

    private VM viewModel;
    protected T binding;
    protected LayoutInflater layoutInflater;

    /**
     * onFirstVisible runs before the view model exists. The view model is created before
     * super.onCreate, so it is ready once onCreateView inflates the layout.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        onFirstVisible();
        viewModel = createViewModel();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        int layoutId = getLayoutResId();
        // A layout id of 0 yields no view and leaves binding null.
        if (layoutId != 0) {
            binding = DataBindingUtil.inflate(layoutInflater, layoutId, container, false);
            // The view model is bound under the id from getBindingVariableId; rootView is
            // inherited from BaseFragment.
            binding.setVariable(getBindingVariableId(), viewModel);
            rootView = binding.getRoot();
            return rootView;
        }
        return null;
    }

    @Override
    protected void initData() {
        handleArguments(getArguments());
    }

    protected void handleArguments(Bundle bundle){

    }

    @Override
    protected int getLayoutId() {
        // Layouts come from getLayoutResId instead; this one always returns 0.
        return 0;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    protected T getBinding(){
        return binding;
    }

    // Data binding variable id the view model is bound to
    protected int getBindingVariableId() {
        return 1;
    }

    protected void onFirstVisible() {

    }


    /**
     * Returns wrap-content LinearLayout params with the given margins, taken as pixels.
     */
    protected ViewGroup.LayoutParams createMarginLayoutParams(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = marginLeft;
        layoutParams.topMargin = marginTop;
        layoutParams.rightMargin = marginRight;
        layoutParams.bottomMargin = marginBottom;
        return layoutParams;
    }


    /**
     * Gives the view a state background built from the darker and the normal theme color, with a
     * corner radius read from the dp_4 dimension.
     */
    protected void applyTintToView(View view) {
        int cornerRadius = getResources().getDimensionPixelSize(R.dimen.dp_4);
        ViewBackgroundHelper.setViewBackground(view, TintHelper.createBackgroundStateDrawable(TintHelper.getDarkerThemeColor(), TintHelper.getThemeColor(), cornerRadius));
    }

    /**
     * Called once per onCreate; the result is the object bound into the layout.
     */
    protected abstract VM createViewModel();

    protected abstract int getLayoutResId();


}
