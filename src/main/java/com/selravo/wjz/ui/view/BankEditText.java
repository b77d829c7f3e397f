/*
 * An EditText for bank card numbers that, when formatting is on, rewrites each edit as digits in
 * space-separated groups and puts the cursor back. While it holds text it shows a clear icon at
 * the right. The TextWatcher drives the work: it formats, refreshes the icon, and sends the text
 * without spaces to the SetOnTextChange listener with hasFocus true, and losing focus sends the
 * same text with false. The updating flag is shared between the watcher and formatText's own
 * setText call, so the rewritten text is not formatted a second time.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.selravo.wjz.R;

public class BankEditText extends EditText implements View.OnFocusChangeListener
{

    /**
     * Digits per group; it must be positive, since formatText's loop advances by this amount.
     */
    public int groupSize = 4;
    private Drawable clearIcon;
    private boolean formatEnabled = true; //启用格式化
    private boolean updating = false;

    private String rawText;
    private String formattedText = ""; //格式化后的字符串

    public BankEditText(Context context)
    {
        this(context, null);
    }

    public BankEditText(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BankEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs)
    {
        this.setSingleLine();
        setFocusable(true);
        setFocusableInTouchMode(true);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BankEditText);
        // Attribute indexes 0 and 1 of the BankEditText styleable; missing values keep the field
        // defaults.
        formatEnabled = a.getBoolean(0, formatEnabled); //默认true
        groupSize = a.getInt(1, groupSize); //默认4
        a.recycle();

        clearIcon = getResources().getDrawable(R.drawable.clear);
        // Bounds are needed because setCompoundDrawables draws each drawable with its own bounds
        // rather than its intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        initListeners();
    }

    private void initListeners()
    {
        this.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
                // 防止递归循环调用
                if (updating)
                {
                    // Reached inside the setText issued by formatText; clearing the flag here lets
                    // the next user edit be formatted.
                    updating = false;
                    return;
                }

                // True only when formatting is on, because only then does formatText call setText
                // and re-enter this method.
                updating = formatEnabled;
                formatText(s, before);
                updateClearIcon();
                //监听edittext内容,当输入内容过程中,不停的在output接口进行回调
                if (textChangeListener != null) {
                    // Spaces are stripped so the listener gets digits only, e.g. 1234 5678 becomes
                    // 12345678.
                    String textStr = getText().toString().replaceAll(" ","");
                    textChangeListener.ontextChangedMethod(textStr, true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        // Registered on super so this class gets focus changes itself; a later call to
        // setOnFocusChangeListener replaces it and stops the lost-focus report.
        super.setOnFocusChangeListener(this);
    }
    public SetOnTextChange textChangeListener;
    public void setOnTextChangeListener(SetOnTextChange textChange){
        this.textChangeListener = textChange;
    }
    // 格式化字符串
    private void formatText(CharSequence s, int before) {
        this.rawText = s.toString();
        if(formatEnabled)
        {
            setInputType(InputType.TYPE_CLASS_NUMBER);
            this.rawText = s.toString();
            formattedText = this.rawText;

            this.rawText = formattedText.replace(" ", ""); //去除空格
            // Up to 19 characters after stripping are regrouped; e.g. 123456789 with groupSize 4
            // adds groups at i=0 and i=4 and then appends the tail, giving 1234 5678 9.
            if (rawText != null && rawText.length() <= 19) { //数字控制在19位

                formattedText = "";
                int i;
                for(i = 0; i + groupSize < rawText.length(); i += groupSize)
                {
                    formattedText += rawText.substring(i, i + groupSize) + " ";
                }
                formattedText = formattedText + rawText.substring(i, rawText.length());
            }
            else
            {
                // Past 19 characters, the final character of the text as entered is dropped and
                // the spaces already in it are kept.
                formattedText = formattedText.substring(0, formattedText.length() - 1);
            }
            // Read before setText, which resets the cursor, so updateSelection can place it
            // relative to where the edit happened.
            final int selectionStart = getSelectionStart();
            setText(formattedText);
            updateSelection(before, selectionStart);
        }
    }

    // 重新定位光标
    private void updateSelection(int before, int selectionStart) {
        try
        {
            // A cursor at or next to the end is moved to the end of the formatted text.
            if(selectionStart + 1 < formattedText.length())
            {
                if(before == 0)
                {
                    // On insertion, a cursor at a multiple of groupSize+1 sits where a space was
                    // added, so it steps past it; e.g. with groupSize 4 a cursor at 5 moves to 6.
                    if(selectionStart % (groupSize + 1) == 0)
                    {
                        // 0: the whole text was set from code, so the cursor goes to its end.
                        setSelection(selectionStart == 0 ? formattedText.length() : selectionStart + 1);
                    }
                    else
                        setSelection(selectionStart);
                }
                else
                {
                    // Deleting one character keeps the old position; larger replacements set no
                    // selection here.
                    if(before == 1)
                        setSelection(selectionStart);
                }
            }
            else
            {
                setSelection(formattedText.length());
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Shows the clear icon whenever the last seen text is non-empty, whatever the focus.
     */
    private void updateClearIcon() {
        if (rawText != null && rawText.length() > 0) {
            setEditTextIcon(null, null, clearIcon, null);
        } else {
            setEditTextIcon(null, null, null, null);
        }
    }

    @Override
    // 出现内容清空图标的时候点击事件
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()
                && getCompoundDrawables()[2] != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // The hit area is the icon's height centred vertically, and horizontally the strip
            // between the total right padding and the plain right padding, which is where the
            // drawable is drawn.
            int bottomY = getCompoundDrawables()[2].getBounds().height();
            int top = (getHeight() - bottomY) / 2;
            boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight()))
                    && (x < (getWidth() - getPaddingRight()));
            boolean isInnerHeight = (y > top) && (y < (top + bottomY));
            if (isInnerWidth && isInnerHeight) {
                // Clearing goes through the watcher, which hides the icon and reports the empty
                // text to the listener.
                setText("");
            }
        }

        // The event is still passed on, so normal cursor and focus handling happens.
        return super.onTouchEvent(event);
    }

    @Override
    // 监听焦点变化
    public void onFocusChange(View v, boolean hasFocus) {
        //当当前EditText失去焦点时,会调用相应接口,实现逻辑代码
        if (!hasFocus) {
            if(textChangeListener!=null){
                String textStr = getText().toString().replaceAll(" ","");
                textChangeListener.ontextChangedMethod(textStr,hasFocus);
            }
        }
    }

    @Override
    // 防止程序强焦点的情况下图标不显示
    protected void onFocusChanged(boolean hasFocus, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        // Unlike updateClearIcon, this also requires focus, so an unfocused field shows no icon.
        if (hasFocus && rawText != null && rawText.length() > 0) {
            setEditTextIcon(null, null, clearIcon, null);
        } else {
            setEditTextIcon(null, null, null, null);
        }
        invalidate();
    }

    // 设置图标
    public void setEditTextIcon(Drawable left, Drawable top, Drawable right,
                                Drawable bottom) {
        setCompoundDrawables(left, top, right, bottom);
    }
    public interface SetOnTextChange{
        void ontextChangedMethod(String currentEditText,boolean hasFocus);
    }
}
