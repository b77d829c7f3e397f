/*
 * Drives a toolbar that sits inside a page layout. The constructor looks up the toolbar, its
 * RelativeLayout parent and an AppBarLayout by id; any of them may be absent, and most methods
 * return early when the view they need is null. Title, left icon, menu items and a right-hand
 * container are lazily placed on the Toolbar. Extra views, background and visibility go to the
 * AppBarLayout, whose height starts at toolbarHeight and changes through addView or
 * startlayoutAnimation. Navigation-icon and menu-item clicks are forwarded by id to the
 * NavigationBarStatus set by the caller.
 */
package com.selravo.wjz.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.NavigationBarAdapter;
import com.selravo.wjz.basicres.base.face.NavigationBarStatus;
import com.lanrovan.wjz.tool.DisplayUtil;

/**
 * @Description: 嵌在页面布局中的toolbar导航栏
 */
public class InviewNavigationBar extends NavigationBarAdapter implements
        Toolbar.OnMenuItemClickListener,
        MenuItem.OnMenuItemClickListener, View.OnClickListener {
    private Context context;
    private RelativeLayout toolBarParent;
    private ViewGroup parentView;
    private Toolbar toolbar;
    /**
     * Custom title set by addTitleView. When it is a TextView, setTitle(String) writes into it
     * instead of the toolbar's own title.
     */
    View titleView;
    private Menu menu;
    private NavigationBarStatus navigationBarStatus;
    private LayoutInflater inflater;
    private AppBarLayout appBarLayout;
    private boolean tabStyle = false;
    /**
     * Pixel height of the bare toolbar, and the base that addView adds extra height to.
     */
    private int toolbarHeight;
    /**
     * Kept so that a new height animation can cancel one that is still running.
     */
    private ValueAnimator heightAnimator;

    /**
     * When the toolbar is found, its own menu becomes the initial menu, so clearRight works before
     * setMenu is called.
     */
    public InviewNavigationBar(ViewGroup layout) {
        parentView = layout;
        context = layout.getContext();
        inflater = LayoutInflater.from(context);
        toolBarParent = (RelativeLayout) parentView.findViewById(R.id.tool_bar_parent);
        toolbar = (Toolbar) parentView.findViewById(R.id.common_toolbar);
        appBarLayout = (AppBarLayout) parentView.findViewById(R.id.appbarlayout_toolbar);
        if (toolbar != null) {
            toolbar.setTitleTextColor(Color.parseColor("#333333"));
            menu = toolbar.getMenu();
        }
        applyToolbarHeight();
    }

    private void applyToolbarHeight(){
        // getDimensionPixelOffset truncates to whole pixels. The AppBarLayout is then sized to
        // exactly one toolbar height, with no room for extra views.
        toolbarHeight = context.getResources().getDimensionPixelOffset(R.dimen.fifty_six_dp);

        if(null != appBarLayout){
            ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
            layoutParams.height = toolbarHeight;
            appBarLayout.setLayoutParams(layoutParams);

        }
    }

    @Override
    public void setMenu(Menu menu) {
        this.menu = menu;
        for (int i = 0, count = this.menu.size(); i < count; i++) {
            MenuItem m = this.menu.getItem(i);
            m.setOnMenuItemClickListener(InviewNavigationBar.this);
        }
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public MenuItem getMenuItem(int id) {
        return menu.findItem(id);
    }

    @Override
    public void setNavigationBarStatus(NavigationBarStatus navigationBarStatus) {
        this.navigationBarStatus = navigationBarStatus;
    }

    @Override
    public void setTitle(int titleRes) {
        if (null == toolbar) {
            return;
        }
        toolbar.setTitle(titleRes);
    }

    @Override
    public void setTitle(String titleStr) {
        if (null == toolbar) {
            return;
        }
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(titleStr);
        } else {
            toolbar.setTitle(titleStr);
        }
    }

    @Override
    public void inflateMenu(int[] resIds) {
        if (null == toolbar) {
            return;
        }
        if (resIds != null && resIds.length > 0) {
            for (int i = 0; i < resIds.length; i++) {
                toolbar.inflateMenu(resIds[i]);
                toolbar.setOnMenuItemClickListener(InviewNavigationBar.this);
            }
        }
    }

    /**
     * 添加左按钮图标
     *
     * @param drawableRes
     */
    @Override
    public void setLeftIcon(int drawableRes) {
        if (null == toolbar) {
            return;
        }
        toolbar.setNavigationIcon(drawableRes);
        // Clicks on the icon go to onClick, which forwards the clicked view's id.
        toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public void clear() {
        clearRight();
        clearTitle();
        clearCustomView();
        if(null != appBarLayout){
            appBarLayout.setBackgroundColor(Color.WHITE);
        }

    }

    @Override
    public void clearLeftMenu() {
        // The navigation icon stays in place. Only the custom title view is detached, then menu
        // items and title text are cleared.
        if (null != titleView && null != toolbar) {
            toolbar.removeView(titleView);
        }
        clearRight();
        clearTitle();
    }

    @Override
    public void clearRight() {
        menu.clear();
    }

    @Override
    public void clearTitle() {
        // Goes through setTitle(String), so a custom TextView title is emptied as well as the
        // toolbar's own title.
        setTitle("");
    }

    @Override
    public void clearLeft() {
        if (null == toolbar) {
            return;
        }
        toolbar.setNavigationIcon(null);
    }

    @Override
    public Toolbar getToolBar() {
        return toolbar;
    }


    @Override
    public void onClick(View v) {
        if (null != navigationBarStatus) {
            navigationBarStatus.onItemSelectListener(v.getId());
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // With no status set, false tells the toolbar the click was not handled; otherwise the
        // status's own answer is returned.
        return null != navigationBarStatus
                && navigationBarStatus.onItemSelectListener(item.getItemId());
    }

    @Override
    public void addTitleView(View view) {
        if (null == toolbar) {
            return;
        }
        // Existing params must be Toolbar.LayoutParams or the cast fails.
        Toolbar.LayoutParams lp = (Toolbar.LayoutParams) view.getLayoutParams();
        if (null == lp) {
            lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Gravity is forced to CENTER even when the view brought its own params. The view becomes
        // titleView so setTitle and the clear methods can reach it.
        lp.gravity = Gravity.CENTER;
        titleView = view;
        titleView.setLayoutParams(lp);
        toolbar.addView(titleView);
    }

    @Override
    public void addTitleView(View view, boolean isLeft) {
        if (null == toolbar) {
            return;
        }
        Toolbar.LayoutParams lp = (Toolbar.LayoutParams) view.getLayoutParams();
        if (null == lp) {
            // When left-aligned the title spans the width, with 16dp margins on both sides.
            lp = isLeft ? new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Existing margins are overwritten: 16dp on each side when left-aligned, 0 when centered.
        lp.gravity = isLeft ? Gravity.LEFT : Gravity.CENTER;
        lp.rightMargin = isLeft ? DisplayUtil.dp2px(16.0F) : 0;
        lp.leftMargin = isLeft ? DisplayUtil.dp2px(16.0F) : 0;
        titleView = view;
        titleView.setLayoutParams(lp);
        toolbar.addView(titleView);
    }

    @Override
    public void addToolbarRightView(View view) {
        checkToolbarRightView();
        LinearLayout linearLayout = (LinearLayout) toolbar.findViewById(R.id.ly_toolbar_right);
        // Existing params must be LinearLayout.LayoutParams because the container is a
        // LinearLayout. Gravity is then forced to right and vertically centered.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (null == lp) {

            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        view.setLayoutParams(lp);
        linearLayout.addView(view);
    }

    @Override
    public void clearToolbarRightView() {
        checkToolbarRightView();
        LinearLayout linearLayout = (LinearLayout) toolbar.findViewById(R.id.ly_toolbar_right);
        linearLayout.removeAllViews();
    }

    /**
     * toolbar的右边放个linearlayout
     */
    @Override
    public void checkToolbarRightView() {
        // Creates the container only once: the first call inflates view_toolbar_right and adds it
        // at the toolbar's right end at full height, and later calls find it by id. Unlike most
        // methods here, it does not check toolbar for null.
        LinearLayout linearLayout = (LinearLayout) toolbar.findViewById(R.id.ly_toolbar_right);
        if (null == linearLayout) {
            linearLayout = (LinearLayout) inflater.inflate(R.layout.view_toolbar_right, null);
            Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            linearLayout.setLayoutParams(lp);
            toolbar.addView(linearLayout);
        }
    }


    @Override
    public void clearCustomView() {
        if (null == toolbar || null == appBarLayout) {
            return;
        }
        // Only the child at index 1 is removed per call, so further views added through addView
        // stay in place.
        View customView = appBarLayout.getChildAt(1);
        if (null != customView) {
            appBarLayout.removeView(customView);
        }
        if(null != titleView) {
            toolbar.removeView(titleView);
        }
    }

    @Override
    public void startlayoutAnimation(int startHeight,int endHeight) {
        if(null != heightAnimator && heightAnimator.isRunning()){
            heightAnimator.cancel();
        }
        // Equal heights start nothing, though a running animation has already been cancelled
        // above.
        if(startHeight != endHeight){
            heightAnimator = ValueAnimator.ofInt(startHeight, endHeight);
            long duration = 0;
            // Duration is the larger height divided by the smaller, times 100 ms, clamped to
            // 300–500 ms. For example, 168 to 672 gives 400 ms, and 168 to 1008 gives 600, clamped
            // to 500. If the smaller height is 0, the float division yields infinity, which casts
            // to Long.MAX_VALUE and clamps to 500.
            if(startHeight > endHeight){
                duration = (long) ((float)startHeight / endHeight * 100);
            } else {
                duration = (long) ((float) endHeight / startHeight * 100);
            }

            heightAnimator.setDuration(duration > 300 ? (duration > 500 ? 500 : duration) : 300);
            heightAnimator.addUpdateListener(animation -> onHeightAnimationUpdate(animation));
            heightAnimator.start();
        }

    }

    /**
     * Each frame writes the animated value into the AppBarLayout height and calls setLayoutParams
     * so the new height is laid out.
     */
    private void onHeightAnimationUpdate(ValueAnimator animation) {
        if(null != appBarLayout){
            int value = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
            layoutParams.height = value;
            appBarLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void resetToolbarHeight(int toolbarHeight) {
        if(null == appBarLayout){
            return;
        }
        ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
        if(null != layoutParams){
            layoutParams.height = toolbarHeight;
            appBarLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setBackGround(int resId){
        if(null != appBarLayout){
            appBarLayout.setBackgroundResource(resId);
        }
    }
    @Override
    public void setBackGroundColor(@ColorInt int color){
        if(null != appBarLayout){
            appBarLayout.setBackgroundColor(color);
        }
    }
    @Override
    public void addView(View view){
        if(null != appBarLayout){
            appBarLayout.addView(view);
        }
    }


    @Override
    public int getTotalHeight() {
        // Current AppBarLayout layout height, including views added below the toolbar. Falls back
        // to the bare toolbar height when there is no AppBarLayout.
        return null != appBarLayout ? appBarLayout.getLayoutParams().height : toolbarHeight;
    }

    @Override
    public int getToolbarHeight() {
        return toolbarHeight;
    }

    /**
     * toalHeightAfter is the extra height below the toolbar: with toolbarHeight 168 and 120 extra,
     * the target is 288. When animating, the start is the current total height.
     */
    @Override
    public void addView(View view, int toalHeightAfter, boolean animate) {
        if(null != appBarLayout){
            appBarLayout.addView(view);
            if(animate){
                startlayoutAnimation(getTotalHeight(), getToolbarHeight() + toalHeightAfter);
            } else {
                appBarLayout.getLayoutParams().height = toolbarHeight + toalHeightAfter;
            }
        }

    }

    /**
     * 隐藏toolbar底部的分割线
     */
    @Override
    public void hideBottomLine() {
        if (null == toolBarParent) {
            return;
        }
        // View.findViewById also matches the view's own id, and toolBarParent carries
        // tool_bar_parent, so this lookup returns toolBarParent itself.
        RelativeLayout relativeLayout = (RelativeLayout) toolBarParent.findViewById(R.id.tool_bar_parent);
        if (null == relativeLayout) {
            return;
        }
        View lineBottom = relativeLayout.findViewById(R.id.tool_bar_bottom_line);
        if (lineBottom != null) {
            lineBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean useTabStyle() {
        return tabStyle;
    }

    @Override
    public void setNavVisible(boolean visibile) {
        if(null != appBarLayout){
            // GONE rather than INVISIBLE, so the bar takes no space in layout while hidden.
            appBarLayout.setVisibility(visibile ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public boolean isVisible() {
        return null != appBarLayout && appBarLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setTabStyle(boolean tabStyle) {
        this.tabStyle = tabStyle;
    }
}
