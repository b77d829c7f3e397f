/*
 * Shows the user-center page: a RecyclerView filled from UserCenterViewModel's observable item
 * list, driven by a UserCenterPresenter built over MineModel in onCreate. Event-bus events and the
 * first visible load call refreshData, which asks the presenter for the newmine data, the ban list
 * and the active notice. New lists come back through the view model's LiveData and are diffed into
 * the adapter by applyNewData. Item and header clicks open routes through the UserCenterService
 * looked up from ComponentRouter and send SkyLine click events. A bottom dialog edits the deposit,
 * and a top dialog shares the punch-in image, which it shows only once that image has loaded.
 * Every scroll posts an empty message to a HandlerThread, which sends an exposure pass back to the
 * main thread; last-seen sets make sure each row reports a show event only when it newly appears.
 */
package com.selravo.usercenter.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.selravo.usercenter.R;
import com.selravo.usercenter.BR;
import com.selravo.usercenter.binding.ShareBinding;
import com.selravo.usercenter.binding.UserCenterBinding;
import com.selravo.usercenter.data.viewmodel.BaseItemVM;
import com.selravo.usercenter.data.viewmodel.MineFinancialAdditionInfoVM;
import com.selravo.usercenter.data.viewmodel.MineFinancialOverViewVM;
import com.selravo.usercenter.data.viewmodel.MineHorizontalAdVM;
import com.selravo.usercenter.data.viewmodel.MineHorizontalAdsVM;
import com.selravo.usercenter.data.viewmodel.MinePersonalInfoVM;
import com.selravo.usercenter.data.viewmodel.MineSystemChildVM;
import com.selravo.usercenter.data.viewmodel.MineVerticalAdsChildVM;
import com.selravo.usercenter.data.viewmodel.UserCenterViewModel;
import com.selravo.usercenter.data.viewmodel.widgetvm.EditViewModel;
import com.selravo.usercenter.data.viewmodel.widgetvm.ShareViewModel;
import com.selravo.usercenter.constants.Keys;
import com.selravo.usercenter.mvp.Contract;
import com.selravo.usercenter.mvp.iface.IWindowListener;
import com.selravo.usercenter.mvp.model.MineModel;
import com.selravo.usercenter.mvp.presenter.UserCenterPresenter;
import com.selravo.usercenter.common.MineListHolder;
import com.selravo.usercenter.ui.widget.EditDialogFragment;
import com.selravo.usercenter.ui.widget.ShareDialog;
import com.selravo.usercenter.bubble.BubbleUrlUtils;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.basicres.base.BaseBindingFragment;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.basicres.base.viewmodel.BaseViewModel;
import com.selravo.wjz.basicres.theme.ThemeHelper;
import com.selravo.wjz.basicres.view.LoadingOverlay;
import com.selravo.wjz.basicres.view.ToastHelper;
import com.selravo.wjz.basicres.view.dialog.BaseDialog;
import com.selravo.wjz.basicres.view.dialogfragment.DataBindingDialogFragment;
import com.selravo.wjz.basiclib.api.holder.ApiCallbackRegistry;
import com.selravo.wjz.basiclib.api.holder.UserInfoHolder;
import com.selravo.wjz.componentservice.common.skyline.SkyLinePointType;
import com.selravo.wjz.componentservice.common.skyline.SkyLineTracker;
import com.selravo.wjz.componentservice.router.ComponentRouter;
import com.selravo.wjz.componentservice.usercenter.UserCenterService;
import com.selravo.wjz.componentservice.usercenter.UserCenterServiceSkyLinePointName;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.lanrovan.wjz.event.event.CodedEvent;
import com.lanrovan.wjz.tool.AmountFormatUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves as the presenter's view (Contract.IView), as the window listener attached to both view
 * models and the model, and as the edit dialog's deposit listener, so clicks, presenter results
 * and dialog input all arrive at this one object.
 */
public class UserCenterFragment extends BaseBindingFragment implements Contract.IView, IWindowListener,EditDialogFragment.OnDepositChangeListener {

    private static final String TAG = "UserCenterFragment";
    /**
     * Created in onCreate; every request helper checks it for null, so calls that arrive before
     * onCreate do nothing.
     */
    Contract.IPresenter presenter;
    /**
     * Set by createUserCenterViewModel and then read by bindVariable and observeData.
     */
    UserCenterViewModel userCenterViewModel;
    /**
     * Replaced with a newly built dialog on each showEditDialog call and dismissed by
     * updateDeposit once the deposit has changed.
     */
    EditDialogFragment editDialog;
    /**
     * One instance is reused by every edit dialog, so showEditDialog writes the current deposit
     * into it before each build.
     */
    EditViewModel editViewModel = new EditViewModel();
    ShareDialog shareDialog;
    /**
     * Reused for every share dialog; createShareDialog writes the full image url into it, and
     * onCreate registers this fragment as its window listener.
     */
    ShareViewModel shareViewModel = new ShareViewModel();
    /**
     * Last punch-in image loaded by the image loader; shareToWechat needs it and does nothing
     * without it, and onDestroy recycles it.
     */
    Bitmap shareBitmap;
    /**
     * Binding of the current share dialog, kept so that later getPunchImageUrl calls can load a
     * new image into its contentImage.
     */
    ShareBinding shareBinding;
    /**
     * Created on first show and set to null on hide, so the next show builds a fresh overlay.
     */
    LoadingOverlay loadingDialog;
    /**
     * The bar last passed to updateNavigationBar; it may be null.
     */
    private INavigationBar navigationBar;

