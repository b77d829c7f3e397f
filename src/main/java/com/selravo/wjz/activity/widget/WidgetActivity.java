/*
 * Shows a recording screen for the current sheet, launched with an operate type that picks the
 * recording mode and which analytics events get logged. onCreate reads the title flag and operate
 * type from the extras, looks up the first child sheet of the current sheet id, builds a
 * RecordViewAction flagged as coming from a widget, applies the operate type to it and tints the
 * layout with theme colors. onNewIntent re-reads the operate type and applies it to the existing
 * view action without rebuilding anything.
 */
package com.selravo.wjz.activity.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.greendao.UserSheetChildDb;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.logic.RecordPresenter;
import com.selravo.wjz.logic.RecordViewAction;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.ui.tint.TintEditText;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.tint.TintTextView;
import com.selravo.wjz.ui.view.WaveView;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;
import com.lanrovan.wjz.common.analytics.EventLogger;

public class WidgetActivity extends BaseSwipeBackActivity {

    /**
     * Extras key for the operate type; handlePoint logs the voice events for 1, the text events
     * for 2 and nothing for other values.
     */
    public static final String INTENT_OPERATE_TYPE = "intent_operate_type";

    private  int  mThemeColor;
    private  int mActionThemeColor;

    /**
     * Stays 0 when the current sheet has no child sheet.
     */
    private long mSheetChildId;

    private RecordViewAction mViewAction;

    private int oprateType;

    /**
     * Defaults to false, so the toolbar is hidden unless the extras set needShowTitle.
     */
    private boolean isNeedShowTitle = false;


    @Override
    @NonNull
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        return Base.TransitionMode.BOTTOM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            isNeedShowTitle = getIntent().getExtras().getBoolean("needShowTitle", false);
            oprateType = getIntent().getExtras().getInt(INTENT_OPERATE_TYPE);
        }
        if (isNeedShowTitle) {
            findViewById(R.id.appbarlayout_toolbar).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.appbarlayout_toolbar).setVisibility(View.GONE);

        }

        mThemeColor = TintHelper.getThemeColor();
        mActionThemeColor =  TintHelper.getDarkerThemeColor();

        UserSheetChildDb userSheetChildDb = UserSheetChildService.getInstance().getFirstBySheet(PresenterController.getInstance().getSheetId());
        if(userSheetChildDb != null){
            mSheetChildId = userSheetChildDb.getId();
        }

        RecordPresenter mRecordPresenter =new RecordPresenter(getContext());

        mViewAction = new RecordViewAction(getContext(), mRecordPresenter);
        mViewAction.setFromWidget(true);
        mRecordPresenter.setRecordView(mViewAction);

        // Applied once the presenter and view action are linked, and again from onNewIntent each
        // time the activity is reused.
        mViewAction.applyRecordType(oprateType);

        SkyLineManager.getInstance().put("wjz_jzentrance_page_title", 2).
                sendPageEvent("wjz_jzentrance_gatherpage_page", "小部件");



        initView();
        // Analytics are logged only here; onNewIntent applies a new type but does not call
        // handlePoint.
        handlePoint(oprateType);
    }

    private void handlePoint(int oprateType) {
        if (oprateType == 1) {
            EventLogger.logEvent("widget_voicerecord");
            EventLogger.logEvent("VoiceEntrance_Click");
        } else if (oprateType == 2) {
            EventLogger.logEvent("widget_textrecord");
            EventLogger.logEvent("TextEntrance_Click");
        }
    }

    private void initView() {
        ImageView iv_handwork = (ImageView) findViewById(R.id.iv_handwork);
        ImageView iv_textwork = (ImageView) findViewById(R.id.iv_textwork);

        // Both buttons are hidden and also disabled, so they cannot react to taps even if shown
        // later.
        iv_handwork.setVisibility(View.GONE);
        iv_textwork.setVisibility(View.GONE);
        iv_handwork.setEnabled(false);
        iv_textwork.setEnabled(false);

        // One state drawable built from the darker action color and the theme color backs the
        // speech button; the remaining views take the plain theme color.
        TintHelper.ColorStateDrawable stateDrawable = TintHelper.createColorStateDrawable(mActionThemeColor, mThemeColor);
        ViewBackgroundHelper.setViewBackground(findViewById(R.id.tav_press_speech), stateDrawable);

        ((TextView) findViewById(R.id.tv_prompt)).setTextColor(mThemeColor);
        ((WaveView) findViewById(R.id.wv_wave)).setColor(mThemeColor);
        ((com.selravo.wjz.ui.view.AnalysisView) findViewById(R.id.iv_analysis)).setColor(mThemeColor);
        ((TintTextView) findViewById(R.id.tv_send)).setTintTextColor(mThemeColor);
        ((TintEditText) findViewById(R.id.et_input)).setTintCursorColor(mThemeColor);
        ((ImageView) findViewById(R.id.iv_voice)).setImageDrawable(ImageUtil.getTintedDrawable(this, R.drawable.ic_voice, mThemeColor));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_widget_voice;
    }

    @Override
    protected boolean isCheckGestureOnResume() {
        // Returns false to turn off the base class's gesture check on resume for this screen.
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Updates the field too, so oprateType and the view action stay in step after the
            // activity is reused.
            oprateType = intent.getExtras().getInt(INTENT_OPERATE_TYPE);
            mViewAction.applyRecordType(oprateType);
        }
    }

}
