/*
 * Covers the whole activity window with a full-screen loading layout by adding it to the window's
 * decor view. Each show removes any previous overlay, inflates a fresh view and attaches it. The
 * context must be an Activity whose decor view is a FrameLayout, or the casts in createView fail.
 * Clicks on the overlay hide it only after showDismissable(true).
 */
package com.selravo.wjz.ui.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.custom_interface.ViewEvent;
import com.selravo.wjz.ui.view.MetaballView;
import com.selravo.wjz.utils.StringUtil;

/**
 * Basic overlay windows
 *
 */
public class LoadingOverlay implements View.OnClickListener, ViewEvent {

    private final int mode = 2;

    /**
     * Root view that adds to window
     */
    private View rootView;

    private Context context;
    private MetaballView metaballView;
    private FrameLayout.LayoutParams layoutParams;

    private boolean dismissOnClick;
    private FrameLayout decorView;

    private LoadingOverlay(Context context) {
        this.context = context;
    }

    public static final LoadingOverlay create(Context context) {
        LoadingOverlay result = new LoadingOverlay(context);
        return result;
    }

    /**
     * Re-inflated on every show, so a prompt set earlier does not carry over to the next overlay.
     */
    private final void createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.load_layout, null);
        metaballView = ((MetaballView) rootView.findViewById(R.id.mv_loading));

        rootView.setOnClickListener(this);
        decorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        rootView.setLayoutParams(layoutParams);
    }

    /**
     * Needs rootView, so call it after show. A null or empty prompt hides the text view.
     */
    public void showPrompt(String prompt) {
        TextView tvPrompt = ((TextView) rootView.findViewById(R.id.tv_prompt));
        if (StringUtil.isNotEmpty(prompt)) {
            tvPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText(prompt);
        } else {
            tvPrompt.setVisibility(View.GONE);
        }
    }

    private final void dismissIfShowing() {
        if (rootView != null) {
            removeFromWindow();
        }
    }

    public final void removeFromWindow() {
        // The parent check makes repeated removal a no-op.
        if (rootView != null && rootView.getParent() != null) {
            decorView.removeView(rootView);
        }
        showing = false;
    }

    @Override
    public void hide() {
        // Clearing the flag means the next plain show is not dismissable on click.
        dismissOnClick = false;
        dismissIfShowing();
    }

    @Override
    public void show() {
        // Removing the old view first keeps at most one overlay attached.
        dismissIfShowing();
        createView();
        decorView.addView(rootView);
        showing = true;
    }

    private boolean showing = false;

    public void showDismissable(boolean dismiss) {
        this.dismissOnClick = dismiss;
        show();
        showing = true;
    }

    @Override
    public void onClick(View v) {
        // Being clickable, the overlay takes taps away from the views beneath it whether or not it
        // dismisses.
        if (dismissOnClick) {
            hide();
        }
    }
}
