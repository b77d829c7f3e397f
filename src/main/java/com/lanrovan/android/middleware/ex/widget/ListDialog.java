/*
 * Dialog that lists strings and reports the tapped row's index to a FinishListening callback, then
 * closes. The constructor fills a DayListAdapter from the varargs, and onItemClick hands the
 * position to the listener before dismissing.
 */
package com.lanrovan.android.middleware.ex.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrovan.android.middleware.ex.contacts.R;
import com.lanrovan.lib.common.util.ViewUtil;

public class ListDialog extends Dialog implements AdapterView.OnItemClickListener {
    private ListView listView;
    private TextView titleView;
    private DayListAdapter adapter;
    private FinishListening finishListener;

    /**
     * The listener is called without a null check when an item is tapped, so it must be non-null;
     * a null dayList yields an empty list.
     */
    public ListDialog(Context context, FinishListening listener, String... dayList) {
        super(context, R.style.webv_CustomDialog);
        setContentView(R.layout.webv_dig_list);
        finishListener = listener;
        if (dayList == null) {
            this.dismiss();
        }
        listView = (ListView) findViewById(R.id.webv_lvDayList);
        adapter = new DayListAdapter(this.getContext());
        int length = dayList == null ? 0 : dayList.length;
        for (int i = 0; i < length; i++) {
            adapter.add(dayList[i]);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        titleView = (TextView) findViewById(R.id.webv_tvTitle);
    }

    /* (non-Javadoc)
     * @see android.app.Dialog#setTitle(int)
     */
    @Override
    public void setTitle(int titleId) {
        // Writes into the layout's own title view instead of the window title.
        this.titleView.setText(titleId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        finishListener.onFinish(position);
        this.dismiss();
    }

    public class DayListAdapter extends ArrayAdapter {

        private LayoutInflater inflater;

        @Override
        public int getPosition(Object item) {
            return positionOf((String) item);
        }

        public DayListAdapter(Context context) {
            super(context, 0);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        public int positionOf(String item) {
            return super.getPosition(item);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses the recycled row when one is given, otherwise inflates a new one without a
            // parent.
            View convertView = null;
            if (view == null) {
                convertView = inflater.inflate(R.layout.webv_list_text_item, null);
            } else {
                convertView = view;
            }
            View divider = convertView.findViewById(R.id.wv_item_divider);
            // Hides the divider only on the last row, e.g. with 3 items position 2 hides it while
            // 0 and 1 show it; showing it explicitly matters because a recycled row may have it
            // hidden.
            if (getCount() - 1 == position) {
                ViewUtil.hide(divider);
            } else {
                ViewUtil.show(divider);
            }
            TextView dayText = (TextView) convertView.findViewById(R.id.wv_tvDay);
            // Items are cast to CharSequence, so only string-like entries can be shown here.
            dayText.setText((CharSequence) getItem(position));
            return convertView;
        }
    }

    public interface FinishListening {
        void onFinish(int position);
    }
}
