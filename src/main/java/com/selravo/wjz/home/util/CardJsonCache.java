/*
 * Persists card lists, deleted card ids and sheet records as Gson JSON strings in shared
 * preferences: one key per book and user for cards, one per user for deletions and one per book
 * for sheet records. Each read deserializes the whole stored string and each write replaces it. A
 * change such as markCardDeleted is therefore a read, modify and full rewrite.
 */
package com.selravo.wjz.home.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravo.wjz.home.entity.data.CardJsonObj;
import com.selravo.wjz.home.entity.data.SheetRecordJsonObj;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CardJsonCache {
    private SharedPrefsHelper prefs;
    private Gson gson = new Gson();
    private Context context;

    public CardJsonCache(Context context){
        this.context = context;
        prefs = new SharedPrefsHelper(this.context);
    }

    /**
     * 读取缓存的卡片列表，解析失败时返回null
     */
    public List<CardJsonObj> getCards(long bookId, long userId){
        // The anonymous TypeToken subclass keeps the generic element type that erasure would
        // otherwise lose, so Gson builds CardJsonObj elements rather than maps.
        Type type = new TypeToken<ArrayList<CardJsonObj>>(){}.getType();
        // The result is also null when nothing was saved yet, since the empty default parses to
        // null.
        String rawJson = prefs.get("card_list_" + bookId +"_"+ userId,"");
        List<CardJsonObj> cards;
        try {
            cards = gson.fromJson(rawJson, type);
        }catch (Exception e){
            cards = null;
        }
        return cards;
    }


    public List<Long> getDeletedCardIds(long userId){
        Type type = new TypeToken<ArrayList<Long>>(){}.getType();
        String rawJson = prefs.get("card_list_delete_" + userId,"");
        List<Long> cards = new ArrayList<>();
        try {
            // With no stored list, the empty default parses to null and replaces the initial empty
            // list, so callers may get null.
            cards = gson.fromJson(rawJson, type);
        }catch (Exception e){
        }
        return cards;
    }

    public void markCardDeleted(long userId,long cardId){
        List<Long> list = getDeletedCardIds(userId);
        if (list == null || list.size() <= 0){
            list = new ArrayList<>();
            list.add(cardId);
        }else{
            // Null entries are skipped, and the method returns without writing when the id is
            // already present, so the stored list never gains a duplicate.
            for (Long cardId_ : list){
                if (cardId_ == null) continue;
                if (cardId_ == cardId){
                    return;
                }
            }
            list.add(cardId);
        }
        prefs.put("card_list_delete_" + userId, gson.toJson(list));
    }

    public void saveCards(long bookId, long userId, List<CardJsonObj> cardJsonObjs)
    {
        prefs.put("card_list_" + bookId + "_" + userId,gson.toJson(cardJsonObjs));
    }

    public List<SheetRecordJsonObj> getSheetRecords(long bookId){
        Type type = new TypeToken<ArrayList<SheetRecordJsonObj>>(){}.getType();
        String rawJson = prefs.get("user_sheet_bill_record_list_" + bookId,"");
        try{
            List<SheetRecordJsonObj> recordJsonObjs = gson.fromJson(rawJson,type);
            // When nothing was saved yet, an empty list is written back so later reads find a
            // stored value; a parse failure instead returns an empty list without writing.
            if (recordJsonObjs == null){
                recordJsonObjs = new ArrayList<>();
                saveSheetRecords(bookId, recordJsonObjs);
            }
            return recordJsonObjs;
        }catch (Exception e){
            return new ArrayList<>();
        }
    }

    public void saveSheetRecords(long bookId, List<SheetRecordJsonObj> defaultRecords){
        String rawJson = gson.toJson(defaultRecords);
        prefs.put("user_sheet_bill_record_list_" + bookId,rawJson);
    }
}
