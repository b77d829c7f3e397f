package com.selravo.wjz.home.card.template;

import android.databinding.ViewDataBinding;

import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.base.ICardLife;
import com.selravo.wjz.home.base.ICardWrapper;
import com.selravo.wjz.home.base.IOperateRendered;
import com.selravo.wjz.home.card.factory.IProduct;
import com.selravo.wjz.home.card.light.LightCard;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.util.api.ICardTypeHolder;
import com.selravo.wjz.logic.LightCardTimeController;

/**
 * Card Template Abs
 */
public abstract class CardTemplate<T extends BaseCardEntity, R extends ViewDataBinding> implements IProduct, ICardLife, ICardWrapper, ICardTypeHolder {

    /**
     * Callbacks a card sends up to its host. The template subclasses keep the holder and skip each
     * call while it is null.
     */
    public interface ICardHolder {

        void invalidateDisplayCard();

        void onCardRemoved(long cardId, int type, boolean isShow);

        void onCardClick(long currentUsersheetId, int typeId, boolean isSharedSheet);

        void onCardLongClick(long cardId);

        void onLightCardViewCompleted(LightCard lightCardView, BudgetAdviceDb budgetAdvise);

        void notifyRecyclerScrollToTop();

    }


    /**
     * Cards start enabled.
     */
    private boolean enabled = true;

    public abstract void setOperateRendered(IOperateRendered operateRendered);

    public abstract void setCardHolder(CardTemplate.ICardHolder cardHolder);

    public abstract T getEntity();

    public abstract void bindEntity(T t);

    public abstract void bindViewBinding(R viewBinding);

    public abstract boolean isAvailable();

    public abstract int getLayoutId();

    /**
     * Set on each rebuild when the card's entity is new or its content changed.
     */
    private boolean shouldUpdate;

    public void setShouldUpdate(boolean shouldUpdate) {
        this.shouldUpdate = shouldUpdate;
    }

    public boolean shouldInvalidate() {
        return shouldUpdate;
    }

    /**
     * Shown in the list only while enabled and available.
     */
    public boolean isDisplayable() {
        return getEnabled() && isAvailable();
    }

    public T getCardData() {
        return getEntity();
    }

    public void updateEntity(T t) {
        bindEntity(t);
    }

    public void setOperateRenderedListener(IOperateRendered operateRendered) {
        setOperateRendered(operateRendered);
    }

    /**
     * visible: the card is inside the shown range; recyclerVisible: the list itself is shown. The
     * shared timers run only while both hold and are suspended while the list is hidden.
     */
    public void setVisibleState(boolean visible, boolean recyclerVisible) {
        updateLightCardTimer(visible && recyclerVisible, !recyclerVisible);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Lifecycle hooks default to no-ops, so subclasses override only the ones they need.
     */
    @Override
    public void onViewCreated() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onUserSheetChange(boolean isExitInvoke) {

    }

    @Override
    public void onCreate() {

    }

    /**
     * needReset doubles as the suspend flag. True leaves the shared light-card timer suspended;
     * false clears the suspension and restarts it, but only for a card that is shown: a card
     * outside the shown range (isExitInvoke false) leaves the shared timer alone.
     */
    public void updateLightCardTimer(boolean isExitInvoke, boolean needReset) {
        if (!isExitInvoke && !needReset) {
            return;
        }
        LightCardTimeController.getInstance().setSuspended(needReset);
        if (!needReset) {
            LightCardTimeController.getInstance().restartTimer();
        }
    }

}
