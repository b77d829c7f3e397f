package com.selravo.wjz.activity;

import com.selravo.wjz.basicres.base.Base;

/**
 * Base of the app's screens that cannot be swiped away (launcher, main, lock, record ...).
 * Presenter, theme, lock check and transitions come from Base; BaseSwipeBackActivity is the
 * swipe-back counterpart.
 */
public abstract class BaseActivity extends Base {
}
