/*
 * Tab page that hosts a WacWebViewFragment child, which receives this fragment's own arguments,
 * including the URL stored under "from_url". On init it sets cookies, then either adds a new child
 * or restores one found under the tag "money_planning_fragment". A state-saved flag decides
 * between replacing and showing a restored child. Activity results and startActivity calls go
 * through the child while it is attached, and the web title is moved up by a fixed amount 500 ms
 * after setup.
 */
package com.selravo.wjz.maintab.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.lanrovan.webview.app.WacWebViewFragment;
import com.android.wacai.webview.app.nav.NavBarImpl;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.api.util.ApiCookieUtil;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.fragment.BaseFragment;
import com.selravo.wjz.sdk.planck.PlanckManager;

import java.io.UnsupportedEncodingException;

/**
 * 规划tab 页面
 */
public class MoneyPlanningFragment extends BaseFragment {
    private static final String TAG = "MoneyPlanningFragment";
    private WacWebViewFragment webFragment;
    private Bundle savedState;
    /**
     * Set when state is saved and read back on restore. While it is true, onFirstVisible replaces
     * the child instead of just showing it, and then resets the flag.
     */
    private boolean savedInstanceRestored = false;

    @Override
    public void setupNavigationBar(INavigationBar navigationBar, int style) {
        // The navigation bar is hidden while the page sits inside MainViewActivity and shown in
        // any other host.
        navigationBar.setNavVisible(!(getActivity() instanceof MainViewActivity));
        if (getActivity() != null && getActivity() instanceof MainViewActivity) {
            ((MainViewActivity) getActivity()).setVisibility(R.id.pupple_notice_point, View.GONE);
        }
        // Reloads the web view on some devices whenever the navigation bar is set up.
        isHostNull();
    }

    public static MoneyPlanningFragment newInstance(String from_url) {
        MoneyPlanningFragment fragment = new MoneyPlanningFragment();
        Bundle bundle = new Bundle();
        // These arguments go unchanged to the web fragment in onFirstVisible.
        bundle.putString("from_url", from_url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_tab_money_planning_layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is set to true before it is written, so every saved bundle carries true.
        if(outState!=null){
            savedInstanceRestored = true;
            outState.putBoolean("tag_savedinstance",savedInstanceRestored);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Saved before the super call, so onFirstVisible can tell a restore from a first start.
        this.savedState = savedInstanceState;
        if(savedInstanceState!=null){
            // A missing key reads as false.
            savedInstanceRestored = savedInstanceState.getBoolean("tag_savedinstance");
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initData() {
        onFirstVisible();
    }

    /**
     * Cookies are set before the web child is created or restored. Without saved state, a new
     * child is added. With saved state, the tagged child is looked up, or created if absent, and
     * then either replaced (the flag is true, and is cleared) or just shown.
     */
    private void onFirstVisible() {
        initPlanck();
        Bundle args = getArguments();
        if(savedState!=null){
            webFragment = (WacWebViewFragment) getChildFragmentManager().findFragmentByTag("money_planning_fragment");
            if(webFragment==null){
                // Same construction as a first start, used when the restored child manager has no
                // fragment under the tag.
                webFragment = (WacWebViewFragment) Fragment.instantiate(getContext(),WacWebViewFragment.class.getName(),args);
            }
            if(savedInstanceRestored){
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.content,webFragment,"money_planning_fragment")
                        .commitAllowingStateLoss();
                savedInstanceRestored = false;
            } else {
                getChildFragmentManager().beginTransaction()
                        .show(webFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            webFragment = (WacWebViewFragment) Fragment.instantiate(getContext(), WacWebViewFragment.class.getName(), args);
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // instead of throwing.
            getChildFragmentManager().beginTransaction().add(R.id.content, webFragment, "money_planning_fragment").commitAllowingStateLoss();
        }
        scheduleTitleAdjust();
    }

    /**
     * 部分机型上重新加载网页
     */
    private void isHostNull(){
        if (!TextUtils.isEmpty(Build.BRAND) && (Build.BRAND.equalsIgnoreCase("OnePlus") || Build.BRAND.equalsIgnoreCase("HuaWei"))){
            if (webFragment!=null && webFragment.getWebViewContext()!=null && webFragment.getWebViewContext().getWebView()!=null){
                webFragment.getWebViewContext().getWebView().reload();
            }
        }
    }

    private void scheduleTitleAdjust() {
        // new Handler() uses the calling thread's looper, and the adjustment runs 500 ms later,
        // after the child has been committed.
        new android.os.Handler().postDelayed(() -> adjustTitleOffset(), 500);
    }

    private void adjustTitleOffset() {
        // Acts only when the child's nav bar is a NavBarImpl with a wv_titleMain view, and
        // swallows any exception.
        try {
            if (webFragment != null && webFragment.getNavBar() != null && webFragment.getNavBar() instanceof NavBarImpl) {
                NavBarImpl navBar = (NavBarImpl) webFragment.getNavBar();
                TextView titleTv = (TextView) navBar.findViewById(R.id.wv_titleMain);
                if (titleTv != null) {
                    // Lifts the title up by the three_dp dimension.
                    titleTv.setTranslationY(-getResources().getDimension(R.dimen.three_dp));
                }
            }
        }catch (Exception e){}
    }

    /**
     * 初始化Planck
     */
    private void initPlanck() {
        try {
            // Passes the API cookie map to PlanckManager.
            PlanckManager.getInstance().setCookies(ApiCookieUtil.getCookieMap());
        } catch (UnsupportedEncodingException e) {
            // The encoding failure is only printed, and init carries on without the cookies.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Results go to the web child while it is attached, and to the base class otherwise.
            // Any exception is swallowed.
            if (webFragment != null && !webFragment.isDetached()) {
                webFragment.onActivityResult(requestCode, resultCode, data);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }catch (Exception e){}
    }

    @Override
    public void startActivity(Intent intent) {
        // Launches go through the attached web child; otherwise the fragment starts them itself.
        if (webFragment != null && !webFragment.isDetached()) {
            webFragment.startActivity(intent);
        } else {
            super.startActivity(intent);
        }
    }
}
