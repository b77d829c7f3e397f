/*
 * Counts the bills a user records, stored per uid in UserCache, and decides when to prompt. A
 * guest is prompted to register, and a signed-in user without a phone is prompted to bind one.
 * accumulateCount adds to a primary total and steps down a secondary counter at totals of 5, 15
 * and 30, setting one of two pending flags. showPopup later shows the matching full-screen dialog,
 * with register taking priority, and clears that flag once the dialog is shown. Both dialogs log
 * show, close and click events with a count taken from the secondary counter.
 */
package com.selravo.wjz.op.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.launch.RegistActivity;
import com.selravo.wjz.activity.setting.BindPhoneActivity;
import com.selravo.wjz.databinding.RegisterRemindDialogBinding;
import com.selravo.wjz.databinding.RegisterRemindPopupBinding;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.op.dialog.BaseDialog;
import com.selravo.wjz.op.cache.UserCache;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.util.HashMap;

/**
 * 引导弹窗管理类
 * <p/>
 */
public class RemindPopupManager {
    private static final String TAG = "b";

    /**
     * One dialog slot is shared by both popups. Each show replaces it with a new BaseDialog, and
     * it is checked so that only one popup is on screen at a time.
     */
    private BaseDialog dialog;

    private Context context;
    private LayoutInflater inflater;
    /**
     * These pending flags are set by accumulateCount and cleared only after the matching popup has
     * actually shown, so a show that was skipped is retried on the next showPopup call.
     */
    private boolean showRegisterFlag = false;
    private boolean showBindFlag = false;
    private UserCache countStore;

    public RemindPopupManager(Context context, UserCache preferenceHelper) {
        this.context = context;
        this.countStore = preferenceHelper;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 累加账单数量
     */
    public void accumulateCount(int time) {
        //累加次数
        long uid = UserInfoUtil.getInstance().getUid();
        // The secondary counter lets each tier fire once. It must be at least 3, 2 or 1 for the
        // tier at 5, 15 or 30, and is then set to 2, 1 or 0.
        int mainCount = time;
        int subCount;
        //读取已有的缓存次数
        mainCount += countStore.getBillPrimary(uid);
        subCount = countStore.getBillSecondary(uid);
        // Example: a stored primary of 4, a secondary of 3 and time 1 give a total of 5. Since 3
        // >= 3, the secondary becomes 2, and because 5 equals the threshold exactly a flag is set.
        // From 4 with time 2 the total is 6: the secondary still drops to 2, but no flag is set.
        if (mainCount >= 30) {
            if (subCount >= 1) {
                subCount = 0;
                if (mainCount == 30) {
                    // Guests (uid 0) are asked to register. Other users are asked to bind a phone
                    // only if they have none.
                    if (isGuestUser()) {
                        showRegisterFlag = true;
                    } else if (hasNoPhone()) {
                        showBindFlag = true;
                    }
                }
            }
        } else if (mainCount >= 15) {
            if (subCount >= 2) {
                subCount = 1;
                if (mainCount == 15) {
                    if (isGuestUser()) {
                        showRegisterFlag = true;
                    } else if (hasNoPhone()) {
                        showBindFlag = true;
                    }
                }
            }
        } else if (mainCount >= 5) {
            if (subCount >= 3) {
                subCount = 2;
                if (mainCount == 5) {
                    if (isGuestUser()) {
                        showRegisterFlag = true;
                    } else if (hasNoPhone()) {
                        showBindFlag = true;
                    }
                }
            }
        }
        //将累加的值写入缓存
        countStore.saveBillPrimary(uid, mainCount);
        countStore.saveBillSecondary(uid, subCount);
    }

    public boolean hasPendingPopup() {
        // True if either popup is waiting; showPopup decides which one is shown.
        return showRegisterFlag | showBindFlag;
    }

    /*** 弹出注册弹窗 ***/
    private void showRegisterPopup(View contentView) {
        // A null view, or a dialog already on screen, returns without clearing the flag, so the
        // popup stays pending.
        if (contentView == null) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        final int count = countStore.getBillSecondary(UserInfoUtil.getInstance().getUid());
        final HashMap<String, String> logMap = new HashMap<>();
        // The logged count is 3 minus the secondary counter. For example, a secondary of 2 after
        // the first tier logs 1.
        logMap.put("count", String.valueOf(3 - count));

        dialog = new BaseDialog(contentView.getContext());
        RegisterRemindPopupBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_remind_register, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(true);

        //----- 关闭按钮事件 -----
        binding.closeImage.setOnClickListener(v -> {
            dialog.cancel();
            EventLogger.logEvent("SignUpPopup_Close", logMap);
            SkyLineManager.getInstance().put("wjz_counts",3 - count).sendEvent("wjz_home_registerpopup_close");
        });

        //----- 立即注册 -----
        binding.bindImmediateText.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("have_a_look_visible", false);
            map.put("start_from_guest", true);
            map.put("already_regist", true);
            // Opens registration from the guest state, then cancels the dialog.
            IntentHelper.startActivityFromContext(context, RegistActivity.class, map);
            dialog.cancel();
            EventLogger.logEvent("SignUpPopup_Click", logMap);
            SkyLineManager.getInstance().put("wjz_counts",3 - count).sendEvent("wjz_home_registerpopup_click");
        });

