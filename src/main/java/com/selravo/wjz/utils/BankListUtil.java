/*
 * Finds out whether each user has any bank card bound, and remembers the answer. fetchBankList
 * skips the request when the network is down, a request is already running, the uid is 0, or the
 * current user already has a recorded result. Otherwise it calls the bank-card API and, on a
 * "0000" status, records that the lookup ran and whether any credit or debit card came back.
 * BankRecordHolder keeps both per-uid maps in memory and writes each change to shared preferences
 * as JSON, loading them back when it is built.
 */
package com.selravo.wjz.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.HttpListener;
import com.selravo.wjz.model.api.HpBankCards;
import com.selravo.wjz.model.api.response.RespTBase;
import com.lanrovan.wjz.common.logger.LogUtil;
import com.lanrovan.wjz.pref.base.SharedPrefsManager;

import java.lang.reflect.Type;
import java.util.HashMap;

public class BankListUtil {
    private static final String TAG = BankListUtil.class.getSimpleName();
    private Context context;
    private BankRecordHolder recordHolder;
    /**
     * Prevents overlapping requests from this instance: it is set before the API call and cleared
     * when the response handler finishes.
     */
    private boolean requesting;

    public BankListUtil(Context context){
        this.context = context;
        this.recordHolder = new BankRecordHolder(this.context);
    }

    public void fetchBankList(){
        if(!NetworkUtils.isNetworkAvailable(this.context) || requesting || recordHolder.isExecuted(UserInfoUtil.getInstance().getUid())
                || UserInfoUtil.getInstance().getUid() == 0){
            return;
        }
        LogUtil.getLogger(TAG).i("==> start execute to get Bank list");
        // The uid is captured before the call, so the result is stored for the user who asked even
        // if the current user changes before the response arrives.
        final long requestUid = UserInfoUtil.getInstance().getUid();
        // 执行获取绑定银行卡逻辑
        requesting = true;
        ApiInterfaceMethods.getBankCards(new HttpListener() {
            @Override
            public void finish(Object obj) {
                handleBankResponse((RespTBase<HpBankCards>)obj);
            }
            public void handleBankResponse(RespTBase<HpBankCards> resp){
                // Only a "0000" status marks the uid as done; any other status leaves it unmarked,
                // so the next fetchBankList tries again.
                if(TextUtils.equals("0000", resp.getStatus())){
                    // 只有成功了  才算执行过
                    recordHolder.setExecuted(requestUid, true);
                    HpBankCards bankCards = resp.getData();
                    // The user counts as unbound when the data is null or both lists are null or
                    // empty; one card in either list is enough to count as bound.
                    if(bankCards == null || ((bankCards.getBankcard_list_credit() == null || bankCards.getBankcard_list_credit().size() == 0)
                            && (bankCards.getBankcard_list_debit() == null || bankCards.getBankcard_list_debit().size() == 0))){
                        // 未绑定任何银行卡
                        recordHolder.setBound(requestUid, false);
                    }else{
                        // 已绑定银行卡
                        recordHolder.setBound(requestUid, true);
                    }
                }
                // Cleared for every response that reaches this handler, so a non-"0000" status
                // still allows a new request.
                requesting = false;
            }
        }, this.hashCode());
    }

    public boolean hasBoundBank(){
        return recordHolder.isBound(UserInfoUtil.getInstance().getUid());
    }

    /**
     * Inner (non-static) class, so each holder also keeps a reference to its BankListUtil.
     */
    class BankRecordHolder{
        private HashMap<Long, Boolean> executedRecords;
        private HashMap<Long, Boolean> bindRecords;

        private Gson gson = new Gson();
        private SharedPrefsManager prefs;

        public BankRecordHolder(Context context){
            this.executedRecords = new HashMap<>();
            this.bindRecords = new HashMap<>();
            prefs = new SharedPrefsManager(context);
            loadExecutedRecords(this.executedRecords);
            loadBindRecords(this.bindRecords);
        }

        private void loadExecutedRecords(HashMap<Long, Boolean> executedRecords){
            // The TypeToken keeps the Long key type. JSON object keys are strings, and Gson needs
            // the declared type to turn them back into Long.
            Type type = new TypeToken<HashMap<Long, Boolean>>(){}.getType();
            String jsonStr = prefs.getString("bank_list_executed_record", "");
            try {
                HashMap<Long, Boolean> _map = gson.fromJson(jsonStr, type);
                // When nothing is stored or the JSON does not parse, the map stays empty, and
                // every uid reads as not yet done.
                if (_map != null) {
                    executedRecords.putAll(_map);
                }
            } catch (Exception e) {

            }
        }

        private void saveExecutedRecords(HashMap<Long, Boolean> executedRecords){
            String jsonStr = "";
            if (executedRecords != null) {
                jsonStr = gson.toJson(executedRecords);
            }
            prefs.putString("bank_list_executed_record", jsonStr);
        }

        private void loadBindRecords(HashMap<Long, Boolean> bindRecords){
            Type type = new TypeToken<HashMap<Long, Boolean>>(){}.getType();
            String jsonStr = prefs.getString("bank_list_bind_record", "");
            try {
                HashMap<Long, Boolean> _map = gson.fromJson(jsonStr, type);
                if (_map != null) {
                    bindRecords.putAll(_map);
                }
            } catch (Exception e) {

            }
        }

        private void saveBindRecords(HashMap<Long, Boolean> bindRecords){
            String jsonStr = "";
            if (bindRecords != null) {
                jsonStr = gson.toJson(bindRecords);
            }
            prefs.putString("bank_list_bind_record", jsonStr);
        }

        /**
         * A uid with no entry reads as false.
         */
        public boolean isExecuted(long uid){
            boolean result = false;
            if (this.executedRecords != null && this.executedRecords.containsKey(uid)) {
                result = this.executedRecords.get(uid);
            }
            return result;
        }

        public void setExecuted(long uid, boolean flag){
            if (this.executedRecords == null) {
                this.executedRecords = new HashMap<>();
            }

            // Writes to preferences only when the uid is new or its value changes, so repeated
            // calls cost no extra writes. Example: calling setExecuted(42, true) twice saves once.
            boolean needSave = false;
            if (this.executedRecords.containsKey(uid)) {
                if (this.executedRecords.get(uid) != flag) {
                    this.executedRecords.put(uid, flag);
                    needSave = true;
                }
            }else{
                this.executedRecords.put(uid, flag);
                needSave = true;
            }
            if (needSave) {
                saveExecutedRecords(this.executedRecords);
            }
        }

        /**
         * A uid with no entry reads as not bound, which is also what hasBoundBank returns before
         * the first successful lookup.
         */
        public boolean isBound(long uid){
            boolean result = false;
            if (this.bindRecords != null && this.bindRecords.containsKey(uid)) {
                result = this.bindRecords.get(uid);
            }
            return result;
        }

        public void setBound(long uid, boolean flag){
            if (this.bindRecords == null) {
                this.bindRecords = new HashMap<>();
            }

            // Follows the same save-on-change rule as setExecuted, using the separate
            // "bank_list_bind_record" key.
            boolean needSave = false;
            if (this.bindRecords.containsKey(uid)) {
                if (this.bindRecords.get(uid) != flag) {
                    this.bindRecords.put(uid, flag);
                    needSave = true;
                }
            }else{
                this.bindRecords.put(uid, flag);
                needSave = true;
            }
            if (needSave) {
                saveBindRecords(this.bindRecords);
            }
        }
    }
}
