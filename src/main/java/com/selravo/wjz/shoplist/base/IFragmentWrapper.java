package com.selravo.wjz.shoplist.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Page that stacks child pages (budget set, budget detail ...) loaded by class name.
 */
public interface IFragmentWrapper {
    void showChildFragment(String fragmentName, Bundle arguments, boolean addToBackStack);

    int getChildFragmentCount();

    void showTabTitle(String title);

    boolean popTopItem();

    boolean popItem(String tag);

    Fragment getCurrentFrontFragment();
}
