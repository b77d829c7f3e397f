/*
 * Drives one home-feed operation card that lays its items out in a grid. bindEntity copies the
 * entity into bindable title, subtitle and delete flags and hands its card data to the grid view
 * model. bindBinding stores the layout binding, turns long presses on the overlay into a card long
 * click and posts a first render to the main thread. Each render swaps in a new GridLayout for the
 * renderer to fill from the view model's items and logo and the entity's card data. A view-model
 * apply repeats the render with refresh set.
 */
package com.selravo.wjz.home.card.operate;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.databinding.AbstractCardBinding;
import com.selravo.wjz.home.base.BaseCardViewModel;
import com.selravo.wjz.home.card.template.OperateCardTemplate;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.entity.data.gridcard.GridOperateCardDATA;
import com.selravo.wjz.home.entity.data.gridcard.GridOperateEntity;
import com.selravo.wjz.home.util.GridCardRenderer;
import com.selravo.wjz.home.vm.operate.GridOperateViewModel;
import com.lanrovan.wjz.databinding.ObservableString;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class GridOperateCard extends OperateCardTemplate {

    public GridOperateViewModel operateVM;

    public GridOperateViewModel getOperateVM() {
        return operateVM;
    }

    /**
     * The view model is created and linked back to this card before any entity or binding arrives,
     * so both binding paths can reach it.
     */
    public GridOperateCard(Context context) {
        this.context = context;
        operateVM = new GridOperateViewModel();
        operateVM.setModel(this);
    }

    public ObservableString titleText = new ObservableString();
    public ObservableString subTitleText = new ObservableString();
    public ObservableBoolean subTitleVisible = new ObservableBoolean(false);
    public ObservableBoolean deleteVisible = new ObservableBoolean(false);

    private Context context;
    private GridOperateEntity entity;
    private long cardId;
    private int typeId;
    private int templateId;
    private boolean deletable;
    private String linkUrl;
    /**
     * Null until bindViewBinding runs; bindCard does nothing while it is null, so an apply that
     * arrives before binding renders nothing.
     */
    private AbstractCardBinding binding;
    private GridCardRenderer cardHelper = new GridCardRenderer();

    @Override
    public void bindViewBinding(ViewDataBinding binding) {
        bindBinding((AbstractCardBinding) binding);
    }

    @Override
    public void bindEntity(BaseCardEntity entity) {
        bindEntity((GridOperateEntity) entity);
    }

    @Override
    public BaseCardEntity getEntity() {
        return getGridEntity();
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

    public void bindEntity(GridOperateEntity entity) {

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
        // The entity's card data must be a GridOperateCardDATA; any other type fails here with a
        // ClassCastException.
        GridOperateCardDATA data = (GridOperateCardDATA) entity.getCardData();
        getOperateVM().bindData(data);
        deleteVisible.set(deletable);
    }

    public GridOperateEntity getGridEntity() {
        return entity;
    }

    public void bindBinding(AbstractCardBinding binding) {
        this.binding = binding;
        // The overlay layout receives long presses and forwards them as a card long click.
        this.binding.overlayLayout.setOnLongClickHandler(view -> GridOperateCard.this.onItemLongClick(view));
        scheduleBind(false);
    }

    private void onItemLongClick(View view) {
        fireCardLongClick();
    }


    private void scheduleBind(boolean shouldRefresh) {
        // Flowable.empty completes at once and observeOn moves that completion onto the main
        // thread, so the render runs on a later main-thread pass; fields are read when it runs,
        // and only shouldRefresh is fixed when it is scheduled.
        Flowable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> bindCard(shouldRefresh))
                .subscribe();
    }

    private void bindCard(boolean shouldRefresh) throws Exception {
        // bindEntity must have run before this executes, because getGridEntity() is dereferenced
        // below for the card data.
        if (binding != null) {
            // clear the previously added grid
            if (binding.lyBottom.getChildCount() > 0) {
                binding.lyBottom.removeAllViews();
            }
            // create grid view
            GridLayout gridLayout = new GridLayout(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            binding.lyBottom.addView(gridLayout, lp);
            // shouldRefresh is false for the first render after binding and true for each
            // operateVMApply.
            cardHelper.bindGridCard(context, linkUrl, binding.ivArrow, binding.ivLogo,
                    operateVM.gridCards, operateVM.logoImageUrl.getValue(),
                    getGridEntity().getCardData(), gridLayout, cardId, operateRendered, shouldRefresh);
        }
    }

    @Override
    public void operateVMApply() {
        scheduleBind(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rv_item_card_grid;
    }
}
