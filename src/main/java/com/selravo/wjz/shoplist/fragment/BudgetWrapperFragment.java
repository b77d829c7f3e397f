/*
 * Hosts the budget tab's child fragments inside the ly_budget_holder container, creating each
 * child by reflection from a tag that is its class name and caching it by that tag. A tag arrives
 * either under "bundle_key_tab_tag" in an argument or saved bundle (restoreTabFragment) or through
 * showChildFragment; either way the chosen child becomes currentFragment and is passed to
 * showCurrentFragment, which pushes it onto fragmentStack and shows it with a back stack entry.
 * popTopItem and popItem unwind that stack for the back key and for removal by tag.
 * handleArguments must run first, since it creates the stack and fetches the child fragment
 * manager that the other methods use.
 */
package com.selravo.wjz.shoplist.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.databinding.RelativeLayoutBindingBase;
import com.selravo.wjz.maintab.helper.tab.TabNavigationManager;
import com.selravo.wjz.shoplist.activity.WishListTabFragment;
import com.selravo.wjz.shoplist.base.BaseAttachFragment;
import com.selravo.wjz.shoplist.base.BaseTabFragment;
import com.selravo.wjz.shoplist.base.IFragmentWrapper;
import com.selravo.wjz.shoplist.filter.FragmentHelper;
import com.selravo.wjz.shoplist.filter.FragmentStack;

import java.util.HashMap;

/**
 * 首页预算tab页面
 */

public class BudgetWrapperFragment extends BaseTabFragment<RelativeLayoutBindingBase,BaseItemVM> implements IFragmentWrapper {

    /**
     * 当前Fragment
     */
    private BaseAttachFragment currentFragment;
    /**
     * Cache of created children keyed by tag; a tag already present here is never created again,
     * so restore and showChildFragment reuse the same instance.
     */
    private HashMap<String,BaseAttachFragment> fragmentsByTag = new HashMap<>();

    /**
     * Children in the order they were shown, with the top one as the back key's target;
     * getChildFragmentCount reports its size.
     */
    private FragmentStack fragmentStack;

    private FragmentManager fragmentManager;

    @Override
    public int getDefaultTabIndex() {
        // With no child yet, tab index 0 is reported; otherwise the current child's title type
        // decides.
        return currentFragment == null ? 0 : currentFragment.getTitleType();
    }

    @Override
    public Drawable getTabIcon() {
        return null;
    }

    @Override
    public String getTabTitle() {
        return getContext() == null ? "    预算    " : getContext().getResources().getString(R.string.month_budget_setting_blanck);
    }

    /**
     * Last bundle passed to restoreTabFragment, kept so onVisible can redo the restore and show,
     * and so a later activity result can write a new tab tag into it.
     */
    private Bundle savedBundle;

    @Override
    protected void onVisible() {
        // Nothing has been restored yet, so there is no tag to show; returning here also keeps
        // restoreTabFragment from receiving a null bundle.
        if (savedBundle == null) {
            return;
        }
        restoreTabFragment(savedBundle);
        showCurrentFragment(false, savedBundle);
    }

    @Override
    protected void handleArguments(Bundle bundle) {

        // Created here so the stack and manager exist before any restore or show below uses them.
        fragmentStack = new FragmentStack();
        fragmentManager  = getChildFragmentManager();
        // 第一次恢复预算首页的预算状态
        if (bundle == null) {
            return;
        }
        restoreTabFragment(bundle);
        // restoreTabFragment has just set savedBundle to bundle, so the same bundle is handed to
        // the show step.
        showCurrentFragment(false,savedBundle);
    }

    private void showCurrentFragment(boolean removeHide,Bundle bundle){
        // The child is shown only when no tab listener is registered, the wish list tab is
        // selected, or the host is missing or not a MainViewActivity; otherwise the call does
        // nothing.
        if (TabNavigationManager.getInstance().getTabListener() == null || TabNavigationManager.getInstance().isWishListTabSelected()
                || getActivity() == null || !(getActivity() instanceof MainViewActivity)) {
            if (currentFragment != null) {
                currentFragment.setUserVisibleHint(true);
                currentFragment.attachWrapper(this);
                // Each show pushes the child, so the back key later pops children in the order
                // they were shown.
                fragmentStack.add(currentFragment);
                FragmentHelper.showFragmentWithBackStack(fragmentManager,currentFragment,bundle,removeHide);
                currentFragment.onFragmentVisible();
            }
        }
    }

    private void restoreTabFragment(@NonNull Bundle bundle){
        savedBundle = bundle;
        String tabTag = bundle.getString("bundle_key_tab_tag");
        // An empty tag, or a tag that is already cached, leaves currentFragment unchanged.
        if (!TextUtils.isEmpty(tabTag) && fragmentsByTag.get(tabTag) == null) {
            // 还未创建
            BaseAttachFragment tabFragment = createFragment(tabTag);
            if (tabFragment != null) {
                fragmentsByTag.put(tabTag,tabFragment);
                FragmentHelper.addFragment(fragmentManager,tabFragment,R.id.ly_budget_holder,tabTag);
                currentFragment = tabFragment;
            }
        }
    }

