/*
 * Shows the current travel book's child sheets in a pull-to-refresh list, with month statistics
 * and an optional advice card at the top. startAdviceTimer and refreshForTemplate each install a
 * fresh TravelSheetModel and call bindCostIncomeHeads, which inflates the layout, wires the add
 * button, refresh gesture, adapter and click handlers, then calls refreshData. refreshData loads
 * children on an AsyncTask, and on the main thread it replaces the view model list, refreshes the
 * adapter and writes the summed cost into the month stat. Bus events add, update or remove
 * children and call backupToCloud to start a sync. Advice cards share position 0 of the adapter
 * list with children, coordinated through placeholderShown and a delayed main-thread insert.
 */
package com.selravo.wjz.mvp.presenter.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.travel.TravelSheetChildAddActivity;
import com.selravo.wjz.activity.travel.TravelSheetChildListActivity;
import com.selravo.wjz.adapter.TravelSheetChildAdapter;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.common.LiveLog;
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
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.model.view.AdviceItem;
import com.selravo.wjz.mvp.LightCardTimeRecyclerScrollListener;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.TravelSheetModel;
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

/**
 * 功能：旅行记账列表
 */

public class TravelSheetPresenter extends AccountFragPresenter<TravelSheetModel> {
    /**
     * Created in bindCostIncomeHeads, so it is null before then; updateChild, removeChild and
     * addChild check for that and do nothing to the list.
     */
    private TravelSheetChildAdapter adapter;
    private RecyclerView recyclerView;
    private CustomPositionDialog positionDialog;
    /**
     * Starts true and is set true again by every onAdviceBind; while it is true, refreshAdapter
     * defers adding the AdviceItem instead of refreshing position 0.
     */
    private boolean placeholderShown = true;
    /**
     * Bound to the main looper so the delayed AdviceItem insert in scheduleLoadingItem touches the
     * adapter on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Non-null while the long-click menu is open, which stops a second long-click from building
     * another menu; the dismiss listener sets it back to null.
     */
    private MaterialDialog.Builder dialogBuilder;
    /**
     * Null until bindCostIncomeHeads runs, which is why refreshData checks it before stopping the
     * spinner.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    public TravelSheetPresenter(AccountFragView accountFragView) {
        super(accountFragView);
    }

    @Override
    public void startAdviceTimer() {
        // Any month stats from an earlier start are dropped before the base class runs; case 305
        // falls back to currentMonthStat when this map has no entry for currentMonth.
        monthStats = new LinkedHashMap<>();
        super.startAdviceTimer();

        // The view model must exist before bindCostIncomeHeads, which immediately calls
        // getViewModel().setLists.
        setViewModel(new TravelSheetModel());
        bindCostIncomeHeads();
    }

    @Override
    public void refreshForTemplate(int templateType) {
        super.refreshForTemplate(templateType);
        setViewModel(new TravelSheetModel());
        bindCostIncomeHeads();
    }

    private void bindCostIncomeHeads() {
        //添加视图
        rootView = ((Activity) activity).getLayoutInflater().inflate(R.layout.layout_home_page_travel_list, null);
        // rootView is still reassigned to the inflated layout even when there is no container to
        // attach it to and binding stops here.
        if (contentLayout == null) {
            return;
        }
        contentLayout.addView(rootView);

        ImageView addButton = (ImageView) findViewInRoot(R.id.fabbutton_id);
        addButton.setVisibility(View.VISIBLE);
        findViewInRoot(R.id.ll_create_fund_bottom).setVisibility(View.GONE);
        // Queues the guide overlay for creating a travel book as soon as the add button is
        // visible.
        postDelayedOverlayAction(GuideManager.GUIDE_CREATE_A_TRAVEL);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewInRoot(R.id.id_swipe_ly);
        swipeRefreshLayout.setColorSchemeResources(TintHelper.getThemeColor());
        // The refresh gesture starts a cloud sync, then runs an AsyncTask with an empty background
        // step whose only job is to call setRefreshing(false) back on the main thread, so the
        // spinner stops without waiting on any sync result.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onRefresh() {
                backupToCloud();
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }.execute();
            }
        });
        // A tap on the add button goes through isLaidOut to bindContentView, which opens
        // TravelSheetChildAddActivity.
        addButton.setOnClickListener(v -> isLaidOut(v));
        // The add button is hidden when the signed-in uid differs from the current sheet's owner
        // uid; with no current sheet it stays visible.
        if (getCurrentSheet() != null && UserInfoUtil.getInstance().getUid() != getCurrentSheet().getUid()) {
            addButton.setVisibility(View.GONE);
        }
        // The list is reset to empty before the adapter is built over getLists, so a rebind starts
        // without rows from an earlier bind.
        getViewModel().setLists(new ArrayList<>());
        recyclerView = (RecyclerView) findViewInRoot(R.id.swipe_target);
        InconsistencyLinearLayoutManager inconsistencyLinearLayoutManager = new InconsistencyLinearLayoutManager(activity.getContext());
        recyclerView.setLayoutManager(inconsistencyLinearLayoutManager);

        adapter = new TravelSheetChildAdapter(activity.getContext(), getViewModel().getLists());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object obj, int position) {
                // Rows that are not children, such as an AdviceItem, ignore taps; a child opens
                // TravelSheetChildListActivity with the model under the extra key
                // "User_sheet_child_obj".
                if (!(obj instanceof TravelSheetChildModel)) {
                    return;
                }
                TravelSheetChildModel travelSheetChildModel = (TravelSheetChildModel) obj;
                IntentHelper.startActivityWithExtra((Activity) activity,
                        TravelSheetChildListActivity.class, "User_sheet_child_obj", travelSheetChildModel);

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object obj, int position) {
                if (!(obj instanceof TravelSheetChildModel)) {
                    return false;
                }
                TravelSheetChildModel travelSheetChildModel = (TravelSheetChildModel) obj;
                // Only the owner of a child may open the menu; every path returns false, including
                // the one that shows the menu.
                if (UserInfoUtil.getInstance().getUid() != travelSheetChildModel.getUid()) {
                    return false;
                }

                if (dialogBuilder == null) {
                    dialogBuilder = new MaterialDialog.Builder(activity.getContext());
                    dialogBuilder.title("请选择").items(R.array.items_alter_and_delte)
                            .itemsCallback((dialog, itemView, which, text) -> {
                                // Only the item at index 0 is acted on, and it leads to
                                // showDeleteDialog; choosing any other index closes the menu
                                // without doing anything.
                                if (which == 0) {
                                    showDeleteDialog(travelSheetChildModel);
                                }
                            });
                    dialogBuilder.show().setOnDismissListener(dialog -> {
                        dialogBuilder = null;
                    });
                }

                return false;
            }
        });
        // Reloads the children and applies the current theme tint to the add button once the list
        // is wired.
        recyclerView.addOnScrollListener(new LightCardTimeRecyclerScrollListener());
        refreshData();
        onThemeChanged(TintHelper.getThemeId(), TintHelper.getThemeColor(), TintHelper.getDarkerThemeColor());
    }

    /**
     * Forwards to bindContentView and ignores the clicked view.
     */
    private void isLaidOut(View v) {
        bindContentView();
    }

