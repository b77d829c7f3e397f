/*
 * Persists per-template settings as JSON strings in preferences: two integer bill values kept in
 * one list under one key, and a uuid per template kept in a second list under another key. Every
 * save reads the whole list, updates the entry whose id matches or appends a new one, then writes
 * the list back. Every read scans for the first match and falls back to a default. Uuid saves run
 * on a new thread, and uuid reads block the caller until a worker thread returns.
 */
package com.selravo.wjz.op.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.selravo.wjz.op.entity.AddBillList;
import com.selravo.wjz.op.entity.UuidList;
import com.selravo.wjz.utils.PreferenceHelper;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * info: 缓存数据
 */

public class UserCache {
    private static final String TAG = UserCache.class.getSimpleName();

    private Gson gson = new Gson();
    private PreferenceHelper prefs;

    public UserCache(Context context) {
        prefs = new PreferenceHelper(context);
    }

    //---------------------------- 记一笔 参数设置------------------------------

    /**
     * 记账 主记账项
     */
    public void saveBillPrimary(long sheetTemplateId, int primaryValue) {
        boolean isSave = false;
        // When nothing has been stored, or the stored text parses to null, a fresh empty list is
        // used so the first save creates the list.
        String save = prefs.getValue("key_name_user_add_bill", "");
        AddBillList addBillList = gson.fromJson(save, AddBillList.class);
        if (addBillList == null) {
            addBillList = new AddBillList();
        }
        if (addBillList.items.size() != 0) {
            for (AddBillList.AddBillItem item : addBillList.items) {
                if (item.billId == sheetTemplateId) {
                    item.primaryValue = primaryValue;
                    isSave = true;
                    break;
                }
            }
        }
        if (!isSave) {
            // The two-argument item sets the secondary value to 3, the same default
            // getBillSecondary returns, so adding a primary value does not change what the
            // secondary read yields.
            addBillList.items.add(new AddBillList.AddBillItem(sheetTemplateId, primaryValue));
        }
        prefs.putValue("key_name_user_add_bill", gson.toJson(addBillList));
    }

    public int getBillPrimary(long sheetTemplateId) {
        String save = prefs.getValue("key_name_user_add_bill", "");
        AddBillList addBillList = gson.fromJson(save, AddBillList.class);
        if (addBillList == null) {
            // 0 is the primary default both with no cache and with no matching id, and it matches
            // the 0 that saveBillSecondary writes for a new item.
            return 0;
        }
        if (addBillList.items.size() != 0) {
            for (AddBillList.AddBillItem item : addBillList.items) {
                if (item.billId == sheetTemplateId) {
                    return item.primaryValue;
                }
            }
        }
        return 0;
    }

    /**
     * 记账 副记账项
     */
    public void saveBillSecondary(long sheetTemplateId, int secondaryValue) {
        boolean isSave = false;
        String save = prefs.getValue("key_name_user_add_bill", "");
        AddBillList addBillList = gson.fromJson(save, AddBillList.class);
        if (addBillList == null) {
            addBillList = new AddBillList();
        }
        if (addBillList.items.size() != 0) {
            for (AddBillList.AddBillItem item : addBillList.items) {
                if (item.billId == sheetTemplateId) {
                    item.secondaryValue = secondaryValue;
                    isSave = true;
                    break;
                }
            }
        }
        if (!isSave) {
            // A new item gets primary 0, so after saveBillSecondary(7, 5) on an empty cache,
            // getBillPrimary(7) returns 0 and getBillSecondary(7) returns 5.
            addBillList.items.add(new AddBillList.AddBillItem(sheetTemplateId, 0, secondaryValue));
        }
        prefs.putValue("key_name_user_add_bill", gson.toJson(addBillList));
    }

    public int getBillSecondary(long sheetTemplateId) {
        String save = prefs.getValue("key_name_user_add_bill", "");
        AddBillList addBillList = gson.fromJson(save, AddBillList.class);
        if (addBillList == null) {
            // 3 is the secondary default, the same one AddBillItem fills in when only a primary
            // value is given.
            return 3;
        }
        if (addBillList.items.size() != 0) {
            for (AddBillList.AddBillItem item : addBillList.items) {
                if (item.billId == sheetTemplateId) {
                    return item.secondaryValue;
                }
            }
        }
        return 3;
    }

    //---------------------------- uuid 参数设置------------------------------

    /**
     * 异步缓存 uuid
     */
    public void saveUuidAsync(long sheetTemplateId, String uuid) {
        // The empty stream completes at once, and observeOn moves the completion signal to a new
        // thread. There doOnComplete performs the save, so the caller returns before the write
        // happens.
        Flowable.empty()
                .observeOn(Schedulers.newThread())
                .doOnComplete(() -> saveUuid(sheetTemplateId, uuid))
                .subscribe();
    }

    /**
     * Synchronized so two async saves on separate threads cannot interleave their
     * read-modify-write and lose an entry. Any exception is printed and that save is skipped.
     */
    private synchronized void saveUuid(long sheetTemplateId, String uuid) throws Exception {
        try {
            boolean isSave = false;
            String save = prefs.getValue("key_name_user_uuid", "");
            UuidList uuidList = gson.fromJson(save, UuidList.class);
            if (uuidList == null) {
                uuidList = new UuidList();
            }
            if (uuidList.items.size() != 0) {
                for (UuidList.UuidItem item : uuidList.items) {
                    if (item.id == sheetTemplateId) {
                        item.uuid = uuid;
                        isSave = true;
                        break;
                    }
                }
            }
            if (!isSave) {
                uuidList.items.add(new UuidList.UuidItem(sheetTemplateId, uuid));
            }
            prefs.putValue("key_name_user_uuid", gson.toJson(uuidList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存的 uuid
     */
    public String getUuid(long sheetTemplateId) {
        try {
            // The lookup runs on a new thread while blockingFirst waits for it. The empty string
            // is returned if the stream yields nothing, and also after any exception.
            return Flowable.just(sheetTemplateId)
                    .observeOn(Schedulers.newThread())
                    .map(s -> loadUuid(sheetTemplateId, s))
                    .blockingFirst("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String loadUuid(long sheetTemplateId, Long s) throws Exception {
        String save = prefs.getValue("key_name_user_uuid", "");
        UuidList uuidList = gson.fromJson(save, UuidList.class);
        if (uuidList == null) {
            return "";
        }
        if (uuidList.items.size() != 0) {
            for (UuidList.UuidItem item : uuidList.items) {
                if (item.id == sheetTemplateId) {
                    return item.uuid;
                }
            }
        }
        return "";
    }

}
