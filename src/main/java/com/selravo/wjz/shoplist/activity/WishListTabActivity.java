/*
 * Hosts two tabs inside an activity, the budget wrapper at index 0 and the shopping list at index
 * 1, with a custom scroll title view in the toolbar. parseIntent merges budget arguments for the
 * current sheet with the starter's extras into initBundle. EventBus payloads switch tabs (code
 * 319), manage the shopping-list red dot (320) or close the screen (322). Activity results go to
 * every created tab fragment, and onNewIntent reselects the tab named by bundle_key_tab_index and
 * marks the fragments for refresh.
 */
package com.selravo.wjz.shoplist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.databinding.ActivityWishListTabBinding;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.shoplist.data.BudgetBundle;
import com.selravo.wjz.shoplist.base.BaseTabActivity;
import com.selravo.wjz.shoplist.base.ITabFragmentItem;
import com.selravo.wjz.shoplist.base.TabHostType;
import com.selravo.wjz.shoplist.base.TabItemFactory;
import com.selravo.wjz.shoplist.data.TabSwichEvent;
import com.selravo.wjz.shoplist.fragment.BudgetWrapperFragment;
import com.selravo.wjz.shoplist.fragment.ShopListFragment;
import com.selravo.wjz.shoplist.vm.ShopListEmptyVM;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WishListTabActivity extends BaseTabActivity<ActivityWishListTabBinding, ShopListEmptyVM> {

    private Context mContext;
    private ShopListEmptyVM mWishListTabVM;
    /**
     * Tab items in display order, filled by initTabFragmentItems; onActivityResult and onNewIntent
     * walk this list, so they do nothing until it is filled.
     */
    private List<ITabFragmentItem> list = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private INavigationBar mNavigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The context and inflater are assigned before super.onCreate, so they are ready for
        // anything the base onCreate calls back into.
        mContext = getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void parseIntent() {
        super.parseIntent();
        // The tabs get the current sheet's budget start arguments; the starter's extras override them.
        Bundle args = BudgetBundle.generate(PresenterController.getInstance().getSheetId());
        if (initBundle != null) {
            // putAll overwrites every shared key with the starter's value; with no extras the
            // generated bundle is used unchanged.
            args.putAll(initBundle);
        }
        initBundle = args;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wish_list_tab;
    }

    @Override
    protected View getTabView() {
        // mTabView comes from the base class and is only set in updateNavigationBarStyle; before
        // that this returns null.
        return mTabView;
    }

    @Override
    protected TabLayout getTabLayout() {
        return null;
    }

    @Override
    protected boolean isApplyEventBus() {
        return true;
    }

    @Override
    protected ShopListEmptyVM initViewModel() {
        mWishListTabVM = new ShopListEmptyVM();

        return mWishListTabVM;
    }

    @Override
    protected ITabFragmentItem[] initTabFragmentItems() {

        // The order fixes the tab indexes: 0 is the budget wrapper and 1 is the shopping list,
        // which is what indexes from events and bundle_key_tab_index refer to.
        list.add(TabItemFactory.getInstance().createItem(BudgetWrapperFragment.class));
        list.add(TabItemFactory.getInstance().createItem(ShopListFragment.class));

        return list.toArray(new ITabFragmentItem[list.size()]);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int selectedPosition) {
        mNavigationBar = navigationBar;

        // The title view is 56dp high, as wide as its content, and centred in the toolbar.
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.fifty_six_dp);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        layoutParams.gravity = Gravity.CENTER;

        // Each call inflates a fresh title view, replaces mTabView with it and adds it to the
        // navigation bar.
        mTabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_wishtab_scroll_title_view, null);
        mTabView.setLayoutParams(layoutParams);

        mNavigationBar.addTitleView(mTabView);
        mNavigationBar.setLeftIcon(R.drawable.ic_back_white);
    }

    @Override
    protected TabHostType applyTabStyle() {

        // The child holder must be set before FRAGEMT_HOST is returned, so that tab fragments are
        // placed in containerLayout.
        setChildFragmentHolder(getDataBinding().containerLayout);

        return TabHostType.FRAGEMT_HOST;
    }


   private ViewPager instantiateViewPager() {
       View container = mLayoutInflater.inflate(R.layout.view_vp, getDataBinding().containerLayout);
       ViewPager viewPager = container.findViewById(R.id.view_vp);

       return viewPager;
   }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every tab whose fragment exists gets the result; items that have no fragment instance
        // yet are skipped.
        Iterator<ITabFragmentItem> iterator = list.iterator();
        while (iterator != null && iterator.hasNext()) {
            ITabFragmentItem tabFragmentItem = iterator.next();
            if (null == tabFragmentItem
                    || null == tabFragmentItem.getFragmentInstance()) {
                continue;
            }
            tabFragmentItem.getFragmentInstance().onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onEventMainThread(EventPayload payload2) {

        if (null == payload2) {
            return;
        }
        if (payload2.getCode() == 319) {
            // Code 319 requires a TabSwichEvent payload; any other payload type throws
            // ClassCastException here.
            selectIndex(true, ((TabSwichEvent) payload2.getPayload()).getSelectPosition());
        }else if (payload2.getCode() == 320) {
            // Code 320 shows the red dot when another tab is current. On the shopping-list tab, a
            // true payload stores the flag and posts 320 with false, which comes back here and
            // stops at the Boolean test, so it does not loop.
            if (!isCurrentShopListFragment()) {
                //非购物清单Tab页面
                showRedHot();
            }else {
                //购物清单Tab页面
                if (payload2.getPayload() instanceof Boolean
                        && (boolean)payload2.getPayload()) {
                    // The flag is kept under "shoplist_redhot" in the "shoplist_filename"
                    // preferences.
                    SharedPrefsHelper.getInstance(this, "shoplist_filename").put("shoplist_redhot", true);
                    EventBus.getDefault().post(new EventPayload(320, false));
                }
            }
        }else if (payload2.getCode() == 322) {
            onBackPressed();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without the extra, the index is 0, which is the budget tab.
        int initIndex = 0;
        if (intent != null) {
            initIndex = intent.getIntExtra("bundle_key_tab_index", 0);
            // initializeIndex changes only for a non-null intent; otherwise the earlier value is
            // selected again.
            initializeIndex = initIndex;
        }

        Iterator<ITabFragmentItem> iterator = list.iterator();
        while (iterator != null && iterator.hasNext()) {
            ITabFragmentItem tabFragmentItem = iterator.next();
            if (null == tabFragmentItem
                    || null == tabFragmentItem.getFragmentInstance()) {
                continue;
            }
            // The answer is the same for every item in this loop, so either all fragments get
            // setNeedRefresh(false) or all get setNeedRefresh(true).
            if (!isCurrentShopListFragment()) {
                tabFragmentItem.getFragmentInstance().setNeedRefresh(false);
            }else {
                //需要重新加载购物清单Fragment界面数据
                ShopListFragment.newInstance().setNeedLoadData(true);
                tabFragmentItem.getFragmentInstance().setNeedRefresh(true);
            }
        }
        selectIndex(false, initializeIndex);
        if (!isCurrentShopListFragment()) {
            // Code 324 is posted only when, after the reselection, the shopping list is not the
            // current tab.
            EventBus.getDefault().post(new EventPayload(324));
        }
    }

}
