/*
 * Supplies empty default implementations of the navigation bar methods it overrides, so a subclass
 * overrides only what it needs. The getters return null, 0 or false, and the setters, add, clear
 * and animation methods do nothing.
 */
package com.selravo.wjz.basicres.base.face;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * 导航条抽象实现类
 *
 */

public abstract class AbstractNavigationBar implements INavigationBar {

    @Override
    public Toolbar getToolBar() {
        // Null until a subclass supplies a real Toolbar, so callers of the base behaviour must
        // handle a missing toolbar.
        return null;
    }

    @Override
    public void setMenu(Menu menu) {

    }

    @Override
    public Menu getMenu() {
        return null;
    }

    @Override
    public MenuItem getMenuItem(int mid) {
        return null;
    }


    @Override
    public void setNavigationBarStatus(NavigationBarStatus state) {

    }

    @Override
    public void setTitle(int rID) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void inflateMenu(int[] mids) {

    }


    @Override
    public void setLeftIcon(int icon) {

    }


    @Override
    public void clear() {

    }

    @Override
    public void clearLeftMenu() {

    }

    @Override
    public void clearRight() {

    }

    @Override
    public void clearTitle() {

    }

    @Override
    public void clearLeft() {

    }

    @Override
    public void setVisible() {

    }

    @Override
    public void addTitleView(View v) {

    }

    @Override
    public void addTitleView(View v, boolean isFit) {

    }

    @Override
    public void addToolbarRightView(View view) {

    }

    @Override
    public void clearToolbarRightView() {

    }

    @Override
    public void checkToolbarRightView() {

    }

    @Override
    public void clearCustomView() {

    }

    @Override
    public void startlayoutAnimation(int animRid, int duration) {

    }

    @Override
    public void resetToolbarHeight(int height) {

    }

    @Override
    public void setBackGround(int backgdID) {

    }

    @Override
    public void setBackGroundColor(int color) {

    }

    @Override
    public void addView(View target) {

    }

    @Override
    public int getTotalHeight() {
        // Zero means layout code that sizes itself against the bar reserves no space unless a
        // subclass overrides this.
        return 0;
    }

    @Override
    public int getToolbarHeight() {
        return 0;
    }

    @Override
    public void addView(View target, int level, boolean isFit) {

    }

    @Override
    public void setTabStyle(boolean isTab) {

    }

    @Override
    public boolean useTabStyle() {
        // setTabStyle stores nothing here, so this stays false whatever was passed; a subclass
        // overriding one should override both.
        return false;
    }
}