    @Override
    protected BaseViewModel initViewModel() {
        // Builds the view model through createUserCenterViewModel, which also stores it in
        // userCenterViewModel for bindVariable and observeData.
        return createUserCenterViewModel();
    }

    public static UserCenterFragment newInstance(
    ) {
        // Takes no arguments and puts nothing in a Bundle; the fragment loads all of its data at
        // runtime.
        return new UserCenterFragment();
    }

    @Override
    protected void bindVariable() {
        ((UserCenterBinding) dataBinding).setVariable(BR.viewModel, userCenterViewModel);
    }

    /**
     * Makes a new view model on each call and registers this fragment as its window listener, so
     * the view model's callbacks reach the methods below.
     */
    protected UserCenterViewModel createUserCenterViewModel() {

        userCenterViewModel = new UserCenterViewModel();
        userCenterViewModel.attachWindowListener(this);
        return userCenterViewModel;
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.usercenter_fragment_usercenter;
    }

    /**
     * Builds the model with the host activity and attaches this fragment to it. It then creates
     * the presenter over that model with this fragment as the view. The shared list holder is
     * reset, and the scroll thread is started before any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Contract.IModel model = new MineModel(getActivity());
        model.attachWindowListener(this);
        presenter = new UserCenterPresenter(model, this);

        shareViewModel.attachWindowListener(this);

        // The holder is a shared singleton; giving it a new empty CopyOnWriteArrayList keeps this
        // instance from seeing a list left by an earlier page.
        MineListHolder.getInstance().getMineList().setValue(new CopyOnWriteArrayList<>());

        // Must run here: setupRecyclerView only adds the scroll listener later, in
        // onActivityCreated, so scrollHandler already exists when the first scroll arrives.
        // onDestroy quits the thread.
        initScrollHandler();

    }


    @Override
    protected boolean useEventBus() {
        // Returning true subscribes the fragment to the event bus, so onEventMainThread receives
        // events.
        return true;
    }

    /**
     * Sends each event key to a narrow reload. A changed user info reloads only the user info. A
     * sheet statistics request recomputes the statistics. A changed deposit starts the delayed
     * finance reload. A view-data request or a sheet switch runs the full refresh. A null event or
     * any other key is ignored.
     */
    @Override
    public void onEventMainThread(CodedEvent event) {
        if (event == null) {
            return;
        }

        if (event.getKey() == Keys.USER_INFO_CHANGED) {
            loadUserInfo();
        } else if (event.getKey() == Keys.START_SHEET_CASH_STATIS) {
            startSheetCashStatis();
        } else if (event.getKey() == Keys.DEPOSIT_CHANGED) {
            updateDeposit();
        } else if (event.getKey() == Keys.REQUEST_VIEW_DATA || event.getKey() == Keys.SHEET_CHANGED) {
            LoggerManager.withTag(TAG).i("用户中心--账本切换");
            refreshData();
        }
    }

    /**
     * Starts three separate presenter requests. Newmine gets a null listener, so no follow-up step
     * runs after it, unlike the deposit path in loadFinanceDelayed.
     */
    private void refreshData() {
        requestNewMine(null);
        requestBanList();
        requestNotice();
    }

    /**
     * The layout manager, scroll listener and data observer are set up before the base class's
     * onActivityCreated runs, and a page view for the "me" page is tracked afterwards.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setupRecyclerView();
        observeData(userCenterViewModel);
        super.onActivityCreated(savedInstanceState);

        SkyLineTracker.create(SkyLinePointType.USERCENTER).trackPage(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getMyPage(), "我的页面");

    }


    /**
     * The log marks this as the first-visible load; after the base class's work it runs the same
     * three requests as an event-driven refresh.
     */
    @Override
    protected void loadData() {
        super.loadData();
        LoggerManager.withTag(TAG).i("onFirstUserVisible-->newmine接口请求");
        refreshData();
    }

    /**
     * Keeps the bar even when it is null, then returns early. Otherwise it clears the bar and sets
     * up the back icon, the theme's primary color, the title "我" and the notice menu. It then
     * resets the toolbar height to the bar's own current height.
     */
    @Override
    public void updateNavigationBar(INavigationBar navigationBar, int menu) {
        this.navigationBar = navigationBar;
        if (this.navigationBar == null) {
            return;
        }

        this.navigationBar.clear();
        this.navigationBar.setLeftIcon(R.drawable.basicres_icon_back);
        this.navigationBar.setBackGroundColor(ThemeHelper.getPrimaryColor());
        this.navigationBar.setTitle("我");

        this.navigationBar.inflateMenu(new int[]{R.menu.usercenter_menu_notice});

        this.navigationBar.resetToolbarHeight(this.navigationBar.getToolbarHeight());
    }


