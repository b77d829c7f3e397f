/*
 * Labelled input row that shows either a plain ClearEditText capped by a length filter or a
 * numeric ClearEditText that limits amounts. Attributes read at construction decide which of the
 * two fields is visible, and every setter and getter routes to that same field. The numeric
 * field's watcher enforces at most two decimals, turns a lone "." into "0.", drops a leading zero
 * before a digit, and trims values above maxValue. Each correction writes text through
 * setThousandSepText, which raises suppressTextChange so that the callback caused by that write is
 * skipped.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.utils.StringUtil;

public class EditInfoItemLayout_Bank extends LinearLayout {

    /**
     * Set just before a programmatic setText and cleared by the next onTextChanged, so exactly one
     * callback is skipped.
     */
    private boolean suppressTextChange = false;
    //标题
    private TextView titleView;
    //右侧提示
    private TextView rightTextView;
    //编辑框
    private ClearEditText editText;
    //编辑框钱
    private ClearEditText numberEditText;
    //线
    private View lineView;
    //提示
    private String hint;
    //标题
    private String title;
    //最大值的位数（10的次方）
    private int decimalDigits;
    //右侧提示文字
    private String rightText;
    //是否隐藏线
    private boolean hideLine;
    //是否是数字输入框
    private boolean numeric ;
    //是否为大范围（1亿内），否则为1千万内
    private boolean largeRange;
    //普通输入框的最大长度
    private int maxLength;
    //最大值
    private float maxValue;

    public EditInfoItemLayout_Bank(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices are positional in EditItemAttrs. maxLength defaults to 20, and a decimalDigits
        // of 0 leaves the limit to largeRange.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditItemAttrs);
        //标题
        title = typedArray.getString(9);
        //提示
        hint = typedArray.getString(10);
        //右侧提示文字
        rightText = typedArray.getString(11);
        //线  默认不隐藏
        hideLine = typedArray.getBoolean(1, false);
        //editText是否是数字编辑框
        numeric = typedArray.getBoolean(4, false);
        //是否为大范围
        largeRange = typedArray.getBoolean(3, false);
        //最大值的位数
        decimalDigits = typedArray.getInteger(7, 0);
        //输入内容最大长度
        maxLength = typedArray.getInteger(5, 20);
        typedArray.recycle();
        inflateView(context);
    }

    public EditInfoItemLayout_Bank(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditInfoItemLayout_Bank(Context context) {
        this(context, null);
    }

    private void inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.ed_info_item_linearlayout_bank, this);
        bindViews(itemView);
    }

    private void bindViews(View v) {
        rightTextView = (TextView) v.findViewById(R.id.tv_ed_info_layout_right_txt);
        editText = (ClearEditText) v.findViewById(R.id.ed_layout_info_editid);
        titleView = (TextView) v.findViewById(R.id.tv_ed_info_item_title);
        numberEditText = (ClearEditText)v.findViewById(R.id.ed_layout_info_editid_isnumber);
        lineView = v.findViewById(R.id.lineview_ed_info_lineid);
        if (!StringUtil.isEmpty(title)) {
            titleView.setText(title);
        }
        // The edit fields get 10dp of right padding when a right-side text is shown, and 16dp
        // otherwise.
        int ten = getContext().getResources().getDimensionPixelSize(R.dimen.ten_dp);
        int sixteen = getContext().getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
        int fifteen = getContext().getResources().getDimensionPixelSize(R.dimen.fifteen_dp);
        if (StringUtil.isNotEmpty(rightText)) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(rightText);
            rightTextView.setPadding(0,0,sixteen,0);
        } else {
            rightTextView.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(rightText)){
            editText.setPadding(fifteen,0,ten,0);
            numberEditText.setPadding(fifteen,0,ten,0);
        }else{
            editText.setPadding(fifteen,0,sixteen,0);
            numberEditText.setPadding(fifteen,0,sixteen,0);
        }
        // The length filter is applied only to the plain field. The numeric field is limited by
        // value instead.
        if (numeric) {
            //是纯数字输入框
            editText.setVisibility(View.GONE);
            numberEditText.setVisibility(View.VISIBLE);
        }
        else {
            editText.setVisibility(View.VISIBLE);
            numberEditText.setVisibility(View.GONE);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (StringUtil.isNotEmpty(hint)) {
            if (numeric){
                numberEditText.setHint(hint);
            }else {
                editText.setHint(hint);
            }
        } else {
            if (numeric){
                numberEditText.setHint("请输入");
            }else {
                editText.setHint("请输入");
            }
        }
        if (hideLine) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        //如果范围为大范围 范围是 1亿内，否则是 1千万内
        if (largeRange) {
            // The cap is 100,000,000 when largeRange is set, otherwise 10,000,000.
            maxValue = Float.parseFloat("100000000");
        } else {
            maxValue = Float.parseFloat("10000000");
        }

        // A positive digit count overrides the range. For example, 5 gives a cap of 100000.
        if (decimalDigits > 0) {
            //指定了位数时最大值为10的decimalDigits次方
            maxValue = (float) Math.pow(10, decimalDigits);
        }

        //数字输入框的输入限制：
        if(numeric){
            numberEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                    // Skips the callback caused by this class's own setText and resets the flag
                    // for the next edit.
                    if (suppressTextChange) {
                        suppressTextChange = false;
                        return;
                    }
                    try {
                        //小数点后最多输入两位
                        if (s.toString().contains(".")) {
                            // ss is the text without its last character. If the text ends in "."
                            // and an earlier "." exists, the new dot is removed, so "12.5."
                            // becomes "12.5".
                            String ss = s.toString().trim().substring(0, s.length()-1);
                            if (!"".equals(ss) && ss.contains(".") && s.length()>2 && s.toString().trim().endsWith(".")) {
                                s = s.toString().trim().substring(0, s.length()-1);
                                setThousandSepText(s);
                                setSelection(s.length());
                                return;
                            }else if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 3);
                                setThousandSepText(s);
                                setSelection(s.length());

                            }
                        }
                        //第一个为点的处理
                        if (s.toString().trim().substring(0).equals(".")) {
                            s = "0" + s;
                            setThousandSepText(s);
                            setSelection(2);
                        }

                        //以0开头的处理
                        if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                            s = s.toString().trim().substring(1);
                            setThousandSepText(s);
                            setSelection(s.length());
                            return;
                        }

                        // Only non-empty text not starting with "0" is compared with maxValue.
                        // Above the cap, the last digit of the integer part is dropped and the
                        // fraction is kept: with a cap of 10,000,000, "10000001.5" becomes
                        // "1000000.5" and "100000005" becomes "10000000".
                        if (!"".equals(s.toString().trim()) && !s.toString().startsWith("0") && (Double.parseDouble(s.toString()) > maxValue)) {
                            if (s.toString().contains(".")) {
                                String temp1 = s.toString().trim().substring(0, s.toString().trim().indexOf("."));
                                String temp2 = s.toString().trim().substring(s.toString().trim().indexOf("."), s.length());
                                temp1 = temp1.toString().trim().substring(0, temp1.length()-1).toString().trim();
                                temp1 = temp1 + temp2;
                                s = temp1;
                            } else {
                                s = s.toString().trim().substring(0, s.length()-1);
                            }
                            setThousandSepText(s);
                            setSelection(s.length());
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });
        }

    }

    /**
     * setText calls onTextChanged synchronously, which sees the flag, clears it and returns.
     */
    private void setThousandSepText(CharSequence s) {
        //跳过由此次设置文字引起的回调
        suppressTextChange = true;
        numberEditText.setText(s);
    }

    private void setSelection(int index){
        numberEditText.setSelection(index);
    }

    /**
     * 设置文字
     */
    public void setTextViewMid(String str) {
        // String concatenation turns a null str into the text "null".
        if (numeric){
            numberEditText.setText("" + str);
        }else {
            editText.setText("" + str);
        }
    }

    public void setTextViewLeft(String str) {
        titleView.setText("" + str);
    }

    /**
     * Returns whichever field is visible, as chosen by numeric.
     */
    public EditText getEditText() {
        if (numeric){
            return numberEditText;
        }
        return editText;
    }

    /**
     * Applies the flag to the active field only, both as its enabled state and through
     * setClearDrawableRightGone.
     */
    public void setEditAnable(boolean flag) {
        if (numeric){
            numberEditText.setEnabled(flag);
            numberEditText.setClearDrawableRightGone(flag);
        }else {
            editText.setEnabled(flag);
            editText.setClearDrawableRightGone(flag);
        }
    }
}
