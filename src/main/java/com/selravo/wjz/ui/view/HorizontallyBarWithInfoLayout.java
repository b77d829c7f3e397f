/*
 * Shows one row with an icon, a name, a type label, a formatted amount, a percentage and a
 * horizontal bar filled to the proportion. Each setContent variant fills the views and ends in
 * renderBar, which swaps in a freshly built HistogramView colored from barColor, so setColor has
 * to be called before setContent. The icon is either a drawable resource resolved through
 * BillHelper or an image loaded by ImageLoader from a URL.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HorizontallyBarWithInfoLayout extends LinearLayout {

    private Context context;

    ImageView headView;
    TextView nameView;
    TextView typeView;
    TextView valueView;
    TextView percentView;
    LinearLayout barContainer;
    /**
     * Only renderBar reads it, so a new color shows on the next setContent call.
     */
    int barColor;

    public HorizontallyBarWithInfoLayout(Context context) {
        // Delegates to the two-argument constructor, which sets context and inflates the child views;
        // setContent and renderBar use them.
        this(context, null);
    }

    public HorizontallyBarWithInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(this.context);
    }

    private void initViews(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.horizontally_bar_with_info_layout, this);

        headView = (ImageView) view.findViewById(R.id.iv_head);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        typeView = (TextView) view.findViewById(R.id.tv_type);
        valueView = (TextView) view.findViewById(R.id.tv_value);
        percentView = (TextView) view.findViewById(R.id.tv_percent);
        barContainer = (LinearLayout) view.findViewById(R.id.ll_bar);

    }

    public void setColor(int color) {
        barColor = color;
    }

    public void setContent(String imgUrl, String name, String typeName, double cost, double proportion) {

        // imgUrl is turned into a drawable resource id by BillHelper.getCategoryIconRes, and the
        // id overload does the rest.
        setContent(BillHelper.getCategoryIconRes(imgUrl), name, typeName, cost, proportion);
    }

    public void setContent(int drawableId, String name, String typeName, double cost, double proportion) {

        headView.setImageResource(drawableId);
        nameView.setText(name);
        typeView.setText(typeName);
        // All three variants format the amount the same way: formatWithWanUnit first, then
        // trimTrailingZeros on its result.
        valueView.setText(NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(cost)));

        // Proportions under 0.01, such as 0.004, show "<1%" instead of going through toPercent;
        // the user-head variants have no such floor.
        if (proportion >= 0.01) {
            percentView.setText(StringUtil.toPercent(proportion));
        } else {
            percentView.setText("<1%");
        }

        renderBar(proportion);
    }

    public void setContent_UserHead(String imgUrl, String name, String typeName, double cost, double proportion) {

        // Requests a 200x200 image on the image host setting. setContentUserHead passes imgUrl as
        // given.
        String imgPath = ImageUrlBuilder.buildImageUrlWithQuality(ApiUrls.imageHost, imgUrl, 200, 200);
        // ImageLoader loads the image asynchronously into headView with ImageUtil's default
        // options.
        ImageLoader.getInstance()
                .displayImage(imgPath, headView, ImageUtil.defaultOptions());

        nameView.setText(name);
        typeView.setText(typeName);
        valueView.setText(NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(cost)));
        percentView.setText(StringUtil.toPercent(proportion));
        renderBar(proportion);
    }

    public void setContentUserHead(String imgUrl, String name, String typeName, double cost, double proportion) {

        ImageLoader.getInstance()
                .displayImage(imgUrl, headView, ImageUtil.defaultOptions());
        nameView.setText(name);
        typeView.setText(typeName);
        valueView.setText(NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(cost)));
        percentView.setText(StringUtil.toPercent(proportion));
        renderBar(proportion);
    }

    /**
     * Removes the previous bar first, so repeated calls keep a single bar; each new bar is built
     * with setAnim(true) before its progress is set.
     */
    private void renderBar(double rate) {

        barContainer.removeAllViews();

        View barView = LayoutInflater.from(context).inflate(R.layout.layout_histogram_view, null);
        HistogramView barChart = (HistogramView) barView.findViewById(R.id.hg_bar);
        barChart.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f2f2f2));
        barChart.setRateBackgroundColor(barColor);
        barChart.setAnim(true);
        barChart.setOrientation(0);
        barChart.setProgress(rate);
        barContainer.addView(barView);
    }
}
