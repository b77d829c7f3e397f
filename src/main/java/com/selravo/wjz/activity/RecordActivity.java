/*
 * Bill-entry screen for smart recording, opened through static startActivity overloads that put
 * record type, guide flags, caller name, widget origin and optional prefilled text into intent
 * extras. Once the decor view is posted, it builds a RecordPresenter and a RecordInputView and
 * copies the extras into the view, logging a tracking event when opened from the widget. It then
 * shows the soft keyboard for type 2 and schedules guides. It subscribes to observer event 2 for
 * its lifetime and shows the network-broken guide when that event delivers -1, and leaving the
 * screen also finishes any BillDetailsActivity in the stack.
 */
package com.selravo.wjz.activity;

import com.selravo.wjz.basicres.base.Base;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.AppBootstrap;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.logic.GuidePresets;
import com.selravo.wjz.logic.RecordInputView;
import com.selravo.wjz.logic.RecordPresenter;
import com.selravo.wjz.logic.RecordState;
import com.selravo.wjz.maintab.helper.accountingway.AccountingWayManager;
import com.selravo.wjz.observable.CustomObserver;
import com.selravo.wjz.observable.ObserverRegistry;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.NetworkUtils;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

/**
 * 记一笔
 */

public class RecordActivity extends BaseActivity implements CustomObserver {

    private static final String TAG = "RecordActivity";

    /**
     * Extra keys shared by the startActivity builders and initAfterDecorViewPost; the widget key
     * is written as a literal in both places, so the two spellings must match.
     */
    private static final String IS_EXAMPLE = "isExample";
    private static final String GUID_STATUS = "guidStatus";
    private static final String FROM_ACTIVITY_NAME = "from_activity_name";
    private static final String RECORD_TYPE = "record_type";
    private static final String RECORD_TEXT = "record_text";

    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordType {
    }

