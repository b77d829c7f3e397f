/*
 * Runs one synchronisation round with the sync endpoint and writes what comes back into the local
 * greenDAO database. execute picks a starting sheet from the task type. Each request then chains
 * through three steps: an AsyncTask builds the request map in the background,
 * ApiInterfaceMethods.syncAll sends it, and on success applySyncData saves the reply on a
 * background thread and notifies presenters on the main thread. advanceSync then moves sheetIndex
 * to the next id in sheetIds. When no id is left it reports the deleted and updated sheets
 * gathered over the whole round, and finishes through onSyncComplete and the TaskFinish callback.
 * A failed request is counted and skipped, so it never stops the remaining sheets.
 */
package com.selravo.wjz.common.task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.componentservice.router.ComponentRouter;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.CatalogService;
import com.selravo.wjz.db.service.CountryExchangeService;
import com.selravo.wjz.db.service.ExchangeRateService;
import com.selravo.wjz.db.service.SheetCatalogService;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.db.service.ThemeService;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserBudgetService;
import com.selravo.wjz.db.service.UserMemberService;
import com.selravo.wjz.db.service.UserPayChannelService;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.getui.MainViewRefresher;
import com.selravo.wjz.greendao.CatalogDb;
import com.selravo.wjz.greendao.CountryExchangeDb;
import com.selravo.wjz.greendao.SheetCatalogDb;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.ThemeDb;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.greendao.UserPayChannelDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetChildDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.greendao.UserSheetShareDb;
import com.selravo.wjz.home.task.CardListTask;
import com.selravo.wjz.home.event.data.SheetSyncRecord;
import com.selravo.wjz.home.util.CardInvalidateHelper;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.model.HpExchangeRate;
import com.selravo.wjz.model.api.HpCatelog;
import com.selravo.wjz.model.api.HpCountryExchange;
import com.selravo.wjz.model.api.HpSheetCatelog;
import com.selravo.wjz.model.api.HpSheetTemplete;
import com.selravo.wjz.model.api.HpTheme;
import com.selravo.wjz.model.api.HpUserBill;
import com.selravo.wjz.model.api.HpUserBillBudget;
import com.selravo.wjz.model.api.HpUserPayChannel;
import com.selravo.wjz.model.api.HpUserSheet;
import com.selravo.wjz.model.api.HpUserSheetCatelog;
import com.selravo.wjz.model.api.HpUserSheetChild;
import com.selravo.wjz.model.api.HpUserSheetMember;
import com.selravo.wjz.model.api.HpUserSheetShare;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.op.event.OpAddBillEventManager;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.picker.PhotoUtils;
import com.selravo.wjz.service.ExceptionBillService;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.CurrencyLocationStrategy;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.FileUtils;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.MemoryDataCache;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.StoragePaths;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.Database;

/**
 * 同步请求封装类
 */
public class SyncTaskEvent implements TaskEvent {

    /**
     * 同步所有数据
     */
    public static final int TASK_TYPE_SYNC_ALL = 0;
    /**
     * 同步用户的所有账本
     */
    public static final int TASK_TYPE_SYNC_ABOUT_USER = 1;
    /**
     * 只同步参数中提供的账本、类目等信息
     */
    public static final int TASK_TYPE_SYNC_DATA_BY_SELF = 2;

    /**
     * 根据参数同步
     */
    public static final int TASK_TYPE_SYNC_BY_MAP = 3;

    /**
     * 同步账单和国家货币信息
     */
    public static final int TASK_TYPE_SYNC_CURRENY = 4;

    private final String  logTag                =       "TaskSynEvent";

    /**
     * One of the TASK_TYPE_* values. It chooses both the starting sheet in execute and which
     * global timestamps buildFullParams adds.
     */
    private int           syncType;
    /**
     * Ids visited in order by advanceSync. For TASK_TYPE_SYNC_ABOUT_USER it is filled by
     * loadSheetIds. An id of 0 works as the end marker in advanceSync, so a stored 0 ends the
     * round early.
     */
    private List<Long>    sheetIds;//待同步账本
    /**
     * -1 means the first request has not been built yet. requestSyncData sets it to 0 on that
     * first request for most types, and advanceSync increments it after every reply, whether the
     * reply succeeded or failed.
     */
    private int           sheetIndex            =       -1;
    /**
     * Passed through unchanged to the presenter and router at completion. It also gates the toast
     * (scene 8) and the push-refresh event (scene 10).
     */
    private int           syncScene;
    /**
     * Request map sent as-is for TASK_TYPE_SYNC_BY_MAP; no local parameters are added to it.
     */
    private HashMap<String,Object> presetParams;
    private long startTimeMillis;
    /**
     * Sheets the server reported as deleted (status -1), gathered across every sheet in the round.
     * advanceSync sends them once at the end and then resets this to null.
     */
    private List<UserSheetDb> deletedSheets;
    /**
     * Copies of sheets that already existed locally and were updated by the server. advanceSync
     * reports them with code 5 at the end of the round.
     */
    private List<UserSheetDb> updatedSheets;
    private UserSheetDb newSheet;
    /**
     * When true, ExceptionBillService is started once after the last sheet. Any failed request
     * clears it, so the service only starts after a round with no failures.
     */
    private boolean startBillService = false;
    /**
     * Together with suppressBillFire, this decides whether onSyncComplete hands the returned bills
     * to OpAddBillEventManager. It only applies to TASK_TYPE_SYNC_BY_MAP.
     */
    private boolean fireBillOnFinish = false;
    private boolean suppressBillFire = false;
    private TaskFinish<TaskEvent> finishCallback;
    /**
     * Atomic because failures are counted from the API callback, while the count is read on the
     * main thread at completion.
     */
    private AtomicInteger failureCount = new AtomicInteger(0);

    /**
     * Setting this to true cancels the bill hand-off that setFireBillOnFinish enables, without
     * changing that flag.
     */
    public SyncTaskEvent setSuppressBillFire(boolean suppressBillFire) {
        this.suppressBillFire = suppressBillFire;
        return this;
    }

    public SyncTaskEvent setStartBillService(boolean startBillService) {
        this.startBillService = startBillService;
        return this;
    }

