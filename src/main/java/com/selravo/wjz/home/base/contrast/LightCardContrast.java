/*
 * Declares the contracts of the light card, which shows a sheet's budget advices one after another
 * on a timer. The presenter loads advices through the model, runs the timer over them, and tells
 * the model to mark advices read. Timer events reach the view through onShowNextCard, onRemoveCard
 * and onTimerFinish, the same events ITime declares.
 */
package com.selravo.wjz.home.base.contrast;

import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.base.ICardModel;
import com.selravo.wjz.home.base.ICardPresenter;
import com.selravo.wjz.home.base.ICardView;
import com.selravo.wjz.home.card.light.ITime;
import com.selravo.wjz.home.entity.data.LightCardDATA;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Contracts of the light (budget advice) card.
 */
public interface LightCardContrast {

    interface ILigtCardView extends ICardView<LightCardDATA, ILightCardPresenter> {

        void notifyCardDataGet(LightCardDATA lightCardDATA);

        void notifyDataSetReaded();

        /**
         * Gives the view the ITime that receives the timer events.
         */
        void attachTime(ITime time);

        void onShowNextCard(BudgetAdviceDb advice);

        void onRemoveCard(BudgetAdviceDb advice);

        void onTimerFinish();
    }

    interface ILightCardModel extends ICardModel {

        void loadLightCardData(long sheet_id, OnLightCardDataGetLisenter listener);

        /**
         * Varargs lets one call mark several advices read; the listener is told once that they are
         * marked.
         */
        void removeLightCard(OnLightCardDataReadedLisenter listener, BudgetAdviceDb... adviceDbs);
    }

    interface ILightCardPresenter extends ICardPresenter<ILigtCardView, ILightCardModel> {

        void loadLightCardData(long sheetId);

        /**
         * A CopyOnWriteArrayList iterates over a snapshot, so advices can be removed from it while
         * the timer is walking through it.
         */
        void startTimeCount(CopyOnWriteArrayList<BudgetAdviceDb> advices);

        /**
         * Timer control runs start, restart and stop, and destoryTimer ends the timer for good.
         */
        void restartTimeCount();

        void stopTimeCount();

        void destoryTimer();

        void setLightCardReaded(BudgetAdviceDb... budgetAdviceDbs);
    }

    interface OnLightCardDataGetLisenter {

        void onLightCardDataGet(LightCardDATA data);

        /**
         * Besides delivering data, the model can ask for the light card's list to be removed.
         */
        void removeLightCardRV();
    }

    interface OnLightCardDataReadedLisenter {

        void onLightCardDataReaded();
    }
}
