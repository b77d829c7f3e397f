/*
 * Hosts an AccountFragment in child-sheet mode for a sub-sheet passed in the launch extras, and
 * wires a RecordViewAction and RecordPresenter pair for voice recording on the same page. onCreate
 * reads either a TravelSheetChildModel or an InvestmentCostIncomeClass from the extras, publishes
 * its id to the PresenterController singleton as the current sub-sheet id, and turns example mode
 * on when that object reports being an example. The activity registers itself as the record view's
 * press listener to send tracking events and closes the record view on Back. On destroy it undoes
 * that registration and resets the shared sub-sheet id to 0.
 */
package com.selravo.wjz.activity.travel;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.activity.bill.BillActivityLauncher;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.basicres.util.statusbar.StatusBarHelper;
import com.selravo.wjz.fragment.AccountFragment;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.logic.RecordPresenter;
import com.selravo.wjz.logic.RecordViewAction;
import com.selravo.wjz.logic.RecordViewPressListener;
import com.selravo.wjz.maintab.helper.accountingway.AccountingWayManager;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;
import com.lanrovan.wjz.common.logger.LoggerManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the click listener for the add-bill button and RecordViewPressListener for voice
 * press events; the press handlers only log and send tracking events.
 */
public class TravelSheetChildListActivity extends BaseSwipeBackActivity implements View.OnClickListener, RecordViewPressListener {

    /**
     * Stays null when the launch intent carries no extras, which is why onDestroy checks it before
     * destroying its presenter.
     */
    private AccountFragment fragment;
    /**
     * Created in every onCreate; onKeyDown uses it without a null check.
     */
    private RecordViewAction mViewAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null && getSupportFragmentManager().findFragmentById(R.id.content_fragment_id) instanceof AccountFragment){
            // A restored fragment is reused, so a second one is not added over it.
            fragment = (AccountFragment) getSupportFragmentManager().findFragmentById(R.id.content_fragment_id);
            fragment.setPageEnabled(false);
            fragment.setUserVisibleHint(true);
            fragment.setChildSheetMode(true);
        } else if(bundle!=null){
            fragment = new AccountFragment();
            fragment.setPageEnabled(false);
            // The arguments are the whole extras bundle, so the fragment receives the same
            // serialized sheet objects this activity reads further down.
            fragment.setArguments(bundle);
            fragment.setUserVisibleHint(true);
            fragment.setChildSheetMode(true);
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost of the transaction not being kept in that saved state.
            getSupportFragmentManager().beginTransaction().add(R.id.content_fragment_id,fragment).commitAllowingStateLoss();
        }

        RecordPresenter mRecordPresenter =new RecordPresenter(getContext());
        mViewAction= new RecordViewAction(getContext(),mRecordPresenter);
        // The presenter and view action point at each other: the view action is built with the
        // presenter, then set back on it as its record view.
        mRecordPresenter.setRecordView(mViewAction);

        SkyLineManager.getInstance().put("wjz_jzentrance_page_title",5)
                        .sendPageEvent("wjz_jzentrance_gatherpage_page","旅行时光、投资赚钱子账本页");

        // A TravelSheetChildModel takes priority and the investment object is only checked when it
        // is absent; with no extras both are null, example mode stays off and no sub-sheet id is
        // set.
        TravelSheetChildModel userSheetChildClass = bundle != null ? (TravelSheetChildModel)bundle.getSerializable("User_sheet_child_obj") : null;
        if(userSheetChildClass == null){
            mViewAction.setExampleMode(false);
            InvestmentCostIncomeClass investmentCostIncomeClass = bundle != null ? (InvestmentCostIncomeClass)bundle.getSerializable("User_sheet_child_invsettemt") : null;
            if(investmentCostIncomeClass != null){
                // Publishes the child sheet id to the shared PresenterController so other readers
                // of it see this sheet; onDestroy sets it back to 0.
                PresenterController.getInstance().setSubSheetId(investmentCostIncomeClass.getUser_sheet_child_id());
                if(investmentCostIncomeClass.isExample()){
                    mViewAction.setExampleMode(true);
                }
            }else{
                mViewAction.setExampleMode(false);
            }
        }else{
            PresenterController.getInstance().setSubSheetId(userSheetChildClass.getSheet_child_id());
            if(userSheetChildClass.isExample()){
                mViewAction.setExampleMode(true);
            }
        }

        mViewAction.setPressTint(TintHelper.getDarkerThemeColor(),TintHelper.getThemeColor());
        // Paired with removePressListener in onDestroy.
        mViewAction.addPressListener(this);

        // The bottom bar may be missing from the layout; when present it is shown only while the
        // voice accounting way is active.
        if(findViewById(R.id.ll_bottom)!=null) {
            findViewById(R.id.ll_bottom).setVisibility(AccountingWayManager.getInstance().isVoiceWay() ? View.VISIBLE : View.GONE);
        }

        // Unlike ll_bottom, ivBillAdd is used without a null check, so the layout must contain it.
        ImageView ivBillAdd = (ImageView) findViewById(R.id.ivBillAdd);
        ViewBackgroundHelper.applyTintBackground(ivBillAdd);
        ivBillAdd.setOnClickListener(this);

        StatusBarHelper.setStatusBarColor(this, TintHelper.getThemeColor());
    }



    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int priority) {
        navigationBar.setLeftIcon(R.drawable.ic_back_white);
        navigationBar.getToolBar().setTitleTextColor(0xFFFFFFFF);
        navigationBar.hideBottomLine();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_travel_sheet_child_list;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open record view and consumes the event; normal back handling runs
        // only when the record view is not shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && mViewAction.isShow()) {
            mViewAction.hide();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Teardown order: destroy the fragment presenter, post EventPayload(21), detach this listener,
        // clear the sub-sheet id, then call super.
        if(fragment != null){
            fragment.destroyPresenter();
        }
        EventBus.getDefault().post(new EventPayload(21));
        if(mViewAction!=null){
            mViewAction.removePressListener(this);
        }
        PresenterController.getInstance().setSubSheetId(0L);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.ivBillAdd: {
                // Nothing happens when the sheet is not ready; otherwise the accounting way is
                // fetched through a callback and the bill screen is launched with it and the value
                // 5.
                if (AppUtil.isSheetReadyForUse()) {
                    AccountingWayManager.getInstance().queryAccountingWay(callback ->
                        BillActivityLauncher.launchBillWithTrack(getContext(), callback.getAccountingWay(),
                                5, null)
                    );
                }
                break;
            }
        }
    }

    @Override
    public void onRecordViewLongPressed() {
        // Both press handlers tag their event with page title 5, the same value onCreate uses for
        // the page event.
        LoggerManager.withTag(TAG).i("埋点验证--> 语音长按 5");
        SkyLineManager.create(true).put("wjz_jzentrance_page_title",5)
                .sendEvent("wjz_jzentrance_bottom_voice_longpressinput");
    }

    @Override
    public void onRecordViewClicked() {
        LoggerManager.withTag(TAG).i("埋点验证--> 语音点击 5");
        // A click also sends button type 1 and target way 1, under a different event name from the
        // long press.
        SkyLineManager.create(true).put("wjz_jzentrance_page_title",5)
                .put("wjz_bottom_jzbutton_type",1)
                .put("wjz_target_jz_way",1)
                .sendEvent("wjz_jzentrance_bottom_tab");
    }

}
