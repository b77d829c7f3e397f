/*
 * Builds the placeholder row shown when a list has no data: a full-width, wrap-height TextView
 * with 40dp padding and centred grey text.
 */
package com.selravo.wjz.ui.recycleview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表没有任何数据时显示的一栏
 */
public class EmptyItem {

    public View onCreateView(ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        // Density converts dp to pixels, e.g. 40dp at density 2.0 gives 80px padding; each call
        // returns a new view and the class keeps no state.
        int padding = (int) (40 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xff999999);
        textView.setText("暂无数据");
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }
}
