/*
 * Loads and dismisses the budget advice items shown in the light card, using BudgetAdviceService
 * on a background AsyncTask and reporting back to a listener on the main thread. loadLightCardData
 * only queries when AppUtil reports a login; otherwise it pauses the LightCardTimeController timer
 * and asks the listener to remove the card, with no background work.
 */
package com.selravo.wjz.home.model;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.selravo.wjz.db.service.BudgetAdviceService;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.base.contrast.LightCardContrast;
import com.selravo.wjz.home.entity.data.LightCardDATA;
import com.selravo.wjz.logic.LightCardTimeController;
import com.selravo.wjz.utils.AppUtil;

import java.util.List;

/**
 * Model的职责就是加载数据,数据的操作，数据的提供(单纯直接数据，业务逻辑)
 */
public class LightCardModel implements LightCardContrast.ILightCardModel {

    /**
     * 加载小灯泡数据
     *
     * @param sheet_id 账本ID
     * @param listener 回调
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void loadLightCardData(final long sheet_id, final LightCardContrast.OnLightCardDataGetLisenter listener) {
        // Both branches call the listener without a null check, so callers must pass a non-null
        // listener.
        if (AppUtil.isLoggedIn()) {
            new AsyncTask<Void, Void, LightCardDATA>() {
                @Override
                protected LightCardDATA doInBackground(Void... params) {
                    return loadData(params);
                }

                @Override
                protected void onPostExecute(LightCardDATA lightCardDATA) {
                    notifyResult(lightCardDATA);
                }

                protected LightCardDATA loadData(Void... params) {
                    // The sheet ID is passed to the service as a string, and whatever list it
                    // returns is stored in the result unchanged.
                    List<BudgetAdviceDb> list = BudgetAdviceService.getInstance().getActiveAdvicesForSheet(String.valueOf(sheet_id));
                    LightCardDATA data = new LightCardDATA();
                    data.setBudgetAdviceDbs(list);
                    return data;
                }

                protected void notifyResult(LightCardDATA data) {
                    listener.onLightCardDataGet(data);
                }
            }.execute();
        } else {
            LightCardTimeController.getInstance().pauseTimer();
            listener.removeLightCardRV();
        }
    }

    /**
     * 删除小灯泡数据
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void removeLightCard(final LightCardContrast.OnLightCardDataReadedLisenter listener, final BudgetAdviceDb... adviceDbs) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return removeAdvices(params);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                notifyResult(aVoid);
            }

            protected Void removeAdvices(Void... params) {
                // The advices are marked as read rather than deleted; the listener is told only
                // after markAsRead returns, and it receives no data.
                BudgetAdviceService.getInstance().markAsRead(adviceDbs);
                return null;
            }

            protected void notifyResult(Void data) {
                listener.onLightCardDataReaded();
            }
        }.execute();
    }

    @Override
    public void initData() {

    }

}
