/*
 * Shows a full-screen popup that lists string items under a title and reports the tapped position
 * through a DialogInterface.OnClickListener. The static show methods resolve resources and pass
 * them to showItems, which builds the dialog and calls showPopup. The constructor wires every view
 * and the PopupWindow, so showPopup only has to attach it to the window. Tapping an item, the
 * cancel icon or the backdrop, or pressing back, all end in dismiss. Only an item tap calls the
 * listener, and it does so before dismissing.
 */
package com.lanrovan.lib.imagepicker.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrovan.lib.imagepicker.R;
import com.lanrovan.lib.imagepicker.adapter.ChooseItemAdapter;

public class ChooseListDialog implements DialogInterface
{
    private Context context;
    private PopupWindow popup;
    /**
     * Optional. When it is null, an item tap only closes the popup.
     */
    private DialogInterface.OnClickListener listener;

    /**
     * Not assigned by showItems, which keeps each dialog in a local variable. A new call does not
     * dismiss an earlier popup.
     */
    private static ChooseListDialog current;

    public static void showFromArrayRes(Context context,
                                        int stringArray,
                                        DialogInterface.OnClickListener callback) {
        // Passing -1 as the title leads to the default title string. The -1 selection is handed
        // unchanged to the item adapter.
        showFromResources(context, -1, stringArray, -1, callback);
    }

    public static void showFromResources(Context context,
                                         int title,
                                         int stringArray,
                                         int selected,
                                         DialogInterface.OnClickListener callback) {
        // A title id of zero or less counts as no title and resolves to null, which the
        // constructor replaces with the default string.
        showItems(context,
            title > 0 ? context.getString(title) : null,
            context.getResources().getStringArray(stringArray), selected, callback);
    }

    public static void showItems(Context context, CharSequence title,
                                 String[] items, int selected,
                                 DialogInterface.OnClickListener listener) {
        ChooseListDialog dialog = new ChooseListDialog(context, title, items, selected, listener);
        dialog.showPopup();
    }

    public ChooseListDialog(Context context, CharSequence title, String[] items, int selected,
                            DialogInterface.OnClickListener listener) {
        this.context = context;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.p_dialog_choose_list, null);
        // The root must be focusable in touch mode to receive key events; without that, the
        // back-key listener below would never run.
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // Clicks on the root that no child view handles, such as the area around the list, close
        // the popup.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView titleView = (TextView) layout.findViewById(R.id.title);
        // A null or empty title falls back to the library's default choose-operation string.
        if (title != null && title.length() > 0) {
            titleView.setText(title);
        }
        else {
            titleView.setText(R.string.p_choose_operate);
        }
        layout.findViewById(R.id.iv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ListView itemList = (ListView) layout.findViewById(R.id.itemList);
        itemList.setAdapter(new ChooseItemAdapter(context, R.layout.p_item_dialog_choose_list,
            items, selected));
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                // The dialog passes itself as the DialogInterface, so the listener may call
                // dismiss or cancel on it. which is the tapped row position.
                if (ChooseListDialog.this.listener != null) {
                    ChooseListDialog.this.listener
                        .onClick(ChooseListDialog.this, which);
                }
                dismiss();
            }
        });

        // Filling the parent in both directions lets the backdrop cover the window. Being
        // focusable lets the popup take key input, so the back key reaches the layout.
        this.popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        this.popup.setFocusable(true);
    }

    public void showPopup() {
        // The context must be an Activity or the cast throws ClassCastException. If the window has
        // no decor view yet, peekDecorView returns null and nothing is shown.
        View tmpParent = ((Activity) context).getWindow().peekDecorView();
        if (tmpParent != null) {
            this.popup.showAtLocation(tmpParent, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void cancel() {
        // Same as dismiss; the listener is not called.
        dismiss();
    }

    @Override
    public void dismiss() {
        if (this.popup != null) {
            this.popup.dismiss();
        }
    }
}
