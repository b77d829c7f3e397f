/*
 * Drives the sheet home screen: it reads its launch arguments, hands them to an
 * AccountFragPresenter and acts as that presenter's view, answering its queries and showing its
 * dialogs and loading state. initPresenter (from initData, or from clearRestored after a restore)
 * must run before the presenter is handed to the base class, since it creates the child presenter
 * from the sheet's home-show type. setupNavigationBar fills either the host bar or an in-view bar
 * with the cost/income header, the title and the menus, and menu or popup picks open other
 * activities. Lifecycle, visibility and sheet switches post MainViewEnterEvent and analytics,
 * gated by pageEnabled and the one-way flag mainViewEventPending. Event-bus messages can replace
 * the travel or investment child model at any time.
 */
package com.selravo.wjz.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.bill.BillSearchActivity;
import com.selravo.wjz.activity.investment.InvestmentAddModifyActivity;
import com.selravo.wjz.activity.sheet.EditSheetActivity;
import com.selravo.wjz.activity.sheet.UserSheetActivity;
import com.selravo.wjz.activity.travel.TravelShareActivity;
import com.selravo.wjz.activity.travel.TravelSheetChildAddActivity;
import com.selravo.wjz.basicres.base.face.IBase;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.base.EventTracker;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.db.service.ThemeService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.ThemeDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.model.api.BillQueryReq;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.presenter.account.AccountFragPresenter;
import com.selravo.wjz.mvp.view.AccountFragView;
import com.selravo.wjz.op.event.MainViewEnterEvent;
import com.lanrovan.wjz.event.PostableEvent;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.shoplist.filter.ClickThrottle;
import com.selravo.wjz.ui.InviewNavigationBar;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.CommonPopupwindow;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.ui.view.headviewcostincome.LayoutCostIncome;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.ScreenUtils;
import com.selravo.wjz.utils.ShareDialogHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.HashMap;

/**
 * 账户列表视图
 */

public class AccountFragment extends BaseFragment implements AccountFragView{

    private static final String logTag="AccountFragment";

    /**
     * Built in onCreate and never replaced, so later callbacks can reach it; several methods still
     * guard against null before calling it.
     */
    private AccountFragPresenter presenter;
    /**
     * Callback kept only for the presenter side: setScrollListener stores it and
     * getScrollViewDynamicShowHeadResetListener hands it out with an id and a name.
     */
    public interface OnScrollViewDynamicShowHeadResetListener{
        void onScrollViewDynamicShowHeadReset(long id, String name);
    }
    private OnScrollViewDynamicShowHeadResetListener scrollListener;
    /**
     * Set by showDialog and cleared by onDialogDismiss; isDialogShowing reads it, so a null field
     * means no dialog.
     */
    private CustomPositionDialog positionDialog;
    /**
     * Rebuilt by createPopupWindow on each search-menu setup and each sheet switch; only the
     * action_search menu item shows it.
     */
    private CommonPopupwindow popupWindow;
    /**
     * Becomes true after initData or clearRestored has run; setDateRange pauses the child
     * presenter only once it is set.
     */
    private boolean initialized2; //是否已初始化

    /**
     * Taken when the fragment object is built; the first onResume logs the elapsed time and sets
     * it to 0, so the cost is logged once.
     */
    private long  startTime = System.currentTimeMillis();
    /**
     * When non-null, populateNavigationBar stops after the left icon, so no header, title or menu
     * is added; setDateRange edits its range in place.
     */
    private BillQueryReq billQueryReq;
    private boolean needExpenseWhenLongClick;
    /**
     * Year filter the presenter reads and writes through the view interface; a sheet switch resets
     * it to 0.
     */
    private int currentYearScreen;
    /**
     * Travel child-sheet model, taken from the arguments or from an event with code 302; it
     * decides the title, menu and example checks, and a sheet switch clears it.
     */
    private TravelSheetChildModel travelModel;

    /**
     * Investment child-sheet model, set like travelModel but by event code 313; when both models
     * exist, the investment branches come second in each check.
     */
    private InvestmentCostIncomeClass investmentModel;

    /**
     * 0 means no child sheet; only then does reportHomePageShow send its page events.
     */
    private long userSheetChildId;

    /**
     * Created lazily by ensureLayoutCostIncome; it is added to a bar only when its map of views is
     * not empty.
     */
    private LayoutCostIncome layoutCostIncome; //headerview

    /**
     * Exists only when showCustomTitle is set; reNameToolBarTitle then writes here instead of to
     * either bar.
     */
    private TextView headerTitleView;

    /**
     * Bar built inside the fragment's own layout; it is visible only inside MainViewActivity.
     */
    private INavigationBar accountNavBar ;
    /**
     * Bar supplied by the host through setupNavigationBar; it is visible everywhere except
     * MainViewActivity.
     */
    private INavigationBar mainNavBar ;


    /**
     * Selects the new-bill title and search menu, and the themed background drawables in
     * applyBackground.
     */
    private boolean isFromNewBillPage;

