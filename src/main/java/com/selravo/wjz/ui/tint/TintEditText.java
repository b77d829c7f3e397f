/*
 * Base themed edit text: the constructor reads textType from the TintText attributes, sets an
 * asset font, then calls the overridable applyTintColors, which StrokeTintEditText extends. Cursor
 * tinting reaches TextView's private cursor resource and editor through reflection and puts a
 * tinted drawable into the editor's cursor array. Any missing field or access failure is printed
 * and otherwise ignored.
 */
package com.selravo.wjz.ui.tint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.utils.ImageUtil;

import java.lang.reflect.Field;

/**
 * TintEditText
 */
public class TintEditText extends AppCompatEditText implements TintText {

    /**
     * 0 when unset, which falls to the default branch and tints both text and cursor.
     */
    private int textType;

    public TintEditText(Context context) {
        this(context, null);
    }

    public TintEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取在 attrs 中声明的属性集合
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.TintText);
        // 获取文本的 TintType 值
        textType = types.getInt(0, 0);
        types.recycle();

        // 设置自定义字体
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/font.otf"));
        // 应用自定义属性
        applyTintColors();
        // 初始化焦点
        setFocusableInTouchMode(true);
    }

    @Override
    public void setTintCursorColor(@ColorInt int cursorColor) {
        // 寻找可用的光标Drawable，替换默认的光标
        tintCursorDrawable(cursorColor);
    }

    @Override
    public void setTintTextColor(@ColorInt int textColor) {
        // Plain setTextColor, so it replaces any colour state list set from XML.
        setTextColor(textColor);
    }

    @Override
    public int getTintTextType() {
        return textType;
    }

    // 1: 仅文本颜色，2: 仅光标颜色，其他: 两者都设置
    protected void applyTintColors() {
        // Called from the constructor, so an override runs before the subclass's own field
        // initialisers.
        switch (textType) {
            case 1:
                setTintTextColor(TintHelper.getThemeColor());
                break;
            case 2:
                setTintCursorColor(TintHelper.getThemeColor());
                break;
            default:
                setTintTextColor(TintHelper.getThemeColor());
                setTintCursorColor(TintHelper.getThemeColor());
                break;
        }
    }

    /**
     * Public, so the cursor can also be retinted with any colour after construction.
     */
    public void tintCursorDrawable(@ColorInt int cursorColor) {
        try {
            // 获取mCursorDrawableRes字段
            Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true); // 暴力反射,只有暴力反射才能拿到私有属性
            int mCursorDrawableRes = fCursorDrawableRes.getInt(this);
            // 获取mEditor字段
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(this);
            // 获取mCursorDrawable字段
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            // Tested only after all three fields resolve, so a missing field is still reported
            // even when no cursor resource is set.
            if (mCursorDrawableRes <= 0) {
                return;
            }
            Drawable cursor = ContextCompat.getDrawable(getContext(), mCursorDrawableRes);
            // A null drawable leaves the cursor as it was.
            if (cursor == null) {
                return;
            }
            // 应用光标颜色
            Drawable tintCursor = ImageUtil.tintDrawable(cursor, cursorColor);
            // Both slots of the editor's cursor array hold the same tinted drawable.
            Drawable[] drawables = new Drawable[]{tintCursor, tintCursor};
            // 对光标进行赋值
            fCursorDrawable.set(editor, drawables);
        } catch (NoSuchFieldException e) {
            // Either failure leaves the existing cursor in place, and nothing is rethrown.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
