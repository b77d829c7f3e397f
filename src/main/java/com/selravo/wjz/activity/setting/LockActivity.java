/*
 * Keeps the app behind a stored gesture pattern and, while locked, can still offer a bottom bar
 * for starting a bill. onCreate reads display flags from the intent extras and loads the pattern
 * saved under the lock key, finishing at once if none is stored. init then wires the pattern view,
 * the forget link and the avatar, and refreshAccountingWayUI builds the bottom bar from the
 * current sheet template. onPatternDetected counts attempts within a one-minute window, unlocks on
 * a match and logs out after too many misses. The EventBus and AccountingWayManager registrations
 * are released in onDestroy.
 */
package com.selravo.wjz.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.BaseActivity;
import com.selravo.wjz.activity.bill.BillActivityLauncher;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.activity.launch.LoginActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.splash.SplashDialogHandler;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetChildDb;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.logic.RecordPresenter;
import com.selravo.wjz.logic.RecordViewAction;
import com.selravo.wjz.logic.RecordViewPressListener;
import com.selravo.wjz.maintab.helper.accountingway.AccountingWayManager;
import com.selravo.wjz.maintab.helper.accountingway.data.AccountingWayCallback;
import com.selravo.wjz.maintab.helper.accountingway.iface.OnAccountingWayChangedListener;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.model.logic.BillField;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.LockPatternView;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.lanrovan.wjz.common.logger.LoggerManager;

/**
 * 锁屏 界面
 */
