/*
 * Screen for turning the gesture lock on or off, changing its pattern, and choosing whether
 * pattern unlock is offered. The main switch never changes the lock directly. Turning it on opens
 * LockSetupActivity, turning it off opens LockActivity to verify the current pattern, and the
 * change-password link verifies first and then opens setup. onActivityResult works out lock_enable
 * from the returned result, syncs the switch, reports the state to the server, redraws the
 * dependent rows and posts an EventBus event. The canClick flag is shared by the listener and
 * onActivityResult, so the main switch starts at most one flow until a result comes back.
 */
package com.selravo.wjz.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.IntentHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LockSettingActivity extends BaseSwipeBackActivity{
	Context mContext;
	private LinearLayout ll_show_gesture;
	private SwitchCompat cb_gesture_pswd;
	private SwitchCompat cb_show_gesture;
	private PreferenceHelper spUtils;
	/**
	 * Whether a gesture lock is set. It is read from UserInfoUtil at start and then rewritten from
	 * each setup or verify result.
	 */
	private boolean lock_enable;
	/**
	 * Cleared when the main switch launches a flow and set back only at the end of
	 * onActivityResult, so setChecked calls made while handling the result launch nothing.
	 */
	private boolean canClick = true;
	//是否再账户显示时候显示密码解锁
	boolean show_gesture_enable  = true;
	private TextView tv_change_pswd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		spUtils = new PreferenceHelper(LockSettingActivity.this);
		initView();
		initData();
		ChangeUI();
	}

	private void initView() {
		cb_gesture_pswd =  (SwitchCompat) findViewById(R.id.cb_gesture_pswd);
		ll_show_gesture = (LinearLayout) findViewById(R.id.ll_show_gesture);
		cb_show_gesture = (SwitchCompat) findViewById(R.id.cb_show_gesture);
		tv_change_pswd = (TextView) findViewById(R.id.tv_change_pswd);
	}

	/**
	 * Shows the show-gesture row and the change-password link only while lock_enable is true, so
	 * it must run after lock_enable is updated.
	 */
	private void ChangeUI() {
		if(lock_enable){
			ll_show_gesture.setVisibility(View.VISIBLE);
			tv_change_pswd.setVisibility(View.VISIBLE);
		}else{
			ll_show_gesture.setVisibility(View.GONE);
			tv_change_pswd.setVisibility(View.GONE);
		}
	}

	/**
	 * Both switches get their stored state before the listeners are attached, so these initial
	 * setChecked calls do not launch any flow.
	 */
	private void initData() {
		lock_enable = UserInfoUtil.getInstance().hasLockGesture();
		cb_gesture_pswd.setChecked(lock_enable);
		show_gesture_enable = UserInfoUtil.getInstance().isLockShowGestureEnable();
		cb_show_gesture.setChecked(show_gesture_enable);
		cb_gesture_pswd.setOnCheckedChangeListener(checkBoxListener);
		cb_show_gesture.setOnCheckedChangeListener(checkBoxListener);
		tv_change_pswd.setOnClickListener(onClickListener);
		TintHelper.tintSwitch (this,cb_gesture_pswd);
		TintHelper.tintSwitch (this,cb_show_gesture);
	}

	private CompoundButton.OnCheckedChangeListener checkBoxListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()){
			case R.id.cb_gesture_pswd :
				if (canClick) {
					canClick = false;
					if (isChecked) {
						// Request code 0x0835 marks the setup flow. The switch stays checked until
						// onActivityResult resets it from the result.
						IntentHelper.startActivityForResult(LockSettingActivity.this, LockSetupActivity.class, 0x0835);
					} else {
						// Turning off first requires verifying the current pattern in
						// LockActivity, under request code 0x0837.
						HashMap<String, Object> hashMap = new HashMap<>();
						hashMap.put("needShowSound", false);
						hashMap.put("needShowTitle", true);
						IntentHelper.startActivityForResultWithParams(LockSettingActivity.this, LockActivity.class, 0x0837, hashMap);
					}
				}
				break;
			case R.id.cb_show_gesture :
				// Takes effect at once, with no verification and no server call.
				if (isChecked) {
					UserInfoUtil.getInstance().setLockShowGestureEnable(true);
				}else{
					UserInfoUtil.getInstance().setLockShowGestureEnable(false);
				}
				break;
			default:break;

			}
		}
	};
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Change password verifies the current pattern under 0x0836, and a RESULT_OK then
			// opens setup under 0x0835.
			HashMap<String, Object> hashMap =new HashMap<>();
			hashMap.put("needShowSound", false);
			hashMap.put("needShowTitle", true);
			hashMap.put("needShowWrongtimes",false);
			IntentHelper.startActivityForResultWithParams(LockSettingActivity.this, LockActivity.class, 0x0836,hashMap);
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0x0835 || requestCode == 0x0837) {
			// A result with extras sets lock_enable from the finishset flag, which
			// LockSetupActivity sets to true on success. A cancelled or extra-less return falls
			// back to whether a gesture is stored.
			if (resultCode == Activity.RESULT_OK && null != data && data.getExtras() != null) {

				if(data.getExtras().getBoolean("finishset",false)){
					lock_enable=true;
				}else{
					lock_enable=false;
				}
			}else {
				lock_enable = UserInfoUtil.getInstance().hasLockGesture();
			}

			// A verified turn-off deletes the stored pattern under the user's lock key. It also
			// checks the show-gesture switch, which through the listener stores that option as
			// enabled.
			if(requestCode==0x0837 && resultCode == Activity.RESULT_OK){
				//清除解锁密码
				spUtils.removeValue(UserInfoUtil.getInstance().getLockKey());
				lock_enable=false;
				cb_show_gesture.setChecked(true);
			}
			// canClick is still false here, so if this call changes the switch, the listener
			// launches nothing.
			cb_gesture_pswd.setChecked(lock_enable);
			// Runs after every setup or turn-off return, cancelled ones included, and sends the
			// resolved state.
			apiGestureLock();
			ChangeUI();
			canClick = true;
			//通过 EventBus 发送事件 29
			EventBus.getDefault().post(new EventPayload(29, null));
		} else if (requestCode == 0x0836) {
			if (resultCode == Activity.RESULT_OK) {
				IntentHelper.startActivityForResult(LockSettingActivity.this, LockSetupActivity.class, 0x0835);
			}
		}
	}

	/**
	 * 姿势密码开关开启关闭接口
	 */
	private void apiGestureLock() {
		// Reports the gesture lock as on or off. The response is ignored, and the activity's
		// hashCode is passed as the last argument.
		ApiInterfaceMethods.setSetting("gesture", lock_enable?"on":"off", new ApiCallback<RespBase>() {
			@Override
			public void finish(RespBase respBase) {

			}
		},hashCode ());

	}

	/**
	 * The cast is unchecked, so a wrong target type fails with ClassCastException only where the
	 * result is assigned.
	 */
	public <T extends View> T getView(int id){
		return  (T) findViewById(id);
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return true;
	}

	@Override
	protected Base.TransitionMode getOverridePendingTransitionMode() {
		return Base.TransitionMode.RIGHT;
	}

	@Override
	public void updateNavigationBarStyle(INavigationBar navigationBar, int rightBtnState) {
		navigationBar.setTitle(R.string.lock_pswd);
		navigationBar.setLeftIcon(R.drawable.ic_back_black);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_lock_setting;
	}

}
