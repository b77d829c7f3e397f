/*
 * Loads home-screen cards on background AsyncTasks and filters them for the current sheet.
 * requestCardData reads all local cards, drops deleted ones and keeps one product card per type
 * id. It caches the result in cardList and records the request id. queryProductCardEntity later
 * re-filters that cache, but only if its request id is still the latest. initData must run before
 * setNoticeStatusClose, because it creates the preference store.
 */
package com.selravo.wjz.home.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.selravo.wjz.db.service.BudgetAdviceService;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.base.contrast.CardHomeContrast;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.entity.BaseProductEntity;
import com.selravo.wjz.home.entity.OperateEntity;
import com.selravo.wjz.home.util.api.ICardParser;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.PreferenceHelper;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CardHomeModelImpl implements CardHomeContrast.ICardHomeModel {
    public static final String TAG = "a";

    private Context context;
    private ICardParser cardParser;
    /**
     * Cache of the last list from requestCardData, taken after deletion filtering and
     * de-duplication but before sheet filtering, so it can be filtered again for another sheet.
     */
    private List<BaseCardEntity> cardList = new ArrayList<>();
    //判断是否为最新的的请求
    private long latestRequestId;

    /**
     * Null until initData.
     */
    private PreferenceHelper prefStore;

    public CardHomeModelImpl(Context context, ICardParser cardParser) {
        this.context = context;
        this.cardParser = cardParser;
    }

    @Override
    public void initData() {
        prefStore = new PreferenceHelper(context, "ad_filename");
    }


    /**
     * latestRequestId is set on the calling thread before the task starts, so a
     * queryProductCardEntity carrying an older id gets null.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void requestCardData(final long requestId, final long user_sheet_id, final long user_id, final CardHomeContrast.OnCardDataGetListener listener) {
        latestRequestId = requestId;
        new AsyncTask<Void, Void, List<? extends BaseCardEntity>>() {

            @Override
            protected List<? extends BaseCardEntity> doInBackground(Void... params) {
                return loadCards(params);
            }

            protected List<? extends BaseCardEntity> loadCards(Void[] params) {

                List<BaseCardEntity> initCardList = cardParser.readCardListFromLocal(requestId, user_id);

                // Deleted ids are read per user and checked against every card.
                List<Long> deleteCardIds = cardParser.readCardDeleteListFromLocal(user_id);

                Iterator<BaseCardEntity> iterator = initCardList.iterator();
                while (iterator.hasNext()) {
                    BaseCardEntity next = iterator.next();
                    if (isDeleted(next, deleteCardIds)) {
                        iterator.remove();
                    }
                }

                sortAndDedupe(initCardList);

                // The cache is refreshed before the sheet filter, so it keeps the cards for every
                // sheet.
                cacheCards(initCardList);

                return filterCardsForSheet(user_sheet_id, user_id, initCardList);
            }

            @Override
            protected void onPostExecute(List<? extends BaseCardEntity> baseCardEntities) {
                notifyCardsLoaded(baseCardEntities);
            }

            // Called on the main thread; a null listener drops the list.
            protected void notifyCardsLoaded(List<? extends BaseCardEntity> showCardList) {
                if (listener != null) {
                    listener.onCardDataGetSuccess(showCardList);
                }
            }
        }.execute();
    }


    /**
     * Keeps the last card of each product type id and leaves the order of survivors and of
     * non-product cards unchanged. Reversing makes the iteration meet the last occurrence first.
     * Example: product types 101a, 102, 101b reverse to 101b, 102, 101a; the iteration removes
     * 101a, and reversing back gives 102, 101b.
     */
    private void sortAndDedupe(List<BaseCardEntity> cardList) {
        if (cardList == null || cardList.size() <= 0) {
            return;
        }

        Collections.reverse(cardList);

        List<Integer> typeIds = new ArrayList<>();

        Iterator<BaseCardEntity> iterator = cardList.iterator();
        while (iterator.hasNext()) {
            BaseCardEntity next = iterator.next();
            if (!(next instanceof BaseProductEntity)) {
                continue;
            }

            int typeId = next.getTypeId();
            if (typeIds.contains(typeId)) {
                iterator.remove();
            } else {
                typeIds.add(typeId);
            }
        }

        Collections.reverse(cardList);
    }


    /**
     * Replaces the cache contents in place rather than the list object.
     */
    private void cacheCards(List<? extends BaseCardEntity> list) {
        cardList.clear();
        cardList.addAll(list);
    }

    /**
     * Linear match on card id; a null entity, or a null or empty id list, means not deleted.
     */
    private boolean isDeleted(BaseCardEntity entity, List<Long> deleteCardIds) {
        if (deleteCardIds == null || deleteCardIds.size() <= 0 || entity == null) {
            return false;
        }

        for (Long card_id : deleteCardIds) {
            if (card_id.longValue() == entity.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores true under the key admarquee plus the card id, then reports the change to the
     * listener at once, on the calling thread.
     */
    @Override
    public void setNoticeStatusClose(long card_id, CardHomeContrast.OnNoticeStatusChangeListener listener) {
        prefStore.putValue("admarquee" + card_id, true);
        if (listener != null) {
            listener.onNoticeStatusChanged(card_id, true);
        }
    }

    /**
     * Reuses the cache from requestCardData instead of reading the local cards again.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void queryProductCardEntity(final long requestId, final long user_sheet_id, final long user_id, final CardHomeContrast.OnProductEntityDataGetListener listener) {
        new AsyncTask<Void, Void, List<? extends BaseCardEntity>>() {

            @Override
            protected List<? extends BaseCardEntity> doInBackground(Void... params) {
                return loadProductCards(params);
            }

            protected List<? extends BaseCardEntity> loadProductCards(Void[] params) {
                // A newer requestCardData has run since this request, so the result is null and
                // the listener receives null.
                if (requestId != latestRequestId) {
                    return null;
                }
                List<Long> deleteCardIds = cardParser.readCardDeleteListFromLocal(user_id);

                // Deleted cards are removed from the shared cache itself, not from a copy, on the
                // background thread.
                Iterator<BaseCardEntity> iterator = cardList.iterator();
                while (iterator.hasNext()) {
                    BaseCardEntity next = iterator.next();
                    if (isDeleted(next, deleteCardIds)) {
                        iterator.remove();
                    }
                }
                return filterCardsForSheet(user_sheet_id, user_id, cardList);
            }

            @Override
            protected void onPostExecute(List<? extends BaseCardEntity> baseCardEntities) {
                notifyProductCards(baseCardEntities);
            }

            protected void notifyProductCards(List<? extends BaseCardEntity> showCardList) {
                if (listener != null) {
                    listener.onProductEntityDataGetSuccess(showCardList);
                }
            }
        }.execute();
    }

    /**
     * Does nothing when no user is logged in, so the listener is never called in that case.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void loadLightCardData(final long user_sheet_id, final CardHomeContrast.OnLightCardListGetListener listener) {
        if (AppUtil.isLoggedIn()) {
            new AsyncTask<Void, Void, List<BudgetAdviceDb>>() {

                @Override
                protected List<BudgetAdviceDb> doInBackground(Void... params) {
                    return loadLightCards(params);
                }

                protected List<BudgetAdviceDb> loadLightCards(Void[] params) {
                    // The service takes the sheet id as a string.
                    return BudgetAdviceService.getInstance().getActiveAdvicesForSheet(String.valueOf(user_sheet_id));
                }

                @Override
                protected void onPostExecute(List<BudgetAdviceDb> light_cards) {
                    notifyLightCardsLoaded(light_cards);
                }

                protected void notifyLightCardsLoaded(List<BudgetAdviceDb> light_cards) {
                    // Unlike the other callbacks, listener is used without a null check, so
                    // callers must pass one.
                    listener.onLightCardListGet(light_cards);
                }
            }.execute();
        }


    }

    /**
     * The delete is written through the card parser off the main thread; card_id is then passed to
     * the listener if one is set.
     */
    @Override
    public void setCardDeleted(final long classic_serial_number_id, final long card_id, final CardHomeContrast.OnCardDeleteListener listener) {
        new AsyncTask<Void, Void, Long>() {

            @Override
            protected Long doInBackground(Void... params) {
                return deleteCard(params);
            }

            protected Long deleteCard(Void[] params) {
                cardParser.setCardStatusDelete(classic_serial_number_id, card_id);
                return card_id;
            }

            @Override
            protected void onPostExecute(Long aLong) {
                notifyCardDeleted(aLong);
            }

            protected void notifyCardDeleted(Long aLong) {
                if (listener != null) {
                    listener.onCardDeleteSuccess(aLong);
                }
            }
        }.execute();

    }

    /**
     * Builds a new list in input order; cards that are neither operate nor product entities are
     * dropped.
     */
    private List<BaseCardEntity> filterCardsForSheet(long user_sheet_id, long user_id, List<BaseCardEntity> textList) {
        List<BaseCardEntity> showCardList = new ArrayList<>();

        /**
         * 空账本且本地记录状态未设置时，只显示类型为 106 的产品卡片；
         * 否则显示除 106 以外的所有产品卡片。运营卡片始终显示。
         */
        boolean is_current_sheet_empty = UserBillService.getInstance().isSheetEmpty(user_sheet_id);

        // A true flag for this sheet and user turns off the empty-sheet rule, so the sheet is
        // treated like a non-empty one.
        boolean is_card_delete_before = cardParser.readSheetBillRecordStatusFromLocal(user_sheet_id,user_id);

        LoggerManager.withTag(TAG).i("==> user_sheet_id: " + user_sheet_id + ", is_current_sheet_empty: " + is_current_sheet_empty + ", is_current_sheet_empty:" + is_current_sheet_empty);
        for (int index = 0; index < textList.size(); index++) {
            BaseCardEntity cardEntity = textList.get(index);
            if (cardEntity instanceof OperateEntity) {
                showCardList.add(cardEntity);
            } else if (cardEntity instanceof BaseProductEntity) {
                int cardType = cardEntity.getTypeId();

                // Example: on an empty sheet with the flag false, the input operate X, product
                // 106, product 103 yields X, 106.
                if (is_current_sheet_empty && !is_card_delete_before) {
                    if (cardType == 106) {
                        showCardList.add(cardEntity);
                    }
                } else {
                    if (cardType != 106) {
                        showCardList.add(cardEntity);
                    }
                }
            }
        }
        return showCardList;
    }
}
