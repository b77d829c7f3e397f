/*
 * Builds a title-less ListView on creation, with an ArrayAdapter that reads the items list
 * directly. Because of this, setItems works both before and after the dialog is shown.
 */
package com.lanrovan.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing strings; a tap reports the row to the listener and closes the dialog.
 */
public class ListDialog extends Dialog {

    /**
     * Owned here and handed to the adapter, so it is refilled in place rather than replaced.
     */
    private final List<String> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    public ListDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        // The listener field is read at tap time, so it may be set after show; the dialog is
        // dismissed after the callback runs.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view, position, id);
            }
            dismiss();
        });
        setContentView(listView);
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        // Before onCreate there is no adapter yet, and the list filled here is what the adapter
        // will show once created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
