/*
 * Holds the shopping list in memory as one process-wide instance: wanted items, bought items, head
 * totals, page data and extra info. loadNetData replaces everything from a server response, adds
 * sample rows when both lists come back empty, and sorts both lists; loadMoreData appends further
 * bought items. The add, remove, delete, switch and update methods edit the lists and move the
 * head counters and price totals by deltas rather than recounting. That means headData must
 * already exist from loadNetData before they run. Nearly every method locks on the instance, and
 * the list getters hand out the live lists, not copies.
 */
package com.selravo.wjz.shoplist.helper;

import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.shoplist.data.PageData;
import com.selravo.wjz.shoplist.data.ShopHeadData;
import com.selravo.wjz.shoplist.data.ShopListAdditionalInfo;
import com.selravo.wjz.shoplist.data.ShopListHeadData;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.data.response.ShopListNetData;
import com.selravo.wjz.shoplist.helper.comparator.BoughtTimeComparator;
import com.selravo.wjz.shoplist.helper.comparator.MustHaveComparator;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ShopListMemoryDataManager {
    /**
     * volatile is required for the double-checked locking in getInstance, so that another thread
     * never sees a partly constructed instance.
     */
    private static volatile ShopListMemoryDataManager instance;

    private PageData pageData;

    private ShopListAdditionalInfo additionalInfo;

    private ShopHeadData headData;

    /**
     * Items with alreadyHave 0 live here, sorted by MustHaveComparator; items with alreadyHave 1
     * go in alreadyHaveList, sorted by BoughtTimeComparator.
     */
    private LinkedList<ShopListItem> wantedList = new LinkedList<>();
    private LinkedList<ShopListItem> alreadyHaveList = new LinkedList<>();

    /**
     * Set only by addSampleItems from isEmpty, and cleared by addItem and clear; it tells addItem
     * whether sample rows must be stripped first.
     */
    private boolean needSamples;

    /**
     * Paging cursor copied from each server response by loadNetData and loadMoreData.
     */
    private long lastIndex = 0;
    private boolean hasMore = false;
    private BudgetQueryParams queryParams;

    public static ShopListMemoryDataManager getInstance(){
        if (null ==instance){
            synchronized (ShopListMemoryDataManager.class){
                if (null ==instance){
                    instance =new ShopListMemoryDataManager();
                }
            }
        }
        return  instance;
    }

    public synchronized void loadNetData(ShopListNetData netData){
        //数据加载
        lastIndex = netData.getLastIndex();
        // Both lists are filled before the head counts are taken, and samples are added only after
        // that. As a result, getWantBuyCount and countMustHave count server items only, never the
        // three samples.
        pageData = PageData.assign(netData);
        additionalInfo = ShopListAdditionalInfo.assign(netData);
        alreadyHaveList.clear();
        wantedList.clear();
        alreadyHaveList.addAll(netData.getAlreadyHaveList());
        wantedList.addAll(netData.getWantedList());
        headData = ShopHeadData.assign(netData);
        headData.setWantBuyCount(getWantBuyCount());
        headData.setMustHaveCount(countMustHave());
        addSampleItems();
        Collections.sort(wantedList, new MustHaveComparator());
        Collections.sort(alreadyHaveList, new BoughtTimeComparator());

    }
    /**获取itemId 在列表中的位置*/
    public int getItemPosition(long itemId){
        // The position is built from row offsets, and only the bought list is searched. Example: 3
        // wanted and 5 bought give start = 3+2+2 = 7, so the bought item at index 1 yields 7+1+1 =
        // 9. An id of 0 gives 0, and an id not found gives start.
        synchronized (this){
            if (itemId ==0L){
                return 0;
            }
            int start = 0;
            if (wantedList.size()>0){
                start+=wantedList.size()+2;
            }
            if (alreadyHaveList.size()>0){
                start+=2;
            }
            Iterator<ShopListItem> iterator =alreadyHaveList.iterator();
            while (iterator!=null && iterator.hasNext()){
                ShopListItem item =iterator.next();
                if (item !=null&& item.getId() ==itemId){
                    return start+alreadyHaveList.indexOf(item)+1;
                }
            }
            return start;
        }
    }

    /**当前清单查询参数*/
    public BudgetQueryParams getQueryParams() {
        return queryParams;
    }

    public synchronized void setQueryParams(BudgetQueryParams queryParams) {
        this.queryParams = queryParams;
    }

    /**当前清单是否为空*/
    public synchronized boolean isEmpty(){
        return wantedList.size() == 0 && alreadyHaveList.size() == 0;
    }

    /**
     * Returns fixed text values every time, independent of the stored lists or headData.
     */
    public synchronized ShopListHeadData createHeadData(){
        ShopListHeadData headData = new ShopListHeadData();
        headData.setAimCost("769\n"+"预计花费");
        headData.setTips("本月预算剩余900，请合理购买哦");
        headData.setWantBuy("3 件\n" + "待购商品");
        headData.setHasWantBuy(true);
        return headData;
    }
    /**空视图时自动添加样例条目*/
    public synchronized void addSampleItems(){

            //添加样例
        needSamples = isEmpty();
        if (isNeedSamples()){
            ShopListItem item1 = new ShopListItem();
            item1.setId(-11L);
            item1.setAlreadyHave(0);
            item1.setMustHave(2);
            item1.setSample(true);
            item1.setName("张大奕家的新款仙女裙");
            item1.setTips("必买  3天后提醒");
            item1.setPrice(26900);
            item1.setAlreadyRecorded(0);
            item1.setDeleted(0);
            wantedList.add(item1);

            ShopListItem item2 = new ShopListItem();
            item2.setId(-12L);
            item2.setAlreadyHave(0);
            item2.setMustHave(2);
            item2.setSample(true);
            item2.setName("做一下头发");
            item2.setTips("必买  5天后提醒");
            item2.setPrice(18000);
            item2.setAlreadyRecorded(0);
            item2.setDeleted(0);
            wantedList.add(item2);

            ShopListItem item3 = new ShopListItem();
            item3.setId(-13L);
            item3.setAlreadyHave(0);
            item3.setMustHave(0);
            item3.setSample(true);
            item3.setName("YSL 斩男色口红");
            item3.setTips("非必买");
            item3.setPrice(32000);
            item3.setAlreadyRecorded(0);
            item3.setDeleted(0);
            wantedList.add(item3);
        }


    }
    /**移除样例条目*/
    private void removeSampleItems(){
        // Only wantedList is scanned, since samples are added only there. iterator.remove avoids a
        // ConcurrentModificationException while walking the list.
        synchronized (this){
            Iterator<ShopListItem> iterator = wantedList.iterator();
            while (iterator != null && iterator.hasNext()){
                ShopListItem listItem = iterator.next();
                if (listItem.isSample()){
                    iterator.remove();
                }
            }
        }

    }
    /**当前清单是否需要显示样例*/
    public synchronized boolean isNeedSamples() {
        return needSamples;
    }
    /**获取待购商品的数量*/
    public synchronized int getWantBuyCount(){

        return wantedList.size();
    }
    /**
     * 统计必买且待购商品的数量
     */
    private int countMustHave(){
        synchronized (this){
            int mustHaveCount = 0;
            for (ShopListItem item : wantedList) {
                // A mustHave value of 2 counts as must-have, here and in every counter update
                // below.
                if (item.getMustHave() == 2) {
                    mustHaveCount++;
                }
            }
            return mustHaveCount;
        }

    }
    /**加载更多*/
    public synchronized  void loadMoreData(ShopListNetData netData){
        // New bought items are appended without checking for duplicate ids and then re-sorted. The
        // wanted list and headData are left untouched.
        lastIndex = netData.getLastIndex();
        alreadyHaveList.addAll(netData.getAlreadyHaveList());
        Collections.sort(alreadyHaveList, new BoughtTimeComparator());
        // With a page of 10 the result is false; any smaller page, including an empty one, sets
        // hasMore to true.
        hasMore = netData.getAlreadyHaveList().size()<10;
    }

    public synchronized long getLastIndex() {
        return lastIndex;
    }

    public synchronized void setLastIndex(long lastIndex) {
        this.lastIndex = lastIndex;
    }
    /**已购条目在已购清单中更新，其余条目直接返回true*/
    public synchronized boolean containsAlreadyHave(ShopListItem item){
        if (null ==item){
            return  false;
        }
        if (item.getAlreadyHave() ==1){
            return  updateItem(alreadyHaveList,item);
        }
        return  true;
    }
    /**切换条目的已购/待购状态时调用*/
    public synchronized boolean switchItemList(ShopListItem item, OnHaveShopListItemRemoveAndInsertPositionListener positionListener){
        if (null ==item){
            return  false;
        }
        int removalPotion = -1;//删除的位置
        int insertPosition = 0;//插入的位置

        if (item.getAlreadyHave() ==1){
            // removeItem lowers the wanted counters here because the flag is 1, and addItem raises
            // nothing for bought items, so the head totals drop by this item exactly once.
            removalPotion = removeItem(wantedList,item);
            if (removalPotion !=-1){
                insertPosition = addItem(alreadyHaveList,item);
            }
        }else {
            if (item.getAlreadyHave() ==0){
                // The reverse direction: removeItem changes no counters for flag 0, and addItem
                // raises them through countItemAndGetIndex, so the item is counted once again.
                removalPotion = removeItem(alreadyHaveList,item);
                if (removalPotion !=-1){
                    insertPosition = addItem(wantedList,item);
                }
            }
        }

        if(positionListener!=null) {
            positionListener.onHaveShopListItemRemoveAndInsertPosition(removalPotion, insertPosition);
            return true;
        }

        return  false;

    }
    /**更新条目*/
    public synchronized boolean updateItem(List<ShopListItem> list, ShopListItem item){
        if (null == item || null ==list){
            return  false;
        }

        long total = 0;
        long before = 0;
        long now = 0;
        int flag = -1;
        for (ShopListItem listItem : list) {
            if (listItem.getId() == item.getId()) {
                before = listItem.getPrice();
                now = item.getPrice();
                total = now - before;
                flag = listItem.getMustHave();

                listItem.setId(item.getId());
                listItem.setAlertTime(item.getAlertTime());
                listItem.setAlreadyHave(item.getAlreadyHave());
                listItem.setBoughtTime(item.getBoughtTime());
                listItem.setCreateTime(item.getCreateTime());
                listItem.setDeleted(item.getDeleted());
                listItem.setId(item.getId());
                listItem.setMustHave(item.getMustHave());
                listItem.setName(item.getName());
                listItem.setPrice(now);
                listItem.setTips(item.getTips());
                listItem.setTipsColor(item.getTipsColor());
                listItem.setUpdateTime(item.getUpdateTime());
                listItem.setDeleted(item.getDeleted());
                listItem.setAlreadyRecorded(item.getAlreadyRecorded());
                listItem.setUserSheetId(item.getUserSheetId());
            }
        }

        // Example for a wanted item: old price 100 must-have, new price 150 must-have gives
        // must-have total +50 and total +50. Old not must-have, new must-have gives count +1 and
        // must-have total +150. If no id matched, flag stays -1 and now stays 0, so a must-have
        // item adds one to the count and nothing to the totals.
        if (item.getAlreadyHave() == 0) { // 待购
            if (flag != 2 && item.getMustHave() == 2) {
                getHeadData().setMustHaveCount(getHeadData().getMustHaveCount()+1);
                getHeadData().setMustHaveTotalPrice(getHeadData().getMustHaveTotalPrice()+now);
            } else if(flag == 2 && item.getMustHave() != 2) {
                getHeadData().setMustHaveCount(getHeadData().getMustHaveCount()-1);
                getHeadData().setMustHaveTotalPrice(getHeadData().getMustHaveTotalPrice()-before);
            }else if(flag == 2 && item.getMustHave() == 2){
                getHeadData().setMustHaveTotalPrice(getHeadData().getMustHaveTotalPrice()+total);
            }


            getHeadData().setTotalPrice(getHeadData().getTotalPrice()+total);
        }
        //排序
        if (item.getAlreadyHave() == 1) {
            Collections.sort(list, new BoughtTimeComparator());
        } else {
            Collections.sort(list, new MustHaveComparator());
        }

        return  true;
    }
    /**添加条目*/
    public synchronized int addItem(List<ShopListItem> list, ShopListItem item){
        if (isNeedSamples()){
            removeSampleItems();
        }
        needSamples = false;
        if (additionalInfo !=null){
            additionalInfo.setTips(null);
            additionalInfo.setTipsUrl(null);
        }
        //数据添加
        list.add(item);
        //排序
        if (item.getAlreadyHave() == 1) {
            Collections.sort(list, new BoughtTimeComparator());
        } else {
            Collections.sort(list, new MustHaveComparator());
        }
        int index = countItemAndGetIndex(list,item);
        return index;
    }
    /**删除条目*/
    public int removeItem(List<ShopListItem> list, ShopListItem item){
        // Matches the first entry with the same id. The position is read before iterator.remove,
        // so it is the index the entry held. Counters change only when the passed item's flag is
        // 1, using that item's price and mustHave rather than the stored entry's. Returns -1 if no
        // id matches.
        synchronized (this){
            Iterator<ShopListItem> iterator =list.iterator();
            while (iterator!=null && iterator.hasNext()){
                ShopListItem listItem = iterator.next();
                if (item.getId() == listItem.getId()){
                    int removalPosition= list.indexOf(listItem);
                    iterator.remove();
                    if (item.getAlreadyHave() == 1) { // 已购
                        getHeadData().setWantBuyCount(getHeadData().getWantBuyCount()-1);
                        if (item.getMustHave() == 2) {
                            getHeadData().setMustHaveCount(getHeadData().getMustHaveCount()-1);
                            getHeadData().setMustHaveTotalPrice(getHeadData().getMustHaveTotalPrice()-item.getPrice());
                        }

                        getHeadData().setTotalPrice(getHeadData().getTotalPrice()-item.getPrice());
                    }

                    return  removalPosition;
                }
            }
        }
        return -1;
    }
    public boolean deleteItem(List<ShopListItem> list, long itemId,OnDeleteShopListItemPositionListener listener){
        // Unlike removeItem, this reads the flags and price from the stored entry, so counters
        // fall only when a wanted entry is deleted. The listener gets the pre-removal index, and
        // the result is true only when an entry was found.
        synchronized (this){
            Iterator<ShopListItem> iterator =list.iterator();
            while (iterator!=null && iterator.hasNext()){
                ShopListItem listItem = iterator.next();
                if (itemId == listItem.getId()){
                    int removalPosition= list.indexOf(listItem);
                    iterator.remove();
                    if (listItem.getAlreadyHave() == 0) { // 待购
                        getHeadData().setWantBuyCount(getHeadData().getWantBuyCount()-1);
                        if (listItem.getMustHave() == 2) {
                            getHeadData().setMustHaveCount(getHeadData().getMustHaveCount()-1);
                            getHeadData().setMustHaveTotalPrice(getHeadData().getMustHaveTotalPrice()-listItem.getPrice());
                        }

                        getHeadData().setTotalPrice(getHeadData().getTotalPrice()-listItem.getPrice());
                    }
                    if (listener !=null){
                        listener.onDeleteShopListItem(removalPosition);
                    }
                    return  true;
                }

            }

        }
        return false;
    }
    /**获取插入的位置并计算价格统计*/
    private synchronized int countItemAndGetIndex(List<ShopListItem> list, ShopListItem item){
        if (null == item || null ==list){
            return  0;
        }
        for (ShopListItem listItem : list) {
            if (listItem.getId() == item.getId()) {
                if (item.getAlreadyHave() == 0) { // 待购
                    getHeadData().setWantBuyCount(getHeadData().getWantBuyCount()+1);
                    if (item.getMustHave() == 2) {
                        getHeadData().setMustHaveCount(getHeadData().getMustHaveCount()+1);
                        getHeadData().setMustHaveTotalPrice(getHeadData().getMustHaveTotalPrice()+item.getPrice());
                    }

                    getHeadData().setTotalPrice(getHeadData().getTotalPrice()+item.getPrice());
                }
                return list.indexOf(item);
            }

        }

        return  0;
    }
    /**待购商品列表*/
    public synchronized List<ShopListItem> getWantedList() {
        return wantedList;
    }
    /**已购商品列表*/
    public synchronized List<ShopListItem> getAlreadyHaveList() {
        return alreadyHaveList;
    }

    public synchronized PageData getPageData() {
        return pageData;
    }

    public synchronized ShopListAdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public synchronized ShopHeadData getHeadData() {
        return headData;
    }

    public synchronized boolean isHasMore() {
        return hasMore;
    }

    /**
     * Resets everything except queryParams. Because headData becomes null, the editing methods
     * need another loadNetData before they can run.
     */
    public synchronized void clear(){
            lastIndex = 0;
            wantedList.clear();
            alreadyHaveList.clear();
            headData=null;
            pageData = null;
            needSamples = false;
            hasMore  = false;
            additionalInfo = null;
    }

    /**
     * Called by switchItemList, where removePosition is -1 and the insert position is 0 when the
     * item was not in the source list.
     */
    public interface OnHaveShopListItemRemoveAndInsertPositionListener{
        /**
         *
         * @param removePosition 从原清单中移除的位置
         * @param insertPositon  插入到目标清单中的位置
         */
        void onHaveShopListItemRemoveAndInsertPosition(int removePosition,int insertPositon);
    }

    public interface OnDeleteShopListItemPositionListener{
         void onDeleteShopListItem(int removePosition);
    }


}
