/*
 * Presenter for the card-based home page. It asks the model for light cards, the main card list
 * and product cards, and for notice closing and card deletion, then forwards each successful
 * result to the view. It also registers with the PresenterController singleton so that a change of
 * sheet catalog reloads the view. The constructor initialises the model, attaches itself to the
 * view and registers; onDestory detaches from the view and unregisters, and it must be called to
 * end that registration. Requests that need a user id read it from UserInfoUtil at call time.
 */
package com.selravo.wjz.home.presenter;

import android.content.Context;

import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.home.base.contrast.CardHomeContrast.ICardHomeModel;
import com.selravo.wjz.home.base.contrast.CardHomeContrast.ICardHomePresenter;
import com.selravo.wjz.home.base.contrast.CardHomeContrast.ICardHomeView;
import com.selravo.wjz.home.base.contrast.CardHomeContrast.OnCardDataGetListener;
import com.selravo.wjz.home.base.contrast.CardHomeContrast.OnCardDeleteListener;
import com.selravo.wjz.home.base.contrast.CardHomeContrast.OnLightCardListGetListener;
import com.selravo.wjz.home.base.contrast.CardHomeContrast.OnNoticeStatusChangeListener;
import com.selravo.wjz.home.base.contrast.CardHomeContrast.OnProductEntityDataGetListener;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBaseView;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.List;

public class CardHomePresenter implements ICardHomePresenter , PresenterController.UserSheetCatelogChangeListener {

    private Context context;
    private ICardHomeView view;
    private ICardHomeModel model;

    @Override
    public IBaseModel getModel() {
        return getAttachedModel();
    }

    @Override
    public IBaseView getView() {
        return getAttachedView();
    }


    public CardHomePresenter(Context context, ICardHomeModel model, ICardHomeView view) {

        this.context = context;
        this.model = model;
        this.view = view;
        if(model != null) {
            model.initData();
        }
        if(view != null) {
            view.attachPresenter(this);
        }

        // Registration lets PresenterController call userSheetCatelogChange on this presenter, and
        // it stays registered until onDestory.
        PresenterController.getInstance().addPresenter(this);
    }

    @Override
    public void onDestory() {
        if(view != null) {
            // Clearing the view's presenter reference breaks the link from the view back to this
            // presenter. The presenter keeps its own view field, so a late model callback can
            // still reach the view.
            view.attachPresenter(null);
        }
        PresenterController.getInstance().removePresenter(this);
    }

    @Override
    public void loadLightCardData(long sheetId) {
        if(model != null){
            model.loadLightCardData(sheetId,new OnLightCardListGetListener() {
                @Override
                public void onLightCardListGet(List data) {
                    dispatchLightCards(data);
                }
            });
        }
    }


    /**
     * Shared delivery point for light card lists; the list is dropped when no view is attached.
     */
    private void dispatchLightCards(List data){
        if(view != null){
            view.notifyLightCardList(data);
        }
    }


    @Override
    public void loadCardData(long sheetId, long mapDate) {
        // The uid is read once per request, before the null-model check, and is passed along with
        // the sheet id and date.
        long uid = UserInfoUtil.getInstance().getUid();
        if(model != null) {
            model.requestCardData(sheetId, mapDate, uid, new OnCardDataGetListener() {
                @Override
                public void onCardDataGetSuccess(List<? extends BaseCardEntity> data) {
                    if (view != null) {
                        view.notifyCardList(data);
                    }
                }

                @Override
                public void onCardDataGetFailure() {

                }
            });
        }
    }

    @Override
    public void handleNoticeClose(long noticeId) {

        if(model != null) {
            model.setNoticeStatusClose(noticeId, new OnNoticeStatusChangeListener() {
                @Override
                public void onNoticeStatusChanged(long cardId, boolean isClose) {
                    if (view != null) {
                        view.notifyNoticeStatusChanged(cardId, isClose);
                    }
                }
            });
        }
    }

    @Override
    public void updateAllProductCard(long sheetId, long cardType) {

        if(model != null) {
            long uid = UserInfoUtil.getInstance().getUid();
            // Product cards of one cardType are queried again for the given sheet and user, and
            // the view receives whatever list the model returns.
            model.queryProductCardEntity(sheetId, cardType, uid, new OnProductEntityDataGetListener() {
                @Override
                public void onProductEntityDataGetSuccess(List<? extends BaseCardEntity> data) {
                    if (view != null) {
                        view.notifyProductCardList(data);
                    }
                }
            });
        }
    }

    @Override
    public void deleteCard(long cardId) {

        if(model != null) {

            long uid = UserInfoUtil.getInstance().getUid();
            model.setCardDeleted(uid, cardId, new OnCardDeleteListener() {
                @Override
                public void onCardDeleteSuccess(long deleteCardId) {
                    if(view != null){
                        view.notifyCardDeleted(deleteCardId);
                    }
                }

                @Override
                public void onCardDeleteFailure(long deleteCardId) {

                }
            });
        }
    }

    public ICardHomeView getAttachedView() {
        return view;
    }

    public ICardHomeModel getAttachedModel() {
        return model;
    }


    @Override
    public void userSheetCatelogChange(UserSheetCatalogDb userCatelog, int order_num) {
        view.reload();
    }
}