@Router(value = "app-wjz/lockScreen", booleanParams = LockActivity.INTENT_NEED_SHOW_LOCK_TIPS)
public class LockActivity extends BaseActivity
        implements View.OnClickListener, RecordViewPressListener,
        OnAccountingWayChangedListener, LockPatternView.OnPatternListener {

    private static final String TAG = "LockActivity";
    /**
     * Boolean extra, also declared as a router boolean parameter, that decides whether
     * tv_lock_time_tips is shown. When the key is absent it reads false.
     */
    public final static String INTENT_NEED_SHOW_LOCK_TIPS = "intent_need_show_lock_tips";
    private PreferenceHelper sp;
    private LockPatternView lock_pattern;
    private TextView lock_pattern_forget;
    private TextView lock_pattern_tv_pwd_wrong;
    private boolean toMainView;
    /**
     * Attempt budget. The first four misses are reported with a countdown, and the fifth attempt
     * either unlocks or logs the user out.
     */
    private final int MAX_TRY = 5;
    //一分钟
    private final int MAX_LOCK_TIME = 1000 * 60;
    /**
     * Number of the attempt about to be judged, starting at 1. It grows on a miss only when
     * isNeedShowWrongTimes is true, and drops back to 1 once more than MAX_LOCK_TIME has passed
     * since firsttime.
     */
    int trys = 1;
    /**
     * Time of the attempt made while trys was 1. It marks the start of the current one-minute
     * counting window.
     */
    long firsttime = 0L;
    Context mContext;
    /**
     * Shows the user's head image, which init loads when one is set.
     */
    @Bind(R.id.profile_image)
    CircleImageView iv_head;


    //记账语音view
    private RecordViewAction mViewAction;
    /**
     * Saved pattern decoded from preferences. Each drawn pattern is compared to it with
     * List.equals, which checks the cells element by element in order.
     */
    private List<LockPatternView.Cell> lockPattern;
    /**
     * Id of the first child sheet of the current sheet. It stays 0 when no child sheet was found
     * or the sound bar is not shown, and goes into the hand-entered bill built in onClick.
     */
    private long mSheetChildId;
    /**
     * That child sheet's bg_image value. onClick uses it as an icon code to look up a catalog and
     * decide is_income.
     */
    private String mCode;

    /**
     * 是否需要显示键盘
     */
    private boolean isNeedShowSound = true;
    /**
     * 是否需要显示上面标题
     */
    private boolean isNeedShowTitle = false;
    /**
     * 是否需要显示错误次数
     */
    private boolean isNeedShowWrongTimes = true;
    /**
     * 显示一条还是输入语音
     */
    private int mHomeShow = -1;


    /**
     * 是否需要显示锁定时间提示
     */
    private boolean isNeedShowLockTips = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_lock;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Extras choose the variant of the screen: needShowSound defaults to true, needShowTitle
        // to false and needShowWrongtimes to true.
        isNeedShowSound = getIntent().getExtras().getBoolean("needShowSound", true);
        isNeedShowTitle = getIntent().getExtras().getBoolean("needShowTitle", false);
        isNeedShowWrongTimes = getIntent().getExtras().getBoolean("needShowWrongtimes", true);
        isNeedShowLockTips = getIntent().getExtras().getBoolean(INTENT_NEED_SHOW_LOCK_TIPS);

        lock_pattern = (LockPatternView) findViewById(R.id.lock_pattern);
        lock_pattern_forget = (TextView) findViewById(R.id.lock_pattern_forget);
        lock_pattern_tv_pwd_wrong = (TextView) findViewById(R.id.tv_pwd_wrong);
        sp = new PreferenceHelper(this);

        // An empty stored pattern means no lock is set. The activity then closes before it
        // registers with EventBus or touches any view.
        String key = UserInfoUtil.getInstance().getLockKey();
        String pattern = sp.getValue(key, "");

        if (StringUtil.isEmpty(pattern)) {
            finish();
            return;
        }

        EventBus.getDefault().register(this);
        lockPattern = LockPatternView.stringToPattern(pattern);
        // init must run after lockPattern is set and the views are found, because it attaches the
        // pattern listener and the forget link.
        init();

        // The bottom bar and the child sheet id are loaded only in the sound variant. Otherwise
        // mSheetChildId stays 0 and mHomeShow stays -1.
        if (isNeedShowSound) {
            //如果要显示声音，需要设置mSheetChildId
            refreshAccountingWayUI();

            UserSheetChildDb userSheetChildDb = UserSheetChildService.getInstance().getFirstBySheet(PresenterController.getInstance().getSheetId());
            if (userSheetChildDb != null) {
                mSheetChildId = userSheetChildDb.getId();
                mCode = userSheetChildDb.getBg_image();
            }
        }

        // With the title bar shown, the forget link is hidden and back behaves normally (see
        // onKeyDown). Without the title bar, back only sends the task to the background.
        if (isNeedShowTitle) {
            this.findViewById(R.id.appbarlayout_toolbar).setVisibility(View.VISIBLE);
            lock_pattern_forget.setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.appbarlayout_toolbar).setVisibility(View.GONE);
        }

        if (isNeedShowLockTips) {
            this.findViewById(R.id.tv_lock_time_tips).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.tv_lock_time_tips).setVisibility(View.GONE);
        }
        UserSheetService.getInstance().countVisibleSheets(UserInfoUtil.getInstance().getUid());
    }

    /**
     * 刷新记账方式UI
     */
    private void refreshAccountingWayUI() {
        // Returns without building any bottom bar when no sheet is selected (id 0 or less) or when
        // no template is found in memory or in the database.
        long sheetId = PresenterController.getInstance().getSheetId();
        if (sheetId <= 0) {
            return;
        }
        // The template cached in PresenterController is preferred, and the database lookup by
        // sheet id is the fallback.
        SheetTempleteDb presenterType = PresenterController.getInstance().getSheetTemplete();
        if (presenterType == null) {
            presenterType = SheetTempleteService.getInstance().findById(sheetId);
        }

        if (presenterType == null) {
            return;
        }


        // Kept for RecordViewAction.setMode and for the child-sheet check in onClick.
        mHomeShow = presenterType.getHome_show();

        String user_catalog = presenterType.getBill_field();
        // bill_field holds JSON. A bill2text value of 1 chooses the voice bar or the add-button
        // bar, and any other value chooses the plain hand-entry bar.
        BillField billField = new Gson().fromJson(user_catalog, BillField.class);
        LiveLog.logWithTag(TAG,billField.getBill2text() == 1?"显示智能记账":"显示手工记账");
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_lock);
        // Removes a bar left by an earlier call, if one exists. This method runs again from
        // onAccountingWayChanged, and each branch inflates a new layout into rl.
        View viewRemove = rl.findViewById(R.id.ll_bottom);
        if (viewRemove != null) {
            rl.removeView(viewRemove);
        }

        if (billField.getBill2text() == 1) {
            // The voice way gets the record button with hand-entry and text-entry icons, text and
            // press background tinted with the theme colours.
            if (AccountingWayManager.getInstance().isVoiceWay()) {
                getLayoutInflater().inflate(R.layout.layout_record_button, rl, true);
                findViewById(R.id.iv_handwork).setOnClickListener(this);
                findViewById(R.id.iv_textwork).setOnClickListener(this);

                TextView tvSendSpeech = (TextView) findViewById(R.id.tv_send);
                tvSendSpeech.setTextColor(TintHelper.getThemeColor());
                TintHelper.ColorStateDrawable drawable = TintHelper.createColorStateDrawable(TintHelper.getDarkerThemeColor(), TintHelper.getThemeColor());
                ViewBackgroundHelper.setViewBackground(this.findViewById(R.id.tav_press_speech), drawable);

                // Presenter and view are wired in both directions, and this activity listens to
                // presses only to send tracking events.
                RecordPresenter presenter = new RecordPresenter(this);
                mViewAction = new RecordViewAction(this, presenter);
                presenter.setRecordView(mViewAction);
                mViewAction.setMode(mHomeShow);
                mViewAction.addPressListener(this);
            } else {
                // The other way shows a tinted add button, whose click goes to the ivBillAdd
                // branch of onClick.
                getLayoutInflater().inflate(R.layout.layout_bill_add_button, rl, true);
                ImageView ivBillAdd = (ImageView) findViewById(R.id.ivBillAdd);
                ivBillAdd.setBackgroundResource(R.drawable.icon_add);
                ViewBackgroundHelper.applyTintBackground(ivBillAdd);
                ivBillAdd.setOnClickListener(this);
            }
            // Page event tagged with page-title value 6, the same value used by the record
            // callbacks and the bill launcher.
            SkyLineManager.getInstance().put(
                    "wjz_jzentrance_page_title",
                    6)
                    .sendPageEvent("wjz_jzentrance_gatherpage_page", "锁屏页");
        } else {
            getLayoutInflater().inflate(R.layout.layout_hand_work, rl, true);
            findViewById(R.id.tv_handwork).setOnClickListener(this);
        }
    }


    /**
     * 初始化事件
     */
    void init() {
        // toMainView stays false when there are no extras. When it is true, the splash dialog is
        // shown, and a successful unlock only finishes instead of also returning RESULT_OK.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            toMainView = bundle.getBoolean("is_from_splash_act");
        }
        if (toMainView) {
            SplashDialogHandler.Companion.getInstance().showSplashDialog(false, this);
        }
        // 初始化一个LockPatternView
        lock_pattern.setOnPatternListener(this);
        lock_pattern_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When exitWithActivity calls its exit callback, the gesture is marked forgotten,
                // the server gesture setting is turned off and login opens.
                UserInfoUtil.getInstance().exitWithActivity(new UserInfoUtil.OnExitListener() {
                    @Override
                    public void exit() {
                        gestureWrong();
                        IntentHelper.startActivity(LockActivity.this, LoginActivity.class);
                    }
                }, (Activity) mContext);
            }
        });

        UserInfo userInfo = UserInfoUtil.getInstance().getUser();
        // The avatar loads only when a user with a non-empty head path exists. Otherwise the
        // layout's own image stays.
        if (userInfo != null && StringUtil.isNotEmpty(userInfo.getHead())) {
            String buildImageUrl =
                    ImageUrlBuilder.buildImageUrlWithQuality(
                            ApiUrls.imageHost,
                            userInfo.getHead(), 200, 200);

            ImageLoader.getInstance().displayImage(buildImageUrl, iv_head, ImageUtil.getDisplayImageOptions());
        }

        // Removed again in onDestroy, so the bar is no longer rebuilt after this screen is gone.
        AccountingWayManager.getInstance().addListener(this);
    }


    @Override
    public void onAccountingWayChanged(AccountingWayCallback callback) {
        LoggerManager.withTag(TAG).i("通知锁屏页面记账方式更改-->" + callback.getAccountingWay());
        // Rebuilds the bottom bar for the new way. Because the old bar is removed first, only one
        // bar is shown.
        refreshAccountingWayUI();
    }

    @Override
    public void onEventMainThread(EventPayload event) {
        // Only an event with code 30 closes the lock screen, and other events are ignored.
        if (event != null && 30 == event.getCode()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AccountingWayManager.getInstance().removeListener(this);
        if (mViewAction != null) {
            mViewAction.removePressListener(this);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open record view. Otherwise it finishes normally in the title
        // variant, or moves the whole task to the background so the lock is still on top when the
        // user returns.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRecordShow()) {
                mViewAction.hide();
                return true;
            }
            if (isNeedShowTitle) {
                return super.onKeyDown(keyCode, event);
            } else {
                moveTaskToBack(true);
            }

        }
        // Returns false without calling super for every other key, and for back after the task was
        // moved.
        return false;
    }

    public boolean isRecordShow() {
        // Stays null unless the voice bar was built, so the record view counts as not shown.
        if (mViewAction == null) {
            return false;
        }
        return mViewAction.isShow();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ivBillAdd:
                // Nothing happens when the sheet is not ready for use.
                if (!AppUtil.isSheetReadyForUse()) {
                    return;
                }

                final LockActivity self = this;
                // The accounting way is queried asynchronously. The bill screen opens from the
                // callback with that way and the value 6.
                AccountingWayManager.getInstance().queryAccountingWay(
                        callback -> BillActivityLauncher.launchBillWithTrack(self.getContext(), callback.getAccountingWay(),
                                6, null));
                break;
            case R.id.tv_handwork:
                if (PresenterController.getInstance().getSheetId() == 0) {
                    showToast("目前无账本，需解锁后新建账本");
                    return;
                }
                // A child sheet is required only when mHomeShow is positive. With the default -1
                // only the sheet check above applies.
                if (mHomeShow > 0 && mSheetChildId == 0) {
                    showToast("目前无子账本，需解锁后新建子账本");
                    return;
                }

                if (isRecordShow()) {
                    mViewAction.hide();
                }
                // Opens the bill details screen with a blank bill bound to the current sheet,
                // child sheet and user.
                intent = new Intent(this, BillDetailsActivity.class);
                intent.putExtra("bill_operate_type", 0);
                VUserBill tmpBill = new VUserBill();
                tmpBill.user_sheet_child_id.set(mSheetChildId);
                tmpBill.uid.set(UserInfoUtil.getInstance().getUid());
                tmpBill.user_sheet_id.set(PresenterController.getInstance().getSheetId());
                //重置时间为当前时间
                tmpBill.transformTime(DateHelper.getCurrentTime(true));
                BillHelper.convertBillCurrency(tmpBill);
                intent.putExtra("presenter_type", 0);
                intent.putExtra("RespText2Bill", tmpBill);
                intent.putExtra("User_sheet_child_id", mSheetChildId);
                // is_income is added only when mCode is non-empty and a catalog with that icon
                // code exists in the current sheet.
                if (StringUtil.isNotEmpty(mCode)) {
                    UserSheetCatalogDb db =
                            BillHelper.findCatalogByIconCode(
                                    PresenterController.getInstance().getSheetId(),
                                    mCode);
                    if (db != null)
                        intent.putExtra("is_income", BillHelper.isIncome(db));
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //初始化手势密码
    @Override
    public void onPatternStart() {
        Log.d(TAG, "onPatternStart");
        // The path is drawn green while drawing and turns red on a miss.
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
        //第一次错误输入时记录一下时间
        if (trys == 1) {
            // Starts the one-minute window on the attempt made while trys is 1, whether that
            // attempt proves right or wrong.
            firsttime = System.currentTimeMillis();
        }

        //如果超过了一分钟,清除trys
        if (System.currentTimeMillis() - firsttime > MAX_LOCK_TIME) {
            // After more than 60000 ms since firsttime the count restarts. For example, misses at
            // 0 s and 10 s leave trys at 3, but an attempt at 70 s resets it to 1 and opens a new
            // window from 70 s.
            trys = 1;
            firsttime = System.currentTimeMillis();
        }

        // Reached only once trys is 5 (MAX_TRY). A correct pattern still unlocks. A miss marks the
        // gesture forgotten, turns it off on the server, shows a toast and logs out locally,
        // opening login with is_can_back set to false.
        if (trys > MAX_TRY - 1) {
            //如果正确
            if (trys == MAX_TRY && pattern.equals(lockPattern)) {
                // Unlocking clears both lock flags. The RESULT_OK result is set only when the
                // screen was not opened from the splash flow.
                UserInfoUtil.getInstance().setIsLockScreen(false);
                UserInfoUtil.getInstance().setForgetLockGesture(false);
                if (toMainView) {
                    finish();
                } else {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            } else {
                //超过5次则重新登陆
                gestureWrong();
                showToast("5次输入错误，请重新登录");
                UserInfoUtil.getInstance().logoutLocal(new UserInfoUtil.OnExitListener() {
                    @Override
                    public void exit() {
                        Intent intent = new Intent(LockActivity.this, LoginActivity.class);
                        intent.putExtra("is_can_back", false);
                        startActivity(intent);
                    }
                });
            }
        } else {
            if (pattern.equals(lockPattern)) {
                UserInfoUtil.getInstance().setIsLockScreen(false);
                UserInfoUtil.getInstance().setForgetLockGesture(false);
                if (toMainView) {
                    finish();
                } else {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            } else {
                // The countdown shows MAX_TRY - trys before incrementing, so the first four misses
                // report 4, 3, 2 and 1 remaining.
                if (isNeedShowWrongTimes) {
                    lock_pattern.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    lock_pattern.getmPathPaint().setColor(Color.RED);
                    lock_pattern_tv_pwd_wrong.setText(String.format(getResources().getString(R.string.activity_lock_pwdwrong_t), MAX_TRY - trys));
                    lock_pattern_tv_pwd_wrong.setTextColor(getResources().getColor(R.color.theme_red_color));
                    lock_pattern.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    // Clears the wrong pattern after a delay and re-enables input so the user can
                    // draw again.
                    lock_pattern.clearPatternDelayed();
                    lock_pattern.enableInput();
                    trys++;
                } else {
                    // Without the countdown, trys never grows on a miss, so the five-attempt
                    // logout cannot happen. Only the generic wrong-pattern text is shown.
                    lock_pattern.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    lock_pattern.getmPathPaint().setColor(Color.RED);
                    lock_pattern_tv_pwd_wrong.setText(String.format(getResources().getString(R.string.activity_lock_pwdwrong)));
                    lock_pattern_tv_pwd_wrong.setTextColor(ContextCompat.getColor(this, R.color.theme_red_color));
                    lock_pattern.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    lock_pattern.clearPatternDelayed();
                    lock_pattern.enableInput();
                }
            }
        }
    }


    /**
     * 标记忘记手势并关闭手势锁
     */
    public void gestureWrong() {
        // Called both from the forget link and from the fifth miss. It sets the forgotten flag
        // locally before the server call.
        UserInfoUtil.getInstance().setForgetLockGesture(true);
        apiGestureLock();
    }


    /**
     * 禁用"手势锁定"功能
     */
    private void apiGestureLock() {
        // Sends gesture "off" to the server, passing this activity's hashCode as the last
        // argument. The response is cast to RespBase and given to a handler that does nothing with
        // it.
        ApiInterfaceMethods.setSetting("gesture", "off", new ApiCallback() {
            @Override
            public void finish(Object obj) {
                handleResponse((RespBase) obj);
            }

            public void handleResponse(RespBase resp) {
            }
        }, hashCode());
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int navigationBarStyle) {
        navigationBar.setTitle(R.string.lock_pswd);
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
    }

    @Override
    public void onRecordViewLongPressed() {
        // Tracking event for a long press on the record view, tagged with page-title value 6.
        LoggerManager.withTag(TAG).i("埋点验证--> 语音长按 6");
        SkyLineManager.create(true)
                .put("wjz_jzentrance_page_title",
                6)
                .sendEvent("wjz_jzentrance_bottom_voice_longpressinput");
    }

    @Override
    public void onRecordViewClicked() {
        LoggerManager.withTag(TAG).i("埋点验证--> 语音点击 6");
        // Tracking event for a click on the record view, with page-title 6 and the values 1 for
        // button type and target way.
        SkyLineManager.create(true)
                .put("wjz_jzentrance_page_title",6)
                .put("wjz_bottom_jzbutton_type",1)
                .put("wjz_target_jz_way",1)
                .sendEvent("wjz_jzentrance_bottom_tab");
    }
}
