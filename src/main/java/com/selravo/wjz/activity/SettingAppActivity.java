/*
 * Settings screen that mirrors stored preferences into its switches and pushes each change to
 * local preferences, and for most switches to the server. onCreate hands off to initData, which
 * reads the saved flags and reminder-time index into fields, sets the checkboxes and registers
 * this activity as the click listener for every control. onClick dispatches on view id: checkbox
 * toggles write a preference and may call one of the api helpers, and rows open other screens. The
 * lock switch goes through LockSetupActivity and onActivityResult before its state is sent.
 * choosewhich is shared between the reminder dialog, the time label and apiSetting.
 */
package com.selravo.wjz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selravo.wjz.R;
import com.selravo.wjz.api.client.ApiClient;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.AppUpdateTask;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.utils.ActivityNavigator;
import com.selravo.wjz.utils.BitmapUtils;
import com.selravo.wjz.utils.PreferenceHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class SettingAppActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.common_toolbar)
    Toolbar mToolBar;
    @Bind(R.id.tv_setting_time_text)
    TextView tvSettingTimeText;
    @Bind(R.id.checkbox_day_id)
    CheckBox checkboxDayId;
    @Bind(R.id.whether_show_tay_layout)
    LinearLayout whetherShowTayLayout;
    @Bind(R.id.checkbox_zhineng_id)
    CheckBox checkboxZhinengId;
    @Bind(R.id.checkbox_pwd_id)
    CheckBox checkbox_pwd_id;
    @Bind(R.id.checkbox_keyboard_sound_id)
    CheckBox checkbox_keyboard_sound_id;
    @Bind(R.id.feedback_app_layout)
    TextView feedbackAppLayout;
    @Bind(R.id.about_app_layout)
    TextView aboutAppLayout;
    @Bind(R.id.web_question_html_layout)
    TextView web_question_html_layout;
    @Bind(R.id.update_app_layout)
    TextView updateappLayout;
    @Bind(R.id.layout_zhineng_webview_redict)
    LinearLayout layout_zhineng_webview_redict;
    @Bind(R.id.layout_lock_set_redict)
    LinearLayout layout_lock_set_redict;
    @Bind(R.id.relay_account_setting_layout)
    RelativeLayout relay_account_setting;
    @Bind(R.id.profile_image_account_setting)
    CircleImageView circleImageView;
    /**
     * Labels from R.array.time_items, indexed by choosewhich or the stored set_inttime value, so
     * both must stay within its length.
     */
    private String[] timearray;
    private final static int PWD_REQCODE = 2011;
    /**
     * Snapshot of the set_day, set_zhineng and set_keysound preferences taken in initData; onClick
     * reads the live checkbox state instead.
     */
    private boolean showDaycheck, showZhinengCheck, showKeySoundCheck;
    private int timesp;
    /**
     * Current lock state, mirrored to checkbox_pwd_id and sent by apiPwdCheck. In onClick it
     * decides whether a tap disables the lock or starts the setup screen.
     */
    private boolean lock_enable;
    PreferenceHelper spUtils;
    /**
     * Index into timearray of the selected reminder time; it is preselected in the dialog and sent
     * with apiSetting.
     */
    int choosewhich;


    /**
     * Defaults when nothing is stored: reminder off, zhineng and key sound on, lock off, and
     * set_inttime -1.
     */
    private void initData() {
        loadHeadImg();
        api = new ApiClient();
        spUtils = new PreferenceHelper(this);
        showDaycheck = spUtils.getBoolean("set_day", false);
        showZhinengCheck = spUtils.getBoolean("set_zhineng", true);
        showKeySoundCheck = spUtils.getBoolean("set_keysound", true);
        timesp = spUtils.getInt("set_inttime", -1);
        timearray = this.getResources().getStringArray(R.array.time_items);
        checkboxDayId.setChecked(showDaycheck);
        checkboxZhinengId.setChecked(showZhinengCheck);
        checkbox_keyboard_sound_id.setChecked(showKeySoundCheck);
        // A stored index of -1, the default, makes choosewhich fall back to 12. With set_inttime
        // missing, checking the day box later shows timearray[12], and the dialog opens with item
        // 12 selected. The label is filled here only while the reminder is on.
        if (timesp >= 0) {
            choosewhich = timesp;
            if (showDaycheck) {
                tvSettingTimeText.setText(timearray[timesp]);
            }
        } else {
            choosewhich = 12;
        }
        lock_enable = spUtils.getBoolean("lock_enable", false);
        checkbox_pwd_id.setChecked(lock_enable);

        whetherShowTayLayout.setOnClickListener(this);
        feedbackAppLayout.setOnClickListener(this);
        aboutAppLayout.setOnClickListener(this);
        checkboxDayId.setOnClickListener(this);
        checkboxZhinengId.setOnClickListener(this);
        checkbox_keyboard_sound_id.setOnClickListener(this);
        updateappLayout.setOnClickListener(this);
        layout_zhineng_webview_redict.setOnClickListener(this);
        relay_account_setting.setOnClickListener(this);
        checkbox_pwd_id.setOnClickListener(this);
        web_question_html_layout.setOnClickListener(this);

    }

    /**
     * Builds a 200 by 200 image address from the user's head field and loads it into the round
     * avatar. onEventComing calls it again for action id 11, so the avatar refreshes while the
     * screen stays open.
     */
    private void loadHeadImg() {
        String filename = ImageUrlBuilder.buildImageUrl("http://img.bookkeeping.example/", application.getUserInfo().getHead(),
                200, 200);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(filename, circleImageView, BitmapUtils.getDisplayOptions());
    }

    @Override
    protected boolean isApplyEventBus() {
        return true;
    }

    @Override
    protected boolean isApplyTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_system_setting_view;
    }

    @Override
    protected void initToolbar() {
        initToolBar(mToolBar);
        mToolBar.setTitle("设置");
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected BaseTransitionActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseTransitionActivity.TransitionMode.RIGHT;
    }

    /**
     * initData reads the bound view fields and assigns api, so it runs only after super.onCreate
     * returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Result of the lock setup started from onClick. The lock counts as enabled only when the
     * result is RESULT_OK and the extras carry finishset true; a cancel, missing data or a false
     * flag all leave it off.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2101 is the request code used when opening LockSetupActivity
        if (2101 == requestCode) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                    && data.getExtras().getBoolean("finishset", false)) {
                lock_enable = true;
            } else {
                lock_enable = false;
            }
            // The checkbox toggled itself on the tap that launched setup, so it is reset here to
            // the real outcome before the new state goes to the server.
            checkbox_pwd_id.setChecked(lock_enable);
            apiPwdCheck();
        }
    }

    /**
     * Checkbox states read here are already the toggled values, because CheckBox flips its own
     * state before the click listener runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_app_layout:
                ActivityNavigator.startActivity(this, AboutActivity.class);
                break;
            case R.id.feedback_app_layout:
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("URL", "http://api.bookkeeping.example/html/feedback.html");
                map.put("needPicHold", true);
                ActivityNavigator.startActivityWithExtras(this, WebViewActivity.class, map);
                break;
            case R.id.web_question_html_layout:
                ActivityNavigator.startActivityWithExtra(this, WebViewActivity.class, "URL", "http://api.bookkeeping.example/about/help.html");

                break;
            case R.id.update_app_layout:
                requestAppUpdate();// 检测检测更新
                break;
            case R.id.layout_zhineng_webview_redict:
                ActivityNavigator.startActivityWithExtra(this, WebViewActivity.class, "URL", "http://api.bookkeeping.example/html/illustrate.html");
                break;
            case R.id.checkbox_keyboard_sound_id:
                // Stored locally only; unlike the zhineng and day switches, no server call
                // follows.
                if (checkbox_keyboard_sound_id.isChecked())
                    spUtils.put("set_keysound", true);
                else
                    spUtils.put("set_keysound", false);
                break;
            case R.id.relay_account_setting_layout:
                ActivityNavigator.startActivity(this, AccountSettingActivity.class);
                break;
            case R.id.checkbox_zhineng_id:
                if (checkboxZhinengId.isChecked())
                    spUtils.put("set_zhineng", true);
                else
                    spUtils.put("set_zhineng", false);
                apiSetting_zhineng(checkboxZhinengId.isChecked());
                break;
            case R.id.checkbox_day_id:
                if (checkboxDayId.isChecked()) {
                    spUtils.put("set_day", true);
                    tvSettingTimeText.setVisibility(View.VISIBLE);
                    tvSettingTimeText.setText(timearray[choosewhich]);
                } else {
                    spUtils.put("set_day", false);
                    tvSettingTimeText.setVisibility(View.INVISIBLE);
                }
                // Sent whether the reminder was turned on or off, together with the current
                // choosewhich.
                apiSetting(checkboxDayId.isChecked(), choosewhich);
                break;
            case R.id.checkbox_pwd_id:
                // Turning the lock off happens here directly. Turning it on needs
                // LockSetupActivity and finishes in onActivityResult with request code 2101.
                if (lock_enable) {
                    spUtils.put("lock_enable", false);
                    lock_enable = false;
                    apiPwdCheck();
                } else
                    ActivityNavigator.startActivityForResult(this, LockSetupActivity.class, 2101);
                break;
            case R.id.whether_show_tay_layout:
                // Opens a single-choice list over the same time_items array as timearray,
                // preselecting choosewhich; RemindTimeChoiceCallback receives the choice.
                new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title("请选择提醒时间")
                        .items(R.array.time_items)
                        .itemsCallbackSingleChoice(choosewhich, new RemindTimeChoiceCallback(this)).show();

                break;
            default:
                break;
        }
    }

    /**
     * Only action id 11 is handled; every other event is ignored.
     */
    @Override
    protected void onEventComing(EventMessage eventMessage) {
        int acitonId = eventMessage.getActionId();
        switch (acitonId) {
            case 11:
                loadHeadImg();
                break;
        }

    }

    //请求app更新（检查更新）
    private void requestAppUpdate() {
        // The update check runs inside TaskService. The request travels as the "task_type" extra,
        // so AppUpdateTask must be a type Intent.putExtra accepts.
        AppUpdateTask task = new AppUpdateTask(1);
        Intent intent = new Intent(this, TaskService.class);
        intent.putExtra("task_type", task);
        startService(intent);
    }

    /**
     * Not private, unlike the other api helpers, so classes in this package can call it.
     * SettingCallback gets the activity and the same isRemind and chooseWhich that were sent.
     */
    final void apiSetting(boolean isRemind, int chooseWhich) {
        api.updateRemindSetting(isRemind, chooseWhich, new SettingCallback(this, isRemind, chooseWhich));
    }

    private void apiSetting_zhineng(final boolean isOpen) {
        api.updateZhinengSetting(isOpen, new ZhinengCallback(this, isOpen));
    }

    /**
     * Sends the current lock_enable field, so callers update that field before calling.
     */
    private void apiPwdCheck() {
        api.updateLockSetting(lock_enable, new PwdCheckCallback(this));
    }

}