    public SyncTaskEvent setFireBillOnFinish(boolean fireBillOnFinish) {
        this.fireBillOnFinish = fireBillOnFinish;
        return this;
    }

    public SyncTaskEvent(int taskType){
        this(taskType,null);
    }

    /**
     * Scene 0 is used when none is given. TASK_TYPE_SYNC_DATA_BY_SELF needs a non-empty list here,
     * because execute reads element 0 directly.
     */
    public SyncTaskEvent(int taskType, final List<Long> sheetIds){
        this(taskType,sheetIds,0);
    }

    /**
     * 带参数的同步
     * @param presetParams  同步参数
     * @param syncScene 同步的场景
     */
    public SyncTaskEvent(HashMap<String,Object> presetParams,int syncScene){
        // sheetIds stays null, so advanceSync ends the round after this single request.
        this.presetParams = presetParams;
        this.syncType = SyncTaskEvent.TASK_TYPE_SYNC_BY_MAP;
        this.syncScene = syncScene;
        LoggerManager.withTag(logTag).i("==> start sync task with type:"+this.syncType);
    }

    /**
     * 指定类型和参数的同步
     * @param taskType
     * @param sheetIds
     * @param syncScene
     */
    public SyncTaskEvent(int taskType, final List<Long> sheetIds, int syncScene){
        this.syncType = taskType;
        this.sheetIds = sheetIds;
        this.syncScene = syncScene;
        LoggerManager.withTag(logTag).i("==> start sync task with type:"+this.syncType);
    }

    /**
     * 指定同步类型和同步场景的同步任务
     * @param taskType
     * @param syncScene
     */
    public SyncTaskEvent(int taskType,int syncScene){
        this(taskType,null,syncScene);
    }

    /** A forced sync is started even while another sync runs (see IntentHelper.startTask). */
    private boolean force;

    public SyncTaskEvent setForce(boolean force) {
        this.force = force;
        return this;
    }

    public boolean isForce() {
        return force;
    }

    public int getSyncType(){
        return syncType;
    }

    /**
     * Marks the presenter as syncing before any work starts; onSyncComplete clears that flag. Map
     * and currency syncs start with sheet id 0 because their request does not depend on a chosen
     * sheet. The default branch covers TASK_TYPE_SYNC_ALL and starts from the presenter's current
     * sheet.
     */
    @Override
    public void execute() {
        this.startTimeMillis = System.currentTimeMillis();
        PresenterController.getInstance().setSyncing(true);
        switch (syncType){
            case TASK_TYPE_SYNC_DATA_BY_SELF:
                this.requestSyncData(sheetIds.get(0));
                break;
            case TASK_TYPE_SYNC_CURRENY:
                this.requestSyncData(0);
                break;
            case TASK_TYPE_SYNC_ABOUT_USER:
                this.loadSheetIds();
                break;
            case TASK_TYPE_SYNC_BY_MAP:
                this.requestSyncData(0);
                break;
            default:
                this.requestSyncData(PresenterController.getInstance().getSheetId());
                break;
        }
    }

    /**
     * Builds the visiting order for TASK_TYPE_SYNC_ABOUT_USER: every visible sheet except the
     * current one, with the current sheet appended last. For example, visible sheets [5,7,9] with
     * current sheet 7 give [5,9,7]. Because the current id is always appended, the list is never
     * empty, and the first sync starts from element 0.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadSheetIds(){
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                List<UserSheetDb> lst = UserSheetService.getInstance().listVisibleSheetsOrdered(UserInfoUtil.getInstance().getUid());
                sheetIds = new ArrayList<>();
                if(lst.size() > 0){
                    for(UserSheetDb db:lst){
                        if(db.getId()!=PresenterController.getInstance().getSheetId()){
                            sheetIds.add(db.getId());
                        }
                    }
                }
                sheetIds.add(PresenterController.getInstance().getSheetId());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if(sheetIds!=null && sheetIds.size()>0){
                    requestSyncData(sheetIds.get(0));
                }
            }
        }.execute();
    }

    /**
     * Each call sends one request for one sheet and ends in either applySyncData or
     * handleSyncFailure. Both of those call advanceSync, which calls this method again for the
     * next sheet.
     */
    @SuppressLint("StaticFieldLeak")
    private void requestSyncData(final long sheetId){
        new AsyncTask<Long,Void,HashMap<String,Object>>(){
            @Override
            protected HashMap<String, Object> doInBackground(Long... params) {
                // The parameter kind depends on the type and on progress through the round. The
                // map type sends presetParams unchanged, and the currency type always sends full
                // parameters. Other types send full parameters on the very first request and base
                // parameters afterwards. Trace for ABOUT_USER with [5,9,7]: sheet 5 gets full
                // parameters and sheetIndex becomes 0, then 9 and 7 get base parameters.
                // TASK_TYPE_SYNC_ALL leaves sheetIndex at -1, so advanceSync moves it to 0 and the
                // round continues at element 0 of sheetIds, if there is one.
                if(syncType == TASK_TYPE_SYNC_BY_MAP){
                    return presetParams;
                } else if (syncType == TASK_TYPE_SYNC_CURRENY) {
                    return buildFullParams(params[0]);
                } else if(sheetIndex==-1){
                    if(syncType!=TASK_TYPE_SYNC_ALL){
                        //不同步所有数据，第一次只更新当前账本的基础数据，第二次才上传所有不能与更新的数据
                        sheetIndex=0;
                    }
                    return buildFullParams(params[0]);
                }
                return buildBaseParams(params[0]);
            }

            @Override
            protected void onPostExecute(HashMap<String,Object> params) {
                // For map syncs the reply is applied to the sheet named in the preset map, when it
                // holds a Long, rather than to the 0 passed in.
                long urlSheetId = sheetId;
                if(params!=null && syncType == TASK_TYPE_SYNC_BY_MAP) {
                    Object obj = params.get("user_sheet_id");
                    if(obj!=null && obj instanceof  Long){
                        urlSheetId = (Long)obj;
                    }
                    //放入到内存中记录
                    if(params.get("user_bill_list")!=null && params.get("user_bill_list") instanceof List){
                        // Keeps the bills that are being uploaded, so OpAddBillEventManager can
                        // match them with the reply.
                        OpAddBillEventManager.getInstance().setToSynBillLst((List)params.get("user_bill_list"));
                    }
                }
                final long resultSheetId = urlSheetId;
                // The task's hashCode is passed as the request tag; notifySyncFinished posts the
                // same value in its event.
                ApiInterfaceMethods.syncAll(params, new ApiCallback() {
                    @Override
                    public void finish(Object object) {
                        handleResult((RespTBase<RespSyncData>) object);
                    }

                    public void handleResult(RespTBase<RespSyncData> resp) {
                        if (resp != null) {
                            if ("0000".equals(resp.getStatus())) {//同步成功
                                // Only a status of "0000" counts as success. A null reply and any
                                // other status both go to handleSyncFailure.
                                PresenterController.getInstance().setPendingSync(false);
                                applySyncData(resp, resultSheetId);
                            } else {
                                handleSyncFailure(resp);
                            }
                        } else {
                            handleSyncFailure(resp);
                        }
                    }
                }, SyncTaskEvent.this.hashCode());
            }
        }.execute(sheetId);
    }

