/*
 * Drives the shopping-advice home feed: one RecyclerView laid out by a virtual layout manager,
 * with a linear section up to and including the catalog row and a two-column grid for the goods
 * after it. onCreate wires an MVP trio from a view impl, a model and a presenter. The presenter
 * reports back through notifyDataChanged, which splits item counts between the two layout helpers
 * before the adapter is refreshed. Item, child and banner clicks open links through tbService and
 * record SkyLineTracker events. Visible ranges go to a background HandlerThread that records
 * exposure events, and scroll offsets drive the header's search-box fade and the back-to-top
 * button.
 */
package com.selravo.buyadvice.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selravo.buyadvice.activity.GoodsSearchActivity;
import com.selravo.buyadvice.activity.VideoActivity;
import com.selravo.buyadvice.data.request.HyRequest;
import com.selravo.buyadvice.data.response.TopResponse;
import com.selravo.buyadvice.data.viewmodel.BaseChildItemVM;
import com.selravo.buyadvice.data.viewmodel.BaseItemVM;
import com.selravo.buyadvice.data.viewmodel.BuyAdviceVM;
import com.selravo.buyadvice.data.viewmodel.CatalogItemVM;
import com.selravo.buyadvice.data.viewmodel.HhqItemVM;
import com.selravo.buyadvice.data.viewmodel.HyVM;
import com.selravo.buyadvice.data.viewmodel.JwyItemVM;
import com.selravo.buyadvice.data.viewmodel.JwyMoreItemVM;
import com.selravo.buyadvice.data.viewmodel.JwyVM;
import com.selravo.buyadvice.data.viewmodel.OperationItemVM;
import com.selravo.buyadvice.data.viewmodel.OperationMoreItemVM;
import com.selravo.buyadvice.data.viewmodel.OperationVM;
import com.selravo.buyadvice.data.viewmodel.PromotionBannerVM;
import com.selravo.buyadvice.data.viewmodel.TopVM;
import com.selravo.buyadvice.data.viewmodel.VideoVM;
import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.buyadvice.mvp.contract.BuyAdviceContract;
import com.selravo.buyadvice.mvp.impl.BuyAdviceViewImpl;
import com.selravo.buyadvice.mvp.iface.IBuyAdviceWindowListener;
import com.selravo.buyadvice.mvp.iface.ITitleChangeListener;
import com.selravo.buyadvice.mvp.model.BuyAdviceModelImpl;
import com.selravo.buyadvice.mvp.presenter.BuyAdvicePresenterImpl;
import com.selravo.buyadvice.utils.MathUtil;
import com.selravo.buyadvice.widget.BuyAdviceDividerItemDecoration;
import com.selravo.buyadvice.widget.BuyAdviceVirtualLayoutManger;
import com.selravo.buyadvice.widget.recyclerview.ExposureCallback;
import com.selravo.buyadvice.widget.recyclerview.LoadMoreCallback;
import com.selravo.buyadvice.widget.recyclerview.MotionEventInfo;
import com.selravo.buyadvice.widget.recyclerview.ObservableFooterRecyclerView;
import com.selravo.buyadvice.widget.recyclerview.ObservableScrollViewCallbacks;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.basicres.base.BaseBindingFragment;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.basicres.base.viewmodel.BaseViewModel;
import com.selravo.wjz.basicres.view.ToastHelper;
import com.selravo.wjz.componentservice.buyadvice.BuyAdviceServiceSkyLinePointName;
import com.selravo.wjz.componentservice.buyadvice.BuyAdviceTBService;
import com.selravo.wjz.componentservice.common.skyline.SkyLinePointType;
import com.selravo.wjz.componentservice.common.skyline.SkyLineTracker;
import com.selravo.wjz.componentservice.router.ComponentRouter;
import com.selravo.wjz.databinding.BuyAdviceBaseBinding;
import com.selravo.wjz.maintab.helper.tab.TabDataReloadDispatcher;
import com.selravo.wjz.maintab.helper.tab.TabNavigationManager;
import com.selravo.wjz.maintab.iface.TabDataReloadListener;
import com.selravo.wjz.maintab.iface.TabListener;
import com.selravo.wjz.ui.InviewNavigationBar;
import com.selravo.wjz.ui.swipeviewlayout.ObtuseSwipRefreshLayout;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.DensityUtil;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.selravo.wjz.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the listener for the view model's item and window callbacks, the banner pager, the
 * recycler's exposure, load-more and scroll callbacks, and tab reloads, so most state changes
 * arrive here as callbacks rather than direct calls.
 */
public class BuyAdviceFragment extends BaseBindingFragment implements SwipeRefreshLayout.OnRefreshListener, BuyAdviceVM.OnItemClickListener, ViewBindingAdapters.OnPagerChildClickListener, IBuyAdviceWindowListener, ExposureCallback, LoadMoreCallback, ObservableScrollViewCallbacks, TabDataReloadListener {

    //recycle view的数据存储，头部banner，视频，和商品是一起存储的,header用来标记分隔
    private BuyAdviceDividerItemDecoration dividerDecoration;
    /**
     * Covers adapter positions from 0 through the catalog row (or every item when there is no
     * catalog row); its count is reset on each notifyDataChanged.
     */
    private LinearLayoutHelper linearHelper = new LinearLayoutHelper();
    /**
     * Two columns for the goods after the catalog row; set to zero items when only the linear part
     * should show.
     */
    private GridLayoutHelper gridHelper = new GridLayoutHelper(2);
    private BuyAdviceVirtualLayoutManger layoutManager;
    /**
     * Order matters: initViews adds the linear helper before the grid helper, so the grid takes
     * the positions that follow the linear block.
     */
    private List<LayoutHelper> layoutHelpers = new LinkedList<>();
    private ObservableFooterRecyclerView recyclerView;
    private ObtuseSwipRefreshLayout swipeRefreshLayout;
    private ImageView topButton;


