/*
 * Merges one sheet into another and deletes the merged one. execute loads both sheets, reports
 * failure if either is missing, and otherwise fetches an exchange rate first when the currencies
 * differ or goes straight to mergeSheetData. mergeSheetData runs on a background AsyncTask in a
 * fixed order: currency info removal, loading bills and budgets, child sheets, members, catalogs,
 * bills, budgets, then deleting the merged sheet; members and catalogs rewrite ids inside the same
 * bill and budget lists that are saved later, so that order matters. Every path ends by telling
 * PresenterController whether the merge succeeded and calling notifyFinish. exchangeRate is the
 * state shared between the rate callback and the background step.
 */
package com.selravo.wjz.common.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.ExchangeRateService;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserBudgetService;
import com.selravo.wjz.db.service.UserMemberService;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.ExchangeRateDb;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetChildDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.CurrencyLocationStrategy;
import com.selravo.wjz.utils.JsonHelper;
import com.selravo.wjz.utils.MemoryDataCache;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.ui.view.ToastManager;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 账本合并
 */
public class SheetMergeTask implements TaskEvent {

    private final String taskName = "TaskFuseUserSheetEvent";

    // 目标账本
    private long targetSheetId;
    // 被合并账本
    private long mergeSheetId;

    // 汇率
    private double exchangeRate;

    /**
     * Set by setEventFinishCallback; notifyFinish uses it without a null check, so it must be set
     * before execute.
     */
    private TaskFinish<TaskEvent> finishCallback;

    public SheetMergeTask(long targetSheetId, long mergeSheetId) {
        this.targetSheetId = targetSheetId;
        this.mergeSheetId = mergeSheetId;
    }

    @Override
    public void execute() {
        // Both lookups run on the calling thread, before any background work starts.
        UserSheetDb sheet = UserSheetService.getInstance().getSheet(targetSheetId);
        //要合并的账本
        UserSheetDb mergeSheet = UserSheetService.getInstance().getSheet(mergeSheetId);

        // A missing sheet on either side fails the merge at once, without touching any data.
        if(sheet == null || mergeSheet == null){
            // 账本不存在不给合并
            PresenterController.getInstance().notifyFuseFinished(false, targetSheetId);
            LiveLog.logWithTag(taskName,"\u8d26\u672c\u4e0d\u5b58\u5728\uff0c\u5408\u5e76\u8d26\u672c\u5931\u8d25");
            notifyFinish();
            return;
        }
        // 根据币种判断是否需要兑换货币
        if (!sheet.getCurrency().equals(mergeSheet.getCurrency())) {
            // The merged sheet's currency is the source and the target sheet's currency the
            // destination.
            fetchExchangeRate(mergeSheet.getCurrency(), sheet.getCurrency());
        } else {
            // Equal currencies leave exchangeRate at 0, which makes mergeSheetData take the plain
            // mergeBills branch.
            mergeSheetData(mergeSheet.getCurrency(), sheet.getCurrency());
        }
    }

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * 合并各项数据
     */
    @SuppressLint("StaticFieldLeak")
    private void mergeSheetData(final String fromCurrency, final String toCurrency) {
        new AsyncTask<Void, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                CurrencyLocationStrategy.getInstance().removeCurrencyInfo(mergeSheetId);
                // The progress numbers are only logged as percentages by onProgressUpdate; they
                // mark steps, not measured work.
                publishProgress(1);
                // 获取要合并的账本所有账单、预算
                List<UserBillDb> bills = UserBillService.getInstance().listBySheet(mergeSheetId);
                List<UserBudgetDb> budgets = UserBudgetService.getInstance().findAllBudgetsBySheet(mergeSheetId,0L,0L);
                publishProgress(5);

                // 子账本合并
                mergeSubSheets();
                publishProgress(10);

                // 成员合并
                mergeMembers(bills);
                publishProgress(20);

                // 类目合并
                mergeCatalogs(bills,budgets);
                publishProgress(30);

                // 账单合并
                if (exchangeRate != 0.0d) {
                    // exchangeRate is non-zero only when a rate was found after a successful
                    // response; a response with neither a live nor a stored rate leaves it 0, and
                    // the bills are then moved without conversion.
                    convertBillCurrency(bills, fromCurrency, toCurrency);
                } else {
                    mergeBills(bills);
                }

                // Runs after mergeCatalogs, so type 2 budgets already carry their remapped catalog
                // ids when saved.
                mergeBudgets(budgets);

                //合并后删除该账本
                UserSheetService.getInstance().deleteBySheetId(mergeSheetId);

                publishProgress(100);
                // doInBackground has no false return path; failures are reported only by the early
                // exits in execute and the rate callback.
                return true;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                LiveLog.logWithTag(taskName, "\u5408\u5e76\u8d26\u672c\u8fdb\u5ea6\uff1a" + values[0] + "%");
            }

