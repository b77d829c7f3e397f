/*
 * Builds theme-coloured drawables and colour values, and re-tints an activity's view tree at
 * runtime. The primary colour is parsed from a string held by ApiCallbackRegistry, and the dark
 * variant is derived from it by fixed channel offsets. Colour variants are written as hex strings
 * by AmountFormatUtil and read back with Color.parseColor. tintActivity walks the content view
 * recursively: views implementing Tinter are recoloured according to their tint types, while list
 * and recycler views are made to rebind their rows.
 */
package com.selravo.wjz.basicres.theme;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.selravo.wjz.basiclib.api.holder.ApiCallbackRegistry;
import com.selravo.wjz.basiclib.api.holder.AppDataHolder;
import com.selravo.wjz.basicres.R;
import com.selravo.wjz.basicres.view.TintSwitchCompat;
import com.selravo.wjz.ui.tint.TintText;
import com.selravo.wjz.ui.tint.Tinter;
import com.selravo.wjz.ui.tint.TinterBackground;
import com.lanrovan.wjz.tool.AmountFormatUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ThemeHelper {

    //给颜色设置透明度
    @ColorInt
    public static int withAlpha(@ColorInt int color, float alpha) {
        // Alpha becomes (int)(255 * alpha), truncated: 0.3 gives 76.5 and so 76. The RGB channels
        // are kept.
        return Color.parseColor(AmountFormatUtil.toHexColorArgb((int) (255 * alpha), Color.red(color), Color.green(color), Color.blue(color)));
    }

    //生成 状态各不同的　　背景
    public static Drawable createStateBackground(@ColorInt int downColor, @ColorInt int normalColor, int radius) {
        // The old state fades out over 300 ms.
        return createStateBackgroundWithDuration(downColor, normalColor, radius, 300);
    }

    /**
     * StateListDrawable picks the first matching entry in the order the states were added. Checked
     * therefore wins over selected, disabled and pressed, and the empty state set, which matches
     * anything, has to stay last as the normal fallback.
     */
    public static StateBackgroundDrawable createStateBackgroundWithDuration(@ColorInt int color, @ColorInt int normalColor, int radius, int exitFadeDuration) {
        StateBackgroundDrawable stateBackgroundDrawable = new StateBackgroundDrawable();
        stateBackgroundDrawable.setExitFadeDuration(exitFadeDuration);
        stateBackgroundDrawable.addState(new int[]{android.R.attr.state_checked},
                createGradientRoundRect(color, radius));
        stateBackgroundDrawable.addState(new int[]{android.R.attr.state_selected},
                createGradientRoundRect(color, radius));
        // The disabled state uses the normal colour at 30% alpha through getFadedColor.
        stateBackgroundDrawable.addState(new int[]{-android.R.attr.state_enabled},
                createGradientRoundRect(getFadedColor(normalColor), radius));
        // On API 21 and above, the pressed state is a ripple in the same colour, masked by the
        // rounded rect so that it stays inside the corners.
        if (Build.VERSION.SDK_INT >= 21) {
            stateBackgroundDrawable.addState(new int[]{android.R.attr.state_pressed},
                    createRippleDrawable(color, createGradientRoundRect(color, radius)));
        } else {
            stateBackgroundDrawable.addState(new int[]{android.R.attr.state_pressed}, createGradientRoundRect(color, radius));
        }
        stateBackgroundDrawable.addState(new int[]{}, createGradientRoundRect(normalColor, radius));
        return stateBackgroundDrawable;
    }

    //生成 圆角矩形
    public static Drawable createGradientRoundRect(@ColorInt final int color, int radius) {
        // RoundRectShape takes an x and a y radius for each corner, so eight equal values round
        // all four corners alike.
        float outerRadii[] = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        // The factory is asked for a new shader each time the drawable is resized.
        shapeDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                //起止颜色相同，等同于纯色填充
                return new LinearGradient(0.0f, 0.0f, 0.0f, 0.0f, color, color, Shader.TileMode.REPEAT);
            }
        });
        return shapeDrawable;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable createRippleDrawable(@ColorInt int color, Drawable maskDrawable) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        return new RippleDrawable(colorStateList, maskDrawable, null);
    }

    //生成 按下背景
    public static PressStateDrawable createPressedBackground(@ColorInt int borderColor, int width, int radius) {
        return createPressStateDrawable(borderColor, Color.WHITE, width, radius, 300);
    }

    public static PressStateDrawable createPressStateDrawable(@ColorInt int borderColor, @ColorInt int bgColor, int width, int radius, int exitFadeDuration) {
        PressStateDrawable pressStateDrawable = new PressStateDrawable();
        // The pressed entry has to come before the catch-all default, because the first matching
        // state is the one used.
        pressStateDrawable.setExitFadeDuration(exitFadeDuration);
        //按下时显示灰色背景
        pressStateDrawable.addState(new int[]{android.R.attr.state_pressed},
                createStrokedRoundRect(borderColor, ContextCompat.getColor(AppDataHolder.getInstance().getAppContext(), R.color.color_e2e2e2), width, radius));
        //缺省时显示背景色
        pressStateDrawable.addState(new int[]{}, createStrokedRoundRect(borderColor, bgColor, width, radius));
        return pressStateDrawable;
    }

    //生成 有边框的圆角矩形
    public static Drawable createStrokedRoundRect(@ColorInt int strokeColor, @ColorInt int bgColor, int width, int radius) {
        float outerRadii[] = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        // Two paints are used: the shape's own paint takes bgColor for the fill, and the extra
        // stroke paint draws the border.
        StrokeDrawable strokeDrawable = new StrokeDrawable(roundRectShape);
        strokeDrawable.getPaint().setColor(bgColor);
        strokeDrawable.setStrokeColor(strokeColor);
        strokeDrawable.setStrokeWidth(width);
        return strokeDrawable;
    }

    private static class StrokeDrawable extends ShapeDrawable {
        private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public StrokeDrawable(Shape s) {
            super(s);
            strokePaint.setStyle(Paint.Style.STROKE);
        }

        public void setStrokeColor(@ColorInt int strokeColor) {
            strokePaint.setColor(strokeColor);
        }

        public void setStrokeWidth(int strokeWidth) {
            strokePaint.setStrokeWidth(strokeWidth);
        }

        @Override
        protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
            // The fill is drawn first so the stroke lands on top of it.
            shape.draw(canvas, paint);
            shape.draw(canvas, strokePaint);
        }
    }

    public static class PressStateDrawable extends StateListDrawable {
        /**
         * Private, so instances come only from ThemeHelper's factory methods.
         */
        private PressStateDrawable() {
        }
    }

    public static class StateBackgroundDrawable extends StateListDrawable {

    }

    //刷新色值
    public static void tintActivity(Context context, @ColorInt int primaryColor, @ColorInt int primaryDarkColor) {
        // Unwraps ContextWrapper layers to reach the Activity; a context with no Activity in its
        // chain is ignored.
        Activity activity = getActivity(context);
        if (activity != null) {
            final Window window = activity.getWindow();
            View parent = window.getDecorView().findViewById(android.R.id.content);
            tintView(parent, primaryColor, primaryDarkColor);
        }
    }

    public static Activity getActivity(Context cont) {
        if (cont instanceof Activity) {
            return (Activity) cont;
        } else if (cont instanceof ContextWrapper) {
            // Recurses through base contexts until it finds an Activity, or reaches a non-wrapper
            // context and returns null.
            return getActivity(((ContextWrapper) cont).getBaseContext());
        }
        return null;
    }

    private static void tintView(View parent, @ColorInt int primaryColor, @ColorInt int primaryDarkColor) {
        if (parent == null) {
            return;
        }
        // Drops any cached drawing so the view redraws with the new colours.
        parent.destroyDrawingCache();
        if (parent instanceof Tinter) {
            if (parent instanceof TinterBackground) {
                TinterBackground tb = (TinterBackground) parent;
                // Background type 1 reapplies the view's own drawable reference when one is set,
                // type 2 leaves the background alone, and any other type fills it with the primary
                // colour.
                switch (tb.getTintBackgroundType()) {
                    // 1: 使用引用的 Drawable
                    case 1:
                        if (tb.getDrawableRef() != null)
                            tb.setTintBackground(tb.getDrawableRef());
                        break;
                    // 2: 不着色
                    case 2:
                        break;
                    default:
                        tb.setTintBackground(primaryColor);
                        break;
                }
            }

            if (parent instanceof TintText) {
                TintText tt = (TintText) parent;
                // Type 1 tints the text only, type 2 the cursor only, type 3 nothing, and any
                // other type both.
                switch (tt.getTintTextType()) {
                    case 1:
                        tt.setTintTextColor(primaryColor);
                        break;
                    case 2:
                        tt.setTintCursorColor(primaryColor);
                        break;
                    case 3:
                        break;
                    default:
                        tt.setTintTextColor(primaryColor);
                        tt.setTintCursorColor(primaryColor);
                        break;
                }
            } else if (parent instanceof TintSwitchCompat) {
                ((TintSwitchCompat) parent).setTintList(0, primaryColor);
            }

            // Tinter containers still recurse, so tintable children nested inside them are
            // reached.
            if (parent instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                    tintView(((ViewGroup) parent).getChildAt(i), primaryColor, primaryDarkColor);
                }
            }
        } else {
            // Wrapper adapters are unwrapped until the underlying adapter is reached. If that
            // adapter is a BaseAdapter it is notified, so its rows rebind.
            if (parent instanceof AbsListView) {
                ListAdapter adapter = ((AbsListView) parent).getAdapter();
                while (adapter instanceof WrapperListAdapter) {
                    adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
                }
                if (adapter instanceof BaseAdapter) {
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }
            }
            // The private mRecycler field and the Recycler's clear() are looked up by reflection
            // once, kept in static fields and invoked on this view. Any lookup or call failure is
            // only printed, and the item decorations are invalidated either way.
            if (parent instanceof RecyclerView) {
                try {
                    if (recyclerField == null) {
                        recyclerField = RecyclerView.class.getDeclaredField("mRecycler");
                        recyclerField.setAccessible(true);
                    }
                    if (clearMethod == null) {
                        Class<?> recyclerClass = Class.forName("android.support.v7.widget.RecyclerView$Recycler");
                        clearMethod = recyclerClass.getDeclaredMethod("clear");
                        clearMethod.setAccessible(true);
                    }
                    clearMethod.invoke(recyclerField.get(parent));
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                ((RecyclerView) parent).invalidateItemDecorations();
            }
            // Other containers also recurse into each child.
            if (parent instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                    tintView(((ViewGroup) parent).getChildAt(i), primaryColor, primaryDarkColor);
                }
            }
        }
    }

    /**
     * Reflection handles cached across calls; each is looked up only while it is still null.
     */
    private static Field recyclerField = null;
    private static Method clearMethod = null;

    @ColorInt
    public static int getPrimaryColor() {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so an
        // unusable registry value fails here.
        int primaryColor = Color.parseColor(ApiCallbackRegistry.getInstance().getPrimaryColor());
        return primaryColor;
    }

    @ColorInt
    public static int getPrimaryDarkColor() {
        int primaryDarkColor = getPrimaryColor();
        // Subtracts 10 from red and 20 from green and from blue: #3F8CFF, which is (63, 140, 255),
        // becomes (53, 120, 235).
        primaryDarkColor = Color.parseColor(AmountFormatUtil.toHexColorRgb(Color.red(primaryDarkColor) - 10, Color.green(primaryDarkColor) - 20, Color.blue(primaryDarkColor) - 20));
        return primaryDarkColor;
    }

    @ColorInt
    public static int getFadedColor(@ColorInt int color) {
        // Same calculation as withAlpha, with alpha fixed at 30%.
        return withAlphaOverlay(color, 0.3f);
    }

    @ColorInt
    public static int withAlphaOverlay(@ColorInt int color, float alphaPercent) {
        return Color.parseColor(AmountFormatUtil.toHexColorArgb((int) (255 * alphaPercent), Color.red(color), Color.green(color), Color.blue(color)));
    }

    public static ColorStateList createCheckColorStateList(int primaryColor) {
        // The unchecked state set comes first, so the empty set that matches anything applies only
        // to checked views. Unchecked views get the colour at 30% alpha and checked views the full
        // colour.
        return new ColorStateList(new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{}}, new int[]{withAlpha(primaryColor, 0.3f), primaryColor});
    }
}
