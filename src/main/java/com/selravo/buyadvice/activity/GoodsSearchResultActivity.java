/*
 * Shows search results for a query passed in the Intent, with one tab per SortType constant and a
 * GoodsSearchResultFragment behind each tab, built with that sort code and the search text. The
 * navigation bar is replaced by a search-bar view whose text and back button both finish the
 * activity. Without a network, an error panel with a retry button replaces the tabs.
 * SkyLineTracker records the page view on each resume, and a tab change is recorded only when it
 * is not the first selection.
 */
package com.selravo.buyadvice.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selravo.buyadvice.constant.SortType;
import com.selravo.buyadvice.databinding.TabLayoutViewPagerAdapter;
import com.selravo.buyadvice.fragment.GoodsSearchResultFragment;
import com.selravo.buyadvice.widget.recyclerview.MotionEventInfo;
import com.selravo.buyadvice.widget.recyclerview.ObservableScrollViewCallbacks;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.componentservice.buyadvice.BuyAdviceServiceSkyLinePointName;
import com.selravo.wjz.componentservice.common.skyline.SkyLinePointType;
import com.selravo.wjz.componentservice.common.skyline.SkyLineTracker;
import com.selravo.wjz.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchResultActivity extends BaseSwipeBackActivity implements TabLayout.OnTabSelectedListener, ObservableScrollViewCallbacks {

    /**
     * Tab labels, kept index-aligned with fragments: position i in both lists belongs to
     * SortType.values()[i].
     */
    private List<String> datas = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private TabLayoutViewPagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String hint;
    private String searchText;
    private View searchView;
    /**
     * Stays true until onTabSelected first runs, so the initial automatic selection is not
     * reported.
     */
    private boolean firstTimeTabSelected=true;


    @Override
    protected int getContentView() {
        return R.layout.buyadvice_activity_goods_search_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent extras are read before super.onCreate, so hint and searchText are already set for
        // any setup the base class runs inside it, such as building the title view in
        // updateNavigationBarStyle.
        parseIntent();
        super.onCreate(savedInstanceState);
        findViews();
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        SkyLineTracker.create(SkyLinePointType.BUYADVICE).trackPage(((BuyAdviceServiceSkyLinePointName)SkyLineTracker.currentPointName()).getBuysaveSearchresultPage(),"网购省钱搜索结果页");

    }

    private void parseIntent() {
        // A missing hint extra falls back to the string resource. A missing search text stays null
        // and is passed on as is to the text view and to each fragment.
        String h = getIntent().getStringExtra("goods_search_hint");
        if (h != null) {
            hint = h;
        } else {
            hint = getString(R.string.buyadvice_search_hine);
        }
        searchText=getIntent().getStringExtra("goods_search_text");

    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int pageStyle) {
        // Inflated without a parent; navigationBar.addTitleView attaches it. The layout also
        // serves other screens, so its tab-title text is hidden here.
        searchView = LayoutInflater.from(getContext()).inflate(R.layout.buyadvice_layout_search_result, null, false);
        TextView tvSearch = searchView.findViewById(R.id.tv_search);
        searchView.findViewById(R.id.tv_tab_title).setVisibility(View.GONE);
        tvSearch.setVisibility(View.VISIBLE);
        if (tvSearch!=null) {
            tvSearch.setText(searchText);
            tvSearch.setHint(hint);
            tvSearch.setTextColor(getResources().getColor(R.color.black2));
            // Tapping the search text leaves this screen so the user returns to the previous
            // screen to edit the query; the click is tracked first.
            tvSearch.setOnClickListener(v -> {
                SkyLineTracker.create(SkyLinePointType.BUYADVICE).trackEvent(((BuyAdviceServiceSkyLinePointName)SkyLineTracker.currentPointName()).getBuysaveSearchresultSearchbar());
                this.finish();
            });
        }

        View backView = searchView.findViewById(R.id.iv_back);
        if (backView != null) {
            backView.setOnClickListener(v -> {
                SkyLineTracker.create(SkyLinePointType.BUYADVICE).trackEvent(((BuyAdviceServiceSkyLinePointName)SkyLineTracker.currentPointName()).getBuysaveSearchresultBack());
                this.finish();
            });
        }

        navigationBar.addTitleView(searchView, true);
        navigationBar.hideBottomLine();
    }

    private void findViews() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }


    private void initViews() {
        // When offline, the retry button calls this method again. Because the early return skips
        // the loop below, the label and fragment lists are still empty on a retry and are filled
        // only once the check passes.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            findViewById(R.id.rlNetError).setVisibility(View.VISIBLE);
            findViewById(R.id.btnRetry).setOnClickListener(v -> initViews());
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            return;
        } else {
            findViewById(R.id.rlNetError).setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        }
        // Tab order follows the declaration order of SortType, and each fragment receives that
        // constant's code to choose its ordering.
        final SortType[] values = SortType.values();
        for (final SortType info : values) {
            datas.add(info.getLabel());
            tabLayout.addTab(tabLayout.newTab().setText(info.getLabel()));
            final GoodsSearchResultFragment contentFragment = GoodsSearchResultFragment.newInstance(info.getCode(), searchText);
            fragments.add(contentFragment);
        }


        // The listener is registered after the tabs are added, so adding them does not reach
        // onTabSelected.
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.red1));
        tabLayout.setTabTextColors(getResources().getColor(R.color.black1), getResources().getColor(R.color.red1));

        adapter = new TabLayoutViewPagerAdapter(getSupportFragmentManager(), datas, fragments);
        // With three sort types, a limit of 2 keeps every page alive: from tab 0, pages 1 and 2
        // both stay attached, so switching tabs does not rebuild a result list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager in step with the tab, then reports the tab text as the chosen ordering.
        // The flag is cleared on every call, so only the first call goes unreported.
        viewPager.setCurrentItem(tab.getPosition());
        //第一次自动选中tab 不用上报
        if (!firstTimeTabSelected) {
            SkyLineTracker.create(SkyLinePointType.BUYADVICE)
                    .addParam(((BuyAdviceServiceSkyLinePointName)SkyLineTracker.currentPointName()).getButtonTitle(), tab.getText().toString())
                    .trackEvent(((BuyAdviceServiceSkyLinePointName)SkyLineTracker.currentPointName()).getBuysaveSearchresultOrderbutton());
        }

        firstTimeTabSelected=false;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(MotionEventInfo motionEventInfo) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
