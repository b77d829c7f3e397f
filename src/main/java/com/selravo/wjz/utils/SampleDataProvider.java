/*
 * Builds demonstration data for the ledger screens from the bundled asset sample.json, which Gson
 * parses into a map of SampleDTO entries keyed by string. Each public method picks one entry and
 * copies its sheet children or bills into the model or view classes the screens use. It then
 * groups or totals them: by yyyyMMdd day for the investment, borrowing and bill lists, and by
 * first-level category for the travel summaries. The bill methods pass their day sections through
 * sortSectionsByDate so the newest day comes first. The travel and category-count methods share
 * one lazily parsed entry held in cachedSampleDto, while the other methods reparse the asset on
 * each call.
 */
package com.selravo.wjz.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.model.database.UserCatelogNameIconCount;
import com.selravo.wjz.model.database.UserSheetCatelogNameIconCostClass;
import com.selravo.wjz.model.database.UserSheetInfoClass;
import com.selravo.wjz.model.view.SampleDTO;
import com.selravo.wjz.model.view.SectionUserBill;
import com.selravo.wjz.model.view.VUserSheetChild;
import com.selravo.wjz.mvp.PresenterController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SampleDataProvider {

    /**
     * Single shared instance; cachedSampleDto lives on it, so the cached travel entry is kept for
     * as long as this instance is.
     */
    private static SampleDataProvider instance;

    /**
     * Creates the instance on the first call without any locking; later calls return the same
     * object.
     */
    public static SampleDataProvider getInstance() {

        if (instance == null) {
            instance = new SampleDataProvider();
        }

        return instance;
    }

    /**
     * Private so instances come only from getInstance.
     */
    private SampleDataProvider() {

    }

    /**
     * 获取收益的示例数据
     */
    public List<Object> getInvestmentSampleList() {

        // Stays null when the asset reads as empty or anything below throws, so callers must
        // handle a null list rather than an empty one.
        List<Object> list = null;
        try {

            String value = FileUtils.getInstance().readAssetFile("sample.json");
            if (StringUtil.isNotEmpty(value)) {

                Gson gson = new Gson();
                Map<String, SampleDTO> map = gson.fromJson(value, new TypeToken<HashMap<String, SampleDTO>>() {}.getType());
                // Uses the entry stored under key "10"; a missing key leaves sample null, the next
                // line throws, and the catch turns that into a null return.
                SampleDTO sample = map.get("10");
                int size = sample.getListUserSheetChild().size();
                List<InvestmentCostIncomeClass> investments = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    SampleDTO.SampleUserSheetChild bill = sample.getListUserSheetChild().get(i);
                    VUserSheetChild child = bill.getUserSheetChild();

                    InvestmentCostIncomeClass investment = new InvestmentCostIncomeClass();
                    investment.setName(child.getName());
                    investment.setUser_sheet_child_id(child.getId());
                    investment.setTime(child.getCreated());
                    // The middle value is the cost and the right value is added to it, so income
                    // holds the total: middle "100" and right "20" give cost 100 and income 120. A
                    // value that is not a number throws NumberFormatException and aborts the whole
                    // list.
                    double cost = Double.parseDouble(bill.getMiddleValue());
                    double income = Double.parseDouble(bill.getRightValue());
                    double all = cost + income;
                    investment.setIncome(all);
                    investment.setCost(cost);
                    investment.setExample(true);

                    investments.add(investment);
                }

                // LinkedHashMap keeps days in the order each is first seen in the sample, not
                // sorted; records from the same day are gathered under one key even when they are
                // not adjacent.
                Map<String, List<InvestmentCostIncomeClass>> datas = new LinkedHashMap<>();

                for (int i = 0; i < investments.size(); i++) {
                    InvestmentCostIncomeClass bill = investments.get(i);
                    // Day key is the record time formatted as yyyyMMdd, so two records on the same
                    // calendar day share a key.
                    String mapKey = DateHelper.formatTime(bill.getTime(), "yyyyMMdd");
                    if (datas.get(mapKey) != null) {
                        datas.get(mapKey).add(bill);
                    } else {
                        List<InvestmentCostIncomeClass> listBill = new ArrayList<>();
                        listBill.add(bill);
                        datas.put(mapKey, listBill);
                    }
                }

                // Flattens the groups into one mixed list where each day key string is followed by
                // that day's items, e.g. [day A, inv1, inv2, day B, inv3], so consumers must check
                // each element's type to tell headers from rows.
                list = new ArrayList<>();
                for (Map.Entry<String, List<InvestmentCostIncomeClass>> entry : datas.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                        list.add(entry.getKey());
                        list.addAll(entry.getValue());
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 获取借贷的示例数据
     */
    public List<Object> getBorrowingSampleList() {

        // Null when the asset is empty or parsing fails, as in the investment variant.
        List<Object> list = null;
        try {

            String value = FileUtils.getInstance().readAssetFile("sample.json");
            if (StringUtil.isNotEmpty(value)) {

                Gson gson = new Gson();
                Map<String, SampleDTO> map = gson.fromJson(value, new TypeToken<HashMap<String, SampleDTO>>() {}.getType());
                // Reads the entry under key "6"; the same day grouping and header-then-rows
                // flattening as the investment list follow.
                SampleDTO sample = map.get("6");
                int size = sample.getListUserSheetChild().size();
                List<BorrowingBillClass> billBorrowings = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    SampleDTO.SampleUserSheetChild bill = sample.getListUserSheetChild().get(i);
                    VUserSheetChild child = bill.getUserSheetChild();

                    BorrowingBillClass billBorrowing = new BorrowingBillClass();
                    billBorrowing.setId(child.getId());
                    billBorrowing.setMemberName(child.getName());
                    billBorrowing.setBg_image(child.getBg_image());
                    billBorrowing.setCreated(child.getCreated());
                    // Left, right and middle values map to benjin, amount and lixi respectively;
                    // each must parse as a double or the whole method returns null.
                    billBorrowing.setBenjin(Double.parseDouble(bill.getLeftValue()));
                    billBorrowing.setAmount(Double.parseDouble(bill.getRightValue()));
                    billBorrowing.setLixi(Double.parseDouble(bill.getMiddleValue()));
                    billBorrowing.setExample(true);

                    billBorrowings.add(billBorrowing);
                }

                Map<String, List<BorrowingBillClass>> datas = new LinkedHashMap<>();

                for (int i = 0; i < billBorrowings.size(); i++) {
                    BorrowingBillClass bill = billBorrowings.get(i);
                    String mapKey = DateHelper.formatTime(bill.getCreated(), "yyyyMMdd");
                    if (datas.get(mapKey) != null) {
                        datas.get(mapKey).add(bill);
                    } else {
                        List<BorrowingBillClass> listBill = new ArrayList<>();
                        listBill.add(bill);
                        datas.put(mapKey, listBill);
                    }
                }

                // Result alternates a yyyyMMdd string with the BorrowingBillClass rows of that
                // day, days in first-seen order.
                list = new ArrayList<>();
                for (Map.Entry<String, List<BorrowingBillClass>> entry : datas.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                        list.add(entry.getKey());
                        list.addAll(entry.getValue());
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Entry under key "3", parsed once and shared by getTravelSampleList and
     * getCatelogCountSamples; after the first successful parse neither method reads the asset
     * again. If the asset reads as empty it stays null, and the next dereference throws and is
     * caught.
     */
    private SampleDTO cachedSampleDto = null;

    /**
     * 获取旅游账本的示例数据
     */
    public List<TravelSheetChildModel> getTravelSampleList() {

        try {

            if (cachedSampleDto == null) {
                String value = FileUtils.getInstance().readAssetFile("sample.json");
                if (StringUtil.isNotEmpty(value)) {
                    Gson gson = new Gson();
                    Map<String, SampleDTO> map = gson.fromJson(value, new TypeToken<HashMap<String, SampleDTO>>() {}.getType());
                    cachedSampleDto = map.get("3");
                }
            }

            List<TravelSheetChildModel> travelSheetChildModels = new ArrayList<>();
            int size = cachedSampleDto.getListUserSheetChild().size();
            for (int i = 0; i < size; i++) {
                SampleDTO.SampleUserSheetChild bill = cachedSampleDto.getListUserSheetChild().get(i);
                VUserSheetChild child = bill.getUserSheetChild();
                TravelSheetChildModel model = new TravelSheetChildModel();
                // Each model is stamped with the current user id from UserInfoUtil at call time.
                model.setUid(UserInfoUtil.getInstance().getUid());
                model.setSheet_child_id(child.getId());
                model.setName(child.getName());
                model.setFinished(child.getFinished());
                model.setPic(child.getBg_image());
                // Right value is parsed as a long count and left value as the total cost; a
                // decimal in the right value would throw and make the method return null.
                model.setCount(Long.parseLong(bill.getRightValue()));
                model.setCostAll(Double.parseDouble(bill.getLeftValue()));

                int billSize = bill.getListBill().size();
                // maxTime tracks the earliest cash time and becomes the start time. It starts at
                // the child's creation time and is lowered by any earlier bill, but only while
                // positive, so a child created at 0 keeps start 0. endTime rises from 0 to the
                // latest cash time: created 500 with bills at 300 and 800 gives start 300 and end
                // 800.
                long maxTime = child.getCreated();
                long endTime = 0;
                List<UserSheetCatelogNameIconCostClass> listInfo = new ArrayList<>();
                // Groups bills by first-level category id, summing cash per category.
                Map<Long, UserSheetCatelogNameIconCostClass> map = new HashMap<>();
                for (int j = 0; j < billSize; j++) {
                    UserBill userBill = bill.getListBill().get(j);
                    if (maxTime > 0 && maxTime > userBill.getCash_time()) {
                        maxTime = userBill.getCash_time();
                    }
                    if (endTime < userBill.getCash_time()) {
                        endTime = userBill.getCash_time();
                    }

                    if (map.get(userBill.getCatelog1()) != null) {
                        map.get(userBill.getCatelog1()).setCatelog_cost(map.get(userBill.getCatelog1()).getCatelog_cost() + userBill.getCash());
                    } else {
                        UserSheetCatelogNameIconCostClass item = new UserSheetCatelogNameIconCostClass();
                        item.setCatelog_cost(userBill.getCash());
                        // Name and icon are filled from the catalog only when PresenterController
                        // reports a positive sheet id; otherwise the item carries only its cost.
                        if (PresenterController.getInstance().getSheetId() > 0) {
                            UserSheetCatalogDb catalogDb = BillHelper.getCatalogById(PresenterController.getInstance().getSheetId(), userBill.getCatelog1());
                            item.setCatelog_name(catalogDb.getName());
                            item.setCatelog_icon(catalogDb.getIcon_code());
                        }
                        map.put(userBill.getCatelog1(), item);
                    }
                }
                // Iteration order of the HashMap is arbitrary, which is why the list is sorted
                // next.
                Iterator<Long> iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    long k = iterator.next();
                    UserSheetCatelogNameIconCostClass item = map.get(k);
                    listInfo.add(item);
                }

                // Comparing o2 against o1 sorts categories by cost, largest first.
                Collections.sort(listInfo, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareSheetCosts((UserSheetCatelogNameIconCostClass) o1,
                                (UserSheetCatelogNameIconCostClass) o2);
                    }
                    public int compareSheetCosts(UserSheetCatelogNameIconCostClass o1, UserSheetCatelogNameIconCostClass o2) {
                        int result = new Double(o2.getCatelog_cost()).compareTo(new Double(o1.getCatelog_cost()));
                        return result;
                    }
                });

                int size3 = listInfo.size();
                List<UserSheetCatelogNameIconCostClass> listInfo2;
                // Five or fewer categories are kept as they are. With more, the four largest
                // (indices 0 to 3) stay and every later cost is summed into one extra item named
                // 其他 with icon "unkown", giving five entries: costs 50, 40, 30, 20, 10, 5 become
                // 50, 40, 30, 20 and 15.
                if (size3 <= 5) {
                    listInfo2 = listInfo;
                } else {
                    listInfo2 = new ArrayList<>();
                    UserSheetCatelogNameIconCostClass item = new UserSheetCatelogNameIconCostClass();
                    double other = 0;
                    for (int k = 0; k < size3; k++) {
                        if (k > 3) {
                            other += listInfo.get(k).getCatelog_cost();
                        } else {
                            listInfo2.add(listInfo.get(k));
                        }
                    }
                    item.setCatelog_cost(other);
                    item.setCatelog_name("其他");
                    item.setCatelog_icon("unkown");
                    listInfo2.add(item);
                }
                model.setStartTime(maxTime);
                model.setEndTime(endTime);
                model.setLists(listInfo2);
                model.setExample(true);
                travelSheetChildModels.add(model);
            }

            return travelSheetChildModels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, such as a null cachedSampleDto or an unparsable value, yields null rather
        // than a partial list.
        return null;
    }


    /**
      * 获取类统计数据 (旅游子账本)
      * @param sheetChildId
      */
    public List<UserCatelogNameIconCount> getCatelogCountSamples(long sheetChildId) {

        // Returned even on failure, so callers get an empty or partly filled list, never null.
        List<UserCatelogNameIconCount> datas = new ArrayList<>();
        try {

            if (cachedSampleDto == null) {
                String value = FileUtils.getInstance().readAssetFile("sample.json");
                if (StringUtil.isNotEmpty(value)) {
                    Gson gson = new Gson();
                    Map<String, SampleDTO> map = gson.fromJson(value, new TypeToken<HashMap<String, SampleDTO>>() {}.getType());
                    cachedSampleDto = map.get("3");
                }
            }

            List<UserBill> billList = null;
            int size = cachedSampleDto.getListUserSheetChild().size();
            for (int i = 0; i < size; i++) {
                SampleDTO.SampleUserSheetChild bill = cachedSampleDto.getListUserSheetChild().get(i);
                VUserSheetChild child = bill.getUserSheetChild();
                // The loop does not stop at the first match; if several children share the id, the
                // last one's bills are used.
                if (sheetChildId == child.getId()) {
                    billList = bill.getListBill();
                }
            }

            // No matching child, or a child with no bills, yields an empty list.
            if (billList == null || billList.size() == 0) {
                return datas;
            }
            // Per category, cash is summed and the count incremented: three bills of 10, 15 and 5
            // in one category give cash 30 and count 3. Direction is fixed to 0 for every
            // aggregated entry.
            Map<Long, UserSheetInfoClass> resuMap = new HashMap<>();
            int billSize = billList.size();
            for (int i = 0; i < billSize; i++) {
                UserBill bill = billList.get(i);

                if (resuMap.get(bill.getCatelog1()) != null) {
                    resuMap.get(bill.getCatelog1()).setCash(resuMap.get(bill.getCatelog1()).getCash() + bill.getCash());
                    resuMap.get(bill.getCatelog1()).setCount(resuMap.get(bill.getCatelog1()).getCount() + 1);
                } else {

                    UserSheetInfoClass sheetInfo = new UserSheetInfoClass();
                    sheetInfo.setCatelog1(bill.getCatelog1());
                    sheetInfo.setCash(bill.getCash());
                    sheetInfo.setCount(1);
                    sheetInfo.setUid(UserInfoUtil.getInstance().getUid());
                    sheetInfo.setDirection((short) 0);
                    resuMap.put(bill.getCatelog1(), sheetInfo);
                }
            }

            List<UserSheetInfoClass> listInfo = new ArrayList<>();
            Iterator<Long> iterator = resuMap.keySet().iterator();
            while (iterator.hasNext()) {
                long k = iterator.next();
                UserSheetInfoClass sheetInfo = resuMap.get(k);
                listInfo.add(sheetInfo);
            }

            // Sorted by summed cash, largest first; the count plays no part in the order.
            Collections.sort(listInfo, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareCounts((UserSheetInfoClass) o1, (UserSheetInfoClass) o2);
                }

                public int compareCounts(UserSheetInfoClass o1, UserSheetInfoClass o2) {
                    return new Double(o2.getCash()).compareTo(new Double(o1.getCash()));
                }

            });

            if (listInfo.size() > 0) {
                int listSize = listInfo.size();
                for (int i = 0; i < listSize; i++) {

                    UserSheetInfoClass sheetInfo = listInfo.get(i);
                    // Name and icon come from UserSheetCatalogService for the category id, and the
                    // returned object is then filled with this sample's id, count, cash and uid
                    // and flagged as cost. If the lookup yields null, the exception stops the loop
                    // and the entries added so far are returned.
                    UserCatelogNameIconCount countInfo = UserSheetCatalogService.getInstance().getCatalogNameIcon(sheetInfo.getCatelog1());
                    countInfo.setCatelogId(sheetInfo.getCatelog1());
                    countInfo.setCount(sheetInfo.getCount());
                    countInfo.setCash(sheetInfo.getCash());
                    countInfo.setUId(sheetInfo.getUid());
                    countInfo.setIsCost(true);
                    datas.add(countInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return datas;
    }

    /**
     * 获取示例账单数据, 按日期分组并降序排序
     * @param userSheetId
     */
    public LinkedHashMap<SectionUserBill, List<UserBill>> getSampleSectionBills(long userSheetId) {

        // Stays empty when the asset is empty, the sheet id has no entry, or the entry has no
        // bills.
        LinkedHashMap<SectionUserBill, List<UserBill>> result = new LinkedHashMap<>();
        try {
            String value = FileUtils.getInstance().readAssetFile("sample.json");
            if (StringUtil.isNotEmpty(value)) {

                Gson gson = new Gson();
                Map<String, SampleDTO> map = gson.fromJson(value, new TypeToken<HashMap<String, SampleDTO>>() {}.getType());
                // The sheet id is turned into its decimal string to look up the entry, so any id
                // present as a key in sample.json works here.
                SampleDTO sample = map.get(String.valueOf(userSheetId));
                if (sample == null) {
                    return result;
                }

                List<UserBill> billList = sample.getListBill();
                if (billList == null || billList.size() == 0) {
                    return result;
                }
                int size = billList.size();

                Map<String, List<UserBill>> datas = new LinkedHashMap<>();
                for (int i = 0; i < size; i++) {
                    UserBill bill = billList.get(i);
                    // Bills are freshly parsed on each call, so stamping the uid and example flag
                    // here affects only this call's result.
                    bill.setUid(UserInfoUtil.getInstance().getUid());
                    bill.setExample(true);

                    // Day key comes from the cash time; bills on the same day collect into one
                    // list in input order.
                    String mapKey = DateHelper.formatTime(bill.getCash_time(), "yyyyMMdd");
                    if (datas.get(mapKey) != null) {
                        datas.get(mapKey).add(bill);
                    } else {
                        List<UserBill> listBill = new ArrayList<>();
                        listBill.add(bill);
                        datas.put(mapKey, listBill);
                    }
                }

                for (Map.Entry<String, List<UserBill>> entry : datas.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                        SectionUserBill child = new SectionUserBill();
                        child.setClientSelfUserDate(entry.getKey());
                        child.setExpanded(true);
                        double cost = 0;
                        double income = 0;
                        for (int i = 0; i < entry.getValue().size(); i++) {
                            UserBill bill = entry.getValue().get(i);
                            // Direction 0 counts toward cost only when baoxiao_had is non-null and
                            // not 1; any other direction counts as income. One day with a cost of
                            // 30 (baoxiao_had 0), a cost of 20 (baoxiao_had 1) and income of 100
                            // shows cost 30 and income 100. A direction-0 bill with null
                            // baoxiao_had adds to neither.
                            if (bill.getDirection() == 0) {
                                if (bill.getBaoxiao_had() != null
                                        && bill.getBaoxiao_had() != 1) {
                                    cost += bill.getCash();
                                }
                            } else {
                                income += bill.getCash();
                            }
                        }
                        child.setCost(cost);
                        child.setIncome(income);
                        // Each day gets a new SectionUserBill as its key, and sortSectionsByDate
                        // looks lists up through these same instances.
                        result.put(child, entry.getValue());
                    }
                }
            }

            // Reorders days newest first. This is also reached when the asset was empty, in which
            // case the empty map comes back unchanged.
            result = sortSectionsByDate(result);

            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // After an exception the map holds whatever sections were added so far, in unsorted
        // first-seen order.
        return result;
    }

    /**
     * 获取子账本的示例账单数据, 按日期分组并降序排序
     * @param userSheetId
     * @param childId
     */
    public LinkedHashMap<SectionUserBill, List<UserBill>> getSampleSectionBillsForChild(long userSheetId, long childId) {

        // Same flow as getSampleSectionBills, but bills come from one child sheet of the entry
        // instead of its top-level list.
        LinkedHashMap<SectionUserBill, List<UserBill>> result = new LinkedHashMap<>();
        try {
            String value = FileUtils.getInstance().readAssetFile("sample.json");
            if (StringUtil.isNotEmpty(value)) {

                Gson gson = new Gson();
                Map<String, SampleDTO> map = gson.fromJson(value, new TypeToken<HashMap<String, SampleDTO>>() {}.getType());
                SampleDTO sample = map.get(String.valueOf(userSheetId));
                if (sample == null) {
                    return result;
                }

                List<UserBill> billList = null;
                int size = sample.getListUserSheetChild().size();
                for (int i = 0; i < size; i++) {
                    SampleDTO.SampleUserSheetChild child = sample.getListUserSheetChild().get(i);
                    // The last child with a matching id wins; no match leaves billList null, and
                    // the empty map is returned.
                    if (childId == child.getUserSheetChild().getId()) {
                        billList = child.getListBill();
                    }
                }

                if (billList == null || billList.size() == 0) {
                    return result;
                }
                int billSize = billList.size();

                Map<String, List<UserBill>> datas = new LinkedHashMap<>();
                for (int i = 0; i < billSize; i++) {
                    UserBill bill = billList.get(i);
                    bill.setUid(UserInfoUtil.getInstance().getUid());
                    bill.setExample(true);
                    // Also flags each bill as belonging to a child sheet, which is the one change
                    // to the bills themselves compared with the top-level variant.
                    bill.setExampleChildSheet(true);

                    String mapKey = DateHelper.formatTime(bill.getCash_time(), "yyyyMMdd");
                    if (datas.get(mapKey) != null) {
                        datas.get(mapKey).add(bill);
                    } else {
                        List<UserBill> listBill = new ArrayList<>();
                        listBill.add(bill);
                        datas.put(mapKey, listBill);
                    }
                }

                for (Map.Entry<String, List<UserBill>> entry : datas.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                        SectionUserBill child = new SectionUserBill();
                        child.setClientSelfUserDate(entry.getKey());
                        child.setExpanded(true);
                        double cost = 0;
                        double income = 0;
                        for (int i = 0; i < entry.getValue().size(); i++) {
                            UserBill bill = entry.getValue().get(i);
                            // Same cost and income rule as the top-level variant: direction-0
                            // bills with baoxiao_had 1 or null add nothing, and all other
                            // directions add to income.
                            if (bill.getDirection() == 0) {
                                if (bill.getBaoxiao_had() != null
                                        && bill.getBaoxiao_had() != 1) {
                                    cost += bill.getCash();
                                }
                            } else {
                                income += bill.getCash();
                            }
                        }
                        child.setCost(cost);
                        child.setIncome(income);
                        result.put(child, entry.getValue());
                    }
                }
            }

            // Sorts the day sections newest first, exactly as for the top-level bills.
            result = sortSectionsByDate(result);

            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 根据日期降序排序日期
     * @param sectionUserBills
     */
    private LinkedHashMap<SectionUserBill, List<UserBill>> sortSectionsByDate(LinkedHashMap<SectionUserBill, List<UserBill>> sectionUserBills) {

        // Null, empty and single-section maps are returned as they are, skipping the copy.
        if (sectionUserBills == null || sectionUserBills.size() < 2) {
            return sectionUserBills;
        }

        LinkedHashMap<SectionUserBill, List<UserBill>> datas = new LinkedHashMap<>();

        List<SectionUserBill> sectionUserBillList = new ArrayList<>();

        for (SectionUserBill sectionUserBill : sectionUserBills.keySet()) {

            List<UserBill> bills = sectionUserBills.get(sectionUserBill);

            // Sections whose list is null or empty are dropped from the result.
            if (bills != null && bills.size() > 0) {
                sectionUserBillList.add(sectionUserBill);
            }
        }

        Collections.sort(sectionUserBillList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareDates((SectionUserBill) o1,
                        (SectionUserBill) o2);
            }
            public int compareDates(SectionUserBill o1, SectionUserBill o2) {

                // Arguments are swapped to sort descending. Keys are fixed-width yyyyMMdd strings,
                // so comparing them as text gives calendar order and the latest day comes first;
                // ignoring case has no effect on digits.
                int result = o2.getClientSelfUserDate().compareToIgnoreCase(o1.getClientSelfUserDate());

                return result;
            }

        });

        // A new LinkedHashMap is filled in sorted order so that iteration follows the sort; the
        // input map is left untouched.
        for (int i = 0; i < sectionUserBillList.size(); i++) {
            datas.put(sectionUserBillList.get(i), sectionUserBills.get(sectionUserBillList.get(i)));
        }

        return datas;
    }



}
