/*
 * Drives one home-feed operation card shown as a swipeable banner of pages. bindEntity copies the
 * entity into bindable title, subtitle and delete flags and gives the pager data to the view
 * model. bindBinding keeps the layout binding, turns long presses on the title area into a card
 * long click and posts a render to the main thread. The banner helper fills the view pager and
 * page indicator from the view model's page list. It auto-scrolls only while the light state is on
 * and is released when the card is destroyed.
 */
package com.selravo.wjz.home.card.operate;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.databinding.CardPagerBaseBinding;
import com.selravo.wjz.home.base.BaseCardViewModel;
import com.selravo.wjz.home.card.template.OperateCardTemplate;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.entity.data.pagercard.PagerOperateCardDATA;
import com.selravo.wjz.home.entity.data.pagercard.PagerOperateEntity;
import com.selravo.wjz.home.util.OperationCardBanner;
import com.selravo.wjz.home.vm.operate.PagerOperateViewModel;
import com.lanrovan.wjz.databinding.ObservableString;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PagerOperateCard extends OperateCardTemplate {

    public PagerOperateViewModel operateVM;

    public PagerOperateViewModel getOperateVM() {
        return operateVM;
    }

    /**
     * The view model is created and linked back to this card before any entity or binding arrives,
     * so both binding paths can reach it.
     */
    public PagerOperateCard(Context context) {
        this.context = context;
        operateVM = new PagerOperateViewModel();
        operateVM.setModel(this);
    }

    public ObservableString titleText = new ObservableString();
    public ObservableString subTitleText = new ObservableString();
    public ObservableBoolean subTitleVisible = new ObservableBoolean(false);
    public ObservableBoolean deleteVisible = new ObservableBoolean(false);

    private Context context;
    private PagerOperateEntity entity;
    private long cardId;
    private int typeId;
    private int templateId;
    private boolean deletable;
    private String linkUrl;
    /**
     * Null until bindViewBinding runs; bindCard does nothing while it is null, so an apply that
     * arrives before binding renders nothing.
     */
    private CardPagerBaseBinding binding;
    /**
     * One helper per card: the render, the auto-scroll toggles and the release in onDestory all go
     * through this instance.
     */
    private OperationCardBanner cardHelper = new OperationCardBanner();

    @Override
    public void bindViewBinding(ViewDataBinding binding) {
        bindBinding((CardPagerBaseBinding) binding);
    }

    @Override
    public void bindEntity(BaseCardEntity entity) {
        bindEntity((PagerOperateEntity) entity);
    }

    @Override
    public BaseCardEntity getEntity() {
        return getPagerEntity();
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

    public void bindEntity(PagerOperateEntity entity) {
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
        // The entity's card data must be a PagerOperateCardDATA; any other type fails here with a
        // ClassCastException.
        PagerOperateCardDATA data = (PagerOperateCardDATA) entity.getCardData();
        getOperateVM().bindData(data);
        deleteVisible.set(deletable);
    }

    public PagerOperateEntity getPagerEntity() {
        return entity;
    }

    public void bindBinding(CardPagerBaseBinding binding) {
        this.binding = binding;
        this.binding.titleLayout.setOnLongClickHandler(view -> PagerOperateCard.this.onItemLongClick(view));
        // false marks the first render of a newly attached view; operateVMApply passes true
        // instead.
        scheduleBind(false);
    }

    private void onItemLongClick(View view) {
        fireCardLongClick();
    }

    private void scheduleBind(boolean shouldRefresh) {
        // Flowable.empty completes at once and observeOn moves that completion onto the main
        // thread, so bindCard runs on a later main-thread pass; fields are read when it runs, and
        // only shouldRefresh is fixed when it is scheduled.
        Flowable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> PagerOperateCard.this.bindCard(shouldRefresh))
                .subscribe();
    }

    private void bindCard(boolean shouldRefresh) throws Exception {
        // linkUrl and cardId come from bindEntity, so if the entity is bound after this render was
        // posted but before it runs, the newer values are used.
        if (binding != null) {
            cardHelper.bind(context, linkUrl, binding.arrowImage, binding.pageIndicator,
                    binding.viewPager, operateVM.pagerCards, cardId, operateRendered, shouldRefresh);
        }
    }

    @Override
    public void operateVMApply() {
        scheduleBind(true);
    }

    @Override
    public void updateLightCardTimer(boolean isLightOn, boolean isLightVisible) {
        super.updateLightCardTimer(isLightOn, isLightVisible);
        // Auto-scroll follows the light state: on starts it, off stops it, after the base class
        // has handled the same change.
        if (isLightOn) {
            cardHelper.startAutoScroll();
        } else {
            cardHelper.stopAutoScroll();
        }
    }

    @Override
    public void onDestory() {
        // The base teardown runs first, then the helper is released with the same context it was
        // rendered with.
        super.onDestory();
        cardHelper.release(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rv_item_card_pager;
    }
}
