/*
 * Drives one home-feed operation card whose content rotates through two lists, flow items and
 * articles, shown in two flippers. bindEntity copies the entity into bindable title, subtitle and
 * delete flags and hands its card data to the view model. bindBinding stores the layout binding
 * and posts a first render to the main thread. The flipping renderer then fills the views from the
 * link, logo, both lists and the card id. Each later view-model apply renders again with refresh
 * set, and the light timer starts or stops flipping.
 */
package com.selravo.wjz.home.card.operate;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.databinding.CardFlipBaseBinding;
import com.selravo.wjz.home.base.BaseCardViewModel;
import com.selravo.wjz.home.card.template.OperateCardTemplate;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.entity.data.flowcard.FlowOperateCardDATA;
import com.selravo.wjz.home.entity.data.flowcard.FlowOperateEntity;
import com.selravo.wjz.home.util.OperateFlowCardRenderer;
import com.selravo.wjz.home.vm.operate.FlowOperateViewModel;
import com.lanrovan.wjz.databinding.ObservableString;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FlowOperateCard extends OperateCardTemplate {

    /**
     * Created in the constructor with this card as its model; bindEntity fills it, and bindCard
     * reads its logo, logo link and both lists.
     */
    public FlowOperateViewModel operateVM;

    public FlowOperateViewModel getOperateVM() {
        return operateVM;
    }

    public ObservableString titleText = new ObservableString();
    public ObservableString subTitleText = new ObservableString();
    public ObservableBoolean subTitleVisible = new ObservableBoolean(false);
    public ObservableBoolean deleteVisible = new ObservableBoolean(false);

    private Context context;
    private FlowOperateEntity entity;
    private long cardId;
    private int typeId;
    private int templateId;
    private String linkUrl;
    private boolean deletable;

    /**
     * Null until bindViewBinding runs; bindCard does nothing while it is null, so an apply that
     * arrives before binding renders nothing.
     */
    private CardFlipBaseBinding binding;

    /**
     * Created per card instance, so startFlipping and stopFlipping act on the views this card
     * rendered.
     */
    private OperateFlowCardRenderer cardHelper = new OperateFlowCardRenderer();

    @Override
    public void bindViewBinding(ViewDataBinding binding) {
        bindBinding((CardFlipBaseBinding) binding);
    }

    @Override
    public void bindEntity(BaseCardEntity entity) {
        bindEntity((FlowOperateEntity) entity);
    }

    @Override
    public BaseCardEntity getEntity() {
        return getFlowEntity();
    }

    @Override
    public BaseCardViewModel getCardVM() {
        return getOperateVM();
    }

    @Override
    public long getId() {
        return cardId;
    }

    @Override
    public int getTypeId() {
        return typeId;
    }

    @Override
    public int getTemplateId() {
        return templateId;
    }

    /**
     * The view model is created and linked back to this card before any entity or binding arrives,
     * so both binding paths can reach it.
     */
    public FlowOperateCard(Context context) {
        this.context = context;
        operateVM = new FlowOperateViewModel();
        operateVM.setModel(this);
    }

    public void bindEntity(FlowOperateEntity entity) {
        this.entity = entity;
        typeId = entity.getTypeId();
        deletable = entity.supportDelete();
        titleText.setValue(entity.getTypeName());
        subTitleText.setValue(entity.getSubTitle());
        templateId = entity.getTemplateId();
        linkUrl = entity.getCardLinkUrl();
        cardId = entity.getId();
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank subtitle sets
        // subTitleVisible to false.
        boolean subTitleVisibl = !TextUtils.isEmpty(entity.getSubTitle());
        subTitleVisible.set(subTitleVisibl);
        // The entity's card data must be a FlowOperateCardDATA; any other type fails here with a
        // ClassCastException.
        FlowOperateCardDATA data = (FlowOperateCardDATA) entity.getCardData();
        getOperateVM().bindData(data);
        deleteVisible.set(deletable);

    }

    public FlowOperateEntity getFlowEntity() {
        return entity;
    }

    public void bindBinding(CardFlipBaseBinding binding) {
        this.binding = binding;
        // A long press on the card is forwarded as a card long click.
        this.binding.lyBottom.setOnLongClickHandler(view -> FlowOperateCard.this.onItemLongClick(view));
        // false marks the first render of a newly attached view; operateVMApply passes true
        // instead.
        scheduleBind(false);
    }

    private void onItemLongClick(View view) {
        fireCardLongClick();
    }

    private void scheduleBind(boolean shouldRefresh) {
        // Flowable.empty completes at once, and observeOn moves that completion onto the main
        // thread, so bindCard runs on a later main-thread pass rather than inside the caller;
        // fields are read when it runs, and only shouldRefresh is fixed when it is scheduled.
        Flowable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> FlowOperateCard.this.bindCard(shouldRefresh))
                .subscribe();
    }

    /**
     * Declared to throw because it runs as an RxJava Action inside doOnComplete.
     */
    private void bindCard(boolean shouldRefresh) throws Exception {
        if (binding != null) {
            cardHelper.bindOperationCards(context,
                    binding.arrowImage, linkUrl, operateVM.logoImageUrl.getValue(), binding.logoImage,
                    operateVM.getLogoLinkUrl(), binding.flowFlipper, binding.articleFlipper,
                    operateVM.flowCards, cardId, operateVM.articles, operateRendered, shouldRefresh);
        }
    }

    @Override
    public void operateVMApply() {
        scheduleBind(true);
    }

    @Override
    public void updateLightCardTimer(boolean isLightOn, boolean isLightVisible) {
        super.updateLightCardTimer(isLightOn, isLightVisible);
        // Flipping follows the light state: on starts the renderer's flipping, off stops it, after
        // the base class has handled the same change.
        if (isLightOn) {
            cardHelper.startFlipping();
        } else {
            cardHelper.stopFlipping();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rv_item_card_flow;
    }

}
