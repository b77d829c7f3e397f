/*
 * Builds the app's themed drawables, color state lists and colors, and recolors a live view tree.
 * Colors come from PresenterController's current theme string and are either faded by an alpha
 * ratio (withAlpha, withAlphaColor) or darkened per channel. The state-list factories combine
 * those colors with the shape factories, adding checked, selected, disabled, pressed and fallback
 * entries in a fixed order, because a StateListDrawable shows the first entry that matches.
 * tintActivity finds the Activity behind a Context and walks its content view recursively, handing
 * colors to Tinter views and making list and RecyclerView widgets rebind or redraw. The
 * RecyclerView step caches two reflection handles in static fields that every call shares.
 */
package com.selravo.wjz.ui.tint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.NumberUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * All members are static; the class keeps no per-instance state.
 */
public class TintHelper {

    /**
     * Reflection handle for the Recycler's clear method, looked up lazily by tintView and reused
     * by every later call; while the lookup keeps failing it stays null and is tried again next
     * time.
     */
    private static Method clearRecyclerMethod;
    /**
     * Reflection handle for RecyclerView's private mRecycler field, made accessible once and then
     * reused like clearRecyclerMethod.
     */
    private static Field recyclerField;

    /**
     * 创建比较访用色块
     */

    public static class ColorStateDrawable extends StateListDrawable {
        /**
         * Private, so instances come only from the factory methods of this class.
         */
        private ColorStateDrawable() {
        }
    }

    /**
     * 创建基本状态色块,checked,selected,pressed
     */
    public static ColorStateDrawable createColorStateDrawable(@ColorInt int tintColor, @ColorInt int disabledColor) {
        // Delegates with a 300 ms exit fade, the same default the other short factories use.
        return createColorStateDrawableWithFade(tintColor, disabledColor, 300);
    }


    /**
     * 创建基本状态色块,checked,selected,pressed
     */

    public static ColorStateDrawable createColorStateDrawableWithFade(@ColorInt int tintColor, @ColorInt int disabledColor, int fadingDuration) {
        // Entries are added in match order: checked and selected show a tintColor oval, pressed
        // shows one too (with a ripple on API 21+), and the empty spec catches every other state
        // with a disabledColor oval; there is no separate disabled entry, so a disabled view that
        // is checked still shows tintColor.
        ColorStateDrawable drawable = new ColorStateDrawable();
        // The fade runs when the drawable leaves a state, e.g. over 300 ms when a checked view
        // becomes unchecked.
        drawable.setExitFadeDuration(fadingDuration);
        drawable.addState(new int[]{android.R.attr.state_checked}, createOvalGradientDrawable(tintColor));
        drawable.addState(new int[]{android.R.attr.state_selected}, createOvalGradientDrawable(tintColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, createRippleDrawable(tintColor, createOvalGradientDrawable(tintColor)));
        } else {
            drawable.addState(new int[]{android.R.attr.state_pressed}, createOvalGradientDrawable(tintColor));
        }
        drawable.addState(new int[]{}, createOvalGradientDrawable(disabledColor));
        return drawable;
    }


    /**
     * Track and thumb both use the current theme color for the checked state; the off track uses
     * the color_999999 resource, which is why a Context is needed.
     */
    public static void tintSwitch(Context context, SwitchCompat switchCompat) {
        switchCompat.setTrackTintList(createSwitchTrackTint(ContextCompat.getColor(context, R.color.color_999999), getThemeColor()));
        switchCompat.setThumbTintList(createSwitchThumbTint(Color.WHITE, getThemeColor()));
    }


    private static ColorStateList createSwitchTrackTint(int offColor, int onColor) {
        // ColorStateList picks the first spec that matches, so disabled comes before checked and a
        // disabled switch shows the faded off color even when it is checked.
        int[][] states =
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                };

