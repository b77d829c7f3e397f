/*
 * Drives the investment-sheet page of the account screen: it inflates a list layout into the
 * fragment's container, fills a RecyclerView from an InvestmentSheetModel and keeps both in step
 * with database and event changes. Loading and deleting run in AsyncTasks that read or mark the
 * database off the main thread, then update the model, the list and the month statistics on it.
 * Events from the event bus and sync or refresh callbacks all funnel into reloadData, and every
 * list update goes through refreshList. That method also decides when an advice card is placed at
 * position 0 of the adapter's items.
 */
package com.selravo.wjz.mvp.presenter.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.investment.InvestmentAddModifyActivity;
import com.selravo.wjz.activity.travel.TravelSheetChildListActivity;
import com.selravo.wjz.adapter.InvestmentSheetAdapter;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.card.light.ILightClickListener;
import com.selravo.wjz.logic.ExampleNewStore;
import com.selravo.wjz.logic.GuideManager;
import com.selravo.wjz.logic.WidgetUpdater;
import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.model.view.AdviceItem;
import com.selravo.wjz.mvp.LightCardTimeRecyclerScrollListener;
import com.selravo.wjz.mvp.model.InvestmentSheetModel;
import com.selravo.wjz.mvp.view.AccountFragView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.recycleview.InconsistencyLinearLayoutManager;
import com.selravo.wjz.ui.swipeviewlayout.SwipeRefreshLayout;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class InvestmentSheetPresenter extends AccountFragPresenter<InvestmentSheetModel>
{
    private SwipeRefreshLayout swipeLayout;
    private InvestmentSheetAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Non-null only while the long-press menu is open, so a second long press cannot stack another
     * menu; cleared by the dismiss listener.
     */
    private MaterialDialog.Builder dialogBuilder;

    /**
     * Holds the open delete confirmation and is cleared again on dismiss.
     */
    private CustomPositionDialog deleteDialog;
    /**
     * While true and advice exists, the next refreshList inserts the advice card after a delay
     * instead of updating it in place.
     */
    private boolean useLoadingItem = true;
    /**
     * Bound to the main looper, so the delayed advice insertion touches the adapter on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public InvestmentSheetPresenter(AccountFragView view)
    {
        super(view);
    }

    @Override
    protected boolean shouldRegisterEventBus()
    {
        return true;
    }

    @Override
    public void startAdviceTimer()
    {
        // The statistics map is replaced before the parent's setup runs; a fresh model is set
        // afterwards because bindCostIncomeHeads hands that model's list to the new adapter.
        monthStats = new LinkedHashMap<>();
        super.startAdviceTimer();
        setViewModel(new InvestmentSheetModel());
        bindCostIncomeHeads();
    }

    @Override
    public void refreshForTemplate(int userSheetTempleteId)
    {
        super.refreshForTemplate(userSheetTempleteId);
        setViewModel(new InvestmentSheetModel());
        bindCostIncomeHeads();
    }

    //当为投资理财的时候，初始化布局文件
    private void bindCostIncomeHeads()
    {
        // The layout is inflated even when there is no container; in that case nothing below is
        // wired and swipeLayout, adapter and recyclerView keep their earlier values.
        rootView = ((Activity) activity).getLayoutInflater().inflate(R.layout.layout_home_page_travel_list, null);

        //没有容器，直接返回
        if (contentLayout == null)
            return;

        contentLayout.addView(rootView);

        ImageView fabIv = (ImageView) findViewInRoot(R.id.fabbutton_id);
        fabIv.setVisibility(View.VISIBLE);
        findViewInRoot(R.id.ll_create_fund_bottom).setVisibility(View.GONE);
        // Queues the create-investment guide overlay, anchored on the floating button returned by
        // getAnchorHostView.
        postDelayedOverlayAction(GuideManager.GUIDE_CREATE_A_INVESTMENT);

        fabIv.setOnClickListener(view -> isLaidOut(view));

        swipeLayout = (SwipeRefreshLayout) findViewInRoot(R.id.id_swipe_ly);
        swipeLayout.setColorSchemeResources(TintHelper.getThemeColor());
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {

                // A pull starts a cloud backup, or a login toast for guests; the spinner is
                // stopped separately below.
                backupToCloud();

                //模拟刷新数据，刷新完成后请调用swipeLayout.setRefreshing(false);
                @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>()
                {

                    @Override
                    protected Void doInBackground(Void... params)
                    {

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid)
                    {
                        super.onPostExecute(aVoid);
                        // onPostExecute runs on the main thread once the empty background step
                        // finishes, so the indicator is cleared right after the pull.
                        swipeLayout.setRefreshing(false);
                    }
                };
                asyncTask.execute();
            }
        });


        recyclerView = (RecyclerView) findViewInRoot(R.id.swipe_target);

        RecyclerView.LayoutManager layoutManager = new InconsistencyLinearLayoutManager(activity
                .getContext());
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Slow one-second add and remove animations, which also cover the advice card inserted at
        // position 0.
        itemAnimator.setRemoveDuration(1000);
        itemAnimator.setAddDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        // The adapter shares the model's list object, so model changes show up after a notify call
        // without a new adapter.
        adapter = new InvestmentSheetAdapter(activity.getContext(), getViewModel().getLists());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object obj, int position)
            {
                if (obj instanceof InvestmentCostIncomeClass)
                {
                    InvestmentCostIncomeClass icic = (InvestmentCostIncomeClass) obj;
                    // Tapping an investment opens its child list, passing the whole item under
                    // this extra key.
                    IntentHelper.startActivityWithExtra((Activity) activity, TravelSheetChildListActivity.class, "User_sheet_child_invsettemt", icic);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, final Object obj, int position)
            {
                boolean returnFlag = false;

                if (obj instanceof InvestmentCostIncomeClass)
                {
                    // The long press returns false on every path.
                    returnFlag = false;

                    if (dialogBuilder == null)
                    {
                        dialogBuilder = new MaterialDialog.Builder(activity.getContext());
                        dialogBuilder.title("请选择").items(R.array.items_alter_and_delte)
                                .itemsCallback((dialog, itemView, which, text) -> onMenuItemSelected(obj, dialog, itemView, which, text));

                        // The menu is shown as soon as it is built; its dismiss listener resets
                        // dialogBuilder so a later long press can build a new one.
                        dialogBuilder.show().setOnDismissListener(dialog -> onMenuDismissed(dialog));
                    }

                }

                return returnFlag;
            }

            private void onMenuItemSelected(final Object obj, final MaterialDialog dialog, final View view,
                           final int at, final CharSequence name)
            {
                // Index 0 of the menu array routes to the delete path.
                if (at == 0)
                {
                    //如果是示例流水，不删除子表，只修改示例标记
                    showDeleteDialog(obj);
                }
            }

            private void onMenuDismissed(DialogInterface dialog)
            {
                dialogBuilder = null;
            }
        });

        recyclerView.addOnScrollListener(new LightCardTimeRecyclerScrollListener());

        // The first load starts only after the adapter is attached, so refreshList finds a
        // non-null adapter.
        reloadData();

        this.onThemeChanged(TintHelper.getThemeId(), TintHelper.getThemeColor(), TintHelper
                .getDarkerThemeColor());
    }

    private void isLaidOut(View view)
    {
        bindContentView();
    }

    private void showDeleteDialog(final Object object)
    {
        final InvestmentCostIncomeClass icic = (InvestmentCostIncomeClass) object;

        // For example data nothing is deleted: the example flag for this template is stored as
        // false and the list reloads without it.
        if (icic.isExample())
        {
            ExampleNewStore.saveExampleFlag(getContext().getContext(), Long.toString(getSheetTempleteId()), false);
            reloadData();
            return;
        }


        deleteDialog = new CustomPositionDialog(getView().getThisActivity()
                .getContext(), R.string.delete_prompt, R.string
                .delete_investment_real, R.string
                .cancel, R.string.delete, which -> onDeleteConfirmed(icic, which));

        // The callback captures icic, so the positive button deletes exactly the long-pressed
        // item.
        if (deleteDialog != null)
        {
            deleteDialog.setDismissCallback(dialog -> onDeleteDialogDismissed(dialog));
            deleteDialog.setCancelOnTouchOutside(true);
            deleteDialog.show();
        }

    }

    private void onDeleteConfirmed(InvestmentCostIncomeClass icic, int which)
    {
        // Only the positive button deletes; cancelling or touching outside just dismisses.
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            deleteInvestment(icic);
        }
    }

    private void onDeleteDialogDismissed(DialogInterface dialog)
    {
        deleteDialog = null;
    }

    @SuppressLint("StaticFieldLeak")
    private void deleteInvestment(final InvestmentCostIncomeClass icic)
    {

        new AsyncTask<Void, Void, RespMonthStatClass>()
        {

            // The child record is marked deleted first, then its bills, then the widget refreshes;
            // statistics are rebuilt afterwards so they no longer count the removed child.
            protected RespMonthStatClass doInBackground(Void... params)
            {
                UserSheetChildService.getInstance().markChildDeleted(icic.getUser_sheet_child_id());
                UserBillService.getInstance().markChildBillsDeleted(icic.getUser_sheet_child_id());
                WidgetUpdater.getInstance().refreshWidget();

                return buildMonthStats(getView().getLayoutCostIncomeView().getMapView());
            }

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                // The loading view is shown on the main thread before the background work and
                // hidden first in onPostExecute.
                getView().getThisActivity().showLoadingView(true);
            }

            @Override
            protected void onPostExecute(RespMonthStatClass curStat)
            {
                getView().getThisActivity().hideLoadingView(false);

                // The item leaves the in-memory model only after the database step has finished,
                // and the backup runs after the statistics are filled.
                getViewModel().delete(icic);
                if (adapter != null)
                {
                    refreshList();
                }
                fillMonthStat(curStat);
                backupToCloud();
            }

        }.execute();

    }

    @Override
    public void onThemeChanged(long sheetThemeId, @ColorInt int themeColor, @ColorInt int darkerColor)
    {
        // Only the floating button is re-tinted; the theme id and colours passed in are not read
        // here.
        ViewBackgroundHelper.applyTintBackground((ImageView) findViewInRoot(R.id.fabbutton_id));
    }

    private void backupToCloud()
    {
        // A uid of zero or below counts as logged out, and no sync task is started.
        if (UserInfoUtil.getInstance().getUid() <= 0)
        {
            ToastManager.getInstance().showCenterToast("登录后数据可备份至云端");
        } else
        {
            // The sync request carries a one-element list holding only this sheet's id.
            List<Long> ls = new ArrayList<>();

            ls.add(getSheetId());

            IntentHelper.startTask((Context) activity, new SyncTaskEvent(2, ls));
        }
    }

    @SuppressLint("StaticFieldLeak")
    private synchronized void reloadData()
    {
        new AsyncTask<Void, Void, RespMonthStatClass>()
        {
            // Written in doInBackground and read in onPostExecute; AsyncTask makes the background
            // write visible on the main thread.
            private LinkedHashMap<String, List<InvestmentCostIncomeClass>> loadedMap;

            @Override
            protected RespMonthStatClass doInBackground(Void... params)
            {
                // The grouped map depends on the year currently shown by the view, so changing
                // that year and reloading shows a different period.
                loadedMap = UserSheetChildService.getInstance().groupInvestmentsByDate(getView().getCurrentYearScreen());
                return buildMonthStats(getView().getLayoutCostIncomeView().getMapView());
            }

            @Override
            protected void onPostExecute(RespMonthStatClass curStat)
            {
                super.onPostExecute(curStat);
                // The model's map is replaced on the main thread, so the adapter never sees a
                // half-built list.
                getViewModel().setMap(loadedMap);
                if (adapter != null)
                {
                    refreshList();
                }
                fillMonthStat(curStat);
            }
        }.execute();
    }


    public void bindContentView()
    {
        IntentHelper.startActivity((Activity) activity, InvestmentAddModifyActivity.class);
    }


    @Override
    public void onEventMainThread(EventPayload payload)
    {
        // The parent handles the event first; the codes below then reload, insert, rename, show a
        // guide or switch the year.
        super.onEventMainThread(payload);
        switch (payload.getCode())
        {
            case 4:
            case 6:
            case 17:
                reloadData();
                break;
            case 304:
                // These payloads are cast without a check, so the sender must post an
                // InvestmentCostIncomeClass with these codes.
                addInvestment((InvestmentCostIncomeClass) payload.getPayload());
                backupToCloud();
                break;
            case 313:
                updateItemName((InvestmentCostIncomeClass) payload.getPayload());
                backupToCloud();
                break;
            case 21:
                startLongClickCheck(GuideManager.GUIDE_LONG_CLICK_TO_DELETE_INVESTMENT);
                break;
            case 305:
                int currentYearScreen = (Integer) payload.getPayload();
                // The chosen year is stored in the current month's statistics and in the view
                // before the reload reads it back.
                monthStats.get(currentMonth).setCurrentYearScreen(currentYearScreen);
                getView().setCurrentYearScreen(currentYearScreen);
                reloadData();
                break;

            default:
                break;
        }
    }

    private void updateItemName(InvestmentCostIncomeClass icic)
    {
        boolean needRefresh = false;
        List<Object> list = getViewModel().getLists();
        int size = list.size();
        // The first entry with the same child id gets the new name and the loop stops; a null
        // argument matches nothing and no refresh happens.
        for (int i = 0; i < size; i++)
        {
            Object object = list.get(i);
            if (object instanceof InvestmentCostIncomeClass)
            {
                if (icic != null && icic.getUser_sheet_child_id() ==
                        ((InvestmentCostIncomeClass) object).getUser_sheet_child_id())
                {
                    ((InvestmentCostIncomeClass) object).setName(icic.getName());
                    needRefresh = true;
                    break;
                }
            }
        }

        if (needRefresh)
        {
            if (adapter != null)
            {
                refreshList();
            }
        }

    }

    public void addInvestment(InvestmentCostIncomeClass icic)
    {
        // With no adapter, nothing is inserted into the model either.
        if (adapter != null)
        {
            getViewModel().insertInvestment(icic);
            refreshList();

            // Once the list holds exactly two entries after insertion, the long-press-to-delete
            // guide is started.
            if (getViewModel().getLists().size() == 2) {
                startLongClickCheck(GuideManager.GUIDE_LONG_CLICK_TO_DELETE_INVESTMENT);
            }
        }


    }

    @Override
    public void onSyncData(RespSyncData respSyncData, int updateLocalTotal, int countOfChangedSheet)
    {
        super.onSyncData(respSyncData, updateLocalTotal, countOfChangedSheet);
        // After a sync writes local data, the list and statistics are rebuilt from the database.
        reloadData();
    }

    @Override
    public void onFuseRefresh()
    {
        super.onFuseRefresh();
        reloadData();
    }

    @Override
    protected View getAnchorHostView()
    {
        return findViewInRoot(R.id.fabbutton_id);
    }

    @Override
    protected RecyclerView getRecyclerView()
    {
        // Looked up again by id rather than using the field, so it reflects whatever view is in
        // the current root.
        return (RecyclerView) findViewInRoot(R.id.swipe_target);
    }

    @Override
    protected void onAdviceBind(BudgetAdviceDb lightDb, ILightClickListener listener)
    {
        // Re-arming the flag makes the next refreshList go through the delayed insertion path if
        // no advice card is shown yet.
        useLoadingItem = true;
        adapter.setAdviceDb(lightDb);
        adapter.setListener(listener);
        refreshList();
    }

    @Override
    protected void onAdviceListEmpty()
    {
        adapter.removeAdviceItem();
    }

    @Override
    protected void openAdviceLink(BudgetAdviceDb db)
    {
        super.openAdviceLink(db);
    }

    private synchronized void refreshList()
    {
        // With no advice the whole list is redrawn. With advice and the flag set, a missing card
        // is scheduled; if one already sits at position 0 the flag drops and the card updates. For
        // example, items [A, B] with no card become [card, A, B] one second later.
        if (hasAdvice)
        {
            if (useLoadingItem)
            {
                if (!hasLoadingItem())
                {
                    scheduleLoadingItem();
                } else
                {
                    useLoadingItem = false;
                    updateLoadingItem();
                }
            } else
            {
                updateLoadingItem();
            }
        } else
        {
            adapter.notifyDataSetChanged();
        }
    }

    private boolean hasLoadingItem()
    {
        if (adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0)
        {
            // Only position 0 is checked, so an advice item anywhere else does not count.
            return adapter.getItems().get(0) instanceof AdviceItem;
        }
        return false;
    }

    private synchronized void scheduleLoadingItem()
    {
        // Each call queues another delayed insertion; showLoadingItem re-checks position 0, so two
        // queued calls still add one card.
        mainHandler.postDelayed(() -> showLoadingItem(), 1000);
    }

    private void showLoadingItem()
    {
        if (!hasLoadingItem())
        {
            // Inserting at 0 with notifyItemInserted animates the card in, and the scroll keeps it
            // visible; clearing the flag sends later refreshes to updateLoadingItem.
            adapter.getItems().add(0, new AdviceItem());
            adapter.notifyItemInserted(0);
            recyclerView.scrollToPosition(0);
            useLoadingItem = false;
        }
    }

    private void updateLoadingItem()
    {
        if (hasLoadingItem())
        {
            // An existing card is only rebound. Without one, the card is added and the whole list
            // redrawn, with no delay or scroll.
            adapter.notifyItemChanged(0);
        } else
        {
            adapter.getItems().add(0, new AdviceItem());
            adapter.notifyDataSetChanged();
        }
    }

}
