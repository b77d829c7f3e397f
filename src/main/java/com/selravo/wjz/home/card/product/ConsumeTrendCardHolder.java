/*
 * Holds the state of a home-screen card that draws a daily expense or income trend, and exposes it
 * as observable fields for data binding. The constructor builds this holder's own view, model and
 * presenter, and links the view back to the holder. bindEntity fills in the title, subtitle, id
 * and type from the card entity. Chart data arrives through onCardDataGet, where applyData decides
 * whether the card is removed, shown again or redrawn, and then swaps in a fresh chart view model.
 * bindViewBinding has to run before any taps can reach the card.
 */
package com.selravo.wjz.home.card.product;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.databinding.LineChartCardBinding;
import com.selravo.wjz.home.base.ICardModel;
import com.selravo.wjz.home.base.ICardPresenter;
import com.selravo.wjz.home.base.ICardView;
import com.selravo.wjz.home.base.ICardViewHolder;
import com.selravo.wjz.home.base.IOperateRendered;
import com.selravo.wjz.home.base.contrast.ConsumeTredContrast;
import com.selravo.wjz.home.card.template.ProductCardTemplate;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.entity.ConsumeTredCardEntity;
import com.selravo.wjz.home.entity.data.CardDATA;
import com.selravo.wjz.home.entity.data.ConsumeTredDATA;
import com.selravo.wjz.home.model.ConsumeTredModel;
import com.selravo.wjz.home.presenter.ConsumeTredPresenter;
import com.selravo.wjz.home.view.ConsumeTredCardView;
import com.selravo.wjz.home.vm.TrendChartViewModel;
import com.selravo.wjz.mvp.PresenterController;
import com.lanrovan.wjz.databinding.ObservableString;

public class ConsumeTrendCardHolder extends ProductCardTemplate implements ICardViewHolder {

    private static final String TAG = "a";

    public ObservableString title = new ObservableString();

    public ObservableString subtitle = new ObservableString();

    /**
     * Replaced with a new view model on every non-empty update, so bound views redraw when the
     * reference changes rather than through in-place mutation.
     */
    public ObservableField<TrendChartViewModel> chartItems = new ObservableField<>();

    /**
     * Set true as soon as an entity is bound, even before any chart data has arrived.
     */
    public ObservableBoolean hasData = new ObservableBoolean(false);

    /**
     * Starts true and is recomputed by updateSheetHint from the current sheet template.
     */
    public ObservableBoolean showSheetHint = new ObservableBoolean(true);

    public ObservableBoolean deletableVisible = new ObservableBoolean(false);

    private Context context;

    private boolean deletable;

    /**
     * Fixed in the constructor; it picks the default subtitle and is also handed to the presenter.
     */
    private boolean isExpense;

    private ConsumeTredContrast.IConsumeTredView view;

    private ConsumeTredContrast.IConsumeTredModel model;

    private ConsumeTredContrast.IConsumeTredPresenter presenter;

    private ConsumeTredCardEntity cardEntity;

    private long id;
    private int typeId;

    private LineChartCardBinding binding;

    /**
     * 构造
     *
     * @param context
     */
    public ConsumeTrendCardHolder(Context context, boolean isExpense) {
        this.context = context;
        // Each holder owns its trio: the view is given this holder, and the presenter gets the
        // model, the view and the expense flag.
        view = new ConsumeTredCardView();
        view.attachViewHolder(this);
        model = new ConsumeTredModel();
        presenter = new ConsumeTredPresenter(model, view);
        presenter.setExpense(isExpense);
        this.isExpense = isExpense;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rv_item_card_consume_trend;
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

    /**
     * 绑定消费趋势卡片实体
     *
     * @param cardEntity
     */
    public void bindConsumeTredEntity(ConsumeTredCardEntity cardEntity) {
        this.cardEntity = cardEntity;
        deletable = cardEntity.supportDelete();
        title.setValue(cardEntity.getTypeName());
        // A null or empty subtitle falls back to a fixed daily-expense or daily-income label
        // chosen by isExpense; any non-empty subtitle is used as it is.
        if (TextUtils.isEmpty(cardEntity.getSubTitle())) {
            if(isExpense)
                subtitle.setValue("日支出曲线");
            else
                subtitle.setValue("日收入曲线");
        }else{
            subtitle.setValue(cardEntity.getSubTitle());
        }

        typeId = cardEntity.getTypeId();

        hasData.set(true);

        id = cardEntity.getId();

        // Read again here because the sheet template can differ between binds; applyData checks it
        // once more after each data update.
        updateSheetHint();
        deletableVisible.set(deletable);

    }

    /**
     * 账本模板为 5 时隐藏此文字
     */
    private void updateSheetHint() {
        if (PresenterController.getInstance().getSheetTempleteId() == 5L){
            showSheetHint.set(false);
        }else {
            showSheetHint.set(true);
        }
    }
    public ConsumeTredCardEntity getConsumeTredEntity() {
        return cardEntity;
    }

    @Override
    public BaseCardEntity getEntity() {
        return getConsumeTredEntity();
    }

    @Override
    public void bindEntity(BaseCardEntity cardEntity) {
        // Unchecked cast: any entity other than ConsumeTredCardEntity throws ClassCastException.
        bindConsumeTredEntity((ConsumeTredCardEntity) cardEntity);
    }

    @Override
    public void setOperateRendered(IOperateRendered rendered) {

    }

    @Override
    public void bindViewBinding(ViewDataBinding binding) {
        bindBinding((LineChartCardBinding) binding);
    }

    /**
     * 绑定视图
     * @param binding
     */
    public void bindBinding(LineChartCardBinding binding){
        this.binding = binding;
        bindClickListeners();
    }

    private void bindClickListeners(){
        // With a null binding no listeners are attached, so taps on the card do nothing.
        if (binding != null){
            binding.titleLayout.setOnClickListener(this::onTitleClick);
            binding.overlayLayout.setOnLongClickHandler(this::onLongClick);
        }
    }

    private void onTitleClick(View view){
        // Title taps call fireCardClick with true, while chart and list taps in the expense
        // category card pass false.
        fireCardClick(true);
    }

    private void onLongClick(View view){
        this.fireCardLongClick();
    }

    @Override
    public void onCardDataGet(CardDATA cardData) {
        setData((ConsumeTredDATA) cardData);
    }

    /**
     * 应用数据
     *
     * @param cardData
     */
    private synchronized void applyData(ConsumeTredDATA cardData) {
        // The entity keeps the latest data, including null, before any branch runs.
        cardEntity.setCardData(cardData);

        // Null data means the card is not shown: it is marked unavailable, removal is fired and
        // loading is set false.
        if (cardData == null) {
            available = false;
            this.fireCardRemoved();
            setLoading(false);
            return;
        }
        setLoading(true);

        // Empty data removes the card only if it was showing, so repeated empty results fire
        // removal just once.
        if (cardData.isEmpty()) {
            if (available) {
                available = false;
                this.fireCardRemoved();
            }
            return;
        }

        // The first non-empty result after being unavailable fires a single invalidate, so the
        // card is displayed again.
        if (!available) {
            available = true;
            this.fireDisplayCardInvalidate();
        }

        // A fresh view model is built for each update; for example, two updates create two
        // instances and chartItems ends up holding the second one.
        TrendChartViewModel viewModel = new TrendChartViewModel(context);
        viewModel.bindData(cardData);
        chartItems.set(viewModel);
        updateSheetHint();
    }

    /**
     * 设置卡片数据
     *
     * @param cardData
     */
    public void setData(ConsumeTredDATA cardData) {
        applyData(cardData);
    }
}
