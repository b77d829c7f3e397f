/*
 * Runs a two-round gesture-lock setup screen: the user draws a pattern, draws it again to confirm,
 * and on a match the pattern is saved to preferences and the activity finishes with an OK result.
 * onPatternDetected decides what each finished drawing means and sets step, and updateView turns
 * step into prompt text, colours and input state. choosePattern carries the first drawing between
 * the two rounds, and confirm carries the comparison result into the final step.
 */
package com.selravo.wjz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;

import com.selravo.wjz.R;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.ui.view.LockPatternView;
import com.selravo.wjz.utils.BitmapUtils;
import com.selravo.wjz.utils.PreferenceHelper;
import com.lanrovan.wjz.tool.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LockSetupActivity extends BaseActivity implements LockPatternView.OnPatternListener {
    private static final String TAG = "LockSetupActivity";
    private static final int STEP_1 = 1;
    private static final int STEP_2 = 2;
    private static final int STEP_3 = 3;
    private static final int STEP_4 = 4;

    @Bind(R.id.common_toolbar)
    Toolbar mToolBar;

    @Bind(R.id.lock_pattern)
    LockPatternView lock_pattern;
    @Bind(R.id.tv_activity_lock_setup_t)
    TextView tv_activity_lock_setup_t;
    @Bind(R.id.profile_image)
    CircleImageView iv_head;
    /**
     * Holds the first accepted drawing; while it is null, the next accepted drawing counts as the
     * first round.
     */
    private List<LockPatternView.Cell> choosePattern;
    /**
     * Read only by updateView, so a new value takes effect on screen only when updateView runs.
     */
    private int step;
    /**
     * Set by onPatternDetected just before STEP_4, so updateView knows whether the two drawings
     * matched.
     */
    private boolean confirm = false;


    /**
     * Runs after super.onCreate, when the bound views exist, and starts a fresh first round. The
     * avatar is requested only when the application's user info exists and has a non-empty head
     * value, at a 200 by 200 size.
     */
    private void init() {

        needLock = false;
        step = STEP_1;
        lock_pattern.setOnPatternListener(this);
        updateView();
        UserInfo userInfo =application.getUserInfo();
        if (userInfo!=null&&StringUtils.isNotEmpty(userInfo.getHead())){
            String url=ImageUrlBuilder.build("http://img.example/",userInfo.getHead(),200,200);
            ImageLoader.getInstance().displayImage(url,iv_head, BitmapUtils.getDefaultOptions() );
        }
    }

    /**
     * STEP_1 resets to a fresh first round and STEP_2 only passes through to STEP_3. STEP_3
     * prompts for the confirming drawing, and STEP_4 either saves or shows the mismatch prompt.
     */
    private void updateView() {
        switch (step) {
            case STEP_1:
                tv_activity_lock_setup_t.setText(getResources().getString(R.string.activity_lock_setup_huizhit1));
                tv_activity_lock_setup_t.setTextColor(getResources().getColor(R.color.text_black_333));
                choosePattern = null;
                confirm = false;
                lock_pattern.clearPattern();
                lock_pattern.enableInput();
                break;
            case STEP_2:

                lock_pattern.disableInput();
                // Re-entering with STEP_3 means the STEP_2 state is never visible; the
                // second-round prompt appears right after the first drawing.
                step = STEP_3;
                updateView();
                break;
            case STEP_3:
                tv_activity_lock_setup_t.setText(getResources().getString(R.string.activity_lock_setup_huizhit2));
                tv_activity_lock_setup_t.setTextColor(getResources().getColor(R.color.text_black_333));
                lock_pattern.clearPattern();
                lock_pattern.enableInput();
                break;
            case STEP_4:

                if (confirm) {

                    lock_pattern.disableInput();
                    PreferenceHelper mPreferenceHelper = new PreferenceHelper(this);

                    // Reached only when both drawings were equal, so the first drawing is the one
                    // stored under set_lock.
                    String patternString = LockPatternView.patternToString(choosePattern);

                    mPreferenceHelper.put("set_lock", patternString);

                    mPreferenceHelper.put("lock_enable", true);


                    //做个标记，表示是否成功设置手势密码
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Lets the caller that started this screen for a result check finishset to
                    // learn the pattern was stored.
                    bundle.putBoolean("finishset", true);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);

                    finish();
                } else {
                    // choosePattern is kept on a mismatch, so the user only redraws the confirming
                    // pattern. The next drawing is compared against the first one again.
                    tv_activity_lock_setup_t.setText(getResources().getString(R.string.activity_lock_setup_huizhit3));
                    tv_activity_lock_setup_t.setTextColor(getResources().getColor(R.color.theme_red_color));
                    lock_pattern.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    lock_pattern.clearPattern();
                    lock_pattern.enableInput();
                }
                break;
        }
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    protected void initToolbar() {
        initToolBar(mToolBar);
        mToolBar.setTitle("设置手势密码");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lock_set;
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
    protected boolean isApplyTranslucency() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected PendingTransitionHolder.TransitionMode getOverridePendingTransitionMode() {
        return PendingTransitionHolder.TransitionMode.RIGHT;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onPatternStart() {
        Log.d(TAG, "onPatternStart");
        // Resets the path colour at the start of each drawing, since a mismatch turns it red.
        lock_pattern.getmPathPaint().setColor(Color.GREEN);
    }

    @Override
    public void onPatternCleared() {
        Log.d(TAG, "onPatternCleared");
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        Log.d(TAG, "onPatternCellAdded");
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        Log.d(TAG, "onPatternDetected");
        // Applies in both rounds: a three-cell drawing shows the too-short message, while a
        // four-cell one is accepted.
        if (pattern.size() < 4) {
            //太短了
            step = STEP_3;
            lock_pattern.disableInput();
            tv_activity_lock_setup_t.setText(getResources().getString(R.string.lockpattern_recording_incorrect_too_short));
            tv_activity_lock_setup_t.setTextColor(getResources().getColor(R.color.theme_red_color));
            lock_pattern.clearPattern();
            lock_pattern.enableInput();
        } else {
            if (choosePattern == null) {
                // Stores a separate copy of the cells rather than the list object passed in.
                choosePattern = new ArrayList<>(pattern);
                step = STEP_2;
                updateView();
            } else {

                // List.equals compares the size and each cell position by position, so the same
                // cells drawn in another order count as a mismatch.
                if (choosePattern.equals(pattern)) {
                    confirm = true;
                } else {
                    lock_pattern.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    lock_pattern.getmPathPaint().setColor(Color.RED);
                    confirm = false;
                }
                step = STEP_4;
                updateView();
            }
        }
    }
}
