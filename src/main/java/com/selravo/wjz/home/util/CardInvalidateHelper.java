/*
 * Singleton that holds a one-shot skip flag for sheet card loading and posts invalidation events.
 * Setting the flag makes the next createSheetCard call return null and clear the flag, so exactly
 * one CardListTask is suppressed. postEvent wraps a type and payload in a SheetCardInvalidateEvent
 * and posts it.
 */
package com.selravo.wjz.home.util;

import com.selravo.wjz.home.event.SheetCardInvalidateEvent;
import com.selravo.wjz.home.task.CardListTask;

public class CardInvalidateHelper {

    private static CardInvalidateHelper instance;
    private boolean skipNextEvent = false;

    private CardInvalidateHelper(){
    }

    public void setSkipNextEvent(boolean skipNextEvent){
        this.skipNextEvent = skipNextEvent;
    }

    public CardListTask createSheetCard(long sheet_id, long sheet_uid, int sheet_type) {
        if(skipNextEvent){
            skipNextEvent = false;
            return null;
        }
        return new CardListTask(sheet_id, sheet_uid, sheet_type);
    }

    public static CardInvalidateHelper getInstance(){
        if(instance == null){
            instance = new CardInvalidateHelper();
        }
        return instance;
    }

    public <T> void postEvent(int type, T data){
        new SheetCardInvalidateEvent.Builder<T>()
                .setEventType(type)
                .setData(data)
                .buildEvent()
                .post();
    }



}