    //CatalogItemVM 对应分类id,与分类名称
    private String catalogId;
    private String catalogName;
    /**
     * Starts true, so onLoadMore does nothing until the presenter calls setLoading(false).
     */
    private boolean loading = true;
    /**
     * Runs the delayed catalog goods load; its pending posts are dropped and the field is nulled
     * in onDestroy.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    //曝光事件
    private VisibleRange exposureRange = new VisibleRange();
    /**
     * Started in initExposureHandler and quit in onDestroy; exposure bookkeeping runs on this
     * thread, off the main thread.
     */
    private HandlerThread exposureThread;
    private Handler exposureHandler;
    /**
     * Holds the ids seen in the current exposure pass; compared against lastExposedIds so an id
     * that stays on screen is tracked once.
     */
    private List<Integer> exposedIds = new ArrayList<>();
    private List<Integer> lastExposedIds = new ArrayList<>();

    //滚动监听
    private int threshold = DensityUtil.dpToPx(20f);


    @Override
    protected BaseViewModel initViewModel() {
        // The returned view model is the same instance stored in buyAdviceVM, which onCreate later
        // hands to the view impl and setupRecycledViewPool hands the view pool to.
        return tryLoadData();
    }

    protected BuyAdviceVM tryLoadData() {
        // Registers this fragment for item clicks and window events before the instance is
        // returned, so callbacks reach it from the first bind.
        buyAdviceVM = new BuyAdviceVM();
        buyAdviceVM.attachItemClick(this);
        buyAdviceVM.attachWindowListener(this);
        return buyAdviceVM;

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.buyadvice_fragment_buyadvice;
    }


    /**
     * Besides building the presenter, the model is read directly by requestTopIfNeeded (request
     * throttling) and onLoadMore (last request per catalog).
     */
    BuyAdviceContract.BuyAdviceModel model;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an activity nothing below runs, so view, model, presenter and tbService stay
        // null and the exposure thread is never started; postExposure and requestAll guard against
        // that with null checks.
        if (isActivityNull()) {
            return;
        }
        // The view impl and model must exist before the presenter is built from them; the view
        // then gets the shared view model and this fragment as its window listener.
        view = new BuyAdviceViewImpl(getActivity());
        model = new BuyAdviceModelImpl(getActivity());
        presenter = new BuyAdvicePresenterImpl(view, model);

        view.attachVM(buyAdviceVM);
        view.attachWindowListener(this);
        ViewBindingAdapters.setPagerChildClickListener(this);//设置banner点击监听
        // The service is looked up by its simple class name and may be null, which is why every
        // click path checks tbService before opening anything.
        tbService = (BuyAdviceTBService) ComponentRouter.getInstance().getService(BuyAdviceTBService.class.getSimpleName());
        // Starts the exposure thread now so exposure callbacks that arrive once the list is shown
        // have a handler to post to.
        initExposureHandler();

