/*
 * Shows the home screen as a list of card templates with pull-to-refresh, under a navigation bar
 * that holds the sheet title, a cost/income head and a more-actions popup. onCreate builds a card
 * presenter/view/model chain and a home-head chain, then registers them with PresenterController,
 * TabDataReloadDispatcher and SheetChangeNotifier; onDestroy removes each of these registrations.
 * CardHomeVM and the presenters call back through the window interface, and list updates are
 * turned into Messages on a Handler bound to the thread that builds the fragment. Card exposure
 * tracking runs on a separate HandlerThread. EventBus events and sheet-change callbacks reload
 * currentSheet from PresenterController, then refresh cards, head data and bars only for the sheet
 * they name.
 */
package com.selravo.wjz.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.activity.bill.BillSearchActivity;
import com.selravo.wjz.activity.sheet.EditSheetActivity;
import com.selravo.wjz.activity.sheet.UserSheetActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.adapter.BindingRecyclerViewAdapter;
import com.selravo.wjz.budget.dialog.BindingDialog;
import com.selravo.wjz.budget.entity.UserBillEntity;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.budget.vm.BillItemVM;
import com.selravo.wjz.budget.widget.CustomDividerItemDecoration;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.databinding.CardHomeBinding;
import com.selravo.wjz.databinding.ThemeTitleBinding;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.db.service.ThemeService;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.greendao.ThemeDb;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.greendao.UserSheetShareDb;
import com.selravo.wjz.home.base.Callback;
import com.selravo.wjz.home.base.contrast.CardHomeContrast;
import com.selravo.wjz.home.base.contrast.HomeHeadContrast;
import com.selravo.wjz.home.card.light.LightCard;
import com.selravo.wjz.home.card.template.CardTemplate;
import com.selravo.wjz.home.card.template.LightCardTemplate;
import com.selravo.wjz.home.card.type.CardType;
import com.selravo.wjz.home.event.Back2HomeEvent;
import com.selravo.wjz.home.event.SheetCardInvalidateEvent;
import com.selravo.wjz.home.event.data.CardListReqRecord;
import com.selravo.wjz.home.event.data.SheetBudgetRecord;
import com.selravo.wjz.home.event.data.SheetPropetyRecord;
import com.selravo.wjz.home.event.data.SheetSyncRecord;
import com.selravo.wjz.home.event.data.UserBillRecord;
import com.selravo.wjz.home.model.CardHomeModelImpl;
import com.selravo.wjz.home.model.HomeHeadModel;
import com.selravo.wjz.home.point.PointTracker;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.home.presenter.CardHomePresenter;
import com.selravo.wjz.home.presenter.HomeHeadPresenter;
import com.selravo.wjz.home.util.CardJsonCache;
import com.selravo.wjz.home.util.LocalCardParser;
import com.selravo.wjz.home.view.CardHomeView;
import com.selravo.wjz.home.view.HomeHeadView;
import com.selravo.wjz.home.vm.ActionPairViewModel;
import com.selravo.wjz.home.vm.CardHomeVM;
import com.selravo.wjz.home.vm.HomeHeadVM;
import com.selravo.wjz.home.widget.LinearLayoutManagerWrapper;
import com.selravo.wjz.logic.GuidePresets;
import com.selravo.wjz.maintab.helper.SheetChangeNotifier;
import com.selravo.wjz.maintab.helper.tab.TabDataReloadDispatcher;
import com.selravo.wjz.maintab.helper.tab.TabNavigationManager;
import com.selravo.wjz.maintab.iface.SheetChangeTabListener;
import com.selravo.wjz.maintab.iface.TabDataReloadListener;
import com.selravo.wjz.maintab.iface.TabListener;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.api.model.RespBootPic;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.presenter.GuestPopupPresenter;
import com.selravo.wjz.newbillpage.view.NewBillPageMVPActivity;
import com.selravo.wjz.op.base.UrlNavigator;
import com.selravo.wjz.op.event.MainViewEnterEvent;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.shoplist.filter.ClickThrottle;
import com.selravo.wjz.ui.InviewNavigationBar;
import com.selravo.wjz.ui.recycleview.OnLoadMoreListener;
import com.selravo.wjz.ui.recycleview.RecyclerViewWithFooter;
import com.selravo.wjz.ui.swipeviewlayout.SwipeRefreshLayout;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.CommonPopupwindow;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.ui.view.headviewcostincome.LayoutCostIncome;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.SoundPlayer;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.common.logger.LoggerManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the card window and head-title holder that the two view models call back into. It also
 * listens for sheet changes and tab reloads, serves as the IView for the guest login popup
 * presenter, and takes refresh and load-more callbacks from the list.
 */
