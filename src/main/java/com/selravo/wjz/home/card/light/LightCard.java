/*
 * Shows a list of budget advice items as a home card and drives their read state through a timer.
 * The constructor wires a LightCardModel, a LightCardView that calls back into this object as view
 * holder and timer listener, and a LightCardPresenter over both. Data arrives through
 * onCardDataGet, which stores it on the entity, copies the advices into budgetAdvices, scrolls the
 * host to the top and starts the presenter's timer. When the timer finishes, every copied advice
 * is marked read. bindEntity and setCardHolder must both run before data arrives, because that
 * path uses the entity and the holder without null checks.
 */
package com.selravo.wjz.home.card.light;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.selravo.wjz.R;
import com.selravo.wjz.databinding.LightCardBinding;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.base.ICardModel;
import com.selravo.wjz.home.base.ICardPresenter;
import com.selravo.wjz.home.base.ICardView;
import com.selravo.wjz.home.base.ICardViewHolder;
import com.selravo.wjz.home.base.IOperateRendered;
import com.selravo.wjz.home.base.contrast.LightCardContrast;
import com.selravo.wjz.home.card.template.CardTemplate;
import com.selravo.wjz.home.card.template.LightCardTemplate;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.entity.LightCardEntity;
import com.selravo.wjz.home.entity.data.CardDATA;
import com.selravo.wjz.home.entity.data.LightCardDATA;
import com.selravo.wjz.home.model.LightCardModel;
import com.selravo.wjz.home.point.PointTracker;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.home.presenter.LightCardPresenter;
import com.selravo.wjz.home.view.LightCardView;
import com.selravo.wjz.logic.LightCardTimeController;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.op.base.UrlNavigator;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 功能: 灯泡卡片
 */

public class LightCard extends LightCardTemplate implements ICardViewHolder,ILightClickListener,ITime {

    private Context context;

    private LightCardBinding binding;

    private LightCardContrast.ILightCardPresenter presenter;
    private LightCardContrast.ILightCardModel model;
    private LightCardContrast.ILigtCardView view;
    /**
     * Rebuilt on every data load; the timer start, the timer-finish read marking and the removal
     * notice all work from its current contents.
     */
    CopyOnWriteArrayList<BudgetAdviceDb> budgetAdvices = new CopyOnWriteArrayList<>();

    private CardTemplate.ICardHolder holder;


    private LightCardEntity entity;

    private long id;
    private int typeId;
    /**
     * Budget flags copied from the entity. supportBudget gates budget navigation, and
     * onlySupportBudget adds the budget-only query parameter.
     */
    private boolean onlySupportBudget;
    private boolean supportBudget;

    @Override
    public void bindViewBinding(ViewDataBinding viewBinding) {
        setBinding((LightCardBinding) viewBinding);
    }

    @Override
    public void bindEntity(BaseCardEntity cardEntity) {
        bindEntity((LightCardEntity) cardEntity);
    }

    @Override
    public BaseCardEntity getEntity() {
        return getLightCardEntity();
    }

    @Override
    public void onCardDataGet(CardDATA cardData) {
        bindCardData((LightCardDATA) cardData);
    }


    /**
     * The view is given this card as holder and timer listener before the presenter is created, so
     * the view already points back here when the presenter receives it.
     */
    public LightCard(Context context) {
        this.context = context;
        model = new LightCardModel();
        view = new LightCardView();
        view.attachViewHolder(this);
        view.attachTime(this);
        presenter = new LightCardPresenter(view,model);
    }

    /**
     * Requires bindEntity to have run first, since the data is stored on the entity.
     */
    public void bindCardData(LightCardDATA cardData){
        entity.setCardData(cardData);
        loadBudgetAdvices();
    }

    @Override
    public ICardPresenter getCardPresenter() {
        return presenter;
    }

    @Override
    public ICardView getCardView() {
        return view;
    }

