/*
 * Process-wide singleton that holds the current sheet, its cached template and app-level flags
 * such as login, sync, init state and sub-sheet id. It fans change notifications out to registered
 * presenters. The current sheet is read lazily from preferences under a per-user key whenever it
 * is null or has id 0. switchSheet picks between a full replacement and an in-place refresh, then
 * notifies SheetChangeListeners, home-head presenters and the other component notifiers.
 * Broadcasts reach a presenter only if it implements the matching nested listener interface,
 * except theme changes, which reach every registered presenter.
 */
package com.selravo.wjz.mvp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.support.annotation.ColorInt;

import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.basiclib.api.holder.ApiCallbackRegistry;
import com.selravo.wjz.basiclib.api.dataface.PresenterControllerDataListener;
import com.selravo.wjz.componentservice.router.ServiceRegistry;
import com.selravo.wjz.db.service.CountryExchangeService;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetChildDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.greendao.UserSheetShareDb;
import com.selravo.wjz.home.base.contrast.HomeHeadContrast;
import com.selravo.wjz.maintab.helper.SheetChangeNotifier;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.base.IBasePresenter;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.CurrencyLocationStrategy;
import com.selravo.wjz.utils.MemoryDataCache;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.greendao.database.Database;

public class PresenterController implements PresenterControllerDataListener {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile PresenterController instance;
    private SheetTempleteDb currentTemplete;
    private UserSheetDb currentSheet;
    private boolean loggedIn;
    /**
     * Copy-on-write lists let callbacks add or remove presenters during a broadcast. A loop keeps
     * iterating its own snapshot, so a presenter added mid-broadcast is not visited by that loop.
     */
    private List<BasePresenter> listeners = new CopyOnWriteArrayList<>();
    private List<IBasePresenter> presenters = new CopyOnWriteArrayList<>();
    private Map<String, String> currencySymbols;
    private boolean initializingData;
    /**
     * Stays -10011 until setInitState replaces it.
     */
    private int initState = -10011;
    private boolean pendingSync = false; //是否待同步
    /**
     * 0 means unset, and getSubSheetId then falls back to the sheet's first child.
     */
    private long subSheetId;

    /**
     * 子账本ID
     */
    public void setSubSheetId(long subSheetId) {
        this.subSheetId = subSheetId;
        LoggerManager.withTag("PresenterController").i("设置子账本ID-->"+subSheetId);
    }

    /**
     * 子账本ID
     */
    public long getSubSheetId() {
        // Example: with nothing set and a sheet whose first child has id 42, this returns 42. With
        // no child at all it returns 0.
        return subSheetId == 0L ? getDefaultChildId() : subSheetId;
    }

    public long getDefaultChildId(){
        // Depends on getSheetId, so it may load the saved sheet from preferences as a side effect.
        UserSheetChildDb accountBookMap = UserSheetChildService.getInstance().getFirstBySheet(getSheetId());
        return accountBookMap == null ? 0L : accountBookMap.getId();
    }

    public void setPendingFuse(boolean pendingFuse) {
        this.pendingFuse = pendingFuse;
    }

    private boolean pendingFuse;
    private boolean autoFusing;
    private List<HomeHeadContrast.IHomeHeadPresenter> homeHeadPresenters = new CopyOnWriteArrayList<>();
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private boolean syncing;
    private boolean handWorkLogin = false;

