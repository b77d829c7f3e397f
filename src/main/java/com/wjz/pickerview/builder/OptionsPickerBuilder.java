/*
 * Collects the settings of a single-wheel options picker in a Params object through chained
 * setters, then hands that object to OptionsPickerView in build. The view keeps the same Params
 * instance. Setters called after build therefore change what the view reads later, such as the
 * select listener used in returnData.
 */
package com.wjz.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.wjz.pickerview.listener.CustomListener;
import com.wjz.pickerview.listener.OnOptionsSelectListener;
import com.wjz.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final Params params = new Params();

    /**
     * Everything the view is built from.
     */
    public static class Params {
        public OnOptionsSelectListener optionsSelectListener;
        /**
         * 0 means no header layout is inflated.
         */
        public int layoutRes;
        public CustomListener customListener;
        public int bgColor = Color.WHITE;
        /**
         * In sp; the view converts it to pixels.
         */
        public int contentTextSize = 17;
        public boolean isDialog;
        public boolean outsideCancelable = true;
        /**
         * The index selected first. The view clamps it into the item range once items are set.
         */
        public int selectedOption;
        public ViewGroup decorView;
        /**
         * The wheel draws its own rows and divider; these two are kept for callers that set them.
         */
        public float lineSpacingMultiplier = 1.6f;
        public int dividerColor = 0xFFd5d5d5;
    }

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        params.optionsSelectListener = listener;
    }

    /**
     * The listener receives the inflated header so it can bind that header's buttons.
     */
    public OptionsPickerBuilder setLayoutRes(int layoutRes, CustomListener listener) {
        params.layoutRes = layoutRes;
        params.customListener = listener;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        params.bgColor = color;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        params.lineSpacingMultiplier = multiplier;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        params.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        params.contentTextSize = size;
        return this;
    }

    /**
     * True shows the picker in a Dialog; false adds it as an overlay on the decor view.
     */
    public OptionsPickerBuilder setDialog(boolean isDialog) {
        params.isDialog = isDialog;
        return this;
    }

    /**
     * Controls the dialog's cancel on back or outside touch, and also the overlay's close on a
     * backdrop tap.
     */
    public OptionsPickerBuilder setOutsideCancelable(boolean cancelable) {
        params.outsideCancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder setSelectedOption(int option) {
        params.selectedOption = option;
        return this;
    }

    /**
     * Shown inside this view instead of a dialog.
     */
    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        params.decorView = decorView;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, params);
    }
}
