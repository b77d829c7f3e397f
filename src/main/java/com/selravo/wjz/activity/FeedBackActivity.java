/*
 * Feedback form with a remark field and an optional contact field, bound by ButterKnife. Tapping
 * the feedback layout checks that the remark is not empty and then sends both texts through
 * api.sendFeedback. The outcome goes to FeedBackResultCallback. onCreate assigns api after
 * super.onCreate, before any click can reach onClick.
 */
package com.selravo.wjz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;
import com.selravo.wjz.R;
import com.selravo.wjz.api.client.ApiClient;
import com.selravo.wjz.other.EventMessage;
import com.lanrovan.wjz.tool.StringUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

public class FeedBackActivity extends BaseActivity {
    @Bind(R.id.common_toolbar)
    Toolbar mToolBar;
    @Bind(R.id.remark)
    MaterialEditText remark;
    @Bind(R.id.edit_user_contact)
    MaterialEditText contact;
    @Bind(R.id.feedback_layout)
    MaterialRippleLayout feedbackLayout;

    @Override
    protected int getContentView() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected PendingTransitionHolder.TransitionMode getOverridePendingTransitionMode() {
        return PendingTransitionHolder.TransitionMode.RIGHT;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return true;
    }

    @Override
    protected boolean isApplyEventBus() {
        return false;
    }

    @Override
    protected boolean isApplyTranslucency() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected void initToolbar() {
        initToolBar(mToolBar);
        mToolBar.setTitle("意见反馈");
    }

    @Override
    protected void onEventComing(EventMessage mEvent) {

    }

    @Override
    protected void onNewIntent(Intent intent) {

    }

    @OnClick(R.id.feedback_layout)
    public void onClick() {
        // An empty remark only shows a hint toast and sends nothing. The contact text may be empty
        // and is sent as it is.
        if (StringUtils.isEmpty(remark.getText().toString())) {
            showToast("写点什么呗~");
        } else {
            api.sendFeedback(remark.getText().toString(), contact.getText().toString(), new FeedBackResultCallback(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = new ApiClient();
    }
}