    /**
     * Counts the failure and cancels the end-of-round bill service, then moves on to the next
     * sheet instead of stopping the round.
     */
    private void handleSyncFailure(RespTBase<RespSyncData> resp) {
        recordFailure();
        startBillService = false;
        advanceSync(resp);
    }

    private void recordFailure() {
        failureCount.incrementAndGet();
    }

    private int getFailureCount() {
        return failureCount.get();
    }

    /**
     * Shows a toast only for ABOUT_USER syncs in scene 8: success when there were no failures,
     * retry otherwise.
     */
    private void showSyncResultToast() {
        if(syncType == TASK_TYPE_SYNC_ABOUT_USER&&syncScene==8){
            if(getFailureCount() == 0){
                ToastManager.getInstance().showCenterToast(MyApplication.getInstance().getAppContext().getString(R.string.synchronization_success));
            }else{
                ToastManager.getInstance().showCenterToast(MyApplication.getInstance().getAppContext().getString(R.string.synchronization_fail_retry));
            }
        }
    }

    /**
     * Runs once, after the last sheet. resp is the reply to the final request, which can be null
     * if that request failed. The steps are: clear the syncing flag, notify the presenter and the
     * router, fire the finish event and callback, then handle the type-specific extras.
     */
    private void onSyncComplete(RespTBase<RespSyncData> resp) {
        PresenterController.getInstance().setSyncing(false);
        PresenterController.getInstance().notifySynCompleted(resp, syncScene, syncType);
        ComponentRouter.getInstance().dispatchSyncResult(syncScene, syncType, getFailureCount() == 0);
        notifySyncFinished();
        if (syncType == TASK_TYPE_SYNC_ABOUT_USER && getFailureCount() == 0) {
            // Stores AppUtil.buildSessionKey() under "sp_sync_daily", only after an ABOUT_USER
            // round with no failures.
            PreferenceHelper.getInstance(MyApplication.getInstance().getAppContext()).putValue("sp_sync_daily", AppUtil.buildSessionKey());
        }
        showSyncResultToast();
        if(syncType == TASK_TYPE_SYNC_ABOUT_USER
                && syncScene == 10
                && getFailureCount() == 0){
            new MainViewRefresher.GetuiEvent.GetuiEventBuilder().setEventId(MainViewRefresher.eventType).build().post();
        }

        // When the final reply has no data, fire(null) is still called, so a waiting listener is
        // not left without a call.
        if (syncType == TASK_TYPE_SYNC_BY_MAP && fireBillOnFinish && !suppressBillFire) {
            if (resp != null && resp.getData() != null) {
                OpAddBillEventManager.getInstance().fire(resp.getData().getUser_bill_list());
            } else {
                OpAddBillEventManager.getInstance().fire(null);
            }
        }

    }

    /**
     * Builds the per-sheet part of a request. Keys ending in _max_updated take the values returned
     * by each service's getCountBySheetId or getLastUpdated. Local records still waiting to upload
     * are attached as lists. A list is only added when it is non-empty, so the server sees the key
     * missing rather than an empty list.
     */
    private HashMap<String,Object> buildBaseParams(long sheetId){
        HashMap<String,Object> map = new HashMap<>();
        // Budget stamps and budget uploads are sent only for a logged-in uid above 0. Otherwise
        // the request is flagged with guest=1.
        if(UserInfoUtil.getInstance().getUid()>0){
            map.put("wjz_user_budget_max_updated", UserBudgetService.getInstance().getCountBySheetId(sheetId));//预算最后更新时间
            map.put("user_bill_max_updated", UserBillService.getInstance().getCountBySheetId(sheetId));//账单最后一条更新时间
            map.put("user_sheet_share_max_updated", UserSheetShareService.getInstance().getCountBySheetId(sheetId));//账本分享最后更新时间
            map.put("user_sheet_catalog_max_updated", UserSheetCatalogService.getInstance().getCountBySheetId(sheetId));//账本类目最后更新时间
            List<UserBudgetDb> userBudgetDbList = UserBudgetService.getInstance().findModifiedBudgets(sheetId);
            if(userBudgetDbList!=null&&userBudgetDbList.size()>0){
                map.put("wjz_user_budget_list", userBudgetDbList);
            }
        }else{
            map.put("guest", 1);
        }
        //同步自定义支付渠道
        map.put("user_pay_channel_max_updated", UserPayChannelService.getInstance().getLastUpdated());//用户支付渠道最后更新时间

        map.put("user_member_max_updated", UserMemberService.getInstance().getCountBySheetId(sheetId));//用户成员最后更新时间

        map.put("user_sheet_id", sheetId);//账本id

        //当前货币
        UserSheetDb sheetDb = UserSheetService.getInstance().getSheet(sheetId);
        // Falls back to "CNY" when the sheet is not in the local database.
        String crrentcy = sheetDb != null ? sheetDb.getCurrency() : "CNY";
        map.put("current_currency", crrentcy);//用户选择的货币（有可能该货币为本地货币）

        List<UserSheetCatalogDb> sheetCatalogDbList = UserSheetCatalogService.getInstance().listPendingSync(sheetId);
        if(sheetCatalogDbList!=null&&sheetCatalogDbList.size()>0){
            map.put("user_sheet_catalog_list", sheetCatalogDbList);
        }

        List<UserMemberDb> memberDbList = UserMemberService.getInstance().findPendingMembers(sheetId);
        if(memberDbList!=null&&memberDbList.size()>0){
            map.put("user_member_list", memberDbList);
        }

        List<UserBillDb> userBillDbList = UserBillService.getInstance().listUnsynced(sheetId);//读取未同步账单
        if(userBillDbList!=null&&userBillDbList.size()>0){
            // Bills and child sheets are turned into Hp models so their local attachment files can
            // go with them.
            map.put("user_bill_list",convertBills(userBillDbList));
        }
        map.put("user_sheet_child_max_updated", UserSheetChildService.getInstance().getCountBySheetId(sheetId));//小账本最后更新时间

        //上传还未同步的小账本数据
        List<UserSheetChildDb> userSheetChilds = UserSheetChildService.getInstance().listUnsynced(sheetId);
        if(userSheetChilds!=null&&userSheetChilds.size()>0){
            map.put("user_sheet_child_list",convertSheetChildren(userSheetChilds));
        }
        return map;
    }

