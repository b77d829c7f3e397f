/*
 * Abstract INavigationBar base in which the implemented methods do nothing or return null, 0 or
 * false, so a subclass overrides only what it uses. setNavVisible, hideBottomLine, isVisible and
 * clearLeftMenu stay abstract and must be implemented.
 */
package com.selravo.wjz.basicres.base.face;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public abstract class NavigationBarAdapter implements INavigationBar {

    @Override
    public void clearLeft() {

    }

    @Override
    public void clear() {

    }

    @Override
    public void clearRight() {

    }

    @Override
    public void clearTitle() {

    }

    @Override
    public void clearCustomView() {

    }

    @Override
    public void setVisible() {

    }

    /**
     * Discards the status argument and stores nothing.
     */
    @Override
    public void setNavigationBarStatus(NavigationBarStatus navigationStatus) {

    }

    @Override
    public void setTitle(int resId) {

    }

    @Override
    public void setTitle(String text) {

    }

    @Override
    public void addView(View view) {

    }

    @Override
    public void addView(View view, int width, boolean gravityLeft) {

    }

    @Override
    public void addTitleView(View view) {

    }

    @Override
    public void addTitleView(View view, boolean isOnTheLeft) {

    }

    @Override
    public void setLeftIcon(int drawableRes) {

    }

    @Override
    public void resetToolbarHeight(int height) {

    }

    @Override
    public Menu getMenu() {
        // Callers must handle null here, and from getMenuItem and getToolBar, unless a subclass
        // overrides them.
        return null;
    }

    @Override
    public void inflateMenu(int[] itemIds) {

    }

    @Override
    public void setMenu(Menu menu) {

    }

    @Override
    public MenuItem getMenuItem(int id) {
        return null;
    }

    @Override
    public void setBackGroundColor(int color) {

    }

    @Override
    public void setBackGround(int resId) {

    }

    @Override
    public int getTotalHeight() {
        // Both height getters report 0 until a subclass overrides them.
        return 0;
    }

    @Override
    public int getToolbarHeight() {
        return 0;
    }

    @Override
    public void startlayoutAnimation(int closeOrOpen, int duration) {

    }

    @Override
    public void addToolbarRightView(View view) {

    }

    @Override
    public void checkToolbarRightView() {

    }

    @Override
    public void clearToolbarRightView() {

    }

    @Override
    public Toolbar getToolBar() {
        return null;
    }

    @Override
    public void setTabStyle(boolean useTabStyle) {

    }

    @Override
    public boolean useTabStyle() {
        // Tab style reads as off by default, and setTabStyle keeps no flag, so this stays false
        // unless both are overridden.
        return false;
    }
}
