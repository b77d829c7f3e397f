/*
 * Currency chooser screen that opens and closes with a bottom slide transition. It creates a
 * ChooseCurrencyPresenter with itself as the view and registers it through setPresenter. Only a
 * vertical linear layout manager and a divider are set on the list here. The ChooseCurrencyView
 * methods let the presenter find views and close the screen.
 */
package com.selravo.wjz.activity.bill;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.BaseActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.presenter.ChooseCurrencyPresenter;
import com.selravo.wjz.mvp.view.ChooseCurrencyView;
import com.selravo.wjz.other.DividerItemDecoration;

public class ChooseCurrencyActivity extends BaseActivity implements ChooseCurrencyView {
    private ChooseCurrencyPresenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ChooseCurrencyPresenter(this);

        // The presenter is registered before the list is configured, so anything it does at
        // registration happens before the layout manager exists.
        setPresenter(mPresenter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = getView(R.id.rlv_datalist);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_recycleview;
    }

    @Override
    public <T extends View> T getView(int resId) {
        // Unchecked cast: if the view found is not of the caller's type, a ClassCastException is
        // thrown where the result is assigned.
        return (T) findViewById(resId);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int style) {

        navigationBar.setLeftIcon(R.drawable.ic_close_black);
        navigationBar.setTitle(R.string.choose_currency);
    }

    @Override
    public void finishActivity() {
// Lets the presenter close the screen once a currency is handled.
finish();
    }

    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        return Base.TransitionMode.BOTTOM;
    }
}
