/*
 * Builds and updates the list footer row: a centred horizontal layout holding an 18dp spinner and
 * a grey label. onCreateView creates the views and keeps them in fields so that onBind can later
 * switch between the loading and no-more states.
 */
package com.selravo.wjz.ui.recycleview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的"加载中/没有更多了"一栏
 */
public class LoadingFootItem {

    /**
     * Set by onCreateView; calling onBind before any onCreateView would dereference null, and if
     * several footers were created only the latest one is updated.
     */
    private ProgressBar progressBar;
    private TextView textView;

    public View onCreateView(ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context);
        int size = (int) (18 * density);
        layout.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        textView = new TextView(context);
        // The 8dp left padding separates the label from the spinner; when the spinner is GONE the
        // label is centred on its own.
        textView.setPadding((int) (8 * density), 0, 0, 0);
        textView.setTextColor(0xff999999);
        layout.addView(textView);
        return layout;
    }

    /** loading 为 true 时显示转圈和"加载中..."，否则显示"没有更多了" */
    public void onBind(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        textView.setText(loading ? "加载中..." : "没有更多了");
    }
}
