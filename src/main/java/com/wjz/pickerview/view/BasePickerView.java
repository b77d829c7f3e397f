/*
 * Builds the picker's view tree in the constructor: a root FrameLayout holds a vertical panel
 * pinned to the bottom, with the optional header above a horizontal row that subclasses fill with
 * wheels. In dialog mode the root becomes the dialog's content, and show and dismiss go to the
 * Dialog. Otherwise show adds the root over a tinted backdrop to the decor view, and dismiss
 * removes it. Both modes end in onDismissed, which notifies the dismiss listener.
 */
package com.wjz.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.wjz.pickerview.listener.CustomListener;
import com.wjz.pickerview.listener.OnDismissListener;

/**
 * A picker: the caller's header layout over a row of wheels, shown either in a dialog or added to
 * a decor view the caller gives, or else the activity's own decor view.
 */
public abstract class BasePickerView {
    protected final Context context;
    protected final LinearLayout contentContainer;
    protected final LinearLayout wheelContainer;
    private final FrameLayout rootView;
    private final ViewGroup decorView;
    private final boolean outsideCancelable;
    private Dialog dialog;
    private OnDismissListener onDismissListener;
    /**
     * Used only in overlay mode, so that show does not add the root twice and dismiss does nothing
     * when the picker is not shown.
     */
    private boolean showing;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener, int bgColor,
                             ViewGroup decorView, boolean isDialog, boolean outsideCancelable) {
        this.context = context;
        // Uses the given decor view, or else the Activity window's decor view. With neither, the
        // field is null and an overlay show does nothing.
        this.decorView = decorView != null || !(context instanceof Activity) ? decorView
                : (ViewGroup) ((Activity) context).getWindow().getDecorView();
        this.outsideCancelable = outsideCancelable;
        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(bgColor);
        if (layoutRes != 0) {
            // The header is inflated with the panel as parent for its layout params but not
            // attached. It is then added and handed to the custom listener for binding.
            View header = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false);
            contentContainer.addView(header);
            if (customListener != null) {
                customListener.customLayout(header);
            }
        }
        wheelContainer = new LinearLayout(context);
        wheelContainer.setOrientation(LinearLayout.HORIZONTAL);
        contentContainer.addView(wheelContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        if (isDialog) {
            dialog = new Dialog(context);
            // outsideCancelable sets both back-key cancel and outside-touch cancel for the dialog.
            dialog.setCancelable(outsideCancelable);
            dialog.setCanceledOnTouchOutside(outsideCancelable);
            dialog.setContentView(rootView);
            // This covers every way the dialog closes, including cancel, so the listener fires
            // after each one.
            dialog.setOnDismissListener(d -> onDismissed());
        } else {
            rootView.setBackgroundColor(Color.parseColor("#60000000"));
            // A tap on the backdrop closes the overlay only when outsideCancelable is true.
            rootView.setOnClickListener(v -> {
                if (this.outsideCancelable) {
                    dismiss();
                }
            });
            // Making the panel clickable stops its taps from reaching the backdrop listener and
            // closing the picker.
            contentContainer.setClickable(true);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * The view holding header and wheels; in dialog mode it sits in a FrameLayout.
     */
    public ViewGroup getDialogContainer() {
        return contentContainer;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void show(boolean withAnim) {
        if (dialog != null) {
            dialog.show();
            return;
        }
        if (showing || decorView == null) {
            return;
        }
        showing = true;
        decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (withAnim) {
            // Starts the panel one panel-height below its resting place and slides it up over 200
            // ms.
            contentContainer.setTranslationY(contentContainer.getHeight());
            contentContainer.animate().translationY(0).setDuration(200).start();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            return;
        }
        if (!showing) {
            return;
        }
        showing = false;
        decorView.removeView(rootView);
        // In overlay mode the listener is called here; in dialog mode the dialog's dismiss
        // listener calls it.
        onDismissed();
    }

    private void onDismissed() {
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    /**
     * Hands the current selection to the select listener.
     */
    public abstract void returnData();
}
