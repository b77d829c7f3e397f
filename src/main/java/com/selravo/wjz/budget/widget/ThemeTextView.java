/*
 * Checked text view that reads its style attributes and paints its background and text colour from
 * the app theme colour through TintHelper. Style type 0 gives a pressed-state background,
 * checked-tint text and the checked state. Style type 1 gives a darker/normal theme background
 * with white text. Any other value leaves the defaults. applyTheme is public, so it can be run
 * again to repaint, and setChecked forwards every call to an optional listener.
 */
package com.selravo.wjz.budget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;

import com.selravo.wjz.R;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.ViewBackgroundHelper;

/**
 * 主题文字
 */
public class ThemeTextView extends AppCompatCheckedTextView {
    private Context context;
    private int styleType;
    private OnCheckedChangeListener checkedChangeListener;
    private int cornerRadius;
    private int strokeWidth;

    public ThemeTextView(Context context) {
        this(context, null);
    }

    public ThemeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTextView);
        // Attributes are read by index within R.styleable.ThemeTextView. A missing style type
        // gives -1, which applyTheme treats as no theme styling.
        styleType = typedArray.getInteger(3, -1);
        cornerRadius = typedArray.getDimensionPixelSize(1,
                context.getResources().getDimensionPixelSize(R.dimen.dp_4));
        // The stroke width falls back to the corner radius value when it is not set.
        strokeWidth = typedArray.getDimensionPixelSize(2, cornerRadius);
        // applyTheme runs before the indicator colour is read, so a non-zero indicator colour
        // replaces the text colour set by style 0 or 1.
        applyTheme();
        int indicatorColor = typedArray.getColor(0, 0);

        if (indicatorColor != 0) {
            setTextColor(TintHelper.createCheckedTint(indicatorColor));
        }

        typedArray.recycle();
    }

    public void applyTheme() {
        if (styleType == 0) {
            ViewBackgroundHelper.setViewBackground(this, TintHelper.createAppPressStateDrawable(TintHelper.getThemeColor(), 2, cornerRadius, strokeWidth));
            setTextColor(TintHelper.createCheckedTint(TintHelper.getThemeColor()));
            // Called during construction, before any listener can be attached, so no listener
            // hears this change.
            setChecked(true);
        } else if (styleType == 1) {
            ViewBackgroundHelper.setViewBackground(this, TintHelper.createRadiusStateDrawable(TintHelper.getDarkerThemeColor(),
                    TintHelper.getThemeColor(), cornerRadius, strokeWidth));
            setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The listener is told on every call, even when the checked state does not change.
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checked);
        }
    }

    /**
     * 状态改变监听
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(AppCompatCheckedTextView buttonView, boolean isChecked);
    }

}