@SuppressLint("ValidFragment")
public class NewCardHomeFragment extends BaseBindingFragment implements
        CardHomeVM.ICardHomeWindow<CardTemplate>,
        HomeHeadVM.IHomeTitleViewHolder,
        SheetChangeTabListener,
        TabDataReloadListener,
        IView,
        OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "NewCardHomeFragment";
    /**
     * Built in initPresenters and registered with PresenterController. Most callers check it for
     * null before use.
     */
    CardHomeContrast.ICardHomePresenter cardPresenter;
    CardHomeContrast.ICardHomeView cardView;
    private CardHomeVM cardHomeVM;
    /**
     * Set only by parseHeadFlags from the home-head config string and passed on to cardHomeVM
     * there. hasFlag11 is true whenever hasFlag13 is true.
     */
    private boolean hasFlag11 = false;
    private boolean hasFlag13 = false;
    /**
     * Stays true until sendFirstEnterEvent has posted the first enter event. After that,
     * sendResourceRequest posts the cached enter event instead.
     */
    private boolean firstLoad = true;
    /**
     * Local copy of PresenterController's current sheet. It is re-read in initData, onVisible,
     * setupNavigationBar and on matching events, and it supplies the template id and sheet id for
     * every card and head load in this class.
     */
    private UserSheetDb currentSheet;
    /**
     * Filled by initSounds. playKeySound plays index 0 for bills whose direction is 1 and index 1
     * for all others.
     */
    private String[] soundFiles;
    private PreferenceHelper soundPrefs;
    // 删除卡片弹窗
    private BindingDialog<ThemeTitleBinding, ActionPairViewModel> deleteDialog;
    /**
     * A single view model shared by every delete dialog instance. buildDeleteDialog sets its two
     * actions and labels again each time a new dialog is built.
     */
    private ActionPairViewModel dialogConfig = new ActionPairViewModel();
    // 刷新控件
    private SwipeRefreshLayout refreshLayout;
    // 卡片列表控件
    private RecyclerView recyclerView;
    // 布局管理器
    private LinearLayoutManagerWrapper layoutManager;
    /**
     * Created lazily by showLoginDialog on first use and reused after that.
     */
    private GuestPopupPresenter loginPresenter;
    /**
     * The card from the most recent long press. The confirm button of the delete dialog deletes
     * this card, so showDeleteDialog sets it before showing the dialog.
     */
    private CardTemplate pendingCard;

    // 长按账单的操作弹窗
    private MaterialDialog.Builder actionDialogBuilder;

    /**
     * Replaced by a newly inflated view on each addTitleView call. setTitleText writes only to the
     * latest one.
     */
    private TextView titleView;
    private HomeHeadVM homeHeadVM;
    private HomeHeadContrast.IHomeHeadModel homeHeadModel;
    private HomeHeadContrast.IHomeHeadView homeHeadView;
    /**
     * Receives homeHeadModel and homeHeadView. Its loaded data reaches costIncomeHead through
     * homeHeadVM and onHomeHeadDataChanged.
     */
    private HomeHeadContrast.IHomeHeadPresenter homeHeadPresenter;

    /**
     * Captured in initPresenters. The dialogs, popups and intents that use it depend on onCreate
     * having run.
     */
    private Activity activity;
    /**
     * Replaced at the end of each setupNavigationBar pass, so the search menu action always opens
     * the latest popup.
     */
    private CommonPopupwindow morePopup;
    /**
     * Created lazily inside the binding's container by setupNavigationBar(INavigationBar, int).
     * navBar is the bar handed in by the host.
     */
    private INavigationBar inviewBar;
    private INavigationBar navBar;
    private LayoutCostIncome costIncomeHead;
    private View guideAnchorView;

    /**
     * Handles clicks in the more-actions popup. The popup is dismissed first, then the chosen
     * label is matched as a literal string. The second and third entries need a logged-in user and
     * otherwise open the login popup; the first entry needs no login.
     */
    CommonPopupwindow.OnCommonClickListener commonClickListener = (key, item) -> {
        morePopup.dismiss();
        switch (item) {
            case "账单查询":
                EventLogger.logEvent("QueryBillEntrance_Click");
                SkyLineManager.getInstance().sendEvent("wjz_home_moredots_billquery");
                // Uses the base class's host cast to Activity to open the bill search screen.
                IntentHelper.startActivity((Activity) host, BillSearchActivity.class);
                break;

            case "联手记账":
                if (UserInfoUtil.getInstance().ifLogin()) {
                    SkyLineManager.getInstance().sendEvent("wjz_home_moredots_join");
                    // Fragment type 3 is opened inside CommonActivity with a back menu.
                    getContext().startActivity(new Intent(getContext(), CommonActivity.class)
                            .putExtra("fragment_type", 3)
                            .putExtra("is_show_back_menu", true));
                } else {
                    showLoginDialog();
                }
                break;

            case "账本设置":
                //编辑账本
                if (!UserInfoUtil.getInstance().ifLogin()) {
                    showLoginDialog();
                    // Returning here has the same effect as breaking, because nothing follows the
                    // switch.
                    return;
                }
                openEditSheet();
                break;
        }

    };
    /**
     * Background thread for exposure reporting. pointHandler runs on its looper, so
     * reportVisibleCards never runs on the UI thread.
     */
    private HandlerThread pointThread;
    private Handler pointHandler;

    private String[] entranceUrls = {"https://site.example/page/6017?a_f=420_FundMktng_wjz",
            "https://credit.example/finance/card?channel=wjz_bk",
            "https://credit.example/finance/insurance?channel=jz_bx_fwc",
            "https://credit.example/finance/loan/kuaidai?channel=weijizhang1",
            "https://bank.example/portal/static/#/Home?flag=Q00051_H5Y0001_W0001",
            "https://loan.example/m/housingfund/publicaccount/1?h5HeadEnabled=0&skin=dsblue&utm_source=partner&channel=121",
            "nt://app-wjz/financeSDK", "https://site.example/page/6688", "https://bbs.example/web/thread/8815284",
            "https://bbs.example/app/label-special?labelId=137", "nt://app-wjz/feedBack"};

    /**
     * Fires once. It posts the guide check to the anchor's message queue so the check runs after
     * the current layout pass, then unregisters itself so later layouts do not show the guide
     * again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener guideLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            guideAnchorView.post(this::showGuideIfNeeded);
            AppUtil.removeOnGlobalLayoutListener(guideAnchorView, this);
        }

        private void showGuideIfNeeded() {
            // The guide appears only when the input panel exists but is not visible, and this
            // fragment's tag equals "bill_add_card".
            if (isBillAddCardShown()) {
                GuidePresets.showTryLongClickGuide(activity, guideAnchorView);
            }
        }
    };

    public View getGuideAnchorView() {
        return guideAnchorView;
    }

    /**
     * No arguments are placed in a Bundle; all state is rebuilt in onCreate and afterwards.
     */
    public static NewCardHomeFragment newInstance() {
        NewCardHomeFragment fragment = new NewCardHomeFragment();
        return fragment;
    }

    private void openEditSheet() {
        // Reads the sheet directly from PresenterController rather than from currentSheet, so the
        // editor gets the sheet selected at click time.
        UserSheetDb userSheetDb = PresenterController.getInstance().getCurrentSheet();
        Intent intent = new Intent(getContext(), EditSheetActivity.class);
        intent.putExtra("user_sheet", userSheetDb);
        getContext().startActivity(intent);
    }

    @Override
    protected BaseItemVM createViewModel() {
        return createCardHomeVM();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters are registered before the VM's onCreate hook runs. The point thread starts
        // here, before onViewCreated creates the exposure listener that posts to pointHandler.
        initPresenters();
        if (cardHomeVM != null) cardHomeVM.onCreate();
        initPointThread();
        sendHomePageEvent();
    }

    /**
     * 发送资源位请求
     */
    private void sendResourceRequest() {
        // A template id of 0 means no resource request is sent at all. Otherwise the first
        // visible, unlocked call posts enter event type 0, and later calls post type 4 with the
        // cache flag.
        if (PresenterController.getInstance().getSheetTempleteId() == 0) return;
        if (firstLoad && !UserInfoUtil.getInstance().isLockScreen() && getUserVisibleHint()) {
            LoggerManager.withTag(TAG).i("发送资源位请求通知--卡片式首页--初始化");
            // A new Handler binds to the looper of the calling thread, so the event is posted from
            // that thread one second later. A second resume within that second posts a second
            // event.
            new Handler().postDelayed(this::sendFirstEnterEvent, 1000);
        } else if (!UserInfoUtil.getInstance().isLockScreen() && getUserVisibleHint()) {
            LoggerManager.withTag(TAG).i("发送资源位请求通知--卡片式首页--初始化");
            new Handler().postDelayed(NewCardHomeFragment::sendCacheEnterEvent, 1000);
        }
    }

    private void sendFirstEnterEvent() {
        new MainViewEnterEvent.Builder()
                .setType(0)
                .setBillIdLst(null).buildEvent().post();
        // Cleared only after the delayed post has run, so a resume inside the one-second window
        // still sees firstLoad as true.
        firstLoad = false;
    }

    /**
     * Static because it touches no fragment state, unlike sendFirstEnterEvent, which has to clear
     * firstLoad.
     */
    private static void sendCacheEnterEvent() {
        new MainViewEnterEvent.Builder()
                .setType(4)
                .setUseCache(true)
                .setBillIdLst(null)
                .buildEvent().post();
    }

    private void initPointThread() {
        pointThread = new HandlerThread("pointkey_thread");
        pointThread.start();
        // Only what == 0 is handled. msg.obj must be a VisibleRange; reportVisibleRange in
        // OnExposureListener is the sender.
        pointHandler = new Handler(pointThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    VisibleRange range = (VisibleRange) msg.obj;
                    reportVisibleCards(range.getFirst(), range.getLast());
                }
            }
        };
    }

    private void initPresenters() {
        // Injection runs first, so injected fields are ready before any presenter is built.
        MyApplication.getComponent().inject(this);
        activity = getActivity();
        currentSheet = PresenterController.getInstance().getCurrentSheet();

        homeHeadVM = new HomeHeadVM(this);
        // The head model reads budget preferences from the application component's
        // SheetBudgetPrefsManager.
        homeHeadModel = new HomeHeadModel(activity, MyApplication.getComponent().getSheetBudgetPrefsManager());
        homeHeadView = new HomeHeadView();
        homeHeadView.attachHomeHeadVM(homeHeadVM);
        costIncomeHead = new LayoutCostIncome(activity);
        homeHeadPresenter = new HomeHeadPresenter(homeHeadModel, homeHeadView);

        cardView = new CardHomeView(activity);
        // Links cardView to cardHomeVM, which createViewModel must already have set. onDestroy
        // detaches the same instance.
        cardView.attachCardHomeViewModel(cardHomeVM);
        // The card model reads card definitions through a LocalCardParser that wraps a
        // CardJsonCache, both built on the current activity.
        cardPresenter = new CardHomePresenter(activity, new CardHomeModelImpl(activity, new LocalCardParser(activity, new CardJsonCache(activity))), cardView);

        PresenterController.getInstance().addHomeHeadPresenter(homeHeadPresenter);
        // Registering lets PresenterController reach these presenters; onDestroy removes both.
        PresenterController.getInstance().addPresenter(cardPresenter);


        this.initSounds();
        // Both listener registrations are undone in onDestroy. Without that, the singletons would
        // keep calling a destroyed fragment.
        TabDataReloadDispatcher.getInstance().addListener(this);
        SheetChangeNotifier.getInstance().addListener(this);
    }

    private void initSounds() {
        soundPrefs = new PreferenceHelper(activity);
        soundFiles = new String[]{
                "sounds/coins.mp3",
                "sounds/cash.mp3"
        };
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // super runs first because initRecyclerView casts the base class's binding to
        // CardHomeBinding.
        super.onViewCreated(view, savedInstanceState);

        initRecyclerView();

        if (cardHomeVM != null) cardHomeVM.onViewCreated();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_card_home;
    }

    @Override
    public boolean needUpdateNavigationBarOnResume() {
        return false;
    }


    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    private void initRecyclerView() {
        refreshLayout = ((CardHomeBinding) binding).swipeRefresh;
        recyclerView = ((CardHomeBinding) binding).recyclerView;
        // Uses the same theme colour as refreshSwipeColors, which repeats this call after sheet or
        // theme changes.
        refreshLayout.setColorSchemeColors(TintHelper.getThemeColor());
        refreshLayout.setOnRefreshListener(this);

        // Whenever an add, remove or change animation finishes on the item at adapter position 0,
        // the list smooth-scrolls back to the top. That is how a light card inserted at index 0
        // comes into view.
        DefaultItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public void onAnimationFinished(RecyclerView.ViewHolder viewHolder) {
                if (viewHolder != null && viewHolder.getAdapterPosition() == 0) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        };

        // Add and remove animations each last one second, which applies to the light card insert
        // and the row 0 removal.
        animator.setRemoveDuration(1000);
        animator.setAddDuration(1000);
        recyclerView.setItemAnimator(animator);

        layoutManager = new LinearLayoutManagerWrapper(activity);
        // Views are returned to the recycle pool when the RecyclerView detaches, instead of being
        // held by the layout manager.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        // Spacing between cards comes from a flat #f8f8f8 shape 10dp tall, drawn by the vertical
        // divider decoration.
        ShapeDrawable shapeDrawable = (ShapeDrawable) TintHelper.createGradientRoundRectDrawable(Color.parseColor("#f8f8f8"), 0);
        shapeDrawable.setIntrinsicHeight(getResources().getDimensionPixelSize(R.dimen.dp_10));
        recyclerView.addItemDecoration(new CustomDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, shapeDrawable));
        // The same listener also becomes a global-layout listener in onResume and is removed in
        // onPause, so layout passes report exposure too.
        exposureListener = new OnExposureListener(layoutManager);
        recyclerView.addOnScrollListener(exposureListener);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Unregisters from PresenterController before the presenter and VM destroy hooks run.
        PresenterController.getInstance().removeHomeHeadPresenter(homeHeadPresenter);
        PresenterController.getInstance().removePresenter(cardPresenter);

        if (cardView != null) {
            cardView.detachCardHomeViewModel(cardHomeVM);
        }
        if (cardPresenter != null) cardPresenter.onDestory();
        if (cardHomeVM != null) cardHomeVM.onDestory();
        homeHeadView.detachHomeHeadVM(homeHeadVM);

        TabDataReloadDispatcher.getInstance().removeListener(this);
        SheetChangeNotifier.getInstance().removeListener(this);
        // quit drops any exposure messages still waiting, so no report runs after destroy.
        if (pointThread != null) pointThread.quit();
    }

    /**
     * Must both assign cardHomeVM and return it. Every callback in this class reads the field, not
     * the value returned to the base class.
     */
    protected CardHomeVM createCardHomeVM() {
        cardHomeVM = new CardHomeVM(this);
        return cardHomeVM;
    }

    @Override
    public void onNoticeCloseClick(long noticeId) {
        if (cardPresenter != null) cardPresenter.handleNoticeClose(noticeId);
    }

    @Override
    public void onRecyclerViewDataSetChanged() {
        LoggerManager.withTag("OOM").i("==> onRecyclerViewDataSetChanged");
        // Message 0 makes messageHandler call notifyAdapterChanged(false), which refreshes only
        // the inner adapter when the list is wrapped by the footer adapter.
        messageHandler.sendEmptyMessage(0);
    }

    @Override
    public void notifyItemChanged(int position) {
        // Message 2 makes messageHandler call notifyAdapterChanged(true). The position travels in
        // msg.obj, but that path rebinds the whole outer adapter.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = position;
        messageHandler.sendMessage(msg);
    }

    /**
     * Reached through message 3 from notifyItemRemoved. It calls notifyDataSetChanged on whatever
     * adapter the list holds, so position does not narrow the refresh.
     */
    private void refreshAdapter(int position) {
        RecyclerView.Adapter adapter = ((CardHomeBinding) binding).recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With the footer wrapper, true notifies the outer wrapper and false notifies only the inner
     * adapter. A plain adapter is always fully notified, and nothing happens when there is no
     * adapter or inner adapter.
     */
    private void notifyAdapterChanged(boolean isNotifItemChanged) {
        RecyclerView.Adapter adapter = ((CardHomeBinding) binding).recyclerView.getAdapter();
        if ( adapter == null ) return;

        if (adapter instanceof RecyclerViewWithFooter.LoadMoreAdapter) {
            RecyclerViewWithFooter.LoadMoreAdapter loadMoreAdapter =
                    (RecyclerViewWithFooter.LoadMoreAdapter) ((CardHomeBinding) binding).recyclerView.getAdapter();
            if ( loadMoreAdapter != null ) {
                try {
                    RecyclerView.Adapter subAdapter = loadMoreAdapter.getInnerAdapter();
                    if ( subAdapter != null ) {
                        if (isNotifItemChanged)
                            adapter.notifyDataSetChanged();
                        else
                            subAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (adapter instanceof RecyclerView.Adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理卡片列表改变
     */
    @Override
    public void notifyLightCardView(ObservableArrayList<CardTemplate> dataList, LightCard lightCard, BudgetAdviceDb budgetBean) {
        RecyclerView.Adapter adapter = ((CardHomeBinding) binding).recyclerView.getAdapter();
        BindingRecyclerViewAdapter bindingRecyclerViewAdapter = null;
        if (adapter == null) return;
        if (adapter instanceof RecyclerViewWithFooter.LoadMoreAdapter) {
            RecyclerViewWithFooter.LoadMoreAdapter loadMoreAdapter =
                    (RecyclerViewWithFooter.LoadMoreAdapter) ((CardHomeBinding) binding).recyclerView.getAdapter();
            if (loadMoreAdapter.getInnerAdapter() instanceof BindingRecyclerViewAdapter) {
                bindingRecyclerViewAdapter = (BindingRecyclerViewAdapter) loadMoreAdapter.getInnerAdapter();
            }
        } else if (adapter instanceof BindingRecyclerViewAdapter) {
            bindingRecyclerViewAdapter = (BindingRecyclerViewAdapter) adapter;
        }

        if (bindingRecyclerViewAdapter != null && budgetBean != null) {
            // Scrolls to the top before changing row 0, so the updated or inserted card is the one
            // on screen.
            recyclerView.scrollToPosition(0);
            bindingRecyclerViewAdapter.setAdviceDb(budgetBean);
            bindingRecyclerViewAdapter.setLightClickListener(lightCard);
            if (dataList.size() > 0 && dataList.get(0) instanceof LightCardTemplate) {
                bindingRecyclerViewAdapter.notifyItemChanged(0);
                return;
            } else {
                // A final copy is needed because the lambda may only capture effectively final
                // locals, and bindingRecyclerViewAdapter is assigned more than once above.
                BindingRecyclerViewAdapter finalBindingRecyclerViewAdapter = bindingRecyclerViewAdapter;
                recyclerView.postDelayed(
                        () -> insertLightCard(dataList, lightCard, finalBindingRecyclerViewAdapter),
                        1000);
            }
        }

    }

    /**
     * Inserting at 0 and notifying an insert at 0 keep the list and adapter in step. The item
     * animator then scrolls to the top when the add animation ends.
     */
    private void insertLightCard(ObservableArrayList dataList, LightCard lightCard, BindingRecyclerViewAdapter bindingRecyclerViewAdapter) {
        recyclerView.scrollToPosition(0);
        dataList.add(0, lightCard);
        bindingRecyclerViewAdapter.notifyItemInserted(0);
    }

    @Override
    public void notifyLightDataSetChanged(boolean needLoadData, boolean remove, boolean withAni) {
        // The three flags travel in a Bundle under the keys "insertOrNotify", "remove" and
        // "withAni", which case 1 of messageHandler reads back.
        Message msg = Message.obtain();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putBoolean("insertOrNotify", needLoadData);
        bundle.putBoolean("remove", remove);
        bundle.putBoolean("withAni", withAni);
        msg.setData(bundle);
        messageHandler.sendMessage(msg);
    }

    /**
     * Nothing happens when needLoadData is true. Otherwise row 0 is removed, and when withAni is
     * false, change animations are switched off before the removal.
     */
    private void handleLightDataSetChanged(boolean needLoadData, boolean remove, boolean withAni) {
        LoggerManager.withTag("OOM").i("==> handleLightDataSetChanged [ remove: " + remove + " ]");
        RecyclerView.Adapter adapter = ((CardHomeBinding) binding).recyclerView.getAdapter();
        if (adapter == null || needLoadData) return;
        try {
            if (withAni) {
                adapter.notifyItemRemoved(0);
            } else {
                disableChangeAnimations();
                adapter.notifyItemRemoved(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void disableChangeAnimations() {
        // Only a DefaultItemAnimator supports this switch; any other animator is left unchanged.
        RecyclerView.ItemAnimator itemAnimator = ((CardHomeBinding) binding).recyclerView.getItemAnimator();
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void onRefreshFinish() {
        // Flowable.empty completes at once, and observeOn moves the completion to the main thread.
        // The caller's thread therefore does not matter; stopRefreshing still runs on the UI
        // thread.
        Flowable.empty().observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::stopRefreshing).subscribe();
    }

    /**
     * Declared to throw Exception so it can be passed as an RxJava Action to doOnComplete.
     */
    private void stopRefreshing() throws Exception {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSheetDataSyncExecuted() {
        // Starts a sync task of type 2 for the single current sheet id. Nothing happens when no
        // sheet is loaded.
        if (currentSheet != null) {
            long id = currentSheet.getId();
            List<Long> list = new ArrayList<>();
            list.add(id);
            IntentHelper.startTask(host.getContext(), new SyncTaskEvent(2, list));
        }
    }

    @Override
    public void onCardItemClickHandle(CardTemplate cardTemplate, boolean isLinkClick) {
        LoggerManager.withTag(TAG).i("==> click card with id:" + cardTemplate.getCardData().getId());
        int type_id = cardTemplate.getTypeId();
        long sheetTempleteId = PresenterController.getInstance().getSheetTempleteId();
        if (type_id == 102) {
            // ensureLoggedIn posts a login request event and returns false when no user id is set,
            // so no screen opens.
            if (ensureLoggedIn()) openCardDetail(cardTemplate);
        } else if (type_id == 103) {
            if (sheetTempleteId == 5) return;
            if (ensureLoggedIn()) {
                openTrendDetail(cardTemplate);
                if (!isLinkClick) {
                    PointTracker.reportCardClick("Home_OutgoTrend_Chart", cardTemplate.getId());
                    SkyLineManager.getInstance().put("wjz_task_id", cardTemplate.getId())
                            .put("wjz_cardarea_type", 1)
                            .sendEvent("wjz_home_card_product_click");
                }
            }
        } else if (type_id == 104) {
            if (sheetTempleteId == 5) return;
            if (ensureLoggedIn()) {
                openTrendDetail(cardTemplate);
                if (!isLinkClick) {
                    PointTracker.reportCardClick("Home_IncomeTrend_Chart", cardTemplate.getId());
                    SkyLineManager.getInstance().put("wjz_task_id", cardTemplate.getId())
                            .put("wjz_cardarea_type", 1)
                            .sendEvent("wjz_home_card_product_click");
                }
            }
        } else {
            handleOperateCard(cardTemplate);
        }
        if (type_id != 101 && isLinkClick) {
            PointTracker.reportCardClick("Home_Card_Cardlink", cardTemplate.getId());
            SkyLineManager.getInstance().put("wjz_task_id", cardTemplate.getId())
                    .put("wjz_cardarea_type", 0)
                    .sendEvent("wjz_home_card_product_click");
        }
    }

    @Override
    public void onBillItemClick(BillItemVM vm) {
        // A null view model is ignored. The bill is then read again from the database by id, and
        // nothing opens when that lookup finds no row.
        if (vm == null) return;
        UserBillEntity billItem = vm.getBill();
        long billId = billItem.getId();
        UserBillDb userBill = UserBillService.getInstance().getBill(billId);
        if (userBill != null) {
            UserBill bill = new UserBill();
            // The row is copied into a UserBill and then into a VUserBill, which the detail screen
            // receives under "RespText2Bill".
            bill.assignment(userBill);
            VUserBill vUserBill = new VUserBill().assignment(bill);
            HashMap<String, Object> map = new HashMap<>();
            map.put("bill_operate_type", -1);
            map.put("RespText2Bill", vUserBill);
            // 别人记的联手账单传 true
            if (billItem.getUid() == UserInfoUtil.getInstance().getUid()) {
                map.put("RespText2BillOther", false);
            } else {
                map.put("RespText2BillOther", true);
            }
            // Operate type -1 and the "Example_new" flag set to false are passed along with every
            // bill opened from here.
            map.put("Example_new", false);
            IntentHelper.startActivityWithParams(activity, BillDetailsActivity.class, map);
        }
    }

    @Override
    public void onBillItemLongClick(BillItemVM vm, Callback reimbursedCallback, Callback pendingCallback, Callback deleteCallback) {
        showBillActions(vm, reimbursedCallback, pendingCallback, deleteCallback);
    }

    private void showBillActions(BillItemVM vm, Callback reimbursedCallback, Callback pendingCallback, Callback deleteCallback) {
        UserBillEntity userBillEntity = vm.getBill();
        // The action dialog is only offered for bills the current user recorded; long presses on
        // other users' bills do nothing.
        if ( userBillEntity.getUid() !=  UserInfoUtil.getInstance().getUid()) {
            return;
        }
        // The builder is kept until the dialog is dismissed, and clearActionDialog then drops it.
        // The next long press therefore builds new items and callbacks for that bill.
        if (actionDialogBuilder == null) {
            int arrayId;
            // When baoxiao_allow is not 1, the alter-and-delete items are shown. When it is 1,
            // baoxiao_had == 1 picks one reimbursement array and any other value picks the other.
            boolean isStateReimbursed = userBillEntity.getBaoxiao_allow() == 1;
            if (!isStateReimbursed) {
                arrayId = R.array.items_alter_and_delte;
            } else {
                boolean isReimburse = userBillEntity.getBaoxiao_had() == 1;
                arrayId = isReimburse ? R.array.items_delete_and_to_expense : R.array.items_delete_and_expensed;
            }

            actionDialogBuilder = new MaterialDialog.Builder(activity);
            actionDialogBuilder.title("请选择").items(arrayId).itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    if ( text == null ) {
                        return;
                    }
                    Callback callback;
                    // Matches the tapped item by its literal text, so the labels in the string
                    // arrays must equal these case labels exactly. An unmatched label does
                    // nothing.
                    switch ( text.toString() ) {
                        case "删除":
                            callback = deleteCallback;
                            if ( callback != null ) {
                                callback.onCall();
                            }
                            break;

                        case "已报销":
                            callback = reimbursedCallback;
                            if ( callback != null ) {
                                callback.onCall();
                            }
                            break;

                        case "待报销":
                            callback = pendingCallback;
                            if ( callback != null ) {
                                callback.onCall();
                            }
                            break;
                    }
                }
            });
        }

        // The dismiss listener is attached to the dialog that show returns, which resets the
        // builder for the next bill.
        actionDialogBuilder.show().setOnDismissListener(this::clearActionDialog);
    }

    private void clearActionDialog(DialogInterface actionDialog) {
        actionDialogBuilder = null;
    }

    @Override
    public void onCheckAllItemClick(long templateId) {
        // Opens the full bill page and reports the click with area type 2 under the given template
        // id.
        IntentHelper.startActivityFromContext(getContext(), NewBillPageMVPActivity.class, null);
        PointTracker.reportCardClick("Home_CashFlow_More", templateId);
        SkyLineManager.getInstance().put("wjz_task_id", templateId)
                .put("wjz_cardarea_type", 2)
                .sendEvent("wjz_home_card_product_click");
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    notifyAdapterChanged(false);
                    break;

                case 1:
                    Bundle bundle = msg.getData();
                    boolean needLoadData = bundle.getBoolean("insertOrNotify");
                    boolean remove = bundle.getBoolean("remove");
                    boolean withAni = bundle.getBoolean("withAni");
                    handleLightDataSetChanged(needLoadData, remove, withAni);
                    break;

                case 2:
                    notifyAdapterChanged(true);
                    break;

                case 3:
                    // msg.obj holds a boxed Integer set by notifyItemRemoved; the cast unboxes it.
                    int position = (int) msg.obj;
                    refreshAdapter(position);
                    break;
            }
        }
    };

    @Override
    public void onCardItemLongClickHandle(CardTemplate cardTemplate) {
        showDeleteDialog(cardTemplate);
    }

    @Override
    public void notifyItemRemoved(int position) {
        Message msg = new Message();
        msg.what = 3;
        msg.obj = position;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void notifyRecyclerScrollToTop() {
        // Any exception from scrolling is swallowed and the list stays where it was.
        try {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        } catch (Exception ex) {
        }
    }

    private void showDeleteDialog(CardTemplate template) {
        // Set before the dialog is built or shown, so the confirm button always acts on the card
        // that was just long-pressed.
        pendingCard = template;
        if (deleteDialog == null) {
            buildDeleteDialog();
        }
        // A dialog that is already showing is dismissed before show is called again.
        if (deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        deleteDialog.show();
    }

    private void buildDeleteDialog() {
        // Cancel only closes the dialog and leaves the card in place.
        dialogConfig.setNegativeAction("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteDialog.isShowing()) {
                    deleteDialog.dismiss();
                }
            }
        });

        // Confirm deletes pendingCard first and then closes the dialog.
        dialogConfig.setPositiveAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrentCard();
                if (deleteDialog.isShowing()) {
                    deleteDialog.dismiss();
                }
            }
        });

        dialogConfig.rightLabel.setValue("确认要删除此卡片么？");
        dialogConfig.leftLabel.setValue("不感兴趣");

        // Top-aligned, cancelable dialog with a 0.4 dim, built on dialogConfig with the theme
        // template layout.
        deleteDialog = new BindingDialog.Builder()
                .setDimEnabled(true)
                .setContext(getContext())
                .setDimAmount(0.4f)
                .setCancelable(true)
                .setGravity(Gravity.TOP)
                .setLayoutId(R.layout.dialog_theme_template)
                .setViewModel(dialogConfig)
                .build();
        // Dropping the reference on dismiss means the next long press builds a new dialog and sets
        // dialogConfig again.
        deleteDialog.setOnDismissListener(this::clearDeleteDialog);
    }

    private void clearDeleteDialog(DialogInterface dialogInterface) {
        deleteDialog = null;
    }

    private void deleteCurrentCard() {
        // The presenter call and both analytics events use pendingCard's id. pendingCard is not
        // cleared afterwards.
        if (pendingCard != null) {
            if (cardPresenter != null) {
                cardPresenter.deleteCard(pendingCard.getId());
            }
            PointTracker.reportCardClick("Home_Card_Deleted", pendingCard.getId());
            SkyLineManager.getInstance().put("wjz_task_id", pendingCard.getId())
                    .sendEvent("wjz_home_card_delete");
        }
    }

    private boolean ensureLoggedIn() {
        // A uid of 0 means no user. The posted EventPayload(44) is handled elsewhere through
        // EventBus.
        if (UserInfoUtil.getInstance().getUid() == 0) {
            EventBus.getDefault().post(new EventPayload(44));
            return false;
        } else {
            return true;
        }
    }

    private void handleOperateCard(CardTemplate cardTemplate) {
        if (cardTemplate == null) return;
        // Only Operate group cards navigate. The link is reported only when the navigator handled
        // it and the URL is not empty.
        if (cardTemplate.getGroupType() == CardType.Operate) {
            String url = cardTemplate.getCardData().getCardLinkUrl();
            UrlNavigator urlNavigator = new UrlNavigator(getActivity());
            boolean handled = urlNavigator.navigate(false, cardTemplate.getCardData().getCardLinkUrl(), null);
            if (handled && !TextUtils.isEmpty(url)) {
                PointTracker.reportCardClick("Home_Card_Cardlink", cardTemplate.getId());
                SkyLineManager.getInstance().put("wjz_task_id", cardTemplate.getId())
                        .put("wjz_cardarea_type", 0)
                        .put("wjz_target_url", url)
                        .sendEvent("wjz_home_card_operation_click");
            }
        }
    }


    private void openCardDetail(CardTemplate cardTemplate) {
        if (cardTemplate != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("fragment_type", 4);
            List<UserSheetShareDb> shareShopList = UserSheetShareService.getInstance().listPendingBySheet(
                    PresenterController.getInstance().getSheetId());
            // Sub type 1 is chosen when the current sheet has more than one pending share record,
            // for example two rows. A null list, an empty list or a single row gives 0.
            if (shareShopList != null && shareShopList.size() > 1) {
                map.put("sub_fragment_type", 1);
            } else {
                map.put("sub_fragment_type", 0);
            }
            map.put("is_show_back_menu", true);
            IntentHelper.startActivityWithParams(activity, CommonActivity.class, map);
        }
    }

    private void openTrendDetail(CardTemplate cardTemplate) {
        if (cardTemplate != null) {
            // Trend detail never opens for sheets with template 5, matching the early returns in
            // onCardItemClickHandle.
            if (currentSheet != null && currentSheet.getSheet_templete_id() == 5) return;
            HashMap<String, Object> map = new HashMap<>();
            map.put("fragment_type", 4);
            map.put("sub_fragment_type", 2);
            map.put("is_show_back_menu", true);
            IntentHelper.startActivityWithParams(activity, CommonActivity.class, map);
        }
    }

    /**
     * Runs only if the given bar is visible, but then sets up both bars; setupNavigationBar skips
     * whichever is hidden. With only navBar visible, the two calls from
     * setupNavigationBar(INavigationBar, int) set it up once. With both visible, each bar is set
     * up twice, and clear keeps that from stacking views.
     */
    private void refreshNavigationBars(INavigationBar bar) {
        if (!bar.isVisible()) return;
        setupNavigationBar(navBar);
        setupNavigationBar(inviewBar);
    }

    /**
     * The bar is cleared first, so repeated calls do not stack titles, menus or head views. The
     * cost/income head is detached from any previous parent before it is added, because a View can
     * have only one parent. buildHeadViews runs before the flags are parsed from the same config
     * string.
     */
    private void setupNavigationBar(INavigationBar bar) {
        if (!bar.isVisible()) return;

        bar.clear();

        // The user-centre icon and the badge refresh only apply when the host is MainViewActivity.
        if (getActivity() != null && getActivity() instanceof MainViewActivity) {
            bar.setLeftIcon(R.drawable.icon_usercenter);
            MainViewActivity mainViewActivity = (MainViewActivity) getActivity();
            mainViewActivity.puppleVisible(PresenterController.getInstance().getThemeId(),
                    mainViewActivity.getPuppleCount());
        }
        addTitleView(bar);
        setTitleFromSheet(currentSheet);
        // The right side always gets the search menu. Its action opens morePopup through
        // onItemSelectListener.
        refreshMenu(bar, R.menu.menu_search);

        // 首页头部配置
        String headHodler = SheetTempleteService.getInstance().getHomeHead();

        this.costIncomeHead.buildHeadViews(headHodler);
        parseHeadFlags(headHodler);

        // 60dp
        int headWidth = getResources().getDimensionPixelSize(R.dimen.sixty_dp);

        if (costIncomeHead.getParent() != null) {
            ((ViewGroup) costIncomeHead.getParent()).removeView(costIncomeHead);
        }
        bar.addView(costIncomeHead, headWidth, false);
        applyBarBackground(bar);
        loadHeadData(DateHelper.getSheetDateLabel(currentSheet));
        bar.hideBottomLine();
        // A new popup is made on each pass and replaces the one the search action shows.
        createMorePopup();
    }

    /**
     * "13|1" sets both flags, while "11|1" sets only hasFlag11. For example, "11|1,13|0" gives
     * hasFlag11 true and hasFlag13 false, and "13|1" gives both true. The flags are reset on each
     * call, so they reflect only the current config.
     */
    private void parseHeadFlags(String headHodler) {
        hasFlag11 = false;
        hasFlag13 = false;

        if (!TextUtils.isEmpty(headHodler)) {
            if (headHodler.contains("11|1")
                    || headHodler.contains("13|1")) {
                hasFlag11 = true;
            }
            if (headHodler.contains("13|1")) {
                hasFlag13 = true;
            }
        }

        // hasFlag13 goes to setOnlySupportBudget and hasFlag11 to setSupportBudget. Nothing is
        // pushed when there is no VM.
        if (cardHomeVM != null) {
            cardHomeVM.setOnlySupportBudget(hasFlag13);
            cardHomeVM.setSupportBudget(hasFlag11);
        }

    }

    @Override
    public void setupNavigationBar(INavigationBar bar, int index) {
        // navBar is stored even when the method returns early, so later refreshes can still reach
        // it.
        this.navBar = bar;
        if (getActivity() == null || binding == null) return;
        if (inviewBar == null) {
            inviewBar = new InviewNavigationBar(((CardHomeBinding) binding).container);
        }
        inviewBar.setNavigationBarStatus(this);
        // Inside MainViewActivity the host bar is hidden and the in-view bar is shown with tab
        // style; in any other host it is the reverse.
        boolean mainTabActivity = getActivity() instanceof MainViewActivity;
        navBar.setNavVisible(!mainTabActivity);
        inviewBar.setTabStyle(mainTabActivity);
        inviewBar.setNavVisible(mainTabActivity);
        // currentSheet is re-read before the bars are built, so the title and head show the sheet
        // currently selected.
        currentSheet = PresenterController.getInstance().getCurrentSheet();
        refreshNavigationBars(navBar);
        refreshNavigationBars(inviewBar);
    }

    @Override
    protected void initData() {
        super.initData();
        // Refreshes currentSheet before loading, because loadCards does nothing without a sheet.
        currentSheet = PresenterController.getInstance().getCurrentSheet();
        loadCards();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Re-reads the current sheet each time the fragment becomes visible, without reloading
        // cards.
        currentSheet = PresenterController.getInstance().getCurrentSheet();
    }

    private void addTitleView(INavigationBar bar) {
        Activity activity = getActivity();
        if (activity == null) return;
        // The title is 56dp tall, centred, and as wide as its text.
        int logoWidth = activity.getResources().getDimensionPixelSize(R.dimen.fifty_six_dp);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, logoWidth);
        layoutParams.gravity = Gravity.CENTER;
        // Inflated without a parent, so the layout params are set explicitly before the view is
        // added to the bar.
        titleView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_header_title, null);
        titleView.setLayoutParams(layoutParams);
        bar.addTitleView(titleView);
        titleView.setOnClickListener(this::onTitleClick);
    }

    /**
     * Tapping the title opens the sheet list screen.
     */
    private void onTitleClick(View v) {
        UserSheetActivity.startActivity(getActivity());
    }

    public View getTitleView() {
        return titleView;
    }


    private void createMorePopup() {
        morePopup = new CommonPopupwindow(activity, commonClickListener);
    }

    private boolean isBillAddCardShown() {
        RelativeLayout rl_input = (RelativeLayout) activity.findViewById(R.id.rl_input);
        return rl_input != null && rl_input.getVisibility() != View.VISIBLE
                && TextUtils.equals(this.getTag(), "bill_add_card");
    }

    @Override
    public boolean onItemSelectListener(int id) {
        // Analysis opens fragment type 4 for logged-in users, or the login popup otherwise, and
        // then falls through to return false.
        if (id == R.id.action_analysis) {
            if(UserInfoUtil.getInstance().ifLogin()){
                getContext().startActivity(new Intent(getContext(), CommonActivity.class).putExtra("fragment_type", 4).putExtra("is_show_back_menu", true));
                SkyLineManager.getInstance().sendEvent("wjz_home_statanalysis");
            }else{
                showLoginDialog();
            }

        } else if (id == R.id.action_search) {
            // The popup is anchored to the search action view found in the activity. It does
            // nothing until setupNavigationBar has created the popup.
            if (morePopup != null)
                morePopup.showDropDown(activity.findViewById(R.id.action_search));
            return true;
        }
        // Id -1 comes from the left icon and always opens the user centre, in any host.
        if (id == -1 && (getActivity() != null && getActivity() instanceof MainViewActivity)) {
            openUserCenter();
            return true;
        }
        if (id == -1) {
            openUserCenter();
            return true;
        }
        return false;
    }

    private void openUserCenter() {
        if (getActivity() == null) return;
        // Clicks closer together than 500ms are ignored, so a double tap opens the user centre
        // once.
        if (!ClickThrottle.isIntervalElapsed(500)) return;
        // The user centre is opened through the component router by URI rather than by class.
        UIRouter.getInstance().openUri(getActivity(), "DDComp://usercenter/usercenterIndex", null);
        SkyLineManager.getInstance().sendEvent("wjz_home_my");
    }

    private void showLoginDialog() {
        if (loginPresenter == null)
            loginPresenter = new GuestPopupPresenter(this);
        // The presenter is built lazily with this fragment as its IView, and initWeixinApi is
        // called on every request.
        loginPresenter.initWeixinApi();
    }

    /**
     * 实现IView 接口添加方法
     */
    @Override
    public <T extends View> T getView(int id) {
        // Looks the id up under rootView, for the login presenter's IView needs.
        return rootView.findViewById(id);
    }

    private void setTitleText(String title) {
        if (titleView != null) {
            // A null title is shown as an empty string. Nothing happens before addTitleView has
            // created the view.
            titleView.setText(title == null ? "" : title);
        }
    }

    private void refreshMenu(INavigationBar bar, int newResId) {

        // Hidden bars are skipped. The right side is cleared before inflating, so repeated calls
        // do not add menus twice.
        if (!bar.isVisible()) return;

        Log.i(TAG, "handleMenuResIdChanged: ****************");

        if (bar != null) {
            bar.clearRight();
            bar.inflateMenu(new int[]{newResId});
        }
    }

    private void loadHeadData(String dateLabel) {
        // Nothing loads without a sheet. The head presenter receives the sheet id and its date
        // label.
        if (currentSheet == null)
            return;
        homeHeadPresenter.loadHomeHeadData(currentSheet.getId(), dateLabel);
    }

    private void playKeySound(UserBillDb billData) {
        if (billData == null) return;
        // Key sound is on unless the "set_keysound" preference has been set to false.
        boolean playsound = soundPrefs.getValue("set_keysound", true);
        if (playsound) {
            String filePath = billData.getDirection() == 1 ? soundFiles[0] : soundFiles[1];
            SoundPlayer.playSound(filePath);
        }
    }

    @Override
    public void onUserSheetChanged(UserSheetDb newSheet, int changeType) {
        // The VM always learns of the change, along with whether the page is visible; the bars and
        // resource request update only while the page is visible.
        if (cardHomeVM != null) {
            cardHomeVM.onUserSheetChange(isUserVisible());
        }

        if (isUserVisible()) {
            currentSheet = PresenterController.getInstance().getCurrentSheet();
            refreshNavigationBars(navBar);
            refreshNavigationBars(inviewBar);
            refreshSwipeColors();
            // A change of type 0 on a visible page posts enter event type 3, but only for a
            // supported template with a non-zero template id.
            if (changeType == 0 && getUserVisibleHint()) {
                LoggerManager.withTag(TAG).i("发送资源位请求通知--卡片式首页--切换账本");
                LoggerManager.withTag(TAG).i("当前账本模板%d", PresenterController.getInstance().getSheetTempleteId());
                if (AppUtil.isSupportedTemplate() && PresenterController.getInstance().getSheetTempleteId() != 0) {
                    new MainViewEnterEvent.Builder()
                            .setType(3)
                            .setBillIdLst(null).buildEvent().post();
                }
            }
        }

    }

    @Override
    public void onHomeHeadDataChanged() {
        // Copies the head holders from homeHeadVM into the cost/income head after the head
        // presenter updates the VM.
        costIncomeHead.bindHeadHolders(homeHeadVM.getHeadHolders());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the resource request, resumes the VM and logs the page view on each resume.
        sendResourceRequest();
        if (cardHomeVM != null) cardHomeVM.onResume();
        sendHomePageEvent();
        if (recyclerView != null && exposureListener != null) {
            // Registered here and removed in onPause, so layout-driven exposure reporting only
            // runs while resumed.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(exposureListener);
        }
    }

    private void sendHomePageEvent() {
        // Runs from onCreate and again from every onResume, so the first show logs two page
        // events.
        SkyLineManager.getInstance().sendPageEvent("wjz_home_page", "首页");
        SkyLineManager.getInstance().put("wjz_jzentrance_page_title", 0)
                .sendPageEvent("wjz_jzentrance_gatherpage_page", "无子账本的场景账本的首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cardHomeVM != null) cardHomeVM.onPause();
        if (recyclerView != null && exposureListener != null) {
            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(exposureListener);
        }
    }

    private void refreshSwipeColors() {
        // Re-applies the current theme colour to the refresh spinner after theme or sheet changes.
        refreshLayout.setColorSchemeColors(TintHelper.getThemeColor());
    }

    /**
     * 事件消息收发
     */
    @Subscribe(sticky = true)
    public void onBack2HomeEvent(Back2HomeEvent event) {
        RecyclerView.LayoutManager layoutManager = ((CardHomeBinding) binding).recyclerView.getLayoutManager();
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstViewVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastViewVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            LoggerManager.withTag(TAG).i("==> first pos:" + firstViewVisiblePosition + ", last_pos:" + lastViewVisiblePosition);
            if (lastViewVisiblePosition < firstViewVisiblePosition || firstViewVisiblePosition < 0)
                return;
            for (int i = firstViewVisiblePosition; i <= lastViewVisiblePosition; i++) {
                CardTemplate cardTemplate = cardHomeVM.getCard(i);
                if (cardTemplate != null) {
                    PointTracker.reportCardClick("Home_Card_Show", cardTemplate.getId());
                    SkyLineManager.getInstance().put("wjz_task_id", cardTemplate.getId())
                            .sendEvent("wjz_home_card_show");
                }
            }
        }
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPayload payload) {
        int type = payload.getCode();
        LoggerManager.withTag(TAG).i("==> Receive event with code: " + type);
        switch (type) {
            case 320:
                if (costIncomeHead != null) {
                    updateRedHot("11");
                    updateRedHot("13");
                }
                break;

            case 316:
                if (cardPresenter != null) {
                    cardPresenter.loadLightCardData(PresenterController.getInstance().getSheetId());
                }
                break;
            case 212:
                handleAdMarquee((RespBootPic.AdMarquee) payload.getPayload());
                break;
        }
    }

    private void updateRedHot(String amountKey) {
        // Head keys without a view are skipped. The dot shows only when the sheet's budget is on,
        // the stored flag is false (it defaults to true), the template group is C and the sheet
        // belongs to the current user.
        if ((costIncomeHead.getMapView().get(amountKey)) != null) {
            boolean hasHas = MyApplication.getComponent().getSheetBudgetPrefsManager().isBudgetOn(PresenterController.getInstance().getSheetId());
            boolean isRead = SharedPrefsHelper.getInstance(getContext(), "shoplist_filename").get("shoplist_redhot", true);
            if (hasHas && !isRead && AppUtil.isTemplateGroupC() && AppUtil.isCurrentUserSheet())
                costIncomeHead.getMapView().get(amountKey).setRedHotVisible(View.VISIBLE);
            else
                costIncomeHead.getMapView().get(amountKey).setRedHotVisible(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSheetCardInvalidateEvent(SheetCardInvalidateEvent event) {
        int type = event.getEvent_type();
        LoggerManager.withTag(TAG).i("==> Receive event with type: " + type);
        switch (type) {
            case 3000:
                Object data = event.getData();
                if (data == null || !(data instanceof CardListReqRecord)) break;
                CardListReqRecord cardListReqRecord = (CardListReqRecord) data;
                // The card list reloads only when both the template id and the uid in the request
                // record match the current sheet and user.
                if (currentSheet == null
                        || currentSheet.getSheet_templete_id().longValue() != cardListReqRecord.sheet_template_id
                        || cardListReqRecord.uid != UserInfoUtil.getInstance().getUid())
                    break;
                LoggerManager.withTag(TAG).i("==> Start to refresh card list");
                loadCards();
                break;

            case 2004:
                Object obj = event.getData();
                if (obj == null || !(obj instanceof SheetBudgetRecord)) break;
                SheetBudgetRecord oprecord = (SheetBudgetRecord) obj;
                if (currentSheet == null || currentSheet.getId() != oprecord.user_sheet_id)
                    break;

                currentSheet = PresenterController.getInstance().getCurrentSheet();
                refreshSheetCards();
                // After the budget change, the product cards and only the budget part of the head
                // are reloaded.
                homeHeadPresenter.loadHeadBudgetData(currentSheet.getId(), DateHelper.getSheetDateLabel(currentSheet));
                break;

            case 1000:
            case 1001:
            case 1002:
                Object bobj = event.getData();
                if (bobj != null && bobj instanceof UserBillRecord) {
                    UserBillRecord norecord = (UserBillRecord) bobj;
                    if (currentSheet != null
                            && norecord.user_sheet_id == currentSheet.getId()) {
                        // Only type 1002 plays the key sound, for the bill re-read by id. All
                        // three types refresh the cards and the head.
                        if (type == 1002) {
                            playKeySound(UserBillService.getInstance().getBill(norecord.user_bill_id));
                        }
                        refreshSheetCards();
                        loadHeadData(DateHelper.getSheetDateLabel(currentSheet));
                    }
                }
                Activity secondActivity = ActivityStackManager.getInstance().getSecondTopActivity();
                TabListener tabListener = TabNavigationManager.getInstance().getTabListener();
                // This toast does not depend on the sheet match. It shows when the template group
                // is B, the card home tab is not selected and the activity under the top one is
                // MainViewActivity.
                if (AppUtil.isTemplateGroupB() && tabListener != null
                        && !TabNavigationManager.getInstance().isNewCardHomeSelected()
                        && secondActivity != null && secondActivity instanceof MainViewActivity) {
                    ToastManager.getInstance().showCenterToast(getResources().getString(R.string.tips_already_bill));
                }
                break;

            case 2000:
                Object objr = event.getData();
                if (objr == null || !(objr instanceof SheetSyncRecord))
                    break;
                SheetSyncRecord record = (SheetSyncRecord) objr;
                if (currentSheet != null && currentSheet.getId() == record.user_sheet_id) {
                    // After a sync of the current sheet, the sheet is re-read and the cards, head
                    // and title are all refreshed.
                    currentSheet = PresenterController.getInstance().getCurrentSheet();
                    refreshSheetCards();
                    loadHeadData(DateHelper.getSheetDateLabel(currentSheet));
                    setTitleFromSheet(currentSheet);
                }
                break;

            case 2001:
                Object objSheetPropertyUpdate = event.getData();
                if (objSheetPropertyUpdate != null && objSheetPropertyUpdate instanceof SheetPropetyRecord) {
                    SheetPropetyRecord sp = (SheetPropetyRecord) objSheetPropertyUpdate;
                    if (sp == null || currentSheet == null || currentSheet.getId() != sp.user_sheet_id)
                        break;
                    currentSheet = PresenterController.getInstance().getCurrentSheet();

                    // The masks are tried in order and the first match wins. A record matching
                    // both 240 and 15 only updates the title, and one matching 15 and 3840 only
                    // repaints the bars.
                    if (sp.matchMask(240)) {
                        setTitleFromSheet(currentSheet);
                        break;
                    }

                    if (sp.matchMask(15)) {
                        applyBarBackground(navBar);
                        applyBarBackground(inviewBar);
                        break;
                    }

                    if (sp.matchMask(3840) || sp.matchMask(61440)) {
                        refreshSheetCards();
                        loadHeadData(DateHelper.getSheetDateLabel(currentSheet));
                        break;
                    }
                }
                break;

            default:
                break;

        }
    }

    private void setTitleFromSheet(UserSheetDb sheet) {
        // With no sheet, the title falls back to the app name.
        if (sheet != null) {
            setTitleText(sheet.getName());
        } else {
            setTitleText(getResources().getString(R.string.app_name));
        }
    }

    /**
     * 设置顶部栏背景
     */
    private void applyBarBackground(INavigationBar bar) {
        if (!bar.isVisible())
            return;
        // The bar background changes only while the page is visible. A theme head image takes
        // priority, and the theme colour is used when the lookup gives 0.
        if (isUserVisible()) {
            int resId = getThemeBackgroundRes();
            if (resId != 0) {
                bar.setBackGround(resId);
            } else {
                bar.setBackGroundColor(TintHelper.getThemeColor());
            }
        }
        // Spinner colours refresh whenever the bar is visible, even when the page itself is not.
        refreshSwipeColors();
    }

    private int getThemeBackgroundRes() {
        ThemeDb themeDb = ThemeService.getInstance().findById(PresenterController.getInstance().getThemeId());
        // Gives 0 when no theme row matches the current theme id, and applyBarBackground then
        // falls back to a colour.
        return themeDb == null ? 0 : ViewBackgroundHelper.getDrawableResId(themeDb.getTheme_img_head());
    }

    private void refreshSheetCards() {
        if (cardPresenter != null && currentSheet != null) {
            // Updates the existing product cards, whereas loadCards asks for the whole list again.
            // Both need a presenter and a current sheet.
            cardPresenter.updateAllProductCard(currentSheet.getSheet_templete_id(), currentSheet.getId());
        }
    }

    private void handleAdMarquee(RespBootPic.AdMarquee adMarquee) {
        if (adMarquee != null) {
            // Null marquees are ignored; otherwise the VM shows it.
            cardHomeVM.showMarquee(adMarquee);
        }
    }

    /**
     * 刷新监听
     */
    @Override
    public void onRefresh() {
        loadCards();
        // The spinner is stopped as soon as loadCards returns, not when new card data arrives.
        onRefreshFinish();
    }

    private void loadCards() {
        if (cardPresenter != null && currentSheet != null) {
            cardPresenter.loadCardData(currentSheet.getSheet_templete_id(), currentSheet.getId());
        }
    }

    @Override
    public void onReload() {
        if (cardPresenter != null && currentSheet != null) {
            cardPresenter.loadCardData(currentSheet.getSheet_templete_id(), currentSheet.getId());
        }
    }

    @Override
    public void onTabDataReload() {
        LoggerManager.withTag(TAG).i("卡片式首页tab重新获取数据-->onTabDataReload");
        if (!isFirstVisibleHint() && TabNavigationManager.getInstance().getTabListener() != null) {
            TabNavigationManager.getInstance().isNewCardHomeSelected();
        }

    }

    @Override
    public void onSheetChange(UserSheetDb changedSheet, int operateType) {
        // Only operate type 0 reloads the sheet and its cards; other types are ignored here.
        if (operateType == 0) {
            currentSheet = PresenterController.getInstance().getCurrentSheet();
            loadCards();
        }
    }

    /**
     * 加载更多监听
     */
    @Override
    public void onLoadMore() {
    }

    // 曝光控制
    public class OnExposureListener extends RecyclerView.OnScrollListener implements
            ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * The same listener gets scroll callbacks from the list and global-layout callbacks
         * registered in onResume. Both paths post the visible range to pointHandler.
         */
        private LinearLayoutManagerWrapper layoutManager;

        public OnExposureListener(LinearLayoutManagerWrapper layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // One-shot alignment. When pending, the child for exposurePosition is scrolled so its
            // top meets the list top; for example, position 5 with first visible 3 uses child 2.
            // Positions not currently laid out are skipped.
            if (exposurePending) {
                exposurePending = false;
                int firstPosition = exposurePosition - layoutManager.findFirstVisibleItemPosition();
                if (firstPosition >= 0 && firstPosition < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(firstPosition).getTop();
                    recyclerView.smoothScrollBy(0, top);
                }
            }
        }

        @Override
        public void onGlobalLayout() {
            // Runs on every layout pass while registered, so data changes that move cards are also
            // reported.
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            reportVisibleRange(first, last);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();

            // The range is posted on every state change, but cards are applied to the VM only once
            // scrolling is idle.
            reportVisibleRange(first, last);
            reportScrollCards(newState, first, last);
        }

        private void reportVisibleRange(int first, int last) {
            // Every post carries the one shared visibleRange object. The point thread reads
            // whatever first and last hold when it handles the message.
            visibleRange.setFirst(first);
            visibleRange.setLast(last);
            Message message = new Message();
            message.what = 0;
            message.obj = visibleRange;
            pointHandler.sendMessage(message);
        }

        private void reportScrollCards(int newState, int first, int last) {
            // -1 means no visible item. The VM is also told whether the list can still scroll up,
            // which is false when at the top.
            if (first == -1 || last == -1) return;
            try {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && cardHomeVM != null) {
                    cardHomeVM.applyCardRange(first, last, recyclerView.canScrollVertically(-1));
                }

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Ids reported in the previous pass. Only reportVisibleCards on the point thread reads or
     * changes these lists.
     */
    List<Long> lastVisibleIds = new ArrayList<Long>();
    List<Long> currentVisibleIds = new ArrayList<Long>();
    private OnExposureListener exposureListener;

    /**
     * Reports only cards that became visible since the previous pass. For example, if ids 7 and 8
     * were visible and now 8 and 9 are, only 9 is reported, and the stored set becomes 8 and 9. An
     * invalid range clears the set, so the next valid pass reports every visible card.
     */
    private void reportVisibleCards(int first, int last) {
        try {
            currentVisibleIds.clear();
            if (last >= first && first >= 0) {
                for (int i = first; i <= last; i++) {
                    if (cardHomeVM != null) {
                        CardTemplate cardTemplate = cardHomeVM.getCard(i);
                        if (cardTemplate != null) {
                            currentVisibleIds.add(cardTemplate.getId());
                        }
                    }
                }
            }

            for (int i = 0; i < currentVisibleIds.size(); i++) {
                long id = currentVisibleIds.get(i);
                if (!containsId(lastVisibleIds, id)) {
                    PointTracker.reportCardClick("Home_Card_Show", id);
                    SkyLineManager.getInstance().put("wjz_task_id", id)
                            .sendEvent("wjz_home_card_show");
                }
            }

            lastVisibleIds.clear();
            lastVisibleIds.addAll(currentVisibleIds);
        } catch (Exception ex) {
        }

    }

    private boolean containsId(List<Long> ids, long id) {
        if (ids == null || ids.size() == 0) {
            return false;
        }
        for (Long i : ids) {
            // Comparing a Long with a long unboxes the Long, so ids are compared by value, not by
            // reference.
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * 记录当前可见区间
     */
    private class VisibleRange {
        /**
         * Positions as returned by the layout manager, where -1 means no visible item.
         */
        private int first;
        private int last;

        public int getFirst() {
            return first;
        }

        public void setFirst(int first) {
            this.first = first;
        }

        public int getLast() {
            return last;
        }

        public void setLast(int last) {
            this.last = last;
        }
    }

    /**
     * One instance is reused for every posted exposure message.
     */
    private VisibleRange visibleRange = new VisibleRange();

    /**
     * Read and cleared in onScrolled. When true, the next scroll aligns exposurePosition's card to
     * the top.
     */
    private boolean exposurePending = false;
    private int exposurePosition = 0;
}
