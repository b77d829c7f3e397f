/*
 * Builds SpannableStringBuilder values for budget and chart labels by appending a plain string and
 * laying TextAppearanceSpan style resources over index ranges. The ranges come from fixed
 * separators: a newline, a full-width comma, or the last occurrence of a key. Every method is
 * static and returns a new builder, so no state is shared between calls. The two-part builders
 * insert or concatenate their own separator, while the warning, line and hint builders search the
 * caller's text and fall back to one style for the whole string when the separator is missing.
 * createTopStyledText and createHighlightedText just fix the style ids passed to createStyledText
 * and createTwoPartText.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.data.ShopListBudgetHeadVM;

public class SpanTextHelper {


    public static SpannableStringBuilder createTopStyledText(Context context, String content) {
        return createStyledText(context, content, R.style.txt_budget_cost_income_topstyle);
    }

    public static SpannableStringBuilder createHighlightedText(Context context, String firstPart, String secondPart) {
        return createTwoPartText(context, firstPart, R.style.txt_budget_cost_income_topstyle,
                secondPart, R.style.chart_center_txt_17_gray_style);
    }

    /**
     * Splits fullText into three styled runs using the last occurrence of highlightKey and the
     * last newline. Example: fullText "Over 12\nBudget 30" with key "12" gives lastIndexOf(key)=5,
     * lastIndexOf("\n")=7 and length 17. So [0,5) gets normalStyle, [5,7) gets highlightStyle and
     * [7,17) gets emphasisStyle, with the newline itself inside the emphasis run.
     */
    public static SpannableStringBuilder createBudgetWarningText(Context context, String fullText, String highlightKey, int normalStyle, int highlightStyle, int emphasisStyle) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(fullText);
        // A null or empty key returns the text with no spans at all.
        if (TextUtils.isEmpty(highlightKey)) {
            return spannable;
        }
        if (fullText.contains(highlightKey) && fullText.contains("\n")) {
            spannable.setSpan(new TextAppearanceSpan(context, normalStyle), 0, fullText.lastIndexOf(highlightKey), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new TextAppearanceSpan(context, highlightStyle), fullText.lastIndexOf(highlightKey), fullText.lastIndexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new TextAppearanceSpan(context, emphasisStyle), fullText.lastIndexOf("\n"), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // When the key or a newline is missing, the three style arguments are ignored and one
            // fixed grey size-15 style covers everything.
            spannable.setSpan(new TextAppearanceSpan(context, R.style.txt_color_666666_size_15), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /***
     * 超出预算159.37元
     * 预算357.00元
     */
    public static SpannableStringBuilder createLineSpan(Context context, String text, int currentStyleId,int nextStyleId) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        // Everything before the last newline takes currentStyleId, and the rest, newline included,
        // takes nextStyleId. For "A\nB\nC" the first run is [0,3) and the second is [3,5).
        if (text.contains("\n")) {
            ssb.setSpan(new TextAppearanceSpan(context, currentStyleId), 0, text.lastIndexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new TextAppearanceSpan(context, nextStyleId), text.lastIndexOf("\n"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            // Text with no newline is treated as the second line alone and gets only nextStyleId.
            ssb.setSpan(new TextAppearanceSpan(context, nextStyleId), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * 条件提示  ：预算设置提示
     */
    public static SpannableStringBuilder createBudgetHintText(final Context context, String text, int currentStyleId,int nextStyleId, final ShopListBudgetHeadVM.OnSetBudgetClickListener budgetClickListener){
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        // In both marked branches, the last full-width comma "，" closes the middle run. Text
        // lacking the comma, or lacking both markers, is styled wholly with currentStyleId.
        if (text.contains("，")){
            // "预算超支" is checked first, so when both markers appear the set-budget link is not
            // built.
            if (text.contains("预算超支")) {
                // Example "xx预算超支，yy": the marker starts at 2, the comma is at 6 and the length is
                // 9. So [0,2) and [6,9) get currentStyleId, and [2,6) gets nextStyleId.
                ssb.setSpan(new TextAppearanceSpan(context, currentStyleId), 0, text.lastIndexOf("预算超支"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new TextAppearanceSpan(context, nextStyleId), text.lastIndexOf("预算超支"), text.lastIndexOf("，"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new TextAppearanceSpan(context, currentStyleId), text.lastIndexOf("，"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else if (text.contains("设置预算")){
                ssb.setSpan(new TextAppearanceSpan(context, currentStyleId), 0, text.lastIndexOf("设置预算"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The clickable run goes from "设置预算" up to the last comma. It draws at the dp_13
                // size in a fixed color without underline by overriding the paint rather than
                // using nextStyleId. Taps go to the listener, which may be null. Taps reach
                // onClick only if the TextView showing this text has a movement method such as
                // LinkMovementMethod.
                ssb.setSpan(new ClickableSpan(){
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setTextSize(context.getResources().getDimension(R.dimen.dp_13));//设置文字大小
                        ds.setColor(Color.parseColor("#ff5a5b"));     //设置文字颜色
                        ds.setUnderlineText(false);     //去除下划线
                    }
                    @Override
                    public void onClick(View v) {
                        if (budgetClickListener != null)
                            budgetClickListener.onSetBudgetClick();
                    }
                },text.lastIndexOf("设置预算"), text.lastIndexOf("，"), 33);
                ssb.setSpan(new TextAppearanceSpan(context, currentStyleId), text.lastIndexOf("，"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                ssb.setSpan(new TextAppearanceSpan(context, currentStyleId), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }else{
            ssb.setSpan(new TextAppearanceSpan(context, currentStyleId), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return  ssb;
    }

    public static SpannableStringBuilder createTwoPartText(Context context, String firstPart, int firstStyleId, String secondPart, int secondStyleId) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // The parts are joined by a newline that no span covers. "12.00" and "Spent" give
        // "12.00\nSpent", with spans [0,5) and [6,11).
        String fullText = firstPart + "\n" + secondPart;
        spannable.append(fullText);
        spannable.setSpan(new TextAppearanceSpan(context, firstStyleId), 0, firstPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TextAppearanceSpan(context, secondStyleId), firstPart.length() + "\n".length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static SpannableStringBuilder createStyledText(Context context, String text, int styleId) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(text);
        spannable.setSpan(new TextAppearanceSpan(context, styleId), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static SpannableStringBuilder createConcatText(Context context, String firstPart, int firstStyleId, String secondPart, int secondStyleId) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // Unlike createTwoPartText, no separator is added, so the second span starts exactly at
        // firstPart.length().
        String fullText = firstPart + secondPart;
        spannable.append(fullText);
        spannable.setSpan(new TextAppearanceSpan(context, firstStyleId), 0, firstPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TextAppearanceSpan(context, secondStyleId), firstPart.length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
