/*
 * Presents a single-choice list as a full-screen PopupWindow behind the DialogInterface API. The
 * constructor inflates the layout, wires the back key, background tap, cancel icon and item taps
 * to dismiss, and fills the list through ChoiceListAdapter with checkIndex as the marked row; an
 * item tap first calls the OnClickListener with this dialog and the row index. show attaches the
 * popup to the Activity's decor view, and cancel and dismiss both just close the popup.
 */
package com.lanrovan.android.middleware.ex.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrovan.android.middleware.ex.gallery.R;

public class SingleChoiceDialog implements DialogInterface {
    private Context context;
    private PopupWindow popup;
    private DialogInterface.OnClickListener listener;

    /**
     * A titleResId of zero or less means no title, which the constructor replaces with a default
     * string; choiceResId must name a string array resource.
     */
    public static SingleChoiceDialog create(Context context, int titleResId, int choiceResId, int checkIndex, OnClickListener listener) {
        String title = null;
        if (titleResId > 0) {
            title = context.getString(titleResId);
        }
        String[] choice = context.getResources().getStringArray(choiceResId);
        return create(context, title, choice, checkIndex, listener);
    }
    public static SingleChoiceDialog create(Context context, CharSequence title, String[] choice, int checkIndex, OnClickListener listener) {
        SingleChoiceDialog ret = new SingleChoiceDialog(context, title, choice, checkIndex, listener);
        return ret;
    }

    public SingleChoiceDialog(Context context, CharSequence title, String[] choice, int checkIndex, OnClickListener listener) {
        this.context = context;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(R.layout.webv_single_choose_list, null);
        // The view must be focusable in touch mode to receive the back key event that the listener
        // below handles.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // A tap that reaches the content view itself closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView titleView = (TextView) contentView.findViewById(R.id.webv_title);
        if (title != null && title.length() > 0) {
            titleView.setText(title);
        } else {
            titleView.setText(R.string.webv_chooseOperate);
        }

        contentView.findViewById(R.id.webv_ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ListView lv = (ListView) contentView.findViewById(R.id.webv_itemList);
        lv.setAdapter(new ChoiceListAdapter(context, R.layout.webv_list_item_pop, choice, checkIndex));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
                // The listener is optional; the popup closes whether or not one is set.
                if (SingleChoiceDialog.this.listener != null) {
                    SingleChoiceDialog.this.listener.onClick(SingleChoiceDialog.this, pos);
                }
                dismiss();
            }
        });

        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setFocusable(true);

        // Every touch is forwarded to the content view, and its dispatch result decides whether
        // the popup consumes the event.
        popup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return contentView.dispatchTouchEvent(event);
            }
        });
    }

    public void show() {
        // The context must be an Activity or this cast throws; if its decor view does not exist
        // yet, show does nothing.
        View view = ((Activity) context).getWindow().peekDecorView();
        if (view == null) {
            return;
        }

        popup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Cancel has no separate path; it closes the popup exactly as dismiss does, with no cancel
     * callback.
     */
    @Override
    public void cancel() {
        dismiss();
    }

    @Override
    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
