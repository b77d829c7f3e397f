package com.selravo.wjz.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selravo.wjz.basicres.base.Base;

/**
 * Base of the app's screens that cannot be swiped away (launcher, main, lock, record ...).
 * Presenter, theme, lock check and transitions come from Base; BaseSwipeBackActivity is the
 * swipe-back counterpart.
 */
public abstract class BaseActivity extends Base {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A tapped notification opens wjznt://app-local-wjz?url=<link> (the manifest sends it to the
        // splash screen), its link appended as is: the link goes on as the wjznt_nav_url extra that
        // the splash, login and main screens pass along and follow.
        Uri data = getIntent().getData();
        int at = data == null || !"wjznt".equals(data.getScheme()) ? -1 : data.toString().indexOf("?url=");
        if (at >= 0)
            getIntent().putExtra("wjznt_nav_url", data.toString().substring(at + 5));
        super.onCreate(savedInstanceState);
    }
}
