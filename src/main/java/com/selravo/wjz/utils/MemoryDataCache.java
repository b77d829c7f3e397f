/*
 * Keeps process-wide static caches: the catalogs of one sheet keyed by catalog id, a list of
 * alerts, and per-sheet, per-catalog API timestamps mirrored to preferences as JSON. Catalogs load
 * lazily from UserSheetCatalogService on first read and stay until cleared, reset or refreshed.
 * Timestamps load lazily from the "api_time" preference, and every write saves the whole map back.
 * clearAll empties all three in memory.
 */
package com.selravo.wjz.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.api.model.UserAlertClass;
import com.selravo.wjz.model.database.Country;
import com.selravo.wjz.model.database.GuideContentModel;
import com.selravo.wjz.mvp.PresenterController;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 用来保存一些数据的内存数据缓存类
 */

public class MemoryDataCache {

    /**
     * Insertion-ordered, so iteration follows the order of the list last given to setCatalogs.
     */
    private static LinkedHashMap<Long, UserSheetCatalogDb> catalogCache;
    private static List<UserAlertClass> alertList = new ArrayList<>();


    /**
     * 清除本地保存的分类列表并删除对应目录
     */
    public static void clearCache() {
        PreferenceHelper pref = new PreferenceHelper(MyApplication.getInstance().getAppContext());
        String temp = pref.getValue("catelog_list", "");
        if (StringUtil.isNotEmpty(temp)) {
            pref.removeValue("catelog_list");
        }
        temp = StoragePaths.getInstance().getTypedPath(7, "label");
        File dir = new File(temp);
        if (dir.exists()) {
            dir.delete();
        }

    }

    /**
     * 获取分类数据
     */
    public static LinkedHashMap<Long, UserSheetCatalogDb> getCatalogs(long sheet_id) {
        LiveLog.logWithTag("MemoryData", "获取分类的账本id为：" + sheet_id);
        // The cache is not keyed by sheet_id: once filled, later calls return it whatever sheet
        // they ask for, until refreshCatalogs, resetCatalogCache or clearAll empties it. A sheet
        // with no catalogs leaves the map empty, so each call queries the service again.
        if (catalogCache == null || catalogCache.size() == 0) {
            synchronized (MemoryDataCache.class) {
                List<UserSheetCatalogDb> temp = UserSheetCatalogService.getInstance().listRecycledCatalogs(sheet_id);
                LiveLog.logWithTag("MemoryData", "账本id为：" + sheet_id + " 的分类数量为：" + temp.size());
                setCatalogs(temp);
            }
        }

        return catalogCache;
    }

    /**
     * Clearing first forces getCatalogs to reload, this time for the sheet PresenterController
     * currently holds.
     */
    public static void refreshCatalogs() {
        if (catalogCache != null && catalogCache.size() != 0)
            catalogCache.clear();
        getCatalogs(PresenterController.getInstance().getSheetId());
    }

    public static void resetCatalogCache() {
        // Dropping the map rather than clearing it means the next setCatalogs allocates a new one,
        // so a map a caller obtained earlier keeps its old contents.
        catalogCache = null;
    }

    /**
     * 将分类数据缓存到内存
     *
     * @param catalogDbs 分类数据列表
     */
    public static void setCatalogs(List<UserSheetCatalogDb> catalogDbs) {
        // A null list leaves the cache unchanged. A duplicate catalog id keeps the later object in
        // the first position, e.g. ids 3, 5, 3 iterate as 3, 5 with the data of the second 3.
        if (catalogDbs != null) {
            if (catalogCache == null) {
                catalogCache = new LinkedHashMap<>();
            } else {
                catalogCache.clear();
            }
            for (UserSheetCatalogDb catalogDb : catalogDbs) {
                catalogCache.put(catalogDb.getCatalog_id(), catalogDb);
            }
        }
    }

    /**
     * 添加多个提醒数据到 alertList
     *
     * @param model 提醒的数据对象列表
     */
    public static void addAlerts(List<UserAlertClass> model) {
        // A null list throws NullPointerException, and no duplicate check is made.
        alertList.addAll(model);
    }

    /**
     * 添加一个提醒数据到 alertList
     *
     * @param model 提醒的数据对象
     */
    public static void addAlert(UserAlertClass model) {
        alertList.add(model);
    }

