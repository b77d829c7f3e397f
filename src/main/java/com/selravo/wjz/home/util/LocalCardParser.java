/*
 * Builds the card list shown for a sheet and user, and tracks per-user flags that say whether each
 * sheet has bill records. readCardListFromLocal takes the cards stored in the CardJsonCache. When
 * none are stored, it uses asset defaults, which are lazily loaded, narrowed by a per-sheet
 * template and saved back. It then adds a header card, drops incomplete operate cards, resizes
 * image URLs to the screen while prefetching them, and maps each card to an entity. Bill-record
 * flags are read through a per-uid in-memory cache that is written back to the store on change.
 * Every public method locks on this instance.
 */
package com.selravo.wjz.home.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.entity.BaseProductEntity;
import com.selravo.wjz.home.entity.data.ArticalResObj;
import com.selravo.wjz.home.entity.data.BasicResObj;
import com.selravo.wjz.home.entity.data.CardJsonObj;
import com.selravo.wjz.home.entity.data.SheetRecordJsonObj;
import com.selravo.wjz.home.entity.data.flowcard.FlowOperateCardDATA;
import com.selravo.wjz.home.entity.data.flowcard.FlowOperateEntity;
import com.selravo.wjz.home.entity.data.gridcard.GridOperateCardDATA;
import com.selravo.wjz.home.entity.data.gridcard.GridOperateEntity;
import com.selravo.wjz.home.entity.data.pagercard.PagerOperateCardDATA;
import com.selravo.wjz.home.entity.data.pagercard.PagerOperateEntity;
import com.selravo.wjz.home.util.api.ICardParser;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.utils.DensityUtil;
import com.selravo.wjz.utils.FileUtils;
import com.selravo.wjz.utils.ScreenUtils;
import com.selravo.wjz.utils.StringUtil;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CardParser
 */

public class LocalCardParser implements ICardParser {
    private static final String TAG = "b";

    private Context context;
    /**
     * Cards parsed from default_card_list.json. They are the lookup pool for both template ids and
     * the header card. A parse failure leaves this as the initial empty list.
     */
    private List<CardJsonObj> defaultCards = new ArrayList<>();

    /**
     * Set after the first load attempt, even one that failed, so each asset file is parsed at most
     * once per instance.
     */
    private boolean defaultsLoaded = false;
    private Gson gson = new Gson();


    /**
     * Per-uid sheet records, filled from the store on first use and then mutated in place by the
     * bill-record methods.
     */
    private ConcurrentHashMap<Long, List<SheetRecordJsonObj>> sheetRecordCache = new ConcurrentHashMap<Long, List<SheetRecordJsonObj>>();

    /**
     * Card type ids per sheet, keyed by the sheet id as a string because the keys come from JSON
     * object names.
     */
    private ConcurrentHashMap<String, List<Integer>> templateCardIds = new ConcurrentHashMap<String, List<Integer>>();

    /**
     * Template-derived card lists per sheet id. Each list is built once and then shared by every
     * uid, because the key holds no uid.
     */
    private ConcurrentHashMap<Long, List<CardJsonObj>> sheetCardCache = new ConcurrentHashMap<Long, List<CardJsonObj>>();


    /**
     * Persistent backing store for card lists, deleted card ids and sheet records.
     */
    private CardJsonCache store;


    public LocalCardParser(Context context, CardJsonCache store) {
        this.context = context;
        this.store = store;
    }