    @Override
    public ICardModel getCardModel() {
        return model;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getTypeId() {
        return typeId;
    }

    public void bindEntity(LightCardEntity cardEntity) {
        entity = cardEntity;
        id = cardEntity.getId();
        typeId = cardEntity.getTypeId();
        onlySupportBudget=cardEntity.isOnlySupportBudget();
        supportBudget=cardEntity.isSupportBudget();
    }

    public LightCardEntity getLightCardEntity() {
        return entity;
    }

    /**
     * 设置binding
     */
    public void setBinding(LightCardBinding binding) {
        this.binding =  binding;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_suggest;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void notifyLightDataReaded() {
        // Reports the card as removed to the holder using fixed id and type values, and passes
        // whether any advice is still held.
        holder.onCardRemoved(-2L,-111,budgetAdvices.size()>0);
    }

    @Override
    public void onShowNextCard(BudgetAdviceDb budgetAdviceDb) {
        // The next card is forwarded to the holder only once a view binding has been set.
        if(binding!=null) {
            holder.onLightCardViewCompleted(this, budgetAdviceDb);
        }
    }

    @Override
    public void onRemoveCard(BudgetAdviceDb budgetAdviceDb) {
        presenter.setLightCardReaded(budgetAdviceDb);
    }

    @Override
    public void onTimerFinish() {
       // Marks every advice from the latest load as read in one presenter call, passing them as an
       // array.
       presenter.setLightCardReaded(budgetAdvices.toArray(new BudgetAdviceDb[budgetAdvices.size()]));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Pausing stops the timer and resuming restarts it, so the timer runs only between resume and
     * pause; onDestory releases it.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.stopTimeCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.restartTimeCount();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        presenter.destoryTimer();
    }

    private void loadBudgetAdvices(){
        LightCardDATA cardData = entity.getCardData();
        // Cleared first so that a load with null data leaves the list empty instead of keeping old
        // advices; the timer then starts with an empty list.
        budgetAdvices.clear();
        if(cardData!=null) {
            budgetAdvices.addAll(cardData.getBudgetAdviceDbs());
        }
        // The holder must already have been set by setCardHolder.
        holder.notifyRecyclerScrollToTop();
        presenter.startTimeCount(budgetAdvices);
    }

    @Override
    public void onRichTxtClick(BudgetAdviceDb budgetAdviceDb) {
        HashMap<String,String> params = new HashMap<>();
        // A null advice id is logged as "0".
        params.put("id",budgetAdviceDb.getAdvice_id()==null?"0":String.valueOf(budgetAdviceDb.getAdvice_id()));
        EventLogger.logEvent("Advice_Click",params);
        SkyLineManager.getInstance().put("wjz_task_id",budgetAdviceDb.getAdvice_id()).sendEvent("wjz_home_advice_click");
        // After logging, navigation stops when the advice has no target URL.
        if(TextUtils.isEmpty(budgetAdviceDb.getNav_url())){
            return ;
        }
        if (budgetAdviceDb.getNav_url().contains("budgetSetting")){//跳转预算
            if(!supportBudget) {//如果不支持预算功能
                return;
            }
            UserSheetDb userSheetDb = PresenterController.getInstance().getCurrentSheet();
            if (userSheetDb!=null && userSheetDb.getUid()==UserInfoUtil.getInstance().getUid()) {//是本人账本, 才能修改预算
                String url;
                if (onlySupportBudget){
                    // The query string is appended directly. For example, a nav URL containing
                    // budgetSetting with onlySupportBudget set opens that URL plus
                    // ?User_sheet_child_id=0&budget_only_show=true; without the flag, only the
                    // child id parameter is added.
                    url = budgetAdviceDb.getNav_url()+"?User_sheet_child_id=0&budget_only_show=true";
                    Routers.open(context, url);
                }else{
                    url = budgetAdviceDb.getNav_url()+"?User_sheet_child_id=0";
                    Routers.open(context, url);
                }
            }
        }else{
            // Any other URL goes through UrlNavigator, with the first flag set to true and no
            // extra argument.
            UrlNavigator urlNavigator = new UrlNavigator(context);
            urlNavigator.navigate(true,budgetAdviceDb.getNav_url(),null);
        }
    }

    @Override
    public void onCloseClick(BudgetAdviceDb budgetAdviceDb) {
        // A null advice is ignored. Otherwise the advice is removed from the time controller,
        // marked read, and a close is reported with 0 as the second value.
        if (budgetAdviceDb==null){
            return;
        }
        LightCardTimeController.getInstance().removeAdvice(budgetAdviceDb);
        presenter.setLightCardReaded(budgetAdviceDb);
        PointTracker.reportAdviceClose(budgetAdviceDb.getAdvice_id(),0);
    }

    @Override
    public void setCardHolder(CardTemplate.ICardHolder cardHolder) {
        holder = cardHolder;
    }

    @Override
    public void updateLightCardTimer(boolean cardRenderd, boolean itemValid) {
        // The timer follows rendering: it is restarted when the card is rendered and stopped
        // otherwise. itemValid is only passed on to the superclass.
        super.updateLightCardTimer(cardRenderd, itemValid);
        if (cardRenderd) {
            presenter.restartTimeCount();
        } else {
            presenter.stopTimeCount();
        }
    }

    @Override
    public void setOperateRendered(IOperateRendered operateRendered) {

    }
}
