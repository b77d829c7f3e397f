/*
 * Works like the window-level loading overlay, but adds the inflated layout to a container the
 * caller supplies instead of to the decor view. setContainer must be called before show. With no
 * container set, show still inflates a view and marks it showing, but nothing is added to the
 * screen. isShowing reports the flag that show and dismiss set, not whether the view is actually
 * attached.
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

public class CustomLoadingInViewDialog implements View.OnClickListener, ViewEvent {
    private Context context;
    private ViewGroup container;
    private View rootView;
    private boolean cancelable;
    private FrameLayout.LayoutParams layoutParams;
    private boolean showing = false;

    private CustomLoadingInViewDialog(Context context) {
        this.context = context;
    }

    public static final CustomLoadingInViewDialog create(Context context) {
        return new CustomLoadingInViewDialog(context);
    }

    /**
     * dismiss removes the view from whichever container is set when it runs, so change the
     * container only while nothing is shown.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }
    private final void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.load_layout, null);
        rootView.setOnClickListener(this);
        // The params fill the container in both directions and centre the content; they are
        // applied when the view is added to the container.
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        rootView.setLayoutParams(layoutParams);
    }

    private final void dismissIfShowing() {
        if (null != rootView) {
            dismiss();
        }
    }

    public final void dismiss() {
        // With no container set, the view is left where it is and only the showing flag is
        // cleared.
        if (null != rootView && (null != rootView.getParent()) && container != null) {
            container.removeView(rootView);
        }
        showing = false;
    }

    @Override
    public void hide() {
        cancelable = false;
        dismissIfShowing();
    }

    @Override
    public void show() {
        dismissIfShowing();
        initView();
        if(container != null) {
            container.addView(rootView);
        }
        showing = true;
    }

    public void showCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        show();
        showing = true;
    }

    @Override
    public void onClick(View v) {
        // A tap hides the overlay only if the most recent showCancelable passed true; hide clears
        // that flag again.
        if (cancelable) {
            hide();
        }
    }

    public boolean isShowing() {
        return showing;
    }
}
