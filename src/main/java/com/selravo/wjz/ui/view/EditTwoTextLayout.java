/*
 * Row with a title label and an EditText used as a clickable value field. Each click on that field
 * is forwarded to an optional RightClickListener. The title comes from index 9 of EditItemAttrs
 * when it is not empty, and the other methods set the text, hint, enabled state, focusability and
 * maximum length of the value field.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.utils.StringUtil;

public class EditTwoTextLayout extends LinearLayout {


    private TextView titleView;
    private EditText editText;
    private String title;

    /**
     * May stay null, and clicks are then ignored.
     */
    private RightClickListener rightClickListener;

    public void setRightClickListener(RightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public EditTwoTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.EditItemAttrs);
        title = typedArray.getString(9);
        typedArray.recycle();
        inflateView(context);
    }

    public EditTwoTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTwoTextLayout(Context context) {
        this(context, null);
    }

    private void inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.ed_info_item_two_text_layout, this);
        bindViews(itemView);
    }

    private void bindViews(View v) {
        titleView = (TextView) v.findViewById(R.id.tv_ed_info_item_title);
        editText = (EditText) v.findViewById(R.id.et_layout_info_textmidid);
        if (!StringUtil.isEmpty(title)) {
            titleView.setText(title);
        }
        // clickListener is a field initializer, which runs once super(...) returns and before the
        // constructor calls bindViews, so it is already assigned here.
        editText.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (rightClickListener != null){
                rightClickListener.onRightClick();
            }
        }
    };

    public void setLeftText(String text) {
        titleView.setText(text);
    }

    public void setLeftText(int res) {
        if (res>0){
            titleView.setText(res);
        }
    }


    /**
     * 设置右边文字
     */
    public void setTextViewMid(String str) {
        // String concatenation turns a null str into the text "null".
        editText.setText("" + str);
    }

    /**
     * Returns the EditText value field, typed as TextView.
     */
    public TextView getTvRight() {
        return editText;
    }


    public void setEditAnable(boolean flag) {
        editText.setEnabled(flag);
    }

    /**
     * 设置提示
     */
    public void setEditHint(String hintTxt) {
        editText.setHint(hintTxt);
    }

    /**
     * 是否可以获取焦点
     */
    public void setEditTextFouseable(boolean arg) {
        // Changes only plain focusability; focus in touch mode and the click listener are left as
        // they are.
        editText.setFocusable(arg);
    }

    public void setEditMaxLenth(int num) {
        // Replaces every existing input filter with a single length limit of num characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
    }

    /**
     * Callback run when the value field is clicked.
     */
    public interface RightClickListener{
        public void onRightClick();
    }
}
