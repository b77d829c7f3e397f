/*
 * Hosts a two-tab page, with the wish list at index 0 and the budget at index 1, whose child
 * fragments all share one container view. onFirstVisible reads the starting tab from the
 * arguments, onActivityCreated builds the tab items and adds each child fragment hidden, and
 * setupNavigationBar wires the tab headers and shows the starting tab, so setFragmentHolder and
 * rootView5 must be set before those run. Selecting a tab restyles the headers and swaps the
 * visible child through showTabFragment. On a user click it also clears that tab's red point in
 * preferences and posts bus events. The wish-list tab opens only for a logged-in user; a guest
 * gets a login popup instead.
 */
package com.selravo.wjz.shoplist.base;

import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.home.fragment.BaseBindingFragment;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.maintab.helper.tab.TabNavigationManager;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.presenter.GuestPopupPresenter;
import com.selravo.wjz.op.base.PopupType;
import com.selravo.wjz.op.event.MainViewEnterEvent;
import com.selravo.wjz.op.event.RedPointBubbleEvent;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.shoplist.exception.ShopListRuntimeException;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseWishListTabFragment<T extends ViewDataBinding, VM extends BaseItemVM>
        extends BaseBindingFragment<T, VM>
        implements IView {
    /**
     * Created lazily on the first login attempt and reused on later ones.
     */
    private GuestPopupPresenter presenter;
    /**
     * Built once in onActivityCreated. selectWishListTab reads index 0 and selectBudgetTab reads
     * index 1, so createTabItems must return at least two items.
     */
    protected ITabFragmentItem[] tabItems;
    /**
     * 0 means the wish list and 1 the budget. It is seeded from the arguments, reset by
     * onActivityCreated when it points past the last item, and updated by showTabFragment after
     * each switch.
     */
    protected int tabIndex;
    protected Bundle arguments;
    /**
     * The child fragment now shown. showTabFragment compares against it to skip re-showing the
     * same tab, and hides it before showing another.
     */
    protected Fragment currentFragment;
    protected String tabTag;
    /**
     * Holds the tab headers, indicators and red points that every view lookup in this class goes
     * through. setupNavigationBar throws while it is null.
     */
    protected View rootView5;
    /**
     * Container whose id every child fragment is added into; set through setFragmentHolder.
     */
    protected View fragmentHolder;

    protected abstract ITabFragmentItem[] createTabItems();

    protected abstract TabHostType getTabHostType();

    /**
     * Sent as the page-title parameter with the wish-list analytics event; 0 is sent unless a
     * subclass overrides it.
     */
    protected int getPageTitleId() {
        return 0;
    }

    /**
     * A stored true means the point was already seen, so the point is hidden. The default of true
     * keeps it hidden until something stores false.
     */
    protected void refreshWishTabRedPoint() {
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(getActivity(), "shoplist_filename");
        boolean isxs = prefs.get("shoplist_redhot", true);
        setRedPointVisible(isxs, R.id.shoplist_notice_point_wishtab);
    }

    /**
     * Same as refreshWishTabRedPoint, but for the budget tab's preference key and view.
     */
    protected void refreshBudgetRedPoint() {
        setRedPointVisible(SharedPrefsHelper.getInstance(getActivity(), "shoplist_filename").get("shoplist_redhot_budget", true), R.id.shoplist_notice_point_budget);
    }

    /**
     * Shows the point with its red background when isxs is false and hides it when true. Does
     * nothing before rootView5 is set.
     */
    private void setRedPointVisible(boolean isxs, int rid) {
        if (rootView5 != null) {
            if (!isxs) {
                rootView5.findViewById(rid).setVisibility(View.VISIBLE);
                rootView5.findViewById(rid).setBackgroundResource(R.drawable.shape_redview_point);
            } else {
                rootView5.findViewById(rid).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reached from selectWishListTab when no user is logged in, in place of showing the wish list.
     */
    private void launchLogin() {
        if (presenter == null) {
            presenter = new GuestPopupPresenter(this);
        }
        presenter.initWeixinApi();
    }

    /**
     * Looks the id up in rootView, not in rootView5.
     */
    @Override
    public <T extends View> T getView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Only records the starting tab and tag; onActivityCreated checks the index against the tab
     * items.
     */
    @Override
    protected void onFirstVisible() {
        arguments = getArguments();
        if (arguments != null) {
            tabIndex = arguments.getInt("bundle_key_tab_index", 0);
            tabTag = arguments.getString("bundle_key_tab_tag");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tabItems = createTabItems();
        // Resets an index beyond the last item, e.g. index 2 with two items becomes 0.
        if (tabIndex > tabItems.length - 1) {
            tabIndex = 0;
        }
        getTabHostType();
        // Without a holder no child fragments are added, and showTabFragment later finds none by
        // tag.
        if (fragmentHolder != null) {
            int holderId = fragmentHolder.getId();
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            List<Fragment> fragments = fragmentManager.getFragments();
            // Removes children the child manager already holds, such as ones restored with saved
            // state, so a tag is not added twice.
            if (fragments != null && fragments.size() > 0) {
                for (Fragment item : fragments) {
                    ft.remove(item);
                }
            }
            for (ITabFragmentItem tabItem : tabItems) {
                Fragment cur = tabItem.getFragmentInstance();
                // Each child gets the same arguments as this fragment, including the tab index and
                // tag.
                cur.setArguments(getArguments());
                ft.add(holderId, cur, tabItem.getTag());
                // All children start hidden; showTabFragment shows one at a time.
                ft.hide(cur);
            }
            ft.commitAllowingStateLoss();
            // Runs the transaction now so that findFragmentByTag in showTabFragment finds the
            // children right away.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void setupNavigationBar(INavigationBar navigationBar, int currentItem) {

        // Only checks that rootView5 is non-null, since every view is a View.
        if (isViewOfType(rootView5, View.class)) {
            refreshWishTabRedPoint();
            refreshBudgetRedPoint();

            if (rootView5 != null) {
                rootView5.findViewById(R.id.tvTabBudget).setOnClickListener(this::onBudgetTabClick);
                rootView5.findViewById(R.id.tvTabShopList).setOnClickListener(this::onWishListTabClick);
                // The initial selection passes false, so opening the page neither clears red
                // points nor posts the related events.
                selectTab(tabIndex, false);
            }

        } else {
            throw new ShopListRuntimeException("You must add a TabLayout in BaseWishListTabFragment");
        }
    }

    private void onBudgetTabClick(View view) {
        selectBudgetTab(true);

    }

    private void onWishListTabClick(View view) {
        selectWishListTab(true);
    }

    /**
     * Any index other than 0 or 1 does nothing. With removeRedPoint true the tab is selected at
     * once and again 500 ms later through a Handler; with false it is selected once.
     */
    protected void selectTab(int tabIndex, boolean removeRedPoint) {
        if (tabIndex == 0) {
            if (removeRedPoint) {
                selectWishListTab(removeRedPoint);
                new Handler().postDelayed(() -> switchToWishListTab(removeRedPoint), 500);
            } else {
                selectWishListTab(removeRedPoint);
            }
        } else if (tabIndex == 1) {
            if (removeRedPoint) {
                selectBudgetTab(removeRedPoint);
                new Handler().postDelayed(() -> switchToBudgetTab(removeRedPoint), 500);
            } else {
                selectBudgetTab(removeRedPoint);
            }
        }
    }

    private void switchToWishListTab(boolean removeRedpoint) {
        selectWishListTab(removeRedpoint);
    }

    private void switchToBudgetTab(boolean removeRedpoint) {
        selectBudgetTab(removeRedpoint);
    }

    /**
     * Needs tabItems[1]; a null item leaves the headers untouched.
     */
    private void selectBudgetTab(boolean removeRedpoint) {
        ITabFragmentItem budgetTabFragmentItem = tabItems[1];
        if (budgetTabFragmentItem != null) {
            rootView5.findViewById(R.id.tvTabBudget).setSelected(true);
            rootView5.findViewById(R.id.tvTabShopList).setSelected(false);
            ((TextView) rootView5.findViewById(R.id.tvTabBudget)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((TextView) rootView5.findViewById(R.id.tvTabShopList)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) rootView5.findViewById(R.id.tvTabBudget)).setTextColor(TintHelper.getThemeColor());
            ((TextView) rootView5.findViewById(R.id.tvTabShopList)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_595959));
            rootView5.findViewById(R.id.indicatorViewLeft).setVisibility(View.INVISIBLE);
            View vInditor = rootView5.findViewById(R.id.indicatorViewRight);
            vInditor.setVisibility(View.VISIBLE);
            vInditor.setBackgroundColor(TintHelper.getThemeColor());
            // showTabFragment updates tabIndex before dismissRedPoint reads it through
            // postRedPointBubble, so the bubble reports the newly shown tab.
            showTabFragment(budgetTabFragmentItem.getTag(), 1);

            LoggerManager.withTag(className).i("点击预算，通知红点消失");
            // Only user-driven selections clear the red point; the initial selection from
            // setupNavigationBar passes false.
            if (removeRedpoint) {
                dismissRedPoint(R.id.shoplist_notice_point_budget, "shoplist_redhot_budget");
                scheduleMainViewEnter();
            }
            EventLogger.logEvent("Planlist_BudgetTab");
            SkyLineManager.getInstance().sendEvent("wjz_planlist_budgettab");
        }
    }

    private void selectWishListTab(boolean removeRedpoint) {
        // A guest gets the login flow, and the shown tab stays unchanged.
        if (UserInfoUtil.getInstance().ifLogin()) {
            ITabFragmentItem tabFragmentItem = tabItems[0];
            if (tabFragmentItem != null) {
                rootView5.findViewById(R.id.tvTabBudget).setSelected(false);
                rootView5.findViewById(R.id.tvTabShopList).setSelected(true);
                ((TextView) rootView5.findViewById(R.id.tvTabBudget)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ((TextView) rootView5.findViewById(R.id.tvTabShopList)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ((TextView) rootView5.findViewById(R.id.tvTabBudget)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_595959));
                ((TextView) rootView5.findViewById(R.id.tvTabShopList)).setTextColor(TintHelper.getThemeColor());
                rootView5.findViewById(R.id.indicatorViewRight).setVisibility(View.INVISIBLE);
                View vInditor = rootView5.findViewById(R.id.indicatorViewLeft);
                vInditor.setVisibility(View.VISIBLE);
                vInditor.setBackgroundColor(TintHelper.getThemeColor());
                showTabFragment(tabFragmentItem.getTag(), 0);
                LoggerManager.withTag(className).i("点击欲购，通知红点消失");
                if (removeRedpoint) {
                    dismissRedPoint(R.id.shoplist_notice_point_wishtab, "shoplist_redhot");
                    scheduleMainViewEnter();
                }
                EventLogger.logEvent("Budget_PlanlistTab");
                SkyLineManager.getInstance()
                        .put("wjz_budget_page_title", getPageTitleId())
                        .sendEvent("wjz_budget_gatherpage_planlist");
                EventLogger.logEvent("Planlist_Page");
                SkyLineManager.getInstance().sendPageEvent("wjz_planlist_page", "欲购清单列表");

                EventBus.getDefault().post(new EventPayload(323));
            }
        } else {
            launchLogin();
        }
    }

    /**
     * Marks the point as seen by storing true under key, which keeps it hidden on later refreshes.
     * It then posts event 320 and a red-point bubble. It returns without storing anything when
     * rootView5 or the point view is missing.
     */
    protected void dismissRedPoint(int redpointId, String key) {
        if (rootView5 == null) {
            return;
        }
        View redPoint = rootView5.findViewById(redpointId);
        if (redPoint == null) {
            return;
        }
        redPoint.setVisibility(View.GONE);
        SharedPrefsHelper.getInstance(getContext(), "shoplist_filename").put(key, true);
        EventBus.getDefault().post(new EventPayload(320, Boolean.valueOf(true)));
        postRedPointBubble();
    }

    /**
     * The sub-tab is 1 when tabIndex is 0 and 2 otherwise; the top-level tab is always 1.
     */
    private void postRedPointBubble() {
        boolean tabClick = isWishListTabSelected();
        new RedPointBubbleEvent.Builder()
                .setTab(1)
                .setSubTab(tabClick ? 1 : 2)
                .setType(PopupType.RED_POINT.getType())
                .buildEvent()
                .post();
    }

    /**
     * Skipped when the presenter controller's template id is 0. Otherwise the main-view event is
     * posted 200 ms later through a Handler on the current thread's looper.
     */
    private void scheduleMainViewEnter() {
        if (PresenterController.getInstance().getSheetTempleteId() == 0L) {
            return;
        }
        new Handler().postDelayed(() -> postMainViewEnterEvent(), 200);
    }

    private static void postMainViewEnterEvent() {
        new MainViewEnterEvent.Builder()
                .setType(10)
                .setUseCache(true)
                .setBillIdLst(null)
                .buildEvent().post();
    }

    /**
     * Switches only when no tab listener is registered, the navigation manager already reports the
     * wish-list tab, or the host is not a MainViewActivity. Otherwise it returns without
     * switching. type becomes the new tabIndex.
     */
    public void showTabFragment(String tabTag, int type) {
        if (TabNavigationManager.getInstance().getTabListener() == null
                || TabNavigationManager.getInstance().isWishListTabSelected()
                || getActivity() == null || !(getActivity() instanceof MainViewActivity)) {
            if (getActivity() instanceof MainViewActivity) {
                ((MainViewActivity) getActivity()).setVisibility(R.id.pupple_notice_point, View.GONE);
            }
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment to = fragmentManager.findFragmentByTag(tabTag);
            // Re-selecting the shown tab returns early, so binding and onTabSelected are not
            // repeated.
            if (currentFragment == to && to != null) {
                return;
            }
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            // Children of this base type get the header view and tab index before being shown.
            if (to instanceof BaseTabFragment) {
                BaseTabFragment tabFragment = (BaseTabFragment) to;
                tabFragment.bindTab(rootView5, type);
                tabFragment.onTabSelected();
            }
            to.setUserVisibleHint(true);
            transaction.show(to);
            transaction.commitAllowingStateLoss();
            // Committed synchronously, so currentFragment matches what is on screen.
            fragmentManager.executePendingTransactions();

            currentFragment = to;
            BaseWishListTabFragment.this.tabTag = tabTag;
            this.tabIndex = type;
        }
    }

    /**
     * Must be called before onActivityCreated. Children are added by container id, so a holder
     * without an id throws.
     */
    protected void setFragmentHolder(View holder) {
        if (hasViewId(holder)) {
            fragmentHolder = holder;
        } else {
            throw new ShopListRuntimeException("FragmentHolder-view must has an view Id");
        }
    }

    private boolean hasViewId(View view) {
        if (view != null && view.getId() != View.NO_ID) {
            return true;
        }
        return false;
    }

    private boolean isViewOfType(View view, Class cls) {
        return (view != null && cls.isInstance(view));
    }

    /**
     * True whenever tabIndex is 0, including before any tab has been shown.
     */
    public boolean isWishListTabSelected() {
        return tabIndex == 0;
    }
}
