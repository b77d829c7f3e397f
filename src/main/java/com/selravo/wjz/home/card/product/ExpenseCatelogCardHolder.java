/*
 * Drives a home-screen card that splits spending by category into a pie chart and a list, with all
 * of its state exposed as observable fields for data binding. The constructor picks one of two
 * view/model/presenter trios depending on isNewDemo, and fills the static color palettes once for
 * all instances. bindEntity sets the text and ids. bindViewBinding sizes the layout from isNewDemo
 * and from hasAdvice as it stands at that moment, installs the list layout manager and a shared
 * divider decoration, and attaches the click listeners. Data then arrives through onCardDataGet:
 * applyData builds the chart and list items, and setData refreshes the adapter so rows pick up the
 * current hasAdvice layout.
 */
package com.selravo.wjz.home.card.product;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.adapter.ClickHandler;
import com.selravo.wjz.budget.adapter.binder.ItemBinder;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.budget.widget.CustomDividerItemDecoration;
import com.selravo.wjz.databinding.PieChartCardBinding;
import com.selravo.wjz.home.base.ICardModel;
import com.selravo.wjz.home.base.ICardPresenter;
import com.selravo.wjz.home.base.ICardView;
import com.selravo.wjz.home.base.ICardViewHolder;
import com.selravo.wjz.home.base.IOperateRendered;
import com.selravo.wjz.home.base.contrast.ExpenseCatelogCardContrast;
import com.selravo.wjz.home.base.contrast.NewDemoContrast;
import com.selravo.wjz.home.card.template.ProductCardTemplate;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.entity.ExpenseCatelogCardEntity;
import com.selravo.wjz.home.entity.ExpenseCatelogItemEntity;
import com.selravo.wjz.home.entity.data.CardDATA;
import com.selravo.wjz.home.entity.data.ExpenseCatelogDATA;
import com.selravo.wjz.home.model.ExpenseCatelogModel;
import com.selravo.wjz.home.model.NewDemoModel;
import com.selravo.wjz.home.point.PointTracker;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.home.presenter.ExpenseCatelogPresenter;
import com.selravo.wjz.home.presenter.NewDemoPresenter;
import com.selravo.wjz.home.view.ExpenseCatelogCardView;
import com.selravo.wjz.home.view.NewDemoCardView;
import com.selravo.wjz.home.vm.item.CategoryItem;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.NumberUtils;
import com.lanrovan.wjz.databinding.ObservableString;

import java.util.List;

public class ExpenseCatelogCardHolder extends ProductCardTemplate implements ICardViewHolder {

    private static final String TAG = "b";


    public ObservableString title = new ObservableString();

    public ObservableString subtitle = new ObservableString();

    /**
     * In normal mode this holds at most the first three categories plus one combined other slice;
     * listItems keeps every category.
     */
    public ObservableArrayList<CategoryItem> chartItems = new ObservableArrayList<>();

    public ObservableArrayList<CategoryItem> listItems = new ObservableArrayList<>();

    /**
     * Fixed in the constructor. It selects the NewDemo view, model and presenter, always shows the
     * list, and changes the sizes and the way the other slice is built.
     */
    private boolean isNewDemo = false;

    /**
     * 饼图中心文本
     */
    public ObservableString centerText = new ObservableString();

    public ObservableInt centerColor = new ObservableInt();

    public ObservableBoolean showChart = new ObservableBoolean(false);

    public ObservableBoolean showList = new ObservableBoolean(false);

    /**
     * 是否有消费建议
     */
    public ObservableBoolean hasAdvice = new ObservableBoolean(false);

    public ObservableBoolean showLegend = new ObservableBoolean(false);

    public ObservableInt legendColor = new ObservableInt();

    /**
     * 是否显示subtitle文本
     */
    public ObservableBoolean hasSubtitle = new ObservableBoolean(false);

    public ObservableBoolean deletableVisible = new ObservableBoolean(false);

    private Context context;

    private LayoutInflater inflater;

    private boolean deletable;

    private ICardView view;

    private ICardModel model;

    private ICardPresenter presenter;

    private ExpenseCatelogCardEntity cardEntity;

    private PieChartCardBinding binding;

    private long id;

    private int typeId;