    /**
     * Created in initAfterDecorViewPost; showInput, which is also called from onNewIntent, reads
     * it.
     */
    private RecordInputView mViewAction;
    /**
     * Set in updateNavigationBarStyle; showNetworkBrokenGuide checks it for null and for the
     * classic-record label.
     */
    private TextView mRightTitleTv;

    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        return Base.TransitionMode.BOTTOM;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBootstrap.AppInitializer.initialize();
        // 注册网络中断的消息
        ObserverRegistry.registerObserver(this, 2);
    }

    @Override
    public void updateNavigationBarStyle(@NonNull INavigationBar toolBar, int totalMove) {
        toolBar.setLeftIcon(R.drawable.ic_close_black);
        TextView titleTv = toolBar.getToolBar().findViewById(R.id.title_tv);
        mRightTitleTv = toolBar.getToolBar().findViewById(R.id.right_tv);
        titleTv.setText("智能记账");
        mRightTitleTv.setText("经典记账");
        // 延迟显示
        mRightTitleTv.postDelayed(() -> GuidePresets.showChangeBillWayGuide(RecordActivity.this, mRightTitleTv), 400);
    }

    @Override
    public boolean onItemSelectListener(int menuId) {
        // Menu id -1 closes any BillDetailsActivity instances as well as this screen, the same as
        // onBackPressed.
        if (menuId == -1) {
            ActivityStackManager.getInstance().finishActivitiesOfClass(BillDetailsActivity.class);
            finish();
            return true;
        }
        return super.onItemSelectListener(menuId);
    }

    @Override
    protected void initAfterDecorViewPost() {
        super.initAfterDecorViewPost();
        RecordPresenter presenter = new RecordPresenter(getContext());
        // With no extras, the view gets a null caller name and none of the setters below run, so
        // the view's own defaults apply.
        Bundle intent = getIntent().getExtras();
        mViewAction = new RecordInputView(getContext(), presenter, null != intent ? intent.getString(FROM_ACTIVITY_NAME) : null);
        presenter.attachView(mViewAction);
        if (null != intent) {
            // A missing record type defaults to 2, which is the only type for which showInput
            // opens the keyboard.
            int recordType = intent.getInt(RECORD_TYPE, 2);
            boolean isShowGuid = intent.getBoolean(GUID_STATUS, false);
            boolean isExample = intent.getBoolean(IS_EXAMPLE, false);
            String recordText = intent.getString(RECORD_TEXT);
            boolean intentFromWidget = intent.getBoolean("intent_from_widget", false);

            // The later setIntentFromWidget call overrides this one, so the view ends with the
            // extra's value.
            mViewAction.setIntentFromWidget(false);
            mViewAction.setNeedShowInput(true);
            mViewAction.setGuideStatus(isShowGuid, isExample);
            mViewAction.setRecordType(recordType);
            mViewAction.setIntentFromWidget(intentFromWidget);
            mViewAction.setRecordText(recordText);
            if (intentFromWidget) {
                LoggerManager.withTag("BillIntentUtil").i("埋点验证-->记一笔点击 2");
                // Mode is 1 for the voice accounting way and 0 otherwise, and is sent together
                // with the requested record type.
                int mode = AccountingWayManager.getInstance().isVoiceWay() ? 1 : 0;
                SkyLineManager.create(true)
                        .put("wjz_jzentrance_page_title", 2)
                        .put("wjz_bottom_jzbutton_type", mode)
                        .put("wjz_target_jz_way", recordType)
                        .sendEvent("wjz_jzentrance_bottom_tab");
            }
        }
        showInput();
        showGuide();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is not stored or read, so showInput uses the record type already held by
        // the view from the first launch.
        super.onNewIntent(intent);
        showInput();
    }

    private void showInput() {
        // Only type 2 posts showSoftInput, after 150 ms; every other type leaves the keyboard
        // alone.
        switch (mViewAction.getRecordType()) {
            case 2:
                new Handler().postDelayed(() -> mViewAction.showSoftInput(), 150);
                break;
        }
    }

    private void showGuide() {
        // Guides are staggered: the title guide at 400 ms, this text-input guide at 600 ms and the
        // offline hint at 800 ms. The text guide is shown only when the icon exists and is
        // visible.
        View view = findViewById(R.id.iv_textwork);
        if (view != null && view.isShown()) {
            // 记一笔页面-文本输入窗口引导
            view.postDelayed(() -> GuidePresets.showTextInputWayGuide(RecordActivity.this, view), 600);
        }
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            // 记一笔页面-智能记账断网提示
            showNetworkBrokenGuide(800);
        }
    }

    /**
     * 记一笔页面-智能记账断网提示
     *
     * @param delay delay
     */
    private void showNetworkBrokenGuide(int delay) {
        // Shown only after updateNavigationBarStyle has set the right title to the classic-record
        // label; before that the field is null and nothing is posted.
        if (mRightTitleTv != null && TextUtils.equals(mRightTitleTv.getText().toString(), "经典记账")) {
            mRightTitleTv.postDelayed(() -> GuidePresets.showNetworkBrokenGuide(RecordActivity.this, mRightTitleTv), delay);
        }
    }

    public static void startActivity(@NonNull Context context, @RecordType int recordType,
                                     boolean isShowGuid, boolean isExample, String fromActivityName, Boolean intentFromWidget) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(RECORD_TYPE, recordType);
        map.put(GUID_STATUS, isShowGuid);
        map.put(IS_EXAMPLE, isExample);
        map.put(FROM_ACTIVITY_NAME, fromActivityName);
        map.put("intent_from_widget", intentFromWidget);
        IntentHelper.startActivityFromContext(context, RecordActivity.class, map);
    }

    public static void startActivity(@NonNull Context context, @RecordType int recordType, String fromActivityName, Boolean intentFromWidget) {
        startActivity(context, recordType, false, false, fromActivityName, intentFromWidget);
    }

    public static void startActivity(@NonNull Context context, @RecordType int recordType) {
        startActivity(context, recordType, false, false, null, false);
    }

    /**
     * A null recordState falls back to type 2 and no prefilled text; the caller name is always
     * BillDetailsActivity, and both guide flags are false.
     */
    public static void startActivity(@NonNull Context context, Boolean intentFromWidget, RecordState recordState) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(RECORD_TYPE, null == recordState ? 2 : recordState.getRecordType());
        map.put(RECORD_TEXT, null == recordState ? null : recordState.getText());
        map.put(GUID_STATUS, false);
        map.put(IS_EXAMPLE, false);
        map.put(FROM_ACTIVITY_NAME, BillDetailsActivity.class.getName());
        map.put("intent_from_widget", intentFromWidget);
        IntentHelper.startActivityFromContext(context, RecordActivity.class, map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same event id registered in onCreate, so the observer stops after the
        // screen is destroyed.
        ObserverRegistry.unregisterObserver(this, 2);
    }

    @Override
    public void onBackPressed() {
        ActivityStackManager.getInstance().finishActivitiesOfClass(BillDetailsActivity.class);
        super.onBackPressed();
    }

    @Override
    public void update(Object data, int event) {
        LoggerManager.withTag(TAG).i("网络中断-->显示断网引导");
        // 记一笔页面-智能记账断网提示
        if (Integer.parseInt(String.valueOf(data)) == -1) {
            showNetworkBrokenGuide(800);
        }
    }
}