            @Override
            protected void onPostExecute(Boolean success) {

                LoggerManager.withTag(taskName).i("\u7c7b\u76ee\u5408\u5e76\u5b8c\u6210\uff0c\u76ee\u6807\u8d26\u672cID->" + targetSheetId + " \u88ab\u5408\u5e76\u8d26\u672cID-->" + mergeSheetId);
                PresenterController.getInstance().notifyFuseFinished(success, targetSheetId);

                notifyFinish();
                LiveLog.logWithTag(taskName, "\u5408\u5e76\u8d26\u672c" + (success ? "\u6210\u529f" : "\u5931\u8d25"));
            }
        }.execute();
    }

    /**
     * 获取汇率实时接口
     */
    private void fetchExchangeRate(final String fromCurrency, final String toCurrency) {
        // mergeSheet需要兑换货币的账本ID
        ApiInterfaceMethods.changeCurrency(fromCurrency, toCurrency, mergeSheetId, new ApiCallback() {
            @Override
            public void finish(Object arg) {
                onExchangeRateResponse((RespTBase) arg);
            }

            // Only status "0000" continues the merge. Any other status shows the message as a
            // toast, reports a failed merge and finishes the task without calling mergeSheetData.
            public void onExchangeRateResponse(RespTBase baseData) {
                if ("0000".equals(baseData.getStatus())) {
                    // The data is read as the gson LinkedTreeMap used for untyped JSON objects,
                    // where gson stores JSON numbers as Double, hence the cast.
                    LinkedTreeMap<String, Object> data = (LinkedTreeMap<String, Object>) baseData.getData();
                    Double exchange_rate = (Double) data.get("exchange_rate");
                    if (exchange_rate != null) {
                        exchangeRate = exchange_rate;
                    } else {
                        // Falls back to the locally stored rate for the same currency pair; if
                        // neither exists, exchangeRate stays 0.
                        ExchangeRateDb rate = ExchangeRateService.getInstance().findRate(fromCurrency, toCurrency);
                        if (rate != null) {
                            exchangeRate = rate.getExchange();
                        }
                    }
                    // The merge starts from the callback, so the background work begins only after
                    // the rate has been resolved.
                    mergeSheetData(fromCurrency, toCurrency);
                } else {
                    ToastManager.getInstance().showCenterToast(baseData.getMessage());
                    PresenterController.getInstance().notifyFuseFinished(false, targetSheetId);
                    notifyFinish();
                }

            }
        }, this.hashCode());

    }

    /**
     * 子账本合并
     */
    private void mergeSubSheets() {
        // Only active child sheets are moved, by pointing user_sheet_id at the target sheet.
        List<UserSheetChildDb> subSheets = UserSheetChildService.getInstance().listActiveChildren(mergeSheetId);
        for (UserSheetChildDb bean : subSheets) {
            bean.setUser_sheet_id(targetSheetId);
            if (bean.getSyncstatus() == 9) {
                bean.setSyncstatus(1);
            }
        }
        UserSheetChildService.getInstance().updateAll(subSheets);
        LiveLog.logWithTag(taskName, "\u5b50\u8d26\u672c\u5408\u5e76\u5b8c\u6210\uff0c\u603b\u8ba1\uff1a" + subSheets.size() + "\u6761\u6570\u636e");
    }

    /**
     * 成员合并
     * 以目标账本中的成员为基准，相同名称的成员合并为同一个
     */
    private void mergeMembers(List<UserBillDb> allBills) {
        // 获取需要合并的账本所有成员
        List<UserMemberDb> members = UserMemberService.getInstance().findMembersBySheet(mergeSheetId);
        List<UserMemberDb> saveMembers = new ArrayList<>();
        // Example: a source member A with id 7 and a target default member A with id 3 means bills
        // with member id 7 are changed to 3 and the source member is not saved; a source member
        // with no match is moved to the target sheet instead.
        for (UserMemberDb sourceMember : members) {
            // get same member from target sheet
            UserMemberDb targetMember = UserMemberService.getInstance().findDefaultMemberByName(targetSheetId, sourceMember.getName());
            if (targetMember == null) {
                sourceMember.setUser_sheet_id(targetSheetId);
                if (sourceMember.getSyncstatus() == 9) {
                    sourceMember.setSyncstatus(1);
                }
                saveMembers.add(sourceMember);
            } else {
                // A matching target member with status -1 takes the source member's status and is
                // saved again with syncstatus 1.
                if (targetMember.getStatus() == -1) {
                    targetMember.setStatus(sourceMember.getStatus());
                    targetMember.setSyncstatus(1);
                    saveMembers.add(targetMember);
                }
                remapBillMember(allBills, sourceMember.getId(), targetMember.getId());
            }
        }
        LiveLog.logWithTag(taskName, "\u8d26\u672c\u6210\u5458\u5408\u5e76\u5b8c\u6210\uff0c\u603b\u8ba1\uff1a" + members.size() + "\u4e2a\u6210\u5458\uff0c\u76ee\u6807\u8d26\u672c\u65b0\u589e" + saveMembers.size() + "\u4e2a\u6210\u5458");
        UserMemberService.getInstance().updateMembers(saveMembers);
    }

    private void remapBillMember(List<UserBillDb> allBills, long fromSheetMemberId, long toSheetMemberId) {
        // 如果两个账本有相同名字的成员，更改账单中成员ID为目标账本存在的成员
        for (UserBillDb bill : allBills) {
            if (bill.getUser_member_id().longValue() == fromSheetMemberId) {
                bill.setUser_member_id(toSheetMemberId);
                if (bill.getSyncstatus() == 9) {
                    bill.setSyncstatus(1);
                }
            }
        }
    }

    private void mergeCatalogs(List<UserBillDb> allBills, List<UserBudgetDb> allBudgets) {
        List<UserSheetCatalogDb> allCatalogs = UserSheetCatalogService.getInstance().listRecycledCatalogs(mergeSheetId);
        List<UserSheetCatalogDb> saveCatalogs = new ArrayList<>();

        // With no catalogs the method returns before touching the memory cache or saving anything.
        if (allCatalogs == null || allCatalogs.isEmpty()) {
            return;
        }

        // New catalogs get sort orders after the target's current maximum: with a maximum of 12,
        // three new catalogs get 13, 14 and 15.
        int maxOrder = UserSheetCatalogService.getInstance().getMaxSortOrderValue(targetSheetId);
        // 合并类目入库
        for (UserSheetCatalogDb catalog : allCatalogs) {
            String catalogName = catalog.getName();
            // Unnamed catalogs are skipped entirely, so bills referencing them keep their ids.
            if (TextUtils.isEmpty(catalogName)) {
                continue;
            }
            short isIncome = catalog.getIsincome().shortValue();
            // A match requires the same name and the same income flag within the target sheet.
            UserSheetCatalogDb sameCatalog = UserSheetCatalogService.getInstance().findByUserSheetIncomeName(targetSheetId, isIncome, catalogName);
            // 目标账本中不存在相同类目
            if (sameCatalog == null) {
                long oldClientCatalogId = catalog.getCatalog_id();

                UserSheetCatalogDb oldIdCatalog = UserSheetCatalogService.getInstance().findByCatalogAndUserSheet(targetSheetId, oldClientCatalogId);
                // 没有同名类目但ID已被占用，需要改用新的唯一ID并更新账单和预算中的引用
                if (oldIdCatalog != null) {
                    // The catalog id already exists in the target, so the row's own id becomes its
                    // catalog id; for example catalog_id 5 on row 42 becomes 42, and bills and
                    // budgets using 5 are pointed at 42.
                    catalog.setCatalog_id(catalog.getId());
                    maxOrder = assignCatalogOrder(maxOrder, catalog);
                    saveCatalogs.add(catalog);
                    remapCatalogReferences(allBills, allBudgets, catalog, catalog, oldClientCatalogId);
                    continue;
                }
                // 没有同名类目，不影响ID的类目，直接保存
                maxOrder = assignCatalogOrder(maxOrder, catalog);
                saveCatalogs.add(catalog);
                continue;
            }

            long oldClientCatalogId = catalog.getCatalog_id();
            //若旧的ID和新的ID值相等则只需保存一个实体即可
            if (oldClientCatalogId == sameCatalog.getCatalog_id()) {

                // Equal catalog ids mean existing references already match the target, so only the
                // statuses change.
                markCatalogForMerge(saveCatalogs, catalog, sameCatalog);
            } else {

                // Different ids: after the status change, bills and budgets are redirected from
                // the source id to the same-named target catalog's id.
                markCatalogForMerge(saveCatalogs, catalog, sameCatalog);

                remapCatalogReferences(allBills, allBudgets, catalog, sameCatalog, oldClientCatalogId);
            }

        }

        // handle the update memory
        if (targetSheetId == PresenterController.getInstance().getSheetId()) {
            // When the target is the current sheet, the cached catalog map is updated in place,
            // keyed by catalog id, so it includes new and restored catalogs without a reload.
            LinkedHashMap<Long, UserSheetCatalogDb> targetSheetCatalogs = MemoryDataCache.getCatalogs(targetSheetId);
            for (UserSheetCatalogDb catalog : saveCatalogs) {
                targetSheetCatalogs.put(catalog.getCatalog_id(), catalog);
            }
        }

        LoggerManager.withTag(taskName).i("\u76ee\u6807\u8d26\u672c\u5408\u5e76\u540e\u751f\u6210\u7684\u7c7b\u76ee-->" +
                JsonHelper.toJson(saveCatalogs, List.class));
        UserSheetCatalogService.getInstance().saveAll(saveCatalogs);
    }

    /**
     * Moves a catalog into the target sheet with the next sort order and syncstatus 1, and returns
     * the new maximum for the caller to carry forward.
     */
    private int assignCatalogOrder(int order, UserSheetCatalogDb catalog) {
        catalog.setUser_sheet_id(targetSheetId);
        catalog.setSyncstatus(1);
        order += 1;
        catalog.setSort_order(order);
        return order;
    }

    /**
     * 设置账单与预算引用的类目ID
     * @param allBills         被合并账本的所有账单
     * @param allBudgets       被合并账本的所有预算
     * @param needToCombine    合并后需要保存的类目
     * @param privilegeCatalog 目标类目
     * @param oldClientId      类目客户端旧ID
     */
    private void remapCatalogReferences(List<UserBillDb> allBills, List<UserBudgetDb> allBudgets,
                                          UserSheetCatalogDb needToCombine,
                                          UserSheetCatalogDb privilegeCatalog, long oldClientId) {
        if (allBills != null && !allBills.isEmpty()) {
            for (UserBillDb aug : allBills) {
                if (aug == null) {
                    continue;
                }
                // Matching bills take privilegeCatalog's id, which in the id-clash case is the
                // same object as needToCombine.
                if (aug.getCatelog1() == oldClientId) {
                    aug.setCatelog1(privilegeCatalog.getCatalog_id());
                }
            }
        }

        if (allBudgets != null && !allBudgets.isEmpty()) {
            for (UserBudgetDb budget : allBudgets) {
                if (budget == null) {
                    continue;
                }
                // Only budgets of type 2 are matched on type_id. Like bills, they take
                // privilegeCatalog's id.
                if (budget.getType() == 2 && budget.getType_id().longValue() == oldClientId) {
                    budget.setType_id(privilegeCatalog.getCatalog_id());
                }
            }
        }
    }

    /**
     * 设置合并类目的状态
     * @param allSaveCatalog     需要保存的全部类目
     * @param combineCatalog     被合并账本中的类目
     * @param privilegeCatalog   目标账本中的同名类目
     */
    private void markCatalogForMerge(List<UserSheetCatalogDb> allSaveCatalog, UserSheetCatalogDb combineCatalog, UserSheetCatalogDb privilegeCatalog) {
        // 被合并账本中的类目状态改为-3
        combineCatalog.setStatus(-3);
        // 目标账本中状态为-1的类目恢复为正常状态并保存
        if (privilegeCatalog.getStatus() == -1) {
            // Only a target catalog with status -1 is restored to 1 and saved; other target
            // catalogs are left untouched.
            privilegeCatalog.setStatus(1);
            allSaveCatalog.add(privilegeCatalog);
        }
    }

    /**
     * 合并两个账本间的账单
     */
    private void mergeBills(List<UserBillDb> bills) {
        for (UserBillDb bill : bills) {
            bill.setUser_sheet_id(targetSheetId);
            // keywords_label holds the target id as a decimal string, for example 42 becomes "42".
            bill.setKeywords_label("" + targetSheetId);
            if (bill.getSyncstatus() == 9) {
                bill.setSyncstatus(1);
            }
        }
        UserBillService.getInstance().updateBills(bills);

        LiveLog.logWithTag(taskName, "\u8d26\u672c\u8d26\u5355\u5408\u5e76\u5b8c\u6210\uff0c\u603b\u8ba1\uff1a" + bills.size() + "\u6761\u6570\u636e");
    }

    /**
     * 合并预算
     */
    private void mergeBudgets(List<UserBudgetDb> budgets) {
        // A null or empty list writes nothing.
        if (budgets == null || budgets.isEmpty()) {
            return;
        }
        for (UserBudgetDb budget : budgets) {
            budget.setUser_sheet_id(targetSheetId);
            if (budget.getSyncstatus() == 9) {
                budget.setSyncstatus(1);
            }
        }
        UserBudgetService.getInstance().saveBudgets(budgets);
    }

    /**
     * 根据目标账本的币种转换账单
     *
     * @param bills        账本中的所有账单
     * @param fromCurrency 被合并账本货币种类
     * @param toCurrency   目标账本货币种类
     */
    private void convertBillCurrency(List<UserBillDb> bills, String fromCurrency, String toCurrency) {
        for (UserBillDb bill : bills) {
            // A bill without a currency is treated as being in the source currency, with ammount
            // set to its cash.
            if (StringUtil.isEmpty(bill.getCurrency())) {
                bill.setCurrency(fromCurrency);
                bill.setAmmount(bill.getCash());
            }
            // Worked example with exchangeRate 0.5: a 100 bill in the source currency keeps
            // ammount 100, gets exchange 2.0 (1 / 0.5), and its cash becomes 50 below.
            if (bill.getCurrency().equals(fromCurrency)) {
                bill.setAmmount(bill.getCash());
                bill.setExchange(1d / exchangeRate);
            } else if (toCurrency.equals(bill.getCurrency())) {
                // A bill already in the target currency gets exchange 1.
                bill.setExchange(1d);
            } else {
                // Any other currency takes the stored rate from the target currency to the bill's
                // currency, if one exists; otherwise its exchange stays unchanged.
                ExchangeRateDb rateDao = ExchangeRateService.getInstance().findRate(toCurrency, bill.getCurrency());
                if (rateDao != null) { // 其他外币需要从汇率表中转换
                    bill.setExchange(rateDao.getExchange());
                }
            }
            // Cash is multiplied by exchangeRate for every bill, whichever branch above ran.
            bill.setCash(bill.getCash() * exchangeRate);
            bill.setUser_sheet_id(targetSheetId);
            bill.setKeywords_label("" + targetSheetId);
            if (bill.getSyncstatus() == 9) {
                bill.setSyncstatus(1);
            }
        }
        UserBillService.getInstance().updateBills(bills);
    }

    private void notifyFinish() {
        // Every exit path of the merge ends here.
        finishCallback.finish(this);
    }
}
