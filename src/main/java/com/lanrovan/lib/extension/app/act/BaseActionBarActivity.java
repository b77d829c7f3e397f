/*
 * Activity base that wraps every content view in a CustomActionBar view and hides the window
 * title.
 */
package com.lanrovan.lib.extension.app.act;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lanrovan.lib.extension.app.BaseFragmentActivity;

/**
 * 带有顶部ActionBar的App基类
 */
public class BaseActionBarActivity extends BaseFragmentActivity {

    private CustomActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any setContentView call. Subclasses must call super.onCreate first, or
        // the overrides below find mActionBar null.
        mActionBar = new CustomActionBar(this);
        // Must run before content is set, which holds because the base setContentView runs only
        // later, through the overrides.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Both overrides put the content inside the action bar and set the combined view as the
        // real content.
        mActionBar.setLayout(layoutResID);
        super.setContentView(mActionBar.getView());
    }

    @Override
    public void setContentView(View view) {
        mActionBar.setView(view);
        super.setContentView(mActionBar.getView());
    }

    /**
     * 可以通过该接口进行ActionBar的设置操作
     * @return ActionBar
     */
    public CustomActionBar getCustomActionBar() {
        return mActionBar;
    }


}