    /**
     * Static and shared by all holders. The first constructor that finds it null or empty fills it
     * with ten colors from resources.
     */
    public static int[] pieColors;

    /**
     * Five colors used in place of pieColors when hasAdvice is true; built once, in the same way
     * as pieColors.
     */
    public static int[] adviceColors;

    /**
     * Static, so a single drawable serves every holder; bindClickListeners resets its intrinsic
     * height, and that change applies to every holder sharing it.
     */
    public static ShapeDrawable divider;

    /**
     * Created lazily, once per holder, around the static divider.
     */
    private CustomDividerItemDecoration dividerDecoration;

    /**
     * Chooses each list row's layout from hasAdvice at the moment the row is bound, and binds
     * every row to variable id 1.
     */
    public ItemBinder<BaseItemVM, ViewDataBinding> itemBinder = new ItemBinder<BaseItemVM, ViewDataBinding>() {

        @Override
        public int getLayoutRes(BaseItemVM item) {
            return resolveLayout(item);
        }

        @Override
        public int getBindingVariable(BaseItemVM item) {
            return resolveBindingVariable(item);
        }

        @Override
        public void attachViewModel(ViewDataBinding binding, BaseItemVM item) {

        }

        private int resolveLayout(BaseItemVM item) {
            // Reads the holder's current hasAdvice, so after a data change a row switches layout
            // only when the adapter rebinds it, which setData triggers.
            return hasAdvice.get() ? R.layout.view_rv_item_expense_advice_catelog : R.layout.view_rv_item_expense_catelog;
        }

        // 数据绑定变量 id
        private int resolveBindingVariable(BaseItemVM item) {
            return 1;
        }
    };

    public ClickHandler<BaseItemVM> itemClickHandler = new ClickHandler() {
        @Override
        public void onClick(Object item) {
            handleClick((BaseItemVM) item);
        }

        private void handleClick(BaseItemVM item) {
            // The card click fires for every row; the tracking events below are skipped when the
            // bound entity's type id is 106.
            fireCardClick(false);
            if (getExpenseCatelogEntity().getTypeId() == 106) {
                return;
            }
            //埋点 点击卡片链接（item)
            PointTracker.reportCardClick("Home_Card_Cardlink", id);
            // List-row taps send area type 0, while chart taps send 1.
            SkyLineManager.getInstance().put("wjz_task_id", id).put("wjz_cardarea_type", 0).sendEvent("wjz_home_card_product_click");
        }
    };

    /**
     * 构造
     *
     * @param context
     */
    public ExpenseCatelogCardHolder(Context context, boolean isNewDemo) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        this.isNewDemo = isNewDemo;

        // The casts below hold because each branch creates matching view, model and presenter
        // types; the NewDemo branch also forces the list visible.
        if (this.isNewDemo) {
            showList.set(true);
            view = new NewDemoCardView();
            ((NewDemoCardView) view).attachViewHolder(this);
            model = new NewDemoModel();
            presenter = new NewDemoPresenter((NewDemoContrast.INewDemoModel) model, (NewDemoContrast.INewDemoView) view);
        } else {
            view = new ExpenseCatelogCardView();
            ((ExpenseCatelogCardView) view).attachViewHolder(this);
            model = new ExpenseCatelogModel();
            presenter = new ExpenseCatelogPresenter((ExpenseCatelogCardContrast.IExpenseCatelogModel) model, (ExpenseCatelogCardContrast.IExpenseCatelogView) view);
        }

