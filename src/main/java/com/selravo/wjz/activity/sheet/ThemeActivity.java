/*
 * Shows a list screen titled with the sheet-theme string, whose content ThemePresenter builds once
 * the decor view has been posted. The screen listens on the event bus and can close itself in
 * response to an event.
 */
package com.selravo.wjz.activity.sheet;

import android.os.Bundle;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.presenter.ThemePresenter;
import com.selravo.wjz.mvp.view.ThemeView;
import com.selravo.wjz.other.EventPayload;

public class ThemeActivity extends BaseSwipeBackActivity implements ThemeView {

    private ThemePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The presenter is created after super.onCreate, so base-class setup runs without it. It
        // is handed over through setPresenter right after.
        mPresenter = new ThemePresenter(this);

        setPresenter(mPresenter);

    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int type) {
        navigationBar.setTitle(R.string.sheet_theme);
        navigationBar.setLeftIcon(R.drawable.ic_back_black);

    }


    @Override
    protected int getContentView() {
        return R.layout.activity_tran_recycleview;
    }

    @Override
    protected boolean isApplyEventBus() {
        // The event bus is on so that onEventMainThread receives EventPayload events.
        return true;
    }

    @Override
    protected void initAfterDecorViewPost() {

        // Layout work waits until the decor view is posted, when the views from
        // activity_tran_recycleview exist. The null check skips this work if no presenter was
        // assigned.
        if(mPresenter != null) {
            mPresenter.initLayout();
        }
    }

    @Override
    public <T extends View> T getView(int id) {
        // This is the same unchecked cast as in the other screens: T is whatever type the caller
        // assigns to.
        return (T)findViewById(id);
    }

    @Override
    public void onEventMainThread(EventPayload events) {

        // Only code 312 closes this screen. Every other EventPayload event is ignored.
        if (events.getCode() == 312){
            finish();
        }
    }
}
