/*
 * Feedback form where typed text, voice input and attached photos are handled by
 * FeedbackPresenter. This activity wires the views and forwards clicks, activity results and
 * permission results to the presenter. A TextWatcher refreshes the word count on each change, and
 * event code 37 from the event bus carries a photo path to attach. While the screen is resumed,
 * the application's sensor listener and shake handling are paused; onDestroy resumes them and
 * clears the feedback-started flag.
 */
package com.selravo.wjz.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.presenter.FeedbackPresenter;
import com.selravo.wjz.mvp.view.FeedbackView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.ViewBackgroundHelper;

public class FeedbackActivity extends BaseSwipeBackActivity implements View.OnClickListener, FeedbackView{

    @Override
    protected
    boolean isApplyEventBus() {
        // Registers with the event bus so onEventMainThread receives EventPayload events.
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    private FeedbackPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, since the navigation bar setup here does not read it.
        mPresenter = new FeedbackPresenter(this);
        setPresenter(mPresenter);
        initView();
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int titleStrId) {
        navigationBar.setTitle(getString(R.string.user_feedback));
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
        navigationBar.inflateMenu(new int[]{R.menu.menu_msg});
    }

    @Override
    public boolean onItemSelectListener(int selectId) {
        // The history menu item opens FeedbackHistoryActivity, and other ids go to the base class.
        // This method returns true either way, ignoring the base result.
        if (selectId == R.id.action_feedback_history){
            IntentHelper.startActivity(this, FeedbackHistoryActivity.class);
        }else
            super.onItemSelectListener(selectId);
        return true;
    }

    private void initView() {
        ImageView btAdd = (ImageView) findViewById(R.id.bt_add);
        ImageView ivRecord = (ImageView) findViewById(R.id.iv_record);
        EditText inputEdittext = (EditText) findViewById(R.id.et_inputText);
        TextView btSubmit = (TextView) findViewById(R.id.tv_submit);
        TextView questionTextHtml=(TextView) findViewById(R.id.web_question_html_layout);
        TextView question_tipsTV=(TextView) findViewById(R.id.tv_question_tips);

        int radius=getContext().getResources().getDimensionPixelSize(R.dimen.four_dp);
        ViewBackgroundHelper.setViewBackground(btSubmit,TintHelper.createRoundBackground(TintHelper.getSecondaryColor(),TintHelper.getPrimaryColor(),radius));
        btSubmit.setOnClickListener(this);
        inputEdittext.addTextChangedListener(editChangerListener);
        ivRecord.setOnClickListener(this);
        btAdd.setOnClickListener(this);
        questionTextHtml.setOnClickListener(this);
        question_tipsTV.setOnClickListener(this);
    }

    TextWatcher editChangerListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every change, so the count follows each keystroke.
            mPresenter.updateWordCount();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                mPresenter.onSubmitClick();
                break;
            case R.id.iv_record:
                mPresenter.startVoiceInput();
                break;
            case R.id.bt_add:
                mPresenter.showPhotoSheet();
                break;
            case R.id.tv_question_tips:
            // Both the tips text and the question text open CommonActivity with the same question
            // URL under the "URL" extra.
            case R.id.web_question_html_layout:
                IntentHelper.startActivityWithExtra(this, CommonActivity.class, "URL", ApiUrls.FEEDBACK_QUESTION_URL);
                break;
        }
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        // Results are forwarded only to the presenter, and super is not called.
        mPresenter.onActivityResult(i, j, intent);
    }

    @Override
    public void onEventMainThread(EventPayload payload){
        switch (payload.getCode()){
            case 37:
                String name = (String)payload.getPayload();
                // A null payload is ignored; otherwise the name is added with the fixed arguments
                // 3 and 2.
                if( name != null ){
                    mPresenter.addPhotoPath(name, 3, 2);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestory();
        // Undoes the sensor and shake pause from onResume and marks feedback as no longer started.
        MyApplication.getInstance().resumeSensorListener();
        MyApplication.getInstance().setShakeEnabled(true);
        MyApplication.getInstance().setFeedbackStarted(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().pauseSensorListener();
        MyApplication.getInstance().setShakeEnabled(false);
    }

    @Override
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go to the presenter unchanged.
        mPresenter.onPermissionResult(requestCode,permissions,grantResults);
    }

    @Override
    public void showLoadingDialog(){
        showLoadingView(false);
    }

    @Override
    public void hideLoadingDialog(){
        hideLoadingView(true);
    }
}