    /**
     * Adds to the base map the parts that only the first request of a round carries.
     * TASK_TYPE_SYNC_ALL adds six global reference-data stamps, and the currency type adds only
     * the two currency stamps. It also adds pending pay channels, the sheet stamp, and every
     * unsynced sheet of the user.
     */
    private HashMap<String,Object> buildFullParams(long sheetId){
        HashMap<String,Object> result = buildBaseParams(sheetId);
        if(syncType == TASK_TYPE_SYNC_ALL){
            result.put("catelog_max_updated", CatalogService.getInstance().getLastUpdated());//类目最后更新时间
            result.put("sheet_templete_max_updated", SheetTempleteService.getInstance().getTempleteLastUpdated());//账本模板最后更新时间
            result.put("sheet_catalog_max_updated", SheetCatalogService.getInstance().getCatalogLastUpdated());//账本类目最后更新时间
            result.put("theme_max_updated", ThemeService.getInstance().getThemeLastUpdated());//主题最后更新时间
            result.put("country_exchange_max_updated", CountryExchangeService.getInstance().getLastUpdated());//货币符号最后更新时间
            result.put("exchange_rate_max_updated", ExchangeRateService.getInstance().getRateLastUpdated());//汇率最后更新时间
        }else if(syncType == TASK_TYPE_SYNC_CURRENY){
            result.put("country_exchange_max_updated", CountryExchangeService.getInstance().getLastUpdated());//货币符号最后更新时间
            result.put("exchange_rate_max_updated", ExchangeRateService.getInstance().getRateLastUpdated());//汇率最后更新时间
        }

        //获取用户自定义支付渠道
        List<UserPayChannelDb> userPayChannelDbList = UserPayChannelService.getInstance().listPendingSync();//读取未同步支付渠道
        if(userPayChannelDbList!=null&&userPayChannelDbList.size()>0){
            result.put("user_pay_channel_list", userPayChannelDbList);
        }

        if(UserInfoUtil.getInstance().getUid()>0){
            // When a sync is still pending and the user has any share records, the sheet stamp is
            // sent as 0 instead of the latest local update.
            if(syncType == TASK_TYPE_SYNC_ALL
                    && PresenterController.getInstance().isPendingSync()){
                int countByUid = UserSheetShareService.getInstance().countByUid(UserInfoUtil.getInstance().getUid());
                if(countByUid > 0){//存在共享的情况。则全量同步
                    result.put("user_sheet_max_updated", 0);//账本最后跟新的时间
                }else{
                    result.put("user_sheet_max_updated", UserSheetService.getInstance().getLatestUpdated());//账本最后跟新的时间
                }
            }else{
                result.put("user_sheet_max_updated", UserSheetService.getInstance().getLatestUpdated());//账本最后跟新的时间
            }
        }

        List<UserSheetDb> userSheetDbList = UserSheetService.getInstance().listUnsyncedSheets();//读取未同步账本
        if(userSheetDbList!=null&&userSheetDbList.size()>0){
            result.put("user_sheet_list",userSheetDbList);
        }
        return result;
    }

    /**
     * Attaches the background image file only to entries whose status is above -1; entries with
     * status -1 carry no file.
     */
    private List<HpUserSheetChild> convertSheetChildren(List<UserSheetChildDb> userSheetChilds) {
        List<HpUserSheetChild> result = new ArrayList<>();
        for(UserSheetChildDb dbItem:userSheetChilds){
            HpUserSheetChild sheetChild = new HpUserSheetChild().assignment(dbItem);
            if(sheetChild.getStatus() > -1){
                sheetChild.setbg_imagefile(toExistingFile(sheetChild.getBg_image()));
            }
            result.add(sheetChild);
        }
        return result;
    }

    /**
     * Files are attached only when syncstatus is 0 or 1. Bills with any other status upload their
     * fields without sound or picture files.
     */
    private List<HpUserBill> convertBills(final List<UserBillDb> bills){
        List<HpUserBill> lst = new ArrayList<>();
        for(UserBillDb dbItem:bills){
            HpUserBill userBill = new HpUserBill().assignment(dbItem);
            //同步新增和更新状态时才有上传文件
            if(userBill.getSyncstatus() == 0 || userBill.getSyncstatus() == 1) {
                userBill.setSoundfile(toExistingFile(userBill.getSound()));
                userBill.setPicfile(splitFiles(userBill.getPic()));
            }
            lst.add(userBill);
        }
        return lst;
    }

    /**
     * 分割字符串为文件
     * @param paths 待分割的文件列表
     * @return 文件列表
     */
    private List<File> splitFiles(final String paths){
        List<File> list = null;
        if(TextUtils.isEmpty(paths)){
            return null;
        }
        list = new ArrayList<>();
        String[] objs = paths.split(",");
        for(String s:objs){
            list.add(toExistingFile(s));
        }
        return list;
    }

