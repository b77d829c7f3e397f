/*
 * Builds a drop-down menu popup whose rows depend on sheet and template checks in AppUtil, and
 * reports each showing to two event trackers. The constructor fills items first, then inflates the
 * layout and adds one text row per item, so the rows are fixed once the popup exists. Tapping a
 * row hands its title to the OnCommonClickListener.
 */
package com.selravo.wjz.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DensityUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class CommonPopupwindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private OnCommonClickListener clickListener;
    /**
     * Rows in display order, filled by buildMenuItems and read once by setupContent; later changes
     * to it don't reach the rows already built.
     */
    private List<PopupMenuItem> items = new ArrayList<>();

    /**
     * A literal rather than a resource id, hence the lint suppression; every row's TextView gets
     * this same id.
     */
    @SuppressLint("ResourceType")
    @IdRes
    int itemViewId = 11101;
    public CommonPopupwindow(Context context, OnCommonClickListener clickListener) {
        super(context);
        this.context = context;
        // Must run before setupContent, which builds one row per entry; the items field itself
        // carries the result.
        buildMenuItems();
        setupContent();
        setClickListener(clickListener);
    }

    /**
     * Resets to the full four-entry list with priorities 3 down to 0; the index-based removals in
     * buildMenuItems rely on this exact order and size.
     */
    private void addDefaultItems(){
        items.clear();
        items.add(new PopupMenuItem("账单查询", 3));
        items.add(new PopupMenuItem("联手记账", 2));
        items.add(new PopupMenuItem("欲购清单", 1));
        items.add(new PopupMenuItem("账本设置", 0));
    }

    @Nullable
    private List<PopupMenuItem> buildMenuItems() {
        addDefaultItems();

        // Each removal shifts later entries left, so repeated remove(1) deletes successive items.
        // Without charts on the user's own sheet, the first remove(1) leaves [账单查询, 欲购清单, 账本设置],
        // and outside template group C a second one leaves [账单查询, 账本设置]; on another user's sheet
        // three removals leave only 账单查询.
        if (AppUtil.isSheetWithoutCharts()) {
            if (AppUtil.isCurrentUserSheet()) {
                //删除联手记账
                items.remove(1);
                //删除欲购清单
                if (!AppUtil.isTemplateGroupC()){
                    //欲购清单
                    items.remove(1);
                }
            }else {
                //删除联手记账、欲购清单和账本设置
                items.remove(1);
                items.remove(1);
                items.remove(1);
            }
        }else {
            //有图表的账本
            if (AppUtil.isCurrentUserSheet()) {
                //删除欲购清单
                if (!AppUtil.isTemplateGroupC()){
                    //欲购清单
                    items.remove(2);
                }
            }else{
                // With charts, another user's sheet loses index 2 twice (欲购清单, then 账本设置), leaving
                // [账单查询, 联手记账]; the own-sheet branch outside group C leaves [账单查询, 联手记账, 账本设置].
                items.remove(2);
                items.remove(2);
            }
        }

        // Group B drops 欲购清单 by title wherever it ended up; the break right after removal ends the
        // loop before the iterator moves over the changed list.
        if(AppUtil.isTemplateGroupB()){
            for(PopupMenuItem menuItem : items){
                if("欲购清单".equals(menuItem.title)){
                    items.remove(menuItem);
                    break;
                }
            }
        }
        return items;
    }

    private void setupContent(){

        /*设置popw的高宽*/
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // Fully transparent, so only the inflated content is drawn.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));


        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_common, null);
        this.setContentView(view);

        LinearLayout commonlist = (LinearLayout) view.findViewById(R.id.ll_commonlist);

        int count = items.size();
        for (int i = 0; i < count; i++) {
            String item = items.get(i).getTitle();
            RelativeLayout layout = new RelativeLayout(context);

            // Each row is 36 dp high with its text vertically centred.
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(36.0F)));
            TextView textView = new TextView(context);
            textView.setId(itemViewId);

            RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            textView.setLayoutParams(params);
            Drawable drawable;
            // The icon is picked by title; any unlisted title falls back to the settings icon.
            switch (item){
                case "欲购清单":
                    drawable = context.getResources().getDrawable(R.drawable.ic_index_common_sheet_shoplist);
                    break;
                case "联手记账":
                    drawable = context.getResources().getDrawable(R.drawable.ic_index_common_sheet_unit);
                    break;
                case "账本设置":
                    drawable = context.getResources().getDrawable(R.drawable.ic_index_common_sheet_settings);
                    break;
                case "账单查询":
                    drawable = context.getResources().getDrawable(R.drawable.ic_index_common_bill_query);
                    break;
                default:
                    drawable = context.getResources().getDrawable(R.drawable.ic_index_common_sheet_settings);
                    break;
            }
            textView.setTextSize(16f);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null, null);
            textView.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 8.0F));
            textView.setText(item);
            textView.setTextColor(Color.parseColor("#666666"));
            // The tag is the title too, so onClick passes the same string as both title and type.
            textView.setTag(item);
            textView.setOnClickListener(this);
            layout.addView(textView);

            commonlist.addView(layout);
        }

    }

    /**
     * showAsDropDown itself is not overridden, so only this method and showAtLocation send the
     * show events.
     */
    public void showDropDown(View anchor){
        showAsDropDown(anchor);
        reportShow();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        reportShow();
    }

    private void reportShow(){
        EventLogger.logEvent("Home_MoreDot");
        SkyLineManager.getInstance().sendEvent("wjz_home_moredots");
    }
    /**
     * The cast holds for the rows built in setupContent; with no listener the tap is ignored.
     */
    @Override
    public void onClick(View v) {
        if(clickListener!=null) {
            clickListener.onCommonClick(((TextView)v).getText().toString(), (String) v.getTag());
        }
    }

    public void setClickListener(OnCommonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnCommonClickListener{
        void onCommonClick(String title, String type);
    }

    public static class PopupMenuItem implements Comparable {
        private String title;
        private int priority;

        @Override
        public int compareTo(@NonNull Object o) {
            return compareByPriority((PopupMenuItem)o);
        }

        public PopupMenuItem(String title, int priority) {
            this.title = title;
            this.priority = priority;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns 1 when this priority is greater than or equal to the other's and -1 otherwise,
         * never 0, so two equal priorities each compare as greater.
         */
        public int compareByPriority(@NonNull PopupMenuItem o) {
            return this.priority >= o.priority ? 1 : -1;
        }
    }
}
