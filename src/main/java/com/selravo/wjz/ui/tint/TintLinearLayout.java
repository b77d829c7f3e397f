/*
 * A linear layout that takes part in theme tinting as a TinterBackground: the background type from
 * XML tells the tinting caller whether to set a colour or a drawable. Drawables come from a
 * TintBackgroundListener registered later, so before that getDrawableRef returns null. A null or
 * cleared reference leaves the background unchanged.
 */
package com.selravo.wjz.ui.tint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.utils.ViewBackgroundHelper;

import java.lang.ref.WeakReference;

/**
 * TintLinearLayout
 */
public class TintLinearLayout extends LinearLayout implements TinterBackground {

    private TintBackgroundListener backgroundListener;
    // TintType 向量值
    private int backgroundType;

    public TintLinearLayout(Context context) {
        this(context, null);
    }

    public TintLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Reads tint_background_type after super; 0 when the attribute is absent.
        super(context, attrs, defStyleAttr);
        // 获取在 attrs 中声明的属性集合
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.tint_background_type);
        // 获取背景色的 TintType 向量值
        backgroundType = types.getInt(0, 0);

        types.recycle();
    }

    @Override
    public void setTintBackground(@ColorInt int color) {
        // Plain colour background, replacing any drawable set earlier.
        setBackgroundColor(color);
    }

    @Override
    public void setTintBackground(WeakReference<Drawable> drawableRef) {
        if (drawableRef != null && drawableRef.get() != null) {
            ViewBackgroundHelper.setViewBackground(this, drawableRef.get());
        }
    }

    @Override
    public void setTintBackgroundListener(TintBackgroundListener listener) {
        // Held strongly; null turns getDrawableRef back to returning null.
        backgroundListener = listener;
    }

    @Override
    public WeakReference<Drawable> getDrawableRef() {
        // Asks the listener on every call, so the drawable it hands back may change between calls.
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