        // Uses context, so it must run after context is stored.
        initColorPalettes();
        legendColor.set(4);
    }

    private void initColorPalettes() {
        // An empty palette is rebuilt as well; a non-empty one left by an earlier holder is
        // reused, so its colors come from the first holder's context.
        if (pieColors == null || (pieColors != null && pieColors.length == 0)) {
            pieColors = new int[]{
                    ContextCompat.getColor(context, R.color.color_pie_1),
                    ContextCompat.getColor(context, R.color.color_pie_2),
                    ContextCompat.getColor(context, R.color.color_pie_3),
                    ContextCompat.getColor(context, R.color.color_pie_4),
                    ContextCompat.getColor(context, R.color.color_pie_5),
                    ContextCompat.getColor(context, R.color.color_pie_6),
                    ContextCompat.getColor(context, R.color.color_pie_7),
                    ContextCompat.getColor(context, R.color.color_pie_8),
                    ContextCompat.getColor(context, R.color.color_pie_9),
                    ContextCompat.getColor(context, R.color.color_pie_10)
            };
        }

        if (adviceColors == null || (adviceColors != null && adviceColors.length == 0)) {
            adviceColors = new int[]{
                    ContextCompat.getColor(context, R.color.color_advice_pie_1),
                    ContextCompat.getColor(context, R.color.color_advice_pie_2),
                    ContextCompat.getColor(context, R.color.color_advice_pie_3),
                    ContextCompat.getColor(context, R.color.color_advice_pie_4),
                    ContextCompat.getColor(context, R.color.color_advice_pie_5),
            };
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rv_item_card_expense_catelog;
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
     * 绑定消费目录卡片实体
     *
     * @param cardEntity
     */
    public void bindExpenseCatelogEntity(ExpenseCatelogCardEntity cardEntity) {
        this.cardEntity = cardEntity;
        deletable = cardEntity.supportDelete();
        title.setValue(cardEntity.getTypeName());
        subtitle.setValue(cardEntity.getSubTitle());

        typeId = cardEntity.getTypeId();

        id = cardEntity.getId();

        // hasSubtitle is false for a null or empty subtitle, while subtitle still takes that
        // value.
        hasSubtitle.set(!TextUtils.isEmpty(cardEntity.getSubTitle()));

        deletableVisible.set(deletable);
    }

    public ExpenseCatelogCardEntity getExpenseCatelogEntity() {
        return cardEntity;
    }

    @Override
    public BaseCardEntity getEntity() {
        return getExpenseCatelogEntity();
    }

    @Override
    public void bindEntity(BaseCardEntity cardEntity) {
        // Unchecked cast: any entity other than ExpenseCatelogCardEntity throws
        // ClassCastException.
        bindExpenseCatelogEntity((ExpenseCatelogCardEntity) cardEntity);
    }

    @Override
    public void setOperateRendered(IOperateRendered rendered) {

    }

    @Override
    public void bindViewBinding(ViewDataBinding binding) {
        bindBinding((PieChartCardBinding) binding);
    }

    /**
     * 绑定视图
     *
     * @param binding
     */
    public void bindBinding(PieChartCardBinding binding) {
        this.binding = binding;
        bindClickListeners();
    }

    private void bindClickListeners() {
        // Returns before any sizing or listeners if one of these views is missing, which leaves
        // the card without click handlers.
        if (binding.bottomDivider == null || binding.recyclerView == null || binding.contentLayout == null) {
            return;
        }
        //区分新手模式列表高度
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) binding.contentLayout.getLayoutParams();

        int contentHeight;
        // NewDemo takes priority over advice; for example, isNewDemo with hasAdvice true still
        // uses dp_104.
        if (isNewDemo) {
            contentHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_104);
        } else if (hasAdvice.get()) {
            contentHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_110);
        } else {
            contentHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_112);
        }

        // Params are written back only when they change, since setLayoutParams requests a new
        // layout.
        if (contentParams.height != contentHeight) {
            contentParams.height = contentHeight;
            binding.contentLayout.setLayoutParams(contentParams);
        }

        //区分新手模式上边距
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.recyclerView.getLayoutParams();
        int recyclerViewTopMargin = 0;
        if (isNewDemo) {
            recyclerViewTopMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_7);
        }
        if (layoutParams.topMargin != recyclerViewTopMargin) {
            layoutParams.topMargin = recyclerViewTopMargin;
            binding.recyclerView.setLayoutParams(layoutParams);
        }

        //区分消费建议饼图
        LinearLayout.LayoutParams chartParams = (LinearLayout.LayoutParams) binding.chartLayout.getLayoutParams();
        int chartViewWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_112);
        // The chart area narrows from dp_112 to dp_52 when advice is shown.
        if (hasAdvice.get()) {
            chartViewWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_52);
        }
        if (chartParams.width != chartViewWidth) {
            chartParams.width = chartViewWidth;
            binding.chartLayout.setLayoutParams(chartParams);
        }

        // A layout manager is installed only once, so rebinding the same RecyclerView keeps the
        // existing one.
        if (binding.recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setRecycleChildrenOnDetach(true);
            binding.recyclerView.setLayoutManager(layoutManager);
        }

        //区分新手模式分割线高度
        ShapeDrawable divider = getDivider();
        int dividerHeight = divider.getIntrinsicHeight();
        int customHeight;
        if (isNewDemo) {
            customHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_7);
        } else {
            customHeight = hasAdvice.get() ? context.getResources().getDimensionPixelSize(R.dimen.dp_4) : context.getResources().getDimensionPixelSize(R.dimen.dp_5);
        }
        // Only the shared drawable's intrinsic height changes here; the decoration itself is not
        // recreated.
        if (dividerHeight != customHeight) {
            divider.setIntrinsicHeight(customHeight);
        }

        try {
            // getItemDecorationAt throws when the RecyclerView has no decorations, so on a first
            // bind the catch branch adds the divider decoration. Later binds keep an existing
            // CustomDividerItemDecoration and replace any other kind found at index 0.
            RecyclerView.ItemDecoration decoration = binding.recyclerView.getItemDecorationAt(0);
            if (decoration != null) {
                if (!(decoration instanceof CustomDividerItemDecoration)) {
                    binding.recyclerView.removeItemDecoration(decoration);
                    binding.recyclerView.addItemDecoration(getDividerDecoration());
                }
            } else {
                binding.recyclerView.addItemDecoration(getDividerDecoration());
            }
        } catch (Exception e) {
            e.printStackTrace();
            binding.recyclerView.addItemDecoration(getDividerDecoration());
        }

        // Taps on bottomDivider go to onChartClick, which reports the chart tracking events.
        binding.bottomDivider.setOnClickListener(this::onChartClick);
        binding.overlayLayout.setOnLongClickHandler(this::onLongClick);
        binding.titleLayout.setOnClickListener(this::onTitleClick);
    }

    private void onChartClick(View view) {
        // Chart taps pass false to fireCardClick, as list rows do; only the title passes true.
        fireCardClick(false);
        //埋点 点击目录图表
        PointTracker.reportCardClick("Home_OutgoPartition_Chart", id);
        SkyLineManager.getInstance().put("wjz_task_id", id).put("wjz_cardarea_type", 1).sendEvent("wjz_home_card_product_click");

    }

    private void onLongClick(View view) {
        fireCardLongClick();
    }

    private void onTitleClick(View view) {
        fireCardClick(true);
    }

    private RecyclerView.ItemDecoration getDividerDecoration() {
        if (dividerDecoration == null) {
            dividerDecoration = new CustomDividerItemDecoration(context, LinearLayoutManager.VERTICAL, divider);
        }

        return dividerDecoration;
    }

    private ShapeDrawable getDivider() {
        if (divider == null) {
            // The cast assumes TintHelper returns a ShapeDrawable; any other drawable type would
            // throw ClassCastException.
            divider = (ShapeDrawable) TintHelper.createGradientRoundRectDrawable(Color.WHITE, Color.TRANSPARENT);
        }
        return divider;
    }

    @Override
    public void onCardDataGet(CardDATA cardData) {
        // Unchecked cast: data of any other CardDATA type throws ClassCastException.
        setData((ExpenseCatelogDATA) cardData);
    }

    /**
     * 应用数据
     *
     * @param cardData
     */
    private synchronized boolean applyData(ExpenseCatelogDATA cardData) {
        // With no bound entity the data is dropped, and nothing is shown or removed.
        if (cardEntity == null) {
            return true;
        }
        // A single category (total count 1 with a non-null list) switches to advice mode, and the
        // incoming data is replaced by the local preset for the current sheet template; the null
        // check below also covers a missing preset.
        if (cardData != null && cardData.getExpense_catelog_list() != null && cardData.getTotal_expense_catelogs_num() == 1) {
            //只有一个目录时，数据替换成当前账本模板的预设值
            cardData = NewDemoModel.loadLocalData(PresenterController.getInstance().getSheetTempleteId());
            hasAdvice.set(true);
        } else {
            hasAdvice.set(false);
        }

        // Stored even when null, so the entity reflects the latest result.
        cardEntity.setCardData(cardData);
        if (cardData == null) {
            available = false;
            this.fireCardRemoved();
            setLoading(false);
            return true;
        }

        setLoading(true);
        // Both lists are cleared before rebuilding, so bound views briefly see them empty.
        chartItems.clear();
        listItems.clear();
        CategoryItem other = null;
        double otherCategoryTotalCash = 0.0;

        List<ExpenseCatelogItemEntity> expenseCatelogItemEntities = cardData.getExpense_catelog_list();
        if (expenseCatelogItemEntities != null && expenseCatelogItemEntities.size() > 0) {

            // With four or more categories, a combined other slice is prepared under category id
            // -1.
            if (expenseCatelogItemEntities.size() >= 4 || (isNewDemo && expenseCatelogItemEntities.size() == 4)) {
                //构造其他分类
                other = new CategoryItem();
                other.color.set(Color.parseColor("#EAEAEA"));
                other.categoryName.setValue("其他");
                other.setCategoryId(-1L);
            }

            for (int i = 0; i < expenseCatelogItemEntities.size(); i++) {

                ExpenseCatelogItemEntity itemEntity = expenseCatelogItemEntities.get(i);
                CategoryItem item = new CategoryItem();
                item.bindEntity(itemEntity);

                // Colors cycle by index: with ten pie colors the eleventh category (i = 10) reuses
                // the first, and with five advice colors i = 5 wraps back to the first.
                if (hasAdvice.get()) {
                    item.setColor(adviceColors[i % adviceColors.length]);
                } else {
                    item.setColor(pieColors[i % pieColors.length]);
                }

                // In NewDemo mode only index 3 moves into other, and its amount is assigned rather
                // than added; for example, five categories give chart entries 0, 1, 2 and 4 plus
                // other carrying item 3's cash.
                if (isNewDemo) {
                    if (i == 3) {
                        //新手模式第4项的金额归属于其他
                        otherCategoryTotalCash = itemEntity.getTotal_cash();
                    } else {
                        chartItems.add(item);
                    }
                } else {
                    // In normal mode with six categories, items 0 to 2 go to the chart and items 3
                    // to 5 are summed into other, giving four slices, while all six stay in
                    // listItems.
                    if (other != null && i >= 3) {
                        otherCategoryTotalCash += itemEntity.getTotal_cash();
                    } else {
                        chartItems.add(item);
                    }
                }

                // The list always receives every category, whatever went to the chart.
                listItems.add(item);
            }

            if (other != null) {
                // The amount text is formatted currency with trailing zeros trimmed, the same form
                // as the center total.
                other.amountText.setValue(NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(otherCategoryTotalCash)));
                other.setTotalCash(otherCategoryTotalCash);
                chartItems.add(other);
            }

            // The first non-empty chart after being unavailable fires one invalidate; later
            // updates skip it.
            if (chartItems.size() > 0 && !available) {
                available = true;
                this.fireDisplayCardInvalidate();
            }
        } else {
            // An empty or missing category list removes the card only if it was showing, which
            // avoids repeated removals.
            if (available) {
                available = false;
                this.fireCardRemoved();
            }
        }

        // Runs on every non-null path, including the empty-list one, where the center shows the
        // data's total cash.
        updateCenterText();

        return true;
    }

    /**
     * 设置卡片数据
     *
     * @param cardData
     */
    public void setData(ExpenseCatelogDATA cardData) {
        // The adapter is notified after the lists are rebuilt, so row layouts pick up the new
        // hasAdvice; if binding is still null, the exception is caught and printed.
        applyData(cardData);
        try {
            if (binding.recyclerView != null) {
                RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新中心文字
     */
    public void updateCenterText() {
        // Advice mode shows a blank space instead of an amount and uses the advice center color.
        if (hasAdvice.get()) {
            centerText.setValue(" ");
            centerColor.set(ContextCompat.getColor(context, R.color.color_pie_chart_center_advice));
        } else {
            double totalCash = getTotalCash();
            centerText.setValue(NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(totalCash)));
            centerColor.set(ContextCompat.getColor(context, R.color.color_pie_chart_center));
        }
    }

    private double getTotalCash() {
        // Reads the total stored on the entity's data rather than summing the items; null data
        // gives 0.0.
        ExpenseCatelogDATA expenseCatelogDATA = cardEntity.getCardData();
        return expenseCatelogDATA == null ? 0.0 : expenseCatelogDATA.getTotal_cash();
    }
}
