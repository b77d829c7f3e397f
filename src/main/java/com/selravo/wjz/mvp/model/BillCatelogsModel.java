/*
 * Splits the current sheet's cached catalogs into income and expense pages of up to 15 items,
 * keyed 0, 1, 2… in insertion order, and keeps that paging as items are deleted, added or swapped.
 * initDataFinish must run first: the edit methods expect a non-empty map whose pages are all full
 * except the last. It also appends a settings item for the sheet's owner and reports through
 * TaskFinish how many rows of five to show, at most 3. Swaps change sort_order on the backing
 * records and return them for updateCatelogDb to save before it refreshes the cache.
 */
package com.selravo.wjz.mvp.model;

import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.view.VUserSheetCatelog;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.MemoryDataCache;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillCatelogsModel extends ViewModel {

    public static final String TAG = "BillCatelogsModel";

    /**
     * UI数据
     */
    private LinkedHashMap<Integer, List<VUserSheetCatelog>> mIncomeMap = new LinkedHashMap<>();
    /**
     * The getters return these maps live, so the UI sees every edit made here.
     */
    private LinkedHashMap<Integer, List<VUserSheetCatelog>> mCashMap = new LinkedHashMap<>();


    @Override
    public void initDataFinish(TaskFinish finish, int payload) {
        mIncomeMap.clear();
        mCashMap.clear();

        // Catalogs with status -1 or lower are skipped.
        Iterator iterator = MemoryDataCache.getCatalogs(PresenterController.getInstance().getSheetId()).entrySet().iterator();
        List<VUserSheetCatelog> page = new ArrayList<>();  //每页的item
        List<VUserSheetCatelog> cashPage = new ArrayList<>();
        List<VUserSheetCatelog> allItem = new ArrayList<>();
        List<VUserSheetCatelog> allCashItem = new ArrayList<>();
        int b = 0, b1 = 0;
        while (iterator.hasNext()) {
            Map.Entry it = (Map.Entry) iterator.next();
            if (((UserSheetCatalogDb) it.getValue()).getStatus() <= -1) {
                continue;
            }
            VUserSheetCatelog ob = new VUserSheetCatelog().assignment(((UserSheetCatalogDb) it.getValue()));
            if (ob.getIsincome() == 1) {
                allItem.add(ob);
                // intToMap fills the page already stored in the map and says when it reaches 15;
                // only then is a fresh page started and the key bumped.
                if (intToMap(mIncomeMap, page, ob, b)) {
                    b++;
                    page = new ArrayList<>();
                }
            } else {
                allCashItem.add(ob);
                if (intToMap(mCashMap, cashPage, ob, b1)) {
                    b1++;
                    cashPage = new ArrayList<>();
                }
            }
        }
        int lineNum = 1;

        //设置
        UserSheetDb sheetDb = PresenterController.getInstance().getCurrentSheet();
        // Only the owner gets settings items. A page is opened when the count is a multiple of 15,
        // which covers both a full last page and an empty map, so get(size - 1) finds a page.
        if (sheetDb != null && sheetDb.getUid() == UserInfoUtil.getInstance().getUid()) {
            VUserSheetCatelog vsetting = new VUserSheetCatelog();
            vsetting.setIcon_code("-1001");
            vsetting.setIsincome((short) 1);
            vsetting.setName("设置");
            page = new ArrayList<>();
            if(allItem.size() % 15 == 0) {
                mIncomeMap.put(mIncomeMap.size(),page);
            }
            mIncomeMap.get(mIncomeMap.size() - 1).add(vsetting);
            allItem.add(vsetting);


            VUserSheetCatelog vcashsetting = new VUserSheetCatelog();
            vcashsetting.setIcon_code("-1000");
            vcashsetting.setName("设置");
            if(allCashItem.size() % 15 == 0) {
                cashPage = new ArrayList<>();
                mCashMap.put(mCashMap.size(), cashPage);
            }
            mCashMap.get(mCashMap.size() - 1).add(vcashsetting);
            allCashItem.add(vcashsetting);
        }

        // Five per row: over 15 items in either list gives 3; otherwise the larger list is rounded
        // up, so 7 items (1.4) give 2 and 10 (2.0) give 2; under 5 in both stays 1.
        float lastLen = allItem.size() / 5f;

        float lastLen1 = allCashItem.size() / 5f;

        if (lastLen > 3 || lastLen1 > 3) {
            lineNum = 3;
        } else if (lastLen >= 1 || lastLen1 >= 1) {
            if (lastLen >= lastLen1) {
                int len = (int) lastLen;
                lineNum = len + ((lastLen / len) > 1 ? 1 : 0);
            } else {
                int len = (int) lastLen1;
                lineNum = len + ((lastLen1 / len) > 1 ? 1 : 0);
            }
        }
        finish.finish(lineNum);
    }

    public HashMap<Integer, Integer> deleteUserSheetCatelog(UserSheetCatalogDb db) {
        if (db.getIsincome().shortValue() == 1) {
            return deleteCatelogInMap(mIncomeMap, db);
        } else {
            return deleteCatelogInMap(mCashMap, db);
        }
    }

    /**
     * 删除item
     */
    private HashMap<Integer, Integer> deleteCatelogInMap(LinkedHashMap<Integer, List<VUserSheetCatelog>> map, UserSheetCatalogDb db) {

        // Returns {page key: index} of the removed item, or empty if no id matched. Each later
        // page then moves its first item to the end of the page before it (position1 holds the
        // previous key), so earlier pages stay full; a page left empty is dropped.
        HashMap<Integer, Integer> position = new HashMap<>();
        boolean isParse = false;

        int position1 = 0;
        for (Map.Entry entry : map.entrySet()) {
            if (isParse == false) {
                int len = ((List<VUserSheetCatelog>) entry.getValue()).size();
                for (int i = 0; i < len; i++) {
                    if (((List<VUserSheetCatelog>) entry.getValue()).get(i).getId() == db.getId()) {
                        ((List<VUserSheetCatelog>) entry.getValue()).remove(i);
                        isParse = true;
                        position.put((Integer) entry.getKey(), i);
                        break;
                    }
                }
            } else {
                if (((List<VUserSheetCatelog>) entry.getValue()).size() > 0) {
                    map.get(position1).add(((List<VUserSheetCatelog>) entry.getValue()).remove(0));
                    if (((List<VUserSheetCatelog>) entry.getValue()).size() == 0) {
                        map.remove(entry.getKey());
                    }
                }

            }
            position1 = (Integer) entry.getKey();
        }

        return position;
    }

    /**
     * Inserts just before the last item of the last page, keeping that item at the end, and
     * returns {page key: index}: a last page of 7 puts the new item at 6. On a full page the last
     * item moves to a new page and the new one takes slot 14. The last page must hold at least one
     * item.
     */
    public HashMap<Integer, Integer> addUserSheetCatelog(UserSheetCatalogDb db) {
        HashMap<Integer, Integer> position = new HashMap<>();
        VUserSheetCatelog userSheetCatelog = new VUserSheetCatelog().assignment(db);
        int pagePosition;
        int position1;
        List<VUserSheetCatelog> lastPage;
        if (db.getIsincome().shortValue() == 1) {
            pagePosition = mIncomeMap.size() - 1;
            lastPage = mIncomeMap.get(pagePosition);
        } else {
            pagePosition = mCashMap.size() - 1;
            lastPage = mCashMap.get(pagePosition);
        }
        position1 = lastPage.size() - 1;
        if (lastPage.size() == 15) {
            VUserSheetCatelog vUserSheetCatelog = lastPage.get(position1);
            List<VUserSheetCatelog> nextPage = new ArrayList<>();
            nextPage.add(vUserSheetCatelog);
            if (db.getIsincome().shortValue() == 1) {
                mIncomeMap.put(mIncomeMap.size(), nextPage);
            } else {
                mCashMap.put(mCashMap.size(), nextPage);
            }
            lastPage.set(14, userSheetCatelog);
            position.put(pagePosition, position1);
        } else {
            lastPage.add(position1, userSheetCatelog);
            position.put(pagePosition, position1);
        }
        return position;
    }

    /**
     * 交换支出item的顺序
     */
    public List<UserSheetCatalogDb> swapCashSortOrder(int oldPos, int newPos) {
        return swapMapSortOrder(mCashMap, oldPos, newPos);
    }

    public List<UserSheetCatalogDb> swapMapSortOrder(LinkedHashMap<Integer, List<VUserSheetCatelog>> map, int oldPos, int newPos) {
        List<UserSheetCatalogDb> list = new ArrayList<>();
        // Flat count, correct only while every page but the last holds 15; positions outside it
        // give an empty list.
        int size = (map.size() - 1) * 15 + map.get(map.size() - 1).size();
        if (oldPos >= size
                || oldPos < 0
                || newPos >= size
                || newPos < 0) {
            return list;
        }
        VUserSheetCatelog vusc_1 = getCatelogByPos(map, oldPos);
        VUserSheetCatelog vusc_2 = getCatelogByPos(map, newPos);
        //更改sort_order
        UserSheetCatalogDb catalogDb_1 = vusc_1.getDataSource();
        UserSheetCatalogDb catalogDb_2 = vusc_2.getDataSource();
        // sort_order is swapped on the records, then both view items are reloaded from them before
        // their places swap.
        swapSortOrder(catalogDb_1, catalogDb_2);

        vusc_1.assignment(catalogDb_1);
        vusc_2.assignment(catalogDb_2);
        //交换位置
        swapPosition(map, oldPos, newPos);
        list.add(catalogDb_1);
        list.add(catalogDb_2);
        return list;
    }

    /**
     * When save returns a different id, the record keeps the id it had. The cache is refreshed
     * once after all saves.
     */
    public void updateCatelogDb(List<UserSheetCatalogDb> list) {
        if (list.size() == 0) return;
        for (UserSheetCatalogDb db : list) {
            long tempId = db.getId();
            long id = UserSheetCatalogService.getInstance().save(db);
            if (tempId != id) {
                db.setId(tempId);
            }
        }
        MemoryDataCache.refreshCatalogs();
    }

    private void swapPosition(LinkedHashMap<Integer, List<VUserSheetCatelog>> map, int oldPos, int newPos) {
        // Position 17 is page 1, offset 2. Across pages each item takes the other's offset, so
        // page sizes stay the same.
        int oldPage = oldPos / 15;
        int offsetOldPage = oldPos % 15;

        int newPage = newPos / 15;
        int offsetNewPage = newPos % 15;

        List<VUserSheetCatelog> pageItems_1 = map.get(oldPage);
        List<VUserSheetCatelog> pageItems_2 = map.get(newPage);

        if (oldPage != newPage) {
            VUserSheetCatelog userSheetCatelog = pageItems_1.remove(offsetOldPage);
            VUserSheetCatelog temp = pageItems_2.remove(offsetNewPage);
            pageItems_1.add(offsetOldPage, temp);
            pageItems_2.add(offsetNewPage, userSheetCatelog);
        } else {
            Collections.swap(pageItems_1, offsetOldPage, offsetNewPage);
        }

    }

    private void swapSortOrder(UserSheetCatalogDb itemOld, UserSheetCatalogDb itemNew) {
        int sortOrder;
        sortOrder = itemNew.getSort_order();
        itemNew.setSort_order(itemOld.getSort_order());
        itemOld.setSort_order(sortOrder);

        // A sync status of 9 becomes 1 on either record; other values stay.
        if (itemOld.getSyncstatus() == 9) {
            itemOld.setSyncstatus((short) 1);
        }
        if (itemNew.getSyncstatus() == 9) {
            itemNew.setSyncstatus((short) 1);
        }
    }

    private VUserSheetCatelog getCatelogByPos(LinkedHashMap<Integer, List<VUserSheetCatelog>> map, int newPos) {
        int page = newPos / 15;
        int off = newPos % 15;
        return map.get(page).get(off);
    }

    public List<UserSheetCatalogDb> swapIncomeSortOrder(int oldPos, int newPos) {
        return swapMapSortOrder(mIncomeMap, oldPos, newPos);
    }


    public LinkedHashMap<Integer, List<VUserSheetCatelog>> getCashMap() {
        return mCashMap;
    }

    public LinkedHashMap<Integer, List<VUserSheetCatelog>> getIncomeMap() {
        return mIncomeMap;
    }

    /**
     * 添加数据到map里面
     */
    private boolean intToMap(LinkedHashMap<Integer, List<VUserSheetCatelog>> map, List<VUserSheetCatelog> page, VUserSheetCatelog ob, int b) {
        // The page goes into the map with its first item, so later adds fill the stored list.
        if (page.size() == 0) {
            map.put(b, page);
        }
        if (page.size() < 15) {
            page.add(ob);
        }
        return page.size() >= 15;
    }
}
