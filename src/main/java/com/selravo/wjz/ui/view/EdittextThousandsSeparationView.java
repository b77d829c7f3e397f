/*
 * Keeps the text of this EditText a valid amount: one decimal point, at most two decimals, no
 * digit right after a leading zero, a lone "." turned into "0.", and values below 10000000. Each
 * constructor adds a TextWatcher whose onTextChanged rewrites the text through setThousandSepText.
 * That method raises ignoreTextChange, so the callback fired by its own setText returns at once.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 编辑框，千分隔符
 */
public class EdittextThousandsSeparationView extends EditText {
    /**
     * Cleared by the next onTextChanged, so each rewrite skips the rules once rather than running
     * them again on its own result.
     */
    private boolean ignoreTextChange;   //忽略文本s改变

    public EdittextThousandsSeparationView(Context context) {
        super(context);
        ignoreTextChange = false;
        addThousandsWatcher();
    }

    public EdittextThousandsSeparationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ignoreTextChange = false;
        addThousandsWatcher();
    }

    public EdittextThousandsSeparationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ignoreTextChange = false;
        addThousandsWatcher();
    }

    private void addThousandsWatcher() {
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //setThousandSepText 触发的回调直接忽略,避免重复处理
                if (ignoreTextChange) {
                    ignoreTextChange = false;
                    return;
                }
                try {
                    if (s.toString().contains(".")) {
                        //已有小数点时,再输入的小数点删掉
                        String withoutLast = s.toString().trim().substring(0, s.length() - 1);
                        // For "12.3." the text minus its last character, "12.3", still holds a
                        // point, so that shorter text is set and the cursor moved to its end.
                        if (!"".equals(withoutLast) && withoutLast.contains(".") && s.length() > 2
                                && s.toString().trim().endsWith(".")) {
                            setThousandSepText(withoutLast);
                            setSelection(withoutLast.length());
                            return;
                        }
                        //最多能输入两位小数.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            setThousandSepText(s);
                            setSelection(s.length());
                        }
                    }
                    //首位如果是.变为0.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        setThousandSepText(s);
                        setSelection(2);
                    }
                    //如果首位以0开始,后一位是小数点,0后面就能输入数字,否则0后面不能输入数字
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        // "05" becomes "5" with the cursor at the end, while "00" becomes "0",
                        // which is not above zero, so the cursor goes to the start. Returning here
                        // skips the limit check.
                        if (!s.toString().substring(1, 2).equals(".")) {
                            s = s.toString().trim().substring(1);
                            setThousandSepText(s);
                            if (Double.parseDouble(s.toString()) > 0) {
                                setSelection(s.length());
                            } else {
                                setSelection(0);
                            }
                            return;
                        }
                    }
                    // 超过上限时删掉刚输入的字符
                    if (!"".equals(s.toString().trim()) && !s.toString().startsWith("0")) {
                        if (Float.parseFloat(s.toString()) >= 10000000f) {
                            s = s.toString().trim().substring(0, start)
                                    + s.toString().trim().substring(start + 1);
                            setThousandSepText(s);
                            setSelection(s.length());
                        }
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * setText calls onTextChanged synchronously, so the flag has to be raised before it.
     */
    private void setThousandSepText(CharSequence text) {
        ignoreTextChange = true;
        setText(text);
    }

}
