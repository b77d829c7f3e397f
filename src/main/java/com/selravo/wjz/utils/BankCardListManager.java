/*
 * Fetches the current user's bank card list from the server and records, per user id, whether that
 * fetch has succeeded and whether it returned any cards. fetchBankListIfNeeded sends the request
 * only when all of these hold: the network is up, no fetch is in flight, and the uid is non-zero
 * and not yet recorded. The response callback writes both flags into the inner store, which keeps
 * them in two uid-keyed maps mirrored as JSON in preferences. hasBoundBankCards answers from the
 * stored flag for whichever uid is current, so it reads false until a fetch for that user has
 * succeeded.
 */
package com.selravo.wjz.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.model.api.HpBankCards;
import com.selravo.wjz.model.api.response.RespTBase;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;
import com.selravo.wjz.utils.NetworkUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class BankCardListManager {

    private static final String logTag = "e";
    private Context context;
    /**
     * Set before the request and cleared in the callback whatever the status, so a response with
     * another status allows the next call to retry.
     */
    private boolean isFetchingBankList;
    private BankRecordStore recordStore;

    public BankCardListManager(Context context) {
        this.context = context;
        this.recordStore = new BankRecordStore(context);
    }

    public void fetchBankListIfNeeded() {
        if (NetworkUtils.isNetworkAvailable(this.context) && !this.isFetchingBankList) {
            // Once a uid is marked executed, later calls for it do nothing, including after a
            // restart, because the store reloads its maps from preferences.
            if (!this.recordStore.isExecuted(UserInfoUtil.getInstance().getUid()) && UserInfoUtil.getInstance().getUid() != 0) {
                LoggerManager.withTag(logTag).i("==> start execute to get Bank list");
                isFetchingBankList = true;
                final long requestUid = UserInfoUtil.getInstance().getUid();
                ApiInterfaceMethods.getBankCards(new ApiCallback() {
                    @Override
                    public void finish(Object obj) {
                        onBankListResponse((RespTBase<HpBankCards>) obj);
                    }

                    public void onBankListResponse(RespTBase<HpBankCards> resp) {
                        // Only a status equal to "0000" updates the records; any other status
                        // leaves the user unmarked.
                        if (TextUtils.equals("0000", resp.getStatus())) {
                            // The uid captured when the request was sent is used, so the record
                            // goes to the user the request was made for.
                            recordStore.setExecuted(requestUid, true);
                            HpBankCards bankCards = resp.getData();
                            // && binds tighter than ||, so this reads as: no data, or both the
                            // credit and debit lists null or empty. One credit card and no debit
                            // cards gives bound true; null data gives bound false.
                            if (bankCards == null
                                    || (bankCards.getBankcard_list_credit() == null || bankCards.getBankcard_list_credit().size() == 0)
                                    && (bankCards.getBankcard_list_debit() == null || bankCards.getBankcard_list_debit().size() == 0)) {
                                recordStore.setBound(requestUid, false);
                            } else {
                                recordStore.setBound(requestUid, true);
                            }
                        }
                        isFetchingBankList = false;
                    }
                }, this.hashCode());
            }
        }
    }

    public boolean hasBoundBankCards() {
        return this.recordStore.isBound(UserInfoUtil.getInstance().getUid());
    }

    /**
     * 是否执行过账户列表接口的记录
     */
    class BankRecordStore {
        private Gson gson = new Gson();
        /**
         * Maps uid to whether the bank list request has succeeded for that user; rewritten in full
         * to preferences on each change.
         */
        private HashMap<Long, Boolean> executedRecords = new HashMap<Long, Boolean>();
        /**
         * Maps uid to whether that user's recorded response held at least one card.
         */
        private HashMap<Long, Boolean> boundRecords = new HashMap<Long, Boolean>();
        private SharedPrefsHelper prefs;

        /**
         * Both maps are filled at construction, so records written by an earlier instance or run
         * are visible at once.
         */
        public BankRecordStore(Context context) {
            this.prefs = new SharedPrefsHelper(context);
            loadExecutedRecords(this.executedRecords);
            loadBoundRecords(this.boundRecords);
        }

        /**
         * A missing key reads as an empty string; a null parse result or any exception leaves out
         * unchanged.
         */
        private void loadExecutedRecords(HashMap<Long, Boolean> out) {
            Type type = new TypeToken<HashMap<Long, Boolean>>() {
            }.getType();
            String json = prefs.get("bank_list_executed_record", "");
            try {
                HashMap<Long, Boolean> map = gson.fromJson(json, type);
                if (map != null) {
                    out.putAll(map);
                }
            } catch (Exception e) {
            }
        }

        /**
         * The whole map is serialized, not only the changed entry; a null map stores an empty
         * string.
         */
        private void saveExecutedRecords(HashMap<Long, Boolean> map) {
            String json = "";
            if (map != null) {
                json = gson.toJson(map);
            }
            this.prefs.put("bank_list_executed_record", json);
        }

        private void loadBoundRecords(HashMap<Long, Boolean> out) {
            Type type = new TypeToken<HashMap<Long, Boolean>>() {
            }.getType();
            String json = prefs.get("bank_list_bind_record", "");
            try {
                HashMap<Long, Boolean> map = gson.fromJson(json, type);
                if (map != null) {
                    out.putAll(map);
                }
            } catch (Exception e) {
            }
        }

        private void saveBoundRecords(HashMap<Long, Boolean> map) {
            String json = "";
            if (map != null) {
                json = gson.toJson(map);
            }
            this.prefs.put("bank_list_bind_record", json);
        }

        /**
         * An absent uid reads as false, the same result as an explicit false.
         */
        public boolean isExecuted(long userId) {
            if (executedRecords == null) {
                return false;
            }
            if (executedRecords.containsKey(Long.valueOf(userId))) {
                return executedRecords.get(Long.valueOf(userId));
            }
            return false;
        }

        /**
         * Preferences are written only when the uid is new or its value changes; setting true for
         * a uid already stored as true returns without saving.
         */
        public void setExecuted(long userId, boolean value) {
            if (executedRecords == null) {
                executedRecords = new HashMap<Long, Boolean>();
            }
            boolean shouldSave = true;
            if (executedRecords.containsKey(Long.valueOf(userId))) {
                if (executedRecords.get(Long.valueOf(userId)) != value) {
                    executedRecords.put(userId, value);
                } else {
                    shouldSave = false;
                }
            } else {
                executedRecords.put(userId, value);
            }
            if (shouldSave) {
                this.saveExecutedRecords(executedRecords);
            }
        }

        public boolean isBound(long userId) {
            if (boundRecords == null) {
                return false;
            }
            if (this.boundRecords.containsKey(Long.valueOf(userId))) {
                return this.boundRecords.get(Long.valueOf(userId));
            }
            return false;
        }

        /**
         * Same save-only-on-change rule as setExecuted, applied to the bound map and its own key.
         */
        public void setBound(long userId, boolean value) {
            if (boundRecords == null) {
                boundRecords = new HashMap<Long, Boolean>();
            }
            boolean shouldSave = true;
            if (boundRecords.containsKey(Long.valueOf(userId))) {
                if (boundRecords.get(Long.valueOf(userId)) != value) {
                    boundRecords.put(userId, value);
                } else {
                    shouldSave = false;
                }
            } else {
                boundRecords.put(userId, value);
            }
            if (shouldSave) {
                this.saveBoundRecords(boundRecords);
            }
        }
    }
}
