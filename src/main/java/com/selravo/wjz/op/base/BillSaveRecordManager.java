/*
 * recordBillSave adds newly saved bills to a per-uid total in UserSharedPrefs. As the total
 * reaches each band, it steps a per-uid remind counter down from 3 toward 0 and may set an
 * in-memory pending flag for a register or bind reminder. A caller later checks hasPendingRemind
 * or calls showRemind with a view. The shared dialog field keeps at most one full-screen dialog
 * showing at a time, and each dialog clears its flag once shown.
 */
package com.selravo.wjz.op.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.launch.RegistActivity;
import com.selravo.wjz.activity.setting.BindPhoneActivity;
import com.selravo.wjz.databinding.DialogRemindBindBinding;
import com.selravo.wjz.databinding.DialogRemindRegisterBinding;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.op.dialog.CustomImmersiveDialog;
import com.selravo.wjz.op.prefs.UserSharedPrefs;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.point.PointSdkWrapper;

import java.util.HashMap;

/**
 * Counts saved bills and, at 5, 15 and 30 saved bills, reminds guests to register
 * or users without a bound phone to bind one.
 */
public class BillSaveRecordManager {

    private static final String TAG = BillSaveRecordManager.class.getSimpleName();
    Context context;
    private UserSharedPrefs sharedPrefs;
    private boolean showRegisterRemind = false;
    private boolean showBindRemind = false;
    CustomImmersiveDialog dialog;
    private LayoutInflater inflater;

