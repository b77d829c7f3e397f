/*
 * Lets the user pick the time range for a joint record, either all past records or only from now
 * on, and then requests a URL for that range. initView styles both radio labels and registers this
 * activity as the click listener for the two radios and the next button. onClick stores the choice
 * in mType. The next button shows the loading view and sends mType through
 * ApiClient.requestUniteRecordUrl, with the reply going to RecordRequestCallback.
 */
package com.selravo.wjz.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.OnClick;

import com.selravo.wjz.R;
import com.selravo.wjz.api.client.ApiClient;
import com.selravo.wjz.other.EventMessage;

/**
 * 选择合记的时间范围
 *
 * 一切从现在开始
 * 所有收支记录
 */
public class ChooseUniteRecordActivity extends BaseActivity implements View.OnClickListener {
    Context mContext;

    private RadioButton rbNow;
    private RadioButton rbAll;

    /**
     * These strings are the values sent to the API as the range type.
     */
    private final String TYPE_ALL = "all";// 所有合记数据
    private final String TYPE_NOW = "now";// 打现在开始的合记数据

    /**
     * Defaults to "all", so pressing next without touching a radio requests all records.
     */
    private String mType = TYPE_ALL;

    @Override
    protected PendingTransitionHolder.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyTranslucency() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_together_record;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return false;
    }

    @Override
    protected boolean isApplyEventBus() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        toolbar.setTitle(R.string.unite_report);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));
        toolbar.setOnMenuItemClickListener(new ToolbarMenuItemListener(this));
    }

    @Override
    protected void onEventComing(EventMessage mEvent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initView();
    }

    private void initView() {
        final String strAll = getString(R.string.all_history);
        final String strNow = getString(R.string.from_now);

        SpannableString spannableAll = new SpannableString(strAll);
        SpannableString spannableNow = new SpannableString(strNow);
        TextAppearanceSpan textAppearanceSpanAll = new TextAppearanceSpan(mContext, R.style.radio_button_style);
        // One span object styles the first four characters of both labels. Each string must have
        // at least 4 characters, or setSpan throws IndexOutOfBoundsException.
        spannableAll.setSpan(textAppearanceSpanAll, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableNow.setSpan(textAppearanceSpanAll, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        rbAll = getView(R.id.rb_all);
        rbNow = getView(R.id.rb_now);
        TextView tvNext = getView(R.id.tv_next_step);
        rbAll.setText(spannableAll);
        rbNow.setText(spannableNow);
        // Listeners are set by hand here because isApplyButterKnife returns false.
        rbAll.setOnClickListener(this);
        rbNow.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    /**
     * Unchecked cast to the caller's type; a mismatch throws ClassCastException at the assignment.
     */
    private <T extends View> T getView(int resID) {
        return (T) findViewById(resID);
    }
    @Override
    @OnClick({R.id.rb_all,R.id.rb_now,R.id.tv_next_step})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_all:
                mType = TYPE_ALL;
                break;
            case R.id.rb_now:
                mType = TYPE_NOW;
                break;
            case R.id.tv_next_step:
                // The loading view is shown before the asynchronous request starts.
                showLoadingView(true);
                requestUrl();
                break;
        }
    }

    private void requestUrl() {
        ApiClient client = new ApiClient();
        client.requestUniteRecordUrl(mType, new RecordRequestCallback(ChooseUniteRecordActivity.this));
    }
}
