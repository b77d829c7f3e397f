/*
 * Shows a title, a horizontal bar filled to a fraction and a value label, all inflated from
 * horizontally_bar_layout into this LinearLayout. setProgress replaces the bar with a new
 * HistogramView colored from barColor, so setColor has to come first for the bar to take the
 * color. setProgress then places the value label using the bar container's width.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;

public class HorizontallyBarLayout extends LinearLayout {

    private Context context;

    TextView titleView;
    TextView valueView;
    LinearLayout barContainer;
    /**
     * Read only when setProgress builds a bar; a later setColor changes the title at once but the
     * bar only on the next setProgress.
     */
    int barColor;
    /**
     * Kept so the layout listener can place the label again with the last value.
     */
    double progress;

    public HorizontallyBarLayout(Context context) {
        // Delegates to the two-argument constructor, which sets context and inflates the child
        // views that the setters use.
        this(context, null);
    }

    public HorizontallyBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(this.context);
    }

    private void initViews(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.horizontally_bar_layout, this);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        barContainer = (LinearLayout) view.findViewById(R.id.ll_bar);
        valueView = (TextView) view.findViewById(R.id.tv_value);
        // The label's margin comes from the container's width, 0 until the container is laid out:
        // once a bar is set, place the label again whenever that width changes (after the layout pass).
        barContainer.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            if (r - l != oldR - oldL && barContainer.getChildCount() > 0) {
                v.post(() -> layoutValueLabel(valueView, progress, barContainer));
            }
        });
    }

    public void setColor(int color) {
        barColor = color;
        titleView.setTextColor(color);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double value) {

        // Negatives become 0; values above 1 pass through unchanged.
        value = value < 0 ? 0 : value;
        progress = value;

        // Clears the previous bar so each call leaves a single child, which is what the layout
        // listener checks for.
        barContainer.removeAllViews();

        // Inflated without a parent, so the layout root's XML layout parameters are ignored and
        // addView applies the container's defaults.
        View barView = LayoutInflater.from(context).inflate(R.layout.layout_histogram_view, null);
        HistogramView barChart = (HistogramView) barView.findViewById(R.id.hg_bar);
        barChart.setRateBackgroundColor(barColor);
        barChart.setAnim(true);
        barChart.setOrientation(0);
        barContainer.addView(barView);
        barChart.setProgress(value);

        // Uses the container width; before the container's first layout it is 0, and the layout
        // listener set in initViews places the label again once the width is known.
        layoutValueLabel(valueView, value, barContainer);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    /**
     * Below 0.7 the label is placed from the left at the filled length plus a padding, in
     * color_666666. From 0.7 up it is placed from the right at the unfilled length plus a padding,
     * in white. With width 600, 0.3 gives leftMargin 180 plus the fifteen_dp dimension in pixels,
     * and 0.8 gives rightMargin 120 plus the ten_dp dimension.
     */
    public void layoutValueLabel(TextView tv, double value, LinearLayout container) {

        // New params replace the label's existing ones on every call, and they only apply if the
        // label's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        if (value < 0.7) {

            int padding = (int) MyApplication.getInstance().getAppContext()
                    .getResources().getDimension(R.dimen.fifteen_dp);
            double margin = container.getWidth() * value + padding;
            tv.setTextColor(
                    ContextCompat.getColor(MyApplication.getInstance().getAppContext(), R.color.color_666666));
            layoutParams.leftMargin = (int) margin;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            tv.setLayoutParams(layoutParams);
        } else {

            int padding = (int) MyApplication.getInstance().getAppContext()
                    .getResources().getDimension(R.dimen.ten_dp);

            double margin = container.getWidth() * (1 - value) + padding;

            tv.setTextColor(
                    ContextCompat.getColor(MyApplication.getInstance().getAppContext(), R.color.white));

            layoutParams.rightMargin = (int) margin;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            tv.setLayoutParams(layoutParams);
        }

    }
}