    /**
     * Registers itself as the API callback layer's data listener, so that layer reads sheet, theme
     * and login state from here.
     */
    public PresenterController() {
        ApiCallbackRegistry.getInstance().setDataListener(this);
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static PresenterController getInstance() {
        if (instance == null) {
            synchronized (PresenterController.class) {
                if (instance == null) {
                    instance = new PresenterController();
                }
            }
        }
        return instance;
    }

    /**
     * Duplicates are ignored. A LoginListener added while already logged in gets login() at once,
     * so it does not miss an earlier login().
     */
    public void addListener(BasePresenter listener) {
        if (!listeners.contains(listener)) {
            if (loggedIn) {
                if (listener instanceof LoginListener) {
                    ((LoginListener) listener).login();
                }
            }

            // A late LoginListener gets login() before it is added to the list, so it is called
            // once, not again by a login() loop that is running at the same time.
            listeners.add(listener);
        }
    }

    public void removeListener(BasePresenter listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void addPresenter(IBasePresenter presenter) {
        if (!presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    public void removePresenter(IBasePresenter presenter) {
        if (presenters.contains(presenter)) {
            presenters.remove(presenter);
        }
    }

    public void addHomeHeadPresenter(HomeHeadContrast.IHomeHeadPresenter homeHeadPresenter) {
        if (!homeHeadPresenters.contains(homeHeadPresenter)) {
            homeHeadPresenters.add(homeHeadPresenter);
        }
    }

    public void removeHomeHeadPresenter(HomeHeadContrast.IHomeHeadPresenter homeHeadPresenter) {
        if (homeHeadPresenters.contains(homeHeadPresenter)) {
            homeHeadPresenters.remove(homeHeadPresenter);
        }
    }

    /**
     * Reloads the template only when the cached one is missing or its id differs from the sheet's
     * template id, and it checks again under the lock. With no sheet or no template id, it returns
     * whatever template is already cached, which may be null.
     */
    public SheetTempleteDb getSheetTemplete() {
        ensureSheetLoaded();
        if (currentSheet != null && currentSheet.getSheet_templete_id() != null) {
            if (currentTemplete == null || currentTemplete.getId() != currentSheet.getSheet_templete_id()) {
                synchronized (SheetTempleteDb.class) {
                    if (currentTemplete == null || currentTemplete.getId() != currentSheet
                            .getSheet_templete_id()) {
                        currentTemplete = SheetTempleteService.getInstance()
                                .findById(currentSheet.getSheet_templete_id());
                    }
                }
            }
        }
        return currentTemplete;
    }

    @Override
    public long getSheetTempleteId() {
        ensureSheetLoaded();
        if (currentSheet != null && currentSheet.getSheet_templete_id() != null) {
            return currentSheet.getSheet_templete_id();
        } else {
            return 0;
        }
    }

    public void login() {
        // The flag is set before the loop, so a presenter that registers during the loop still
        // gets login() through addListener.
        loggedIn = true;
        for (BasePresenter temp : listeners) {
            if (temp instanceof LoginListener) {
                ((LoginListener) temp).login();
            }
        }
    }

    public void logout() {
        loggedIn = false;
        for (BasePresenter temp : listeners) {
            if (temp instanceof LoginListener) {
                ((LoginListener) temp).logout();
            }
        }
    }

    /**
     * Also deletes the saved id for the current user, so the next lazy load finds nothing and the
     * sheet stays null until switchSheet sets one.
     */
    public void clearCurrentSheet() {
        currentSheet = null;
        currentTemplete = null;

        new PreferenceHelper(MyApplication.getInstance().getAppContext(),
                "app_setting").removeValue(sheetPrefKey());
    }

    public UserSheetDb getCurrentSheet() {
        // A sheet with id 0 is treated as not loaded.
        if (currentSheet == null || currentSheet.getId() == 0) {
            // refreshCurrentSheet replaces the field only when a saved sheet exists, so this can
            // still return null or the id-0 sheet.
            refreshCurrentSheet();
        }
        return currentSheet;
    }

    public UserSheetDb getSavedSheet() {
        return readSavedSheet();
    }

    public long getThemeId() {
        ensureSheetLoaded();
        return currentSheet != null && currentSheet.getTheme_id() != null ? currentSheet.getTheme_id() : 0;
    }

    @Override
    public int getHomeShow() {
        ensureSheetLoaded();
        // Called to refresh currentTemplete. Its return value is not needed because the field is
        // read directly.
        getSheetTemplete();
        return currentTemplete == null ? 0 : currentTemplete.getHome_show();
    }

    public UserSheetDb readSavedSheet() {
        PreferenceHelper pref = new PreferenceHelper(MyApplication.getInstance().getAppContext(), "app_setting");
        // A missing key defaults to 0, and any id that is not positive returns null without a
        // database lookup.
        long id = pref.getValue(sheetPrefKey(), Long.valueOf(0));
        return id > 0 ? UserSheetService.getInstance().getSheet(id) : null;
    }

    /**
     * Unlike ensureSheetLoaded, this reloads the template, reapplies the currency strategy and
     * loads the sheet's catalogs, and it never overwrites the field with null.
     */
    public void refreshCurrentSheet() {
        UserSheetDb temp = readSavedSheet();
        if (temp != null) {
            currentSheet = temp;
            getSheetTemplete();
            CurrencyLocationStrategy.getInstance().applyCurrencyStrategyForSheet();
            MemoryDataCache.getCatalogs(temp.getId());
        }
    }

    /**
     * Cheap lazy load used by the getters. It assigns even a null result and skips all the side
     * effects of refreshCurrentSheet.
     */
    private void ensureSheetLoaded() {
        if (currentSheet == null || currentSheet.getId() == 0) {
            currentSheet = readSavedSheet();
        }
    }

    public void saveSavedSheetId(long sheetId) {
        PreferenceHelper pref = new PreferenceHelper(MyApplication.getInstance().getAppContext(), "app_setting");
        pref.putValue(sheetPrefKey(), sheetId);
    }

    /**
     * Memoizes symbols per code, looking first in the database and then in java.util.Currency.
     * Example: the first "USD" call queries the database; if that gives nothing, Currency supplies
     * the symbol and it is cached. A code Currency does not know throws IllegalArgumentException,
     * and an empty result is not treated as a cache hit, so it is looked up again next time.
     */
    public String getCurrencySymbol(String shortName) {
        if (currencySymbols == null) {
            currencySymbols = new HashMap<>();
        }

        if (StringUtil.isEmpty(shortName)) {
            return "";
        }

        if (StringUtil.isNotEmpty(currencySymbols.get(shortName))) {
            return currencySymbols.get(shortName);
        }

        String symbolName = CountryExchangeService.getInstance().getCurrencySymbol(shortName);
        if (StringUtil.isEmpty(symbolName)) {
            symbolName = Currency.getInstance(shortName).getSymbol();
        }
        currencySymbols.put(shortName, symbolName);
        return symbolName;
    }

    private String sheetPrefKey() {
        // The key includes the uid, so each user has a separate saved sheet and switching users
        // changes what the lazy load finds.
        return "current_user_sheet_" + UserInfoUtil.getInstance().getUid();
    }

    @Override
    public long getSheetId() {
        ensureSheetLoaded();
        return currentSheet == null ? 0L : currentSheet.getId();
    }

    public String getCurrency() {
        ensureSheetLoaded();
        // Falls back to "CNY" when there is no sheet or the sheet has no currency.
        return currentSheet == null || StringUtil.isEmpty(currentSheet.getCurrency()) ? "CNY" : currentSheet
                .getCurrency();
    }

    @Override
    public String getThemeColor() {
        ensureSheetLoaded();
        // Falls back to the fixed colour "#ff5a5b" when the sheet has no bg_color.
        return currentSheet == null || StringUtil.isEmpty(currentSheet.getBg_color()) ? "#ff5a5b" : currentSheet
                .getBg_color();

    }

    @Override
    public boolean isLogin() {
        return loggedIn;
    }

    @Override
    public boolean isSyncing() {
        return this.syncing;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    @Override
    public int getInitState() {
        return initState;
    }

    public boolean isInitializingData() {
        return this.initializingData;
    }

    public boolean isAutoFusing() {
        return autoFusing;
    }

    public void setAutoFusing(boolean autoFusing) {
        this.autoFusing = autoFusing;
    }

    /**
     * Stores the value before notifying, so listeners that call getInitState during the callback
     * see the new state.
     */
    public void setInitState(int initState) {
        this.initState = initState;
        for (int i = 0; i < listeners.size(); i++) {
            BasePresenter temp = listeners.get(i);
            if (temp instanceof InitStateListener) {
                ((InitStateListener) temp).initStateChange(initState);
            }
        }
    }

    /**
     * Only SheetChangeListeners get the list; other listener types are skipped.
     */
    public void notifySheetsChanged(List<UserSheetDb> userSheets, int type) {
        for (BasePresenter temp : listeners) {
            if (temp instanceof SheetChangeListener) {
                ((SheetChangeListener) temp).userSheetsChange(userSheets, type);
            }
        }
    }

    public void switchSheet(UserSheetDb userSheet, int loadType) {
        if (userSheet == null) {
            return;
        }
        // A null theme id is treated as theme 1.
        long themeId = userSheet.getTheme_id() == null ? 1 : userSheet.getTheme_id();

        // 无当前账本或需要切换时，整体替换当前账本；否则仅在同一账本更新时刷新
        if (currentSheet != null && (currentSheet.getId() == userSheet.getId() || loadType != 1
                && loadType != 0 && loadType != 6) && (currentSheet.getId() != 0 || loadType != 2)) {
            if ((loadType == 5 || loadType == 0) && currentSheet.getId() == userSheet.getId()) {
                currentSheet = userSheet;
                applyTheme(themeId, userSheet.getBg_color());
            }
        } else {
            currentSheet = userSheet;
            saveSavedSheetId(userSheet.getId());

            MemoryDataCache.resetCatalogCache();
            getSheetTemplete();
            applyTheme(themeId, userSheet.getBg_color());
            CurrencyLocationStrategy.getInstance().applyCurrencyStrategyForSheet();
        }

        // Listeners are notified whichever branch ran, even when currentSheet was left unchanged.
        for (BasePresenter temp : listeners) {
            if (temp instanceof SheetChangeListener) {
                ((SheetChangeListener) temp).userSheetsChange(userSheet, loadType);
            }
        }

        // Home-head presenters are not told about loadType 3 or 5.
        if (loadType != 3 && loadType != 5) {
            for (int j = 0; j < homeHeadPresenters.size(); j++) {
                homeHeadPresenters.get(j).changeUserSheet(userSheet, loadType);
            }
        }
        //账本切换通知其他组件
        ServiceRegistry.getInstance().notifySheetChange(loadType);
        // Runs for every non-null userSheet, even when currentSheet was left unchanged.
        SheetChangeNotifier.getInstance().notifySheetChange(userSheet, loadType);
    }

    /**
     * Tints every activity in the stack first, then calls onThemeChanged on every registered
     * presenter with the parsed primary and darker colours.
     */
    public void applyTheme(long themeId, String primaryColor) {
        Stack<Activity> activities = ActivityStackManager.getInstance().getActivityStack();
        int primaryParsedColor = TintHelper.parseThemeColor(primaryColor);
        int darkerParsedColor = TintHelper.getDarkerParsedColor(primaryColor);
        if (activities != null) {
            for (Activity activity : activities) {
                TintHelper.tintActivity(activity, primaryParsedColor, darkerParsedColor);
            }
        }
        notifyThemeChanged(themeId, primaryParsedColor, darkerParsedColor);
    }

    /**
     * Only SynStateListeners are called; the result is passed through unchanged.
     */
    public void notifySynCompleted(RespTBase<RespSyncData> respSyncData, int isSuccess, int code) {
        for (BasePresenter temp : listeners) {
            if (temp instanceof SynStateListener) {
                ((SynStateListener) temp).synCompleted(respSyncData, isSuccess, code);
            }
        }
    }

    public void notifyUniteMemberChange(List<UserSheetShareDb> userSheetShareDbs) {
        for (BasePresenter temp : listeners) {
            if (temp instanceof UniteMemberChangeListener) {
                ((UniteMemberChangeListener) temp).uniteMemberChange(userSheetShareDbs);
            }
        }
    }

    /**
     * Catalog changes are the one broadcast sent to both the BasePresenter list and the
     * IBasePresenter list.
     */
    public void notifyCatalogChanged(UserSheetCatalogDb currentCatalog, int changeType) {
        for (BasePresenter temp : listeners) {
            if (temp instanceof UserSheetCatelogChangeListener) {
                ((UserSheetCatelogChangeListener) temp).userSheetCatelogChange(currentCatalog, changeType);
            }
        }

        for (IBasePresenter temp : presenters) {
            if (temp instanceof UserSheetCatelogChangeListener) {
                ((UserSheetCatelogChangeListener) temp).userSheetCatelogChange(currentCatalog, changeType);
            }
        }
    }

    public void notifyThemeChanged(long themeId, @ColorInt int primaryColor, @ColorInt int primaryDarkColor) {
        for (BasePresenter temp : listeners) {
            temp.onThemeChanged(themeId, primaryColor, primaryDarkColor);
        }
    }

    /**
     * Called from onPostExecute after the init import, on the main thread.
     */
    public void notifyDataBaseInit() {
        for (BasePresenter temp : listeners) {
            if (temp instanceof InitDataBaseListener) {
                ((InitDataBaseListener) temp).initDataBaseFinish();
            }
        }
    }

    /**
     * Passes both arguments through to each FuseUserSheetListener unchanged.
     */
    public void notifyFuseFinished(final boolean isProcessClean, final long fusedSheetId) {
        for (BasePresenter temp : listeners) {
            if (temp instanceof FuseUserSheetListener) {
                ((FuseUserSheetListener) temp).fuseFinish(isProcessClean, fusedSheetId);
            }
        }
    }

    /**
     * Imports the bundled initdata.sql only when the template table has never been updated,
     * running each line as one statement inside a single transaction. An exception skips
     * setTransactionSuccessful, so endTransaction rolls the statements back. Example: a 3-line
     * file moves rst from 1 to 4 and returns 4, while a skipped import returns 0. onPostExecute
     * then clears initializingData and notifies InitDataBaseListeners.
     */
    @SuppressLint("StaticFieldLeak")
    public void importInitData(final Database db) {
        initializingData = true;
        new AsyncTask<Database, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Database... params) {
                int rst = 0;
                if (SheetTempleteService.getInstance().getTempleteLastUpdated() == 0) {
                    InputStreamReader in = null;
                    BufferedReader br = null;
                    rst = 1;
                    try {
                        in = new InputStreamReader(MyApplication.getInstance().getAppContext().getAssets().open
                                ("initdata.sql"), "UTF-8");
                        br = new BufferedReader(in);
                        String sql;
                        params[0].beginTransaction();
                        while ((sql = br.readLine()) != null) {
                            params[0].execSQL(sql);
                            publishProgress(rst);
                            rst++;
                        }
                        params[0].setTransactionSuccessful();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        // Closing the BufferedReader also closes the InputStreamReader it wraps,
                        // so the reader is closed directly only when br was never created.
                        params[0].endTransaction();
                        try {
                            if (br != null) {
                                br.close();
                            } else if (in != null) {
                                in.close();
                            }
                        } catch (Exception closeEx) {
                            closeEx.printStackTrace();
                        }
                    }

                }
                return rst;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
            }

            @Override
            protected void onPostExecute(Integer integer) {
                LoggerManager.withTag("PresenterController").i("总计插入：" + integer + " 条数据");
                initializingData = false;
                notifyDataBaseInit();
            }
        }.execute(db);
    }

    /**
     * Presenters opt into each broadcast by implementing one of these interfaces. The controller
     * checks for them with instanceof on every notification.
     */
    public interface LoginListener {
        void login();

        void logout();
    }

    /**
     * The single-sheet form is sent by switchSheet, and the list form is sent by
     * notifySheetsChanged.
     */
    public interface SheetChangeListener {
        void userSheetsChange(UserSheetDb userSheetDb, int type);

        void userSheetsChange(List<UserSheetDb> userSheetDb, int type);
    }

    public interface UserSheetCatelogChangeListener {
        void userSheetCatelogChange(UserSheetCatalogDb userSheetCatalogDb, int type);
    }

    public interface SynStateListener {
        void synCompleted(RespTBase<RespSyncData> respSyncData, int isSuccess, int code);
    }

    public interface UniteMemberChangeListener {
        void uniteMemberChange(List<UserSheetShareDb> userSheetShareDbs);
    }

    public interface InitStateListener {
        void initStateChange(int state);
    }

    public interface InitDataBaseListener {
        void initDataBaseFinish();
    }

    public interface FuseUserSheetListener {
        void fuseFinish(boolean isProcessClean, long fusedSheetId);
    }

    /**
     * Only logged and stored here.
     */
    public void setHandWorkLogin(boolean handWorkLogin) {
        LoggerManager.withTag("PresenterController").i("==> set hand_work_login :" + handWorkLogin);
        this.handWorkLogin = handWorkLogin;
    }

    public boolean isHandWorkLogin() {
        return this.handWorkLogin;
    }

    /**
     * Only stored and returned here.
     */
    public boolean isPendingSync() {
        return pendingSync;
    }

    public void setPendingSync(boolean pendingSync) {
        this.pendingSync = pendingSync;
    }

}
