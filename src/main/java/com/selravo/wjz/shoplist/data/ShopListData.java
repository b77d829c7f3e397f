/*
 * Holds one shopping-list load: paging, head data, extra info, the changed index and the raw
 * wanted and bought item lists, plus parallel lists of ShopListItemVM built from items. The VM
 * lists start empty and only grow through setWantedVMList and setAlreadyHaveVMList, which, like
 * the VM getters, synchronize on this object.
 */
package com.selravo.wjz.shoplist.data;

import com.selravo.wjz.shoplist.data.response.ShopListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * description:心愿单总的数据类
 */

public class ShopListData {
    private PageData pageData;//分页的page字段
    private ShopHeadData shopHeadData;
    private ArrayList<ShopListItem> wantedList;// 未购买
    private ArrayList<ShopListItem> alreadyHaveList;// 已购买
    private int updatePosition=0;//记录修改的索引
    private ShopListAdditionalInfo shopListAdditionalInfo;

    /**
     * Created eagerly so the VM getters never return null, while the raw item lists stay null
     * until set.
     */
    private ArrayList<ShopListItemVM> alreadyHaveVMList =new ArrayList<>();
    private ArrayList<ShopListItemVM> wantedVMList =new ArrayList<>();

    public ShopListAdditionalInfo getShopListAdditionalInfo() {
        return shopListAdditionalInfo;
    }

    public void setShopListAdditionalInfo(ShopListAdditionalInfo shopListAdditionalInfo) {
        this.shopListAdditionalInfo = shopListAdditionalInfo;
    }

    public int getUpdatePosition() {
        return updatePosition;
    }

    public void setUpdatePosition(int updatePosition) {
        this.updatePosition = updatePosition;
    }

    public PageData getPageData() {
        return pageData;
    }

    public void setPageData(PageData pageData) {
        this.pageData = pageData;
    }

    public ShopHeadData getShopHeadData() {
        return shopHeadData;
    }

    public void setShopHeadData(ShopHeadData shopHeadData) {
        this.shopHeadData = shopHeadData;
    }

    public ArrayList<ShopListItem> getWantedList() {
        return wantedList;
    }

    public void setWantedList(ArrayList<ShopListItem> wantedList) {
        this.wantedList = wantedList;
    }

    public ArrayList<ShopListItem> getAlreadyHaveList() {
        return alreadyHaveList;
    }

    public void setAlreadyHaveList(ArrayList<ShopListItem> alreadyHaveList) {
        this.alreadyHaveList = alreadyHaveList;
    }

    /**
     * Returns the backing list itself, so appends made later through setAlreadyHaveVMList show up
     * in it.
     */
    public synchronized ArrayList<ShopListItemVM> getAlreadyHaveVMList() {
        return alreadyHaveVMList;
    }

    public synchronized ArrayList<ShopListItemVM> getWantedVMList() {
        return wantedVMList;
    }

    /**
     * Appends rather than replaces: each item gets a new ShopListItemVM filled by applyModel, so
     * calls with 3 and then 2 items leave 5 view models. Null or empty input changes nothing, and
     * the raw alreadyHaveList field is not touched.
     */
    public synchronized void setAlreadyHaveVMList(List<ShopListItem> alreadyHaveList) {
        if(alreadyHaveList==null||alreadyHaveList.isEmpty()){
            return;
        }
        for(ShopListItem model:alreadyHaveList){
            ShopListItemVM vm=new ShopListItemVM();
            vm.applyModel(model);
            this.alreadyHaveVMList.add(vm);
        }
    }

    /**
     * Same appending behaviour for the wanted list; repeating a call duplicates its view models.
     */
    public synchronized void setWantedVMList(List<ShopListItem> wantedList) {
        if(wantedList==null||wantedList.isEmpty()){
            return;
        }
        for(ShopListItem model:wantedList){
            ShopListItemVM vm=new ShopListItemVM();
            vm.applyModel(model);
            this.wantedVMList.add(vm);
        }
    }
}
