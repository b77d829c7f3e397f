/*
 * Shows a borrowing sheet as a mixed list. String entries become date header rows, AdviceItem
 * entries become the suggestion row drawn by BudgetAdviceAdapter, and all other entries are cast
 * to BorrowingBillClass and drawn as loan rows. getItemViewType gives each entry the code 0, 1 or
 * 2, getLayoutId turns that code into a layout, and convert then switches on the holder's layout
 * id. The currency symbol is read from PresenterController on each bind, and isJieru, getFinished
 * and isExample decide texts, icons, colours and badges.
 */
package com.selravo.wjz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;

import com.selravo.wjz.R;
import com.selravo.wjz.adapter.base.MultiItemTypeSupport;
import com.selravo.wjz.adapter.base.ViewHolder;
import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.model.view.AdviceItem;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.ui.view.SpanTextHelper;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.NumberUtils;

import java.util.List;

public class BorrowingSheetChildAdapter extends BudgetAdviceAdapter<Object> {

    public BorrowingSheetChildAdapter(Context mContext, List<Object> objects) {
        // Row kinds are decided from the runtime class of each entry, so Strings, AdviceItems and
        // bills may be mixed in any order.
        super(mContext, objects, new MultiItemTypeSupport<Object>() {

            // Maps String to 1 and everything else to 0; AdviceItem is checked before this is
            // reached.
            private int resolveType(Object object) {
                if (object instanceof String) {
                    return 1;
                } else {
                    return 0;
                }
            }

            // The argument is matched against the codes getItemViewType returns: 1 gives the date
            // header layout, 2 the suggestion layout, and any other value the loan layout.
            @Override
            public int getLayoutId(int position) {
                if (position == 1){
                    return R.layout.item_account_adapter_timeday_touzi;
                }else if(position == 2){
                    return R.layout.item_suggest;
                }else {
                    return R.layout.item_account_adapter_view_jiedai;
                }
            }

            @Override
            public int getItemViewType(int position, Object item) {
                if (item instanceof AdviceItem){
                    return 2;
                }
                return resolveType(item);
            }

        });
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        // Runs first so the suggestion row gets bound; that row's layout matches no case below, so
        // the switch leaves it alone.
        super.convert(holder, object, position);
        switch (holder.getLayoutId()){
            case R.layout.item_account_adapter_timeday_touzi:
                // Only String entries are given type 1, which maps to this layout.
                holder.setText(R.id.item_account_riqi, createDateSpan((String) object));
                break;
            case R.layout.item_account_adapter_view_jiedai:
                // Every entry that is neither a String nor an AdviceItem arrives here and is cast
                // to BorrowingBillClass.
                BorrowingBillClass bbc = (BorrowingBillClass) object;
                String memberName = bbc.getMemberName();
                // A missing member name becomes empty so the formatted labels below never show the
                // word null.
                if (memberName == null) memberName = "";
                String currencyType = PresenterController.getInstance().getCurrency();
                String currencyTypeSymbol = PresenterController.getInstance().getCurrencySymbol(currencyType);

                // Only the part of getAmount above getBenjin is added to getLixi in the lixi text.
                // Amount 1200 with benjin 1000 adds 200; amount 300 with benjin 1000 gives -700,
                // which is clamped to 0.
                double hasReceive = bbc.getAmount() - bbc.getBenjin();
                if (hasReceive < 0) hasReceive = 0.0d;

                String lixi = currencyTypeSymbol + NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(bbc.getLixi() + hasReceive));
                // Holds the formatted getBenjin text that is set on tv_account_jine after the
                // branch.
                String mContext = currencyTypeSymbol+NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(bbc.getBenjin()));
                String need_receive = currencyTypeSymbol + NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(bbc.getAmount()));
                // This is the opposite difference, also clamped at 0. Benjin 1000 with amount 300
                // gives 700, and benjin 1000 with amount 1200 gives 0. The result feeds
                // have_receive.
                double need_receive_entity = bbc.getBenjin() - bbc.getAmount();
                if (need_receive_entity < 0) need_receive_entity = 0.0d;
                String have_receive = currencyTypeSymbol + NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(need_receive_entity));

                // Both branches fill the same four text views, each with its own format strings,
                // icon pair and amount colour. A bill with getFinished equal to 1 gets the
                // settlement icon and a grey amount in either branch.
                if (bbc.isJieru()) {
                    holder.setText(R.id.item_account_fulei, String.format(context.getString(R.string.format_borrow_from), memberName));
                    holder.setText(R.id.tv_jiedai_lixi, String.format(context.getString(R.string.borrowing_lixizhichu_string), lixi));
                    holder.setText(R.id.tv_jiedai_yishoukuan, String.format(context.getString(R.string.borrowing_yihaikuan_string), need_receive));
                    holder.setText(R.id.tv_jiedai_daihaikuan, String.format(context.getString(R.string.borrowing_daihaikuan_string), have_receive));

                    if (bbc.getFinished() == 1) {
                        holder.setImageResource(R.id.iv_account_item_fuleiimg, R.drawable.ic_catelog_settlement_005004);
                        holder.setTextColor(R.id.tv_account_jine, ContextCompat.getColor(context, R.color.color_999999));
                    } else {
                        holder.setImageResource(R.id.iv_account_item_fuleiimg, R.drawable.ic_catelog_005004);
                        holder.setTextColor(R.id.tv_account_jine, ContextCompat.getColor(context, R.color.color_40c1aa));
                    }
                } else {
                    //借出
                    holder.setText(R.id.item_account_fulei, String.format(context.getString(R.string.format_borrow_to), memberName));
                    holder.setText(R.id.tv_jiedai_lixi, String.format(context.getString(R.string.borrowing_lixishouru_string), lixi));
                    holder.setText(R.id.tv_jiedai_yishoukuan, String.format(context.getString(R.string.borrowing_yishoukuan_string), need_receive));
                    holder.setText(R.id.tv_jiedai_daihaikuan, String.format(context.getString(R.string.borrowing_daishoukuan_string), have_receive));

                    if (bbc.getFinished() == 1) {
                        holder.setImageResource(R.id.iv_account_item_fuleiimg, R.drawable.ic_catelog_settlement_005001);
                        holder.setTextColor(R.id.tv_account_jine, ContextCompat.getColor(context, R.color.color_999999));
                    } else {
                        holder.setImageResource(R.id.iv_account_item_fuleiimg, R.drawable.ic_catelog_005001);
                        holder.setTextColor(R.id.tv_account_jine, ContextCompat.getColor(context, R.color.theme_red_color));
                    }
                }
                // The amount text is set once after the branch, because only its colour differs by
                // direction.
                holder.setText(R.id.tv_account_jine, mContext);
                // Both branches set visibility and colour because a recycled holder keeps whatever
                // the previous bind left.
                if (bbc.getFinished() == 1) {
                    holder.setVisible(R.id.iv_jiedai_alreadly_finished, true);
                    holder.setTextColor(R.id.item_account_fulei, ContextCompat.getColor(context, R.color.color_999999));
                } else {
                    holder.setVisible(R.id.iv_jiedai_alreadly_finished, false);
                    holder.setTextColor(R.id.item_account_fulei, ContextCompat.getColor(context, R.color.color_666666));
                }

                // The example badge is set explicitly either way for the same recycling reason.
                if (bbc.isExample()) {
                    holder.setVisible(R.id.iv_jiedai_is_example, true);
                } else {
                    holder.setVisible(R.id.iv_jiedai_is_example, false);
                }
                break;
        }
    }

    /**
     * The header is built from the String entry itself: the primary date text comes first in the
     * big number style, followed by the secondary text in the small style.
     */
    public SpannableStringBuilder createDateSpan(String date) {
        String firstDateValue = DateHelper.getSecondaryDateText(date);
        String secondDateValue = DateHelper.getPrimaryDateText(date);

        return SpanTextHelper.createTwoPartText(context, secondDateValue,
                R.style.txt_big_number_style, firstDateValue, R.style.txt_small_number_style_new_3_1);
    }
}
