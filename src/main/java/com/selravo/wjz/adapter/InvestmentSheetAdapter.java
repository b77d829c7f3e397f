/*
 * Shows an investment sheet as a mixed list. String entries are date header rows, AdviceItem
 * entries are the suggestion row from BudgetAdviceAdapter, and all other entries are
 * InvestmentCostIncomeClass rows. getItemViewType maps each entry to 1, 2 or 0, getLayoutId turns
 * that code into a layout, and convert switches on the holder's layout id after the base class has
 * drawn any suggestion row. The currency symbol is fetched from PresenterController on each bind
 * and handed to the model, which builds the cost, income and balance texts itself.
 */
package com.selravo.wjz.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.selravo.wjz.R;
import com.selravo.wjz.adapter.base.MultiItemTypeSupport;
import com.selravo.wjz.adapter.base.ViewHolder;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.model.view.AdviceItem;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.ui.view.SpanTextHelper;
import com.selravo.wjz.utils.DateHelper;

import java.util.List;

public class InvestmentSheetAdapter extends BudgetAdviceAdapter<Object> {
    public InvestmentSheetAdapter(Context mContext, List<Object> objects) {
        super(mContext, objects, new MultiItemTypeSupport<Object>() {

            private int resolveType(Object object) {
                if (object instanceof String) {
                    return 1;
                } else {
                    return 0;
                }
            }

            // AdviceItem is checked first; resolveType then sends a String to 1 and every other
            // entry to 0.
            @Override
            public int getItemViewType(int position, Object item) {
                if (item instanceof AdviceItem) {
                    return 2;
                }
                return resolveType(item);
            }

            // The argument is matched against those codes: 1 gives the header layout, 2 the
            // suggestion layout and anything else the investment layout.
            @Override
            public int getLayoutId(int position) {
                if (position == 1) {
                    return R.layout.item_account_adapter_timeday_touzi;
                } else if (position == 2) {
                    return R.layout.item_suggest;
                } else {
                    return R.layout.item_account_adapter_view_touzi;
                }
            }
        });

    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        // The base class binds only item_suggest rows, which match no case in the switch below.
        super.convert(holder, object, position);
        switch (holder.getLayoutId()) {
            case R.layout.item_account_adapter_timeday_touzi:
                // Only String entries are given type 1, which maps to this layout.
                holder.setText(R.id.item_account_riqi, createDateSpan((String) object));
                break;
            case R.layout.item_account_adapter_view_touzi:
                // Entries that are neither a String nor an AdviceItem end up here and are cast to
                // InvestmentCostIncomeClass.
                InvestmentCostIncomeClass icic = (InvestmentCostIncomeClass) object;
                holder.setText(R.id.item_account_fulei, icic.getName());
                String currencyType = PresenterController.getInstance().getCurrency();
                String currencyTypeSymbol = PresenterController.getInstance().getCurrencySymbol(currencyType);
                // Both the cost and income text and the balance text are formatted by the model
                // from the context and currency symbol passed in.
                holder.setText(R.id.tv_jiedai_yishoukuan, icic.getCostAndIncome(context, currencyTypeSymbol));
                holder.setText(R.id.tv_jiedai_lixi, icic.getCostIncomeBalance(context, currencyTypeSymbol));
                // Both branches are needed so a recycled row does not keep the badge of an earlier
                // example item.
                if (icic.isExample()) {
                    holder.setVisible(R.id.iv_touzi_is_example, true);
                } else {
                    holder.setVisible(R.id.iv_touzi_is_example, false);
                }
                break;
        }
    }

    /**
     * The primary date text comes first in the big style, and the secondary text follows it in the
     * small style.
     */
    public SpannableStringBuilder createDateSpan(String date) {
        String firstDateValue = DateHelper.getSecondaryDateText(date);
        String secondDateValue = DateHelper.getPrimaryDateText(date);

        return SpanTextHelper.createTwoPartText(context, secondDateValue,
                R.style.txt_big_number_style, firstDateValue, R.style.txt_small_number_style_new_3_1);
    }
}
