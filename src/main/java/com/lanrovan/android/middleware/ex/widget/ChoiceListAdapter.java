/*
 * Array adapter that renders each string into a caller-given row layout and marks the row at
 * selectedIndex with a selected icon. getView reuses recycled rows, sets the text and updates the
 * checkbox background.
 */
package com.lanrovan.android.middleware.ex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanrovan.android.middleware.ex.gallery.R;

public class ChoiceListAdapter extends ArrayAdapter<String> {
    private Context context;
    private int selectedIndex;
    private int itemLayoutId;


    public ChoiceListAdapter(Context context, int textViewResourceId , String[] objects, int selectedIndex) {
        super(context, textViewResourceId, objects);

        this.context = context;
        this.itemLayoutId = textViewResourceId;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = null;
        View itemView = convertView;
        if (itemView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(itemLayoutId, null);
        }

        String str = getItem(position);
        // A null item leaves whatever text a recycled row already showed.
        if (str != null) {
            TextView tv = (TextView) itemView.findViewById(R.id.webv_listitem1);
            tv.setText(str);
        }
        CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.webv_checkbox);
        // A negative selectedIndex skips this block and leaves backgrounds untouched; otherwise
        // every row is set explicitly, e.g. with index 2, row 2 gets the icon and all other rows
        // go transparent, so a recycled row cannot keep a stale icon.
        if (selectedIndex >= 0) {
            if (selectedIndex == position) {
                checkBox.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.webv_ico_selected));
            } else {
                checkBox.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
            }
        }
        return itemView;
    }

}
