/*
 * Hosts tab fragments in one of two styles chosen by the subclass. In one, every fragment is added
 * to a single container up front and tabs switch by hiding and showing them; in the other, the
 * fragments go to a ViewPager adapter. parseIntent supplies the start index and extras. onCreate
 * then checks the views, builds the items, adds the fragments, wires the budget and shop list tab
 * clicks and selects the start tab by simulating a click. mCurrentFrontFragment records the shown
 * fragment: showFragmentByTag keeps it current, and onBackPressed and isCurrentShopListFragment
 * read it.
 */
package com.selravo.wjz.shoplist.base;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.activity.BaseBindingActivity;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.mvp.presenter.GuestPopupPresenter;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.shoplist.exception.ShopListRuntimeException;
import com.selravo.wjz.shoplist.fragment.BudgetDetailSetFragment;
import com.selravo.wjz.shoplist.fragment.BudgetWrapperFragment;
import com.selravo.wjz.shoplist.fragment.ShopListFragment;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.ui.tint.TintHelper;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;
import com.lanrovan.wjz.common.analytics.EventLogger;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseTabActivity<T extends ViewDataBinding, VM extends BaseItemVM> extends
        BaseBindingActivity<T, VM> implements IView {
    public static final String BUNDLE_KEY_NAME_TAB_INDEX = "bundle_key_tab_index";
    public static final String BUNDLE_KEY_NAME_TAB_TAG = "bundle_key_tab_tag";

    protected View mTabView;
    protected int initializeIndex;
    protected String initializeTag;
    protected Bundle initBundle;
    private GuestPopupPresenter mPresenter;
    private boolean mBudgetSet = false;

    /**
     * The dot on the shop list tab shows only when the stored flag is false. A missing key reads
     * as true and keeps the dot hidden, and opening the shop list tab writes true.
     */
    protected void showRedHot() {
        boolean isRedHot = SharedPrefsHelper.getInstance(this, "shoplist_filename").get
                ("shoplist_redhot", true);
        if (mTabView != null) {
            if (!isRedHot) {
                mTabView.findViewById(R.id.shoplist_notice_point_wishtab).setVisibility(View.VISIBLE);
                mTabView.findViewById(R.id.shoplist_notice_point_wishtab).setBackgroundResource(R.drawable
                        .shape_redview_point);
            } else {
                mTabView.findViewById(R.id.shoplist_notice_point_wishtab).setVisibility(View.GONE);
            }
        }
    }

    private void showLoginDialog() {
        if (mPresenter == null) {
            mPresenter = new GuestPopupPresenter(this);
        }
        mPresenter.initWeixinApi();
    }

    @Override
    public <T extends View> T getView(int resId) {
        return (T) findViewById(resId);
    }

    @Override
    protected void parseIntent() {
        // initBundle holds the intent's extras, which are later passed as arguments to each shown
        // fragment. A missing tab index defaults to 0, the budget tab.
        Intent intent = getIntent();
        if (null != intent) {
            initBundle = intent.getExtras();
            initializeIndex = intent.getIntExtra(BUNDLE_KEY_NAME_TAB_INDEX, 0);
            initializeTag = intent.getStringExtra(BUNDLE_KEY_NAME_TAB_TAG);
        }
    }

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabView = getTabView();
        // With View.class this check passes for any non-null view, so it throws only when
        // getTabView returns null.
        if (!assertViewMatchClass(mTabView, View.class)) {
            throw new ShopListRuntimeException("You must add a TabLayout in BaseTabActivity");
        }
        showRedHot();
        final ITabFragmentItem[] items = initTabFragmentItems();
        // Only too-large indexes are reset: with two items an index of 5 becomes 0, while a
        // negative index is kept and handled below.
        if (initializeIndex > (items.length - 1)) {
            initializeIndex = 0; // fall back to the first tab when the index is out of range
        }
        switch (applyTabStyle()) {
            case FRAGEMT_HOST:
                // Without a holder view set through setChildFragmentHolder, this whole branch is
                // skipped: no fragments are added, no tab clicks are wired and no tab is selected.
                if (null != mFragmentHolder) {
                    int containerId = mFragmentHolder.getId();
                    // Manually add all the fragment to FragmentManager
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    for (ITabFragmentItem item : items) {
                        // Every tab fragment is added up front under its item tag unless the
                        // manager already holds it, because showFragmentByTag finds fragments
                        // only by tag.
                        Fragment fragment = fm.findFragmentByTag(item.getTag());
                        if (fragment == null) {
                            fragment = item.getFragmentInstance();
                            ft.add(containerId, fragment, item.getTag());
                        }
                        // Items are compared by reference, so every fragment except the start one
                        // is hidden. With index 1 of two items only items[0] is hidden, and a
                        // negative index hides them all.
                        if (initializeIndex < 0 || item != items[initializeIndex]) {
                            ft.hide(fragment);
                        }
                    }
                    // The state-loss commit avoids an exception if the activity state was already
                    // saved. Executing it at once makes the fragments findable by tag before
                    // selectIndex below shows one.
                    ft.commitAllowingStateLoss();
                    fm.executePendingTransactions();

                    if (null != mTabView) {
                        // The budget tab always shows items[0] and the shop list tab items[1], so
                        // this style needs at least two items in that order.
                        mTabView.findViewById(R.id.tvTabBudget).setOnClickListener(view -> {

                            ITabFragmentItem item = items[0];
                            if (item != null) {
                                mTabView.findViewById(R.id.tvTabBudget).setSelected(true);
                                mTabView.findViewById(R.id.tvTabShopList).setSelected(false);
                                ((TextView) mTabView.findViewById(R.id.tvTabBudget)).setTypeface(Typeface
                                        .defaultFromStyle(Typeface.BOLD));
                                ((TextView) mTabView.findViewById(R.id.tvTabShopList)).setTypeface(Typeface
                                        .defaultFromStyle(Typeface.NORMAL));
                                ((TextView) mTabView.findViewById(R.id.tvTabBudget)).setTextColor(TintHelper.getThemeColor());
                                ((TextView) mTabView.findViewById(R.id
                                        .tvTabShopList)).setTextColor(ContextCompat.getColor(getContext(), R.color
                                        .white));

                                // Set only by selectIndex(true, 0) and cleared after one use. When
                                // set, it rewrites the shared initBundle with request code 1002
                                // and the BudgetDetailSetFragment name as tab tag. It also sets
                                // the budget time of the BudgetQueryParams stored under
                                // budget_query_params to the current month key, changing that
                                // object in place.
                                if (mBudgetSet) {
                                    initBundle.putInt("request_code", 1002);
                                    initBundle.putString(BUNDLE_KEY_NAME_TAB_TAG, BudgetDetailSetFragment
                                            .getFragmentName());
                                    ((BudgetQueryParams) initBundle.getSerializable("budget_query_params"))
                                            .budget_time = DateHelper.getMonthKey(DateHelper.getCurrentTimeMillis
                                            (true));
                                }
                                // Index 1 is what bindTab maps to the tvTabBudget view, and it
                                // takes effect only on the fragment's first binding.
                                showFragmentByTag(item.getTag(), 1, initBundle);
                                EventLogger.logEvent("Planlist_BudgetTab");
                                mBudgetSet = false;
                            }

                        });

                        mTabView.findViewById(R.id.tvTabShopList).setOnClickListener(view -> {
                            // A guest gets the login dialog instead, and the tab selection and the
                            // shown fragment stay as they were.
                            if (UserInfoUtil.getInstance().ifLogin()) {
                                ITabFragmentItem shopListItem = items[1];
                                if (shopListItem != null) {

                                    mTabView.findViewById(R.id.tvTabBudget).setSelected(false);
                                    mTabView.findViewById(R.id.tvTabShopList).setSelected(true);

                                    ((TextView) mTabView.findViewById(R.id
                                            .tvTabBudget)).setTypeface(Typeface.defaultFromStyle
                                            (Typeface.NORMAL));
                                    ((TextView) mTabView.findViewById(R.id
                                            .tvTabShopList)).setTypeface(Typeface.defaultFromStyle
                                            (Typeface.BOLD));
                                    ((TextView) mTabView.findViewById(R.id.tvTabBudget)).setTextColor
                                            (ContextCompat.getColor(getContext(), R.color.white));

                                    ((TextView) mTabView.findViewById(R.id
                                            .tvTabShopList)).setTextColor(TintHelper.getThemeColor());

                                    // The first call makes the budget wrapper the front fragment,
                                    // giving it index 1 and initBundle, so the second call hides
                                    // it while showing the shop list with index 0. If the wrapper
                                    // is already in front, the first call returns early. Both
                                    // calls rely on mCurrentFrontFragment, which changes before
                                    // their transactions run.
                                    showFragmentByTag(BudgetWrapperFragment.class.getSimpleName(), 1, initBundle);
                                    showFragmentByTag(shopListItem.getTag(), 0, initBundle);
                                    mTabView.findViewById(R.id.shoplist_notice_point_wishtab).setVisibility(View.GONE);
                                    // Storing true keeps later showRedHot calls from showing the
                                    // dot again.
                                    SharedPrefsHelper.getInstance(this, "shoplist_filename")
                                            .put("shoplist_redhot", true);
                                    EventBus.getDefault().post(new EventPayload(320,
                                            true));
                                    EventLogger.logEvent("Budget_PlanlistTab");
                                    SkyLineManager.getInstance().put("wjz_budget_page_title", 0).sendEvent
                                            ("wjz_budget_gatherpage_planlist");
                                    EventLogger.logEvent("Planlist_Page");
                                    SkyLineManager.getInstance().sendPageEvent("wjz_planlist_page", "欲购清单列表");
                                    EventBus.getDefault().post(new EventPayload(323));
                                }
                            } else {
                                showLoginDialog();
                            }

                        });
                    }

                    // Selecting through performClick reuses the click handlers above for styling
                    // and showing, with no bundle rewrite. If the start index is 1 and the user is
                    // a guest, the login dialog opens and no fragment becomes the front one.
                    selectIndex(false, initializeIndex);
                }
                break;
            case VIEW_PAGER:
                // This branch needs a ViewPager set through setContentViewPager. It installs no
                // tab click listeners, so selectIndex only triggers whatever listeners the tab
                // views already have.
                if (!assertViewMatchClass(mContentViewPager, ViewPager.class)) {
                    throw new ShopListRuntimeException("You must add a ViewPager in " +
                            "BaseTabActivity when using ViewPager-style");
                }
                TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
                adapter.setItems(items);
                mContentViewPager.setAdapter(adapter);

                selectIndex(false, initializeIndex);
                break;
        }

    }

    /**
     * Only indexes 0 and 1 do anything, and isBudgetSet matters only for index 0; nothing happens
     * while the tab view is null.
     */
    protected void selectIndex(boolean isBudgetSet, int index) {
        if (null != mTabView) {
            if (index == 0) {
                mBudgetSet = isBudgetSet;
                mTabView.findViewById(R.id.tvTabBudget).performClick();
            } else if (index == 1) {
                mTabView.findViewById(R.id.tvTabShopList).performClick();
            }
        }
    }

    private Fragment mCurrentFrontFragment;

    /**
     * Switches the visible fragment within one transaction. It returns early when the target is
     * already in front; otherwise it hides the current fragment, then binds the target to the tab
     * view and notifies it. It replaces the target's arguments when a bundle is given, shows it,
     * and records it as front even before the commit executes.
     */
    private void showFragmentByTag(String tag, int index, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.getFragments();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (mCurrentFrontFragment == fragment && fragment != null) {
            return;
        }
        if (mCurrentFrontFragment != null) {
            transaction.hide(mCurrentFrontFragment);
        }
        // bindTab stores the tab view and index only the first time, so later calls with another
        // index change nothing.
        if (fragment instanceof BaseTabFragment) {
            BaseTabFragment baseTabFragment = (BaseTabFragment) fragment;
            baseTabFragment.bindTab(mTabView, index);
            baseTabFragment.onTabSelected();
        }
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        fragment.setUserVisibleHint(true);
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
        mCurrentFrontFragment = fragment;
    }

    private ViewPager mContentViewPager;
    private View mFragmentHolder;

    protected void setContentViewPager(ViewPager viewPager) {
        mContentViewPager = viewPager;
    }

    /**
     * The id is required because onCreate adds every tab fragment into the container with this id.
     */
    protected void setChildFragmentHolder(View frameLayout) {
        if (!checkViewId(frameLayout)) {
            throw new ShopListRuntimeException("FragmentHolder-view must has an view Id");
        }
        mFragmentHolder = frameLayout;
    }

    private boolean checkViewId(View view) {
        return view != null && view.getId() != View.NO_ID;
    }

    private boolean assertViewMatchClass(View view, Class cc) {
        return view != null && cc.isInstance(view);
    }

    protected abstract TabHostType applyTabStyle();

    protected abstract TabLayout getTabLayout();

    protected abstract View getTabView();


    protected abstract ITabFragmentItem[] initTabFragmentItems();

    /**
     * A wrapper fragment holding more than one child pops its top child and the activity stays
     * open; otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (mCurrentFrontFragment != null && mCurrentFrontFragment instanceof IFragmentWrapper) {
            IFragmentWrapper wrapper = (IFragmentWrapper) mCurrentFrontFragment;
            if (wrapper.getChildFragmentCount() > 1) {
                wrapper.popTopItem();
                return;
            }
            finish();
        }
        finish();

    }

    public boolean isCurrentShopListFragment() {
        if (mCurrentFrontFragment == null) {
            return false;
        }
        String name = mCurrentFrontFragment.getTag();
        return TextUtils.equals(name, ShopListFragment.class.getSimpleName());
    }

    public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private ITabFragmentItem[] tabItems = new ITabFragmentItem[]{};

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setItems(ITabFragmentItem[] items) {
            prepareItems(items);
            // A null or empty array is ignored, and the previous items are kept; these start out
            // empty.
            if (items != null && items.length > 0) {
                tabItems = items;
            }
        }

        @Override
        public Fragment getItem(int position) {
            ITabFragmentItem item = tabItems[position];
            if (item != null && item.getFragmentInstance() != null) {
                return item.getFragmentInstance();
            }
            return null;
        }

        @Override
        public int getCount() {
            return tabItems.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabItems[position].getTitle();
        }

        private void prepareItems(ITabFragmentItem[] items) {
        }
    }
}
