/*
 * Shows a full-window loading overlay over an Activity by adding an inflated layout to the
 * window's decor view. Each show removes any earlier overlay and inflates a fresh one, so
 * setPrompt must follow show to reach the current view. hide and removeView take the view back
 * out. A click on the overlay hides it only when showCancelable(true) opened it.
 */
package com.selravo.wjz.basicres.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selravo.wjz.basicres.R;
import com.selravo.wjz.custom_interface.ViewEvent;
import com.lanrovan.wjz.tool.StringUtils;

/**
 * 加载动画
 */
public class LoadingOverlay implements View.OnClickListener, ViewEvent {

    private Context context;

    private MetaballView loadingView;

    private View rootView;

    private FrameLayout decorView;

    private LoadingOverlay(Context context) {
        this.context = context;

    }

    public static final LoadingOverlay create(Context context) {
        LoadingOverlay loadingUtil = new LoadingOverlay(context);
        return loadingUtil;
    }

    private FrameLayout.LayoutParams layoutParams;

    private final int mode = 2;

    /**
     * The context must be an Activity, because the decor view is taken from its window and cast to
     * FrameLayout. Registering the click listener makes the overlay take touches, so views beneath
     * it do not receive them.
     */
    private final void inflateView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.basicres_load_layout, null);
        loadingView = (MetaballView) rootView.findViewById(R.id.mv_loading);
        rootView.setOnClickListener(this);
        decorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        rootView.setLayoutParams(layoutParams);
    }

    /**
     * A null or empty prompt hides the text view. rootView is only assigned by show, so call this
     * after it.
     */
    public void setPrompt(String prompt) {
        TextView textPrompt = (TextView) rootView.findViewById(R.id.tv_prompt);
        if (!StringUtils.isEmpty(prompt)) {
            textPrompt.setVisibility(View.VISIBLE);
            textPrompt.setText(prompt);
        } else {
            textPrompt.setVisibility(View.GONE);
        }

    }

    private boolean showing = false;

    private final void hideQuietly() {
        try {
            if (rootView != null) {
                removeView();
            }
        } catch (Exception e) {

        }
    }

    /**
     * showing ends false whether or not the removal threw. Nothing is removed when the view never
     * got a parent.
     */
    public final void removeView() {
        try
        {
            if (rootView != null && rootView.getParent() != null) {
                decorView.removeView(rootView);
            }
        }catch (Exception e)
        {
            showing = false;
        }
        showing = false;
    }

    @Override
    public void hide() {
        // Resetting the flag keeps a later plain show from being click-cancelable.
        cancelable = false;
        hideQuietly();
    }

    @Override
    public void show() {
        hideQuietly();
        inflateView();
        decorView.addView(rootView);
        showing = true;
    }

    // 为 true 时点击遮罩即可关闭
    private boolean cancelable = false;

    public void showCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        show();
        showing = true;
    }

    @Override
    public void onClick(View v) {
        if (cancelable) {
            hide();
        }
    }


}
