/*
 * Builds a ViewPager with two pages of draggable category grids, the cash map's page first and the
 * income map's second, from maps the model loads, and keeps both pages current. loadCatelogViews
 * asks the model for its data. Its callback then either refills the existing ItemDragViewLayouts
 * or creates them, wraps each in a container, gives the list to an ItemPagerAdapter and sizes the
 * pager from the line count the model returns. A drag reorder goes through the model's swap
 * methods, is written back by updateCatelogDb and then starts a sync task. PresenterController's
 * sync and catalog-change callbacks add, remove or reload items, and a Handler waits until a
 * page's first item is on screen before showing the sort guide on it.
 */
package com.selravo.wjz.mvp.presenter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.model.view.VUserSheetCatelog;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.model.BillCatelogsModel;
import com.selravo.wjz.mvp.view.BillDetailsActivityView;
import com.selravo.wjz.ui.base.IDragContainer;
import com.selravo.wjz.ui.base.IViewPager;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.CirclePageIndicator;
import com.selravo.wjz.ui.view.ItemDragView;
import com.selravo.wjz.ui.view.ItemDragViewLayout;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as both a sync-state and a catalog-change listener, so the grids can be rebuilt after
 * a sync and patched when a single category is added or removed elsewhere.
 */
public class BillCatelogsPresenter extends BasePresenter<BillDetailsActivityView, BillCatelogsModel> implements PresenterController.SynStateListener, PresenterController.UserSheetCatelogChangeListener {

    /**
     * Page containers in pager order: the cash container first when the cash map has entries, then
     * the income container. Built once and reused on later reloads.
     */
    private List<IDragContainer> containers;
    private OnItemClickListener<VUserSheetCatelog> itemClickCallback;
    /**
     * Number of grid rows reported by the model's initDataFinish callback; the pager height and
     * each layout's row limit are derived from it.
     */
    private int maxLines;
    private int itemHeight;
    private int screenWidth;
    private boolean selectIncomeTab;
    private OnViewPagerPageSelectedListener pageSelectedListener;

