/*
 * Shows two pager pages of bill fragments created by ExpenseBillPresenter, with a tab strip whose
 * labels combine a string resource and a count. The presenter is created in initData and refreshed
 * whenever the page becomes visible. It then calls back into setTitleViewpagerData with two counts
 * and a time range. The first callback builds the adapter and links the tabs, and later callbacks
 * update the existing page fragments and tab labels in place. An event with code 315 resets the
 * presenter to the current month, and the share menu item renders the screen as an image.
 */
package com.selravo.wjz.fragment.StatisticalAnalysisChild;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.fragment.AccountFragment;
import com.selravo.wjz.fragment.BaseFragment;
import com.selravo.wjz.mvp.presenter.ExpenseBillPresenter;
import com.selravo.wjz.mvp.view.StatisticalAnalysisView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.other.ShareImageHelper;

public class ExpenseBillFragment extends BaseFragment implements ExpenseBillPresenter.OnTitleViewpagerData,StatisticalAnalysisView {

    private ExpenseBillPresenter presenter;
    /**
     * True between onVisible and onInvisible, so the event handler can decide whether to refresh
     * now or leave it to the next onVisible.
     */
    private boolean resumed;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expense_bill;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }


    @Override
    protected void initData() {
        presenter = new ExpenseBillPresenter(this);
        presenter.setTitleViewpagerListener(this);
        setPresenter(presenter);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        resumed = true;
        if (presenter != null) {
            presenter.refreshView();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Cleared before the presenter closes its date panel, so a 315 event received while hidden
        // resets the month without reloading.
        resumed = false;
        if (presenter != null) {
            presenter.hideDatePanel();
        }
    }

    @Override
    public void shareAsImage() {
        // The container is looked up in the whole host activity rather than this fragment's root
        // view, so host must be an Activity whose layout contains rl_fragment.
        RelativeLayout availableSpace = ((RelativeLayout) ((Activity) host).findViewById(R.id.rl_fragment));
        ShareImageHelper.shareView(host.getContext(), availableSpace);
    }

    @Override
    public void onEventMainThread(EventPayload paload) {
        // Only code 315 is handled. The month reset always happens, but while the page is hidden
        // the reload is left to onVisible.
        if (paload.getCode() == 315) {
            if (presenter != null) {
                presenter.resetToCurrentMonth();
                if(resumed){
                    presenter.refreshView();
                }
            }
        }
    }

    /**
     * The context must be a Base activity or the cast throws ClassCastException. This fragment is
     * registered for navigation bar status, and the bar is configured through the two-argument
     * overload with 1.
     */
    public void setupNavigationBar(Context context) {
        Base base = ((Base) context);
        base.setNavigationBarStatus(this);
        setupNavigationBar(base.getNavigationBar(), 1);
    }

    @Override
    public boolean needUpdateNavigationBarOnCreate() {
        return false;
    }

    @Override
    public boolean onItemSelectListener(int paramenterId) {
        // Consumes only the share action and passes every other item id to the base class.
        switch (paramenterId) {
            case R.id.action_notice_share:
                shareAsImage();
                return true;
            default:
                return super.onItemSelectListener(paramenterId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public <T extends View> T getView(int resId) {
        // Searches the host activity's whole view tree, so ids outside this fragment resolve too.
        // The unchecked cast means a wrong T fails only at the caller's assignment.
        return (T) ((Activity) host).findViewById(resId);
    }

    /**
     * Null until the first setTitleViewpagerData call. The adapter reads it for its count and
     * labels, so the adapter is only created after it is filled.
     */
    private String[] titles;

    @Override
    public void setTitleViewpagerData(int count, int count1, long startTime, long anyTime) {
        // Each label is a resource string, a line break, the count, then a suffix string. For
        // example, count 3 gives the label text, a newline, "3" and the suffix.
        titles = new String[2];
        titles[0] = getString(R.string.need_reimbursing) + "\n" + count + getString(R.string.num_pen);
        titles[1] = getString(R.string.have_reimbursing) + "\n" + count1 + getString(R.string.num_pen);

        ViewPager mViewPager = getView(R.id.vp_expense_pager);
        TabLayout mTabLayout = getView(R.id.tl_title);
        ExpenseBillPagerAdapter adapter = (ExpenseBillPagerAdapter) mViewPager.getAdapter();

        // On the first call the adapter is created and the tabs are linked to the pager, which
        // reads labels through getPageTitle. An offscreen limit of 2 keeps both pages alive so
        // later calls can find them by tag.
        if (adapter == null) {
            adapter = new ExpenseBillPagerAdapter(getChildFragmentManager());
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(mViewPager);
        } else {
            // On later calls each existing page is located by the tag FragmentPagerAdapter gave it
            // and receives the new date range. Its tab text is then replaced directly, and a
            // position with no fragment yet is skipped.
            for (int i = 0; i < adapter.getCount(); ++i) {
                AccountFragment fragment = (AccountFragment) getChildFragmentManager().findFragmentByTag(makeFragmentTag(mViewPager.getId(), i));
                if (fragment != null) {
                    fragment.setDateRange(startTime, anyTime);
                }
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setText(titles[i]);
                }
            }
        }
    }

    /**
     * Creates pages through the presenter. Count and labels follow whatever titles holds at call
     * time, which is two entries here.
     */
    private class ExpenseBillPagerAdapter extends FragmentPagerAdapter {

        ExpenseBillPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return presenter.createBillFragment(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

    }

    // Same tag format that FragmentPagerAdapter uses for its fragments
    private static String makeFragmentTag(int viewId, long id) {
        // For example, pager id 7 and position 1 give "android:switcher:7:1". A different format
        // would make the lookup in setTitleViewpagerData find nothing.
        return "android:switcher:" + viewId + ":" + id;
    }

}