    private void loadDefaultCards() {
        if (!defaultsLoaded) {
            String json = FileUtils.getInstance().readAssetFile(context, "default_card_list.json");
            Type listType = new TypeToken<ArrayList<CardJsonObj>>() {
            }.getType();
            try {
                // Templates are loaded right after this, because buildCardsForSheet resolves
                // template ids against defaultCards.
                defaultCards = gson.fromJson(json, listType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadTemplateCardIds();
            defaultsLoaded = true;
        }
    }

    /**
     * Reads an object that maps sheet ids to arrays of card type ids. For example, {"5":[101,106]}
     * stores key "5" with [101, 106]. optInt turns a non-numeric entry into 0. A malformed array
     * stops the loop but keeps the keys stored before it.
     */
    private void loadTemplateCardIds() {
        String json = FileUtils.getInstance().readAssetFile(context, "default_template_card_list.json");
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                String key = it.next();
                JSONArray ids = object.getJSONArray(key);
                List<Integer> idList = new ArrayList<Integer>();
                for (int i = 0; i < ids.length(); i++) {
                    idList.add(ids.optInt(i));
                }
                templateCardIds.put(key, idList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepends the default header card unless the list already has one. A null list, or defaults
     * that lack that type, leave the list unchanged.
     */
    private void addDefaultHeaderCard(List<CardJsonObj> cards) {
        if (cards != null) {
            // 101: 头部卡片类型
            for (CardJsonObj cardJsonObj : cards) {
                if (cardJsonObj != null && cardJsonObj.card_type_id == 101) {
                    return;
                }
            }

            // Defaults are loaded here as well, because a stored list reaches this method without
            // loadDefaultCards having run.
            loadDefaultCards();
            CardJsonObj cardJsonObj = findCardByType(defaultCards, 101);
            if (cardJsonObj != null) {
                cards.add(0, cardJsonObj);
            }
        }
    }

    /**
     * Linear scan that returns the first non-null card whose card_type_id matches, or null. When
     * types are duplicated, only the earliest counts.
     */
    private CardJsonObj findCardByType(List<CardJsonObj> cards, int card_type) {
        if (cards != null) {
            for (CardJsonObj cardJsonObj : cards) {
                if (cardJsonObj != null) {
                    if (card_type == cardJsonObj.card_type_id) {
                        return cardJsonObj;
                    }
                }
            }
        }
        return null;
    }

    /**
     * On the first call for a sheet, the list is built and cached. Later calls return that same
     * list object, so in-place edits made by readCardListFromLocal persist in the cache.
     */
    private List<CardJsonObj> getCardsForSheet(long sheet_id) {
        if (sheetCardCache.containsKey(sheet_id)) {
            return sheetCardCache.get(sheet_id);
        }
        List<CardJsonObj> cards = buildCardsForSheet(sheet_id);
        sheetCardCache.put(sheet_id, cards);
        return cards;
    }

    /**
     * Maps the sheet's template ids to default cards in template order, skipping ids the defaults
     * lack. If a sheet has no template, or none of its ids match, defaultCards itself is returned
     * rather than a copy.
     */
    private List<CardJsonObj> buildCardsForSheet(long sheet_id) {
        if (!templateCardIds.containsKey(String.valueOf(sheet_id))) {
            return defaultCards;
        }

        List<Integer> ids = templateCardIds.get(String.valueOf(sheet_id));
        List<CardJsonObj> cards = new ArrayList<>();

        for (int i = 0; i < ids.size(); i++) {
            CardJsonObj cardJsonObj = findCardByType(defaultCards, ids.get(i));
            if (cardJsonObj != null) {
                // change the title
                if (sheet_id == 5L && cardJsonObj.card_type_id == 106) {
                    // The type-106 card for sheet 5 is copied before it is renamed, so the shared
                    // default entry keeps its name for other sheets.
                    CardJsonObj tmp = new CardJsonObj();
                    tmp.copyFrom(cardJsonObj);
                    tmp.card_type_name = "支出分类";
                    cards.add(tmp);
                } else {
                    cards.add(cardJsonObj);
                }
            }
        }
        return cards.size() == 0 ? defaultCards : cards;
    }

    /**
     * The whole build runs under the instance lock, so loading defaults, filling caches and saving
     * to the store cannot interleave with other calls. Filtering runs before resizing, so dropped
     * cards and resources never get URLs rebuilt or prefetched.
     */
    @Override
    public List<BaseCardEntity> readCardListFromLocal(long sheet_id, long uid) {
        List<BaseCardEntity> products = new ArrayList<>();

        synchronized (this) {
            // 从本地读取
            List<CardJsonObj> cards = store.getCards(sheet_id, uid);
            // Only null means nothing is stored. An empty stored list is used as is and still
            // gains the header card.
            if (cards == null) {
                // 如果没有本地存储，从本地默认文件中读取
                loadDefaultCards();
                // 按账本取模板卡片, 没有模板则使用默认卡片
                cards = getCardsForSheet(sheet_id);
                // 写入到store中
                store.saveCards(sheet_id, uid, cards);
            }
            // add header card
            addDefaultHeaderCard(cards);
            // filter out some invalid card
            filterInvalidCards(cards);
            // resize
            resizeCardImages(cards);
            // 解析成实体类
            if (cards != null && cards.size() > 0) {
                for (CardJsonObj card : cards) {
                    // Product is checked first, so a card reporting both kinds becomes a product
                    // entity. Cards of neither kind produce no entity.
                    if (card.isProductType()) {
                        BaseProductEntity product = new BaseProductEntity();
                        product.applyFrom(card);
                        products.add(product);
                    } else if (card.isOperateType()) {
                        // The template id picks the entity class: 1 and 2 give a pager, 3, 4 and 6
                        // a grid, and 5 a flow. Each entity gets a fresh data object before
                        // applyFrom(card) runs. Any other template id produces no entity.
                        switch (card.card_template_id) {
                            case 1:
                            case 2:
                                PagerOperateEntity pager = new PagerOperateEntity();
                                pager.setCardData(new PagerOperateCardDATA());
                                pager.applyFrom(card);
                                products.add(pager);
                                break;
                            case 3:
                            case 4:
                            case 6:
                                GridOperateEntity grid = new GridOperateEntity();
                                grid.setCardData(new GridOperateCardDATA());
                                grid.applyFrom(card);
                                products.add(grid);
                                break;
                            case 5:
                                FlowOperateEntity flow = new FlowOperateEntity();
                                flow.setCardData(new FlowOperateCardDATA());
                                flow.applyFrom(card);
                                products.add(flow);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        return products;
    }

    /**
     * Rewrites each operate card's image URLs to sizes derived from the screen width and passes
     * every new URL to OperationCardBase.cacheImage. The template groups match those used for
     * entity mapping.
     */
    private void resizeCardImages(List<CardJsonObj> cards) {
        if (cards == null || cards.size() == 0) return;

        try {
            for (CardJsonObj card : cards) {
                if (!card.isOperateType()) continue;
                int width = 0;
                switch (card.card_template_id) {
                    case 1:
                    case 2:
                        // Pager images span the screen width, with a height of 0.387 times that
                        // width, truncated. For example, a 1080 px screen gives 1080 x 417.
                        width = ScreenUtils.getScreenWidth(context);
                        int hidth = (int) (width * 0.387D);
                        resizeBasicImages(card, width, hidth);
                        break;
                    case 3:
                    case 4:
                    case 6:
                        // Grid logos use the same full-width banner size as pager images.
                        width = ScreenUtils.getScreenWidth(context);
                        hidth = (int) (width * 0.387D);
                        resizeLogoImage(card, width, hidth);

                        // Grid items are half the screen wide and 112 dp tall, or a third wide
                        // when exactly three resources exist. On a 1080 px screen that gives 540,
                        // or 1080 * 0.333 = 359.64 truncated to 359.
                        width = ScreenUtils.getScreenWidth(context);
                        width = (int) (width * 0.5D);
                        hidth = DensityUtil.dp2px(112);
                        if (card.basic_resource_list.size() == 3) {
                            width = ScreenUtils.getScreenWidth(context);
                            width = (int) (width * 0.333D);
                        }
                        resizeBasicImages(card, width, hidth);
                        break;
                    case 5:
                        // Flow cards use a 72 dp square logo, and each article tag image is
                        // rebuilt at 26 x 14 dp.
                        resizeLogoImage(card, DensityUtil.dp2px(72), DensityUtil.dp2px(72));
                        for (ArticalResObj artical : card.artical_resource_list) {
                            String url = ImageUrlBuilder.buildPngImageUrl(artical.getTag_img_url(), DensityUtil.dp2px(26), DensityUtil.dp2px(14), 0);
                            artical.setTag_img_url(url);
                            OperationCardBase.cacheImage(url);
                        }

                        // Flow images are 0.624 of the screen width, with a height of 0.482 of
                        // that width. On a 1080 px screen that gives 673 x 324.
                        width = ScreenUtils.getScreenWidth(context);
                        width = (int) (width * 0.624D);
                        hidth = (int) (width * 0.482D);
                        resizeBasicImages(card, width, hidth);
                        break;
                }
            }
        } catch (Exception e) {
            // 出错时停止处理剩余卡片
        }
    }

    /**
     * Replaces the logo URL with one built for the given size and hands the result to
     * OperationCardBase.cacheImage.
     */
    private void resizeLogoImage(CardJsonObj card, int width, int height) {
        String url = ImageUrlBuilder.buildPngImageUrl(card.logo_img_url, width, height, 0);
        card.setLogo_img_url(url);
        OperationCardBase.cacheImage(url);
    }

    /**
     * Works like resizeLogoImage, but applies one size to every basic resource image.
     */
    private void resizeBasicImages(CardJsonObj card, int width, int height) {
        for (BasicResObj basic : card.basic_resource_list) {
            String url = ImageUrlBuilder.buildPngImageUrl(basic.getImg_url(), width, height, 0);
            basic.setImg_url(url);
            OperationCardBase.cacheImage(url);
        }
    }

    /**
     * 过滤运营卡片:
     * <p>
     * 1 去掉img_url为空的图片资源
     * 2 去掉title或tag_img_url为空的文章资源
     * 3 link_url中有popup=1时, 把他替换掉
     * 4 按card_template_id去掉内容不完整的卡片
     *
     * @param cards
     */
    private void filterInvalidCards(List<CardJsonObj> cards) {
        if (cards == null || cards.size() == 0) return;

        for (Iterator<CardJsonObj> iterator = cards.iterator(); iterator.hasNext(); ) {
            CardJsonObj card = iterator.next();
            if (card.isOperateType()) {
                // Resources are pruned before the validity checks. A card whose image URLs are all
                // empty therefore counts as having none.
                for (Iterator<BasicResObj> pit = card.basic_resource_list.iterator(); pit.hasNext(); ) {
                    BasicResObj res = pit.next();
                    if (StringUtil.isEmpty(res.getImg_url())) {
                        pit.remove();
                    }
                }
                for (Iterator<ArticalResObj> pit = card.artical_resource_list.iterator(); pit.hasNext(); ) {
                    ArticalResObj artical = pit.next();
                    if (StringUtil.isEmpty(artical.getTitle()) || StringUtil.isEmpty(artical.getTag_img_url())) {
                        pit.remove();
                        continue;
                    }
                    // replaceAll removes every occurrence of the text. For example, a?popup=1&b=2
                    // becomes a?&b=2.
                    if (!StringUtil.isEmpty(artical.getLink_url()) && artical.getLink_url().contains("popup=1")) {
                        artical.setLink_url(artical.getLink_url().replaceAll("popup=1", ""));
                    }
                }
                // Non-operate cards are never removed here. Operate cards with any other template
                // id are kept after pruning.
                switch (card.card_template_id) {
                    case 1:
                    case 2:
                        if (isPagerCardInvalid(card)) {
                            iterator.remove();
                        }
                        break;
                    case 3:
                    case 4:
                    case 6:
                        if (isGridCardInvalid(card)) {
                            iterator.remove();
                        }
                        break;
                    case 5:
                        if (isFlowCardInvalid(card)) {
                            iterator.remove();
                        }
                        break;
                }
            }
        }
    }

    /**
     * A pager needs at least one image resource.
     */
    private boolean isPagerCardInvalid(CardJsonObj card) {
        return card.basic_resource_list.size() == 0;
    }

    /**
     * A grid needs a logo and two or three resources. For example, four resources mark the whole
     * card invalid.
     */
    private boolean isGridCardInvalid(CardJsonObj card) {
        return StringUtil.isEmpty(card.logo_img_url) || card.basic_resource_list.size() < 2 || card.basic_resource_list.size() > 3;
    }

    /**
     * A flow card needs a logo, at least one image resource and at least one article.
     */
    private boolean isFlowCardInvalid(CardJsonObj card) {
        return StringUtil.isEmpty(card.logo_img_url) || card.basic_resource_list.size() == 0 || card.artical_resource_list.size() == 0;
    }

    /**
     * Saves through the store without touching sheetCardCache, so a template list already cached
     * for that sheet is not replaced.
     */
    @Override
    public synchronized void writeCardList2Local(long sheet_id, long uid, List<CardJsonObj> cards) {
        store.saveCards(sheet_id, uid, cards);
    }

    @Override
    public synchronized List<Long> readCardDeleteListFromLocal(long account_book_id) {
        return store.getDeletedCardIds(account_book_id);
    }

    @Override
    public synchronized void setCardStatusDelete(long sheet_id, long account_book_id) {
        store.markCardDeleted(sheet_id, account_book_id);
    }

    /**
     * Fills the uid's cache entry from the store once. Later calls reuse that cached list object.
     */
    private void loadSheetRecords(long uid) {
        List<SheetRecordJsonObj> account_books = sheetRecordCache.get(uid);
        if (account_books == null) {
            account_books = store.getSheetRecords(uid);
            sheetRecordCache.put(uid, account_books);
        }
    }

    /**
     * Returns the flag of the first record whose user_sheet_id matches. An unknown sheet gets a
     * false record appended and saved, so later lookups find it.
     */
    @Override
    public boolean readSheetBillRecordStatusFromLocal(long user_sheet_id, long uid) {
        synchronized (this) {
            // 从store中获取存储
            loadSheetRecords(uid);
            List<SheetRecordJsonObj> account_books = sheetRecordCache.get(uid);
            if (account_books.size() > 0) {
                for (SheetRecordJsonObj record : account_books) {
                    if (record.user_sheet_id == user_sheet_id) {
                        return record.is_bill_record;
                    }
                }
            }
            // 在sheet_ids中没有找到, 追加一条记录
            account_books.add(new SheetRecordJsonObj(user_sheet_id, false));
            store.saveSheetRecords(uid, account_books);
            return false;
        }
    }

    /**
     * Updates the matching record and saves only when the value changes, so repeated identical
     * calls do not rewrite the store. An unknown sheet is appended with the new value and saved.
     * In both cases the cached list object is the one written to the store.
     */
    @Override
    public void setSheetBillRecordStatus(long user_sheet_id, long uid, boolean new_record_status) {
        synchronized (this) {
            // 从store中获取存储
            loadSheetRecords(uid);
            LoggerManager.withTag(TAG)
                    .i("==> set sheet_record_status user_sheet_id:" + user_sheet_id + ", uid:" + uid + ", new_record_status:" + new_record_status);
            List<SheetRecordJsonObj> account_books = sheetRecordCache.get(uid);
            if (account_books.size() > 0) {
                for (SheetRecordJsonObj record : account_books) {
                    if (record.user_sheet_id == user_sheet_id) {
                        if (record.is_bill_record != new_record_status) {
                            record.is_bill_record = new_record_status;
                            store.saveSheetRecords(uid, account_books);
                        }
                        return;
                    }
                }
            }
            // 在sheet_ids中没有找到, 追加一条记录
            account_books.add(new SheetRecordJsonObj(user_sheet_id, new_record_status));
            store.saveSheetRecords(uid, account_books);
        }
    }

}
