/*
 * App bar that accepts tint backgrounds through the TinterBackground interface, either as a plain
 * color or as a weakly held drawable. It also reports a background type read from XML for callers
 * to query. Drawable lookups are handed to a registered listener.
 */
package com.selravo.wjz.basicres.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

import com.selravo.wjz.basicres.R;
import com.selravo.wjz.ui.tint.TintBackgroundListener;
import com.selravo.wjz.ui.tint.TinterBackground;
import com.lanrovan.wjz.tool.ViewBackgroundUtil;

import java.lang.ref.WeakReference;

public class TintAppBarLayout extends AppBarLayout implements TinterBackground {

    private TintBackgroundListener listener;

    private int backgroundType;

    public TintAppBarLayout(Context context) {
        this(context, null);
    }

    public TintAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.tint_background_type);
        // Defaults to 0 when the layout omits background_type.
        backgroundType = typedArray.getInt(R.styleable.tint_background_type_background_type, 0);
        typedArray.recycle();
    }

    @Override
    public void setTintBackground(@ColorInt int color) {
        //设置染色的背景
        this.setBackgroundColor(color);
    }

    /**
     * Does nothing when the reference is null or already cleared, so the current background stays.
     */
    @Override
    public void setTintBackground(WeakReference<Drawable> drawableRef) {
        //设置染色的背景
        if (drawableRef != null && drawableRef.get() != null) {
            ViewBackgroundUtil.setBackground(this, drawableRef.get());
        }
    }

    @Override
    public void setTintBackgroundListener(TintBackgroundListener tintBackgroundListener) {
        this.listener = tintBackgroundListener;
    }

    /**
     * Returns null when no listener is registered, so callers must handle both a null reference
     * and a cleared one.
     */
    @Override
    public WeakReference<Drawable> getDrawableRef() {
        if (listener != null) {
            return listener.getDrawableRef();
        } else {
            return null;
        }
    }

    @Override
    public int getTintBackgroundType() {
        return backgroundType;
    }
}
