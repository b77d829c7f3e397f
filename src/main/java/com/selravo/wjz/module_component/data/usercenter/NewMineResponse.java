/*
 * Serializable data bean with four fields and plain getters and setters and no other logic.
 * Nothing sets the fields at construction, so each one stays null until its setter runs.
 */
package com.selravo.wjz.module_component.data.usercenter;

import java.io.Serializable;
import com.selravo.usercenter.data.entity.MineFinancialAdditionalInfoEntity;
import com.selravo.usercenter.data.entity.MineHorizontalAdsListItemEntity;
import com.selravo.usercenter.data.entity.MineSystemListItemEntity;
import com.selravo.usercenter.data.entity.MineVerticalAdsListItemEntity;
import java.util.List;

/**
 * @description: 新的我的页面数据
 */
public class NewMineResponse implements Serializable {

    /**
     * Single entity, unlike the three list fields below.
     */
    private MineFinancialAdditionalInfoEntity mineFinancialAdditionalInfo;

    /**
     * 竖向的广告栏
     */
    private List<List<MineVerticalAdsListItemEntity>> mineVerticalAdsLists;

    /**
     * 配置项
     */
    private List<MineSystemListItemEntity> mineSystemItemList;

    /**
     * 横向的广告栏
     */
    private List<MineHorizontalAdsListItemEntity> mineHorizontalAdsList;

    /**
     * Returns null if the setter was never called.
     */
    public MineFinancialAdditionalInfoEntity getMineFinancialAdditionalInfo() {
        return mineFinancialAdditionalInfo;
    }

    public void setMineFinancialAdditionalInfo(MineFinancialAdditionalInfoEntity mineFinancialAdditionalInfo) {
        this.mineFinancialAdditionalInfo = mineFinancialAdditionalInfo;
    }

    /**
     * Returns a list of lists. Each inner list holds its own group of vertical ad items, and the
     * field itself is returned, so changes a caller makes to it also change this object.
     */
    public List<List<MineVerticalAdsListItemEntity>> getMineVerticalAdsLists() {
        return mineVerticalAdsLists;
    }

    /**
     * Stores the given reference as is, without copying it.
     */
    public void setMineVerticalAdsLists(List<List<MineVerticalAdsListItemEntity>> mineVerticalAdsLists) {
        this.mineVerticalAdsLists = mineVerticalAdsLists;
    }

    public List<MineSystemListItemEntity> getMineSystemItemList() {
        return mineSystemItemList;
    }

    /**
     * Stores the caller's list, so later changes to it show here.
     */
    public void setMineSystemItemList(List<MineSystemListItemEntity> mineSystemItemList) {
        this.mineSystemItemList = mineSystemItemList;
    }

    public List<MineHorizontalAdsListItemEntity> getMineHorizontalAdsList() {
        return mineHorizontalAdsList;
    }

    /**
     * Stores the caller's list, so later changes to it show here.
     */
    public void setMineHorizontalAdsList(List<MineHorizontalAdsListItemEntity> mineHorizontalAdsList) {
        this.mineHorizontalAdsList = mineHorizontalAdsList;
    }
}
