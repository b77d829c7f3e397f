/*
 * Extends ClearEditText with one-time theme tinting in the constructor, where the TintText
 * attribute picks text colour, cursor colour or both, and an asset font is set. Cursor tinting
 * reads TextView's private cursor resource and editor by reflection and puts a tinted drawable
 * into the editor's cursor array. A missing field or blocked access is printed and otherwise
 * ignored.
 */
package com.selravo.wjz.ui.tint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.ui.view.ClearEditText;
import com.selravo.wjz.utils.ImageUtil;

import java.lang.reflect.Field;

public class TintClearEditText extends ClearEditText implements TintText {

    private int textType;

    public TintClearEditText(Context context) {
        this(context, null);
    }

    public TintClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取在 attrs 中声明的属性集合
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.TintText);
        // Defaults to 2, cursor only, when the attribute is unset, unlike the default 0 in
        // TintEditText.
        textType = types.getInt(0, 2);
        types.recycle();

        // 设置自定义字体
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/font.otf"));
        // 应用自定义属性
        initClearDrawable();

        // Lets a touch move focus into the field.
        setFocusableInTouchMode(true);
    }

    @Override
    public void setTintCursorColor(@ColorInt int cursorColor) {
        tintCursorDrawable(cursorColor);
    }

    @Override
    public void setTintTextColor(@ColorInt int textColor) {
        setTextColor(textColor);
    }

    @Override
    public int getTintTextType() {
        return textType;
    }

    // 1: 仅文本颜色，2: 仅光标颜色，其他: 两者都设置
    private void initClearDrawable() {
        // Reads the theme colour only once, so a later change needs a direct setTintTextColor or
        // setTintCursorColor call.
        if (textType == 1) {
            setTintTextColor(TintHelper.getThemeColor());
        } else if (textType == 2) {
            setTintCursorColor(TintHelper.getThemeColor());
        } else {
            setTintTextColor(TintHelper.getThemeColor());
            setTintCursorColor(TintHelper.getThemeColor());
        }
    }

    private void tintCursorDrawable(@ColorInt int cursorColor) {
        try {
            Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(this);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(this);
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);

            // Tested only after all three fields resolve, so a missing field is still reported
            // even when no cursor resource is set.
            if (mCursorDrawableRes <= 0) {
                return;
            }
            Drawable cursor = ContextCompat.getDrawable(getContext(), mCursorDrawableRes);
            // A null drawable also leaves the cursor as it was.
            if (cursor == null) {
                return;
            }
            Drawable tintCursor = ImageUtil.tintDrawable(cursor, cursorColor);
            // Both entries of the editor's cursor array get the same tinted drawable.
            Drawable[] drawables = new Drawable[]{tintCursor, tintCursor};
            fCursorDrawable.set(editor, drawables);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