    /**
     * Defaults to true; the base class reads it through needUpdateNavigationBarOnCreate.
     */
    boolean needUpdateNavBar=true;

    public void setNeedUpdateNavBar(boolean needUpdateNavBar) {
        this.needUpdateNavBar = needUpdateNavBar;
    }

    @Override
    public boolean needUpdateNavigationBarOnCreate() {
        return needUpdateNavBar;
    }

    /**
     * Home-show value of the current sheet template; it picks the branch in trackHomeShow, and
     * sendEnterEventForSheet acts only on 0.
     */
    private int homeShowType;

    /**
     * Replaces the bar title with a tappable header view that opens UserSheetActivity.
     */
    private boolean showCustomTitle=false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependencies are injected before the presenter is created, so the presenter sees an
        // injected fragment.
        MyApplication.getComponent().inject(this);
        presenter=new AccountFragPresenter(this);
        Bundle arg=getArguments();
        // With no arguments the flag stays false; initPresenter reads the same key again later
        // with a default of false.
        if (arg!=null) {
            showCustomTitle = arg.getBoolean("show_custom_title");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending long-click task so it cannot run against a destroyed fragment.
        presenter.cancelLongClickTask();
        billQueryReq=null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in its own field because updateToolbarVisibility and setupNavigationBar
        // look views up in it.
        rootView2=super.onCreateView(inflater,container,savedInstanceState);
        return rootView2;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key the arguments use, so a bundle built from this state reads
        // the same way.
        outState.putBoolean("show_custom_title",showCustomTitle);
    }

    private View rootView2;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void clearRestored() {
        // Runs the same steps as initData except the toolbar visibility update; onVisible calls it
        // when the fragment was restored.
        super.clearRestored();
        initPresenter(this.getArguments());
        setPresenter(this.presenter);
        presenter.startAdviceTimer();
        initialized2 =true;
    }

    public void restoreBillQueryReq(Bundle savedInstanceState){
        // A null bundle leaves the current request untouched.
        if (savedInstanceState!=null)
            this.billQueryReq=(BillQueryReq)savedInstanceState.getSerializable("billQueryReq");
    }

    @Override
    public void initPresenter(Bundle bundle) {
        // With no arguments or a current sheet id of 0, nothing is read: the models keep their old
        // values, no child presenter is created and no enter event is sent.
        if (bundle==null || PresenterController.getInstance().getSheetId()==0)
            return;
        showCustomTitle=bundle.getBoolean("show_custom_title",false);
        travelModel=(TravelSheetChildModel)bundle.getSerializable("User_sheet_child_obj");
        investmentModel=(InvestmentCostIncomeClass)bundle.getSerializable("User_sheet_child_invsettemt");

        this.billQueryReq=(BillQueryReq)bundle.getSerializable("billQueryReq");
        this.needExpenseWhenLongClick=bundle.getBoolean("need_expense_when_long_click");

        // The investment model is checked second, so its id wins when both models are present;
        // with neither, the old id stays.
        if(travelModel != null){
            userSheetChildId = travelModel.getSheet_child_id();
        }
        if(investmentModel != null){
            userSheetChildId = investmentModel.getUser_sheet_child_id();
        }
        // A missing key gives 0, the default home-show type.
        int sheetTempHomeShow=bundle.getInt("sheet_temp_home_show",0);
        this.isFromNewBillPage=bundle.getBoolean("is_from_new_bill_page");
        this.homeShowType = sheetTempHomeShow;
        // The child presenter must exist first, because sendEnterEventForSheet decides the event
        // type from presenter.getPresenterType().
        presenter.createChildPresenter(sheetTempHomeShow);
        sendEnterEventForSheet(sheetTempHomeShow);
    }
    /**
     * When false, no enter events, home-show tracking or presenter resume are sent from this
     * fragment.
     */
    private boolean pageEnabled=true;
    // 首页进入事件尚未发送
    private boolean mainViewEventPending=true;
    /**
     * Only home-show type 0 acts: it posts type 0 when the presenter type is 0 and type 5
     * otherwise. If the screen is locked or the fragment is not visible, the flag stays pending so
     * trackHomeShow can post later.
     */
    private void sendEnterEventForSheet(int sheetHomeShow){
        if (!pageEnabled)
            return;
        switch (sheetHomeShow){
            case 0:
                if (mainViewEventPending) {
                    if (!UserInfoUtil.getInstance().isLockScreen()
                            && getUserVisibleHint()) {
                        if(presenter.getPresenterType() == 0){
                            PostableEvent event = new MainViewEnterEvent.Builder()
                                    .setType(0)
                                    .setBillIdLst(null)
                                    .buildEvent();
                            event.post();
                        }else{
                            PostableEvent event = new MainViewEnterEvent.Builder()
                                    .setType(5)
                                    .setBillIdLst(null)
                                    .buildEvent();
                            event.post();
                        }
                        mainViewEventPending = false;
                    }
                }
                break;
        }
    }
    /**
     * Set by the owner to turn event sending on or off for this page.
     */
    public void setPageEnabled(boolean fg){
        this.pageEnabled=fg;
    }
    @Override
    public Bundle getBundle()
    {
        return getArguments();
    }

