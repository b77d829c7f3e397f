/*
 * An app bar layout that takes part in theme tinting as a TinterBackground: its XML background
 * type tells the tinting caller what to apply, and the caller then sets either a plain colour or a
 * drawable background. The drawable is supplied by a listener registered through
 * setTintBackgroundListener, so getDrawableRef returns null until one is set.
 */
package com.selravo.wjz.ui.tint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

import com.selravo.wjz.R;
import com.selravo.wjz.utils.ViewBackgroundHelper;

import java.lang.ref.WeakReference;

public class TintAppBarLayout extends AppBarLayout implements TinterBackground {

    private TintBackgroundListener backgroundListener;
    /**
     * Read from the tint_background_type styleable; 0 when the attribute is absent.
     */
    private int backgroundType;

    public TintAppBarLayout(Context context) {
        this(context, null);
    }

    public TintAppBarLayout(Context context, AttributeSet attrs) {
        // Only the one- and two-argument constructors exist, so a default style attribute cannot
        // be passed in.
        super(context, attrs);
        // 获取在 attrs 中声明的属性集合
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.tint_background_type);
        // 获取背景色的 TintType 向量值
        backgroundType = types.getInt(0, 0);

        types.recycle();
    }

    @Override
    public void setTintBackground(@ColorInt int color) {
        setBackgroundColor(color);
    }

    @Override
    public void setTintBackground(WeakReference<Drawable> drawableRef) {
        // Ignored when the reference is null or its drawable has already been cleared.
        if (drawableRef != null && drawableRef.get() != null) {
            ViewBackgroundHelper.setViewBackground(this, drawableRef.get());
        }
    }

    @Override
    public void setTintBackgroundListener(TintBackgroundListener listener) {
        // Held strongly; passing null makes getDrawableRef return null again.
        backgroundListener = listener;
    }

    @Override
    public WeakReference<Drawable> getDrawableRef() {
        if (backgroundListener != null) {
            return backgroundListener.getDrawableRef();
        } else {
            return null;
        }
    }

    @Override
    public int getTintBackgroundType() {
        return backgroundType;
    }
}
