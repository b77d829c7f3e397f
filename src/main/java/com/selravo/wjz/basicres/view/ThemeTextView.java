/*
 * Checked text view whose background and text colors come from the app theme, chosen by a type
 * read from XML. The constructor reads the type, the corner radius and an optional text color,
 * runs applyTheme, and then lets that color override the themed text colors. setChecked is
 * overridden so that a registered listener hears every call to it.
 */
package com.selravo.wjz.basicres.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;

import com.selravo.wjz.basicres.R;
import com.selravo.wjz.basicres.theme.ThemeHelper;
import com.lanrovan.wjz.tool.ViewBackgroundUtil;

/**
 * 样式要求：
 * 1:有三个可以配置的属性 ：
 *   类型：类型决定button的样式  0 外边框色mTheme 内文字色mTheme 内背景色mTheme Click时外变色mThemedark,内容背景色mThemeLight ， 1外背景和文字时白色，内背景色mTheme,Click时背景色mDark ，2无外框，内文字mTheme ,颜色切换只改变内文字的颜色
 *   圆角大小
 *   颜色
 */

public class ThemeTextView extends AppCompatCheckedTextView {

    private final int kindDefault = 0;

    private final int kindSolid = 1;

    private final int kindOutline = 2;

    private Context context;

    private int themeType;

    private int radius;

    private OnCheckedChangeListener checkedChangeListener;

    /**
     * Rerunning this reapplies the current theme colors. A type outside 0 to 2, including the
     * default of -1, matches no case and leaves the view unstyled.
     */
    public void applyTheme() {
        switch (themeType) {
            case kindDefault: {
                //外檫框颜色使用mTheme
                ViewBackgroundUtil.setBackground(this, ThemeHelper.createPressedBackground(ThemeHelper.getPrimaryColor(), 2, radius));
                setTextColor(ThemeHelper.createCheckColorStateList(ThemeHelper.getPrimaryColor()));
                setChecked(true);
            }
            break;
            // Filled type: the background states come from the dark and the normal primary colors,
            // and the text is fixed to white. The checked state is left as it was.
            case kindSolid: {
                ViewBackgroundUtil.setBackground(this, ThemeHelper.createStateBackground(ThemeHelper.getPrimaryDarkColor(), ThemeHelper.getPrimaryColor(), radius));
                setTextColor(context.getResources().getColor(R.color.white));
            }
            break;
            // The outline type sets no background, so whatever the layout gave stays.
            case kindOutline: {
                setTextColor(ThemeHelper.createCheckColorStateList(ThemeHelper.getPrimaryColor()));
                setChecked(true);
            }
            break;

        }
    }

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
        themeType = typedArray.getInteger(R.styleable.ThemeTextView_theme_type, -1);
        // Corner radius in pixels, falling back to the dp_4 dimension.
        radius = typedArray.getDimensionPixelSize(R.styleable.ThemeTextView_theme_radius, context.getResources().getDimensionPixelSize(R.dimen.dp_4));
        applyTheme();
        // Read after applyTheme so that it replaces the themed text colors. 0 means unset, so a
        // fully transparent color cannot be chosen here.
        int color = typedArray.getColor(R.styleable.ThemeTextView_theme_color, 0);
        if (color != 0) {
            setTextColor(ThemeHelper.createCheckColorStateList(color));
        }
        typedArray.recycle();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // With no listener set, the change is silent. This includes the setChecked(true) that
        // applyTheme makes during construction.
        if (null != checkedChangeListener) {
            checkedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.checkedChangeListener = onCheckedChangeListener;
    }


    public interface OnCheckedChangeListener {
        void onCheckedChanged(AppCompatCheckedTextView buttonView, boolean isChecked);
    }
}
