/*
 * Feedback history list. FeedbackHistoryPresenter does the work, while the activity supplies the
 * recycler layout, view lookup for the presenter, and a back icon and title for the navigation
 * bar. It is reachable through the feedBackReply router path and from the feedback screen's menu.
 */
package com.selravo.wjz.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.github.mzule.activityrouter.annotation.Router;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.presenter.FeedbackHistoryPresenter;
import com.selravo.wjz.mvp.view.FeedbackHistoryView;

@Router(value = "app-wjz/feedBackReply")
public class FeedbackHistoryActivity extends BaseSwipeBackActivity implements FeedbackHistoryView{

    @Override
    protected int getContentView() {
        return R.layout.activity_tran_recycleview;
    }

    private FeedbackHistoryPresenter mPresneter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, since the navigation bar setup does not use it.
        mPresneter = new FeedbackHistoryPresenter(this);
        setPresenter(mPresneter);
    }

    @Override
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int titleStrId) {
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
        navigationBar.setTitle(R.string.feedback_history);
    }
}
