/*
 * Binds UserBill rows into two layouts of a multi-type list: a date row with the day, the
 * year-month-week line and that day's totals, and a bill row with category, text, amounts, markers
 * and tags. Amounts use the symbol of the currency held by PresenterController, and a bill in
 * another currency also shows its own amount with its own symbol. searchResultMode switches the
 * date row totals to the search-result variant, and currentUserId, read once at construction,
 * decides whether a bill gets the other-user marker.
 */
package com.selravo.wjz.adapter;

import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.adapter.base.MultiItemCommonAdapter;
import com.selravo.wjz.adapter.base.ViewHolder;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.ui.view.TagGroup;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.Currency;
import java.util.List;

public class AccountDetailAdapter extends MultiItemCommonAdapter<UserBill> {
    private  long currentUserId;
    /**
     * When true, date rows show getCostAndIncomeForSearchResult instead of getCostAndIncome; it
     * defaults to false.
     */
    private boolean searchResultMode;


    protected AccountDetailAdapter() {
        // Passes null context, data and type support to the base; the user id is read once here
        // and reused for every row.
        super(null, null, null);
        this.currentUserId = UserInfoUtil.getInstance().getUid();
    }

    @Override
    public void convert(ViewHolder holder, UserBill item, int position) {

        // Rows are told apart by layout id; a layout matching neither case is left unbound.
        switch (holder.getLayoutId()) {

            case R.layout.item_account_detail_adapter_date:

                // The divider is hidden on the first row only, so the list does not start with a
                // separator.
                if (0 == position) {
                    holder.setVisible(R.id.item_view_line_id, false);
                } else {

                    holder.setVisible(R.id.item_view_line_id, true);
                }

                //日期
                holder.setText(R.id.item_account_riqi_day, item.getOnlyShowDay());
                holder.setText(R.id.item_account_riqi, item.getOnlyShowYearMonthAndTopWeek(mContext));


                // The currency code from PresenterController becomes its display symbol, for
                // example code USD gives $ in a US locale.
                String currency = Currency.getInstance(PresenterController.getInstance().getCurrency()).getSymbol();
                if (searchResultMode == true) {
                    holder.setText(R.id.tv_account_jine, item.getCostAndIncomeForSearchResult(mContext, currency));
                } else {
                    holder.setText(R.id.tv_account_jine, item.getCostAndIncome(mContext, currency));
                };

                break;

            case R.layout.item_account_detail_adapter_txt:


                // 1.分类
                holder.setText(R.id.item_account_fulei, item.getCatelog1_name());

                // 分类的图标Id
                holder.setImageResource(R.id.iv_account_item_fuleiimg, BillHelper.getCategoryIconRes(item.getCatelog1_code()));

                // 2.子项名称
                if (StringUtil.isNotEmpty(item.getContent())) {
                    // The text line prefers content, falls back to remark and is hidden when both
                    // are empty; a remark still lights the marker below even when content is
                    // shown.
                    holder.setVisible(R.id.item_account_zilei, true);
                    holder.setText(R.id.item_account_zilei, item.getContent());
                } else if (StringUtil.isNotEmpty(item.getRemark())) {
                    holder.setVisible(R.id.item_account_zilei, true);
                    holder.setText(R.id.item_account_zilei, item.getRemark());
                } else {
                    holder.setVisible(R.id.item_account_zilei, false);
                }

                // 设置了备注 显示一个备注标识
                if (StringUtil.isNotEmpty(item.getRemark())) {
                    holder.setVisible(R.id.iv_remark_id, true);
                } else {
                    holder.setVisible(R.id.iv_remark_id, false);
                }

                String symbol = Currency.getInstance(PresenterController.getInstance().getCurrency()).getSymbol();

                // Local currency shows getCash with the sheet symbol. Otherwise getCash goes to
                // tv_foreign_cash with the sheet symbol, and the main amount shows getAmmount with
                // the bill's own currency symbol.
                if (BillHelper.isLocalCurrency(item.getCurrency())) {
                    holder.setVisible(R.id.tv_foreign_cash, false);
                    holder.setText(R.id.tv_account_jine, symbol + NumberUtils.formatCurrency(item.getCash().doubleValue()));
                } else //外币
                {
                    holder.setVisible(R.id.tv_foreign_cash, true);
                    holder.setText(R.id.tv_foreign_cash, symbol + NumberUtils.formatCurrency(item.getCash().doubleValue()));
                    // symbol is reassigned only after the sheet-symbol text is set, so these two
                    // setText calls must keep this order.
                    symbol = Currency.getInstance(item.getCurrency()).getSymbol();
                    holder.setText(R.id.tv_account_jine, symbol + NumberUtils.formatCurrency(item.getAmmount().doubleValue()));
                }

                // The location shows only when the bill has a POI and set_key_show_address is 1,
                // which is also the value used when the preference is unset.
                if (StringUtil.isNotEmpty(item.getPoi()) && new PreferenceHelper(mContext).getValue("set_key_show_address", 1) == 1) {
                    holder.setVisible(R.id.iv_location_id, true);
                    holder.setText(R.id.iv_location_id, item.getPoi());
                } else {
                    holder.setVisible(R.id.iv_location_id, false);
                }

                // 给账本被单加照片  如果账本有照片 就显示一个照片标识图标
                if (StringUtil.isNotEmpty(item.getPic())) {
                    holder.setVisible(R.id.iv_pic_id, true);
                } else {
                    holder.setVisible(R.id.iv_pic_id, false);
                }

                // Compares the bill's uid with the id captured at construction.
                if (currentUserId== item.getUid()) {
                    holder.setVisible(R.id.iv_other_user_id, false);
                } else {
                    // 显示别人 （为子账本中的其他上加的）
                    holder.setVisible(R.id.iv_other_user_id, true);
                }

                // Direction 0 gets the theme red color; any other value gets the second color.
                if (item.getDirection() == (short) 0l) {
                    holder.setTextColorRes(R.id.tv_account_jine, R.color.theme_red_color);
                } else {
                    holder.setTextColorRes(R.id.tv_account_jine, R.color.color_40c1aa);
                }

                TagGroup tagGroup = (TagGroup) holder.getView(R.id.tg_holder);

                List<String> tagList = BillHelper.getBillTags(item);

                // A null or empty tag list hides the group; its earlier tags are not cleared, only
                // hidden.
                if (tagList == null || tagList.size() == 0) {
                    tagGroup.setVisibility(View.GONE);
                } else {
                    tagGroup.setVisibility(View.VISIBLE);
                    tagGroup.setTags(tagList);
                }

                break;

        }
    }
}
