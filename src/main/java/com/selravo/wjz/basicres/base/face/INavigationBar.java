/*
 * Operations on a toolbar-based navigation bar: clearing regions, titles and custom views, menus,
 * background, height, visibility and a right-side view area. NavigationBarAdapter supplies no-op
 * defaults for most of them.
 */
package com.selravo.wjz.basicres.base.face;

import android.support.annotation.ColorInt;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public interface INavigationBar {

    void clear();

    void clearLeft();

    void clearRight();

    void clearTitle();

    void clearCustomView();

    void setVisible();

    void setNavVisible(boolean visible);

    void hideBottomLine();

    void setNavigationBarStatus(NavigationBarStatus navigationStatus);

    void setTitle(int resId);

    void setTitle(String text);

    void addView(View view);

    void addView(View view, int width, boolean gravityLeft);

    void addTitleView(View view);

    void addTitleView(View view, boolean isOnTheLeft);

    void setLeftIcon(int drawableRes);

    void resetToolbarHeight(int height);

    void inflateMenu(int[] itemIds);

    MenuItem getMenuItem(int id);

    Menu getMenu();

    void setMenu(Menu menu);

    void setBackGroundColor(@ColorInt int color);

    void setBackGround(int resId);

    boolean isVisible();

    /**
     * Separate from getToolbarHeight; the adapter returns 0 for both.
     */
    int getTotalHeight();

    int getToolbarHeight();

    /**
     * closeOrOpen and duration are plain ints, and each implementation decides their meaning.
     */
    void startlayoutAnimation(int closeOrOpen, int duration);

    void addToolbarRightView(View view);

    void checkToolbarRightView();

    void clearToolbarRightView();

    Toolbar getToolBar();

    void setTabStyle(boolean useTabStyle);

    boolean useTabStyle();

    void clearLeftMenu();
}
