/*
 * Shows a three-page swipeable guide with a row of indicator dots, plus buttons that open
 * LoginActivity or RegistActivity. currentPicNum holds the 1-based number of the page on screen.
 * The page listener keeps it in step with the enabled dot, and the value is attached to the page
 * event on resume and on each page change, and to each button's click event. The pager and buttons
 * are set up only in initAfterDecorViewPost, not in onCreate. On destroy, the activity unregisters
 * itself from ObserverRegistry under flag 1.
 */
package com.selravo.wjz.activity.launch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.observable.CustomObserver;
import com.selravo.wjz.observable.ObserverRegistry;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.util.HashMap;
import java.util.List;

public class LoginRegisterActivity extends Base implements CustomObserver {

    /**
     * The order here sets the page order; one page and one indicator dot are made per entry.
     */
    private int[] pics = new int[]{
            R.drawable.guidance_page_1,
            R.drawable.guidance_page_2,
            R.drawable.guidance_page_3};

    private ViewPager pager;
    private LinearLayout linearLayout;

    private List<ImageView> list;
    /**
     * A 1-based page number, starting at 1 to match the first dot, which initPagerView enables.
     */
    private int currentPicNum = 1;

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the page last shown, so coming back from login or registration reports that page
        // again.
        SkyLineManager.create(false).put("wjz_pic_order", currentPicNum).sendPageEvent("wjz_loginregister_page", "登录注册页");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            AppUtil.openNavUrl(this, getIntent());
        }
    }

    private void initPagerView() {
        pager = (ViewPager) findViewById(R.id.welcome_pager);
        linearLayout = (LinearLayout) findViewById(R.id.main_linear);
        list = new java.util.ArrayList<>();
        for (int i : pics) {
            ImageView view = new ImageView(this);
            view.setImageResource(i);
            view.setAdjustViewBounds(true);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            list.add(view);

            // Dots are 20 by 20 raw pixels, with a 40 pixel left margin for all but the first;
            // every dot starts disabled except the first.
            View dotView = new View(this);
            dotView.setBackgroundResource(R.drawable.shape_guide_point_background);
            dotView.setEnabled(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            // Compares drawable ids, not the loop index, so it relies on pics holding distinct
            // ids.
            if (i != pics[0]) {
                params.leftMargin = 40;
            } else {
                dotView.setEnabled(true);
            }
            linearLayout.addView(dotView, params);
        }
        pager.setAdapter(new GuidePagerAdapter());

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts between the 1-based counter and 0-based positions. Moving from page 1
                // to position 2 disables dot 0, enables dot 2 and sets currentPicNum to 3.
                linearLayout.getChildAt(currentPicNum - 1).setEnabled(false);
                linearLayout.getChildAt(position).setEnabled(true);
                currentPicNum = position + 1;
                SkyLineManager.create(false).put("wjz_pic_order", currentPicNum).sendPageEvent("wjz_loginregister_page", "登录注册页");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves the views prebuilt in initPagerView, so getCount equals the number of entries in
     * pics.
     */
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view and returns the view itself as the page key, which
            // isViewFromObject matches by identity.
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in list and is added again when its page comes
            // back.
            container.removeView(list.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void initAfterDecorViewPost() {
        super.initAfterDecorViewPost();

        initPagerView();
        //登录
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons start their target with an empty extras map and report the page
                // shown at the time of the tap.
                HashMap<String, Object> extras = new HashMap<>();
                IntentHelper.startActivityWithParams(LoginRegisterActivity.this, LoginActivity.class, extras);
                EventLogger.logEvent("RegisterandLoginPage_Login");
                SkyLineManager.create(false).put("wjz_pic_order", currentPicNum).sendEvent("wjz_loginregister_login");
            }
        });
        //注册
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> extras = new HashMap<>();
                IntentHelper.startActivityWithParams(LoginRegisterActivity.this, RegistActivity.class, extras);
                EventLogger.logEvent("RegisterandLoginPage_NewUser");
                SkyLineManager.create(false).put("wjz_pic_order", currentPicNum).sendEvent("wjz_loginregister_newuser");
            }
        });
    }

    @Override
    protected boolean needCreateNavigationBar() {
        return false;
    }

    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        return Base.TransitionMode.NULL;
    }

    @Override
    public void update(Object o, int flag) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, using flag 1.
        ObserverRegistry.unregisterObserver(this, 1);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login_register;
    }
}
