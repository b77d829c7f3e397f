/*
 * Full-screen pattern lock. onCreate reads the saved pattern from preferences and finishes at once
 * if none is set; otherwise it registers for bus events and listens to the LockPatternView.
 * onPatternDetected checks each finished pattern against the saved one and counts wrong tries
 * within a 60 second window. On a match it either opens MainViewActivity or just finishes,
 * depending on the to_main_true extra, and too many misses exit the app. Back is disabled, so the
 * screen closes only through a correct pattern or a bus message.
 */
package com.selravo.wjz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.ui.view.LockPatternView;
import com.selravo.wjz.ui.view.LockPatternView.Cell;
import com.selravo.wjz.ui.view.LockPatternView.DisplayMode;
import com.selravo.wjz.ui.view.LockPatternView.OnPatternListener;
import com.selravo.wjz.utils.ActivityNavigator;
import com.selravo.wjz.utils.PreferenceHelper;
import com.lanrovan.wjz.tool.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockActivity extends PendingTransitionHolder implements OnPatternListener {

	private static final String TAG = "LockActivity";
	
	private PreferenceHelper sp;
	
	private TextView lock_pattern_forget;
	private TextView lock_pattern_tv_pwd_wrong;
	private LockPatternView lock_pattern; 

	/** 最多重试次数 */
	private final int MAX_TRY = 6;
	/** 当重试次数超过5次 锁屏的时间范围60秒 */
	private final int MAX_LOCK_TIME = 1000 * 60 * 1;
	
	/** 记录 重试次数 */
	int trys = 1;
	/** 第一次进入的时间 */
	long firsttime = 0;

	private List<Cell> lockPattern;
	private boolean toMainView;

	private void showDialog() {
	}

	@Override
	protected PendingTransitionHolder.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}
	
	void init() {
		Bundle res = getIntent().getExtras();
		if(null != res){
			// Missing extras leave toMainView false, so a correct pattern then only closes this
			// screen.
			toMainView = res.getBoolean("to_main_true");
		}
		
		lock_pattern.setOnPatternListener(this);

		lock_pattern_forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

	}
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		Window window = getWindow();
		// The fullscreen flag is set before super.onCreate and setContentView, so it is in place
		// before the content view is set.
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock);
		needLock = false;
		lock_pattern = (LockPatternView) findViewById(R.id.lock_pattern);
		lock_pattern_forget = (TextView) findViewById(R.id.lock_pattern_forget);
		lock_pattern_tv_pwd_wrong = (TextView) findViewById(R.id.tv_pwd_wrong);

		sp = new PreferenceHelper(this);
		String str = sp.getString("set_lock", "");

		// With no saved pattern there is nothing to check. The screen closes without registering
		// for events or listening to the pattern view.
		if (StringUtils.isEmpty(str)) {
			this.finish();
		} else {
			EventBus.getDefault().register(this);
			lockPattern = LockPatternView.stringToPattern(str);
			init();
		}

	}

	@Override protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(EventMessage message) {
		if (message != null) {
			switch (message.getType()) {
				// Type 30 closes the screen; other types and null messages are ignored.
				case 30:
					finish();
					break;
				default:
					break;
			}
		}
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		//禁用返回键
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPatternCellAdded(List<Cell> pattern) {
		Log.d(TAG, "onPatternCellAdded");
	}

	@Override
	public void onPatternCleared() {
		Log.d(TAG, "onPatternCleared");

	}

	@Override
	public void onPatternDetected(List<Cell> pattern) {
		Log.d(TAG, "onPatternDetected");
		
		// The window starts at the first try. Once more than MAX_LOCK_TIME has passed since then,
		// the count starts again at 1.
		if(trys==1){
			
			firsttime = System.currentTimeMillis();
		}
		
		if(System.currentTimeMillis() - firsttime > MAX_LOCK_TIME){
			trys = 1;
			firsttime = System.currentTimeMillis();
		}
		
		// trys reaches 6 only after five misses: five wrong patterns show 5, 4, 3, 2 and then 1
		// tries left. The sixth attempt must match or the app exits, and trys does not change in
		// this branch.
		if (trys > 5) {// 5次机会用完
			if (trys == (MAX_TRY) && pattern.equals(lockPattern)) {
				if (toMainView) {
					ActivityNavigator.navigateTo(this, MainViewActivity.class);
				} else {
					finish();
				}
			}else{
				showToast("6次输入错误，请重新登录");
				exitApp();

			}
		} else {

			if (pattern.equals(lockPattern)) {
				if (toMainView) {
					ActivityNavigator.navigateTo(this, MainViewActivity.class);
				} else {
					finish();
				}
			} else {

				// A miss puts the view in Wrong mode with a red path; onPatternStart sets the path
				// back to green on the next attempt.
				lock_pattern.setDisplayMode(DisplayMode.Wrong);
				lock_pattern.getmPathPaint().setColor(Color.RED);
				lock_pattern_tv_pwd_wrong.setText(String.format(getResources().getString(R.string.activity_lock_pwdwrong_t), (MAX_TRY - trys)));
				lock_pattern_tv_pwd_wrong.setTextColor(getResources().getColor(R.color.theme_red_color));
				
				trys++;
			}
		}

	}

	@Override
	public void onPatternStart() {
		Log.d(TAG, "onPatternStart");
		lock_pattern.getmPathPaint().setColor(Color.GREEN);
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}
}