    /**
     * 更新数据
     *
     * @param model 提醒的数据对象
     */
    public static void updateAlert(UserAlertClass model) {

        for (int i = 0; i < alertList.size(); i++) {
            UserAlertClass temp = alertList.get(i);
            // Only the first alert with an equal non-null id is replaced; if none matches, the
            // model is not added.
            if (model.getId() != null && temp.getId() != null && model.getId().equals(temp.getId())) {
                alertList.set(i, model);
                break;
            }
        }
    }

    /**
     * 移除一个提醒数据
     *
     * @param alert_id 提醒id
     */
    public static void removeAlert(long alert_id) {
        for (int i = 0; i < alertList.size(); i++) {
            UserAlertClass temp = alertList.get(i);
            // An alert with a null id never matches.
            if (temp.getId() != null && alert_id == temp.getId()) {
                alertList.remove(i);
                break;
            }
        }
    }

    /**
     * 获取全部提醒数据
     */
    public static List<UserAlertClass> getAlerts() {
        // Returns the live list, so changes made by the caller alter the cache.
        return alertList;
    }

    /**
     * Outer key is the sheet id as a string; the inner map goes from catalog id to time. It is
     * filled lazily by getApiTimeCache.
     */
    private static HashMap<String, HashMap<Long, Long>> apiTimeCache;

    public static long getApiTime(String sheet_id, long catalog_id) {
        if (getApiTimeCache().containsKey(sheet_id) && getApiTimeCache().get(sheet_id).containsKey(catalog_id)) {
            // Defaults to 0 when either the sheet or the catalog has no entry.
            return getApiTimeCache().get(sheet_id).get(catalog_id);
        }
        return 0;
    }

    public static String getGuideText(int type, long catalogId) {
        FileUtils fileUtils = FileUtils.getInstance();
        // The asset is read and parsed again on each call; its top-level object keys are catalog
        // ids, which Gson converts to Long through the TypeToken.
        String json = fileUtils.readAssetFile("guide_content.json");
        Gson gson = new Gson();
        Type hashType = new TypeToken<HashMap<Long, GuideContentModel>>() {
        }.getType();
        HashMap<Long, GuideContentModel> map = gson.fromJson(json, hashType);
        if (map == null) return null;
        GuideContentModel model = map.get(catalogId);
        if (model == null) return null;
        // Type 1 selects the text guide; every other value selects the voice guide.
        if (type == 1) {
            return model.getText_guide();
        } else {
            return model.getVoice_guide();
        }
    }

    public static void setApiTime(String sheet_id, long catalog_id, long time) {
        HashMap<Long, Long> cache = getApiTimeCache().get(sheet_id);
        if (cache == null) {
            cache = new HashMap<>();
            getApiTimeCache().put(sheet_id, cache);
        }
        cache.put(catalog_id, time);

        // Each write serializes the full nested map and overwrites the stored string.
        String value = new Gson().toJson(getApiTimeCache());
        PreferenceHelper helper = new PreferenceHelper(MyApplication.getInstance().getAppContext());
        helper.putValue("api_time", value);

    }

    public static HashMap<String, HashMap<Long, Long>> getApiTimeCache() {
        if (apiTimeCache == null) {
            PreferenceHelper helper = new PreferenceHelper(MyApplication.getInstance().getAppContext());
            String value = helper.getValue("api_time", "");
            if (StringUtil.isNotEmpty(value)) {
                Gson gson = new Gson();
                Type type = new TypeToken<HashMap<String, HashMap<Long, Long>>>() {
                }.getType();
                // A blank or missing preference, or JSON that parses to null, ends with an empty
                // map, so callers never receive null.
                apiTimeCache = gson.fromJson(value, type);
            }
            if (apiTimeCache == null) {
                apiTimeCache = new HashMap<>();
            }
        }
        return apiTimeCache;
    }

    private static Comparator<Country> countryComparator = new Comparator<Country>() {
        @Override
        public int compare(Country o1, Country o2) {
            return compareCountries(o1, o2);
        }

        public int compareCountries(Country a, Country b) {
            // Sorts in ascending order of first_letter taken as an Integer: a smaller value puts
            // o1 first.
            return Integer.valueOf(a.getFirst_letter()) - Integer.valueOf(b.getFirst_letter());
        }
    };

    public static void clearAll() {
        // Only the in-memory map is emptied, and it is not reloaded because it is no longer null;
        // the next setApiTime overwrites the stored string with the emptied map plus the new
        // entry.
        getApiTimeCache().clear();
        alertList.clear();
        if (catalogCache != null) catalogCache.clear();

    }

}
