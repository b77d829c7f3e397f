/*
 * Abstract FrameLayout tab whose subclasses supply every behaviour below: the checked state, the
 * badge, the title, the icons and the text colours. PageNavigationView's builder places these
 * items side by side, and first detaches each one from any previous parent.
 */
package com.selravo.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One tab of a {@link com.selravo.pagerbottomtabstrip.PageNavigationView}: icon, title and message badge.
 */
public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public BaseTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setChecked(boolean checked);

    public abstract void setMessageNumber(int number);

    public abstract void setHasMessage(boolean hasMessage);

    public abstract boolean hasMessage();

    public abstract void setTitle(String title);

    public abstract String getTitle();

    /**
     * The default and selected icons are set separately, as are the two text colours below; the
     * subclass decides which of each pair shows.
     */
    public abstract void setDefaultDrawable(Drawable drawable);

    public abstract void setSelectedDrawable(Drawable drawable);

    public abstract void setTextDefaultColor(@ColorInt int color);

    public abstract void setTextCheckedColor(@ColorInt int color);
}
