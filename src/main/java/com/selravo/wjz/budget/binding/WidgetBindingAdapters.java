/*
 * Two-way and one-way data-binding adapters for the app's widgets. For the checked, content,
 * isFocused and enabled attributes, a setter adapter pushes the value into the widget. A matching
 * "…AttrChanged" adapter registers a widget listener that calls InverseBindingListener.onChange,
 * and binding then reads the value back through the getter named in the annotation or through an
 * @InverseBindingAdapter. The content attribute keeps its ObservableString in view tag -126, so
 * the read-back updates and returns the same object. The remaining adapters are one-way setters
 * for progress bars, report status, icons, spannable text and the suggestion-line chart.
 */
package com.selravo.wjz.budget.binding;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.databinding.InverseBindingMethod;
import android.databinding.InverseBindingMethods;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.chart.SuitLineView;
import com.selravo.wjz.budget.util.FocusUtil;
import com.selravo.wjz.budget.vm.SheetExpenseItemVM;
import com.selravo.wjz.budget.widget.AutoColorTextView;
import com.selravo.wjz.budget.widget.AutoFocusEditText;
import com.selravo.wjz.budget.widget.BaoxiaoTextView;
import com.selravo.wjz.budget.widget.CircleProgressBar;
import com.selravo.wjz.budget.widget.CustomHorizontalProgressBar;
import com.selravo.wjz.budget.widget.ThemeTextView;
import com.selravo.wjz.home.util.DrawableCache;
import com.selravo.wjz.shoplist.widget.StateImageView;
import com.selravo.wjz.utils.NumberUtils;
import com.lanrovan.wjz.databinding.ObservableString;

import java.lang.ref.WeakReference;

/**
 * 该类只做简单的绑定设置
 *
 */
@InverseBindingMethods({
        // Each entry tells binding which event marks the attribute as changed and which method on
        // the view reads it back. For example, a CompoundButton's checked is re-read with
        // isChecked after checkedAttrChanged fires.
        @InverseBindingMethod(type = ThemeTextView.class,
                              attribute = "checked",
                              event = "checkedAttrChanged",
                              method = "isChecked"),
        @InverseBindingMethod(type = CompoundButton.class,
                              attribute = "checked",
                              event = "checkedAttrChanged",
                              method = "isChecked"),
        @InverseBindingMethod(type = TextView.class,
                              attribute = "content",
                              event = "contentAttrChanged",
                              method = "getContent"),
        @InverseBindingMethod(type = EditText.class,
                              attribute = "isFocused",
                              event = "focusAttrChanged",
                              method = "isFocused"),
        @InverseBindingMethod(type = StateImageView.class,
                              attribute = "enabled",
                              event = "enabledAttrChanged",
                              method = "isEnabled")
})
public class WidgetBindingAdapters {

    /**
     * 设置StateImageView的enabled状态
     */
    @BindingAdapter("enabled")
    public static void bindEnabled(StateImageView button, boolean value) {
        button.setEnabled(value);
    }

    /**
     * enabled状态改变时反向设置enabled属性
     */
    @BindingAdapter(value = "enabledAttrChanged")
    public static void bindEnabledAttrChanged(StateImageView button, final InverseBindingListener listener) {
        // Setting the listener replaces any earlier one, so only the latest binding's listener is
        // notified.
        button.setOnEnableStateChangeListener(new StateImageView.OnEnableStateChangeListener() {
            @Override
            public void onEnableStateChanged(View view, boolean enabled) {
                // The listener can be null, so it is checked before use.
                if (listener != null) {
                    listener.onChange();
                }
            }
        });
    }

    /**
     * 设置textview的checked属性
     */
    @BindingAdapter("checked")
    public static void bindChecked(ThemeTextView tv, boolean value) {
        tv.setChecked(value);
    }

    /**
     * textview的checked属性改变的反向设置
     */
    @BindingAdapter(value = "checkedAttrChanged")
    public static void bindCheckedAttrChanged(ThemeTextView tv,final InverseBindingListener listener){
        // The new checked value is not passed on; binding re-reads it through getChecked after
        // onChange.
        tv.setOnCheckedChangeListener((checkedTextView, checked) -> notifyCheckedChanged(listener, checkedTextView, checked));
    }
    /**
     * 通知监听器发生改变
     */
    private static void notifyCheckedChanged(InverseBindingListener listener, AppCompatCheckedTextView textView, boolean checked) {
        if (listener != null) {
            listener.onChange();
        }
    }

    /**
     * 获取view的checked状态
     */
    @InverseBindingAdapter(attribute = "checked", event = "checkedAttrChanged")
    public static boolean getChecked(ThemeTextView tv) {
        return tv.isChecked();
    }

    // Looks the drawable up by resource id in the shared cache.
    @BindingAdapter("icon")
    public static void bindIcon(ImageView imageView, int iconRes) {
        WeakReference<Drawable> weakReference = DrawableCache.getInstance().getCachedDrawable(iconRes);
        // If the cache has no entry or the reference was cleared, the image is left as it was.
        if (weakReference != null && weakReference.get() != null) {
            imageView.setImageDrawable(weakReference.get());
        }
    }

