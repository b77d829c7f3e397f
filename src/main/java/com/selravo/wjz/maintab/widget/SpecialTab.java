/*
 * Inflates a round tab layout and keeps its icon, title and badge views, switching the icon
 * drawable and title color in setChecked. The checked flag is stored, so the drawable and color
 * setters change the view only when the value belongs to the current state; otherwise it waits for
 * the next setChecked. Until initialize or the drawable setters run, both drawables are null and
 * the icon shows nothing.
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

/**
 * An ordinary bottom tab: icon, title and message badge. The selected icon is tinted with the
 * checked color; the default icon keeps its own colors.
 */
public class SpecialTab extends BaseTabItem {

    private final ImageView iconView;
    private final TextView titleView;
    private final RoundMessageView messageView;
    private Drawable defaultDrawable, selectedDrawable;
    private boolean checked;

    /**
     * Both title colors start as the same value, so checked and unchecked titles look alike until
     * one of the color setters changes them.
     */
    private int textDefaultColor = 0x56000000;
    private int textCheckedColor = 0x56000000;

    public SpecialTab(Context context) {
        this(context, null);
    }

    public SpecialTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.special_tab_round, this, true);
        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (RoundMessageView) findViewById(R.id.messages);
    }

    public void initialize(Drawable icon, Drawable selectedIcon, String title, int checkedColor) {
        defaultDrawable = icon;
        // Only the selected icon is tinted, and the tint's result is kept in its place; the
        // default icon is used as given. setSelectedDrawable later stores its drawable without
        // tinting it.
        selectedDrawable = TintUtils.tint(selectedIcon, checkedColor);
        titleView.setText(title);
        // Reapplies the current state so the new icons and title color show at once; on a new tab
        // checked is false, so the default icon appears.
        setChecked(checked);
    }

    @Override
    public void setChecked(boolean checked) {
        iconView.setImageDrawable(checked ? selectedDrawable : defaultDrawable);
        titleView.setTextColor(checked ? textCheckedColor : textDefaultColor);
        // The flag is stored after the views are updated; the drawable and color setters read it
        // to decide whether to touch the view.
        this.checked = checked;
    }

    @Override
    public void setMessageNumber(int number) {
        messageView.setMessageNumber(number);
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        messageView.setHasMessage(hasMessage);
    }

    @Override
    public boolean hasMessage() {
        return messageView.hasMessage();
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setDefaultDrawable(Drawable drawable) {
        defaultDrawable = drawable;
        // An unchecked tab shows the new icon at once; a checked one keeps its selected icon until
        // it is unchecked.
        if (!checked) {
            iconView.setImageDrawable(drawable);
        }
    }

    @Override
    public void setSelectedDrawable(Drawable drawable) {
        selectedDrawable = drawable;
        if (checked) {
            iconView.setImageDrawable(drawable);
        }
    }

    @Override
    public String getTitle() {
        // Reads back from the TextView, so it returns whatever initialize or setTitle set last.
        return titleView.getText().toString();
    }

    public void setTextDefaultColor(@ColorInt int defaultColor) {
        textDefaultColor = defaultColor;
        // Updates the title at once only when the tab is unchecked; otherwise the color is stored
        // for the next setChecked(false).
        if (!checked) {
            titleView.setTextColor(defaultColor);
        }
    }

    public void setTextCheckedColor(@ColorInt int checkedColor) {
        textCheckedColor = checkedColor;
        if (checked) {
            titleView.setTextColor(checkedColor);
        }
    }
}