    @Override
    public boolean showExample(boolean isshow) {
        if(travelModel != null && travelModel.isExample()) {
            if(isshow) {
                showToast(getString(R.string.text_is_example_new));
            }
            return true;
        }else if(investmentModel != null && investmentModel.isExample()) {
            if(isshow) {
                showToast(getString(R.string.text_is_example_new));
            }
            return true;
        }
        return false;
    }

    @Override
    public TravelSheetChildModel getTravelmodel(){
        return travelModel;
    }

    @Override
    public InvestmentCostIncomeClass getInvestmentmodel(){
        return investmentModel;
    }

    @Override
    public OnScrollViewDynamicShowHeadResetListener getScrollViewDynamicShowHeadResetListener(){
        return scrollListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_type;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        // The arguments are applied before the presenter is handed to the base class and its
        // advice timer starts; the toolbar update comes last.
        initPresenter(this.getArguments());
        setPresenter(this.presenter);
        presenter.startAdviceTimer();
        initialized2 =true;
        updateToolbarVisibility();
    }
    private void updateToolbarVisibility() {
        // Before onCreateView the root is null and nothing changes; the app bar is shown only
        // inside MainViewActivity and hidden when there is no activity.
        if(rootView2 != null) {
            FragmentActivity activity = getActivity();
            boolean appbarVisibility = activity == null ? false : getActivity() instanceof MainViewActivity;
            if(rootView2.findViewById(R.id.appbarlayout_toolbar) != null) {
                rootView2.findViewById(R.id.appbarlayout_toolbar).setVisibility(appbarVisibility ? View.VISIBLE : View.GONE);
            }
        }
    }
    @Override
    public void onchangeSheet(long sheet,int requestCode) {
        // Child-sheet state is cleared first, because a new sheet starts with no travel or
        // investment child and no year filter.
        this.travelModel=null;
        this.investmentModel=null;
        this.userSheetChildId = 0;
        this.currentYearScreen=0;
        SheetTempleteDb db = SheetTempleteService.getInstance().findById(sheet);
        // The template's home_show picks the child presenter, 0 when no template is found; for
        // example home_show 3 gives child presenter 3 and the case-3 branch of trackHomeShow.
        int sheetTempHomeShow=db!=null?db.getHome_show():0;
        presenter.createChildPresenter(sheetTempHomeShow);
        this.presenter.startAdviceTimer();
        // homeShowType must be set before sendSheetSwitchEvent, which calls trackHomeShow and
        // branches on it.
        this.homeShowType = sheetTempHomeShow;
        refreshNavigationBar();
        sendSheetSwitchEvent(requestCode);
        reportHomePageShow();
    }
    private void sendSheetSwitchEvent(int requestCode) {
        // Only request code 0 on an enabled page counts as a switch. trackHomeShow(false) sends
        // page events only, since every enter-event path in it needs fg true.
        if(requestCode == 0 && pageEnabled){
            LoggerManager.withTag(logTag).i("切换账本，请求资源位接口");
            trackHomeShow(false);
            int type = presenter.getPresenterType();

            if (getUserVisibleHint()) {
                // Posts type 3 for presenter type 0 and type 6 otherwise, with no check of
                // mainViewEventPending, so each switch can post again.
                if(PresenterController.getInstance().getSheetTempleteId()!=0){
                    if(type == 0){
                        PostableEvent event = new MainViewEnterEvent.Builder()
                                .setType(3)
                                .setBillIdLst(null)
                                .buildEvent();
                        event.post();
                    }else{
                        PostableEvent event = new MainViewEnterEvent.Builder()
                                .setType(6)
                                .setBillIdLst(null)
                                .buildEvent();
                        event.post();
                    }
                }
            }
        }
    }

    public void setDateRange(long begin,long end){
        // The request is changed in place, so whoever holds this object sees the new range;
        // without a request only the pause happens.
        if (this.billQueryReq !=null){
            this.billQueryReq.setBegin(begin);
            this.billQueryReq.setEnd(end);
        }
        if (this.presenter !=null && this.initialized2){
            this.presenter.pauseChildPresenter();
        }
    }
    @Override
    public LayoutCostIncome getLayoutCostIncomeView()
    {
        // Creates the view on first use, so callers get an instance as long as the host context is
        // available.
        if (layoutCostIncome==null)
            ensureLayoutCostIncome();
        return layoutCostIncome;
    }

    @Override
    public long getUserSheetChildId() {
        return userSheetChildId;
    }

    @Override
    public BillQueryReq getBillQueryReq() {
        return billQueryReq;
    }

    @Override
    public boolean needShowExpenseWhenLongClick() {
        return needExpenseWhenLongClick;
    }