    public BillSaveRecordManager(Context context, UserSharedPrefs sharedPrefs) {

        this.context = context;
        this.sharedPrefs = sharedPrefs;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Bands are tested from the top down. A band lowers the remind counter whenever the counter is
     * above that band's level, but a dialog is flagged only when the total lands exactly on the
     * threshold. Example: with counter 3, stored total 4 and curCount 2, the total is 6; the
     * 5-band drops the counter to 2, but 6 != 5, so that reminder is skipped for good.
     */
    public void recordBillSave(int curCount) {

        long uid = UserInfoUtil.getInstance().getUid();
        curCount += sharedPrefs.getBillSaveCount(uid);
        int reminderCount = sharedPrefs.getRemindCount(uid);
        if (curCount >= 30) {
            if (reminderCount >= 1) {
                reminderCount = 0;
                // only remind when the count hits the threshold exactly
                if (curCount == 30) {
                    if (isGuest()) {
                        showRegisterRemind = true;
                    } else if (hasNoBoundPhone()) {
                        showBindRemind = true;
                    }
                }
            }
        } else if (curCount >= 15) {
            if (reminderCount >= 2) {
                reminderCount = 1;
                if (curCount == 15) {
                    if (isGuest()) {
                        showRegisterRemind = true;
                    } else if (hasNoBoundPhone()) {
                        showBindRemind = true;
                    }
                }
            }
        } else if (curCount >= 5) {
            if (reminderCount >= 3) {
                reminderCount = 2;
                if (curCount == 5) {
                    if (isGuest()) {
                        showRegisterRemind = true;
                    } else if (hasNoBoundPhone()) {
                        showBindRemind = true;
                    }
                }
            }
        }
        // Both values are written back on every call, even when no band changed.
        sharedPrefs.setBillSaveCount(uid, curCount);
        sharedPrefs.setRemindCount(uid, reminderCount);
    }

    public boolean hasPendingRemind() {

        // This is a non-short-circuit OR on booleans, and the result matches ||.
        return showRegisterRemind | showBindRemind;
    }

    private void showRegisterDialog(View view) {

        if (view == null) {
            return;
        }
        // Returning here leaves showRegisterRemind set, so a later showRemind call can still show
        // it once the current dialog is gone.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        int reminderCount = sharedPrefs.getRemindCount(UserInfoUtil.getInstance().getUid());
        final HashMap<String, String> params = new HashMap<>();
        // The counter is read after recordBillSave stored the lowered value, so 3 - counter is the
        // reminder's ordinal: 1 at 5 bills (counter 2), 2 at 15 and 3 at 30. It is sent as count
        // with every analytics event.
        params.put("count", String.valueOf(3 - reminderCount));

        dialog = new CustomImmersiveDialog(view.getContext());
        // The layout comes from the inflater built on the constructor's context, while the dialog
        // itself uses the view's context.
        DialogRemindRegisterBinding content = DataBindingUtil.inflate(inflater, R.layout.dialog_remind_register, null, false);
        dialog.setContentView(content.getRoot());
        dialog.setCancelable(true);

        content.btnClose.setOnClickListener(v -> {
            dialog.cancel();
            PointSdkWrapper.onEvent("SignUpPopup_Close", params);
            SkyLineManager.getInstance().put("wjz_counts", (3 - reminderCount)).sendEvent("wjz_home_registerpopup_close");
        });
        content.btnConfirm.setOnClickListener(v -> {
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("have_a_look_visible", false);
            extras.put("start_from_guest", true);
            extras.put("already_regist", true);
            // The activity is launched from the constructor's context, not the view's.
            IntentHelper.startActivityFromContext(context, RegistActivity.class, extras);
            dialog.cancel();
            PointSdkWrapper.onEvent("SignUpPopup_Click", params);
            SkyLineManager.getInstance().put("wjz_counts", (3 - reminderCount)).sendEvent("wjz_home_registerpopup_click");
        });

        // The window is stretched to full width and height and anchored to the top before show.
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.gravity = Gravity.TOP;
        dialog.show();
        PointSdkWrapper.onEvent("SignUpPopup_Show", params);
        SkyLineManager.getInstance().put("wjz_counts", (3 - reminderCount)).sendEvent("wjz_home_registerpopup_show");
        // The flag is cleared only after the dialog is shown; the early returns above keep it
        // pending.
        showRegisterRemind = false;
    }

    public boolean isDialogShowing() {

        return dialog != null && dialog.isShowing();
    }

    public void showRemind(View view) {

        // Register takes precedence when both flags are set. The bind reminder then waits for a
        // later call, after the register dialog has cleared its flag.
        if (showRegisterRemind) {
            showRegisterDialog(view);
        } else if (showBindRemind) {
            showBindDialog(view);
        }
    }

    private void showBindDialog(View view) {

        if (view == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        int reminderCount = sharedPrefs.getRemindCount(UserInfoUtil.getInstance().getUid());
        final HashMap<String, String> params = new HashMap<>();
        params.put("count", String.valueOf(3 - reminderCount));
        dialog = new CustomImmersiveDialog(view.getContext());
        DialogRemindBindBinding content = DataBindingUtil.inflate(inflater, R.layout.dialog_remind_bind, null, false);
        dialog.setContentView(content.getRoot());
        dialog.setCancelable(true);
        content.btnClose.setOnClickListener(v -> {
            dialog.cancel();
            PointSdkWrapper.onEvent("BindPhonePopup_Close", params);
            SkyLineManager.getInstance().put("wjz_counts", (3 - reminderCount)).sendEvent("wjz_home_bindphonepopup_close");
        });
        content.btnConfirm.setOnClickListener(v -> {
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("is_bind", true);
            // is_show_pwd is added only when hasNoBoundEmail holds; otherwise the extra is absent
            // rather than false.
            if (hasNoBoundEmail()) {
                extras.put("is_show_pwd", true);
            }
            IntentHelper.startActivityFromContext(context, BindPhoneActivity.class, extras);
            PointSdkWrapper.onEvent("BindPhonePopup_Click", params);
            SkyLineManager.getInstance().put("wjz_counts", (3 - reminderCount)).sendEvent("wjz_home_bindphonepopup_click");
            dialog.cancel();
        });
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.gravity = Gravity.TOP;
        dialog.show();
        PointSdkWrapper.onEvent("BindPhonePopup_Show", params);
        SkyLineManager.getInstance().put("wjz_counts", (3 - reminderCount)).sendEvent("wjz_home_bindphonepopup_show");
        // As in the register flow, the flag is cleared only once this dialog is shown.
        showBindRemind = false;
    }

    private boolean isGuest() {

        // A uid of 0 marks a guest. recordBillSave checks this before hasNoBoundPhone, so a guest
        // only ever gets the register reminder.
        return UserInfoUtil.getInstance().getUid() == 0;
    }

    private boolean hasNoBoundPhone() {

        UserInfo userInfo = UserInfoUtil.getInstance().getUser();
        UserPassport passport = UserInfoUtil.getInstance().getUserPassport();
        // A missing user, uid 0, a missing passport or an empty phone all count as no bound phone.
        return (userInfo == null || userInfo.getUid() == 0 || passport == null || TextUtils.isEmpty(passport.getPhone()));
    }

    final boolean hasNoBoundEmail() {

        UserInfo userInfo = UserInfoUtil.getInstance().getUser();
        UserPassport passport = UserInfoUtil.getInstance().getUserPassport();
        // This applies the same rule as hasNoBoundPhone to the email field.
        return (userInfo == null || userInfo.getUid() == 0 || passport == null || TextUtils.isEmpty(passport.getEmail()));
    }
}
