/*
 * Presenter that loads the active budget advices shown as light cards. For a logged-in user it
 * reads them for the sheet in a background AsyncTask and hands the list to the view on the main
 * thread. Otherwise it pauses the light card timer and removes the light card list from the view.
 */
package com.selravo.wjz.home.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.selravo.wjz.db.service.BudgetAdviceService;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.base.contrast.LightCardHomeContract;
import com.selravo.wjz.logic.LightCardTimeController;
import com.selravo.wjz.utils.AppUtil;

import java.util.List;

/**
 * 轻卡列表Presenter
 */
public class LightCardHomePresenter implements LightCardHomeContract.ILightCardHomePresenter {

    private LightCardHomeContract.ILightCardHome view;

    private Context context;
    public LightCardHomePresenter(Context context, LightCardHomeContract.ILightCardHome view) {
        this.view = view;
        this.context = context;
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void loadLightCardData(long sheetId) {

        if (AppUtil.isLoggedIn()) {
            new AsyncTask<Void, Void, List<BudgetAdviceDb>>() {

                @Override
                protected List<BudgetAdviceDb> doInBackground(Void... params) {

                    // The sheet id is passed as a String because the advice service takes the id
                    // in text form.
                    return BudgetAdviceService.getInstance().getActiveAdvicesForSheet(String.valueOf(sheetId));
                }


                @Override
                protected void onPostExecute(List<BudgetAdviceDb> data) {
                    // onPostExecute runs on the main thread, so the view is updated there.
                    deliverAdvices(data);
                }

                private void deliverAdvices(List<BudgetAdviceDb> data) {
                    view.onLightCardDataGetSuccess(data);
                }
            }.execute();

        } else {
            // Without a login the timer is paused first and the light card list is then removed.
            LightCardTimeController.getInstance().pauseTimer();
            view.removeLightCardRV();
        }

    }

}
