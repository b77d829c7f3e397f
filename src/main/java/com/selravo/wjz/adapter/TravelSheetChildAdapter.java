/*
 * Lists trips together with an optional suggestion row drawn by BudgetAdviceAdapter. Each trip row
 * comes from a TravelSheetChildModel and shows the name, a reverse sequence number, the date
 * range, a picture, an example badge, the total cost and one child view per spending category.
 * getItemViewType gives AdviceItem the code 2 and everything else 0, and getLayoutId turns 2 into
 * the suggestion layout and any other value into the trip layout. convert lets the base class
 * handle the suggestion row, then fills trip rows and rebuilds their category children on every
 * bind.
 */
package com.selravo.wjz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.adapter.base.MultiItemTypeSupport;
import com.selravo.wjz.adapter.base.ViewHolder;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.model.database.UserSheetCatelogNameIconCostClass;
import com.selravo.wjz.model.view.AdviceItem;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class TravelSheetChildAdapter extends BudgetAdviceAdapter<Object> {

    public TravelSheetChildAdapter(Context context, List<Object> tillTodayBeen2) {
        super(context, tillTodayBeen2, new MultiItemTypeSupport<Object>() {


            // Only code 2 selects the suggestion layout; every other value falls back to the trip
            // layout.
            @Override
            public int getLayoutId(int position) {
                if (position == 2){
                    return R.layout.item_suggest;
                }else {
                    return R.layout.item_adapter_travel_view;
                }
            }

            @Override
            public int getItemViewType(int position, Object item) {
                if (item instanceof AdviceItem){
                    return 2;
                }else {
                    return 0;
                }
            }

        });
    }

    /**
     * 设置分类的图标
     */
    private void setCatelogIcon(ImageView imageView, String cateLogIcon) {
        // BillHelper resolves the drawable resource from the stored icon name on every call.
        int id = BillHelper.getCategoryIconRes(cateLogIcon);
        imageView.setImageResource(id);
    }


    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        super.convert(holder, object, position);
        // Rows that use the suggestion layout skip this whole block.
        if (holder.getLayoutId() == R.layout.item_adapter_travel_view){
            // The last position hides the bottom divider: with 4 items, position 3 hides it and
            // positions 0 to 2 show it.
            int maxSize = getItemCount() - 1;
            if ( position == maxSize ){
                holder.setVisible(R.id.item_view_line_bottom_id, false);
            }else {
                holder.setVisible(R.id.item_view_line_bottom_id, true);
            }
            TravelSheetChildModel travelSheetChildModel = (TravelSheetChildModel) object;
            holder.setText(R.id.tv_item_travel_name, travelSheetChildModel.getName());
            // Rows are numbered from the top down: with 5 items, position 0 shows 5 and position 4
            // shows 1. The count includes the suggestion row if one is present.
            holder.setText(R.id.tv_item_travel_orderid,String.valueOf(getItemCount() - position));
            holder.setText(R.id.tv_item_travel_time, DateHelper.formatDateSpan(travelSheetChildModel.getStartTime(), travelSheetChildModel.getEndTime()));

            //图片
            String pic = travelSheetChildModel.getPic();
            if (StringUtil.isNotEmpty(pic)){
                if (pic.startsWith("file://")){
                    ImageLoader.getInstance().displayImage(pic, (ImageView) holder.getView(R.id.iv_item_travel_pic),
                            ImageUtil.roundedOptions(context.getResources().getDimensionPixelSize(R.dimen.eight_dp), R.drawable.travel_item_empty_picture));
                }else if (new File(pic).exists()){//本地存储
                    ImageLoader.getInstance().displayImage("file://"+pic, (ImageView) holder.getView(R.id.iv_item_travel_pic),
                            ImageUtil.roundedOptions(context.getResources().getDimensionPixelSize(R.dimen.eight_dp), R.drawable.travel_item_empty_picture));
                }else {//网路图片
                    ImageLoader.getInstance().displayImage(ImageUrlBuilder.getScreenImageUrl(context, pic, 3), (ImageView) holder.getView(R.id.iv_item_travel_pic),
                            ImageUtil.roundedOptions(context.getResources().getDimensionPixelSize(R.dimen.eight_dp), R.drawable.travel_item_empty_picture));
                }
            }else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.travel_item_empty_picture, (ImageView) holder.getView(R.id.iv_item_travel_pic));
            }

            //是否是例子
            if (travelSheetChildModel.isExample()){
                holder.setVisible(R.id.iv_item_travel_pic_mark, true);
            }else {
                holder.setVisible(R.id.iv_item_travel_pic_mark, false);
            }


            // Children are cleared first because holders are reused; without this, each bind would
            // add more category views after those of the previous item.
            LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.linear_item_travel_catelog);
            linearLayout.removeAllViews();
            //分类
            if (travelSheetChildModel.getLists() != null && travelSheetChildModel.getLists().size() > 0) {
                //旅游此时花费总计
                String currencyType = PresenterController.getInstance().getCurrency();
                //货币符号
                String currencyTypeSymbol = PresenterController.getInstance().getCurrencySymbol(currencyType);
                // The total uses getCostAll with the same formatting as each category line below.
                holder.setText(R.id.tv_item_travel_jine,  currencyTypeSymbol + NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(travelSheetChildModel.getCostAll())));

                //根据分类数量，渲染数量
                int size = travelSheetChildModel.getLists().size();
                for (int i = 0; i < size; i++) {
                    UserSheetCatelogNameIconCostClass userSheetCatelogNameIconCostClass = travelSheetChildModel.getLists().get(i);
                    // A fresh child view is inflated for each category; no parent is passed, so
                    // addView gives it the container's default layout parameters.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_travel_view_catelog_child, null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_item_travel_catelog_first);
                    TextView costText = (TextView) view.findViewById(R.id.tv_item_travel_jine_catelog_fist);
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_travel_catelog_icon);

                    textView.setText(userSheetCatelogNameIconCostClass.getCatelog_name());
                    setCatelogIcon(imageView, userSheetCatelogNameIconCostClass.getCatelog_icon());
                    costText.setText(currencyTypeSymbol + NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(userSheetCatelogNameIconCostClass.getCatelog_cost())));
                    linearLayout.addView(view);
                }
            } else {
                // Without categories the total is set to a blank so a reused row does not show the
                // previous trip's amount.
                holder.setText(R.id.tv_item_travel_jine, " ");

            }
        }
    }
}