        // The alphas are 0.1 and 0.3 of 255, truncated to 25 and 76; e.g. a checked, enabled track
        // is the theme color at alpha 76.
        final int[] thumbColors =
                new int[]{
                        withAlphaColor(offColor, (float) 0.1),
                        withAlphaColor(onColor, (float) 0.3),
                        withAlphaColor(offColor, (float) 0.3),
                };
        return new ColorStateList(states, thumbColors);
    }


    private static ColorStateList createSwitchThumbTint(int offColor, int onColor) {
        // Same state order as the track: disabled and unchecked use offColor at full opacity, and
        // checked uses onColor.
        int[][] states =
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                };

        final int[] thumbColors =
                new int[]{
                        offColor,
                        onColor,
                        offColor,
                };
        return new ColorStateList(states, thumbColors);
    }


    /**
     * 设置透明度
     */
    public static @ColorInt
    int withAlphaColor(int color, float ratio) {
        // The ratio becomes an alpha of (int)(255 * ratio) while the RGB channels are kept, e.g.
        // 0.3 gives 76; NumberUtils builds a hex string from the four values and Color.parseColor
        // turns it back into an int.
        return Color.parseColor(NumberUtils.toHexColorWithAlpha((int) (255 * ratio), Color.red(color), Color.green(color), Color.blue(color)));
    }

    public static Drawable createBackgroundStateDrawable(@ColorInt int tintColor, @ColorInt int disabledColor, int stroke) {
        // Uses a 300 ms exit fade; stroke ends up as the radius of every corner in
        // createGradientRoundRectDrawable.
        return createBackgroundStateDrawableWithFade(tintColor, disabledColor, stroke, 300);
    }

    public static Drawable createRadiusStateDrawable(@ColorInt int tintColor, @ColorInt int disabledColor, int radius, int strokeWidth) {
        // radius becomes upperRadius (the left corners) and strokeWidth becomes lowerRadius (the
        // right corners) of createLayeredStateDrawable, with a 300 ms fade.
        return createLayeredStateDrawable(tintColor, disabledColor, radius, strokeWidth, 300);
    }


    public static TintStateDrawable createBackgroundStateDrawableWithFade(@ColorInt int tintColor, @ColorInt int disabledColor, int stroke, int fadingDuration) {
        // Order decides which entry wins. Checked and selected show tintColor before the disabled
        // check, so a checked disabled view stays tintColor. An unchecked disabled view shows
        // disabledColor at alpha 76 via getDisabledColor. Pressed adds a ripple on API 21+, and
        // every other state falls back to disabledColor at full opacity.
        TintStateDrawable drawable = new TintStateDrawable();
        drawable.setExitFadeDuration(fadingDuration);
        drawable.addState(new int[]{android.R.attr.state_checked}, createGradientRoundRectDrawable(tintColor, stroke));
        drawable.addState(new int[]{android.R.attr.state_selected}, createGradientRoundRectDrawable(tintColor, stroke));
        drawable.addState(new int[]{-android.R.attr.state_enabled}, createGradientRoundRectDrawable(getDisabledColor(disabledColor), stroke));
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, createRippleDrawable(tintColor, createGradientRoundRectDrawable(tintColor, stroke)));
        } else {
            drawable.addState(new int[]{android.R.attr.state_pressed}, createGradientRoundRectDrawable(tintColor, stroke));
        }
        drawable.addState(new int[]{}, createGradientRoundRectDrawable(disabledColor, stroke));
        return drawable;
    }


    public static TintStateDrawable createLayeredStateDrawable(@ColorInt int tintColor, @ColorInt int disabledColor, int upperRadius, int lowerRadius, int fadingDuration) {
        // Same state order and colors as createBackgroundStateDrawableWithFade, but each shape has
        // upperRadius on its left corners and lowerRadius on its right corners.
        TintStateDrawable drawable = new TintStateDrawable();
        drawable.setExitFadeDuration(fadingDuration);
        drawable.addState(new int[]{android.R.attr.state_checked}, createCornerGradientDrawable(tintColor, upperRadius, lowerRadius));
        drawable.addState(new int[]{android.R.attr.state_selected}, createCornerGradientDrawable(tintColor, upperRadius, lowerRadius));
        drawable.addState(new int[]{-android.R.attr.state_enabled}, createCornerGradientDrawable(getDisabledColor(disabledColor), upperRadius, lowerRadius));
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, createRippleDrawable(tintColor, createCornerGradientDrawable(tintColor, upperRadius, lowerRadius)));
        } else {
            drawable.addState(new int[]{android.R.attr.state_pressed}, createCornerGradientDrawable(tintColor, upperRadius, lowerRadius));
        }
        drawable.addState(new int[]{}, createCornerGradientDrawable(disabledColor, upperRadius, lowerRadius));
        return drawable;
    }


    /**
     * 创建渐变圆形shape
     */
    public static Drawable createOvalGradientDrawable(@ColorInt final int tintColor) {
        // The oval is painted through a shader rather than a paint color; on every resize the
        // factory builds a new LinearGradient whose two end colors are both tintColor.
        OvalShape rect = new OvalShape();
        ShapeDrawable d = new ShapeDrawable(rect);
        d.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, 0, 0, 0,
                        tintColor, tintColor,
                        Shader.TileMode.REPEAT);
            }
        });
        return d;
    }


    /**
     * 创建圆角分层着色器
     *
     * @param tintColor         点击颜色
     * @param disabledColor     不可点颜色
     * @param upperRadius       上层圆角
     * @param lowerRadius       下层圆角
     */
    public static TintStateDrawable createLayeredStateList(@ColorInt int tintColor,
                                                           @ColorInt int disabledColor,
                                                           int upperRadius,
                                                           int lowerRadius,
                                                           int lowerLeftMargin,
                                                           int lowerRightMargin) {
        // Same state order as the other state factories, with a fixed 300 ms fade; each state gets
        // a two-layer drawable from createLayeredRoundRectDrawable, and the disabled one uses
        // disabledColor at alpha 76.
        TintStateDrawable drawable = new TintStateDrawable();
        drawable.setExitFadeDuration(300);
        drawable.addState(new int[]{android.R.attr.state_checked}, createLayeredRoundRectDrawable(tintColor, upperRadius, lowerRadius, lowerLeftMargin, lowerRightMargin));
        drawable.addState(new int[]{android.R.attr.state_selected}, createLayeredRoundRectDrawable(tintColor, upperRadius, lowerRadius, lowerLeftMargin, lowerRightMargin));
        drawable.addState(new int[]{-android.R.attr.state_enabled}, createLayeredRoundRectDrawable(getDisabledColor(disabledColor), upperRadius, lowerRadius, lowerLeftMargin, lowerRightMargin));
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, createRippleDrawable(tintColor, createLayeredRoundRectDrawable(tintColor, upperRadius, lowerRadius, lowerLeftMargin, lowerRightMargin)));
        } else {
            drawable.addState(new int[]{android.R.attr.state_pressed}, createLayeredRoundRectDrawable(tintColor, upperRadius, lowerRadius, lowerLeftMargin, lowerRightMargin));
        }
        drawable.addState(new int[]{}, createLayeredRoundRectDrawable(disabledColor, upperRadius, lowerRadius, lowerLeftMargin, lowerRightMargin));
        return drawable;
    }


    private static Drawable createLayeredRoundRectDrawable(@ColorInt int color,
                                                           int upperRadius,
                                                           int lowerRadius,
                                                           int lowerLeftMargin,
                                                           int lowerRightMargin) {
        // RoundRectShape takes x,y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so the bottom layer has upperRadius on its left corners and
        // lowerRadius on its right ones.
        float[] outerRadii = new float[]{upperRadius, upperRadius, lowerRadius, lowerRadius, lowerRadius, lowerRadius, upperRadius, upperRadius};
        RoundRectShape roudRectShapeUnderground = new RoundRectShape(outerRadii, null, null);
        // The top layer has square left corners and lowerRadius on its right corners.
        float[] shadowOuterRadii = new float[]{0, 0, lowerRadius, lowerRadius, lowerRadius, lowerRadius, 0, 0};
        RoundRectShape roudRectShape = new RoundRectShape(shadowOuterRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(roudRectShapeUnderground);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        // The bottom layer is color blended 10% toward black; e.g. a red channel of 255 becomes
        // (int)(255 * 0.9) = 229, giving a darker shade of the same color.
        shapeDrawable.getPaint().setColor(withAlphaColor(color, Color.parseColor("#000000"), 0.1f));
        shapeDrawable.getPaint().setStrokeWidth(lowerRightMargin);
        ShapeDrawable shapeDrawable1 = new ShapeDrawable();
        shapeDrawable1.setShape(roudRectShape);
        shapeDrawable1.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable1.getPaint().setColor(color);
        Drawable[] drawables = {shapeDrawable, shapeDrawable1};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // Only the top layer is inset, and only on its left by lowerLeftMargin, so a strip of the
        // darker bottom layer lowerLeftMargin wide stays visible on the left.
        layerDrawable.setLayerInset(1, lowerLeftMargin, 0, 0, 0);
        return layerDrawable;
    }

    //按比例将color1与color2逐通道混合
    private static int withAlphaColor(int color1, int color2, float ratio) {
        int red = Color.red(color1);
        int blue = Color.blue(color1);
        int green = Color.green(color1);
        int red2 = Color.red(color2);
        int blue2 = Color.blue(color2);
        int green2 = Color.green(color2);
        // blendColors moves each channel ratio of the way from color1 to color2; color1's alpha is
        // not carried over, because Color.rgb always makes the result fully opaque.
        int blendedRed = blendColors(red, red2, ratio);
        int blendedBlue = blendColors(blue, blue2, ratio);
        return Color.rgb(blendedRed, blendColors(green, green2, ratio), blendedBlue);
    }

    public static
    Drawable createGradientRoundRectDrawable(@ColorInt final int tintColor, int stroke) {
        // The stroke argument is used as the radius of all four corners; nothing here draws an
        // outline.
        RoundRectShape rect = new RoundRectShape(new float[]{stroke, stroke, stroke, stroke, stroke, stroke, stroke, stroke}, null, null);
        ShapeDrawable d = new ShapeDrawable(rect);
        // Same shader factory as createOvalGradientDrawable: tintColor at both ends, rebuilt on
        // every resize.
        d.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, 0, 0, 0,
                        tintColor, tintColor,
                        Shader.TileMode.REPEAT);
            }
        });
        return d;
    }

    public static Drawable createCornerGradientDrawable(@ColorInt final int tintColor, int upperRadius, int lowerRadius) {
        // In RoundRectShape's top-left, top-right, bottom-right, bottom-left pair order, the left
        // corners take upperRadius and the right corners take lowerRadius.
        float[] outerR = new float[]{upperRadius, upperRadius, lowerRadius, lowerRadius, lowerRadius, lowerRadius, upperRadius, upperRadius};
        RoundRectShape rect = new RoundRectShape(outerR, null, null);
        ShapeDrawable d = new ShapeDrawable(rect);
        d.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, 0, 0, 0,
                        tintColor, tintColor,
                        Shader.TileMode.REPEAT);
            }
        });
        return d;
    }


    /**
     * In this class it is only called behind an API 21 check, because RippleDrawable needs API 21.
     */
    @TargetApi(21)
    public static Drawable createRippleDrawable(@ColorInt int tintColor, Drawable shape) {
        // The ripple is tintColor in every state; shape is drawn as the content and, because the
        // mask is null, also bounds where the ripple shows.
        ColorStateList rippleColor = ColorStateList.valueOf(tintColor);
        return new RippleDrawable(rippleColor, shape, null);
    }

    /**
     * Unlike ColorStateDrawable and PressStateDrawable, it keeps the default public constructor.
     */
    public static class TintStateDrawable extends StateListDrawable {
    }

    public static PressStateDrawable createPressStateDrawable(@ColorInt int tintColor, int strokeColor, int strokeWidth) {
        // The unpressed fill is white and the fade is 300 ms.
        return createPressStateDrawableWithRadius(tintColor, Color.WHITE, strokeColor, strokeWidth, 300);
    }

    /**
     * The fade is fixed at 300 ms; pressOutColor is the unpressed fill.
     */
    public static PressStateDrawable createPressStateDrawableWithFade(@ColorInt int tintColor, @ColorInt int pressOutColor, int strokeColor, int strokeWidth) {
        return createPressStateDrawableWithRadius(tintColor, pressOutColor, strokeColor, strokeWidth, 300);
    }

    /**
     * 创建按下和未按下的着色器
     */
    public static PressStateDrawable createAppPressStateDrawable(@ColorInt int tintColor, int strokeColor, int strokeWidth, int solidColor) {
        // The pressed fill is the color_e2e2e2 resource, read through the application context, and
        // the fallback fill is white; both outlines are tintColor. strokeColor, strokeWidth and
        // solidColor are passed on in createRoundRectStrokeDrawableWithFade's strokeColor,
        // upperRadius and lowerRadius positions.
        PressStateDrawable drawable = new PressStateDrawable();
        drawable.setExitFadeDuration(300);
        drawable.addState(new int[]{android.R.attr.state_pressed}, createRoundRectStrokeDrawableWithFade(tintColor,
                ContextCompat.getColor(MyApplication.getInstance().getAppContext(), R.color.color_e2e2e2), strokeColor, strokeWidth, solidColor));
        drawable.addState(new int[]{}, createRoundRectStrokeDrawableWithFade(tintColor, Color.parseColor("#FFFFFF"), strokeColor, strokeWidth, solidColor));
        return drawable;
    }


    public static PressStateDrawable createPressStateDrawableWithRadius(@ColorInt int tintColor, @ColorInt int pressOutColor, int strokeColor, int strokeWidth, int fadingDuration) {
        // Two entries only: pressed shows the color_e2e2e2 fill from the application context and
        // every other state shows pressOutColor; the outline is tintColor in both.
        PressStateDrawable drawable = new PressStateDrawable();
        drawable.setExitFadeDuration(fadingDuration);
        drawable.addState(new int[]{android.R.attr.state_pressed}, createRoundRectStrokeDrawable(tintColor,
                ContextCompat.getColor(MyApplication.getInstance().getAppContext(), R.color.color_e2e2e2), strokeColor, strokeWidth));
        drawable.addState(new int[]{}, createRoundRectStrokeDrawable(tintColor,
                pressOutColor, strokeColor, strokeWidth));
        return drawable;
    }

    public static class PressStateDrawable extends StateListDrawable {
        /**
         * Private, so instances come only from this class's press-state factories.
         */
        private PressStateDrawable() {
        }
    }


    public static Drawable createRoundRectStrokeDrawable(@ColorInt final int tintColor, @ColorInt final int solidColor, int strokeColor, int strokeWidth) {
        // Every corner radius is taken from strokeWidth and the outline width from strokeColor;
        // tintColor becomes the outline color and solidColor the fill.
        RoundRectShape rect = new RoundRectShape(new float[]{strokeWidth, strokeWidth, strokeWidth, strokeWidth, strokeWidth, strokeWidth, strokeWidth, strokeWidth}, null, null);
        StrokedShapeDrawable d = new StrokedShapeDrawable(rect);
        d.getPaint().setColor(solidColor);
        d.setStrokeColor(tintColor);
        d.setStrokeWidth(strokeColor);
        return d;
    }


    public static Drawable createRoundRectStrokeDrawableWithFade(@ColorInt final int tintColor, @ColorInt final int solidColor, int strokeColor, int upperRadius, int lowerRadius) {
        // The left corners use upperRadius and the right corners lowerRadius; as in
        // createRoundRectStrokeDrawable, the strokeColor argument sets the outline width and
        // tintColor sets its color.
        RoundRectShape rect = new RoundRectShape(new float[]{upperRadius, upperRadius, lowerRadius, lowerRadius, lowerRadius, lowerRadius, upperRadius, upperRadius}, null, null);
        StrokedShapeDrawable d = new StrokedShapeDrawable(rect);
        d.getPaint().setColor(solidColor);
        d.setStrokeColor(tintColor);
        d.setStrokeWidth(strokeColor);
        return d;
    }

    /**
     * 给activity着色
     */
    public static void tintActivity(Context context, @ColorInt int tintColor, @ColorInt int disableColor) {
        // Does nothing when no Activity can be found behind the context, e.g. for the application
        // context.
        Activity activity = getActivity(context);
        if (activity == null) {
            return;
        }
        // Starts from the content frame, not the whole decor view, so window decor outside it is
        // not visited.
        View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        tintView(rootView, tintColor, disableColor);
    }

    /**
     * Unwraps nested ContextWrapper layers recursively; the Activity check comes first because an
     * Activity is itself a ContextWrapper. Returns null once a context is neither, and for a null
     * context, because instanceof is false for null.
     */
    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    private static void tintView(View view, @ColorInt int tintColor, @ColorInt int disableColor) {
        if (view == null) {
            return;
        }
        // Drops any cached drawing so the view is drawn again with the new colors.
        view.destroyDrawingCache();
        // Tinter views get colors pushed into them directly, while other views are only made to
        // rebind or redraw; both branches recurse into children, so a Tinter container's children
        // are visited as well.
        if (view instanceof Tinter) {
            if (view instanceof TinterBackground) {
                TinterBackground tintBackgroundView = (TinterBackground) view;
                //背景类型: 1 使用背景图, 2 不着色, 其他 纯色
                switch (tintBackgroundView.getTintBackgroundType()) {
                    case 1:
                        // For type 1 the current background is kept when the view supplies no
                        // drawable reference.
                        if (tintBackgroundView.getDrawableRef() != null) {
                            tintBackgroundView.setTintBackground(tintBackgroundView.getDrawableRef());
                        }
                        break;
                    case 2:
                        break;
                    default:
                        // Any type other than 1 or 2, including TintTextView's default of 0, gets
                        // a flat tintColor background.
                        tintBackgroundView.setTintBackground(tintColor);
                        break;
                }
            }
            // Because of the else-if, a view that implements TintText is never also handled as a
            // TintSwitchCompat.
            if (view instanceof TintText) {
                TintText tintText = (TintText) view;
                //字色类型: 1 字色, 2 光标, 3 不着色, 其他 字色和光标
                switch (tintText.getTintTextType()) {
                    case 1:
                        tintText.setTintTextColor(tintColor);
                        break;
                    case 2:
                        tintText.setTintCursorColor(tintColor);
                        break;
                    case 3:
                        break;
                    default:
                        tintText.setTintTextColor(tintColor);
                        tintText.setTintCursorColor(tintColor);
                        break;
                }
            } else if (view instanceof TintSwitchCompat) {
                TintSwitchCompat tintSwitchCompat = (TintSwitchCompat) view;
                tintSwitchCompat.setTintList(0, tintColor);
            }
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                // The walk is depth-first: each child's whole subtree is finished before the next
                // child is visited.
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    tintView(child, tintColor, disableColor);
                }
            }
        } else {
            // Adapters wrapped in a WrapperListAdapter, such as a header/footer wrapper, are
            // unwrapped down to the innermost one, and only a BaseAdapter is notified so the list
            // rebinds its rows.
            if (view instanceof AbsListView) {
                AbsListView lv = (AbsListView) view;
                final android.widget.ListAdapter adapter = lv.getAdapter();
                ListAdapter listAdapter = adapter;
                while (listAdapter instanceof WrapperListAdapter) {
                    listAdapter = ((WrapperListAdapter) listAdapter).getWrappedAdapter();
                }
                if (listAdapter instanceof BaseAdapter) {
                    ((BaseAdapter) listAdapter).notifyDataSetChanged();
                }
            }
            // Reflection reaches the support library's private mRecycler field and its Recycler's
            // clear method, which are not public API; both handles are looked up once and kept in
            // the static fields.
            if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;

                try {
                    if (recyclerField == null) {
                        recyclerField = RecyclerView.class.getDeclaredField("mRecycler");
                        recyclerField.setAccessible(true);
                    }
                    if (clearRecyclerMethod == null) {
                        clearRecyclerMethod = Class.forName("android.support.v7.widget.RecyclerView$Recycler").getDeclaredMethod("clear");
                        clearRecyclerMethod.setAccessible(true);
                    }
                    // Any lookup or invocation failure is printed and ignored, so the pass still
                    // goes on to the decorations and children.
                    clearRecyclerMethod.invoke(recyclerField.get(recyclerView));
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
                // Marks the item decorations dirty so they are laid out and drawn again.
                recyclerView.invalidateItemDecorations();
            }
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    tintView(child, tintColor, disableColor);
                }
            }
        }
    }

    public static long getThemeId() {
        // Falls back to theme 1 when there is no current sheet, or when its theme id is null or 0.
        UserSheetDb userSheetDb = PresenterController.getInstance().getCurrentSheet();
        return userSheetDb != null && userSheetDb.getTheme_id() != null && userSheetDb.getTheme_id() != 0 ? userSheetDb.getTheme_id() : 1;
    }

    public static @ColorInt
    int parseThemeColor(String themeColor) {
        // A null or empty string gives the default #ff5353; any other string must be in a format
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        String color = TextUtils.isEmpty(themeColor) ? "#ff5353" : themeColor;
        return Color.parseColor(color);
    }

    public static @ColorInt
    int getDarkerParsedColor(String themeColor) {
        @ColorInt int color = parseThemeColor(themeColor);
        // Red drops by 10, and green and blue by 20, before NumberUtils builds the hex string; for
        // the default #ff5353 the channels become 245, 63 and 63.
        return Color.parseColor(NumberUtils.toHexColor(Color.red(color) - 10,
                Color.green(color) - 20, Color.blue(color) - 20));
    }

    public static @ColorInt
    int getThemeColor() {
        // Parses the presenter's current theme string on every call; no result is cached here.
        return Color.parseColor(PresenterController.getInstance().getThemeColor());
    }

    public static @ColorInt
    int getPrimaryColor() {
        // getPrimaryColor and getTintColor both return the theme color unchanged.
        return getThemeColor();
    }

    public static @ColorInt
    int getTintColor() {
        return getThemeColor();
    }

    /** Pressed/secondary shade: the darker theme color. */
    public static @ColorInt
    int getSecondaryColor() {
        return getDarkerThemeColor();
    }

    /** Ring color drawn around a sheet color: its darker shade. */
    public static @ColorInt
    int getBackgroundColor(String sheetColor) {
        return getDarkerParsedColor(sheetColor);
    }

    public static ColorStateList createCheckedTint(int color) {
        // The checked state shows color at full opacity, and every other state shows it at alpha
        // 76.
        return createCheckedColorStateList(color);
    }

    public static ColorStateList createPressedTint(int normalColor, int pressedColor) {
        // The argument order differs from the list: pressedColor is matched first and normalColor
        // is the fallback.
        return createPressedColorStateList(normalColor, pressedColor);
    }

    /**
     * Circle filled with fillColor inside a ring of strokeColor, strokeWidth wide.
     */
    public static Drawable createDrawable(@ColorInt int strokeColor, @ColorInt int fillColor, int strokeWidth) {
        // StrokedShapeDrawable.onDraw paints the fill first and the ring over it.
        StrokedShapeDrawable d = new StrokedShapeDrawable(new OvalShape());
        d.getPaint().setColor(fillColor);
        d.setStrokeColor(strokeColor);
        d.setStrokeWidth(strokeWidth);
        return d;
    }

    /**
     * Circle filled with fillColor and outlined with strokeColor, strokeWidth wide, sized like a
     * createDrawable circle whose ring is ringWidth wide.
     */
    public static Drawable createStrokeDrawable(@ColorInt int strokeColor, @ColorInt int fillColor, int strokeWidth, int ringWidth) {
        // Worked example: ringWidth 10 and strokeWidth 4 give an inset of 3 on every side; integer
        // division rounds down, and a stroke at least as wide as the ring gives 0.
        int inset = Math.max(0, (ringWidth - strokeWidth) / 2);
        return new android.graphics.drawable.InsetDrawable(createDrawable(strokeColor, fillColor, strokeWidth), inset);
    }

    /**
     * Rounded rectangle in normalColor that turns pressedColor while pressed.
     */
    public static Drawable createRoundBackground(@ColorInt int pressedColor, @ColorInt int normalColor, int radius) {
        // A plain StateListDrawable with no exit fade; radius becomes the radius of every corner.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, createGradientRoundRectDrawable(pressedColor, radius));
        drawable.addState(new int[]{}, createGradientRoundRectDrawable(normalColor, radius));
        return drawable;
    }

    /**
     * Rounded button background: normalColor, pressedColor while pressed, and normalColor faded
     * while disabled (as createBackgroundStateDrawable gives the login button).
     */
    public static Drawable interpolate(@ColorInt int pressedColor, @ColorInt int normalColor, int radius) {
        // pressedColor fills the checked, selected and pressed states; normalColor is the fallback
        // and, at alpha 76, the disabled state.
        return createBackgroundStateDrawable(pressedColor, normalColor, radius);
    }

    /**
     * Transparent rounded rectangle outlined in color.
     */
    public static Drawable createRoundStrokeBackground(@ColorInt int color, int strokeWidth, int radius) {
        // The fill is fully transparent, so only the outline in color shows; every corner uses
        // radius.
        RoundRectShape rect = new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null);
        StrokedShapeDrawable d = new StrokedShapeDrawable(rect);
        d.getPaint().setColor(Color.TRANSPARENT);
        d.setStrokeColor(color);
        d.setStrokeWidth(strokeWidth);
        return d;
    }

    public static @ColorInt
    int getDarkerThemeColor() {
        @ColorInt
        int color = getThemeColor();
        // Same channel shift as getDarkerParsedColor, applied to the current theme color.
        return Color.parseColor(NumberUtils.toHexColor(Color.red(color) - 10,
                Color.green(color) - 20, Color.blue(color) - 20));
    }

    public static @ColorInt
    int getDisabledColor(@ColorInt int color) {
        // 0.3 of 255 gives alpha 76; the RGB channels are kept.
        return withAlpha(color, 0.3f);
    }

    public static @ColorInt
    int withAlpha(@ColorInt int color, float ratio) {
        // Same computation as withAlphaColor(int, float): alpha is (int)(255 * ratio) and the RGB
        // channels are kept.
        return Color.parseColor(NumberUtils.toHexColorWithAlpha((int) (255 * ratio), Color.red(color), Color.green(color), Color.blue(color)));
    }

    //未选中时为半透明颜色
    public static ColorStateList createCheckedColorStateList(int color) {
        // Unchecked comes first, so it wins whenever the checked flag is absent; the empty spec
        // then catches the checked state.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{}
        };
        int[] colors = new int[]{
                withAlphaColor(color, 0.3f),
                color
        };
        return new ColorStateList(states, colors);
    }

    public static ColorStateList createPressedColorStateList(int normalColor, int pressedColor) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };
        int[] colors = new int[]{
                pressedColor,
                normalColor
        };
        return new ColorStateList(states, colors);
    }

    /**
     * 创建右下直角三角形位图
     */
    public static Bitmap createTriangleBitmap(int color, int width, int height) {
        // ARGB_8888 leaves the area outside the triangle transparent; width and height must be
        // positive, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Path path = new Path();
        // The vertices are top-right, bottom-right and bottom-left, so the right angle sits at the
        // bottom-right and the hypotenuse runs from top-right to bottom-left.
        path.moveTo(width, 0);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawPath(path, paint);
        return bitmap;
    }


    /**
     * 颜色混合
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Per-channel linear interpolation, truncated to an int: e.g. 200 and 0 with ratio 0.1
        // give 180; ratio 0 returns color1 and ratio 1 returns color2.
        return (int) (color1 * (1f - ratio) + color2 * ratio);
    }

    /**
     * ShapeDrawable that draws an outline over its fill; the fill comes from getPaint() and the
     * outline from its own strokePaint, which the two setters configure.
     */
    private static class StrokedShapeDrawable extends ShapeDrawable {
        /**
         * Anti-aliased, and switched to STROKE in the constructor so it outlines the shape instead
         * of filling it.
         */
        private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public StrokedShapeDrawable(Shape shape) {
            super(shape);
            strokePaint.setStyle(Paint.Style.STROKE);
        }

        public void setStrokeColor(@ColorInt int color) {
            strokePaint.setColor(color);
        }

        public void setStrokeWidth(int widthPx) {
            strokePaint.setStrokeWidth(widthPx);
        }

        @Override
        protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
            // Fill first and outline second, so the outline stays on top of the fill.
            shape.draw(canvas, paint);
            shape.draw(canvas, strokePaint);
        }

    }
}
