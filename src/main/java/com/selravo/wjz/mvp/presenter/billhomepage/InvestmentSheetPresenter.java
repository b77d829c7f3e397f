/*
 * Drives a home-page list of investment bills. The list layout is inflated into the host container
 * and an InvestmentSheetAdapter is bound to the model's items. The list is filled by background
 * loads of entries grouped under the current year screen, together with a month statistic. Bus
 * events add, rename or reload entries, or change the year screen. Deletes go through a
 * confirmation dialog, a background database delete, then a model update, and most data changes
 * end with syncToCloud. refreshAdapter couples each rebind with an optional suggestion row kept at
 * position 0. initData or reloadPage must run first, since they create the model and the views.
 */
package com.selravo.wjz.mvp.presenter.billhomepage;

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
import com.selravo.wjz.logic.SPHelper;
import com.selravo.wjz.logic.WidgetUpdater;
import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.model.view.SuggestionEmpterModel;
import com.selravo.wjz.mvp.LightCardTimeRecyclerScrollListener;
import com.selravo.wjz.mvp.model.InvestmentSheetModel;
import com.selravo.wjz.mvp.view.AccountFragView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.recycleview.InconsistencyLinearLayoutManager;
import com.selravo.wjz.ui.swipeviewlayout.SwipeRefreshLayout;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.DrawableUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 投资账单
 */
public class InvestmentSheetPresenter extends HomepageBillPresenter<InvestmentSheetModel> {

    /**
     * The list found under swipe_target; the delayed suggestion insert scrolls it back to the top.
     */
    RecyclerView recyclerView;

    /**
     * Stays null unless initView ran with a non-null container; bindAdapter and clearAdapter use
     * it without a check, so they need initView to have succeeded.
     */
    InvestmentSheetAdapter adapter;

    /**
     * Non-null only while a long-press chooser is open, which makes it a guard against a second
     * chooser; the dismiss listener resets it to null.
     */
    MaterialDialog.Builder dialogBuilder;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The delete confirmation currently shown; cleared by its dismiss listener.
     */
    CustomPositionDialog positionDialog;

    /**
     * True means refreshAdapter rebinds and may schedule the suggestion; the scheduled insert sets
     * it false so later refreshes go through showSuggestion, and bindAdapter sets it true again.
     */
    boolean suggestionEnabled = true;

