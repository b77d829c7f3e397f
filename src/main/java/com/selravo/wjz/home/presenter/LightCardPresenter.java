/*
 * Connects the light-card view to its model and to the shared advice timer. Data requests take the
 * current sheet id from PresenterController. The model answers through a listener that either
 * passes data to the view or tells it the set has been read. startTimeCount loads the advice list
 * and a listener into the LightCardTimeController singleton, which calls back to show the next
 * advice, remove the current one or finish. Showing and removing also send analytics events, while
 * stop, restart and destroy call into that shared timer.
 */
package com.selravo.wjz.home.presenter;

import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.base.contrast.LightCardContrast;
import com.selravo.wjz.home.entity.data.LightCardDATA;
import com.selravo.wjz.home.point.PointTracker;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.logic.LightCardTimeController;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBaseView;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LightCardPresenter implements LightCardContrast.ILightCardPresenter {

    private LightCardContrast.ILigtCardView cardView;

    private LightCardContrast.ILightCardModel cardModel;

    @Override
    public IBaseModel getModel() {
        return getCardModel();
    }

    @Override
    public IBaseView getView() {
        return getCardView();
    }

    public LightCardPresenter(LightCardContrast.ILigtCardView cardView,
                              LightCardContrast.ILightCardModel cardModel) {
        this.cardView = cardView;
        this.cardModel = cardModel;
    }

    public LightCardContrast.ILigtCardView getCardView() {
        return cardView;
    }

    public LightCardContrast.ILightCardModel getCardModel() {
        return cardModel;
    }

    @Override
    public void startGetCardData() {
        long sheetId = PresenterController.getInstance().getSheetId();
        loadLightCardData(sheetId);
    }

    @Override
    public void loadLightCardData(long sheetId) {
        // Data goes to notifyCardDataGet, and removeLightCardRV is reported as
        // notifyDataSetReaded, the same view call used after advices are marked read.
        cardModel.loadLightCardData(sheetId, new LightCardContrast.OnLightCardDataGetLisenter() {
            @Override
            public void onLightCardDataGet(LightCardDATA o) {
                cardView.notifyCardDataGet(o);
            }

            @Override
            public void removeLightCardRV() {
                cardView.notifyDataSetReaded();
            }
        });
    }

    @Override
    public void startTimeCount(CopyOnWriteArrayList<BudgetAdviceDb> mAdvices) {

        // The controller is a singleton, so this list and the listener set below replace whatever
        // an earlier call stored.
        LightCardTimeController.getInstance().setAdvices(mAdvices);

        LightCardTimeController.getInstance().setTimerListener(new LightCardTimeController.OnTimerListener() {
            @Override
            public void onShowNext(BudgetAdviceDb next) {
                // A null advice is skipped entirely: nothing is shown and no event is sent.
                if (null != next) {
                    cardView.onShowNextCard(next);
                    // The advice id is sent under "id" to EventLogger and under "wjz_task_id" to
                    // SkyLineManager, so both records name the same advice.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", String.valueOf(next.getAdvice_id()));
                    EventLogger.logEvent("Advice_Show", map);
                    SkyLineManager.getInstance().put("wjz_task_id", next.getAdvice_id())
                            .sendEvent("wjz_home_advice_show");
                }
            }

            @Override
            public void onRemove(BudgetAdviceDb current) {
                // A null advice is skipped, so neither the view removal nor the close report
                // happens for it.
                if (null != current) {
                    cardView.onRemoveCard(current);
                    PointTracker.reportAdviceClose(current.getAdvice_id(), 1);
                }
            }

            @Override
            public void onTimerFinish() {
                cardView.onTimerFinish();
            }
        });
        // With the screen unlocked, showingNext is cleared and the timer starts with a 1000 ms
        // interval; when locked, only the 1000 ms interval is stored and no timer is started here.
        if (!UserInfoUtil.getInstance().isLockScreen()) {
            LightCardTimeController.getInstance().setShowingNext(false);
            LightCardTimeController.getInstance().startTimer(1000L);
        } else {
            LightCardTimeController.getInstance().setIntervalMillis(1000L);
        }
    }

    @Override
    public void restartTimeCount() {
        LightCardTimeController.getInstance().restartTimer();
    }

    @Override
    public void stopTimeCount() {
        LightCardTimeController.getInstance().pauseTimer();
    }

    @Override
    public void destoryTimer() {
        // Pausing and then clearing the listener stops the shared controller from calling back
        // into this presenter's view.
        LightCardTimeController.getInstance().pauseTimer();
        LightCardTimeController.getInstance().setTimerListener(null);
    }

    @Override
    public void setLightCardReaded(BudgetAdviceDb... budgetAdviceDbs) {
        // The model calls notifyViewReaded as its completion callback for the given advices.
        cardModel.removeLightCard(this::notifyViewReaded, budgetAdviceDbs);
    }

    private void notifyViewReaded() {
        // The view may be null here, so the notification is dropped instead of failing.
        if (cardView != null) {
            cardView.notifyDataSetReaded();
        }
    }
}
