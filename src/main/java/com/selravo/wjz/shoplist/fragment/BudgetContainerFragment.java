/*
 * Hosts one budget child page at a time inside R.id.ly_budget_holder. Each child is created by
 * reflection from a class-name tag and cached under that tag. The starting tag comes from the
 * "bundle_key_tab_tag" argument, and later switches arrive through showChildFragment, which
 * children reach after attachWrapper. Each shown child is pushed onto fragmentStack; popTopItem
 * unwinds that stack and restoreTopFragment re-shows the page below. Tab data reloads are received
 * between onCreate and onDestroy; they rebuild the arguments from the current sheet id and re-show
 * the tagged child.
 */
package com.selravo.wjz.shoplist.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.databinding.ToolbarBindingBase;
import com.selravo.wjz.home.fragment.BaseBindingFragment;
import com.selravo.wjz.maintab.helper.tab.TabDataReloadDispatcher;
import com.selravo.wjz.maintab.helper.tab.TabNavigationManager;
import com.selravo.wjz.maintab.iface.TabDataReloadListener;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.shoplist.activity.WishListTabFragment;
import com.selravo.wjz.shoplist.base.BaseAttachFragment;
import com.selravo.wjz.shoplist.base.IFragmentWrapper;
import com.selravo.wjz.shoplist.data.BudgetBundle;
import com.selravo.wjz.shoplist.filter.FragmentHelper;
import com.selravo.wjz.shoplist.filter.FragmentStack;
import com.selravo.wjz.utils.AppUtil;

import java.util.HashMap;