    /**
     * Pager height plus a fixed 25dp margin, recomputed on every load and pushed to the view.
     */
    private int expandViewHeight;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            // Message 1000 carries the page whose first item's icon shows the sort guide. The item
            // is taken when the message runs: a sync that ends meanwhile rebuilds the items, and a
            // replaced item has left the window (its screen position reads 0,0).
            if (msg.what == 1000) {
                // The container in msg.obj is the one captured when the message was posted; child
                // 0 is read again here rather than kept from that moment.
                ItemDragView rootView = (ItemDragView) ((IDragContainer) msg.obj).getProxyViewChildAt(0);
                if (rootView == null) {
                    return;
                }
                boolean isShowProcess = com.selravo.wjz.logic.GuidePresets.showSortCatelogsGuide(getContext(), rootView.getIconView());
                // Each layout pass can queue another 1000 message, so once the guide has actually
                // been shown the rest of the queue is dropped to stop it being shown again.
                if (isShowProcess) {
                    messageHandler.removeMessages(1000);
                }
                // Runs whether or not the guide appeared, so the item's icon guide state is always
                // ended.
                rootView.finishIconGuide();
            }
        }
    };

    public BillCatelogsPresenter(BillDetailsActivityView view, BillCatelogsModel model, OnItemClickListener<VUserSheetCatelog> listener, boolean selectIncome) {
        // getContext casts the view to BillDetailsActivity, so any view passed here must be that
        // activity.
        super(view);
        selectIncomeTab = selectIncome;

        // The model and item height must be set before loadCatelogViews, which reads both through
        // getViewModel and itemHeight.
        setViewModel(model);
        itemClickCallback = listener;
        itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.eighty_dp);
        loadCatelogViews();
    }

    public int getExpandViewHeight() {
        return expandViewHeight;
    }

    @Override
    public void synCompleted(RespTBase<RespSyncData> syncDataRespTBase, int pullNum, int pushNum) {
        // Reloads only while both maps hold fewer than two entries. For example, cash 1 and income
        // 0 triggers a reload; cash 2 and income 0 does not.
        if (getViewModel().getCashMap().size() < 2 && getViewModel().getIncomeMap().size() < 2) {
            loadCatelogViews();
        }
    }

    @Override
    protected BillDetailsActivity getContext() {
        return (BillDetailsActivity) getView();
    }

    private ItemDragViewLayout.ItemDraggablePolicy draggablePolicy = new ItemDragViewLayout.ItemDraggablePolicy() {
        @Override
        public boolean canItemDraggable() {
            // Dragging needs a current sheet, a logged-in user, a template id other than 6 and a
            // sheet owned by that user. All four must hold, and a missing sheet returns false
            // straight away.
            UserSheetDb sheetDb = PresenterController.getInstance().getCurrentSheet();
            if (sheetDb == null) {
                return false;
            }

            return UserInfoUtil.getInstance().ifLogin()
                    && sheetDb.getSheet_templete_id() != 6L
                    && sheetDb.getUid() == UserInfoUtil.getInstance().getUid();
        }
    };

    ItemDragViewLayout.OnItemClickListener itemClickListener = new ItemDragViewLayout.OnItemClickListener() {
        @Override
        public void onItemClick(View v, Object data) {
            // Clicks on items whose data is not a VUserSheetCatelog (including null) are ignored.
            // Valid clicks are forwarded with a null adapter and position -1, because these items
            // do not come from an adapter.
            if (data == null || !(data instanceof VUserSheetCatelog)) {
                return;
            }

            if (itemClickCallback != null) {
                itemClickCallback.onItemClick(null, v, (VUserSheetCatelog) data, -1);
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            IDragContainer container = containers.get(position);
            // The indicator is rebound to the selected page's layout, so its dots follow that
            // layout's own paging rather than the outer pager.
            bindIndicator(container.getProxyView());
            // Falls back to the literal grey only when there is no activity to resolve the colour
            // resource from.
            int color = Color.parseColor("#595959");// default
            if (getContext() != null) {
                color = getContext().getResources().getColor(R.color.color_595959);
            }
            // On page 1 the grey and the theme colour go to the first and second style arguments
            // with the flag true. Every other page swaps the two colours and passes false.
            if (position == 1) {
                getView().setCategoryStyle(color, TintHelper.getThemeColor(), true);
            } else {
                getView().setCategoryStyle(TintHelper.getThemeColor(), color, false);
            }
            getView().setTranslationX(position);

            if (pageSelectedListener != null) {
                pageSelectedListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private ItemDragViewLayout.OnItemPositionChangedListener cashPositionListener = new ItemDragViewLayout.OnItemPositionChangedListener() {
        @Override
        public List<UserSheetCatalogDb> onItemPositionSwap(int fatherPosition, int innerPosition) {
            // The model swaps sort orders for the item at this page and in-page position and
            // returns the rows whose order changed. The layout hands that list back in
            // onItemPositionChangeFinish.
            return getViewModel().swapCashSortOrder(fatherPosition, innerPosition);
        }

        @Override
        public void onItemPositionChangeFinish(List<UserSheetCatalogDb> modelList) {
            // The list is written even when empty, but a sync is only started when at least one
            // row changed.
            getViewModel().updateCatelogDb(modelList);
            if (modelList != null && modelList.size() > 0) {
                notifySheetCatalogUpdate();
            }
        }
    };

    private ItemDragViewLayout.OnItemPositionChangedListener incomePositionListener = new ItemDragViewLayout.OnItemPositionChangedListener() {
        @Override
        public List<UserSheetCatalogDb> onItemPositionSwap(int fatherPosition, int innerPosition) {
            return getViewModel().swapIncomeSortOrder(fatherPosition, innerPosition);
        }

        @Override
        public void onItemPositionChangeFinish(List<UserSheetCatalogDb> modelList) {
            getViewModel().updateCatelogDb(modelList);
            if (modelList != null && modelList.size() > 0) {
                notifySheetCatalogUpdate();
            }
        }
    };

    private void notifySheetCatalogUpdate() {
        HashMap<String, Object> mapObject = new HashMap<>();
        // The value stored under the max-updated key comes from getCountBySheetId for the current
        // sheet.
        long maxUpdatedAt = UserSheetCatalogService.getInstance().getCountBySheetId(getSheetId());
        mapObject.put("user_sheet_catalog_max_updated", maxUpdatedAt);
        List<UserSheetCatalogDb> sheetCatalogDbs = UserSheetCatalogService.getInstance().listPendingSync(getSheetId());
        // The catalog list and sheet id are added only when rows are pending sync. Otherwise the
        // task gets just the single max-updated entry.
        if (sheetCatalogDbs != null && sheetCatalogDbs.size() > 0) {
            mapObject.put("user_sheet_catalog_list", sheetCatalogDbs);
            mapObject.put("user_sheet_id", getSheetId());
        }
        // Starts the sync task with event type 7 and this map; the sync runs outside the
        // presenter.
        IntentHelper.startTask(getContext(), new SyncTaskEvent(mapObject, 7));
    }

    /**
     * 构建两个可拖动item的itemLayout
     */
    private void loadCatelogViews() {

        // The callback's object must unbox to an int row count, or the cast fails. Everything
        // below runs inside the callback, not when this method is called.
        getViewModel().initDataFinish(new TaskFinish() {
            @Override
            public void finish(Object object) {
                maxLines = (int) object;
                LoggerManager.withTag(presenterName).i("==> mLine:" + maxLines);
                ViewPager vp = (ViewPager) getView().getView(R.id.vp_catelog);
                // An adapter and a non-empty container list mean this is a reload: the existing
                // layouts get the new data and row count in place, and the pager and listeners
                // stay as they are.
                if (vp.getAdapter() != null && containers != null && containers.size() > 0) {
                    if (getViewModel().getCashMap().size() > 0) {
                        // Index 0 is assumed to be the cash container and index 1 the income
                        // container.
                        IViewPager proxyView = containers.get(0).getProxyView();
                        if (proxyView instanceof ItemDragViewLayout) {
                            ItemDragViewLayout dragViewLayout = (ItemDragViewLayout) proxyView;
                            dragViewLayout.setMaxLines(maxLines);
                            dragViewLayout.requestLayout();
                            dragViewLayout.setPageData(getViewModel().getCashMap());
                            // Each layout is rebuilt only when its map has entries, so an empty
                            // map leaves that page showing its old items.
                            dragViewLayout.rebuildItems();
                        }
                    }

                    if (getViewModel().getIncomeMap().size() > 0) {
                        IViewPager proxyView = containers.get(1).getProxyView();
                        if (proxyView instanceof ItemDragViewLayout) {
                            ItemDragViewLayout dragViewLayout = (ItemDragViewLayout) proxyView;
                            dragViewLayout.setMaxLines(maxLines);
                            dragViewLayout.requestLayout();
                            dragViewLayout.setPageData(getViewModel().getIncomeMap());
                            dragViewLayout.rebuildItems();
                        }
                    }

                } else {
                    // First load: one layout is created per non-empty map, five columns wide and
                    // itemHeight tall per row, and shares the drag policy and click listener. Each
                    // map has its own position listener, so reorders reach the right sort order.
                    containers = new ArrayList<>();
                    if (getViewModel().getCashMap().size() > 0) {
                        ItemDragViewLayout dragViewLayout = createItemDragLayout(getScreenWidth());
                        dragViewLayout.setPageData(getViewModel().getCashMap());
                        dragViewLayout.setMaxLines(maxLines);
                        dragViewLayout.setMaxColumns(5);
                        dragViewLayout.setItemHeight(itemHeight);
                        dragViewLayout.rebuildItems();
                        dragViewLayout.setItemDraggablePolicy(draggablePolicy);
                        dragViewLayout.setOnItemClickListener(itemClickListener);
                        dragViewLayout.setOnItemPositionChangedListener(cashPositionListener);
                        IDragContainer container = dragViewLayout.createContainer();
                        containers.add(container);
                    }

                    if (getViewModel().getIncomeMap().size() > 0) {
                        ItemDragViewLayout dragViewLayout = createItemDragLayout(getScreenWidth());
                        dragViewLayout.setPageData(getViewModel().getIncomeMap());
                        dragViewLayout.setMaxLines(maxLines);
                        dragViewLayout.setMaxColumns(5);
                        dragViewLayout.rebuildItems();
                        dragViewLayout.setItemHeight(itemHeight);
                        dragViewLayout.setItemDraggablePolicy(draggablePolicy);
                        dragViewLayout.setOnItemClickListener(itemClickListener);
                        dragViewLayout.setOnItemPositionChangedListener(incomePositionListener);
                        IDragContainer container = dragViewLayout.createContainer();
                        containers.add(container);
                    }
                    // The indicator starts on the first container; after that, pageChangeListener
                    // rebinds it when the page changes.
                    if (containers.size() > 0) {
                        bindIndicator(containers.get(0).getProxyView());
                    }
                    // Must run after containers is filled, since it reads their first children and
                    // may switch the pager to the income page.
                    setupDragItems();

                    ItemPagerAdapter adapter = new ItemPagerAdapter(containers);
                    // Clears any views left in the pager before the new adapter adds the
                    // containers. The page listener is added only here, so reloads do not register
                    // it twice.
                    vp.removeAllViews();
                    vp.addOnPageChangeListener(pageChangeListener);
                    vp.setAdapter(adapter);
                }
                ViewGroup.LayoutParams lp = vp.getLayoutParams();
                // For example, with maxLines 3 and itemHeight 240 px the pager becomes 720 px
                // tall, and expandViewHeight adds 25dp on top.
                lp.height = maxLines * itemHeight;

                expandViewHeight = lp.height + getContext().getResources().getDimensionPixelSize(R.dimen.twenty_five_dp);
                vp.setLayoutParams(lp);
                getView().setExpandViewHeight(expandViewHeight);
            }
        }, 0);


    }

    private void setupDragItems() {
        ViewPager vp = (ViewPager) getView().getView(R.id.vp_catelog);

        if (selectIncomeTab) {
            vp.setCurrentItem(1);
        }

        // The income tab is still selected when dragging is not allowed; only the sort-guide setup
        // below is skipped.
        if (!draggablePolicy.canItemDraggable() || containers.size() <= 0) {
            return;
        }

        for (int i = 0; i < containers.size(); i++) {
            // 分组容器内 第1个为DragView
            final IDragContainer container = containers.get(i);
            View dragViewA = container.getProxyViewChildAt(0);
            if (dragViewA instanceof ItemDragView) {
                final ItemDragView itemView =  (ItemDragView)dragViewA;

                VUserSheetCatelog viewDATA =  (VUserSheetCatelog)itemView.getDATA();
                // Only a first item with data and an icon code other than the two listed ones gets
                // the guide listener.
                if (viewDATA != null && !"-1001".equals(viewDATA.getIcon_code()) && !"-1000".equals(viewDATA.getIcon_code())) {
                    final View iconView = itemView.getIconView();
                    itemView.setOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // A layout pass before the icon is visible and has a size posts
                            // nothing; a later pass will try again.
                            if (iconView == null || iconView.getVisibility() != View.VISIBLE || iconView.getWidth() == 0 || iconView.getHeight() == 0) {
                                return;

                            }
                            int[] location = new int[2];
                            iconView.getLocationOnScreen(location);
                            // A negative screen position means the icon is off screen, for example
                            // on a page scrolled out of view, so no guide is queued.
                            if (location[0] >= 0 && location[1] >= 0) {
                                // 创建新触发延迟显示
                                Message message = Message.obtain();
                                message.what = 1000;
                                message.obj = container;
                                // The 800 ms delay gives the layout time to settle. Every
                                // qualifying layout pass queues its own message, and the handler
                                // removes the duplicates.
                                messageHandler.sendMessageDelayed(message, 800);
                            }
                        }
                    });
                }
            }
        }
    }

    private void bindIndicator(IViewPager viewLayout) {
        CirclePageIndicator indicator = (CirclePageIndicator) getView().getView(R.id.cpi_indicate);
        // Page dots use the d9d9d9 colour and the filled dot the 666666 colour; both are resolved
        // from resources on every bind.
        indicator.setViewPager(viewLayout);
        indicator.setPageColor(ContextCompat.getColor(getContext(), R.color.color_d9d9d9));
        indicator.setFillColor(ContextCompat.getColor(getContext(), R.color.color_666666));
    }


    private ItemDragViewLayout createItemDragLayout(int containerW) {
        // New layouts fill the parent's width and are maxLines rows tall, so maxLines must already
        // be set by the load callback.
        ItemDragViewLayout loadDragLayout = new ItemDragViewLayout(getContext());
        loadDragLayout.setParentWidth(containerW);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxLines * itemHeight);
        loadDragLayout.setLayoutParams(lp);
        return loadDragLayout;
    }

    /**
     * Serves a fixed list of prebuilt views. Each page's key object is the view itself, which is
     * why isViewFromObject compares by identity.
     */
    private class ItemPagerAdapter<T extends View> extends PagerAdapter {
        private List<T> items;

        public ItemPagerAdapter(List<T> items) {
            this.items = items;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View item = items.get(position);
            // Adding a view that already has a parent would throw, so a view still attached to the
            // pager is returned as it is.
            if (item.getParent() == null) {
                container.addView(item);
            }
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public int getScreenWidth() {
        // The first positive display width is cached, and later calls return it without reading
        // the metrics again.
        if (screenWidth > 0) return screenWidth;
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        return screenWidth;
    }

    /**
     * 监听分类变化
     */
    @Override
    public void userSheetCatelogChange(UserSheetCatalogDb catalogDb, int opt) {
        // opt 1 adds one category, opt 3 removes one, and opt 17 reloads everything; any other
        // value is ignored.
        if (opt == 1) {
            addCatelog(catalogDb);
        } else if (opt == 3) {
            removeCatelog(catalogDb);
        } else if (opt == 17) {
            loadCatelogViews();
        }

    }

    private void addCatelog(final UserSheetCatalogDb catelogDb) {
        // The model returns the affected page index mapped to the in-page position. An empty map
        // means no layout is refreshed and no hint is shown.
        Map<Integer, Integer> viewMap = getViewModel().addUserSheetCatelog(catelogDb);

        for (Map.Entry<Integer, Integer> entry : viewMap.entrySet()) {
            IViewPager viewLayout;
            // isincome 1 targets the income layout at index 1; any other value targets the cash
            // layout at index 0. The whole map is pushed again for every entry.
            if (catelogDb.getIsincome() == 1) {
                viewLayout = containers.get(1).getProxyView();
                viewLayout.notifyDataChanged(getViewModel().getIncomeMap());
            } else {
                viewLayout = containers.get(0).getProxyView();
                viewLayout.notifyDataChanged(getViewModel().getCashMap());
            }

            final String itemName = catelogDb.getName();
            final int position = entry.getValue();
            // The new item's view is found by page and in-page position. The hint is posted so it
            // runs after the refresh has laid the view out, and it is skipped when no view is
            // found.
            final View hintView = viewLayout.getViewByPosition(entry.getKey(), position);
            if (hintView != null) {
                hintView.post(() -> showCatelogHint(hintView, itemName, position));
            }
        }

    }

    private void showCatelogHint(View catelogView,String catelogName,int position) {
        com.selravo.wjz.logic.GuidePresets.showDiscernCatelogGuide(getContext(), catelogView, catelogName, position);
    }

    private void removeCatelog(UserSheetCatalogDb catelogDb) {
        // As in addCatelog, the layouts are refreshed once per entry the model returns, with no
        // hint; an empty result leaves both layouts as they are.
        Map<Integer, Integer> viewMap = getViewModel().deleteUserSheetCatelog(catelogDb);

        for (Map.Entry<Integer, Integer> entry : viewMap.entrySet()) {
            IViewPager viewLayout;
            if (catelogDb.getIsincome() == 1) {
                viewLayout = containers.get(1).getProxyView();
                viewLayout.notifyDataChanged(getViewModel().getIncomeMap());
            } else {
                viewLayout = containers.get(0).getProxyView();
                viewLayout.notifyDataChanged(getViewModel().getCashMap());
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops the callbacks that
     * onPageSelected sends after restyling the tabs.
     */
    public void setPageSelectedListener(OnViewPagerPageSelectedListener listener) {
        pageSelectedListener = listener;
    }

    public interface OnViewPagerPageSelectedListener {

        void onPageSelected(int position);
    }
}
