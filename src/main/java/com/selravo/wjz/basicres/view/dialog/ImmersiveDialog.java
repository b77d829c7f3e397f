/*
 * Base dialog that gives its window a transparent background. When the subclass returns true from
 * needImmersiveStatusBar on Lollipop or later, it also lays the window out beneath a transparent
 * status bar.
 */
package com.selravo.wjz.basicres.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 可沉浸的对话框：needImmersiveStatusBar 为 true 时窗口铺到状态栏下，状态栏透明
 */
public abstract class ImmersiveDialog extends Dialog {

    public ImmersiveDialog(Context context) {
        super(context);
    }

    public abstract boolean needImmersiveStatusBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Dialog.getWindow can be null; in that case none of the styling is applied.
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // needImmersiveStatusBar is asked each time onCreate runs. Below API 21 the window keeps
        // its normal status bar even when the answer is true.
        if (needImmersiveStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
