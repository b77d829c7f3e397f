/*
 * Recolors an EditText's text cursor to the current theme color by reflection: it reads TextView's
 * cursor drawable resource id and editor object, then replaces the editor's cursor drawable array.
 */
package com.selravo.wjz.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.selravo.wjz.ui.tint.TintHelper;

import java.lang.reflect.Field;

public class CursorTintHelper {
    //更改EditText的光标颜色

    public static void tintCursorDrawable(EditText mEditText) {
        Field field = null;
        try {
            field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int drawableResId = field.getInt(mEditText);
            field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(mEditText);
            // All three fields are looked up before any check, so where one is absent the caught
            // NoSuchFieldException ends the method and the cursor keeps its color.
            field = editor.getClass().getDeclaredField("mCursorDrawable");
            field.setAccessible(true);

            // No positive resource id means there is nothing to tint, so the cursor is left
            // unchanged.
            if (drawableResId <= 0){
                return;
            }

            Drawable drawable = ContextCompat.getDrawable(mEditText.getContext(), drawableResId);

            if (drawable == null){
                return;
            }

            Drawable tinted = ImageUtil.tintDrawable(drawable, TintHelper.getThemeColor());
            field.set(editor, new Drawable[]{tinted, tinted});
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