    /**
     * Bound to the main looper so the delayed suggestion insert touches the adapter on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public InvestmentSheetPresenter(AccountFragView accountFragView) {
        super(accountFragView);
    }

    @Override
    public void initData() {
        // Built before the base initialisation; event 305 later reads the entry for currentPageKey
        // from this map.
        pageStateMap = new LinkedHashMap<>();
        super.initData();
        // The model must exist before initView, which hands getModel().getLists() to the new
        // adapter.
        setModel(new InvestmentSheetModel());
        initView();
    }

    @Override
    public void reloadPage(int key) {
        super.reloadPage(key);
        // A reload replaces both the model and the inflated content view, and with them the
        // adapter and listeners.
        setModel(new InvestmentSheetModel());
        initView();
    }

    private void initView() {
        // Inflated with no parent; when container is null nothing below runs, so no adapter,
        // listeners or data load are set up.
        contentView = ((Activity) hostView).getLayoutInflater().inflate(R.layout.layout_home_page_travel_list, null);
        if (container != null) {
            container.addView(contentView);
            ImageView fabButton = (ImageView) findView(R.id.fabbutton_id);
            fabButton.setVisibility(View.VISIBLE);
            findView(R.id.ll_create_fund_bottom).setVisibility(View.GONE);
            applyFlag(1048576);


            fabButton.setOnClickListener(v -> startAddActivity());

            swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.id_swipe_ly);
            swipeRefreshLayout.setColorSchemeResources(ThemeMenager.getPrimaryColorRes());
            // The spinner is stopped by an AsyncTask whose background step does nothing, so
            // setRefreshing(false) runs on the main thread shortly afterwards; it does not wait
            // for the sync task started by syncToCloud.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @SuppressLint("StaticFieldLeak")
                @Override
                public void onRefresh() {
                    syncToCloud();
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

            recyclerView = (RecyclerView) findView(R.id.swipe_target);

            InconsistencyLinearLayoutManager linearLayoutManager = new InconsistencyLinearLayoutManager(hostView.getContext());
            recyclerView.setLayoutManager(linearLayoutManager);


            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            // Remove and add animations each last 1000 ms, one second.
            itemAnimator.setRemoveDuration(1000);
            itemAnimator.setAddDuration(1000);
            recyclerView.setItemAnimator(itemAnimator);

            adapter = new InvestmentSheetAdapter(hostView.getContext(), getModel().getLists());
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Object model, int position) {
                    // Only investment entries open the child list; other rows, such as the
                    // suggestion row, ignore taps.
                    if (model instanceof InvestmentCostIncomeClass) {
                        InvestmentCostIncomeClass InvestmentCostIncomeClass = (InvestmentCostIncomeClass) model;
                        IntentHelper.startActivityWithExtra((Activity) hostView, TravelSheetChildListActivity.class,
                                "User_sheet_child_invsettemt", InvestmentCostIncomeClass);
                    }
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, Object model,
                                               int position) {
                    if (model instanceof InvestmentCostIncomeClass) {
                        // A long press while the chooser is already open does nothing, because the
                        // builder is still set.
                        if (dialogBuilder == null) {
                            dialogBuilder = new MaterialDialog.Builder(hostView.getContext());
                            dialogBuilder.title("\u8bf7\u9009\u62e9").items(
                                    R.array.items_alter_and_delte)
                                    .itemsCallback((dialog, v, which, text) -> {
                                        // Index 0 leads to showDeleteConfirm; any other chosen
                                        // index is ignored.
                                        switch (which) {
                                            case 0:
                                                showDeleteConfirm(model);
                                                break;
                                            default:
                                                break;
                                        }
                                    });
                            dialogBuilder.show().setOnDismissListener(dialog -> {
                                dialogBuilder = null;
                            });
                        }
                    }
                    // Returns false whether or not a chooser was opened.
                    return false;
                }

            });

            recyclerView.addOnScrollListener(new LightCardTimeRecyclerScrollListener());

            loadData();

            //设置主题
            applyTheme(TintHelper.getThemeId(), ThemeMenager.getPrimaryColorRes(), ThemeMenager.getAccentColorRes());
        }
    }

    /*删除投资*/
    private void showDeleteConfirm(Object model) {
        // The cast assumes the caller passed an investment entry, which the long-press check
        // ensures.
        InvestmentCostIncomeClass InvestmentCostIncomeClass = (InvestmentCostIncomeClass) model;
        // Example entries skip the dialog and database: a boolean preference keyed by the decimal
        // string of getPreferenceKeyId() is set false and the list reloads.
        if (InvestmentCostIncomeClass.isExample()) {
            SPHelper.putBoolean(getView().getContext(), Long
                    .toString(getPreferenceKeyId()), false);
            loadData();
        } else {
            positionDialog = new CustomPositionDialog(getAccountFragView()
                    .getThisActivity().getContext(), R.string.delete_prompt,
                    R.string.delete_investment_real,
                    R.string.cancel, R.string.delete,
                    new CustomPositionDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Only the positive button deletes; cancel and other buttons do
                            // nothing.
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    deleteInvestment(InvestmentCostIncomeClass);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });

            if (positionDialog != null) {
                // Dropping the reference on dismiss lets the next delete request build a fresh
                // dialog.
                positionDialog.setDismissListener(dialog -> positionDialog = null);
                positionDialog.setAutoDismiss(true);
                positionDialog.show();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void deleteInvestment(InvestmentCostIncomeClass InvestmentCostIncomeClass) {
        new AsyncTask<Void, Void, RespMonthStatClass>() {
            @Override
            protected RespMonthStatClass doInBackground(Void... params) {
                // Both the child sheet and its bills are removed by the same sheet child id on the
                // background thread, then the widget is refreshed and the month statistic
                // recomputed before the UI is touched.
                UserSheetChildService.getInstance().deleteBySheetChildId(InvestmentCostIncomeClass
                        .getUser_sheet_child_id());
                UserBillService.getInstance().deleteBySheetChildId(InvestmentCostIncomeClass
                        .getUser_sheet_child_id());

                WidgetUpdater.getInstance().refreshWidget();

                return loadMonthStat(getAccountFragView().getLayoutCostIncomeView()
                        .getMapView());
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The loading view is shown here and hidden first thing in onPostExecute,
                // bracketing the database work.
                getAccountFragView().getThisActivity().showLoadingView(true);
            }

            @Override
            protected void onPostExecute(RespMonthStatClass handVale) {
                getAccountFragView().getThisActivity().hideLoadingView(false);

                // The in-memory entry is removed only after the database delete finished, then the
                // list, statistic and cloud sync follow in that order.
                getModel().delete(InvestmentCostIncomeClass);

                if (adapter != null) {
                    refreshAdapter();
                }

                showMonthStat(handVale);

                syncToCloud();
            }
        }.execute();
    }

    @Override
    public void applyTheme(long theme, @ColorInt int primaryColorRes, @ColorInt int accentColorRes) {
        DrawableUtil.tintImageView((ImageView) findView(R.id.fabbutton_id));
    }

    private void syncToCloud() {
        // A uid of zero or below counts as logged out: only a toast is shown and no sync starts.
        if (UserInfoUtil.getInstance().getUid() <= 0) {
            ToastManager.getInstance().showCenterToast("\u767b\u5f55\u540e\u6570\u636e\u53ef\u5907\u4efd\u81f3\u4e91\u7aef");
        } else {
            //数据同步到云端
            List<Long> IDs = new ArrayList<>();
            // The sync request carries exactly one id, this sheet's.
            IDs.add(getSheetId());
            IntentHelper.startTask((Context) hostView, new SyncTaskEvent(2, IDs));
        }
    }

    @SuppressLint("StaticFieldLeak")
    private synchronized void loadData() {
        new AsyncTask<Void, Void, RespMonthStatClass>() {
            // Belongs to this task instance: written in doInBackground and read in onPostExecute
            // on the main thread.
            private LinkedHashMap<String, List<InvestmentCostIncomeClass>> loadedMap;

            @Override
            protected RespMonthStatClass doInBackground(Void... params) {
                //获取投资账单
                loadedMap = UserSheetChildService.getInstance().getMapByYearScreen(getAccountFragView()
                        .getCurrentYearScreen());
                return loadMonthStat(getAccountFragView()
                        .getLayoutCostIncomeView().getMapView());
            }

            @Override
            protected void onPostExecute(RespMonthStatClass handVale) {
                super.onPostExecute(handVale);
                // The map is replaced on the main thread before the adapter is notified, so the
                // list and statistic are shown together.
                getModel().setMap(loadedMap);
                if (adapter != null) {
                    refreshAdapter();
                }
                showMonthStat(handVale);
            }
        }.execute();

    }

    //添加新的投资账单
    public void startAddActivity() {
        IntentHelper.startActivity((Activity) hostView, InvestmentAddModifyActivity.class);
    }

    @Override
    protected boolean isSupported() {
        // Always true, so the base presenter treats this page as supported.
        return true;
    }

    @Override
    public void onEventMainThread(EventPayload eventCenter) {
        super.onEventMainThread(eventCenter);
        switch (eventCenter.getCode()) {
            case 304:
                // Event 304 carries the new entry as its payload; it is inserted locally, then
                // synced.
                Object object = eventCenter.getPayload();
                addInvestment((InvestmentCostIncomeClass) object);
                syncToCloud();
                break;
            // Codes 4, 6 and 17 all trigger a full reload.
            case 4:
            case 6:
            case 17:
                loadData();
                break;
            case 305:
                // Event 305 carries the year screen as an int payload. It is stored both in the
                // page state for currentPageKey, which must have an entry, and in the fragment
                // view, from which loadData reads it.
                int mScreen = (int) eventCenter.getPayload();
                pageStateMap.get(currentPageKey)
                        .setCurrentYearScreen(mScreen);
                getAccountFragView()
                        .setCurrentYearScreen(mScreen);
                loadData();
                break;
            case 313:
                // Event 313 takes the renamed entry from getData(), not from the payload.
                InvestmentCostIncomeClass investmentCostIncomeClass = (InvestmentCostIncomeClass) eventCenter
                        .getData();
                updateItemName(investmentCostIncomeClass);
                syncToCloud();
                break;
            case 21:
                handleFlag(2097152);
                break;
            default:
                break;
        }
    }

    /**
     * Scans the model's list for the first entry with the same sheet child id, renames it in
     * place, refreshes and stops. A null argument or no match leaves the list untouched and skips
     * the refresh.
     */
    private void updateItemName(InvestmentCostIncomeClass InvestmentCostIncomeClass) {
        List<Object> list = getModel().getLists();
        for (int i = 0, len = list.size(); i < len; i++) {
            Object object = list.get(i);
            if (object instanceof InvestmentCostIncomeClass &&
                    (InvestmentCostIncomeClass != null && InvestmentCostIncomeClass
                            .getUser_sheet_child_id() == ((InvestmentCostIncomeClass) object)
                            .getUser_sheet_child_id())) {
                ((InvestmentCostIncomeClass) object).setName(InvestmentCostIncomeClass.getName
                        ());
                if (adapter != null) {
                    refreshAdapter();
                }
                break;
            }
        }
    }

    public void addInvestment(InvestmentCostIncomeClass InvestmentCostIncomeClass) {
        //将新的投资账单加入到
        if (adapter != null) {
            getModel().insertInvestment(InvestmentCostIncomeClass);
            refreshAdapter();

            // Fires when the insert leaves exactly two items, for example one row before plus the
            // new entry.
            if (getModel().getLists().size() == 2) {
                handleFlag(2097152);
            }
        }
    }

    @Override
    public void onSyncData(RespSyncData handVale, int allCount, int failCount) {
        // Reloads from the database after the base class has handled the sync result.
        super.onSyncData(handVale, allCount, failCount);
        loadData();
    }

    @Override
    public void refresh() {
        // A refresh always ends in a fresh background load.
        super.refresh();
        loadData();
    }

    @Override
    protected View getFabView() {
        return findView(R.id.fabbutton_id);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // Looks the view up again by the same id the recyclerView field was taken from.
        return (RecyclerView) findView(R.id.swipe_target);
    }

    @Override
    protected void bindAdapter(BudgetAdviceDb budgetAdviceDb, ILightClickListener lightClickListener) {
        // Resetting the flag sends the next refresh through the scheduling path again, so the
        // suggestion is set up with the new advice.
        suggestionEnabled = true;
        adapter.setBudgetAdvice(budgetAdviceDb);
        adapter.setLightClickListener(lightClickListener);
        refreshAdapter();
    }

    @Override
    protected void clearAdapter() {
        // Needs an adapter, so it may only run after a successful initView.
        adapter.clear();
    }

    @Override
    protected void handleBudgetAdvice(BudgetAdviceDb budgetAdviceDb) {
        // Only delegates; kept as an override point.
        super.handleBudgetAdvice(budgetAdviceDb);
    }

    /**
     * 显示装饰
     */
    private synchronized void refreshAdapter() {
        // With light cards off, the list is simply rebound. With them on, the list is rebound as
        // well, and a suggestion that has not been inserted yet is scheduled.
        if (lightCardEnabled) {
            // Trace: with the flag true and no row at index 0, the list is notified and an insert
            // is scheduled. After one second the row is added and the flag turns false, so later
            // refreshes call showSuggestion instead.
            if (suggestionEnabled) {
                adapter.notifyDataSetChanged();
                if (!isSuggestionShown()) {
                    scheduleSuggestion();
                }
            } else {
                showSuggestion();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 判断是否已经显示温馨提示
     *
     * @return 投资是否已经显示温馨提示
     */
    final boolean isSuggestionShown() {
        // True only when the adapter's first item is a SuggestionEmpterModel; a null or empty item
        // list gives false.
        return (adapter != null && adapter.getItems() != null &&
                adapter.getItems().size() > 0) && (adapter.getItems().get(0) instanceof SuggestionEmpterModel);
    }

    /**
     * 延时执行显示温馨提示
     */
    private synchronized void scheduleSuggestion() {
        // Runs after 1000 ms. The check is repeated inside because several posts may be pending,
        // or another path may have added the row meanwhile, so at most one row ends up at index 0.
        handler.postDelayed(() -> {
            if (!isSuggestionShown()) {
                adapter.getItems().add(0, new SuggestionEmpterModel());
                adapter.notifyItemInserted(0);
                // Scrolls to the top so the newly inserted row is visible.
                recyclerView.scrollToPosition(0);
                suggestionEnabled = false;
            }
        }, 1000);
    }

    /**
     * 显示温馨提示
     */
    private void showSuggestion() {
        // Unlike scheduleSuggestion, a missing row is added at once and the whole list is rebound
        // rather than animating one insert.
        if (isSuggestionShown()) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.getItems().add(0, new SuggestionEmpterModel());
            adapter.notifyDataSetChanged();
        }
    }
}