    @Override
    public int getCurrentYearScreen() {
        return currentYearScreen;
    }

    @Override
    public void setCurrentYearScreen(int year) {
        this.currentYearScreen=year;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The first resume logs the setup time and zeroes startTime so later resumes skip it.
        if(startTime!=0){
            LiveLog.logWithTag(logTag,"AccountFragment初始化耗时："+(System.currentTimeMillis()-startTime));
            startTime=0;
        }
        if (this.pageEnabled) {
            trackHomeShow(true);
            presenter.onResume();
        }
        // Runs even on a disabled page, unlike the tracking above.
        reportHomePageShow();
    }

    private void reportHomePageShow() {
        // Sent only for a real template (id not 0) and only when no child sheet is shown.
        if(PresenterController.getInstance().getSheetTempleteId()!=0){
            if (userSheetChildId == 0 ){
                EventTracker.trackSheetEvent("Home_Page", PresenterController.getInstance().getSheetTempleteId());
                SkyLineManager.getInstance().sendPageEvent("wjz_home_page","首页");
            }
        }
    }

    private void trackHomeShow(boolean fg) {
        // Template id 0 means no sheet to report, so nothing is sent.
        long sheetId= PresenterController.getInstance().getSheetTempleteId();
        if (sheetId==0)
            return;
        switch (homeShowType){
            case 0:
                SkyLineManager.getInstance().put("wjz_jzentrance_page_title", Integer.valueOf(0)).sendPageEvent("wjz_jzentrance_gatherpage_page","无子账本的场景账本的首页");
                // First visible pass: the event type comes from the template's own home_show, not
                // the presenter type; home_show 0 gives type 0, anything else type 5. The break
                // skips the delayed event.
                if (fg && mainViewEventPending
                        && !UserInfoUtil.getInstance().isLockScreen()
                        && getUserVisibleHint()) {
                    SheetTempleteDb db= PresenterController.getInstance().getSheetTemplete();
                    int shopPortalType=db==null?0:db.getHome_show();
                    if(shopPortalType == 0){
                        PostableEvent event = new MainViewEnterEvent.Builder()
                                .setType(0)
                                .setBillIdLst(null)
                                .buildEvent();
                        event.post();
                    }else{
                        PostableEvent event = new MainViewEnterEvent.Builder()
                                .setType(5)
                                .setBillIdLst(null)
                                .buildEvent();
                        event.post();
                    }
                    mainViewEventPending = false;
                    break;
                }
                // Once the immediate event has been sent, each later visible pass schedules the
                // delayed cached event instead.
                if (fg && !UserInfoUtil.getInstance().isLockScreen() && getUserVisibleHint()) {
                    scheduleDelayedEnterEvent();
                }
                break;
            case 1:
            // Types 1 and 2 send no page event; the first visible pass posts type 6, later ones
            // schedule the delayed event.
            case 2:
                if (fg && mainViewEventPending
                        && !UserInfoUtil.getInstance().isLockScreen()
                        && getUserVisibleHint()) {
                    PostableEvent event = new MainViewEnterEvent.Builder()
                            .setType(6)
                            .setBillIdLst(null)
                            .buildEvent();
                    event.post();
                    mainViewEventPending = false;
                    break;
                }
                if (fg && !UserInfoUtil.getInstance().isLockScreen() && getUserVisibleHint()) {
                    scheduleDelayedEnterEvent();
                }
                break;
            case 3:
                // Same as case 0 but with page title value 3, and the first enter event is always
                // type 6.
                SkyLineManager.getInstance().put("wjz_jzentrance_page_title", Integer.valueOf(3)).sendPageEvent("wjz_jzentrance_gatherpage_page","有借有还场景账本首页");
                if (fg && mainViewEventPending
                        && !UserInfoUtil.getInstance().isLockScreen()
                        && getUserVisibleHint()) {
                    PostableEvent event = new MainViewEnterEvent.Builder()
                            .setType(6)
                            .setBillIdLst(null)
                            .buildEvent();
                    event.post();
                    mainViewEventPending = false;
                    break;
                }
                if (fg && !UserInfoUtil.getInstance().isLockScreen() && getUserVisibleHint()) {
                    scheduleDelayedEnterEvent();
                }
                break;
        }
    }

    private void scheduleDelayedEnterEvent() {
        // The Handler uses the looper of the calling thread, the main thread for these lifecycle
        // paths; the lambda calls a static method, so it holds no fragment reference.
        Handler handler=new Handler();
        handler.postDelayed(()-> sendDelayedEnterEvent(),1000);
    }