public class BudgetContainerFragment extends BaseBindingFragment<ToolbarBindingBase, BaseItemVM>
        implements TabDataReloadListener, IFragmentWrapper {

    /**
     * Null until onFirstVisible copies getArguments() or onTabDataReload regenerates it; getTabTag
     * dereferences it.
     */
    private Bundle fragmentArguments;

    /**
     * A child is instantiated once per tag and reused on later switches.
     */
    private HashMap<String, BaseAttachFragment> childFragmentCache = new HashMap<>();
    /**
     * Children in the order showCurrentChild pushed them; popTopItem acts on the last entry.
     */
    private FragmentStack fragmentStack;
    private FragmentManager childFragmentManager;
    /**
     * The front child; stays null when the tag is empty or reflection fails.
     */
    private BaseAttachFragment childFragment;
    /**
     * Set in initData, after which fragmentStack and childFragmentManager exist; onTabDataReload
     * re-shows a child only once this is true.
     */
    private boolean isInitialized = false;

    public static BudgetContainerFragment newInstance() {
        BudgetContainerFragment fragment = new BudgetContainerFragment();
        Bundle filterBundle = BudgetBundle.generate(PresenterController.getInstance().getSheetId());
        fragment.setArguments(filterBundle);
        return fragment;
    }

    public int getCurrentPageIndex() {
        // 0 while no child exists.
        return childFragment == null ? 0 : childFragment.getTitleType();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeListener in onDestroy.
        TabDataReloadDispatcher.getInstance().addListener(this);
    }


    @Override
    protected void initData() {
        super.initData();
        isInitialized = true;
        fragmentStack = new FragmentStack();
        childFragmentManager = getChildFragmentManager();
        // getTabTag reads fragmentArguments, so onFirstVisible must have run before this, or the
        // lookup throws. The first page is shown without a back stack entry.
        initDefaultChild();
        showCurrentChild(false, fragmentArguments);
    }

    @Override
    protected void onFirstVisible() {
        fragmentArguments = getArguments();
    }

    /**
     * Marks the child visible, links it to this container, pushes it, shows it and then notifies
     * it. Re-showing a cached child pushes it again, so the stack can hold one fragment twice.
     * Does nothing when childFragment is null.
     */
    private void showCurrentChild(boolean addToBackStack, Bundle fragmentArguments) {
        if (childFragment != null) {
            childFragment.setUserVisibleHint(true);
            childFragment.attachWrapper(this);
            fragmentStack.add(childFragment);

            FragmentHelper.showFragmentWithBackStack(childFragmentManager,
                    childFragment, fragmentArguments, addToBackStack);

            childFragment.onFragmentVisible();
        }
    }

    /**
     * Creates and adds a child only for a non-empty tag with no cached child; otherwise
     * childFragment is left as it is.
     */
    private void initDefaultChild() {
        String tag = getTabTag();
        if (!TextUtils.isEmpty(tag)) {
            BaseAttachFragment fragment = childFragmentCache.get(tag);
            if (fragment == null) {
                fragment = createChildFragment(tag);
                if (fragment != null) {
                    childFragmentCache.put(tag, fragment);
                    FragmentHelper.addFragment(childFragmentManager, fragment,
                            R.id.ly_budget_holder, tag);
                    childFragment = fragment;
                }
            }
        }
    }

    private String getTabTag(){
        return fragmentArguments.getString("bundle_key_tab_tag");
    }

    @SuppressWarnings("unchecked")
    private <T extends BaseAttachFragment> T createChildFragment(String tag) {
        try {
            return (T) Class.forName(tag).newInstance();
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
    public void showChildFragment(String tag, Bundle arguments, boolean addToBack) {
        if (TextUtils.isEmpty(tag)) return;

        BaseAttachFragment fragment = childFragmentCache.get(tag);
        if (fragment == null) {
            fragment = createChildFragment(tag);
            if (fragment == null) {
                return;
            }
            childFragmentCache.put(tag, fragment);
            FragmentHelper.addFragment(childFragmentManager, fragment, R.id.ly_budget_holder, tag);
            childFragment = fragment;

            showCurrentChild(addToBack, arguments);
        } else {
            if (fragment != childFragment) {
                FragmentHelper.hideFragment(childFragmentManager, childFragment, true);
                childFragment = fragment;
                showCurrentChild(addToBack, arguments);
            }else{
                childFragment.onFragmentVisible();
            }
            childFragment.onReceiveBundle(arguments);
        }
    }

    @Override
    public int getChildFragmentCount() {
        return fragmentStack.size();
    }

    @Override
    public void showTabTitle(String title) {
        TextView view = (TextView) getRootView().findViewById(R.id.title_tv);
        view.setText(title);
    }

    @Override
    public boolean popTopItem() {
        // With stack [A, B] and B back-enabled, the back stack pops, B is removed, A returns to
        // the front and the result is true. A top child with isBackEnabled false, or an empty
        // stack, gives false. A top entry that is not a BaseAttachFragment counts as handled
        // without any pop.
        int cnt = fragmentStack.size();
        if (cnt == 0) {
            return false;
        } else {
            Fragment fragment = fragmentStack.get(cnt - 1);
            if (fragment instanceof BaseAttachFragment) {
                if (((BaseAttachFragment) fragment).isBackEnabled()) {
                    childFragmentManager.popBackStack();
                    fragmentStack.remove(fragment);
                    restoreTopFragment();
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    @Override
    public Fragment getCurrentFrontFragment() {
        return childFragment;
    }

    private void restoreTopFragment() {
        int cnt = fragmentStack.size();
        // With an empty stack, childFragment keeps pointing at the popped page.
        if (cnt >= 1) {
            Fragment fragment = fragmentStack.get(cnt - 1);
            if (fragment instanceof BaseAttachFragment) {
                FragmentHelper.showFragment(childFragmentManager, (BaseAttachFragment) fragment, null);
                childFragment = (BaseAttachFragment) fragment;
                childFragment.onFragmentVisible();
            }
        }
    }

    @Override
    protected BaseItemVM createViewModel() {
        return null;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_budget_container;
    }

    @Override
    public void setupNavigationBar(INavigationBar bar, int segmentIndex) {
        if(getActivity() == null){
            return;
        }
        // The bar is hidden inside MainViewActivity and shown elsewhere. The child then configures
        // it, so childFragment must be non-null here.
        boolean isMainView = (getActivity() instanceof MainViewActivity);
        bar.setNavVisible(!isMainView);
        if(isMainView) {
            ((MainViewActivity)getActivity()).setVisibility(R.id.pupple_notice_point, View.GONE);
        }
        childFragment.setupNavigationBar(bar, segmentIndex);
    }

    @Override
    public boolean popItem(String tag) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If any child exists, every cached child gets the result. Only with an empty cache is
        // request 1003 with RESULT_OK handled: both argument bundles switch their tab tag to the
        // detail display page, and a parent WishListTabFragment gets that tag and
        // showTabFragment(null, 2).
        if(childFragmentCache != null && !childFragmentCache.isEmpty()) {
            for (BaseAttachFragment fragment : childFragmentCache.values()) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }else if(resultCode == Activity.RESULT_OK && requestCode == 1003) {
            String tag = BudgetDetailDisplayFragment.getFragmentTag();
            if(fragmentArguments != null) {
                fragmentArguments.putString("bundle_key_tab_tag", tag);
            }
            if(getArguments() != null){
                getArguments().putString("bundle_key_tab_tag", tag);
            }
            Fragment fragment = getParentFragment();
            if(fragment != null && fragment instanceof WishListTabFragment){
                WishListTabFragment tabFragment = (WishListTabFragment) fragment;
                tabFragment.setTabTag(tag);
                tabFragment.showTabFragment(null, 2);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TabDataReloadDispatcher.getInstance().removeListener(this);
    }

    @Override
    public void onTabDataReload() {
        long sheetId = PresenterController.getInstance().getSheetId();
        // Only template group B reacts. The arguments are always regenerated, but the stack is
        // cleared and the tagged child re-shown only after initialization, while the budget tab is
        // not selected and the host is MainViewActivity.
        if(!AppUtil.isTemplateGroupB()) {
            return;
        }
        fragmentArguments = BudgetBundle.generate(sheetId);
        if(isInitialized && !TabNavigationManager.getInstance().isBudgetTabSelected() && getActivity() != null && getActivity() instanceof MainViewActivity){
            fragmentStack.clear();
            showChildFragment(getTabTag(), fragmentArguments, false);
        }
    }
}
