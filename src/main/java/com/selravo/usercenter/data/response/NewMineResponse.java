/*
 * Carries the response sections: personal info, financial overview and its additional info,
 * horizontal ads, nested vertical ad lists and the system item list, each with a plain getter and
 * setter.
 */
package com.selravo.usercenter.data.response;

import com.selravo.usercenter.data.entity.MineFinancialAdditionalInfoEntity;
import com.selravo.usercenter.data.entity.MineFinancialOverviewEntity;
import com.selravo.usercenter.data.entity.MineHorizontalAdsListItemEntity;
import com.selravo.usercenter.data.entity.MinePersonalInfoEntitiy;
import com.selravo.usercenter.data.entity.MineSystemListItemEntity;
import com.selravo.usercenter.data.entity.MineVerticalAdsListItemEntity;

import java.util.List;

/**
 * Adds six sections on top of Response. Each starts null until its setter runs, and the getters
 * return the stored reference, so a caller that changes a returned list changes this object's
 * data.
 */
public class NewMineResponse extends Response {
    private MinePersonalInfoEntitiy minePersonalInfo; // 个人信息
    private MineFinancialOverviewEntity mineFinancialOverview; // 财务概览
    private MineFinancialAdditionalInfoEntity mineFinancialAdditionalInfo; // 财务概览补充

    public MinePersonalInfoEntitiy getMinePersonalInfo() {
        return minePersonalInfo;
    }

    public void setMinePersonalInfo(MinePersonalInfoEntitiy minePersonalInfo) {
        this.minePersonalInfo = minePersonalInfo;
    }

    public MineFinancialOverviewEntity getMineFinancialOverview() {
        return mineFinancialOverview;
    }

    public void setMineFinancialOverview(MineFinancialOverviewEntity mineFinancialOverview) {
        this.mineFinancialOverview = mineFinancialOverview;
    }

    /**
     * Null until set; an empty list and a null list are kept as distinct values.
     */
    private List<MineHorizontalAdsListItemEntity> mineHorizontalAdsList; // 横版广告

    public List<MineHorizontalAdsListItemEntity> getMineHorizontalAdsList() {
        return mineHorizontalAdsList;
    }

    public void setMineHorizontalAdsList(List<MineHorizontalAdsListItemEntity> mineHorizontalAdsList) {
        this.mineHorizontalAdsList = mineHorizontalAdsList;
    }

    /**
     * The outer list holds separate inner lists, so callers need to check both the outer list and
     * each inner list for null.
     */
    private List<List<MineVerticalAdsListItemEntity>> mineVerticalAdsLists; // 竖版广告

    public List<List<MineVerticalAdsListItemEntity>> getMineVerticalAdsLists() {
        return mineVerticalAdsLists;
    }

    public void setMineVerticalAdsLists(List<List<MineVerticalAdsListItemEntity>> mineVerticalAdsLists) {
        this.mineVerticalAdsLists = mineVerticalAdsLists;
    }

    /**
     * Holds the entries that the system list is built from; as with the other lists, no copy is
     * made when it is set or read.
     */
    private List<MineSystemListItemEntity> mineSystemItemList; // 系统功能列表

    public List<MineSystemListItemEntity> getMineSystemItemList() {
        return mineSystemItemList;
    }

    public void setMineSystemItemList(List<MineSystemListItemEntity> mineSystemItemList) {
        this.mineSystemItemList = mineSystemItemList;
    }

    public MineFinancialAdditionalInfoEntity getMineFinancialAdditionalInfo() {
        return mineFinancialAdditionalInfo;
    }

    public void setMineFinancialAdditionalInfo(MineFinancialAdditionalInfoEntity mineFinancialAdditionalInfo) {
        this.mineFinancialAdditionalInfo = mineFinancialAdditionalInfo;
    }
}
