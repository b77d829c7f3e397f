/*
 * Activity reached through the "/usercenterIndex" route that hosts a single UserCenterFragment in
 * R.id.content and styles the toolbar and status bar. On a fresh start it adds the fragment; after
 * recreation it looks the fragment up by tag, re-adds it if missing, and shows it. It subscribes
 * to events and shows or hides a notice dot from Bubble payloads, coloring the dot by theme id.
 */
package com.selravo.usercenter.ui.activity;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.selravo.usercenter.R;
import com.selravo.usercenter.constants.Keys;
import com.selravo.usercenter.data.eventbus.Bubble;
import com.selravo.usercenter.ui.fragment.UserCenterFragment;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.util.statusbar.StatusBarHelper;
import com.selravo.wjz.basicres.theme.ThemeHelper;
import com.luojilab.router.facade.annotation.RouteNode;
import com.lanrovan.wjz.event.event.CodedEvent;

@RouteNode(path = "/usercenterIndex", desc = "用户中心首页")
public class UserCenterIndexActivity extends BaseSwipeBackActivity {
    /**
     * Tag used both to add the fragment and to find it again after recreation; the two must match.
     */
    private static final String FRAGMENT_TAG = "usercenterfragment";
    private UserCenterFragment userCenterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a first launch, so no fragment can exist yet.
        if (savedInstanceState == null) {
            userCenterFragment = new UserCenterFragment();
            userCenterFragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.content, userCenterFragment, FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            // After recreation the fragment manager normally restores the fragment itself, so it
            // is reused rather than duplicated.
            userCenterFragment = (UserCenterFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (userCenterFragment != null) {
                userCenterFragment.setUserVisibleHint(true);
            }
            // Covers a restored state that holds no fragment under this tag; without this the show
            // call below would get null.
            if (userCenterFragment == null) {
                userCenterFragment = new UserCenterFragment();
                userCenterFragment.setUserVisibleHint(true);
                getSupportFragmentManager().beginTransaction().replace(R.id.content, userCenterFragment, FRAGMENT_TAG).commitAllowingStateLoss();
            }
            // Makes sure a restored fragment that was left hidden becomes visible.
            getSupportFragmentManager().beginTransaction().show(userCenterFragment).commitAllowingStateLoss();
        }
        setupNavigationBar();
    }

    @Override
    protected int getContentView() {
        return R.layout.usercenter_index_activity;
    }

    @Override
    protected boolean isApplyEventBus() {
        // Turns on event delivery so onComponentEventMainThread receives CodedEvents.
        return true;
    }

    @Override
    public void onComponentEventMainThread(CodedEvent event) {
        if (event == null) {
            return;
        }
        // Only the notice-dot key is handled; the payload is cast to Bubble on that key alone.
        if (event.getKey() == Keys.NOTICE_POINT_VISIBLE) {
            handleNoticeVisible((Bubble) event.getPayload());
        }
    }

    private void handleNoticeVisible(Bubble bubble) {
        if (bubble == null) {
            return;
        }
        final View view = findViewById(R.id.pupple_notice_point);
        if (view != null) {
            // Posting defers the change until the view's message queue runs it.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(bubble.isVisible() ? View.VISIBLE : View.GONE);
                    // The background is only changed when the dot is shown; a hidden dot keeps its
                    // last drawable.
                    if (bubble.isVisible()) {
                        // 主题 9 与 1 使用黄色提示点，其余使用红色
                        if (bubble.getThemeId() == 9L || bubble.getThemeId() == 1L) {
                            view.setBackgroundResource(R.drawable.basicres_shape_yellowview_point);
                        } else {
                            view.setBackgroundResource(R.drawable.basicres_shape_redview_point);
                        }
                    }
                }
            });
        }
    }

    public void setupNavigationBar() {
        this.getNavigationBar().getToolBar().setTitleTextColor(Color.WHITE);
        this.getNavigationBar().hideBottomLine();
        StatusBarHelper.applyStatusBar(this, ThemeHelper.getPrimaryColor());
    }

    /**
     * Reads actionBarSize from the styled attributes; getDimensionPixelSize returns -1 when the
     * attribute holds no dimension, and the array is recycled before returning.
     */
    public float getActionBarSize() {
        TypedValue tv = new TypedValue();
        int[] textSizeAttr = new int[]{R.attr.actionBarSize};
        int indexOfAttrTextSize = 0;
        TypedArray typedArray = obtainStyledAttributes(tv.data, textSizeAttr);
        int size = typedArray.getDimensionPixelSize(indexOfAttrTextSize, -1);
        typedArray.recycle();
        return size;
    }

}