    /**
     * The tag must be a fully qualified class name with an accessible no-argument constructor; a
     * missing class or failed instantiation is printed and yields null.
     */
    private <T extends BaseAttachFragment> T createFragment(@NonNull String tabTag){
        try {
            Class clazz = Class.forName(tabTag);
            T fragment = (T)clazz.newInstance();
            return fragment;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void showChildFragment(String fragmentTag,Bundle bundle, boolean addBackStack) {

        if (TextUtils.isEmpty(fragmentTag)){
            return ;
        }

        // Example: showing tag A and then tag B creates both; showing A again hides B and reuses
        // the cached A instead of creating it.
        BaseAttachFragment fragment = fragmentsByTag.get(fragmentTag);
        if (fragment == null) {
            fragment = createFragment(fragmentTag);
            if (fragment != null) {
                fragmentsByTag.put(fragmentTag,fragment);
                FragmentHelper.addFragment(fragmentManager,fragment,R.id.ly_budget_holder,fragmentTag);
            }
        }else {
            if (fragment != currentFragment) {
                FragmentHelper.hideFragment(fragmentManager, currentFragment, true);
            }
        }
        // Set even when creation failed, so currentFragment may become null, and
        // showCurrentFragment then shows nothing.
        currentFragment = fragment;
        showCurrentFragment(true,bundle);
    }

    /**
     * 获取Fragment数量(处于返回键的栈视图)
     */
    @Override
    public int getChildFragmentCount() {
        return fragmentStack.size();
    }

    @Override
    public void showTabTitle(String title) {
        View tabView = getSelectedTabView();
        if (tabView != null && (tabView instanceof TextView)) {
            TextView gradientTextView = (TextView) tabView;
            gradientTextView.setText(title);

        }
    }

    /**
     * 返回上一页
     *
     * @return false:退出页面,否则内部消化
     */
    @Override
    public boolean popTopItem() {

        int count = fragmentStack.size();
        if (count == 0) {
            return false;
        }
        // Only the top entry is checked, and this wrapper consumes the back press only if that
        // child allows it.
        Fragment childFragment = fragmentStack.get(count - 1);
        // 是否最后的FragmentTab自己处理返回键
        if (childFragment instanceof BaseAttachFragment) {
            if (((BaseAttachFragment) childFragment).isBackEnabled()) {
                // The manager's back stack and fragmentStack are each popped once, and then the
                // entry now on top is shown and made current.
                fragmentManager.popBackStack();
                fragmentStack.remove(childFragment);
                showTopFragment();
            } else {
                return false;
            }
        }
        // A top entry that is not a BaseAttachFragment is left in place, yet the press is still
        // reported as handled.
        return true;
    }

    /**
     * 获取当前外部Fragment
     */
    @Override
    public Fragment getCurrentFrontFragment() {
        return currentFragment;
    }

    @Override
    public boolean popItem(String deleteTag) {
        // Lookup is by tag, so only cached children can be removed and an unknown tag returns
        // false; the child stays in fragmentsByTag, so showing its tag again reuses the instance.
        BaseAttachFragment fragment = fragmentsByTag.get(deleteTag);
        if (fragment != null) {
            FragmentHelper.hideFragment(fragmentManager,fragment,true);
            fragmentStack.remove(fragment);
            // After removal, the new top of the stack becomes current when another fragment
            // remains below the removed one.
            if (fragmentStack.size() > 0) {
                currentFragment = (BaseAttachFragment) fragmentStack.get(fragmentStack.size() -1);
            }
            return true;
        }
        return false;
    }

    private void showTopFragment() {
        // 显示最后一个
        int count = fragmentStack.size();
        // An empty stack leaves currentFragment as it was.
        if (count >= 1) {
            Fragment baseAttachFragment = fragmentStack.get(count - 1);
            if (baseAttachFragment instanceof BaseAttachFragment) {
                BaseAttachFragment fragmentTab = (BaseAttachFragment) baseAttachFragment;
                FragmentHelper.showFragment(fragmentManager, fragmentTab, null);
                currentFragment = fragmentTab;
                currentFragment.onFragmentVisible();
            }
        }
    }

    @Override
    public void setupNavigationBar(INavigationBar navigationBar, int index) {
        // Delegates to the current child, so a child must already have been shown or restored.
        currentFragment.setupNavigationBar(navigationBar,index);
    }

    @Override
    protected BaseItemVM createViewModel() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_budget_wrapper;
    }

    @Override
    public void onTabSelected() {
        if (currentFragment != null) {
            currentFragment.onFragmentVisible();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go to every cached child, whether or not it is visible; the branch below runs
        // only when no child has been created.
        if (fragmentsByTag != null && !fragmentsByTag.isEmpty()){
            for (BaseAttachFragment fragment : fragmentsByTag.values()) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }else {
            // With no children, a successful request 1003 records the budget detail fragment's tag
            // in both the saved bundle and the arguments, so a later restore picks that child.
            if (resultCode == Activity.RESULT_OK){
                switch (requestCode){
                    case 1003:
                    {
                        String tabTag = BudgetDetailDisplayFragment.getFragmentTag();
                        if (savedBundle != null) {
                            savedBundle.putString("bundle_key_tab_tag",tabTag);
                        }
                        if (getArguments() != null) {
                            getArguments().putString("bundle_key_tab_tag",tabTag);
                        }
                        Fragment fragment = getParentFragment();
                        // When nested in a WishListTabFragment, the parent is given the new tag
                        // and asked to show its tab at index 2 right away.
                        if (fragment != null && (fragment instanceof WishListTabFragment)) {
                            ((WishListTabFragment) fragment).setTabTag(tabTag);
                            ((WishListTabFragment) fragment).showTabFragment(null,2);
                        }
                        break;
                    }
                }
            }
        }
    }
}
