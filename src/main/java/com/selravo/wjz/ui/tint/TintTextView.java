/*
 * Text view that takes part in theme tinting. It reads its text and background tint types from XML
 * attributes and colors its text with the theme at construction when the text type is 1. It
 * answers TintHelper.tintView through TintText and TinterBackground, and gets background drawables
 * from a listener set by its owner.
 */
package com.selravo.wjz.ui.tint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selravo.wjz.R;
import com.selravo.wjz.utils.ViewBackgroundHelper;

import java.lang.ref.WeakReference;

public class TintTextView extends AppCompatTextView implements TintText, TinterBackground {
    //字色着色类型 from styleable TintText
    private int textType = 1;
    //背景着色类型 from styleable tint_background_type
    private int backgroundType;
    /**
     * Source of the type-1 background drawable; without it getDrawableRef returns null and
     * tintView leaves the background alone.
     */
    private TintBackgroundListener backgroundListener;

    public TintTextView(Context context) {
        this(context, null);
    }

    public TintTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray tta = context.obtainStyledAttributes(attrs, R.styleable.tint_background_type);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TintText);
        // When the attributes are missing, the text type is 1 and the background type is 0, which
        // tintView treats as a solid color background.
        textType = ta.getInt(R.styleable.TintText_tint_text_type, 1);
        backgroundType = tta.getInt(R.styleable.tint_background_type_tint_background_type, 0);
        tta.recycle();
        ta.recycle();
        // Only text type 1 gets the theme color immediately; other types wait for a tintView pass.
        if (textType == 1) {
            setTintTextColor(TintHelper.getThemeColor());
        }
    }

    public void setTintType(int type) {
        // Affects only how later tintView passes treat this view; the current colors stay as they
        // are.
        textType = type;
    }

    @Override
    public void setTintTextColor(@ColorInt int color) {
        setTextColor(color);
    }

    /**
     * A no-op, so text type 2 acts here like type 3, and the default type acts like type 1.
     */
    @Override
    public void setTintCursorColor(@ColorInt int color) {
        //ignored
    }

    @Override
    public int getTintTextType() {
        return textType;
    }

    @Override
    public int getTintBackgroundType() {
        return backgroundType;
    }

    @Override
    public void setTintBackgroundListener(TintBackgroundListener listener) {
        backgroundListener = listener;
    }

    @Override
    public void setTintBackground(@ColorInt int color) {
        setBackgroundColor(color);
    }

    @Override
    public void setTintBackground(WeakReference<Drawable> drawableRef) {
        // Does nothing for a null reference or for one whose drawable has been collected.
        if (drawableRef != null && drawableRef.get() != null) {
            ViewBackgroundHelper.setViewBackground(this, drawableRef.get());
        }
    }

    @Override
    public WeakReference<Drawable> getDrawableRef() {
        return backgroundListener != null ? backgroundListener.getDrawableRef() : null;
    }
}