        // The attributes are edited in place before show, so the dialog fills the window and is
        // anchored to the top.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP;
        dialog.show();

        //----- 统计 -----
        EventLogger.logEvent("SignUpPopup_Show", logMap);
        SkyLineManager.getInstance().put("wjz_counts",3 - count).sendEvent("wjz_home_registerpopup_show");
        // Cleared only here, after the dialog has been shown.
        showRegisterFlag = false;
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void showPopup(View view) {
        // Bind is shown only when no register prompt is pending.
        if (showRegisterFlag) {
            showRegisterPopup(view);
        } else if (showBindFlag) {
            showBindPhonePopup(view);
        }
    }

    /**
     * 弹出绑定手机弹窗
     */
    private void showBindPhonePopup(View contentView) {
        // Uses the same guards and logging scheme as the register popup, with bind-specific event
        // names.
        if (contentView == null) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            return;
        }
        final int count = countStore.getBillSecondary(UserInfoUtil.getInstance().getUid());
        final HashMap<String, String> logMap = new HashMap<>();
        logMap.put("count", String.valueOf(3 - count));
        dialog = new BaseDialog(contentView.getContext());
        RegisterRemindDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_remind_bind, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(true);

        //----- 关闭按钮事件 -----
        binding.closeImage.setOnClickListener(v -> {
            dialog.cancel();
            //----- 统计 -----
            EventLogger.logEvent("BindPhonePopup_Close", logMap);
            SkyLineManager.getInstance().put("wjz_counts",3 - count).sendEvent("wjz_home_bindphonepopup_close");

        });

        //----- 立即绑定 -----
        binding.bindImmediateText.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("is_bind", true);
            // Users without an email also get is_show_pwd passed to the bind screen.
            if (hasNoEmail()) {
                map.put("is_show_pwd", true);
            }
            IntentHelper.startActivityFromContext(context, BindPhoneActivity.class, map);
            //----- 统计 -----
            EventLogger.logEvent("BindPhonePopup_Click", logMap);
            SkyLineManager.getInstance().put("wjz_counts",3 - count).sendEvent("wjz_home_bindphonepopup_click");

            dialog.cancel();
        });

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP;
        dialog.show();

        //----- 统计 -----
        EventLogger.logEvent("BindPhonePopup_Show", logMap);
        SkyLineManager.getInstance().put("wjz_counts",3 - count).sendEvent("wjz_home_bindphonepopup_show");

        showBindFlag = false;
    }

    private boolean isGuestUser() {
        // A uid of 0 marks a guest.
        return UserInfoUtil.getInstance().getUid() == 0;
    }

    /**
     * 是否无手机号
     */
    private boolean hasNoPhone() {
        UserInfo userInfo = UserInfoUtil.getInstance().getUser();
        UserPassport user = UserInfoUtil.getInstance().getUserPassport();
        // A missing user, a uid of 0 or a missing passport all count as having no phone, so this
        // is also true for guests.
        return userInfo == null || userInfo.getUid() == 0 || user == null || TextUtils.isEmpty(user.getPhone());
    }

    /**
     * 是否无邮箱
     */
    private boolean hasNoEmail() {
        UserInfo userInfo = UserInfoUtil.getInstance().getUser();
        UserPassport user = UserInfoUtil.getInstance().getUserPassport();
        // Same rule as hasNoPhone, applied to the email field.
        return userInfo == null || userInfo.getUid() == 0 || user == null || TextUtils.isEmpty(user.getEmail());
    }
}