    @Override
    public boolean onItemSelectListener(int itemId) {

        // Only the notice action is handled here. If no UserCenterService is registered, nothing
        // opens and nothing is tracked. The base class's result is always returned.
        if (itemId == R.id.action_notice) {
            if (ComponentRouter.getInstance().getService(UserCenterService.class.getSimpleName()) != null) {
                UserCenterService service = (UserCenterService) ComponentRouter.getInstance().getService(UserCenterService.class.getSimpleName());

                service.openView(getContext(), "nt://app-wjz/authorityNotice");
                SkyLineTracker.create(SkyLinePointType.USERCENTER).trackEvent(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getMyMessage());
            }


        }

        return super.onItemSelectListener(itemId);
    }

    /**
     * Prefills the reused edit view model and builds a new cancelable bottom dialog for each call.
     * A deposit of 0 gives an empty field. Any other value goes through String.valueOf and
     * stripCurrencySuffix, so 1500.5 starts as "1500.5" and 1500.0 as "1500.0" before the suffix
     * is stripped.
     */
    private void showEditDialog(double deposit) {
        if (editDialog != null) {
            editDialog = null;
        }
        editViewModel.deposit.set(deposit == 0 ? "" : AmountFormatUtil.stripCurrencySuffix(String.valueOf(deposit)));
        editDialog = new DataBindingDialogFragment.Builder()
                .setContext(getContext())
                .setLayoutId(R.layout.usercenter_dialog_fragment_edit)
                .setViewModel(editViewModel)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .build(EditDialogFragment.class);
        // Without this listener, onDepositChanged would never receive the value the user confirms.
        editDialog.attachListener(this);
        editDialog.show(getFragmentManager(), EditDialogFragment.class.getSimpleName());
    }

    /**
     * Builds the share dialog but does not show it. The full image url is handed to the view model
     * and to the image loader, and imageLoadingListener shows the dialog on load completion or
     * cancels it on failure. The dialog dims the screen to 0.8, sits at the top and ignores
     * touches outside it.
     */
    private ShareDialog createShareDialog(String url) {
        if (shareDialog != null) {
            shareDialog = null;
        }

        shareViewModel.applyModel(BubbleUrlUtils.toFullUrl(url));

        shareDialog = new BaseDialog.Builder().setContext(getContext()).setLayoutId(R.layout.usercenter_dialog_image_share).setViewModel(shareViewModel)
                .setCancelable(true).setCanceledOnTouchOutside(false).setDimAccount(0.8f).setDimEnable(true).setGravity(Gravity.TOP).create(ShareDialog.class);

        // If the binding or its image view is null, no load starts, so the listener never shows
        // this dialog.
        shareBinding = shareDialog.getDataBinding();

        if (shareBinding != null && shareBinding.contentImage != null) {
            ImageLoader.getInstance().displayImage(BubbleUrlUtils.toFullUrl(url), shareBinding.contentImage, ImageUtil.getDisplayOptions(), imageLoadingListener);

        }
        return shareDialog;
    }