    private static void sendDelayedEnterEvent() {
        // The delayed event is type 4 and asks for cached data.
        PostableEvent event = new MainViewEnterEvent.Builder()
                .setType(4)
                .setUseCache(true)
                .setBillIdLst(null)
                .buildEvent();
        event.post();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //当前是否显示
    @Override
    protected void onVisible() {
        // A restored fragment runs the full init through clearRestored; otherwise the presenter is
        // just resumed.
        if (isRestored){
            this.clearRestored();
        } else {
            if (this.presenter != null)
                this.presenter.onResume();
        }
        LoggerManager
                .withTag(logTag)
                .i("老首页onUserVisible");
    }

    //当前是否退下
    @Override
    protected void onInvisible() {
        // Pairs with the resume in onVisible so the presenter stops work while hidden.
        if (this.presenter != null)
            this.presenter.onPause();
    }

    private void ensureLayoutCostIncome()
    {
        if (layoutCostIncome==null) {
            // Uses the host's context from getThisActivity, so the host must be set before the
            // first call.
            layoutCostIncome = new LayoutCostIncome(this.getThisActivity().getContext());
        }
    }
    @Override
    public void onEventMainThread(EventPayload message)
    {
        // Code 302 replaces the travel model and code 313 the investment model; the bars are not
        // rebuilt here. Code 6 pauses the child presenter, and other codes are ignored.
        if (302 == message.getCode())
        {
                travelModel = (TravelSheetChildModel) message.getPayload();
        }
        else if (313 == message.getCode()){
                investmentModel = (InvestmentCostIncomeClass) message.getPayload();
        }else if (6==message.getCode()){
            this.presenter.pauseChildPresenter();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(this.presenter!=null) {
            // Results go to the presenter, which routes them by request code; with no presenter
            // they are dropped.
            presenter.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public IBase getThisActivity() {
        return this.host;
    }

    @Override
    public <T extends View> T getView(int viewId) {
        // Looks up in the base class's rootView, not rootView2, and returns null before the view
        // exists; the cast to T is unchecked.
        return rootView == null ? null : (T) rootView.findViewById(viewId);
    }

    @Override
    public void showLoading(boolean loading) {
        showLoadingView(loading);
    }

    @Override
    public void hideLoading(boolean loading) {
        hideLoadingView(loading);
    }

    @Override
    public boolean getExpendState() {
        if (this.presenter == null)
            return false;
        // Reports whether the child presenter handles back, false when there is no presenter.
        return this.presenter.childHandlesBack();
    }

    @Override
    public boolean isInterCeptKeyback() {
        // Delegates to the child presenter's touch handling.
        return this.presenter.childHandlesTouch();
    }

    public boolean onFirstVisible() {
        // True only when a presenter exists and its child has content.
        return this.presenter!=null && this.presenter.childHasContent();
    }

    public boolean isHostNull() {
        // True only when a presenter exists and its overlay is on top.
        return this.presenter!=null && this.presenter.isOverlayOnTop();
    }


    @Override
    public void showDialog(int msgId, int okId, int cancelId, int noId) {
        // Builds a new dialog on each call; a picked item goes to the presenter through
        // onDialogItemSelected.
        positionDialog=new CustomPositionDialog(getContext(),msgId,okId,cancelId,noId,AccountFragment.this::onDialogItemSelected);
        positionDialog.setDismissListener(AccountFragment.this::onDialogDismiss);
        // Registers the dialog for gesture handling; onDialogDismiss clears that registration
        // again.
        ShareDialogHelper.setGestureDialog(positionDialog);
        positionDialog.setCancelButtonGray(true);
        positionDialog.show();
    }
    private void onDialogItemSelected(int id){
        if (this.presenter!=null)
           this.presenter.handleDialogItem(id);
    }
    private void onDialogDismiss(DialogInterface dialogInterface){
        positionDialog=null;
        // positionDialog is already null here, so this clears the gesture dialog registration.
        ShareDialogHelper.setGestureDialog(positionDialog);
    }

    @Override
    public boolean isDialogShowing() {
        if (positionDialog!=null)
            return positionDialog.isDialogShowing();
        return false;
    }

    @Override
    public boolean getIsFromNewBillPage(){
        return isFromNewBillPage;
    }
    @Override
    public void reNameToolBarTitle(String title){
        // A null title is ignored. With a custom title only the header view changes; otherwise
        // each bar is updated only while visible, so just the shown bar takes the title.
        if(title!=null){
            if (showCustomTitle){
                if (headerTitleView!=null){
                    headerTitleView.setText(title);
                }
            }else{
                setBarTitle(mainNavBar,title);
                setBarTitle(accountNavBar,title);
            }
        }
    }
    public void setBarTitle(INavigationBar navBar,String title){
        if (navBar!=null && navBar.isVisible())
            navBar.setTitle(title);
    }

    private boolean isChildSheetMode =false;
    /**
     * In child mode a travel or investment sheet gets its own title and child menu; otherwise it
     * gets the search menu.
     */
    public void setChildSheetMode(boolean childSheetMode){
        isChildSheetMode=childSheetMode;
    }
    @Override
    public void setupNavigationBar(INavigationBar navBar, int sheet_temp_home_show){
        // The host bar is stored before the early return, so reNameToolBarTitle can reach it even
        // before the view exists.
        this.mainNavBar=navBar;
        if (this.getActivity()==null || this.rootView2 ==null)
            return;
        // The in-view bar is built only once over ll_account_parent and reused on later calls.
        if (this.accountNavBar ==null)
            this.accountNavBar =new InviewNavigationBar((ViewGroup) this.rootView2.findViewById(R.id.ll_account_parent));
        this.accountNavBar.setNavigationBarStatus(this);


        // Exactly one bar is visible: the in-view bar inside MainViewActivity, the host bar
        // elsewhere. populateNavigationBar skips the hidden bar.
        boolean isMainView=this.getActivity() instanceof MainViewActivity;
        this.mainNavBar.setNavVisible(!isMainView);

        this.accountNavBar.setTabStyle(isMainView);
        this.accountNavBar.setNavVisible(isMainView);
        populateNavigationBar(this.mainNavBar,sheet_temp_home_show);
        populateNavigationBar(this.accountNavBar,sheet_temp_home_show);
        // Runs after the bars are set up, so a visible, enabled page can post its first enter
        // event here.
        if (pageEnabled)
            trackHomeShow(true);
    }

    private void populateNavigationBar(INavigationBar navBar,int sheet_temp_home_show ){
        // A hidden bar is skipped, so only the shown bar is filled.
        if (!navBar.isVisible())
            return;
        // The bar is cleared first so repeated setup does not stack views or menus; clearing the
        // toolbar title leaves room for the custom title or header.
        navBar.clear();
        navBar.getToolBar().setTitle(null);
        if(getActivity()!=null && getActivity() instanceof MainViewActivity){
            navBar.setLeftIcon(R.drawable.icon_usercenter);
        }
        // A bill query view keeps only the left icon: no header, title or menu.
        if (this.getBillQueryReq()!=null){
            return;
        }
        //设置自定义固定层
        if (showCustomTitle){
            addHeaderTitle(navBar);
        }
        // With no cost/income entries the bar animates from its total height down to the toolbar
        // height; otherwise the header goes in below a 60dp logo space and gets the theme
        // background.
        if (this.getLayoutCostIncomeView().getMapView().size()==0){
            navBar.startlayoutAnimation(navBar.getTotalHeight(),navBar.getToolbarHeight());
        }else {
            int wjzLogoSpace = this.getResources().getDimensionPixelSize(R.dimen.sixty_dp);
            // The last argument is true only for home-show type 3.
            navBar.addView(this.getLayoutCostIncomeView(), wjzLogoSpace,sheet_temp_home_show==3);
            //根据主题设置背景颜色
            applyBackground(navBar);
        }
        // The current sheet's name is the default title, or the app name when there is none; a
        // child sheet or the new-bill page overrides it below.
        UserSheetDb db= PresenterController.getInstance().getCurrentSheet();
        if (db!=null){
            reNameToolBarTitle(db.getName());
        }else{
            reNameToolBarTitle(getString(R.string.app_name));
        }
        if(travelModel!=null){
            if (isChildSheetMode ) {
                reNameToolBarTitle(travelModel.getName());
                navBar.inflateMenu(new int[]{R.menu.menu_travel_child});
                // The modify item stays only for the travel sheet's owner: its uid must equal the
                // logged-in uid.
                if(travelModel.getUid()!=UserInfoUtil.getInstance().getUid()){
                    navBar.getMenuItem(R.id.action_travel_modify).setVisible(false);
                }
            }else{
                setupSearchMenu(navBar);
            }
        }else if (investmentModel!=null){
            if (isChildSheetMode) {
                reNameToolBarTitle(investmentModel.getName());
                navBar.inflateMenu(new int[]{R.menu.menu_investmentmodel_child});
            }else{
                setupSearchMenu(navBar);
            }
        }else{
            // With no child model, the new-bill page gets its own title and search menu; other
            // pages fall back to the default search menu.
            if( this.isFromNewBillPage){
                reNameToolBarTitle(getString(R.string.income_expend_bill));
                navBar.inflateMenu(new int[]{R.menu.menu_newbill_search});
            }else {
                //未确定所属子账本菜单，设置默认菜单
                setupSearchMenu(navBar);
            }
        }
        navBar.hideBottomLine();
    }

    private void setupSearchMenu(INavigationBar navBar) {
        //菜单大项初始化；
        navBar.inflateMenu(new int[]{R.menu.menu_search});
        updateAnalysisMenuItem(navBar);
        // The popup is rebuilt along with the menu, so the action_search item always has one to
        // show.
        createPopupWindow();

    }

    /***
     * 根据主题，设置背景颜色
     */
    private void applyBackground(INavigationBar navBar){
        // On the new-bill page each known theme color string picks its own header drawable, and
        // any other value falls back to a plain theme color.
        if(isFromNewBillPage){
            switch (PresenterController.getInstance().getThemeColor()){
                case "#ff5a5b":
                    navBar.setBackGround(R.drawable.ic_theme_head_daily_nbp);
                    break;
                case "#f99ecf":
                    navBar.setBackGround(R.drawable.ic_theme_head_kid_nbp);
                    break;
                case "#f9c76e":
                    navBar.setBackGround(R.drawable.ic_theme_head_decoration_nbp);
                    break;
                case "#f4a97c":
                    navBar.setBackGround(R.drawable.ic_theme_head_business_nbp);
                    break;
                case "#45b19e":
                    navBar.setBackGround(R.drawable.ic_theme_head_student_nbp);
                    break;
                case "#7d95e3":
                    navBar.setBackGround(R.drawable.ic_theme_pupple_head_nbp);
                    break;
                case "#5bbce2":
                    navBar.setBackGround(R.drawable.ic_theme_blue_head_nbp);
                    break;
                case "#99cf9f":
                    navBar.setBackGround(R.drawable.ic_theme_green_head_nbp);
                    break;
                default:
                    navBar.setBackGroundColor(TintHelper.getThemeColor());
            }

        }else {
            applyThemeBackground(navBar);
        }
    }
    private void applyThemeBackground(INavigationBar navBar) {
        // A hidden bar gets no background.
        if (!navBar.isVisible()) return;

        int resId = getThemeHeadResId();

        if (resId != 0) {
            navBar.setBackGround(resId);
        } else {
            navBar.setBackGroundColor(TintHelper.getThemeColor());
        }
    }
    private int getThemeHeadResId() {
        ThemeDb theme = ThemeService.getInstance().findById(PresenterController.getInstance().getThemeId());
        // 0 when no theme row exists; applyThemeBackground then uses the plain theme color, as it
        // does for any 0 from the helper.
        if(theme == null) return 0;
        int resId = ViewBackgroundHelper.getDrawableResId(theme.getTheme_img_head());
        return resId;
    }

    private void refreshNavigationBar()
    {
        // A sheet switch only rebuilds the popup and refreshes the analysis item on the host bar;
        // the bars are not filled again here.
        createPopupWindow();
        if (host.getNavigationBar()!=null)
            updateAnalysisMenuItem(host.getNavigationBar());
    }

    private void updateAnalysisMenuItem(INavigationBar navBar)
    {
        MenuItem item = navBar.getMenuItem(R.id.action_analysis);

        // The current menu may have no analysis item, for example the child-sheet menus, so there
        // is nothing to change.
        if (item == null)
        {
            return;
        }

        // Sheets without charts hide the analysis entry; all other sheets show it.
        if (AppUtil.isSheetWithoutCharts())
        {
            item.setVisible(false);
        }
        else
        {
            item.setVisible(true);
        }
    }



    private void createPopupWindow() {
        // Each call replaces the previous popup; all popups share commonClickListener.
        popupWindow = new CommonPopupwindow(getThisActivity().getContext(), commonClickListener);
    }

    CommonPopupwindow.OnCommonClickListener commonClickListener = new CommonPopupwindow.OnCommonClickListener() {
        @Override
        public void onCommonClick(String action, String key) {
            // The popup is dismissed before any action, so keys that match no case only close it.
            popupWindow.dismiss();
            switch (key) {
                case "账单查询":
                    EventLogger.logEvent("QueryBillEntrance_Click");
                    IntentHelper.startActivity((Activity) host, BillSearchActivity.class);
                    SkyLineManager.getInstance().sendEvent("wjz_home_moredots_billquery");
                    break;
                case "联手记账":
                    // Joint bookkeeping opens CommonActivity with fragment type 3, but only when
                    // logged in; otherwise the presenter shows its overlay.
                    if (UserInfoUtil.getInstance().ifLogin()) {
                        SkyLineManager.getInstance().sendEvent("wjz_home_moredots_join");
                        AccountFragment.this.getContext().startActivity(new Intent(AccountFragment.this.getContext(), CommonActivity.class).putExtra("fragment_type", 3).putExtra("is_show_back_menu", true));
                    } else {
                        presenter.initOverlayPresenter();
                    }
                    break;
                case "账本设置":
                    // Sheet settings also need a login; without one the presenter shows its
                    // overlay.
                    if (UserInfoUtil.getInstance().ifLogin()) {
                        openEditSheet();
                    } else {
                        presenter.initOverlayPresenter();
                    }
                    break;
            }
        }
    };
    @Override
    public boolean onItemSelectListener(int menuItemId){
        switch (menuItemId){
            // Each child-sheet action refuses example sheets with a toast and returns true, so the
            // base handler never sees these ids.
            case R.id.action_travel_modify:
                //跳转到差旅账本添加
                if (null != travelModel && travelModel.isExample()) {
                    showToast(getString(R.string.text_is_example_new));
                } else {
                    // A null travel model is not blocked, so the add screen opens with a null
                    // extra.
                    IntentHelper.startActivityFromContextWithExtra(host.getContext(), TravelSheetChildAddActivity.class, "User_sheet_child_obj", travelModel);
                }
                return true;
            //---------------------投资账本菜单--------------------------------
            case R.id.action_investment_modify:
                //跳转到投资账本添加
                if (null != investmentModel && investmentModel.isExample()) {
                    showToast(getString(R.string.text_is_example_new));
                    return true;
                } else {
                    IntentHelper.startActivityFromContextWithExtra(host.getContext(), InvestmentAddModifyActivity.class, "User_sheet_child_invsettemt", investmentModel);
                    return true;
                }


            //---------------------差旅账本菜单--------------------------------
            case R.id.action_travel_share:
                //跳转到差旅账本分享
                if (null != travelModel && travelModel.isExample()) {
                    showToast(getString(R.string.text_is_example_new));
                    return true;
                } else {
                    openTravelShare();
                    return true;
                }

            case R.id.action_search:
                if (popupWindow!=null){
                    int statusBarHeight=this.getActivity()==null?0:ScreenUtils.getStatusBarHeight(this.getActivity());
                    int toolBarHeight=accountNavBar !=null? accountNavBar.getToolbarHeight():0;
                    // The popup sits below the in-view toolbar and the status bar, 8 px higher;
                    // for example 168 + 72 - 8 = 232 px from the top. The toolbar counts as 0
                    // until the in-view bar exists.
                    int space=toolBarHeight+statusBarHeight-8;

                    // Anchored top-right on the host's ly_root view, 10 px in from the right edge.
                    popupWindow.showAtLocation((View) ((Activity) getThisActivity()).findViewById(R.id.ly_root), Gravity.TOP | Gravity.RIGHT, 10, space);
                }
                return true;

            case R.id.action_newbill_search:
                IntentHelper.startActivity((Activity)getThisActivity(), BillSearchActivity.class);
                return true;
            case R.id.action_analysis:
                // Statistics open CommonActivity with fragment type 4 and log the template id;
                // without a login the presenter shows its overlay. The break then leads to the
                // base handler below.
                if (UserInfoUtil.getInstance().ifLogin()) {
                    AccountFragment.this.getContext().startActivity(new Intent(AccountFragment.this.getContext(), CommonActivity.class).putExtra("fragment_type", 4).putExtra("is_show_back_menu", true));
                    HashMap<String, String> params = new HashMap<>();
                    params.put("sheet_templete_id", Long.toString(presenter.getSheetTempleteId()));
                    EventLogger.logEvent("ChartEntrance_Click", params);
                    SkyLineManager.getInstance().sendEvent("wjz_home_statanalysis");
                } else {
                    presenter.initOverlayPresenter();
                }
                break;
        }
        // Id -1 is handled only in MainViewActivity, where populateNavigationBar sets the user
        // center left icon. Taps within 500 ms are swallowed but still return true.
        if (menuItemId == -1 && getActivity() != null && getActivity() instanceof MainViewActivity) {
            if (ClickThrottle.isIntervalElapsed(500)) {
                UIRouter.getInstance().openUri(getActivity(), "DDComp://usercenter/usercenterIndex", null);
                SkyLineManager.getInstance().sendEvent("wjz_home_my");
            }
            return true;
        }
        // Any id not handled above goes to the base class.
        return super.onItemSelectListener(menuItemId);
    }


    private void openEditSheet(){
        // Sends the presenter's current sheet to EditSheetActivity under the user_sheet extra.
        UserSheetDb userSheet = presenter.getCurrentSheet();
        Intent intent = new Intent(getContext(),EditSheetActivity.class);
        intent.putExtra("user_sheet", userSheet);
        getContext().startActivity(intent);
    }

    private void openTravelShare(){
        // Does nothing when no travel model is set.
        if (this.travelModel != null){
            IntentHelper.startActivityWithExtra((Activity) this.host, TravelShareActivity.class,"User_sheet_child_obj",this.travelModel);
        }
    }


    /**
     * Lets the owner tear down the presenter; does nothing when there is none.
     */
    public  void destroyPresenter(){
        if (this.presenter!=null)
            this.presenter.onDestory();
    }
    public void setScrollListener(OnScrollViewDynamicShowHeadResetListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private void addHeaderTitle(INavigationBar navBar) {

        Activity activity = this.getActivity();
        if(activity == null) return;

        // The header is 56dp tall and centered in the toolbar.
        int height = activity.getResources().getDimensionPixelSize(R.dimen.fifty_six_dp);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        params.gravity = Gravity.CENTER;

        TextView view = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.layout_header_title, null);
        view.setLayoutParams(params);
        navBar.addTitleView(view);
        headerTitleView = view;

        // Tapping the custom title opens UserSheetActivity.
        headerTitleView.setOnClickListener(this::onTitleClick);
    }

    private void onTitleClick(View view) {
        UserSheetActivity.startActivity(getActivity());
    }

    /**
     * Null until a custom header title has been added.
     */
    public View getHeaderTitleView() {
        return headerTitleView;
    }


}
