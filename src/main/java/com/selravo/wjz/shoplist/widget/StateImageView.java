/*
 * An ImageView that can hold one OnEnableStateChangeListener, a callback taking the view and a
 * boolean enabled flag. Its one- and two-argument constructors chain to the three-argument one
 * with a null attribute set and default style 0.
 */
package com.selravo.wjz.shoplist.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * @ProjectName: wjz
 * @Package: com.selravo.wjz.shoplist.widget
 * @ClassName: StateImageView
 * @Description: 自定义imageview
  */
@SuppressLint("AppCompatCustomView")
public class StateImageView extends ImageView{
    /**
     * Only one listener is kept: each setter call replaces the previous one, and null clears it.
     */
    private OnEnableStateChangeListener enableStateListener;

    public StateImageView(Context context) {
        this(context,null);
    }

    public StateImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public StateImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public interface OnEnableStateChangeListener {
        void onEnableStateChanged(View view, boolean isEnable);
    }
    public void setOnEnableStateChangeListener(OnEnableStateChangeListener listener) {
        enableStateListener = listener;
    }
}
