/*
 * Keeps the home screen's card list in step with lists of card entities. Each entity is matched to
 * an existing template, or a new one is built by the card factory, and the displayable templates
 * go into an observable list that the bound recycler shows. A window interface receives refreshes,
 * clicks and item notifications, and lifecycle calls are passed on to the displayed cards. A
 * presenter loads budget advice that decides whether the separate light card exists, and rebuilds
 * keep that card in the display list. Rebuilds are posted to the main thread and share this
 * object's lock with the removal paths.
 */
package com.selravo.wjz.home.vm;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.adapter.ClickHandler;
import com.selravo.wjz.budget.adapter.binder.ItemBinder;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.budget.vm.BillItemVM;
import com.selravo.wjz.databinding.LightCardBinding;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.base.Callback;
import com.selravo.wjz.home.base.ICardLife;
import com.selravo.wjz.home.base.IOperateRendered;
import com.selravo.wjz.home.base.contrast.LightCardHomeContract;
import com.selravo.wjz.home.presenter.LightCardHomePresenter;
import com.selravo.wjz.home.card.light.LightCard;
import com.selravo.wjz.home.card.operate.FlowOperateCard;
import com.selravo.wjz.home.card.operate.GridOperateCard;
import com.selravo.wjz.home.card.operate.PagerOperateCard;
import com.selravo.wjz.home.card.product.BillStreamCard;
import com.selravo.wjz.home.card.factory.CardFactory;
import com.selravo.wjz.home.card.template.CardTemplate;
import com.selravo.wjz.home.card.template.LightCardTemplate;
import com.selravo.wjz.home.card.type.CardType;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.entity.BaseProductEntity;
import com.selravo.wjz.home.entity.LightCardEntity;
import com.selravo.wjz.home.entity.OperateEntity;
import com.selravo.wjz.home.entity.data.flowcard.FlowOperateEntity;
import com.selravo.wjz.home.entity.data.gridcard.GridOperateEntity;
import com.selravo.wjz.home.entity.data.pagercard.PagerOperateEntity;
import com.selravo.wjz.logic.LightCardTimeController;
import com.selravo.wjz.api.model.RespBootPic;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.AppUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CardHomeVM extends BaseItemVM implements ICardLife, IOperateRendered, LightCardHomeContract.ILightCardHome,
        BillStreamCard.IBillStreamCardEventHandler, CardTemplate.ICardHolder, NoticeVM.INoticeVMAttach {

    private static final String TAG = "CardHomeVM";

    @Override
    public Object getModel() {
        return getCardEntities();
    }

    /**
     * The cast is unchecked, so a non-list argument fails here with ClassCastException; the
     * rebuild itself runs later on the main thread through loadCards.
     */
    @Override
    public void setModel(Object data) {
        loadCards((List<? extends BaseCardEntity>) data);
    }

    /**
     * Returned by obtainWrapper: the matched or newly built template, whether it was built on this
     * pass, and whether its content changed; rebuildCards uses the two flags to decide if the
     * screen needs a refresh.
     */
    public interface ICardTemplateWrapper {

        boolean isNewCreated();

        CardTemplate getCardTemplate();

        boolean shouldUpdate();
    }

    /**
     * The view side that owns the recycler; this class forwards data-set refreshes, single-item
     * notifications, clicks and light-card events to it.
     */
    public interface ICardHomeWindow<T extends CardTemplate> {

        void notifyItemChanged(int pos);

        void notifyItemRemoved(int pos);

        void onReload();

        void notifyRecyclerScrollToTop();

        void onRecyclerViewDataSetChanged();

        void onCardItemClickHandle(CardTemplate card, boolean click);

        void onCardItemLongClickHandle(CardTemplate card);

        Context getContext();

        void notifyLightCardView(ObservableArrayList<CardTemplate> cards, LightCard lightCard, BudgetAdviceDb adviceDb);

        void onSheetDataSyncExecuted();

        void notifyLightDataSetChanged(boolean isErr, boolean refresh, boolean isCalculate);

        void onRefreshFinish();

        void onNoticeCloseClick(long id);

        void onBillItemClick(BillItemVM vm);

        void onBillItemLongClick(BillItemVM vm, Callback updateClick, Callback deleteClick, Callback
                notBizShowClick);

        void onCheckAllItemClick(long cardId);
    }

    /**
     * Set once in the constructor, which also reads its context, so the window passed in must not
     * be null.
     */
    private ICardHomeWindow window;
    /*************************************************UI Data********************************************/
    public List<CardTemplate> cardTemplates = new ArrayList<>();
    /**
     * Templates from cardTemplates that report isDisplayable, in entity order, plus the light
     * template, which rebuilds leave in place; cardTemplates above holds every template from the
     * last entity list, shown or not.
     */
    public ObservableArrayList<CardTemplate> displayCards = new ObservableArrayList<>();
    /**
     * Keyed by CardType value; cleared and refilled from cardTemplates at the end of each rebuild,
     * so it also holds templates that are not displayed.
     */
    public HashMap<Integer, List<CardTemplate>> groupedTemplates = new HashMap<>();
    public ObservableBoolean hasCards = new ObservableBoolean(false);
    private CardFactory cardFactory = new CardFactory();
    private Context context;
    /**
     * This flag and the next are copied into the LightCardEntity only when addLightCard runs, so
     * changing them later leaves an existing light card unchanged.
     */
    private boolean supportBudget = false;
    private boolean onlySupportBudget = false;
    /**
     * Set by addLightCard; resume, pause and destroy reach the light card through this field
     * rather than through displayCards.
     */
    private LightCard lightCard;
    private LightCardHomeContract.ILightCardHomePresenter presenter;
    public NoticeVM noticeVM;


    /**
     * The notice and the presenter both receive this object as their callback target, so their
     * events come back through onNoticeClose and the light-card contract methods.
     */
    public CardHomeVM(ICardHomeWindow window) {
        this.window = window;
        context = window.getContext();
        noticeVM = new NoticeVM(this);
        presenter = new LightCardHomePresenter(context, this);
    }

    public void reload() {
        if (window != null) {
            window.onReload();
        }
    }


     /*************************************************Light Card********************************************/

    @Override
    public void onLightCardViewCompleted(LightCard lightCard, BudgetAdviceDb card) {
        // Hands the whole display list to the window together with the light card, so the window
        // can decide where the light card view goes.
        if (window != null) {
            window.notifyLightCardView(displayCards, lightCard, card);
        }
    }

    @Override
    public void onLightCardDataGetSuccess(List<BudgetAdviceDb> budgetAdviceDbs) {
        // Any advice row creates a light card; an empty result pauses the light-card timer first
        // and then drops the light template from the display list.
        if (budgetAdviceDbs.size() > 0) {
            addLightCard();
        } else {
            LightCardTimeController.getInstance().pauseTimer();
            removeLightCard();
        }
    }

    @Override
    public void removeLightCardRV() {
        removeLightCard();
    }

    /**
     * Builds a light card from the budget flags and binds it to its own inflated layout; it does
     * not add anything to displayCards.
     */
    private void addLightCard() {
        LightCardEntity cardEntity = new LightCardEntity();
        cardEntity.setOnlySupportBudget(onlySupportBudget);
        cardEntity.setSupportBudget(supportBudget);
        CardTemplate cardTemplate = createTemplate(cardEntity);
        if (cardTemplate instanceof LightCard) {
            lightCard = (LightCard) cardTemplate;
            // Inflated with no parent, then bound with variable id 1, the same id the recycler
            // binder uses for every card.
            LightCardBinding binding = DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.item_suggest, null));
            binding.setVariable(1, lightCard);
            lightCard.setBinding(binding);
            lightCard.invalidateSelf();
        }
    }

    private void removeLightCard() {
        // Takes the same lock as the rebuilds and onCardRemoved, so the list is not edited by two
        // of these paths at once.
        synchronized (this) {
            Iterator<CardTemplate> iterator = displayCards.iterator();
            while (iterator.hasNext()) {
                CardTemplate template = iterator.next();
                if (template != null && template instanceof LightCardTemplate) {
                    // Only the first light template is removed; the break ends iteration right
                    // after the change.
                    iterator.remove();
                    notifyRecyclerChanged();
                    break;
                }
            }
        }
    }

    private void notifyRecyclerChanged() {
        if (window != null) {
            window.onRecyclerViewDataSetChanged();
        }
    }

    /***************************************** Load Data ********************************************/

    private <T> boolean sameCards(List<T> old, List<T> newCards) {
        // Two null-or-empty lists count as the same; one empty and one not count as different.
        // Otherwise it checks that each element of old is contained in newCards, e.g. old [A, B]
        // and new [A, B] gives true, while old [A, C] and new [A, B] gives false at C.
        if (isEmptyList(old) && isEmptyList(newCards)) {
            return true;
        }
        if (!isEmptyList(old) && !isEmptyList(newCards)) {
            for (T oc : old) {
                if (!newCards.contains(oc)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private <T> boolean isEmptyList(List<T> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Full rebuild: reuses templates matched by findTemplate, copies changed content into them,
     * builds the rest, then refreshes the recycler, regroups by type and invalidates product cards
     * and operate cards that report shouldInvalidate.
     */
    private void rebuildCards(List<? extends BaseCardEntity> cards) {
        synchronized (this) {
            boolean screenChanged = false;
            boolean changed = false;
            if (cards != null && cards.size() > 0) {
                List<CardTemplate> originTemplates = new ArrayList<>();
                // Snapshot taken before clearing, so the new display list can be compared against
                // it below.
                originTemplates.addAll(displayCards);
                // Removes every non-light template; the light template stays, so rebuilt cards are
                // appended after it.
                removeNonBlankCards();

                List<CardTemplate> copy = new ArrayList<>();
                for (BaseCardEntity card : cards) {
                    ICardTemplateWrapper arg = obtainWrapper(cardTemplates, card);
                    CardTemplate template = arg.getCardTemplate();
                    if (template != null) {
                        boolean hasCreation = arg.isNewCreated();
                        boolean shouldUpdate = arg.shouldUpdate();
                        // Stores on the template whether its content is new or changed on this
                        // pass.
                        template.setShouldUpdate(shouldUpdate);
                        if (hasCreation || shouldUpdate) {
                            screenChanged = true;
                        }
                        copy.add(template);
                        if (template.isDisplayable()) {
                            displayCards.add(template);
                            changed = true;
                        }
                    }
                }
                // Only needed when no template was created or updated, e.g. the same templates
                // reused unchanged but one now hidden: snapshot [L, A, B] against new [L, A] fails
                // at B, so the screen still refreshes.
                if (!screenChanged) {
                    screenChanged = !sameCards(originTemplates, displayCards);
                }
                // Swapped in only after the loop, so obtainWrapper above searched the previous
                // pass's templates.
                cardTemplates.clear();
                cardTemplates.addAll(copy);
            } else {
                // An empty or null entity list clears every template and keeps only the light card
                // on screen; a refresh is sent only if something was removed.
                cardTemplates.clear();
                screenChanged = removeNonBlankCards();
            }
            if (window != null && screenChanged) {
                window.onRecyclerViewDataSetChanged();
            } else if (changed) {
                window.onRecyclerViewDataSetChanged();
            }
            // Regrouping covers every template in cardTemplates, not just the displayed ones.
            groupedTemplates.clear();
            for (int i = 0; i < cardTemplates.size(); i++) {
                addToGroup(cardTemplates.get(i));
            }
            List<CardTemplate> products = groupedTemplates.get(CardType.Product.getValue());
            if (products != null && products.size() > 0) {
                if (window != null) {
                    // Sent before the product cards invalidate themselves.
                    window.onSheetDataSyncExecuted();
                }
                for (CardTemplate item : products) {
                    item.invalidateSelf();
                }
            }
            List<CardTemplate> opes = groupedTemplates.get(CardType.Operate.getValue());
            if (opes != null && opes.size() > 0) {
                for (CardTemplate item : opes) {
                    // Registers this object so operate cards can report a finished render through
                    // operateCardRendered, which updates their single recycler item.
                    item.setOperateRenderedListener(this);
                    if (item.shouldInvalidate()) {
                        item.invalidateSelf();
                    }
                }
            }
        }
    }

    /**
     * The empty Flowable completes at once, and observeOn moves that completion to the Android
     * main thread, so applyCards runs there after this method has returned, whichever thread calls
     * it.
     */
    public void loadCards(List<? extends BaseCardEntity> cards) {
        Flowable
                .empty()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    applyCards(cards);
                })
                .subscribe();
    }

    private void applyCards(List<? extends BaseCardEntity> cards) throws Exception {
        rebuildCards(cards);
    }


    /**
     * Removes every non-null template that is not a light template, asking the window for a full
     * refresh after each removal; returns true if at least one was removed.
     */
    private boolean removeNonBlankCards() {
        boolean changed = false;
        Iterator<CardTemplate> iterator = displayCards.iterator();
        while (iterator.hasNext()) {
            CardTemplate template = iterator.next();
            if (template != null && !(template instanceof LightCardTemplate)) {
                iterator.remove();
                changed = true;
                notifyRecyclerChanged();
            }
        }
        return changed;
    }


    /**
     * Lighter rebuild: found templates are reused as they are, with no content comparison or copy,
     * and only new templates count as a change. A null or empty list leaves cardTemplates and
     * displayCards untouched, and only product cards are invalidated afterwards.
     */
    private void rebuildCardsLight(List<? extends BaseCardEntity> cards) {
        synchronized (this) {
            boolean visibleChanged = false;
            boolean changed = false;
            if (cards != null && cards.size() > 0) {
                List<CardTemplate> originTemplates = new ArrayList<>();
                originTemplates.addAll(displayCards);
                removeNonBlankCards();

                List<CardTemplate> copy = new ArrayList<>();
                for (BaseCardEntity card : cards) {
                    CardTemplate old = findTemplate(cardTemplates, card);
                    CardTemplate newTemplate = null;
                    if (old != null) {
                        newTemplate = old;
                        copy.add(old);
                    } else {
                        newTemplate = createTemplate(card);
                        if (newTemplate != null) {
                            copy.add(newTemplate);
                            changed = true;
                        }
                    }
                    if (newTemplate != null && newTemplate.isDisplayable()) {
                        displayCards.add(newTemplate);
                        visibleChanged = true;
                    }
                }
                if (!changed) {
                    // Catches changes in which templates are displayed when none were newly built,
                    // using the same subset check as rebuildCards.
                    changed = !sameCards(originTemplates, displayCards);
                }
                cardTemplates.clear();
                cardTemplates.addAll(copy);
            }
            if (window != null && changed) {
                window.onRecyclerViewDataSetChanged();
            } else if (visibleChanged) {
                window.onRecyclerViewDataSetChanged();
            }
            groupedTemplates.clear();
            for (int i = 0; i < cardTemplates.size(); i++) {
                addToGroup(cardTemplates.get(i));
            }
            List<CardTemplate> products = groupedTemplates.get(CardType.Product.getValue());
            if (products != null && products.size() > 0) {
                for (CardTemplate item : products) {
                    item.invalidateSelf();
                }
            }
        }
    }

    /**
     * Same main-thread posting as loadCards, but runs the lighter rebuild.
     */
    public void loadCardsLight(List<? extends BaseCardEntity> cards) {
        Flowable
                .empty()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    applyCardsLight(cards);
                })
                .subscribe();
    }

    private void applyCardsLight(List<? extends BaseCardEntity> cards) throws Exception {
        rebuildCardsLight(cards);
    }

    /**
     * A template found in impl is updated in place and counts as changed only if its content
     * differed; a template that is not found, or any template built while impl is empty, counts as
     * both created and changed.
     */
    private ICardTemplateWrapper obtainWrapper(List<CardTemplate> impl, BaseCardEntity card) {
        if (card == null) {
            return null;
        }
        CardTemplate template = null;
        boolean changed = false;
        boolean hasCreation = false;
        if (impl != null && impl.size() > 0) {
            template = findTemplate(impl, card);
            if (template != null) {
                changed = updateTemplate(template, card);
            } else {
                template = createTemplate(card);
                hasCreation = true;
                changed = true;
            }
        } else {
            template = createTemplate(card);
            hasCreation = true;
            changed = true;
        }
        // Copied into final locals so the anonymous wrapper can return them after this method
        // ends.
        final boolean a = hasCreation;
        final CardTemplate b = template;
        final boolean c = changed;
        return new ICardTemplateWrapper() {
            @Override
            public boolean isNewCreated() {
                return a;
            }

            @Override
            public CardTemplate getCardTemplate() {
                return b;
            }

            @Override
            public boolean shouldUpdate() {
                return c;
            }
        };
    }

    /**
     * Keeps the template's existing entity object and copies the new content into it, so the
     * template stays bound to the same instance. Returns true only when compareContent reports a
     * difference.
     */
    private boolean updateTemplate(CardTemplate template, BaseCardEntity newCard) {
        boolean handle = false;
        BaseCardEntity old = template.getEntity();
        if (!old.compareContent(newCard)) {
            old.copyFrom(newCard);
            // Operate cards of the pager, flow and grid kinds are rebound through their own typed
            // bindEntity; the casts assume each card kind carries the matching entity type.
            if (template instanceof PagerOperateCard) {
                ((PagerOperateCard) template).bindEntity((PagerOperateEntity) old);
            } else if (template instanceof FlowOperateCard) {
                ((FlowOperateCard) template).bindEntity((FlowOperateEntity) old);
            } else if (template instanceof GridOperateCard) {
                ((GridOperateCard) template).bindEntity((GridOperateEntity) old);

            } else {
                template.updateEntity(old);
            }
            handle = true;
        }
        return handle;
    }

    private CardTemplate createTemplate(BaseCardEntity card) {
        // The factory receives a lambda, so the card params are only built when the factory calls
        // it.
        CardTemplate template = cardFactory.createCard(() -> newCardBuilder(card));
        if (template != null) {
            // Every template built here, including the light card, gets this object as its card
            // holder.
            template.setCardHolder(this);
        }
        return template;
    }

    private CardFactory.CardParams newCardBuilder(BaseCardEntity card) {
        return CardFactory.CardParams.of(context, card, this);
    }

    /**
     * Operate entities match on both id and template id; product entities match on type id alone,
     * so the first template with that type id wins. Entities of any other kind never match, and a
     * new template is built for them on each full rebuild.
     */
    private CardTemplate findTemplate(List<CardTemplate> list, BaseCardEntity baseEntity) {
        if (baseEntity == null) {
            return null;
        }
        if (list != null && list.size() > 0) {
            for (CardTemplate card : list) {
                if (baseEntity instanceof OperateEntity) {
                    if (card.getId() == (baseEntity.getId()) && card.getTemplateId() == baseEntity.getTemplateId()) {
                        return card;
                    }
                    continue;
                }
                if (baseEntity instanceof BaseProductEntity) {
                    if (card.getTypeId() == (baseEntity.getTypeId())) {
                        return card;
                    }
                }
            }
        }
        return null;
    }


    public List<? extends BaseCardEntity> getCardEntities() {
        return null;
    }

    /**
     * Creates the list when the key is absent or mapped to null, so addToGroup can always append.
     */
    private void ensureGroup(int key) {
        if (!groupedTemplates.containsKey(key)) {
            List<CardTemplate> templates = new ArrayList<>();
            groupedTemplates.put(key, templates);
        } else if (groupedTemplates.get(key) == null) {
            List<CardTemplate> templates = new ArrayList<>();
            groupedTemplates.put(key, templates);
        }
    }

    private void addToGroup(CardTemplate item) {
        CardType type = item.getGroupType();
        ensureGroup(type.getValue());
        groupedTemplates.get(type.getValue()).add(item);
    }


    /**
     * Adapter glue for the recycler: every card uses binding variable id 1, takes its layout from
     * getLayoutId, and binds itself to the inflated binding through bindViewBinding.
     */
    public ItemBinder<CardTemplate, ViewDataBinding> binder = new ItemBinder<CardTemplate, ViewDataBinding>() {

        @Override
        public int getBindingVariable(CardTemplate model) {

            return getVariable(model);
        }

        @Override
        public int getLayoutRes(CardTemplate model) {
            return getLayout(model);
        }

        @Override
        public void attachViewModel(ViewDataBinding binding, CardTemplate model) {
            bindTemplate(binding, model);
        }

        int getLayout(CardTemplate card) {
            return card.getLayoutId();
        }

        void bindTemplate(ViewDataBinding binding, CardTemplate card) {
            card.bindViewBinding(binding);
        }

        int getVariable(CardTemplate card) {
            return 1;
        }
    };

    /**
     * A plain item click is passed on with the click flag false; onCardClick instead passes on the
     * visible value it is given.
     */
    public ClickHandler<CardTemplate> clickHandler = new ClickHandler<CardTemplate>() {
        @Override
        public void onClick(CardTemplate item) {
            handleClick(item);
        }

        void handleClick(CardTemplate card) {
            if (window != null) {
                window.onCardItemClickHandle(card, false);
            }
        }
    };

    @Override
    public void onNoticeClose(long id) {
        if (window != null) {
            window.onNoticeCloseClick(id);
        }
    }

    public void showMarquee(RespBootPic.AdMarquee marqueeText) {
        // Shows the marquee through the notice model, which also stores the marquee id for later
        // close and state checks.
        noticeVM.bindMarquee(marqueeText);
    }

    public void updateMarqueeState(long id, boolean newVersion) {
        // Acts only when the id matches the notice currently shown; newVersion true hides it,
        // false shows it.
        if (noticeVM.noticeId.get() == id) {
            noticeVM.visible.set(!newVersion);
        }
    }

    public void setSupportBudget(boolean supportBudget) {
        this.supportBudget = supportBudget;
    }

    public void setOnlySupportBudget(boolean onlySupportBudget) {
        this.onlySupportBudget = onlySupportBudget;
    }


    @Override
    public void onCardRemoved(long id, int typeId, boolean visible) {
        synchronized (this) {
            if (displayCards != null && displayCards.size() > 0) {
                Iterator<CardTemplate> iterator = displayCards.iterator();
                while (iterator.hasNext()) {
                    CardTemplate card = iterator.next();
                    if (card.getEntity().getId() == id && card.getEntity().getTypeId() == typeId) {
                        iterator.remove();
                        if (window != null) {
                            // This exact id and type pair is routed to the light-data refresh,
                            // which is given the visible value, instead of a full data-set
                            // refresh.
                            if (id == -2L && typeId == -111) {
                                window.notifyLightDataSetChanged(false, true, visible);
                            } else {
                                window.onRecyclerViewDataSetChanged();
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void invalidateDisplayCard() {
        if (cardTemplates != null && cardTemplates.size() > 0) {
            boolean flag = false;
            removeNonBlankCards();
            for (CardTemplate template : cardTemplates) {
                if (template.isDisplayable()) {
                    displayCards.add(template);
                    flag = true;
                }
            }
            if (flag) {
                notifyRecyclerChanged();
            }
        }
    }

    @Override
    public void onCardLongClick(long id) {
        if (displayCards != null && displayCards.size() > 0) {
            for (CardTemplate template : displayCards) {
                if (template.getEntity().getId() == id) {
                    if (window != null) {
                        window.onCardItemLongClickHandle(template);
                    }
                }
            }
        }
    }

    /***************************************** ICardLife ********************************************/
    @Override
    public void notifyRecyclerScrollToTop() {
        if (window != null) {
            window.notifyRecyclerScrollToTop();
        }
    }

    @Override
    public void onCardClick(long id, int typeId, boolean visible) {
        if (displayCards != null && displayCards.size() > 0) {
            for (CardTemplate template : displayCards) {
                if (template.getEntity().getId() == id && template.getEntity().getTypeId() == typeId) {
                    if (window != null) {
                        window.onCardItemClickHandle(template, visible);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        for (CardTemplate card : displayCards) {
            card.onCreate();
        }
    }

    @Override
    public void onViewCreated() {
        for (CardTemplate card : displayCards) {
            card.onViewCreated();
        }
        loadLightCardData();
    }

    public void loadLightCardData() {
        if (presenter != null) {
            presenter.loadLightCardData(PresenterController.getInstance().getSheetId());
        }
    }

    @Override
    public void onResume() {
        for (CardTemplate card : displayCards) {
            if (!(card instanceof LightCardTemplate)) {
                card.onResume();
            }
        }
        if (lightCard != null) {
            lightCard.onResume();
        }
    }

    @Override
    public void onPause() {
        for (CardTemplate card : displayCards) {
            if (!(card instanceof LightCardTemplate)) {
                card.onPause();
            }
        }
        if (lightCard != null) {
            lightCard.onPause();
        }
    }

    @Override
    public void onDestory() {
        for (CardTemplate card : displayCards) {
            if (!(card instanceof LightCardTemplate)) {
                card.onDestory();
            }
        }
        if (lightCard != null) {
            lightCard.onDestory();
        }
    }

    /**
     * Marks displayed positions start to end inclusive as visible and all others as not visible,
     * e.g. size 6, start 2, end 3: positions 0–1 off, 2–3 on, 4–5 off. Needs 0 <= start and end <
     * size, or get throws IndexOutOfBoundsException.
     */
    public void applyCardRange(int start, int end, boolean visible) {
        int size = displayCards.size();
        applyCardRangeState(0, start, false, visible);
        applyCardRangeState(start, end + 1, true, visible);
        applyCardRangeState(end + 1, size, false, visible);
    }

    private void applyCardRangeState(int start, int end, boolean isVisible, boolean recyclerVisible) {
        for (int i = start; i < end; i++) {
            CardTemplate card = displayCards.get(i);
            if (card != null) {
                card.setVisibleState(isVisible, recyclerVisible);
            }
        }
    }

    @Override
    public void onUserSheetChange(boolean isUserSheetChange) {
        if (!AppUtil.isSupportedTemplate()) {
            LightCardTimeController.getInstance().pauseTimer();
            removeLightCardRV();
        }
        if (isUserSheetChange) {
            loadLightCardData();
        }
    }

    /***************************************** IBillStreamCardEventHandler ********************************************/
    @Override
    public void onBillItemClick(BillItemVM vm) {
        if (window != null) {
            window.onBillItemClick(vm);
        }
    }

    @Override
    public void onBillItemLongClick(BillItemVM vm, Callback updateClick, Callback deleteClick, Callback notBizShowClick) {
        if (window != null) {
            window.onBillItemLongClick(vm, updateClick, deleteClick, notBizShowClick);
        }
    }

    @Override
    public void onCheckAllItemClick(long id) {
        if (window != null) {
            window.onCheckAllItemClick(id);
        }
    }

    /***************************************** IOperateRendered ********************************************/

    @Override
    public void operateCardRendered(long cardId) {
        for (CardTemplate card : displayCards) {
            // Notifies each displayed card with this id; indexOf returns the first matching
            // position, so duplicate templates all resolve to that one.
            if (cardId == card.getId()) {
                if (card != null) {
                    int pos = displayCards.indexOf(card);
                    if (window != null) {
                        window.notifyItemChanged(pos);
                    }
                }
            }
        }
    }

    public void removeCardById(long id) {
        // The position counter follows the iterator, so notifyItemRemoved gets the removed card's
        // index; only the first match is removed.
        Iterator<CardTemplate> iterator = displayCards.iterator();
        int position = 0;
        while (iterator.hasNext()) {
            CardTemplate template = iterator.next();
            if (id == template.getId()) {
                iterator.remove();
                if (window != null) {
                    window.notifyItemRemoved(position);
                }
                break;
            }
            position++;
        }
    }

    public CardTemplate getCard(int position) {
        // Any failure, such as an out-of-range position, returns null instead of throwing.
        try {
            return displayCards.get(position);
        } catch (Exception e) {
            return null;
        }
    }
}
