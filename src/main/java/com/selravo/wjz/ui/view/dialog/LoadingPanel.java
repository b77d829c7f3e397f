/*
 * Shows a full-size loading layout inside a caller-supplied container instead of the window. Each
 * show removes any previous view, inflates a fresh one and adds it. setContainer must be called
 * before show; without a container the view is inflated but never attached, yet isShowing still
 * reports true. Clicks hide the panel only after showDismissable(true).
 */
package com.selravo.wjz.ui.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.custom_interface.ViewEvent;

/**
 * 加载页面
 */
public class LoadingPanel implements View.OnClickListener, ViewEvent {

    /**
     * 内容显示
     */
    private View contentView;

    /**
     * 内容容器
     */
    private ViewGroup container;

    /**
     * 外部调用context or activity
     */
    private Context context;

    /**
     * These are FrameLayout params whatever kind of ViewGroup the container is.
     */
    private FrameLayout.LayoutParams layoutParams;

    private boolean dismissOnClick;

    /**
     * 是否显示中
     */
    private boolean showing = false;

    private LoadingPanel(Context context) {
        this.context = context;
    }

    public static final LoadingPanel create(Context context) {
        LoadingPanel result = new LoadingPanel(context);
        return result;
    }

    /**
     * Removal uses whichever container is set at that moment, so set it before show.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    private final void createView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.load_layout, null);
        contentView.setOnClickListener(this);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        contentView.setLayoutParams(layoutParams);
    }

    private final void dismissIfShowing() {
        if (contentView != null) {
            removeFromContainer();
        }
    }

    public final void removeFromContainer() {
        // Without a container nothing is removed, but showing is still reset.
        if (contentView != null && contentView.getParent() != null && container != null) {
            container.removeView(contentView);
        }
        showing = false;
    }

    @Override
    public void hide() {
        dismissOnClick = false;
        dismissIfShowing();
    }

    @Override
    public void show() {
        dismissIfShowing();
        createView();
        // Skipped when there is no container, though showing is still set to true.
        if (container != null)
            container.addView(contentView);
        showing = true;
    }

    public void showDismissable(boolean dismiss) {
        this.dismissOnClick = dismiss;
        show();
        showing = true;
    }

    @Override
    public void onClick(View v) {
        // Taps are consumed either way, and the panel hides only when dismissable.
        if (dismissOnClick) {
            hide();
        }
    }

    /**
     * Reflects the last show or hide call, not whether the view is actually attached.
     */
    public boolean isShowing() {
        return showing;
    }

}
