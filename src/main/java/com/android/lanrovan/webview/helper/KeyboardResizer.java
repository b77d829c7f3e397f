package com.android.lanrovan.webview.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.lanrovan.lib.common.util.ViewUtil;

/**
 * Shrinks the activity's content view to the area above the soft keyboard, then restores full
 * height once the keyboard goes.
 */
public class KeyboardResizer {
    private final Activity activity;
    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int visibleHeight;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = GlobalLayoutForwarder.create(this);

    public KeyboardResizer(Activity activity) {
        this.activity = activity;
        findContentView();
        // The content frame may still be empty here (WacWebViewActivity adds its fragment after
        // creating this), so the listener goes on the frame and the child is looked up on layout.
        ViewUtil.findView(activity, android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void findContentView() {
        if (contentView == null) {
            FrameLayout parent = (FrameLayout)ViewUtil.findView(activity, android.R.id.content);
            // contentView stays null while the content frame has no child; adjustContentHeight
            // then does nothing.
            if (parent.getChildCount() > 0) {
                contentView = parent.getChildAt(0);
                contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            }
        }
    }

    final void adjustContentHeight() {
        findContentView();
        if (contentView == null) {
            return;
        }
        int newVisibleHeight = getVisibleHeight();
        // visibleHeight starts at 0, so the first call always adjusts; later calls skip work if
        // nothing changed.
        if (newVisibleHeight != visibleHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int keyboardHeight = rootHeight - newVisibleHeight;
            // A gap above a quarter of the root height counts as a keyboard. Example: root 2000,
            // visible 1200, gap 800 > 500.
            boolean keyboardVisible = keyboardHeight > (rootHeight / 4);
            if (keyboardVisible) {
                // Height left between the view's top and the keyboard; with y=0 in the example
                // above, 2000-0-800=1200.
                contentLayoutParams.height = (int) (rootHeight - contentView.getY() - keyboardHeight);
            } else {
                // -1 is MATCH_PARENT, which gives the view back the full frame.
                contentLayoutParams.height = -1;
            }
            contentView.requestLayout();
            visibleHeight = newVisibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
