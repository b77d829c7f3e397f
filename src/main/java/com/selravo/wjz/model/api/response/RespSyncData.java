/*
 * Groups the sync answer into one typed list per table, from shared catalogs, sheet templates,
 * themes and exchange data to the user's pay channels, sheets, sub-sheets, shares, budgets,
 * members and bills. The class exposes getters only, so callers read each list and decide what to
 * do with it. Each list is a separate field, so any list the answer leaves out stays null while
 * the others are filled; callers must check each list before iterating.
 */
package com.selravo.wjz.model.api.response;

import com.selravo.wjz.model.api.HpCatelog;
import com.selravo.wjz.model.api.HpCountryExchange;
import com.selravo.wjz.model.HpExchangeRate;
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
import java.util.List;

/**
 * data of /sync/sync_all: the server's changed records since the last sync, one list per table.
 */
public class RespSyncData {
    private List<HpCatelog> catelog_list;
    private List<HpSheetTemplete> sheet_templete_list;
    /**
     * The field name is spelled catalog while its element type is spelled Catelog; the two
     * spellings are not interchangeable.
     */
    private List<HpSheetCatelog> sheet_catalog_list;
    private List<HpTheme> theme_list;
    private List<HpCountryExchange> country_exchange_list;
    /**
     * HpExchangeRate is imported from the model package, while every other element type comes from
     * model.api.
     */
    private List<HpExchangeRate> exchange_rate_list;
    private List<HpUserPayChannel> user_pay_channel_list;
    private List<HpUserSheetChild> user_sheet_child_list;
    private List<HpUserSheetShare> user_sheet_share_list;
    /**
     * Budgets use a wjz_ prefixed name, unlike the user_ prefix on the other per-user lists.
     */
    private List<HpUserBillBudget> wjz_user_budget_list;
    private List<HpUserSheetCatelog> user_sheet_catalog_list;
    /**
     * Sheet members come under user_member_list, not under a user_sheet_ name like their
     * neighbours.
     */
    private List<HpUserSheetMember> user_member_list;
    private List<HpUserSheet> user_sheet_list;
    /**
     * Bill records; a sync that carries no bills leaves only this list null.
     */
    private List<HpUserBill> user_bill_list;

    public List<HpCatelog> getCatelog_list() {
        return catelog_list;
    }

    public List<HpSheetTemplete> getSheet_templete_list() {
        return sheet_templete_list;
    }

    public List<HpSheetCatelog> getSheet_catalog_list() {
        return sheet_catalog_list;
    }

    public List<HpTheme> getTheme_list() {
        return theme_list;
    }

    public List<HpCountryExchange> getCountry_exchange_list() {
        return country_exchange_list;
    }

    public List<HpExchangeRate> getExchange_rate_list() {
        return exchange_rate_list;
    }

    public List<HpUserPayChannel> getUser_pay_channel_list() {
        return user_pay_channel_list;
    }

    public List<HpUserSheetChild> getUser_sheet_child_list() {
        return user_sheet_child_list;
    }

    public List<HpUserSheetShare> getUser_sheet_share_list() {
        return user_sheet_share_list;
    }

    public List<HpUserBillBudget> getWjz_user_budget_list() {
        return wjz_user_budget_list;
    }

    public List<HpUserSheetCatelog> getUser_sheet_catalog_list() {
        return user_sheet_catalog_list;
    }

    public List<HpUserSheetMember> getUser_member_list() {
        return user_member_list;
    }

    public List<HpUserSheet> getUser_sheet_list() {
        return user_sheet_list;
    }

    public List<HpUserBill> getUser_bill_list() {
        return user_bill_list;
    }
}
