/*
 * Privacy settings screen with two switches, precise push and usage statistics, plus a row that
 * opens the system permission settings. Each switch starts from its stored preference value. A
 * click sends the new value to the server through saveSwitch, and only a success response is
 * written to preferences and followed by that switch's callback. A failed response shows the error
 * and flips the switch back. Turning push off first asks for confirmation in a dialog, and turning
 * it on initialises push once the server accepts it.
 */
package com.selravo.wjz.activity.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.widget.Toast;

import com.github.mzule.activityrouter.annotation.Router;
import com.selravo.wjz.AppBootstrap;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.PermissionSettingsUtil;
import com.selravo.wjz.utils.PreferenceHelper;

import kotlin.jvm.functions.Function0;

@Router("app-wjz/privacySetting")
public class PrivacySettingActivity extends BaseSwipeBackActivity {
    public static final String PUSH_STATUS_KEY = "push_status";
    public static final String STATISTICS_STATUS_KEY = "statistics_status";
    public static final String NEW_PUSH_STATUS_KEY = "new_push_status";
    /**
     * Switch type codes passed to updateUserSwitches. saveSwitch and resetSwitch also use them to
     * pick the preference key and the view.
     */
    public static final int TYPE_PUSH_SWITCH = 0;
    public static final int TYPE_STATISTICAL_SWITCH = 1;
    private PreferenceHelper sharedPrefs;
    private SwitchCompat pushSwitch = null;
    private SwitchCompat statisticsSwitch = null;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int rightBtnState) {
        getNavigationBar().setTitle(R.string.privacy_setting);
        getNavigationBar().setLeftIcon(R.drawable.ic_back_black);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_privacy_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PrivacySettingActivity activity = this;
        sharedPrefs = PreferenceHelper.getInstance(this);
        pushSwitch = (SwitchCompat) findViewById(R.id.pricisePush);
        statisticsSwitch = (SwitchCompat) findViewById(R.id.actionStatistics);

        TintHelper.tintSwitch (this, pushSwitch);
        pushSwitch.setChecked(sharedPrefs.getValue(NEW_PUSH_STATUS_KEY, false));
        // A SwitchCompat click listener runs after the checked state has already toggled, so
        // isChecked here is the value the user just chose.
        pushSwitch.setOnClickListener((v) -> {
            if (!activity.pushSwitch.isChecked()) {
                // Turning push off asks first. Confirming saves false, and cancelling flips the
                // switch back on without any server call.
                activity.showPrecisePushDialog(() -> {
                            activity.saveSwitch(TYPE_PUSH_SWITCH, activity.pushSwitch.isChecked(), () -> null);
                            return null;
                        }, () -> {
                            activity.pushSwitch.setChecked(!activity.pushSwitch.isChecked());
                            return null;
                        }
                );
            } else {
                // Push is initialised only after the server accepts the change.
                activity.saveSwitch(TYPE_PUSH_SWITCH, activity.pushSwitch.isChecked(), () -> {
                    AppBootstrap.Companion.initPush();
                    return null;
                });
            }
        });

        TintHelper.tintSwitch (this, statisticsSwitch);
        statisticsSwitch.setChecked(sharedPrefs.getValue(STATISTICS_STATUS_KEY, false));
        // On success, statistics are started when enabled, and disabling only shows a notice.
        statisticsSwitch.setOnClickListener((v) -> activity.saveSwitch(TYPE_STATISTICAL_SWITCH, activity.statisticsSwitch.isChecked(), () -> {
            if (activity.statisticsSwitch.isChecked()) {
                MyApplication.initStatistics(true);
            } else {
                activity.showToast(R.string.action_statistics_alert);
            }
            return null;
        }));

        ConstraintLayout systemPermissionSettings = (ConstraintLayout) findViewById(R.id.systemPermissionSettings);
        systemPermissionSettings.setOnClickListener((v) -> PermissionSettingsUtil.openPermissionSettings(activity));
    }

    /**
     * isChecked is captured at click time and is the value both sent and stored. callback runs
     * only when the response code is the string 0.
     */
    private void saveSwitch(int type, Boolean isChecked, Function0 callback) {
        ApiInterfaceMethods.updateUserSwitches(type, isChecked, new ApiCallback<BaseResponse<Boolean>>() {
            @Override
            public void finish(BaseResponse<Boolean> baseResp) {
                // Any code other than 0 counts as failure, so the preference stays unchanged and
                // the switch is flipped back.
                if (!baseResp.getCode().equals("0")) {
                    showToast(baseResp.getError());
                    resetSwitch(type);
                } else {
                    if (type == TYPE_PUSH_SWITCH) {
                        sharedPrefs.putValue(NEW_PUSH_STATUS_KEY, isChecked);
                    } else {
                        sharedPrefs.putValue(STATISTICS_STATUS_KEY, isChecked);
                    }
                    callback.invoke();
                }
            }
        },hashCode ());
    }

    /**
     * Flips rather than sets. This restores the earlier state because the click already toggled
     * the switch once, for example checked becomes unchecked again after a failed enable.
     */
    private void resetSwitch(int type) {
        if (type == TYPE_PUSH_SWITCH) {
            pushSwitch.setChecked(!pushSwitch.isChecked());
        } else {
            statisticsSwitch.setChecked(!statisticsSwitch.isChecked());
        }
    }

    private void showPrecisePushDialog(Function0 confirmCallback, Function0 cancelCallback) {
        final Function0 confirmCb = confirmCallback;
        final Function0 cancelCb = cancelCallback;
        final CustomPositionDialog dialog = new CustomPositionDialog(this, R.string.txtAlertTitleInfo,
                R.string.pricise_push_alert_content, R.string.cancel, R.string.close_text, new CustomPositionDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(int which) {
                // The positive button runs the confirm callback, and any other value runs cancel.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    confirmCb.invoke();
                } else {
                    cancelCb.invoke();
                }
            }
        });
        dialog.setTouchOutsideCancelable(true);
        dialog.show();
    }

    private void showToast(@StringRes int resId) {
        Toast.makeText(PrivacySettingActivity.this, resId, Toast.LENGTH_SHORT).show();
    }
}
