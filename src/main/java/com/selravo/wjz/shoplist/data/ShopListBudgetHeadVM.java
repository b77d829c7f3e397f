/*
 * Item view model for the budget header row of the shopping list. applyModel turns
 * ShopListHeadData into styled spannable texts through SpanTextHelper and publishes them in
 * observable fields for data binding. initView then places the want-to-buy tips and shows or hides
 * the aim text based on hasWantBuy. Call setSetBudgetClickListener before applyModel, because the
 * listener is handed to the tips text when it is built.
 */
package com.selravo.wjz.shoplist.data;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.vm.ShopListVM;
import com.selravo.wjz.ui.view.SpanTextHelper;

public class ShopListBudgetHeadVM extends ItemVM<ShopListHeadData> {
    public ObservableField<SpannableStringBuilder> tips = new ObservableField<>();
    public ObservableField<SpannableStringBuilder> wantBuy = new ObservableField<>();
    public ObservableField<SpannableStringBuilder> aimCost = new ObservableField<>();
    public ObservableBoolean hasWantBuy = new ObservableBoolean();
    /**
     * Passed into the tips span during applyModel, so setting a new listener afterwards leaves
     * already built text with the old reference.
     */
    private OnSetBudgetClickListener setBudgetClickListener;

    private Context mContext;

    public ShopListBudgetHeadVM(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void applyModel(ShopListHeadData data) {
        // Missing data or context leaves all observables at their previous values.
        if (data == null || mContext == null) {
            return;
        }
        hasWantBuy.set(data.isHasWantBuy());
        wantBuy.set(SpanTextHelper.createBudgetWarningText(mContext, data.getWantBuy(), "\u4ef6", R.style.txt_color_333333_size_24, R.style.txt_color_666666_size_13, R.style.txt_color_999999_size_13));
        tips.set(SpanTextHelper.createBudgetHintText(mContext, data.getTips(), R.style.txt_color_999999_size_13, R.style.txt_color_ff5a5b_size_13, setBudgetClickListener));
        aimCost.set(SpanTextHelper.createLineSpan(mContext, data.getAimCost(), R.style.txt_color_333333_size_24, R.style.txt_color_999999_size_13));
    }

    @Override
    public void initView(View convertView, ItemVM vm) {
        if (convertView == null) {
            return;
        }
        TextView shoplist_budget_head_wish_aim, shoplist_budget_head_wish_budget_tips;
        shoplist_budget_head_wish_aim = (TextView) convertView.findViewById(R.id.tvAimTips);
        shoplist_budget_head_wish_budget_tips = (TextView) convertView.findViewById(R.id.tvWantBuyTips);

        TextView tvBudgetTips = (TextView) convertView.findViewById(R.id.tvBudgetTips);
        // Without LinkMovementMethod, clickable spans in the budget tips text would not receive
        // taps.
        tvBudgetTips.setMovementMethod(LinkMovementMethod.getInstance());

        // Reads the flag from the passed view model, so applyModel must already have run on it.
        // With no want-to-buy items the tips are centred and the aim text is hidden; otherwise the
        // tips align left and the aim text shows.
        if (vm != null && vm instanceof ShopListBudgetHeadVM) {
            if (!((ShopListBudgetHeadVM) vm).hasWantBuy.get()) {
                setLayoutParams(shoplist_budget_head_wish_aim, shoplist_budget_head_wish_budget_tips, RelativeLayout.CENTER_IN_PARENT, View.GONE);
            } else {
                setLayoutParams(shoplist_budget_head_wish_aim, shoplist_budget_head_wish_budget_tips, RelativeLayout.ALIGN_PARENT_LEFT, View.VISIBLE);
            }
        }
    }

    /**
     * Builds fresh WRAP_CONTENT params with a single rule each time, replacing any rules the tips
     * view had from its layout XML.
     */
    private void setLayoutParams(TextView shoplist_budget_head_wish_aim, TextView shoplist_budget_head_wish_budget_tips, int rule, int visible) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(rule);
        shoplist_budget_head_wish_budget_tips.setLayoutParams(layoutParams);
        shoplist_budget_head_wish_aim.setVisibility(visible);
    }

    /**
     * No row click handling; the only interaction is the clickable span in the tips text.
     */
    @Override
    public void handleItemViewClick(View convertView, ShopListVM.OnItemViewClickListener onListItemClickListener) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_shoplist_budget_head_layout;
    }


    public void setSetBudgetClickListener(OnSetBudgetClickListener setBudgetClickListener) {
        this.setBudgetClickListener = setBudgetClickListener;
    }

    public interface OnSetBudgetClickListener {
        void onSetBudgetClick();
    }
}
