/*
 * Declares the contracts of the card home page: the view that shows card lists, the model that
 * loads and changes cards, the presenter between them, and five listener interfaces for the
 * model's results. Product, light and ordinary card lists travel on separate paths, each with its
 * own model request, listener and view notify method. The view also attaches and detaches a
 * CardHomeVM and can be told to reload.
 */
package com.selravo.wjz.home.base.contrast;

import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.base.ICardModel;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.vm.CardHomeVM;
import com.selravo.wjz.mvp.base.IBasePresenter;
import com.selravo.wjz.mvp.base.IBaseView;

import java.util.List;

/**
 * View, model, presenter and callback contracts of the card home page.
 */
public interface CardHomeContrast {

    interface ICardHomeView extends IBaseView<ICardHomePresenter> {

        /**
         * Wildcard lists let each card kind pass its own BaseCardEntity subclass list without
         * copying.
         */
        void notifyCardList(List<? extends BaseCardEntity> list);

        void notifyProductCardList(List<? extends BaseCardEntity> cards);

        void notifyLightCardList(List<BudgetAdviceDb> advices);

        void notifyNoticeStatusChanged(long marqueeId, boolean isClosed);

        void notifyCardDeleted(long cardId);

        /**
         * attach and detach come as a pair; a view model attached here is expected to be handed
         * back to detachCardHomeViewModel when no longer used.
         */
        void attachCardHomeViewModel(CardHomeVM vm);

        void detachCardHomeViewModel(CardHomeVM vm);

        void reload();
    }

    interface ICardHomeModel extends ICardModel {

        /**
         * Alongside the sheet and user ids the model receives a requestId, and reports through
         * OnCardDataGetListener, which has a failure path.
         */
        void requestCardData(long requestId, long user_sheet_id, long user_id, OnCardDataGetListener listener);

        void queryProductCardEntity(long requestId, long user_sheet_id, long user_id, OnProductEntityDataGetListener listener);

        void setNoticeStatusClose(long card_id, OnNoticeStatusChangeListener listener);

        void loadLightCardData(long user_sheet_id, OnLightCardListGetListener listener);

        /**
         * Both outcomes of a delete name the card id, so the caller can tell which pending delete
         * finished.
         */
        void setCardDeleted(long uid, long card_id, OnCardDeleteListener listener);
    }

    interface ICardHomePresenter extends IBasePresenter<ICardHomeView, ICardHomeModel> {

        void loadCardData(long sheetTemplateId, long sheetId);

        void updateAllProductCard(long sheetTemplateId, long sheetId);

        void loadLightCardData(long sheetId);

        void handleNoticeClose(long noticeId);

        void deleteCard(long cardId);

        void onDestory();
    }

    /**
     * This listener and OnCardDeleteListener are the only ones here with a failure callback; the
     * other three report success only.
     */
    interface OnCardDataGetListener {

        void onCardDataGetSuccess(List<? extends BaseCardEntity> data);

        void onCardDataGetFailure();
    }

    interface OnProductEntityDataGetListener {

        void onProductEntityDataGetSuccess(List<? extends BaseCardEntity> data);
    }

    interface OnLightCardListGetListener {

        /**
         * The list is a raw List while ICardHomeView.notifyLightCardList takes
         * List<BudgetAdviceDb>, so its elements are not checked at compile time.
         */
        void onLightCardListGet(List data);
    }

    interface OnNoticeStatusChangeListener {

        void onNoticeStatusChanged(long cardId, boolean isClose);
    }

    interface OnCardDeleteListener {

        void onCardDeleteSuccess(long deleteCardId);

        void onCardDeleteFailure(long deleteCardId);
    }
}