        // Paired with removeListener in onDestroy.
        TabDataReloadDispatcher.getInstance().addListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page view is tracked only when the buy-advice tab is the selected one, not on every
        // resume.
        if(TabNavigationManager.getInstance().isBuyAdviceSelected()){
            SkyLineTracker.create(SkyLinePointType.BUYADVICE).trackPage(
                    ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomePage(),"网购省钱首页");
        }
    }

    private BuyAdviceTBService tbService;
    private INavigationBar navigationBar;

    @Override
    public void updateNavigationBar(INavigationBar navigationBar, int position) {
        if (getActivity() == null) {
            return;
        }

        // The bar is built once around the binding's navigationLayout and reused on later calls.
        if (this.navigationBar == null) {
            this.navigationBar = new InviewNavigationBar(((BuyAdviceBaseBinding) dataBinding).navigationLayout);
        }

        this.navigationBar.setNavigationBarStatus(this);

        // Tab style is used only when hosted inside MainViewActivity; in any other activity the
        // bar shows a back button and white title instead.
        boolean usetabStyle = getActivity() instanceof MainViewActivity;

        // The unqualified name here is the method parameter, which shadows the field, so the
        // passed-in bar gets the opposite visibility to the fragment's own bar set two lines
        // below.
        navigationBar.setNavVisible(!usetabStyle);
        this.navigationBar.setTabStyle(usetabStyle);
        this.navigationBar.setNavVisible(usetabStyle);

        refreshNavigationBar();

        // Runs after the header is rebuilt, so a re-shown tab may reload all sections if the
        // model's throttle allows.
        requestTopIfNeeded();
    }

    /**
     * home页面再次展示的时候，刷新数据
     */
    private void requestTopIfNeeded() {
        // canRequest is asked about the cached top data and its last request time; the reload is
        // also skipped on the first show.
        if (model != null && model.canRequest("buyadvice_cache_top", "top_request_time") && !isFirstShow()) {
            requestAll();
        }
    }

    private View headerView;

    private void refreshNavigationBar() {

        if (this.navigationBar == null) {
            return;
        }

        // Clearing first means each call inflates a fresh headerView; title and search alpha are
        // then reapplied from the stored fields.
        this.navigationBar.clear();

        if (this.navigationBar.useTabStyle()) {
            TabListener tabListener = TabNavigationManager.getInstance().getTabListener();
            // In tab style the header is rebuilt only while this tab is selected and a current tab
            // fragment exists; otherwise headerView keeps its previous value.
            if (tabListener != null && tabListener.getCurrentTabFragment() != null && TabNavigationManager.getInstance().isBuyAdviceSelected()) {

                // Tab style hides the back arrow and white title and shows the tab title at 18sp
                // instead.
                headerView = LayoutInflater.from(getContext()).inflate(R.layout.buyadvice_layout_search, null, false);
                headerView.findViewById(R.id.iv_back).setVisibility(View.GONE);
                headerView.findViewById(R.id.tv_title).setVisibility(View.GONE);
                headerView.findViewById(R.id.tv_tab_title).setVisibility(View.VISIBLE);
                ((TextView) headerView.findViewById(R.id.tv_tab_title)).setTextSize(18f);

                // Reapplies the last fade level so a rebuilt header matches the current scroll
                // position rather than starting fully faded.
                postSearchAlpha(searchAlpha);

                this.navigationBar.clearLeftMenu();
                this.navigationBar.clearLeft();

                this.navigationBar.addTitleView(headerView);

                // Hides the activity's notice dot while this tab's header is shown.
                if (getActivity() != null && getActivity() instanceof MainViewActivity) {
                    ((MainViewActivity) getActivity()).setVisibility(R.id.pupple_notice_point, View.GONE);
                }

                updateTabTitle(title);
            }
        } else {

            // Outside the tab host the white title is shown and the back arrow stays visible, so
            // onBackClick can finish the activity.
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.buyadvice_layout_search, null, false);

            headerView.findViewById(R.id.tv_tab_title).setVisibility(View.GONE);
            headerView.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);

            navigationBar.addTitleView(headerView, true);
        }
        // Also caches toolbarHeight, the divisor used by onScrollChanged to turn scroll distance
        // into search alpha.
        bindSearchClicks();
        navigationBar.resetToolbarHeight(navigationBar.getToolbarHeight());
    }

    private float toolbarHeight;

    private void bindSearchClicks() {

        // Falls back to 168 pixels when there is no activity, and to -1 when the theme does not
        // define actionBarSize.
        toolbarHeight = getActionBarHeight();

        if (headerView != null) {
            final TextView tvSearch = (TextView) headerView.findViewById(R.id.tv_search);
            final ImageView ivBack = (ImageView) headerView.findViewById(R.id.iv_back);

            if (tvSearch != null) {
                tvSearch.setOnClickListener(v -> onSearchClick(tvSearch, v));
            }

            if (ivBack != null) {
                ivBack.setOnClickListener(v -> onBackClick(v));
            }
        }
    }

    private void onSearchClick(TextView tvSearch, View v) {
        // A tap opens search only while the search box has a background drawable.
        if (tvSearch.getBackground() != null && tvSearch.getBackground().mutate() != null) {

            // Drawable.getAlpha exists from API 19, so newer devices ignore taps while the box is
            // fully faded (alpha 0) and older ones always open search.
            if (Build.VERSION.SDK_INT >= 19) {
                if (tvSearch.getBackground().mutate().getAlpha() != 0) {
                    startActivity(new Intent(getContext(), GoodsSearchActivity.class));
                }
            } else {
                startActivity(new Intent(getContext(), GoodsSearchActivity.class));
            }
        }
    }

    private void onBackClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Reads actionBarSize from the activity's theme in pixels; getDimensionPixelSize returns -1
     * when the attribute is missing, and the TypedArray is recycled after the single read.
     */
    protected int getActionBarHeight() {
        if (getActivity() == null) return 168;

        TypedValue tv = new TypedValue();
        int[] abSzAttr = new int[]{R.attr.actionBarSize};
        TypedArray a = getActivity().obtainStyledAttributes(tv.data, abSzAttr);
        int patternAvatarSize = a.getDimensionPixelSize(0, -1);
        a.recycle();
        return patternAvatarSize;
    }

    /**
     * Posting to the header view defers the update to the main thread after pending layout; a null
     * header drops the update.
     */
    private void postSearchAlpha(int alpha) {
        if (headerView != null) {
            headerView.post(() -> updateTitleAlpha(alpha));
        }
    }

    private int searchAlpha;

    /**
     * Stores the level first so a later header rebuild can reapply it. The search box fades in
     * with alpha while both titles fade out with 255 minus alpha: at 0 the box is GONE and the
     * titles are opaque white, at 255 the box is fully shown and the titles are transparent.
     */
    private void updateTitleAlpha(int alpha) {
        searchAlpha = alpha;
        final TextView tvSearch = (TextView) headerView.findViewById(R.id.tv_search);
        if (tvSearch != null) {
            tvSearch.setVisibility(alpha == 0 ? View.GONE : View.VISIBLE);
            if (tvSearch.getBackground() != null && tvSearch.getBackground().mutate() != null) {
                // mutate() gives this view its own drawable state, so changing the alpha does not
                // affect other views that share the same background resource.
                tvSearch.getBackground().mutate().setAlpha(alpha);
            }

            // Keeps the grey hint text in step with the background fade.
            tvSearch.setTextColor(Color.argb(alpha, 0x99, 0x99, 0x99));

            // getCompoundDrawables returns left, top, right and bottom in that order, so index 0
            // is the left (search icon) drawable.
            Drawable[] drawables = tvSearch.getCompoundDrawables();
            if (drawables != null && drawables.length > 0) {
                Drawable drawable = drawables[0];
                if (drawable != null) {
                    drawable.mutate().setAlpha(alpha);
                }
            }
        }

        final TextView tvWhiteTitle = (TextView) headerView.findViewById(R.id.tv_title);
        final TextView tvTabTitle = (TextView) headerView.findViewById(R.id.tv_tab_title);
        // isShown is false when the view or any ancestor is hidden, so only the title variant used
        // by the current style is recoloured.
        if (tvWhiteTitle != null && tvWhiteTitle.isShown()) {
            tvWhiteTitle.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
        }
        if (tvTabTitle != null && tvTabTitle.isShown()) {
            tvTabTitle.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
        }
    }

    @Override
    protected void bindVariable() {
        ((BuyAdviceBaseBinding) dataBinding).setVariable(1, buyAdviceVM);
    }

    private boolean isActivityNull() {
        return getActivity() == null;
    }

    private BuyAdviceVM buyAdviceVM;

    @Override
    protected void loadData() {
        // initViews must run before requestAll so the recycler, layout manager and divider exist
        // when presenter callbacks reach notifyDataChanged.
        super.loadData();
        initViews();
        requestAll();
    }

    private void requestAll() {
        if (presenter != null) {
            presenter.requestAll();
        }
    }

    private void initViews() {
        // With no binding or root, the recycler and layout helpers are never set up, and later
        // refresh calls that null-check recyclerView become no-ops.
        if (getDataBinding() == null || ((BuyAdviceBaseBinding) getDataBinding()).getRoot() == null) {
            return;
        }
        topButton = (ImageView) ((BuyAdviceBaseBinding) getDataBinding()).getRoot().findViewById(R.id.iv_top);
        topButton.setOnClickListener(view -> onTopButtonClick(view));

        setupRecyclerView();
        // Added after setup in linear-then-grid order; notifyDataChanged passes this list to the
        // layout manager each time counts change.
        layoutHelpers.add(linearHelper);
        layoutHelpers.add(gridHelper);
    }

    private void onTopButtonClick(View view) {
        scrollToTop();
    }

    private void setupRecyclerView() {
        // refreshRecyclerView and isScrolledPastCatalog cast the recycler's layout manager to
        // LinearLayoutManager, so this manager has to remain of that type.
        layoutManager = new BuyAdviceVirtualLayoutManger(getActivity());

        recyclerView = (ObservableFooterRecyclerView) ((BuyAdviceBaseBinding) getDataBinding()).getRoot().findViewById(R.id.recyclerview);
        // Found through getView() rather than the binding root, unlike the recycler above.
        swipeRefreshLayout = (ObtuseSwipRefreshLayout) getView().findViewById(R.id.buy_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(TintHelper.getThemeColor(), TintHelper.getDarkerThemeColor());
        // Pull-to-refresh starts disabled; the colour scheme is set again in onTabDataReload so
        // theme changes are picked up.
        swipeRefreshLayout.setEnabled(false);
        // The recycler reports scroll, load-more and visible-range events back to this fragment
        // through these three registrations.
        recyclerView.addScrollViewCallbacks(this);
        recyclerView.addLoadMoreCallback(this);
        recyclerView.addExposureCallback(this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        dividerDecoration = new BuyAdviceDividerItemDecoration();
        recyclerView.addItemDecoration(dividerDecoration);
        setupRecycledViewPool();
    }

    private void setupRecycledViewPool() {
        // Without an animator, notifyItemChanged on the catalog row redraws it in place without a
        // change animation.
        recyclerView.setItemAnimator(null);
        layoutManager.setRecycleChildrenOnDetach(true);                                                     //内存回收机制,在onDetachedFromWindow时会对移除窗口的view进行回收
        RecyclerView.RecycledViewPool pool = recyclerView.getRecycledViewPool();                            //回收池，数量不够会新建；回收池中的view，不会重现调用onCreateViewHolder方法和onViewRecycled方法等。会复用，然后触发onBindViewHolder方法
        // View types here are layout resource ids, so each cap applies to one item layout; the
        // layouts repeated most across the list get 30 slots, the rest 15.
        pool.setMaxRecycledViews(R.layout.buyadvice_item_top, 15);                     //设置view缓存池中view的数量
        pool.setMaxRecycledViews(R.layout.buyadvice_item_banner_new, 15);              //设置view缓存池中view的数量
        pool.setMaxRecycledViews(R.layout.buyadvice_item_video, 15);                   //设置view缓存池中view的数量
        pool.setMaxRecycledViews(R.layout.buyadvice_item_jwy, 30);                     //设置view缓存池中view的数量
        pool.setMaxRecycledViews(R.layout.buyadvice_item_operation, 30);               //设置view缓存池中view的数量
        pool.setMaxRecycledViews(R.layout.buyadvice_item_hhq, 15);                     //设置view缓存池中view的数量
        pool.setMaxRecycledViews(R.layout.buyadvice_item_catalog, 15);                 //设置view缓存池中view的数量
        pool.setMaxRecycledViews(R.layout.buyadvice_item_hy, 30);                      //设置view缓存池中view的数量
        pool.setMaxRecycledViews(R.layout.buyadvice_item_catalog_child, 30);           //设置view缓存池中view的数量
        pool.setMaxRecycledViews(R.layout.buyadvice_item_jwy_goods, 30);               //设置view缓存池中view的数量
        pool.setMaxRecycledViews(R.layout.buyadvice_item_loading, 15);                 //设置view缓存池中view的数量
        pool.setMaxRecycledViews(R.layout.buyadvice_jwy_item_more, 15);                 //设置view缓存池中view的数量


        if (buyAdviceVM != null) {                                                                           //回收池管理交给viewModel
            // The view model receives the pool so it can share it with the views it builds.
            buyAdviceVM.setRecycledViewPool(pool);
        }
    }

    @Override
    public void onItemClick(BaseItemVM vm) {

        // Null view models and a detached fragment are ignored, since every branch below needs an
        // activity to start or open something.
        if (vm == null) {
            return;
        }

        if (isActivityNull()) {
            return;
        }

        // The search-bar row opens search directly, unlike the header search box, which also
        // checks its alpha.
        if (vm instanceof TopVM) {
            startActivity(new Intent(getActivity(), GoodsSearchActivity.class));
            SkyLineTracker.create(SkyLinePointType.BUYADVICE).trackEvent(
                    ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomeSearchBar()
            );
        } else if (vm instanceof VideoVM) {
            VideoVM videoVM = (VideoVM) vm;
            Intent intent = new Intent(getActivity(), VideoActivity.class);
            // The video address travels under the "bundle_video_url" extra.
            intent.putExtra("bundle_video_url", videoVM.videoUrl.get());
            startActivity(intent);
            SkyLineTracker.create(SkyLinePointType.BUYADVICE).trackEvent(
                    ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomeIntroVideoClick()
            );
        } else if (vm instanceof JwyVM) {
            if (tbService != null) {
                JwyVM jwyVM = (JwyVM) vm;
                tbService.openPlanck(jwyVM.linkUrl.get());

                // Button type 0 marks the wish-area header entry; the "more" child item tracks the
                // same event with type 1, which separates the two entry points.
                SkyLineTracker.create(SkyLinePointType.BUYADVICE).addParam(
                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getWishAreaButtonType(),
                        0)
                        .trackEvent(
                                ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomeWishAreaGotoWishPage()
                        );
            }
        } else if (vm instanceof HyVM) {

            if (tbService != null) {
                // The goods link opens even when no tracking follows.
                tbService.openTB(getActivity(), ((HyVM) vm).itemUrl.get());

                if (buyAdviceVM != null) {
                    int index = buyAdviceVM.catalogVMPosition();
                    if (index != -1) {
                        // Order is the item's distance from the catalog row: catalog at index 5
                        // and the tapped goods at index 8 give order 3, so the first goods item
                        // after the row is 1. With no catalog row (-1) the event is not tracked at
                        // all.
                        int order = buyAdviceVM.dataList.indexOf(vm) - index;
                        SkyLineTracker.create(SkyLinePointType.BUYADVICE)
                                .addParam(
                                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getGoodsTitle(),
                                        ((HyVM) vm).title.get()
                                )
                                .addParam(
                                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getGoodsItemUrl(),
                                        ((HyVM) vm).itemUrl.get()
                                )
                                .addParam(
                                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getGoodsTag(),
                                        catalogName
                                )
                                .addParam(
                                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getOrderNum(),
                                        order
                                )
                                .trackEvent(
                                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomeGoodsAreaGoods()
                                );
                    }
                }
            }

        } else if (vm instanceof OperationVM) {
            if (tbService != null) {
                OperationVM operationVM = (OperationVM) vm;
                tbService.openPlanck(operationVM.linkUrl.get());

                SkyLineTracker.create(SkyLinePointType.BUYADVICE).addParam(
                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTargetUrl(),
                        operationVM.linkUrl.get()
                ).trackEvent(
                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomeOperationGoodsNavi()
                );
            }
        } else if (vm instanceof PromotionBannerVM) {
            if (tbService != null) {
                PromotionBannerVM promotionBannerVM = (PromotionBannerVM) vm;

                // A banner without a click URL neither opens nor tracks; with one, the event is
                // recorded before the view is opened.
                if (promotionBannerVM.getClickURL() != null) {
                    SkyLineTracker.create(SkyLinePointType.BUYADVICE).addParam(
                            ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTargetUrl(),
                            promotionBannerVM.getClickURL()
                    ).addParam(
                            ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTaskId(),
                            promotionBannerVM.getTaskID()
                    ).trackEvent(
                            ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomePromotionBannerClick()
                    );
                    tbService.openView(getActivity(), promotionBannerVM.getClickURL());
                }
            }
        }
    }

    @Override
    public void onChildClick(BaseChildItemVM vm) {

        // Child clicks come from items nested inside a row (catalog tabs, coupon tiles, wish and
        // operation goods); null items and a detached fragment are ignored as in onItemClick.
        if (vm == null) {
            return;
        }

        if (isActivityNull()) {
            return;
        }

        if (vm instanceof CatalogItemVM) {
            onCatalogClick((CatalogItemVM) vm);

        } else if (vm instanceof HhqItemVM) {
            if (tbService != null) {
                HhqItemVM hhqItemVM = (HhqItemVM) vm;
                // The link always opens; the return below only skips tracking when the type name
                // is empty.
                tbService.openPlanck(hhqItemVM.linkUrl.get());

                if (TextUtils.isEmpty(hhqItemVM.typeName.get())) {
                    return;
                }

                // Only these two type names map to tracked events; any other name opens the link
                // with no event.
                if (TextUtils.equals(hhqItemVM.typeName.get(), "超级神券")) {

                    SkyLineTracker.create(SkyLinePointType.BUYADVICE).trackEvent(
                            ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomeDiscountAreaCoupon()
                    );

                } else if (TextUtils.equals(hhqItemVM.typeName.get(), "十元包邮")) {

                    SkyLineTracker.create(SkyLinePointType.BUYADVICE).trackEvent(
                            ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomeDiscountAreaBaoyou()
                    );

                }
            }
        } else if (vm instanceof JwyItemVM) {
            if (tbService != null) {
                tbService.openTB(getActivity(), ((JwyItemVM) vm).itemUrl.get());

                JwyItemVM jwyItemVM = (JwyItemVM) vm;
                // Unlike HyVM clicks, the order here comes from the item itself rather than from
                // its list position.
                SkyLineTracker.create(SkyLinePointType.BUYADVICE).addParam(
                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getOrderNum(),
                        jwyItemVM.getOrder()
                ).trackEvent(
                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomeWishAreaGoods()
                );
            }
        } else if (vm instanceof JwyMoreItemVM) {
            if (tbService != null) {
                tbService.openPlanck(((JwyMoreItemVM) vm).linkUrl.get());

                // Type 1 marks the "more" entry, against 0 for the wish-area header in
                // onItemClick.
                SkyLineTracker.create(SkyLinePointType.BUYADVICE).addParam(
                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getWishAreaButtonType(), 1
                ).trackEvent(
                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomeWishAreaGotoWishPage()
                );

            }
        } else if (vm instanceof OperationItemVM) {
            if (tbService != null) {
                tbService.openTB(getActivity(), ((OperationItemVM) vm).itemUrl.get());
                OperationItemVM operationItemVM = (OperationItemVM) vm;
                SkyLineTracker.create(SkyLinePointType.BUYADVICE).addParam(
                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getOrderNum(),
                        operationItemVM.getOrder()
                ).addParam(
                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getGoodsTitle(),
                        operationItemVM.title.get()
                ).addParam(
                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getGoodsItemUrl(),
                        operationItemVM.itemUrl.get()
                ).trackEvent(
                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomeOperationgoodsClick()
                );

            }
        } else if (vm instanceof OperationMoreItemVM) {
            if (tbService != null) {
                tbService.openPlanck(((OperationMoreItemVM) vm).linkUrl.get());
                SkyLineTracker.create(SkyLinePointType.BUYADVICE).addParam(
                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTargetUrl(),
                        ((OperationMoreItemVM) vm).linkUrl.get()
                ).trackEvent(
                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomeOperationgoodsMore()
                );
            }
        }
    }


    @Override
    public void onPagerChildClick(TopResponse.Banner vm) {

        // An empty link drops the tap completely: nothing opens and nothing is tracked.
        if (vm == null || TextUtils.isEmpty(vm.getLinkUrl())) {
            return;
        }

        if (tbService != null) {
            // The banner's id is sent as the task id, matching how promotion banners report
            // getTaskID.
            tbService.openView(getActivity(), vm.getLinkUrl());
            SkyLineTracker.create(SkyLinePointType.BUYADVICE).addParam(
                    ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTargetUrl(),
                    vm.getLinkUrl()
            ).addParam(
                    ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTaskId(),
                    vm.getId()
            ).trackEvent(
                    ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomeBannerClick()
            );
        }
    }

    @Override
    public void exposure(int firstPosition, int lastPosition) {
        // Called by the recycler with the visible adapter range; the work is handed off to the
        // exposure thread.
        postExposure(firstPosition, lastPosition);
    }

    /**
     * Without a handler (onCreate returned early, or after onDestroy) the range is dropped. The
     * single exposureRange object is filled and reused for every message.
     */
    private void postExposure(int first, int last) {
        if (exposureHandler != null) {
            exposureRange.setFirstPosition(first);
            exposureRange.setLastPosition(last);
            Message msg = new Message();
            // 0x00 is the only message code handleMessage acts on.
            msg.what = 0x00;
            msg.obj = exposureRange;
            exposureHandler.sendMessage(msg);
        }
    }

    private void initExposureHandler() {
        exposureThread = new HandlerThread("pointkey_buyadvice_thread");
        exposureThread.start();
        // Runs on the exposure thread and reads buyAdviceVM.dataList from there.
        exposureHandler = new Handler(exposureThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == 0x00) {
                        VisibleRange range = (VisibleRange) msg.obj;
                        if (range == null) {
                            return;
                        }
                        int first = range.getFirstPosition();
                        int last = range.getLastPosition();
                        // -1 for either end means no visible item, so nothing is recorded and
                        // lastExposedIds is kept.
                        if (first == -1 || last == -1) {
                            return;
                        }
                        if (buyAdviceVM == null) {
                            return;
                        }
                        BaseItemVM itemVM = buyAdviceVM.dataList.get(first);
                        // When the first visible item is a goods item the whole pass is skipped
                        // and lastExposedIds is left unchanged, so these exposures are only
                        // recorded while some item above the goods grid is still at the top.
                        if (itemVM != null && itemVM instanceof HyVM) {
                            return;
                        }
                        exposedIds.clear();
                        // The range is inclusive, and an id is tracked only if it was absent from
                        // the previous pass: a pass with {TOP, VIDEO} followed by one with {VIDEO,
                        // JWY} tracks only JWY. Ids come from vm.id(), one value per item kind,
                        // and only VIDEO, JWY and PROMOTION_BANNER send an event.
                        for (int i = first; i <= last; i++) {
                            BaseItemVM vm = buyAdviceVM.dataList.get(i);
                            exposedIds.add(vm.id());
                            if (lastExposedIds.contains(vm.id())) {
                                continue;
                            }
                            if(vm.id() == BaseItemVM.VMSkylineOrder.VIDEO){
                                SkyLineTracker.create(SkyLinePointType.BUYADVICE).
                                        trackEvent(
                                           ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomeIntroVideoShow()
                                );
                            }else if(vm.id()== BaseItemVM.VMSkylineOrder.JWY){
                                SkyLineTracker.create(SkyLinePointType.BUYADVICE).
                                        trackEvent(
                                           ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomeWishAreaShow()
                                );
                            }else if(vm.id() == BaseItemVM.VMSkylineOrder.PROMOTION_BANNER){
                                SkyLineTracker.create(SkyLinePointType.BUYADVICE).
                                        trackEvent(
                                           ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomePromotionBannerShow()
                                );
                            }
                        }
                        // The previous-pass set is replaced only after the loop, so ids that are
                        // still visible are not tracked again on the next pass.
                        lastExposedIds.clear();
                        lastExposedIds.addAll(exposedIds);
                    }
                } catch (Exception e) {
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Cached goods pages for each catalog are dropped along with the fragment.
            presenter.clearCatalogHyCacheData();
        }

        // Pending catalog loads are removed before the handler is nulled.
        if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
        // Quitting the looper ends the exposure thread; the handler reference is cleared
        // afterwards so postExposure stops sending.
        exposureThread.getLooper().quit();
        exposureThread = null;
        if (exposureHandler != null)
            exposureHandler.removeCallbacksAndMessages(null);
        exposureHandler = null;

        TabDataReloadDispatcher.getInstance().removeListener(this);
    }

    /**
     * Mutable pair of adapter positions carried as the message object to the exposure handler.
     */
    private static class VisibleRange {
        private int firstPosition;
        private int lastPosition;

        public int getFirstPosition() {
            return firstPosition;
        }

        public void setFirstPosition(int firstPosition) {
            this.firstPosition = firstPosition;
        }

        public int getLastPosition() {
            return lastPosition;
        }

        public void setLastPosition(int lastPosition) {
            this.lastPosition = lastPosition;
        }
    }

    @Override
    public void onTabDataReload() {
        LoggerManager.withTag(simpleName).i("电商二期tab重新获取数据-->onTabDataReload");
        // Skipped on the first show, like requestTopIfNeeded.
        if (isFirstShow()) {
            return;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(TintHelper.getThemeColor(), TintHelper.getDarkerThemeColor());
        }
        // Data is reloaded only while the buy-advice tab is selected, though the refresh colours
        // above are updated either way.
        if (TabNavigationManager.getInstance().getTabListener() != null && TabNavigationManager.getInstance().isBuyAdviceSelected()) {
            requestAll();
        }
    }

    private void onCatalogClick(CatalogItemVM vm) {
        // Goes ahead when the network is up, or offline when the tapped catalog is already
        // selected. The row is marked selected at once, and the goods load follows 100 ms later on
        // the main handler; offline taps on other catalogs only show a toast.
        if (NetworkUtils.isNetworkAvailable(getActivity()) || vm.selected.get()) {
            selectCatalog(vm);
            mainHandler.postDelayed(() -> {
                loadCatalogHy(vm);
            }, 100);

            SkyLineTracker.create(SkyLinePointType.BUYADVICE).addParam(
                    ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getGoodsTag(),
                    vm.catalogName.get()
            ).trackEvent(
                    ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomeGoodsAreaTag()
            );
        } else {
            ToastHelper.getInstance().showCenter("请检查网络");
        }
    }

    private void loadCatalogHy(CatalogItemVM vm) {
        // An empty id loads nothing and leaves the stored catalogId and catalogName unchanged.
        String catalogId = vm.getCatalogId();
        if (!TextUtils.isEmpty(catalogId)) {
            // Stored so onLoadMore pages the right catalog and goods clicks report the right tag.
            this.catalogId = catalogId;
            this.catalogName = vm.catalogName.get();
            // A catalog with no cached goods requests page 1 as a non-first request; otherwise the
            // presenter serves its cache.
            if (presenter.isCatalogHyDataEmpty(catalogId)) {
                presenter.requestHy(buildHyRequest(false, 1, catalogId));
            } else {
                presenter.getCatalogHyCacheData(catalogId);
            }
        }
    }

    @Override
    public void requestFirstCatalogHy(String catalogId, String catalogName) {
        if (presenter != null && !TextUtils.isEmpty(catalogId)) {
            this.catalogId = catalogId;
            this.catalogName = catalogName;
            presenter.requestHy(buildHyRequest(true, 1, catalogId));
        }
    }

    private String title;

    @Override
    public void onTitleChanged(String title) {

        // Empty titles are dropped before they reach the activity or the stored field.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        if (getActivity() != null && getActivity() instanceof ITitleChangeListener) {
            ((ITitleChangeListener) getActivity()).onTitleChanged(title);
        }

        // Kept so refreshNavigationBar can reapply it when the header is inflated again.
        this.title = title;
        updateTabTitle(this.title);
    }

    private void updateTabTitle(String title) {
        if (headerView != null) {
            TextView tvTabTitle = (TextView) headerView.findViewById(R.id.tv_tab_title);
            if (tvTabTitle != null)
                tvTabTitle.setText(TextUtils.isEmpty(title) ? "网购省钱" : title);
        }
    }

    @Override
    public void showNetError(boolean show) {
        if (getDataBinding() == null || ((BuyAdviceBaseBinding) getDataBinding()).getRoot() == null) {
            return;
        }
        RelativeLayout rlNetError = (RelativeLayout) ((BuyAdviceBaseBinding) getDataBinding()).getRoot().findViewById(R.id.rlNetError);
        // The retry listener is set again on every call, whether the error view is being shown or
        // hidden.
        rlNetError.setVisibility(show ? View.VISIBLE : View.GONE);
        rlNetError.findViewById(R.id.btnRetry).setOnClickListener(v -> {
            onRetryClick(v);
        });
    }

    private void onRetryClick(View v) {
        // Does nothing when the view impl was never created; otherwise the view's recorded errors
        // are cleared before all sections are requested again.
        if (view != null) {
            view.clearNetErrorArray();
            requestAll();
        }
    }

    @Override
    public void removeVideoView(String url) {
        // Empty URLs are ignored; otherwise the presenter removes the video and a cancel event is
        // tracked.
        if (presenter != null && !TextUtils.isEmpty(url)) {
            presenter.removeVideo(url);
            SkyLineTracker.create(SkyLinePointType.BUYADVICE)
                    .trackEvent(((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomeIntroVidelCancel());
        }
    }

    @Override
    public void hideRefreshView() {


        // new Handler() binds to the calling thread's looper, so this must be called from a looper
        // thread; the spinner stops 500 ms later.
        new Handler().postDelayed(() -> {
            stopRefreshing();
        }, 500);
    }

    private void stopRefreshing() {
        // Only acts while a refresh is showing.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 选中分类，并将其余分类置为未选中
     */
    private void selectCatalog(CatalogItemVM catalogItemVM) {
        // Every other catalog whose id differs is deselected, then only the catalog row is redrawn
        // through notifyCatalogDataChanged.
        if (catalogItemVM != null) {
            catalogItemVM.selected.set(true);
            for (CatalogItemVM otherVM : buyAdviceVM.catalogList()) {
                if (!TextUtils.equals(otherVM.getCatalogId(), catalogItemVM.getCatalogId())) {
                    otherVM.selected.set(false);
                }
            }
            notifyCatalogDataChanged();
        }
    }

    private HyRequest buildHyRequest(boolean isFirst, int pageNo, String catalogId) {
        HyRequest request = new HyRequest();
        request.setCatalogId(catalogId);
        request.setPageNo(pageNo);
        // Goods are paged 10 at a time.
        request.setPageSize(10);
        request.setFisrtRequest(isFirst);
        return request;
    }

    /**
     * load more 操作只针对热卖
     */
    @Override
    public void onLoadMore() {
        // Pages only when no request is running and the list ends with a goods item; a trailing
        // loading item or any other tail stops paging.
        if (!loading && hasMoreHy()) {
            HyRequest lastRequest = model.getRequest(catalogId);
            if (lastRequest != null) {
                // The next request is derived from a clone of the last one for the current
                // catalog: a last request for page 2 becomes page 3 with the first-request flag
                // off.
                HyRequest request = lastRequest.clone();
                if (request != null) {
                    request.setCatalogId(catalogId);
                    request.setPageNo(request.getPageNo() + 1);
                    request.setFisrtRequest(false);
                    presenter.requestHy(request);
                }
            }
        }
    }

    @Override
    public void notifyDataChanged(boolean noMore, int macthItemSize, int catalog) {

        // -1 means no catalog row: every item goes to the linear helper, the grid is empty, and
        // the divider header is set to 0.
        if (catalog == -1) {
            linearHelper.setItemCount(macthItemSize);
            gridHelper.setItemCount(0);
            dividerDecoration.setHeaderPosition(0);
        } else {
            dividerDecoration.setHeaderPosition(catalog);

            // With a trailing loading item the linear block spans catalog + 2 items and the grid
            // is empty. Otherwise, for 20 items with the catalog row at index 5, the linear helper
            // takes 6 (positions 0–5) and the grid takes 14 (6–19).
            if (buyAdviceVM.isLastDataLoadingVM()) {
                linearHelper.setItemCount(catalog + 2);
                gridHelper.setItemCount(0);
            } else {
                linearHelper.setItemCount(catalog + 1);
                gridHelper.setItemCount(macthItemSize - catalog - 1);
            }

        }
        // The helpers are handed over again so the manager picks up the new counts before the
        // adapter is notified.
        layoutManager.setLayoutHelpers(layoutHelpers);
        refreshRecyclerView(noMore);
    }

    @Override
    public void notifyDataChangedWhenJwyDataGet(boolean noMore, int macthItemSize, int catalog) {
        // Stops the refresh spinner first, then applies the same count split as notifyDataChanged.
        hideRefreshView();
        notifyDataChanged(noMore, macthItemSize, catalog);
    }

    private boolean hasMoreHy() {
        if (buyAdviceVM == null) {
            return false;
        }
        // An empty list or a non-goods tail means there is nothing more to page.
        if (buyAdviceVM.dataList.size() == 0) {
            return false;
        }
        BaseItemVM itemVM = buyAdviceVM.dataList.get(buyAdviceVM.dataList.size() - 1);
        return itemVM != null && itemVM instanceof HyVM;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        // The activity gets every scroll event first, including ones ignored below.
        if (getActivity() != null && getActivity() instanceof ObservableScrollViewCallbacks) {
            ((ObservableScrollViewCallbacks) getActivity()).onScrollChanged(scrollY, firstScroll, dragging);
        }

        updateTopButtonVisibility(firstScroll);
        // Pulls further than 20dp above the top leave the header fade unchanged.
        if (scrollY < -threshold) return;

        if (!firstScroll) {
            // The formula reduces to scrollY / toolbarHeight × 255. With a 168px toolbar, scrollY
            // 84 gives 127; anything from 168 up is clamped to 255, and small negative values
            // clamp to 0.
            scrollY = (int) MathUtil.clamp(scrollY, 0, toolbarHeight);
            postSearchAlpha((int) ((1 - (toolbarHeight - scrollY) / toolbarHeight) * 255));
        }
    }

    /**
     * Refreshed only on a first scroll and reused for later scroll events.
     */
    int catalogPosition = 0;

    private void updateTopButtonVisibility(boolean firstScroll) {

        if (firstScroll && buyAdviceVM != null) {
            catalogPosition = buyAdviceVM.catalogVMPosition();
        }

        if (topButton != null) {
            topButton.setVisibility(isScrolledPastCatalog(catalogPosition) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 判断页面是否滑过所有分类
     */
    private boolean isScrolledPastCatalog(int index) {
        // The cast relies on the recycler's layout manager being a LinearLayoutManager.
        if (recyclerView == null || buyAdviceVM == null) return false;
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPos = llm.findLastVisibleItemPosition();
        if (lastVisibleItemPos > -1) {
            BaseItemVM itemVM = buyAdviceVM.dataList.get(lastVisibleItemPos);
            // Only a goods item as the last visible position can count as past the catalog; a -1
            // catalog index never does.
            if (itemVM != null && itemVM instanceof HyVM && index != -1) {
                int itemPosition = buyAdviceVM.dataList.indexOf(itemVM);
                // Catalog row at 5: last visible goods item at 13 shows the button, at 12 it stays
                // hidden.
                if (itemPosition >= index + 8) {   //当页面可见最大位置大于分类位置之后的8个位置，即大约滑过分类
                    return true;
                }
            }
        }
        return false;
    }

    private void refreshRecyclerView(boolean noMore) {
        // Restores the recycler's saved position and offset before notifying, so a data refresh
        // keeps the user's place.
        if (recyclerView != null && recyclerView.getLayoutManager() != null && recyclerView.getLastPosition() > 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(recyclerView.getLastPosition(), recyclerView.getLastOffset());
        }
        // RecyclerView rejects adapter notifications while it is scrolling or computing a layout,
        // so a busy recycler skips this refresh.
        if (recyclerView != null && isRecyclerIdle() && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private boolean isRecyclerIdle() {
        if (recyclerView == null) {
            return false;
        }

        return recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout();
    }

    @Override
    public void notifyCatalogDataChanged() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // Only the catalog row is redrawn; without a catalog row (-1) or while the recycler is
            // busy, nothing is notified.
            int pos = buyAdviceVM.catalogVMPosition();
            if (pos == -1) {
                return;
            }

            if (recyclerView.getAdapter() != null && isRecyclerIdle()) {
                recyclerView.getAdapter().notifyItemChanged(pos);
            }
        }
    }

    private void scrollToTop() {
        if (recyclerView != null) {
            // The list reset is posted to the recycler's queue, and the header fade is reset 100
            // ms later.
            recyclerView.post(() -> resetRecyclerPosition());
        }

        if (headerView != null) {
            headerView.postDelayed(() -> scrollHeaderTop(), 100);
        }

        if (getActivity() != null && getActivity() instanceof ITitleChangeListener) {
            ((ITitleChangeListener) getActivity()).scrollTop();
        }
    }

    private void resetRecyclerPosition() {
        recyclerView.getLayoutManager().scrollToPosition(0);
        // Zeroing the saved position and offset stops refreshRecyclerView from restoring the old
        // place on the next data change.
        recyclerView.setLastOffset(0);
        recyclerView.setLastPosition(0);
        // Cancelling the touch stops any gesture still in progress from scrolling the list away
        // from the top again.
        cancelTouch(recyclerView);
    }

    private void scrollHeaderTop() {
        postSearchAlpha(0);
    }

    @Override
    public void onRefresh() {
        // Shows the spinner when the refresh was not started by a pull gesture; hideRefreshView
        // stops it after the data arrives.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(true);
        requestAll();
    }

    public void cancelTouch(RecyclerView recyclerView) {
        // A synthetic ACTION_CANCEL at (0, 0) with no meta state, stamped with the current uptime.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
        recyclerView.dispatchTouchEvent(e);
    }

    @Override
    public void setLoading(boolean loading) {
        // Set by the presenter; while true, onLoadMore ignores end-of-list callbacks.
        this.loading = loading;
    }

    //toolbar手势滚动
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(MotionEventInfo motionEventInfo) {

    }


    /**
     * Both are set in onCreate and stay null when it returns early for lack of an activity.
     */
    BuyAdviceContract.BuyAdvicePresenter presenter;
    BuyAdviceContract.BuyAdviceView view;

}
