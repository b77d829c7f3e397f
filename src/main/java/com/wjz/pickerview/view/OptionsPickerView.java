/*
 * Shows one NumberPicker whose values are item indices and whose labels are the items' strings.
 * The chosen index is kept in selected, and returnData passes it to the listener.
 */
package com.wjz.pickerview.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.wjz.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * One wheel of options, each shown by its toString().
 */
public class OptionsPickerView extends BasePickerView {
    private final OptionsPickerBuilder.Params params;
    private final NumberPicker wheel;
    private int selected;

    public OptionsPickerView(Context context, OptionsPickerBuilder.Params params) {
        super(context, params.layoutRes, params.customListener, params.bgColor, params.decorView, params.isDialog, params.outsideCancelable);
        this.params = params;
        wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        // Converts contentTextSize from sp to pixels; for example, 17 sp at a font scale of 3
        // gives 51 px.
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, params.contentTextSize, context.getResources().getDisplayMetrics()));
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> selected = newVal);
        wheelContainer.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        selected = params.selectedOption;
    }

    public void setItems(List<?> items) {
        String[] labels = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // Displayed values are cleared before the range changes, because NumberPicker rejects a
        // range longer than its current labels array.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // A null or empty list still leaves a range of 0..0, with no labels set.
        wheel.setMaxValue(Math.max(labels.length - 1, 0));
        if (labels.length > 0) {
            wheel.setDisplayedValues(labels);
        }
        setSelectedOption(selected);
    }

    public void setSelectedOption(int option) {
        // Clamps into the wheel range: option 7 with 5 items becomes 4, and -1 becomes 0.
        selected = Math.max(0, Math.min(option, wheel.getMaxValue()));
        wheel.setValue(selected);
    }

    @Override
    public void returnData() {
        if (params.optionsSelectListener != null) {
            // Only the first index carries the selection; the other two are always 0.
            params.optionsSelectListener.onOptionsSelect(selected, 0, 0, contentContainer);
        }
    }
}
