/*
 * Binds one category row of a pie chart legend from a UserCatelogNameIconCount: a colour swatch,
 * the category name and the formatted amount. The currency symbol is read from PresenterController
 * on each bind. isChoose switches both the name and the amount between a dark and a light grey.
 */
package com.selravo.wjz.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.selravo.wjz.R;
import com.selravo.wjz.adapter.base.CommonAdapter;
import com.selravo.wjz.adapter.base.ViewHolder;
import com.selravo.wjz.model.database.UserCatelogNameIconCount;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.ViewBackgroundHelper;

import java.util.List;

public class PieChartCatelogCashAdapter extends CommonAdapter<UserCatelogNameIconCount>{
    public PieChartCatelogCashAdapter(Context context, int layoutId, List<UserCatelogNameIconCount> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, UserCatelogNameIconCount userCatelogNameIconCount, int position) {
        // The item's colour is passed for both arguments, and the resulting drawable becomes the
        // background of the swatch view.
        Drawable d = TintHelper.createColorStateDrawable(userCatelogNameIconCount.getColor(), userCatelogNameIconCount.getColor());
        ViewBackgroundHelper.setViewBackground(holder.getView(R.id.item_pie_chart_catelogcash_img), d);

        holder.setText(R.id.item_pie_chart_catelogcash_catelogname, userCatelogNameIconCount.getCatelogName());
        String currencyType = PresenterController.getInstance().getCurrency();
        // 货币符号
        String currencyTypeSymbol = PresenterController.getInstance().getCurrencySymbol(currencyType);
        // getCash goes through NumberUtils.formatWithWanUnit, trailing zeros are trimmed, and the
        // currency symbol is put in front.
        holder.setText(R.id.item_pie_chart_catelogcash_cash, currencyTypeSymbol + NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(userCatelogNameIconCount.getCash())));
        // Both branches set both colours, so a recycled row never keeps the colours of its
        // previous item.
        if(userCatelogNameIconCount.isChoose()){
            holder.setTextColor(R.id.item_pie_chart_catelogcash_catelogname, ContextCompat.getColor(context, R.color.color_333333));
            holder.setTextColor(R.id.item_pie_chart_catelogcash_cash, ContextCompat.getColor(context, R.color.color_333333));
        }else{
            holder.setTextColor(R.id.item_pie_chart_catelogcash_catelogname, ContextCompat.getColor(context, R.color.color_999999));
            holder.setTextColor(R.id.item_pie_chart_catelogcash_cash, ContextCompat.getColor(context, R.color.color_999999));
        }
    }
}
