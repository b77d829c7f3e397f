package com.selravo.wjz.shoplist.base;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.home.fragment.BaseBindingFragment;

/**
 * 这里的Fragment其实是一个TabItem
 */
public abstract class BaseTabFragment<T extends ViewDataBinding, VM extends BaseItemVM> extends
        BaseBindingFragment<T, VM> {
    private int tabIndex;
    private View tabView;
    private View selectedTabView;

    // 只绑定一次Tab
    private boolean tabInitialized = false;

    /** Set by the tab host when the tab's data should be loaded again. */
    protected boolean needRefresh = false;

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * 获取当前TabFragment的tag
     */
    public String getTabTag() {
        // The tag is the simple class name, so two instances of the same class share a tag.
        return getClass().getSimpleName();
    }


    /**
     * 绑定一个TabLayout，使Fragment的Tab和Activity整合在一起
     *
     * @param tabView container view of the tab-style.
     * @param index   the tab's index of this fragment
     */
    public void bindTab(View tabView, int index) {
        // Only the first call counts. Later calls with another view or index are ignored.
        if (!tabInitialized) {
            tabIndex = index;
            this.tabView = tabView;
            // Index 0 picks tvTabShopList and index 1 picks tvTabBudget. Any other index leaves
            // the view null.
            if (index == 0) {
                selectedTabView = this.tabView.findViewById(R.id.tvTabShopList);
            } else if (index == 1) {
                selectedTabView = this.tabView.findViewById(R.id.tvTabBudget);
            }
            tabInitialized = true;
        }
    }

    protected View getSelectedTabView() {
        return selectedTabView;
    }

    public void onVisibilityChanged(boolean isVisible) {

    }

    /**
     * 获取当前Tab的标题
     */
    public abstract String getTabTitle();

    /***
     * 获取当前Tab的图标
     */
    public abstract Drawable getTabIcon();

    /***
     * 当前Tab被选中时回调
     */
    public void onTabSelected() {

    }

    /**
     * 默认的Tab-index，该Tab是否是默认选择的
     */
    public int getDefaultTabIndex() {
        // Subclasses that don't override this report tab 0.
        return 0;
    }
}
