/*
 * Builds a vertical layout with a centred 18sp title row on top and a content frame below it.
 * Pages fill the frame through setLayout or setView, and getView returns the whole layout.
 */
package com.lanrovan.lib.extension.app.act;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar over the page content; getView() is what the page shows.
 */
public class CustomActionBar {
    private final Context context;
    private final LinearLayout root;
    private final TextView titleView;
    private final FrameLayout content;

    public CustomActionBar(Context context) {
        this.context = context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Only an Activity has a title to copy; any other context leaves the title empty.
        if (context instanceof Activity) {
            titleView.setText(((Activity) context).getTitle());
        }
        // 48dp converted to pixels and truncated, for example 96 px at density 2.0.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        content = new FrameLayout(context);
        // Zero height with weight 1 lets the frame take all the height left under the title.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setLayout(int layoutResId) {
        // Clearing first keeps a single page in the frame; inflate then attaches the new layout to
        // it.
        content.removeAllViews();
        LayoutInflater.from(context).inflate(layoutResId, content, true);
    }

    public void setView(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    public View getView() {
        return root;
    }
}