    /**
     * 路径转换为文件
     * @param path 文件路径
     * @return 文件对象
     */
    private File toExistingFile(final String path) {
        String rPath = path;
        if (StringUtil.isNotEmpty(path)) {
            if (path.startsWith("file://")) {
                rPath = path.replace("file://", "");
            }
            File file = new File(rPath);
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    /**
     * 对上传成功的数据进行保存到本地数据库
     * @param response
     * @param sheetId 待同步账本
     */
    @SuppressLint("StaticFieldLeak")
    private void applySyncData(final RespTBase<RespSyncData> response, final long sheetId){
        new AsyncTask<RespSyncData,Void,RespSyncData>(){
            @Override
            protected RespSyncData doInBackground(RespSyncData... params) {
                try {
                    MemoryDataCache.setApiTime("/sync/sync_all", sheetId, DateHelper.getCurrentTimeMillis(true));
                    saveCatalogs(params[0].getCatelog_list());
                    saveSheetTemplates(params[0].getSheet_templete_list());
                    saveSheetCatalogs(params[0].getSheet_catalog_list());
                    saveThemes(params[0].getTheme_list());
                    saveCountryExchanges(params[0].getCountry_exchange_list());
                    saveExchangeRates(params[0].getExchange_rate_list());
                    savePayChannels(params[0].getUser_pay_channel_list());

                    saveSheetChildren(params[0].getUser_sheet_child_list());
                    saveUserSheetShares(params[0].getUser_sheet_share_list());
                    saveBudgets(params[0].getWjz_user_budget_list());
                    saveUserSheetCatalogs(params[0].getUser_sheet_catalog_list());
                    saveMembers(params[0].getUser_member_list());
                    saveBills(params[0].getUser_bill_list());
                    saveUserSheets(params[0].getUser_sheet_list());//账本最后一步保存

                    LoggerManager.withTag(logTag).i("==> current compressFile count after sync success:"+ PhotoUtils.getCacheFileCount());
                }catch (Exception e){
                    e.printStackTrace();
                }
                MyApplication.getInstance().getDaoSession().clear();
                return params[0];
            }

            @Override
            protected void onPostExecute(RespSyncData data) {
                // Runs before applySheetList, so a current sheet deleted by this reply is cleared
                // first. applySheetList then sees id 0 and switches to the first returned sheet.
                reloadCurrentSheet();
                if(data!=null){
                    applySheetList(data.getUser_sheet_list());
                    refreshSheetCatalogs(data.getUser_sheet_catalog_list(),sheetId);
                    saveSheetShares(data.getUser_sheet_share_list(),sheetId);
                }
                List<HpUserBill> user_bill_list = data != null ? data.getUser_bill_list() : null;
                if(user_bill_list != null && user_bill_list.size() > 0) {
                    MyApplication.getComponent().getCardParser().setSheetBillRecordStatus(sheetId, UserInfoUtil.getInstance().getUid(), true);
                }
                // Queues a SheetSyncRecord for this sheet through CardInvalidateHelper, using 2000
                // as its first argument.
                CardInvalidateHelper.getInstance().postEvent(2000, new SheetSyncRecord(sheetId));
                advanceSync(response);
            }
        }.execute(response.getData());
    }

    /**
     * 调到下个账本继续同步
     * @param resp
     */
    private void advanceSync(RespTBase<RespSyncData> resp){
        sheetIndex++;
        long id = nextSheetId(sheetIndex);
        if(id!=0){
            this.requestSyncData(id);
        }else{
            //通知被删除和被更新的账本
            if(deletedSheets!=null){
                PresenterController.getInstance().notifySheetsChanged(deletedSheets, 3);
                deletedSheets = null;
            }
            if(updatedSheets != null){
                PresenterController.getInstance().notifySheetsChanged(updatedSheets, 5);
            }
            this.onSyncComplete(resp);
        }
    }

    /**
     * 通知当前账本的共享成员变化
     * @param sheetShares       共享账本列表
     * @param batchSheetId      批次上传的账本
     */
    private void saveSheetShares(List<HpUserSheetShare> sheetShares,final long batchSheetId){
        if(sheetShares!=null && sheetShares.size()>0){
            if(PresenterController.getInstance().getSheetId()==0||batchSheetId!=PresenterController.getInstance().getSheetId()){
                return;
            }
            List<UserSheetShareDb> shareLst = new ArrayList<>();
            for(HpUserSheetShare  aShare:sheetShares){
                shareLst.add(new UserSheetShareDb().assignment(aShare));
            }
            PresenterController.getInstance().notifyUniteMemberChange(shareLst);
        }
    }

    /**
     * 重新加载当前账本
     */
    private void reloadCurrentSheet(){
        List<UserSheetDb> deletedSheets =getDeletedSheets();
        for(UserSheetDb db:deletedSheets){
            if(db.getId()== PresenterController.getInstance().getSheetId()){
                //当前账本已经被删除，清空
                PresenterController.getInstance().clearCurrentSheet();
                break;
            }
        }
    }

    /**
     * 对账本列表内容进行更新，如果当前没有账本，则取服务器端同步过来的第一个账本
     * @param currentBook       账本列表
     */
    private void applySheetList(List<HpUserSheet> currentBook ){
        //对本地数据库中的账本信息进行更新
        if(currentBook!=null && currentBook.size()>0){
            long currentSheetId = PresenterController.getInstance().getSheetId();
            if(currentSheetId == 0){
                //切换至第一个账本
                newSheet = new UserSheetDb().assignment(currentBook.get(0));
                if(newSheet.getStatus() == -1){//已经被删除
                    PresenterController.getInstance().switchSheet(newSheet,3);
                }else{
                    PresenterController.getInstance().switchSheet(newSheet,6);
                }
                CardListTask task = CardInvalidateHelper.getInstance().createSheetCard(newSheet.getSheet_templete_id(),UserInfoUtil.getInstance().getUid(), CardListTask.TYPE_FIRST_SYNC_FINISH);
                if(task!=null){
                    IntentHelper.startTask(MyApplication.getInstance().getAppContext(),task);
                }
            }else{
                for(HpUserSheet aSheet:currentBook){
                    if(aSheet.getId()==currentSheetId){
                        UserSheetDb sheet = PresenterController.getInstance().getCurrentSheet();
                        if(sheet!=null && aSheet.getTheme_id()!=sheet.getTheme_id()){
                            PresenterController.getInstance().switchSheet(new UserSheetDb().assignment(aSheet), 5);//切换账本
                        }
                        if(sheet!=null){
                            sheet.assignment(aSheet);
                        }
                        break;
                    }
                }
            }

        }
    }

    /**
     * Refreshes the in-memory catalog cache when any sheet catalogs came back; sheetId is not
     * used.
     */
    private void refreshSheetCatalogs(List<HpUserSheetCatelog> sheetCatalogLst,long sheetId){
        if(sheetCatalogLst!=null && sheetCatalogLst.size()>0){
            MemoryDataCache.refreshCatalogs();//刷新类目
        }
    }

    /**
     * 读取下一個账本id
     * @param index
     * @return
     */
    private long nextSheetId(int index) {
        if(sheetIds!=null &&sheetIds.size()>index){
            return sheetIds.get(index);
        }else if(sheetIds != null && startBillService) {
            //所有账本同步完成后启动异常账单服务
            startBillService();
            startBillService = false;
        }
        return 0;
    }

    /**
     * 启动异常账单服务
     */
    private void startBillService() {
        try {
            Intent intent = new Intent(MyApplication.getInstance().getAppContext(), ExceptionBillService.class);
            MyApplication.getInstance().getAppContext().startService(intent);
        } catch (Exception e) {
        }
    }

    /****            保存逻辑              ****/
    private void saveCatalogs(List<HpCatelog> catalogs){
        if(catalogs!=null){
            List<CatalogDb> lst = new ArrayList<>();
            for(HpCatelog aCatalog:catalogs){
                lst.add(new CatalogDb().assignment(aCatalog));
            }
            CatalogService.getInstance().saveAll(lst);
        }
    }
    private void saveSheetTemplates(List<HpSheetTemplete> seetTemplates){
        if(seetTemplates!=null){
            List<SheetTempleteDb> lst = new ArrayList<>();
            for(HpSheetTemplete aTemplete:seetTemplates){
                lst.add(new SheetTempleteDb().assignment(aTemplete));
            }
            SheetTempleteService.getInstance().saveAll(lst);
        }
    }
    private void saveSheetCatalogs(List<HpSheetCatelog> sheetCalalogs){
        if(sheetCalalogs!=null){
            //同步类目数据
            List<SheetCatalogDb> lst = new ArrayList<>();
            for(HpSheetCatelog apl:sheetCalalogs){
                lst.add(new SheetCatalogDb().assignment(apl));
            }
            SheetCatalogService.getInstance().saveAll(lst);
        }
    }
    private void saveThemes(List<HpTheme> themes){
        if(themes!=null){
            List<ThemeDb> lst = new ArrayList<>();
            for(HpTheme atheme:themes){
                lst.add(new ThemeDb().assignment(atheme));
            }
            ThemeService.getInstance().saveAll(lst);
        }
    }
    private void saveCountryExchanges(List<HpCountryExchange> countryexchanges){
        if(countryexchanges!=null){
            List<CountryExchangeDb> ccList = new ArrayList<>();
            for(HpCountryExchange aExchange:countryexchanges){
                ccList.add(new CountryExchangeDb().assignment(aExchange));
            }
            CountryExchangeService.getInstance().saveAll(ccList);
        }
    }
    /**
     * All rates are written in one transaction. For each rate, findById decides between INSERT and
     * UPDATE. A failing statement is caught inside the loop, so the remaining rates still run and
     * the transaction is still marked successful.
     */
    private void saveExchangeRates(List<HpExchangeRate> rates){
        if(rates!=null && rates.size()>0){
            //汇率数据在一个事务中直接通过SQL插入或更新
            Database database = ExchangeRateService.getInstance().getDao().getDatabase();
            database.beginTransaction();
            try {
                String sql;
                for(HpExchangeRate erate:rates){
                    if(ExchangeRateService.getInstance().findById(erate.getId()) == null){
                        sql = buildInsertSql(erate);
                    }else{
                        sql = buildUpdateSql(erate);
                    }
                    if (!TextUtils.isEmpty(sql)) {
                        try {
                            database.execSQL(sql);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                database.setTransactionSuccessful();
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                database.endTransaction();
            }
        }
    }

    /**
     * new BigDecimal(double) prints the exact binary value: 0.5 gives "0.5" and 7.0 gives "7", but
     * 0.1 expands to its full stored digits rather than "0.1".
     */
    private String formatDouble(Double aDouble){
        BigDecimal bigDecimal = new BigDecimal(aDouble);
        return bigDecimal.toString();
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private String escapeSql(String value){
        // Doubles each single quote, so O'Neil becomes O''Neil inside a quoted SQL literal.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Positional INSERT, so the value order must match the column order of the exchange_rate
     * table: id, from, to, exchange, status, updated. For example, id 3, USD to CNY at 7.0, status
     * 1, updated 100 produces: insert into "exchange_rate" values (3,'USD','CNY',7,1,100).
     */
    private String buildInsertSql(HpExchangeRate exchangeRate){
        if(exchangeRate!=null){
            StringBuilder sb = new StringBuilder();
            sb.append("insert into ");
            sb.append("\"exchange_rate\" values (");
            sb.append(exchangeRate.getId());
            sb.append(",'"+escapeSql(exchangeRate.getFrom_currency())+"'");
            sb.append(",'"+escapeSql(exchangeRate.getTo_currency())+"'");
            sb.append("," + formatDouble(exchangeRate.getExchange()));
            sb.append("," + exchangeRate.getStatus());
            sb.append("," + exchangeRate.getUpdated());
            sb.append(")");
            return sb.toString();
        }
        return null;
    }

    /**
     * Uses named columns, so column order does not matter here; the row is matched on id.
     */
    private String buildUpdateSql(HpExchangeRate exchangeRate){
        if(exchangeRate!=null){
            StringBuilder sb = new StringBuilder();
            sb.append("update \"exchange_rate\" set");
            sb.append(" from_currency ='"+ escapeSql(exchangeRate.getFrom_currency())+"'");
            sb.append(",to_currency ='"+escapeSql(exchangeRate.getTo_currency())+"'");
            sb.append(",exchange =" + formatDouble(exchangeRate.getExchange()));
            sb.append(",updated =" + exchangeRate.getUpdated());
            sb.append(",status = " + exchangeRate.getStatus());
            sb.append(" where id = " + exchangeRate.getId());
            return sb.toString();
        }
        return null;
    }

    /**
     * A budget with status -1 or lower is deleted locally instead of saved. saveBudgets is still
     * called when every entry was deleted, which passes it an empty list.
     */
    private void saveBudgets(List<HpUserBillBudget> budgets){
        if(budgets!=null){
            List<UserBudgetDb> lst = new ArrayList<>();
            for(HpUserBillBudget budget:budgets){
                if(budget.getStatus()<=-1){//如果被删除了。就不进行保存
                    UserBudgetService.getInstance().deleteById(budget.getId());
                }else{
                    budget.setSyncstatus(9);
                    lst.add(new UserBudgetDb().assignment(budget));
                }
            }
            UserBudgetService.getInstance().saveBudgets(lst);
        }
    }
    /**
     * A deleted bill (status -1) first queues its local cached pictures for deletion, then the row
     * is removed with deleteByCid. For any other status, the local row is looked up first by cid
     * and then by server id. When the cid lookup finds it, its id is rewritten to the server id;
     * if that fails, the bill is skipped. A matching local row supplies a non-zero uid and its own
     * status to the saved entity, and its files are reconciled.
     */
    private void saveBills(List<HpUserBill> bills){
        if(bills!=null){
            List<UserBillDb> bList = new ArrayList<>();
            for(HpUserBill bill:bills){
                if(bill.getStatus()==-1){
                    UserBillDb abill = UserBillService.getInstance().getBill(bill.getId());
                    //删除收据
                    if(abill != null){
                        registerDeletedFiles(abill.getPic());
                    }
                    UserBillService.getInstance().deleteByCid(bill.getId(), bill.getCid());
                }else{
                    bill.setSyncstatus(9);
                    UserBillDb bdb = UserBillService.getInstance().getBill(bill.getCid());
                    if(bdb!=null){
                        try{
                            UserBillService.getInstance().updateBillId(bill.getId(), bill.getCid());
                        }catch (Exception e){
                            continue;
                        }
                    }else{
                        bdb = UserBillService.getInstance().getBill(bill.getId());
                    }

                    UserBillDb billDb = new UserBillDb().assignment(bill);
                    if(bdb!=null){
                        if(bdb.getUid()!=0){
                            billDb.setUid(bdb.getUid());
                        }
                        billDb.setStatus(bdb.getStatus());
                        syncBillFiles(bdb,bill);
                    }
                    bList.add(billDb);
                }
            }
            UserBillService.getInstance().saveBills(bList);
        }
    }

    /**
     * 同步收据和录音
     * @param billDb 本地收据
     * @param userBill 云端收据
     */
    private void syncBillFiles(final UserBillDb billDb,final HpUserBill userBill){
        //还需要将已经删除的文件给删除
        registerDeletedFiles(billDb.getPic());
        //移动录音
        if(StringUtil.isNotEmpty(userBill.getSound())){
            moveSoundFile(billDb,userBill.getSound());
        }
    }

    /**
     * 将需要删除的缓存文件登记到记录中
     * @param paths 待删除的文件
     */
    private void registerDeletedFiles(String paths){
        if(TextUtils.isEmpty(paths)){
            return;
        }
        String[] pathArr = paths.split(",");
        if(pathArr.length>0){
            for(String item:pathArr){
                if(TextUtils.isEmpty(item)||!item.startsWith("file://")){
                    continue;
                }
                item = item.replace("file://", "");
                if(PhotoUtils.isCacheFile(item)){
                    MyApplication.getComponent().getFilePrefsManager().addDeleteFile(item);
                    LoggerManager.withTag(logTag).i("==> add delete file to prefs after sync success:" + item);
                }
            }
        }
    }

    /**
     * Nothing is uploaded here. The method moves an image in the ImageLoader disk cache from the
     * old local key to the screen-sized key built from the server path and offset. The local file
     * at oldpath is deleted first; the stream then reads the cache's own entry. Errors are logged
     * and the move is skipped.
     */
    private void uploadImage(String oldpath,String newpath,int offset){
        if(StringUtil.isNotEmpty(oldpath)){
            oldpath = oldpath.startsWith("file://")?oldpath:"file://"+oldpath;
            File tmpFile = ImageLoader.getInstance().getDiskCache().get(oldpath);
            if (tmpFile != null) {
                try {
                    if(tmpFile.exists()){
                        FileUtils.getInstance().deleteFile(oldpath.replace("file://",""));
                        FileInputStream inputStream = new FileInputStream(tmpFile);
                        try {
                            String cacheImagePath = ImageUrlBuilder.getScreenImageUrl(ActivityStackManager.getInstance().getTopActivity(), newpath, offset);
                            LiveLog.logWithTag(logTag, "服务端返回的图片地址为：" + cacheImagePath);
                            LiveLog.logWithTag(logTag, "合成的图片地址为：" + oldpath);
                            ImageLoader.getInstance().getDiskCache().save(cacheImagePath, inputStream, null);
                        } finally {
                            inputStream.close();
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 录音文件移动
     * @param userBillDb 本地账单
     * @param newpath 云端录音路径
     */
    private void moveSoundFile(UserBillDb userBillDb,final String newpath){
        final String targetPath = StoragePaths.getInstance().buildFilePath(newpath);
        if(StringUtil.isNotEmpty(userBillDb.getSound())&&!userBillDb.getSound().equals(targetPath)){
            File tmpFile = new File(userBillDb.getSound());
            if(tmpFile.exists()){
                boolean moveRet = tmpFile.renameTo(new File(targetPath));
                LiveLog.logWithTag(logTag,"音频文件移动"+(moveRet?"成功":"失败")+"；路径为："+targetPath);
            }
        }
    }

    private void savePayChannels(List<HpUserPayChannel> channels){
        if(channels!=null){
            List<UserPayChannelDb> lst = new ArrayList<>();
            for(HpUserPayChannel apl:channels){
                apl.setSyncstatus(9);
                lst.add(new UserPayChannelDb().assignment(apl));
            }
            UserPayChannelService.getInstance().saveAll(lst);
        }
    }

    private void saveUserSheetCatalogs(List<HpUserSheetCatelog> aCatalogs){
        if(aCatalogs!=null){
            List<UserSheetCatalogDb> lst = new ArrayList<>();
            for(HpUserSheetCatelog apl:aCatalogs){
                apl.setSyncstatus(9);
                lst.add(new UserSheetCatalogDb().assignment(apl));
            }
            // Unlike the other savers, this uses replaceAll on the catalog service.
            UserSheetCatalogService.getInstance().replaceAll(lst);
        }
    }
    private void saveMembers(List<HpUserSheetMember> members){
        if(members!=null){
            List<UserMemberDb> lst = new ArrayList<>();
            for(HpUserSheetMember apl:members){
                apl.setSyncstatus(9);
                lst.add(new UserMemberDb().assignment(apl));
            }
            UserMemberService.getInstance().saveMembers(lst);
        }
    }

    /**
     * Deleted children (status -1) are removed by id. For the others, a locally stored background
     * image is moved to the server image's cache key before the row is saved.
     */
    private void saveSheetChildren(List<HpUserSheetChild> sheetChilds){
        if(sheetChilds!=null){
            List<UserSheetChildDb> lst=new ArrayList<>();
            for(HpUserSheetChild apl:sheetChilds){
                if(apl.getStatus()==-1){
                    UserSheetChildService.getInstance().deleteChild(apl.getId());
                }else{
                    apl.setSyncstatus(9);
                    UserSheetChildDb dbBean = UserSheetChildService.getInstance().getChild(apl.getId());
                    if(dbBean!=null){
                        uploadImage(dbBean.getBg_image(),apl.getBg_image(),4);
                    }
                    lst.add(new UserSheetChildDb().assignment(apl));
                }
            }
            UserSheetChildService.getInstance().saveAll(lst);
        }
    }
    private void saveUserSheetShares(List<HpUserSheetShare> sheetShares){
        if(sheetShares!=null){
            List<UserSheetShareDb> lst = new ArrayList<>();
            for(HpUserSheetShare apl:sheetShares){
                apl.setSyncstatus(9);
                lst.add(new UserSheetShareDb().assignment(apl));
            }
            UserSheetShareService.getInstance().saveAll(lst);
        }
    }

    /**
     * Deleted sheets are removed, added to the round's deleted list, and dropped from the currency
     * strategy. The remaining sheets are split into inserts and updates, depending on whether a
     * local row exists. Currency info is saved once after the loop, then both batches are written.
     */
    private void saveUserSheets(List<HpUserSheet> sheets){
        if(sheets!=null){
            List<UserSheetDb> insertSet=new ArrayList<>();
            List<UserSheetDb> updateSet = new ArrayList<>();
            for(HpUserSheet sheet:sheets){
                if(sheet.getStatus()==-1){
                    UserSheetService.getInstance().deleteSheet(sheet.getId());
                    getDeletedSheets().add(new UserSheetDb().assignment(sheet));
                    CurrencyLocationStrategy.getInstance().removeCurrencyInfo(sheet.getId());
                }else{
                    sheet.setSyncstatus(9);
                    UserSheetDb newObj = new UserSheetDb().assignment(sheet);
                    // A second copy goes to the updated-sheets notification, so that list does not
                    // share objects with the batch passed to updateAll.
                    UserSheetDb transObj = new UserSheetDb().assignment(sheet);
                    UserSheetDb oldObj = UserSheetService.getInstance().getSheet(sheet.getId());
                    if(oldObj==null){
                        insertSet.add(newObj);
                    }else{
                        updateSet.add(newObj);
                        getUpdatedSheets().add(transObj);
                        // Only sheets that already have currency info are re-registered after a
                        // currency change, using the template's location-currency flag.
                        if(!oldObj.getCurrency().equals(newObj.getCurrency())){
                            if(CurrencyLocationStrategy.getInstance().getCurrencyInfo(sheet.getId()) != null){
                                SheetTempleteDb templeteDb = SheetTempleteService.getInstance().findById(sheet.getSheet_templete_id());
                                CurrencyLocationStrategy.getInstance().removeCurrencyInfo(sheet.getId());
                                CurrencyLocationStrategy.getInstance().updateSheetCurrency(sheet.getId(), sheet.getCurrency(), templeteDb.getAllow_location_currentcy());
                            }
                        }
                    }
                }
            }
            CurrencyLocationStrategy.getInstance().saveCurrencyInfo();
            if(insertSet.size()>0){
                UserSheetService.getInstance().insertAll(insertSet);
            }
            if(updateSet.size()>0){
                UserSheetService.getInstance().updateAll(updateSet);
            }
        }
    }

    /**
     * Creates the list on first use, so callers never get null. deletedSheets is reset to null by
     * advanceSync, which makes this create a fresh list afterwards.
     */
    private List<UserSheetDb> getDeletedSheets(){
        if(deletedSheets==null){
            deletedSheets = new ArrayList<>();
        }
        return deletedSheets;
    }
    private List<UserSheetDb> getUpdatedSheets() {
        if (updatedSheets == null) {
            updatedSheets = new ArrayList<>();
        }
        return updatedSheets;
    }

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> taskFinish) {
        finishCallback = taskFinish;
    }

    /**
     * Posts EventPayload 36 with the same hashCode used to tag the sync requests, logs the run
     * time in seconds (2500 ms logs 2.5), and then calls the registered finish callback, if one
     * was set.
     */
    private void notifySyncFinished() {
        EventBus.getDefault().post(new EventPayload(36, this.hashCode()));
        double costMillis = System.currentTimeMillis() - this.startTimeMillis;
        LiveLog.logWithTag(logTag, "同步已执行完毕！！！耗时："+costMillis/1000.0+" 秒");
        if (finishCallback != null) {
            finishCallback.finish(this);
        }
    }


}
