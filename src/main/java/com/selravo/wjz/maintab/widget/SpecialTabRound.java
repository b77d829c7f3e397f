/*
 * A bottom-navigation tab item that inflates special_tab_round into itself and shows an icon, a
 * title and a RoundMessageView badge. The checked flag decides which of two drawables and which of
 * two title colors are on screen. setChecked applies the pair for the new state. The drawable and
 * color setters store their value and repaint only when it belongs to the current state. Badge
 * calls pass straight through to the message view.
 */
package com.selravo.wjz.maintab.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.pagerbottomtabstrip.internal.RoundMessageView;
import com.selravo.pagerbottomtabstrip.internal.TintUtils;
import com.selravo.pagerbottomtabstrip.item.BaseTabItem;
import com.selravo.wjz.R;

public class SpecialTabRound extends BaseTabItem {


    private ImageView iconView;
    private final TextView titleView;
    private final RoundMessageView messageView;
    /**
     * Icons for the unchecked and checked states; each is put on the icon view only while checked
     * matches its state.
     */
    private Drawable defaultDrawable,selectedDrawable;
    private boolean checked;

    /**
     * Both colors start equal, so the title keeps one color when selected until
     * setTextDefaultColor or setTextCheckedColor supplies a different value.
     */
    private int textDefaultColor = 0x56000000;
    private int textCheckedColor = 0x56000000;


    public SpecialTabRound(Context context) {
        this(context,null);
    }

    public SpecialTabRound(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SpecialTabRound(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching the layout to this view (third argument true) is what lets the findViewById
        // calls below find the icon, title and messages children.
        LayoutInflater.from(context).inflate(R.layout.special_tab_round, this, true);

        iconView = (ImageView) findViewById(R.id.icon);
        titleView=(TextView)findViewById(R.id.title);
        messageView=(RoundMessageView)findViewById(R.id.messages);

    }



    /**
     * Tints both drawables with messageBarColor and stores them, but leaves the icon view alone;
     * no icon appears until the next setChecked call picks one of the two.
     */
    public void setIconsAndTitle(Drawable normalDrawable,Drawable checkedDrawable,String title ,int messageBarColor){
        this.defaultDrawable =defaultDrawable=TintUtils.tint(normalDrawable,messageBarColor);
        this.selectedDrawable =selectedDrawable=TintUtils.tint(checkedDrawable,messageBarColor);
        titleView.setText(title);
    }

    @Override
    public void setChecked(boolean checked) {
        if(checked){
            iconView.setImageDrawable(selectedDrawable);
            titleView.setTextColor(textCheckedColor);
        }else {
            iconView.setImageDrawable(defaultDrawable);
            titleView.setTextColor(textDefaultColor);
        }
        // Recorded after repainting so that later drawable and color setters know which state is
        // on screen.
        this.checked = checked;
    }


    @Override
    public void setMessageNumber(int number) {
        messageView.setMessageNumber(number);
    }

    @Override
    public void setHasMessage(boolean hasMessage){
        messageView.setHasMessage(hasMessage);
    }

    @Override
    public boolean hasMessage(){
        return messageView.hasMessage();
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }


    @Override
    public void setDefaultDrawable(Drawable drawable) {
        this.defaultDrawable = drawable;
        if(!checked){
            iconView.setImageDrawable(drawable);
        }
    }

    @Override
    public void setSelectedDrawable(Drawable drawable) {
        this.selectedDrawable=drawable;
        if(checked){
            iconView.setImageDrawable(drawable);
        }
    }

    @Override
    public String getTitle() {
        return titleView.getText().toString();
    }

    @Override
    public void setTextDefaultColor(@ColorInt int defaultColor) {
        this.textDefaultColor = defaultColor;
        if(!checked){
            titleView.setTextColor(this.textDefaultColor);
        }
    }

    @Override
    public void setTextCheckedColor(@ColorInt int checkedColor) {
        this.textCheckedColor=checkedColor;
        if(checked){
            titleView.setTextColor(checkedColor);
        }
    }


}
