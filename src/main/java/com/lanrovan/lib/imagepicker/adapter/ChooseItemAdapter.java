/*
 * Adapts a string array to list rows inflated from the layout the caller gives. Each string goes
 * into the first TextView found in its row, and the row whose index equals selected is set bold. A
 * null array counts as empty, and a selected value outside the array, such as -1, leaves every row
 * normal.
 */
package com.lanrovan.lib.imagepicker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the choose-list dialog; the selected row is shown in bold.
 */
public class ChooseItemAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutRes;
    private final String[] items;
    private final int selected;

    public ChooseItemAdapter(Context context, int layoutRes, String[] items, int selected) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = items == null ? new String[0] : items;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list offers one; only new rows are inflated.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutRes, parent, false);
        TextView text = findText(view);
        // A group with no TextView gets one added, so the same row finds it when it is recycled.
        if (text == null && view instanceof ViewGroup) {
            text = new TextView(context);
            ((ViewGroup) view).addView(text);
        }
        if (text != null) {
            text.setText(items[position]);
            // Set both ways, because a recycled row may still be bold from its last position.
            text.setTypeface(null, position == selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        return view;
    }

    private static TextView findText(View view) {
        // Searches depth-first in child order, and the first TextView met wins.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
