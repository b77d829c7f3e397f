/*
 * Shows a list of official notices. onCreate gives the RecyclerView a vertical
 * LinearLayoutManager, then requests the notice list from ApiClient; NoticeGfListCallback receives
 * the result together with this activity. The base class sets up the toolbar through initToolbar,
 * here with an empty title.
 */
package com.selravo.wjz.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;

import com.selravo.wjz.R;
import com.selravo.wjz.adapter.NoticeAdapter;
import com.selravo.wjz.api.client.ApiClient;
import com.selravo.wjz.other.EventMessage;

/**
 * 官方通知
 *
 */
public class NoticeGfActivity extends BaseActivity {
    @Bind(R.id.common_toolbar)
    Toolbar mToolBar;
    @Bind(R.id.recyclerview_notice)
    RecyclerView recyclerview_notice;
    NoticeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        LinearLayoutManager recyclerlayoutManager = new LinearLayoutManager(this);
        // A RecyclerView lays out nothing without a layout manager, so it is set before the list
        // request is made.
        recyclerview_notice.setLayoutManager(recyclerlayoutManager);
        apiList();
    }

    private void apiList() {
        // A fresh client is created for each request; it is not kept in a field.
        ApiClient api = new ApiClient();
        api.getNoticeList(new NoticeGfListCallback(this));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_notice_gf_view;
    }

    @Override
    protected PendingTransitionHolder.TransitionMode getOverridePendingTransitionMode() {
        return PendingTransitionHolder.TransitionMode.RIGHT;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected boolean isApplyTranslucency() {
        return true;
    }

    @Override
    protected void initToolbar() {
        // The shared helper prepares the toolbar first, and the title is cleared afterwards so the
        // helper cannot override it.
        initToolBar(mToolBar);
        mToolBar.setTitle("");
    }

    @Override
    protected boolean isApplyEventBus() {
        return false;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return true;
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }
}