    private synchronized void backupToCloud() {
        // A uid of zero or less counts as signed out, so the user gets a toast and no sync is
        // started.
        if (UserInfoUtil.getInstance().getUid() <= 0) {
            ToastManager.getInstance().showCenterToast("登录后数据可备份至云端");
            return;
        }
        List<Long> ids = new ArrayList<>();
        ids.add(getSheetId());
        // The sync event holds code 2 and a list containing only the current sheet id.
        SyncTaskEvent event = new SyncTaskEvent(2, ids);
        IntentHelper.startTask(activity.getContext(), event);
    }

    /**
     * 展示删除dialog
     */
    private void showDeleteDialog(TravelSheetChildModel travelSheetChildModel) {

        // An example child is not deleted from the database. Its book template's example flag is
        // cleared and the list is reloaded.
        if (travelSheetChildModel.isExample()) {
            ExampleNewStore.saveExampleFlag(getContext().getContext(), Long.toString(getSheetTempleteId()), false);
            refreshData();
        } else {
            // A real child is only deleted after the user confirms with the positive button;
            // dismissing the dialog in any way clears positionDialog.
            positionDialog = new CustomPositionDialog(getView().getThisActivity().getContext(),
                    R.string.delete_prompt, R.string.delete_travel_real, R.string.cancel, R.string.delete, which -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    deleteChildFromDb(travelSheetChildModel);
                }
            });
            if (positionDialog != null) {
                positionDialog.setDialogDismissListener(dialog -> {
                    positionDialog = null;
                });
                positionDialog.setCancelOnTouchOutside(true);
                positionDialog.show();
            }
        }
    }

    /**
     * 删除本地数据
     *
     */
    @SuppressLint("StaticFieldLeak")
    private void deleteChildFromDb(TravelSheetChildModel travelSheetChildModel) {
        // Shows the loading view, marks the child and its bills deleted off the main thread,
        // refreshes the widget, then hides the loader, reloads the list and syncs. The sync starts
        // only after the local marks are written.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                getView().getThisActivity().showLoadingView(true);
            }

            @Override
            protected Void doInBackground(Void... params) {
                UserSheetChildService.getInstance().markChildDeleted(travelSheetChildModel.getSheet_child_id());
                UserBillService.getInstance().markChildBillsDeleted(travelSheetChildModel.getSheet_child_id());

                WidgetUpdater.getInstance().refreshWidget();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                getView().getThisActivity().hideLoadingView(false);
                refreshData();

                //删除数据到云端
                backupToCloud();
            }
        }.execute();
    }

    /**
     * 刷新子项
     */
    @SuppressLint("StaticFieldLeak")
    synchronized private void refreshData() {
        // Nothing is loaded while PresenterController reports no positive sheet id; note that this
        // is PresenterController's id, not getSheetId().
        if (PresenterController.getInstance().getSheetId() <= 0) {
            return;
        }
        new AsyncTask<Void, Void, RespMonthStatClass>() {
            // Hands the loaded list from doInBackground to onPostExecute, which AsyncTask runs
            // after the background step finishes.
            private List<TravelSheetChildModel> loadedLists;

            @Override
            protected RespMonthStatClass doInBackground(Void... params) {
                List<TravelSheetChildModel> lists = UserSheetChildService.getInstance().buildTravelChildren
                        (getView().getCurrentYearScreen());
                // The list is loaded on the background thread and applied to the view model in
                // onPostExecute, before the adapter is notified.
                loadedLists = lists;
                // The stat object built from the cost/income header's map view becomes the
                // onPostExecute argument and is patched there before display.
                return buildMonthStats(getView().getLayoutCostIncomeView().getMapView());
            }

            @Override
            protected void onPostExecute(RespMonthStatClass respMonthStatClass) {
                super.onPostExecute(respMonthStatClass);
                // The view model takes the new list before refreshAdapter, so the adapter
                // notifications that follow describe the reloaded rows.
                getViewModel().refreshList(loadedLists);

                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                if (adapter != null) {
                    refreshAdapter();
                }
                LiveLog.logWithTag("onPostExecute", "旅行查询完数据界面更新");
                // Sums getCostAll over child rows only, skipping advice items. For children
                // costing 120.5 and 79.5 the stat cost becomes 200.0, and an empty list sets it to
                // 0.
                double lastCost = 0;
                boolean isExample = false;
                for (int i = 0, len = getViewModel().getLists().size(); i < len; i++) {
                    if (getViewModel().getLists().get(i) instanceof TravelSheetChildModel) {
                        TravelSheetChildModel childModel = (TravelSheetChildModel) getViewModel().getLists().get(i);
                        lastCost += childModel.getCostAll();
                        if (childModel.isExample()) {
                            isExample = true;
                        }
                    }
                }

                // If any row is an example child, the cost computed by buildMonthStats is kept
                // instead of the sum.
                if (!isExample) {
                    respMonthStatClass.setCost(lastCost);
                }

                fillMonthStat(respMonthStatClass);
            }
        }.execute();
    }

    public void bindContentView() {
        IntentHelper.startActivity((Activity) activity, TravelSheetChildAddActivity.class);
    }

    @Override
    public void onEventMainThread(EventPayload event) {
        super.onEventMainThread(event);
        switch (event.getCode()) {
            case 4:
            case 6:
            case 17: {
                refreshData();
            }
            break;
            case 21:
                startLongClickCheck(GuideManager.GUIDE_LONG_CLICK_TO_DELETE_OR_FINISH_TRAVEL);
                break;
            //子项添加
            case 301:
                addChild((TravelSheetChildModel) event.getPayload());
                backupToCloud();
                break;
            //子项更新
            case 302:
                updateChild((TravelSheetChildModel) event.getPayload());
                backupToCloud();
                break;
            //子项删除
            case 303:
                removeChild((TravelSheetChildModel) event.getPayload());
                // Removal reloads the list after the local delete; add and update rely on their
                // own adapter handling, and addChild reloads by itself.
                refreshData();
                backupToCloud();
                break;
            case 305: {
                int currentYear = (int) event.getPayload();
                // The chosen year goes to the stored stat for currentMonth when there is one,
                // otherwise to currentMonthStat, and it is always pushed to the view before the
                // reload.
                if (monthStats.get(currentMonth) == null) {
                    currentMonthStat.setCurrentYearScreen(currentYear);
                } else {
                    monthStats.get(currentMonth).setCurrentYearScreen(currentYear);
                }
                getView().setCurrentYearScreen(currentYear);

                //重新刷新单据子项表头
                refreshData();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Replaces the matching child in the view model and redraws the whole list; this does nothing
     * before the adapter exists.
     */
    public void updateChild(TravelSheetChildModel travelSheetChildModel) {
        if (adapter != null) {
            getViewModel().update(travelSheetChildModel);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the child from the view model and redraws the whole list; this does nothing before
     * the adapter exists.
     */
    public void removeChild(TravelSheetChildModel travelSheetChildModel) {
        if (adapter != null) {
            getViewModel().delete(travelSheetChildModel);
            adapter.notifyDataSetChanged();
        }
    }

    public void addChild(TravelSheetChildModel travelSheetChildModel) {
        try {
            // 列表中只剩示例数据时先清空
            if (adapter != null && adapter.getItemCount() > 0) {
                // If the first row is an example child, or the first is an AdviceItem and the
                // second is an example child, the whole list is cleared, advice row included.
                // Exceptions from these checks are printed and swallowed.
                if (getViewModel().getLists().get(0) instanceof TravelSheetChildModel) {
                    if (((TravelSheetChildModel) getViewModel().getLists().get(0)).isExample()) {
                        getViewModel().getLists().clear();
                    }
                } else if (getViewModel().getLists().get(0) instanceof AdviceItem) {
                    if (getViewModel().getLists().size() > 1 &&
                            getViewModel().getLists().get(1) instanceof TravelSheetChildModel &&
                            ((TravelSheetChildModel) getViewModel().getLists().get(1)).isExample()) {
                        getViewModel().getLists().clear();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // refreshData reloads asynchronously, so the size check below sees the list as this method
        // left it. A list that held one non-example child gives size 1 and starts the guide.
        refreshData();
        if (getViewModel().getLists().size() == 1) {
            startLongClickCheck(GuideManager.GUIDE_LONG_CLICK_TO_DELETE_OR_FINISH_TRAVEL);
        }
    }


    @Override
    public void onThemeChanged(long skinId, @ColorInt int mainColor, @ColorInt int secondaryColor) {
        ImageView addButton = (ImageView) findViewInRoot(R.id.fabbutton_id);
        ViewBackgroundHelper.applyTintBackground(addButton);
    }

    @Override
    public void onSyncData(RespSyncData data, int from, int tag) {
        super.onSyncData(data, from, tag);
        refreshData();
    }

    @Override
    public void onFuseRefresh() {
        super.onFuseRefresh();
        refreshData();
    }

    @Override
    protected View getAnchorHostView() {
        // Gives the base class the add button as its anchor view.
        return findViewInRoot(R.id.fabbutton_id);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // Looked up from rootView on every call instead of returning the recyclerView field.
        return (RecyclerView) findViewInRoot(R.id.swipe_target);
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected void onAdviceBind(BudgetAdviceDb advice, ILightClickListener listener) {
        // Setting the flag again means a fresh advice bind with no AdviceItem in place gets the
        // delayed insert instead of an immediate position-0 update.
        placeholderShown = true;
        adapter.setAdviceDb(advice);
        adapter.setListener(listener);
        refreshAdapter();
    }

    @Override
    protected void onAdviceListEmpty() {
        // Unlike the child handlers, this does not check adapter for null.
        adapter.removeAdviceItem();
    }

    @Override
    protected void openAdviceLink(BudgetAdviceDb advice) {
        super.openAdviceLink(advice);
    }

    /**
     * When advice is shown and the placeholder flag is still set, the AdviceItem insertion is
     * deferred to scheduleLoadingItem; if the AdviceItem is already there, the flag is cleared and
     * the whole list is redrawn. Otherwise only position 0 is refreshed, or the whole list when
     * there is no advice.
     */
    private synchronized void refreshAdapter() {
        if (hasAdvice) {
            if (placeholderShown) {
                if (!hasLoadingItem()) {
                    scheduleLoadingItem();
                } else {
                    placeholderShown = false;
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            // Trace: with advice, the flag set and rows [child], an insert is scheduled; 1000 ms
            // later AdviceItem sits at 0 and the flag is false, so later calls reach here and
            // refresh only position 0.
            updateLoadingItem();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * False for a null adapter, null items or an empty list; true only when the first adapter item
     * is an AdviceItem.
     */
    private boolean hasLoadingItem() {
        return adapter != null
                && adapter.getItems() != null
                && adapter.getItems().size() > 0
                && (adapter.getItems().get(0) instanceof AdviceItem);
    }

    private synchronized void scheduleLoadingItem() {
        // Several calls before the delay ends queue several posts, but addLoadingItem checks
        // again, so at most one AdviceItem is inserted.
        mainHandler.postDelayed(() -> addLoadingItem(), 1000);
    }

    private void addLoadingItem() {
        if (!hasLoadingItem()) {
            // Inserts at the top, scrolls there so the card is visible, and clears
            // placeholderShown so refreshAdapter moves to position-0 updates.
            adapter.getItems().add(0, new AdviceItem());
            adapter.notifyItemInserted(0);
            recyclerView.scrollToPosition(0);
            placeholderShown = false;
        }
    }

    private void updateLoadingItem() {
        // A present AdviceItem is only rebound at position 0; a missing one is inserted and the
        // whole list is redrawn, because the rows below shift by one.
        if (hasLoadingItem()) {
            adapter.notifyItemChanged(0);
        } else {
            adapter.getItems().add(0, new AdviceItem());
            adapter.notifyDataSetChanged();
        }
    }
}