    /**
     * Removes the overlay and drops the reference, so a later showLoadingDialog makes a new one.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.removeView();
            loadingDialog = null;
        }
    }

    /**
     * Creates the overlay only while getContext() is non-null. Repeated calls reuse the same
     * overlay and call showCancelable(false) again on it.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null && getContext() != null) {
            loadingDialog = LoadingOverlay.create(getContext());
        }
        if (loadingDialog != null) {
            loadingDialog.showCancelable(false);
        }
    }

    /**
     * The outer list uses a LinearLayoutManager, which collectVisibleItems casts to. Each scroll
     * callback only queues an empty message; the handler ignores the message's contents and runs a
     * full exposure pass.
     */
    private void setupRecyclerView() {
        ((UserCenterBinding) dataBinding).recyclerView.setTag("recyclerview_tag_main");
        ((UserCenterBinding) dataBinding).recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((UserCenterBinding) dataBinding).recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (scrollHandler != null) {
                    scrollHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Outer list height in pixels, recorded on the first global layout. It stays 0 until then, and
     * isInViewport returns false while it is 0, so nested rows are not reported before the first
     * layout.
     */
    int viewportHeight = 0;

    /**
     * Registers the observer with this fragment as lifecycle owner, so each list the view model
     * emits goes to applyNewData along with the dataList reference captured here. A one-shot
     * layout listener records the list's height.
     */
    private void observeData(UserCenterViewModel userCenterViewModel) {

        final List dataList = userCenterViewModel.dataList;
        userCenterViewModel.getObservableDatas().observe(this,
                newList -> applyNewData(dataList, userCenterViewModel, newList));

        ((UserCenterBinding) dataBinding).recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN) on, so older
                // devices use the deprecated name. Removing the listener inside its first call
                // means the height is read only once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ((UserCenterBinding) dataBinding).recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ((UserCenterBinding) dataBinding).recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                viewportHeight = ((UserCenterBinding) dataBinding).recyclerView.getHeight();
            }
        });

    }

    /**
     * A null list is ignored. oldList is the reference captured in observeData; while the view
     * model keeps that same list object, it is the list cleared below, so the diff has to be
     * computed before any change. Exceptions anywhere in the block are caught and dropped.
     */
    private void applyNewData(final List oldList, final UserCenterViewModel userCenterViewModel, final CopyOnWriteArrayList newList) {

        if (newList == null) {
            return;
        }

        try {
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return oldList == null ? 0 : oldList.size();
                }

                @Override
                public int getNewListSize() {
                    return newList == null ? 0 : newList.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Rows match by layout id alone, so position does not matter. With old [A, B]
                    // and new [A, C, B] where C has a new layout id, A and B match and C is seen
                    // as an insert at position 1.
                    if (oldList.size() > 0 && newList.size() > 0) {
                        BaseItemVM item1 = (BaseItemVM) oldList.get(oldItemPosition);
                        BaseItemVM item2 = (BaseItemVM) newList.get(newItemPosition);

                        return item1.getLayoutId() == item2.getLayoutId();
                    }

                    return false;
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

                    // Returns false for every pair, so every matched row is dispatched as a change
                    // and rebinds.
                    if (oldList.size() > 0 && newList.size() > 0) {
                        BaseItemVM item1 = (BaseItemVM) oldList.get(oldItemPosition);
                        BaseItemVM item2 = (BaseItemVM) newList.get(newItemPosition);

                    }
                    return false;
                }
            });

            // The list is emptied and the adapter told of a full change. Then the new items are
            // added, and the earlier diff result is dispatched against the refilled list.
            userCenterViewModel.dataList.clear();
            notifyAdapterChanged();
            userCenterViewModel.dataList.addAll(newList);

            // With no adapter set yet, only dataList is updated.
            if (((UserCenterBinding) dataBinding).recyclerView.getAdapter() != null) {
                diffResult.dispatchUpdatesTo(((UserCenterBinding) dataBinding).recyclerView.getAdapter());
            }

            LoggerManager.withTag(TAG).i("DiffUtil-->通知页面数据更新");
        } catch (Exception e) {

        }

    }

    private void notifyAdapterChanged() {
        if (((UserCenterBinding) dataBinding).recyclerView.getAdapter() != null) {
            ((UserCenterBinding) dataBinding).recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Tags the request with the current tag from ApiCallbackRegistry. The listener may be null, as
     * in refreshData, or a follow-up action, as in loadFinanceDelayed.
     */
    private void requestNewMine(Contract.OnNewMineFetchedListener listener) {
        if (presenter != null) {
            presenter.requestNewmine(ApiCallbackRegistry.getInstance().getRequestTag(), listener);
        }
    }

    private void requestBanList() {
        if (presenter != null) {
            presenter.banlist();
        }
    }

    private void requestNotice() {
        if (presenter != null) {
            presenter.requestActiveNotice();
        }
    }

    /**
     * Handles a click according to the row's view-model type. A vertical ad is marked read, its
     * link opens, and it is tracked with its config id, link, order and name. A system entry
     * follows the same steps with only its name tracked. The personal-info header opens the
     * account manager route. Any other type is ignored.
     */
    @Override
    public void onItemClick(BaseItemVM vm) {
        if (vm == null) {
            return;
        }
        if (vm instanceof MineVerticalAdsChildVM) {

            if (presenter != null) {
                presenter.setVerticalAdsBubbleAndTipsReaded((MineVerticalAdsChildVM) vm);
            }
            openLink(getContext(), ((MineVerticalAdsChildVM) vm).link.get());

            SkyLineTracker.create(SkyLinePointType.USERCENTER)
                    .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTaskId(), ((MineVerticalAdsChildVM) vm).configId.get())
                    .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTargetUrl(), ((MineVerticalAdsChildVM) vm).link.get())
                    .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getOrderNum(), ((MineVerticalAdsChildVM) vm).skylineOrder.get())
                    .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getButtonTitle(), ((MineVerticalAdsChildVM) vm).clientName.get())
                    .trackEvent(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getMyListOperatClick());

        } else if (vm instanceof MineSystemChildVM) {
            MineSystemChildVM systemChildVM = (MineSystemChildVM) vm;
            // The entry is found by its display label. It shows the privacy agreement through the
            // service and returns early, so no read marking, no link opening and no click tracking
            // happen for it.
            if ("隐私政策".equals(systemChildVM.clientName.get())) {
                Object service = ComponentRouter.getInstance().getService(UserCenterService.class.getSimpleName());

                if (service != null) {
                    ((UserCenterService) service).showPrivacyAgreement(getContext());
                }
                return;
            }
            if (presenter != null) {
                presenter.setSystemBubbleAndTipsReaded((MineSystemChildVM) vm);

            }
            openLink(getContext(), ((MineSystemChildVM) vm).link.get());
            SkyLineTracker.create(SkyLinePointType.USERCENTER)
                    .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getButtonTitle(), systemChildVM.clientName.get())
                    .trackEvent(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getMyFunctionOperatClick());

        } else if (vm instanceof MinePersonalInfoVM) {
            openLink(getContext(), "nt://app-wjz/accountManager");
            SkyLineTracker.create(SkyLinePointType.USERCENTER).trackEvent(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getMyInfo());
        }

    }

    /**
     * 点击全为跳转相应vm的link
     *
     * @param clickType 0-财务概览 1、2-横向运营位
     */
    @Override
    public void onClick(int clickType, int configId, String linkUrl, String text, int order) {
        // An empty or null link does nothing: nothing opens and no click is tracked.
        if (!TextUtils.isEmpty(linkUrl)) {
            openLink(getContext(), linkUrl);
            reportOverviewClick(clickType, configId, linkUrl, text, order);
        }
    }

    /**
     * 点击财务概览数字为跳转相应vm的linkurl数字跟在link后面
     */
    @Override
    public void onDepositLinkUrlClick(int clickType, int configId, String linkUrl, String text, int order, double deposit) {
        if (!TextUtils.isEmpty(linkUrl)) {
            // The rounded deposit is added as a query parameter; Math.round turns 1234.56 into
            // 1235, giving "deposit=1235". The tracked link is the extended url, not the original
            // one.
            String url = BubbleUrlUtils.appendQueryParam(linkUrl, "deposit=" + Math.round(deposit));
            LoggerManager.withTag(TAG).i("财务概况链接拼接--> " + url);
            openLink(getContext(), url);

            reportOverviewClick(clickType, configId, url, text, order);
        }
    }

    /**
     * clickType 0 sends the overview click with the task id and link. 1 and 2 send the horizontal
     * click, which also carries the order and button title. Any other value tracks nothing.
     */
    private void reportOverviewClick(int clickType, int configId, String link, String buttonTitle, int order) {
        if (clickType == 0) {
            SkyLineTracker.create(SkyLinePointType.USERCENTER)
                    .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTaskId(), configId)
                    .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTargetUrl(), link)
                    .trackEvent(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getFinoverviewOperatClick());

        } else if (clickType == 1 || clickType == 2) {

            SkyLineTracker.create(SkyLinePointType.USERCENTER)
                    .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTaskId(), configId)
                    .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTargetUrl(), link)
                    .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getOrderNum(), order)
                    .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getButtonTitle(), buttonTitle)
                    .trackEvent(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getMyAcrossOperatClick());

        }
    }

    /**
     * With no presenter nothing happens. A logged-in user punches in and the share event is
     * tracked; otherwise the presenter starts login.
     */
    @Override
    public void onStickToAccountClick() {
        if (presenter != null) {
            if (UserInfoHolder.getInstance().isLoggedIn()) {
                presenter.punchIn();
                SkyLineTracker.create(SkyLinePointType.USERCENTER).trackEvent(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getMyDakaShare());
            } else {
                presenter.login();
            }

        }
    }

    /**
     * 已登录时弹出余额编辑框，否则去登录
     */
    @Override
    public void onDepositClick(double deposit) {
        // The dialog opens even when presenter is null; only the login branch needs the presenter.
        if (UserInfoHolder.getInstance().isLoggedIn()) {
            showEditDialog(deposit);
        } else {
            if (presenter != null) {
                presenter.login();
            }
        }
    }

    /**
     * 更新余额
     */
    @Override
    public void onDepositChanged(long deposit) {
        // Receives the whole-number value from the edit dialog; the dialog itself is dismissed
        // later by updateDeposit.
        if (presenter != null) {
            presenter.updateDeposit(deposit);
        }

    }

    /**
     * Every navigation goes through here. If UserCenterService is not registered with
     * ComponentRouter, the url is silently not opened.
     */
    private void openLink(Context context, String url) {
        if (ComponentRouter.getInstance().getService(UserCenterService.class.getSimpleName()) != null) {
            UserCenterService service = (UserCenterService) ComponentRouter.getInstance().getService(UserCenterService.class.getSimpleName());

            service.openView(context, url);
        }
    }


    /**
     * Requests newmine again and passes a listener that calls loadFinanceNow, so the finance load
     * is tied to that request's callback instead of running beside it.
     */
    private void loadFinanceDelayed() {
        requestNewMine(() -> loadFinanceNow());
    }

    @Override
    public void updateDeposit() {
        // new Handler() binds to the calling thread's looper, which has to exist; from
        // onEventMainThread that is the main thread. The reload starts 200 ms later, while the
        // edit dialog closes at once.
        new Handler().postDelayed(() -> loadFinanceDelayed(), 200);

        if (editDialog != null) {
            editDialog.dismiss();
        }
    }

    private void loadFinanceNow() {
        loadFinance();
    }

    @Override
    public void showToast(String message) {
        ToastHelper.getInstance().showCenter(message);
    }

    /**
     * On the first call, when no dialog exists and a context is present, the dialog is built and
     * the image load starts. Later calls only reload the image into the existing binding. Either
     * way the dialog appears only when the load completes.
     */
    @Override
    public void getPunchImageUrl(String url) {
        if (shareDialog == null && getContext() != null) {
            shareDialog = createShareDialog(url);
        } else if (shareBinding != null) {
            ImageLoader.getInstance().displayImage(BubbleUrlUtils.toFullUrl(url), shareBinding.contentImage, ImageUtil.getDisplayOptions(), imageLoadingListener);
        }
    }

    /**
     * Shows the dialog only when the activity exists and is not finishing, and the dialog exists
     * and is not yet showing. It then logs the share-page event with the user id.
     */
    private void showShareDialog() {
        if (getActivity() == null) {
            return;
        }
        if (!getActivity().isFinishing() && (shareDialog != null && !shareDialog.isShowing())) {

            shareDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", String.valueOf(UserInfoHolder.getInstance().getUid()));
            EventLogger.logEvent("DKshare_page", map);

        }
    }

    /**
     * Ties the image load to the share dialog: completion stores the bitmap and shows the dialog,
     * failure or cancellation closes it. A started load does nothing.
     */
    private ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            cancleDialog();
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            shareBitmap = loadedImage;
            showShareDialog();
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            cancleDialog();
        }
    };

    @Override
    public void shareToWechat(int shareType/* 0 是微信好友 */) {
        // Without a loaded bitmap nothing is shared and no event is logged. If the service is
        // missing, the event is still logged.
        if (shareBitmap != null) {
            if (ComponentRouter.getInstance().getService(UserCenterService.class.getSimpleName()) != null) {
                UserCenterService service = (UserCenterService) ComponentRouter.getInstance().getService(UserCenterService.class.getSimpleName());
                service.shareWechat(getContext(), shareType, shareBitmap);
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("uid", String.valueOf(UserInfoHolder.getInstance().getUid()));
            // Any shareType other than 0 logs the second event name.
            EventLogger.logEvent(shareType == 0 ? "DKshare_wx" : "DKshare_pyq", map);

        }
    }

    @Override
    public void cancleDialog() {
        // Only a dialog that is showing is canceled; a built but unshown one is left as it is.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.cancel();
        }
    }

    @Override
    public void loadUserInfo() {
        // Like the other presenter bridges below, this logs and forwards only when the presenter
        // exists.
        if (presenter != null) {
            LoggerManager.withTag(TAG).i("loadUserInfo-->读取用户信息");
            presenter.loadUserInfo();
        }
    }

    @Override
    public void loadFinance() {
        if (presenter != null) {
            LoggerManager.withTag(TAG).i("startSheetCashStatis-->读取财务信息");
            presenter.loadFinance();
        }
    }

    @Override
    public void startSheetCashStatis() {
        if (presenter != null) {
            LoggerManager.withTag(TAG).i("startSheetCashStatis-->统计账本汇总信息，计算月均");
            presenter.startSheetCashStatis();
        }
    }

    @Override
    public void setBubbleRead(String configID, String taskId, ObservableField<Integer> clientId, ObservableBoolean bubbleVisible) {
        // Passes the view model's observable fields to the presenter unchanged, together with the
        // ids.
        if (presenter != null) {
            presenter.setBubbleRead(configID, taskId, clientId, bubbleVisible);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Recycles the share bitmap and stops the scroll thread's looper. Then it removes any messages
     * still queued on scrollHandler, so no exposure pass runs after destruction. handlerThread is
     * set in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (shareBitmap != null) {
            shareBitmap.recycle();
        }

        handlerThread.getLooper().quit();
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
        }
    }

    private HandlerThread handlerThread;
    private Handler scrollHandler;

    /**
     * Scroll messages are queued on a dedicated HandlerThread, and each one posts the exposure
     * check back to the main thread, where layout happens. Each scroll event only posts an
     * empty message, which keeps the scroll callback light. The thread is created in onCreate and
     * quit in onDestroy.
     */
    private void initScrollHandler() {
        // A dedicated looper thread is used only for receiving scroll messages; all view work is
        // posted back to the main thread.
        handlerThread = new HandlerThread("pointkey_usercenter_thread");
        handlerThread.start();
        scrollHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // dataBinding is read from the background thread. Any exception, such as from
                    // a binding that is not ready, is caught and the pass is skipped.
                    final RecyclerView recyclerView = ((UserCenterBinding) dataBinding).recyclerView;
                    if (recyclerView != null) {
                        // Layout managers and child views are read on the UI thread through post.
                        // An exception during the pass is dropped.
                        recyclerView.post(() -> {
                            try {
                                reportVisibleItems(recyclerView);
                            } catch (Exception e) {

                            }
                        });
                    }
                } catch (Exception e) {

                }
            }
        };
    }

    /**
     * The order matters: collectVisibleItems refills tagOffsets, which reportScrolledItems then
     * reads.
     */
    private void reportVisibleItems(RecyclerView recyclerView) {
        collectVisibleItems(recyclerView);
        reportScrolledItems(tagOffsets);
    }

    /**
     * Top offset of each visible nested list inside the outer list, keyed by its String tag; it is
     * rebuilt on every pass.
     */
    HashMap<String, Integer> tagOffsets = new HashMap<>();
    /**
     * Each current/last pair holds the rows seen on this pass and on the previous pass. A row
     * sends a show event only when it is in the current set but missing from the last one.
     */
    HashSet<MineSystemChildVM> visibleSystemItems = new HashSet<>();
    HashSet<MineSystemChildVM> lastSystemItems = new HashSet<>();
    HashSet<MineVerticalAdsChildVM> visibleVerticalAds = new HashSet<>();
    HashSet<MineVerticalAdsChildVM> lastVerticalAds = new HashSet<>();
    HashSet<BaseItemVM> visibleItems = new HashSet<>();
    HashSet<BaseItemVM> lastVisibleItems = new HashSet<>();

    /**
     * Walks the outer list's visible rows and runs on the main thread, posted from the scroll
     * HandlerThread. Rows that are nested RecyclerViews with a String tag only record their top offset
     * into tagOffsets, for reportScrolledItems to use. Rows tagged with a BaseItemVM send a show
     * event only when they were not visible on the previous pass. An item that stays on screen is
     * reported once, and again only after it scrolls out and back in. The match uses the VM's
     * equals/hashCode.
     */
    private void collectVisibleItems(RecyclerView outerRecyclerView) {
        // Requires the LinearLayoutManager set in setupRecyclerView. On an empty list both
        // positions are RecyclerView.NO_POSITION (-1), so the loop runs once for -1 and
        // findViewByPosition gives no view.
        LinearLayoutManager outLayoutManager = (LinearLayoutManager) outerRecyclerView.getLayoutManager();
        tagOffsets.clear();
        visibleItems.clear();
        int outerStartPosition = outLayoutManager.findFirstVisibleItemPosition();
        int outerEndPosition = outLayoutManager.findLastVisibleItemPosition();
        for (int i = outerStartPosition; i <= outerEndPosition; i++) {
            View childView = outLayoutManager.findViewByPosition(i);
            // A nested list is marked by a String tag, and only its offset is kept here; its child
            // rows are checked in reportScrolledItems.
            if (childView != null && childView instanceof RecyclerView && childView.getTag() != null && childView.getTag() instanceof String) {
                String offsetTag = (String) childView.getTag();
                tagOffsets.put(offsetTag, childView.getTop());
            } else if (childView != null && childView.getTag() != null && childView.getTag() instanceof BaseItemVM) {
                BaseItemVM vm = (BaseItemVM) childView.getTag();

                visibleItems.add(vm);

                // The row still counts toward this pass's visible set; it is only kept from being
                // reported again.
                if (lastVisibleItems.contains(vm)) {
                    continue;
                }

                // One horizontal block holds three entries, so it sends three show events, with
                // orders 1, 2 and 3 taken from the numbered fields.
                if (vm instanceof MineHorizontalAdsVM) {
                    MineHorizontalAdsVM adsVM = (MineHorizontalAdsVM) vm;

                    SkyLineTracker.create(SkyLinePointType.USERCENTER)
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTaskId(), adsVM.configId1.get())
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTargetUrl(), adsVM.linkUrl1.get())
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getIfBubble(), adsVM.bubbleVisible1.get() ? 1 : 0)
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getOrderNum(), 1)
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getButtonTitle(), adsVM.text1.get())
                            .trackEvent(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getMyAcrossOperatShow());

                    SkyLineTracker.create(SkyLinePointType.USERCENTER)
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTaskId(), adsVM.configId2.get())
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTargetUrl(), adsVM.linkUrl2.get())
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getIfBubble(), adsVM.bubbleVisible2.get() ? 1 : 0)
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getOrderNum(), 2)
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getButtonTitle(), adsVM.text2.get())
                            .trackEvent(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getMyAcrossOperatShow());

                    SkyLineTracker.create(SkyLinePointType.USERCENTER)
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTaskId(), adsVM.configId3.get())
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTargetUrl(), adsVM.linkUrl3.get())
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getIfBubble(), adsVM.bubbleVisible3.get() ? 1 : 0)
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getOrderNum(), 3)
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getButtonTitle(), adsVM.text3.get())
                            .trackEvent(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getMyAcrossOperatShow());
                } else if (vm instanceof MineHorizontalAdVM) {
                    // A single-entry block reports its bubble flag as 0 and its order as 1.
                    MineHorizontalAdVM adVM = (MineHorizontalAdVM) vm;

                    SkyLineTracker.create(SkyLinePointType.USERCENTER)
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTaskId(), adVM.configId.get())
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTargetUrl(), adVM.linkUrl.get())
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getIfBubble(), 0)
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getOrderNum(), 1)
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getButtonTitle(), adVM.text.get())
                            .trackEvent(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getMyAcrossOperatShow());
                } else if (vm instanceof MineFinancialOverViewVM) {
                    MineFinancialOverViewVM vM = (MineFinancialOverViewVM) vm;
                    // An overview with empty deposit text is not tracked. It has already been
                    // added to visibleItems, so it reports only after it leaves the screen and
                    // comes back.
                    if (!TextUtils.isEmpty(vM.depositText.get())) {
                        SkyLineTracker.create(SkyLinePointType.USERCENTER)
                                .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTaskId(), vM.confingId.get())
                                .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTargetUrl(), vM.adPositionLink.get())
                                .trackEvent(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getFinoOverviewOperatShow());
                    }

                } else if (vm instanceof MineFinancialAdditionInfoVM) {
                    // Its config id and link are plain fields, not observables, and its button
                    // title is sent as an empty string.
                    MineFinancialAdditionInfoVM vM = (MineFinancialAdditionInfoVM) vm;
                    SkyLineTracker.create(SkyLinePointType.USERCENTER)
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTaskId(), vM.configId)
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTargetUrl(), vM.linkUrl)
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getIfBubble(), vM.bubbleVisible.get() ? 1 : 0)
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getOrderNum(), 1)
                            .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getButtonTitle(), "")
                            .trackEvent(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getMyAcrossOperatShow());
                }
            }
        }
        // The snapshot is replaced only after the whole loop, so rows that left the screen can
        // report again when they return.
        lastVisibleItems.clear();
        lastVisibleItems.addAll(visibleItems);
    }

    /**
     * For the system and vertical nested lists, each child's position is shifted by the nested
     * list's offset into outer-list coordinates and checked against the viewport. Unknown tags are
     * ignored, and a nested list the view model has not set is skipped. Each snapshot is replaced
     * only on passes where its nested list is on screen.
     */
    private void reportScrolledItems(HashMap<String, Integer> tagOffsets) {

        if (tagOffsets == null || tagOffsets.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<String, Integer>> iterator = tagOffsets.entrySet().iterator();

        if (iterator != null) {
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> entry = iterator.next();
                if (TextUtils.equals(entry.getKey(), "recyclerview_tag_system")) {

                    if (((UserCenterViewModel) viewModel).getRvSystem() == null) {
                        continue;
                    }

                    int systemOffsetY = entry.getValue();

                    LinearLayoutManager innerLayoutManager = (LinearLayoutManager) ((UserCenterViewModel) viewModel).getRvSystem().getLayoutManager();

                    int innerStartPosition = innerLayoutManager.findFirstVisibleItemPosition();
                    int innerEndPosition = innerLayoutManager.findLastVisibleItemPosition();
                    visibleSystemItems.clear();
                    for (int j = innerStartPosition; j <= innerEndPosition; j++) {
                        View childView = innerLayoutManager.findViewByPosition(j);
                        if (childView != null) {
                            // For example, a nested list at offset 300 with a child spanning 40 to
                            // 120 is checked as 340 to 420 against viewportHeight.
                            int childTop = childView.getTop() + systemOffsetY;
                            int childBottom = childView.getBottom() + systemOffsetY;

                            // A child without the expected view-model tag, or one outside the
                            // viewport, is neither recorded nor reported.
                            if (childView.getTag() != null && childView.getTag() instanceof MineSystemChildVM && isInViewport(childTop, childBottom)) {


                                MineSystemChildVM vm = (MineSystemChildVM) childView.getTag();

                                visibleSystemItems.add(vm);

                                if (lastSystemItems.contains(vm)) {
                                    continue;
                                }

                                SkyLineTracker.create(SkyLinePointType.USERCENTER)
                                        .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getButtonTitle(), vm.clientName.get())
                                        .trackEvent(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getMyFunctionOperatShow());

                            }

                        }
                    }
                    lastSystemItems.clear();
                    lastSystemItems.addAll(visibleSystemItems);
                } else if (TextUtils.equals(entry.getKey(), "recyclerview_tag_vertical")) {

                    if (((UserCenterViewModel) viewModel).getRvVertical() == null) {
                        continue;
                    }

                    int verticalOffsetY = entry.getValue();

                    // Same steps as the system branch, but with the vertical list's layout manager
                    // and ad rows.
                    LinearLayoutManager outLayoutManager = (LinearLayoutManager) ((UserCenterViewModel) viewModel).getRvVertical().getLayoutManager();

                    int outerStartPosition = outLayoutManager.findFirstVisibleItemPosition();
                    int outerEndPosition = outLayoutManager.findLastVisibleItemPosition();

                    visibleVerticalAds.clear();
                    for (int j = outerStartPosition; j <= outerEndPosition; j++) {
                        View childView = outLayoutManager.findViewByPosition(j);
                        if (childView != null) {
                            int childTop = childView.getTop() + verticalOffsetY;
                            int childBottom = childView.getBottom() + verticalOffsetY;

                            if (childView.getTag() != null && childView.getTag() instanceof MineVerticalAdsChildVM && isInViewport(childTop, childBottom)) {


                                MineVerticalAdsChildVM vm = (MineVerticalAdsChildVM) childView.getTag();
                                visibleVerticalAds.add(vm);
                                if (lastVerticalAds.contains(vm)) {
                                    continue;
                                }

                                SkyLineTracker.create(SkyLinePointType.USERCENTER)
                                        .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTaskId(), vm.configId.get())
                                        .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTargetUrl(), vm.link.get())
                                        .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getOrderNum(), vm.skylineOrder.get())
                                        .addParam(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getButtonTitle(), vm.clientName.get())
                                        .trackEvent(((UserCenterServiceSkyLinePointName) SkyLineTracker.currentPointName()).getMyListOperatShow());
                            }

                        }
                    }
                    lastVerticalAds.clear();
                    lastVerticalAds.addAll(visibleVerticalAds);
                }
            }
        }
    }

    /**
     * Returns true when any part of the span overlaps the list height. With viewportHeight 1000:
     * 340..420 is fully inside, -50..30 crosses the top, and 950..1100 crosses the bottom, so all
     * three are true. 1000..1100 and -100..0 are false. A height of 0 always gives false.
     */
    boolean isInViewport(int top, int bottom) {

        if (viewportHeight == 0) {
            return false;
        }

        if (top > 0 && bottom < viewportHeight) {
            return true;
        } else if (top <= 0 && bottom > 0) {
            return true;
        } else if (bottom >= viewportHeight && top < viewportHeight) {
            return true;
        }

        return false;


    }
}