    /**
     * 绑定View的content属性
     * 普通的textview会同步设置text
     * EditText在text的基础上还会同步设置EditText的光标到末尾
     */
    @BindingAdapter("content")
    public static void bindContent(TextView view, ObservableString content) {
        // A null ObservableString leaves both the text and tag -126 untouched.
        if (content != null) {
            // Stored so getContent can write the edited text back into this same object.
            view.setTag(-126, content);
            String text = content.getValue();
            // A null value is shown as empty text.
            if (text == null) {
                text = "";
            }
            view.setText(text);
            // For an EditText the caret is moved to the end of the new text. For example, "abc"
            // puts the selection at 3.
            if (view instanceof EditText) {
                ((EditText) view).setSelection(text.length());
            }
        }
    }

    /**
     * 反向设置ContentAttrChanged
     */
    @InverseBindingAdapter(attribute = "content", event = "contentAttrChanged")
    public static ObservableString getContent(TextView view) {
        // The tagged object is reused and mutated in place; a new one is made only if content was
        // never bound to this view.
        ObservableString observableString = (ObservableString) view.getTag(-126);
        String content = view.getText().toString();

        if (observableString == null) {
            observableString = new ObservableString();
        }

        observableString.setValue(content);
        return observableString;
    }

    /**
     * view的content改变时反向设置content属性
     */
    @BindingAdapter(value = "contentAttrChanged")
    public static void bindContentAttrChanged(TextView view, final InverseBindingListener listener) {
        // Only onTextChanged notifies, once per edit. The new text itself is read later by
        // getContent.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onChange();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // addTextChangedListener adds rather than replaces, so each call registers one more
        // watcher.
        view.addTextChangedListener(textWatcher);
    }


    /**
     * 绑定isFocused属性
     */
    @BindingAdapter("isFocused")
    public static void bindFocused(AutoFocusEditText e, boolean value) {
        // When true, the field is made focusable and focused if needed. The caret always goes to
        // the end and the soft keyboard is requested even if the field was already focused.
        if (value) {
            if (!e.isFocused()) {
                e.setCanFocusable(true);
                e.requestFocus();
            }

            if(e.getText() != null){
                e.setSelection(e.getText().length());
            }
            FocusUtil.showSoftInput(e);
        } else {
            // When false, the field only loses focus; the soft keyboard is not hidden here.
            if(e.isFocused()) {
                e.clearFocus();
            }
        }
    }

    /**
     * 绑定isFocusedAttrChanged属性
     */
    @BindingAdapter(value = "focusAttrChanged")
    public static void bindFocusAttrChanged(AutoFocusEditText view, final InverseBindingListener listener) {
        // Replaces any focus listener already on the view, so only one is active at a time.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (listener != null) {
                    listener.onChange();
                }
            }
        });
    }

    /**
     * 返回view的isFocused属性
     */
    @InverseBindingAdapter(attribute = "isFocused", event = "focusAttrChanged")
    public static boolean getFocused(AutoFocusEditText view) {
        return view.isFocused();
    }

    /**
     * 绑定进度条
     */
    @BindingAdapter(value = {"progress"}, requireAll = true)
    public static void bindCircleProgress(CircleProgressBar bar, int progress) {
        // The progress value is forwarded unchanged; this adapter does no clamping or scaling.
        bar.setProgressValue(progress);
    }

    /**
     * 绑定进度条
     */
    @BindingAdapter(value = {"progress"}, requireAll = true)
    public static void bindHorizontalProgress(CustomHorizontalProgressBar bar, int progress) {
        bar.setProgressValue(progress);
    }


    /**
     * 绑定进度条
     */
    @BindingAdapter(value = {"progress"})
    public static void bindTextProgress(AutoColorTextView textView, int progress) {
        textView.setProgressValue(progress);
    }

    /**
     * 绑定新预算报销情况
     */
    @BindingAdapter(value = {"text_status"} )
    public static void bindTextStatus(BaoxiaoTextView bar, int status) {
        // The status int is forwarded unchanged to the report text view.
        bar.setBaoxiao_status(status);
    }

    @BindingAdapter(value = {"content_text"} )
    public static void bindContentText(TextView textview, SpannableStringBuilder spannablestring) {
        textview.setText(spannablestring);
    }


    /**
     * 绑定建议线
     */
    @BindingAdapter(value = {"suitline_lines"})
    public static void bindSuitLine(SuitLineView view, SheetExpenseItemVM chartBuilder){
        // With no view or view-model the chart is not cleared, so earlier lines stay drawn.
        if(view == null || chartBuilder == null){
            return;
        }
        Context context = view.getContext();
        // Cleared first so that re-binding replaces the series instead of adding to them.
        view.clear();
        // The X range is a day index, while the two labels are the start and end date strings.
        view.setMax_value_x(chartBuilder.lastDayIndex);
        view.setMinXValue(chartBuilder.startDateLabel);
        view.setMaxXValue(chartBuilder.endDateLabel);
        view.setMax_value_y(chartBuilder.budgetLimit);
        // The Y label runs budgetLimit through roundDouble with 2 places, formatTwoDecimals and
        // trimTrailingZeros, then into the format_money_unit string resource.
        view.setMaxYValue(String.format(context.getResources().getString(R.string.format_money_unit),
                NumberUtils.trimTrailingZeros(NumberUtils.formatTwoDecimals(NumberUtils.roundDouble(chartBuilder.budgetLimit,2)))) );
        // The divide lines are drawn only while spending is within the budget.
        view.setDivideLineDraw(!chartBuilder.overBudget);
        // The series are added last, after the axis bounds and divide-line setting are in place.
        view.addSeries(chartBuilder.chartSeries);
    }

}
