/*
 * Compound row with a title label and a BankEditText, inflated into this LinearLayout. The title
 * and hint come from the EditItemAttrs styleable at construction, and the hint defaults to "请输入".
 * Callers read the entered number with all spaces removed.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.utils.StringUtil;

public class EditBankCardLayout extends LinearLayout {

    private TextView titleView;
    private BankEditText bankEditText;
    private String leftText;
    private String hintText;

    public EditBankCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.EditItemAttrs);
        // Positional indices into EditItemAttrs; 9 and 10 are read as title and hint in the other
        // row layouts as well.
        leftText = typedArray.getString(9);
        hintText = typedArray.getString(10);
        typedArray.recycle();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children directly to this row.
        View itemView = inflater.inflate(R.layout.ed_info_bankcard_layout, this);
        bindViews(itemView);
    }

    public EditBankCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditBankCardLayout(Context context) {
        this(context, null);
    }

    private void bindViews(View v) {
        titleView = (TextView) v.findViewById(R.id.tv_ed_info_item_title);
        bankEditText = (BankEditText) v.findViewById(R.id.ed_layout_info_bankcard);

        if (!StringUtil.isEmpty(leftText)) {
            titleView.setText(leftText);
        }

        if (StringUtil.isNotEmpty(hintText)) {
            bankEditText.setHint(hintText);
        } else {
            bankEditText.setHint("请输入");
        }
    }

    public void setEditTextString(String text) {
        // Null or empty text is ignored, so this cannot clear the field.
        if (StringUtil.isNotEmpty(text)) {
            bankEditText.setText(text);
        }
    }

    public String getEdittextString(){
        // Removes every space. For example, "6222 0200 1234" becomes "622202001234".
        return bankEditText.getText().toString().replaceAll(" ","");
    }

    public void setLeftText(String text){
        titleView.setText(text);
    }
    public void setLeftText(int res){
        // Zero or negative ids are ignored.
        if (res>0){
            titleView.setText(res);
        }
    }
    public void setEditAnable(boolean flag){
        bankEditText.setEnabled(flag);
        // Passes null for all four icons of the field whatever the flag is.
        bankEditText.setEditTextIcon(null,null,null,null);
    }

    public BankEditText getEditText(){
        return bankEditText;
    }
}
