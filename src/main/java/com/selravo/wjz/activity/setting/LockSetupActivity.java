/*
 * Records a new gesture pattern by asking for it twice and storing it only when both drawings
 * match. onPatternDetected moves the step field and updateView renders each step. STEP_1 prompts
 * for a first drawing, STEP_2 locks input and falls straight into STEP_3, which asks for the
 * repeat, and STEP_4 either saves or reports a mismatch. choosePattern holds the first drawing
 * between the two detections, and confirm carries the comparison into STEP_4. On success the
 * pattern string goes to preferences under the user's lock key, and RESULT_OK is returned with
 * finishset set to true.
 */
package com.selravo.wjz.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.ui.view.LockPatternView;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LockSetupActivity extends BaseSwipeBackActivity implements LockPatternView.OnPatternListener {
	@Bind(R.id.lock_pattern)
	LockPatternView lock_pattern;
	@Bind(R.id.tv_activity_lock_setup_t)
	TextView tv_activity_lock_setup_t;

	// 第一个密码
	private List<LockPatternView.Cell> choosePattern;
	// 步骤
	private int step;

	private final static int STEP_1 = 1; // 开始
	private final static int STEP_2 = 2; // 第一次设置手势完成
	private final static int STEP_3 = 3; // 等待再次绘制
	/**
	 * Reached after the second drawing, where updateView acts on confirm.
	 */
	private final static int STEP_4 = 4;
	@Bind(R.id.profile_image)
	CircleImageView iv_head;
	// 是否二次确认密码一致
	private boolean confirm = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		step = STEP_1;

		lock_pattern.setOnPatternListener(this);

		updateView();

		// The avatar is loaded at 200 by 200 only when a user exists with a non-empty head value.
		UserInfo user = UserInfoUtil.getInstance().getUser();
		if (user != null && StringUtil.isNotEmpty(user.getHead())) {
			String imgUrl = ImageUrlBuilder.buildImageUrlWithQuality(
					ApiUrls.imageHost, user.getHead(), 200, 200);
			ImageLoader.getInstance().displayImage(imgUrl, iv_head, ImageUtil.defaultOptions());
		}

	}

	private void updateView() {
		switch (step) {

		case STEP_1:

			tv_activity_lock_setup_t.setText(getResources().getString(R.string.activity_lock_setup_huizhit1));
			tv_activity_lock_setup_t.setTextColor(getResources().getColor(R.color.color_999999));
			// Clearing choosePattern makes the next detected pattern count as a first drawing.
			choosePattern=null;
			confirm=false;
			lock_pattern.clearPattern();
			lock_pattern.enableInput();
			break;

		case STEP_2:
			// Input is disabled here and re-enabled in STEP_3, with the pattern cleared in
			// between.
			lock_pattern.disableInput();
			step = STEP_3;
			updateView();
			break;

		case STEP_3:

			tv_activity_lock_setup_t.setText(getResources().getString(R.string.activity_lock_setup_huizhit2));
			tv_activity_lock_setup_t.setTextColor(getResources().getColor(R.color.color_999999));

			lock_pattern.clearPattern();
			lock_pattern.enableInput();
			break;

		case STEP_4:
			if (confirm) {
				lock_pattern.disableInput();

				// patternToString turns the cell list into the stored string. LockSettingActivity
				// removes this same key when the lock is turned off.
				PreferenceHelper prefs = new PreferenceHelper(this);
				String lockKey = LockPatternView.patternToString(choosePattern);
				prefs.putValue(UserInfoUtil.getInstance().getLockKey(), lockKey);

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putBoolean("finishset", true);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			} else {// 清空上次记录并给出密码不一致的提示
				tv_activity_lock_setup_t.setText(getResources().getString(R.string.activity_lock_setup_huizhit3));
				tv_activity_lock_setup_t.setTextColor(getResources().getColor(R.color.theme_red_color));
				lock_pattern.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				lock_pattern.clearPattern();
				lock_pattern.enableInput();
				Animation shakeAnim = AnimationUtils.loadAnimation(this,R.anim.shake_x);
				tv_activity_lock_setup_t.startAnimation(shakeAnim);

				// After 500 ms the state returns to STEP_1 without redrawing the prompt. The error
				// text stays, and a drawing finished after that is treated as a new first pattern.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						step = STEP_1;
						choosePattern = null;
						confirm = false;
					}
				}, 500);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onPatternStart() {
		Log.d(TAG, "onPatternStart");
		// Each drawing starts with a green path, and a mismatch turns it red.
		int color = Color.GREEN;
		lock_pattern.getmPathPaint().setColor(color);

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

		// Patterns under four cells are rejected and cleared. The next drawing is still judged
		// only by whether choosePattern is null, so it repeats the same stage.
		if (pattern.size() < 4) {
			step = STEP_3;
			lock_pattern.disableInput();
			tv_activity_lock_setup_t.setText(getResources().getString(R.string.lockpattern_recording_incorrect_too_short));
			tv_activity_lock_setup_t.setTextColor(getResources().getColor(R.color.theme_red_color));
			lock_pattern.clearPattern();
			lock_pattern.enableInput();
		} else {
			// 试探过密码长度
			if (choosePattern == null) {
				// Kept as a separate copy of the list the view passed in.
				choosePattern = new ArrayList<LockPatternView.Cell>(pattern);
				step = STEP_2;
				updateView();

			} else {
				// List.equals compares cell by cell in order, so the same cells drawn in another
				// order do not match.
				if (choosePattern.equals(pattern)) {
					confirm = true;
				} else {// 密码不吻合
					confirm = false;

					lock_pattern.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					int color = Color.RED;
					lock_pattern.getmPathPaint().setColor(color);
				}
				step = STEP_4;
				updateView();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_lock_set;
	}

	@Override
	public void updateNavigationBarStyle(INavigationBar navigationBar, int rightBtnState) {
		navigationBar.setTitle(R.string.set_gesture_password);
		navigationBar.setLeftIcon(R.drawable.ic_back_black);
	}
}
