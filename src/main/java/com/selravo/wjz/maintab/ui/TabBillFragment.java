/*
 * Placeholder page for the bill tab. It has no layout file: its view is a single TextView showing
 * the text passed to newInstance, centred at size 30.
 */
package com.selravo.wjz.maintab.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Description:记一笔页面
 * <p/>
 */
public class TabBillFragment extends Fragment {

    public static TabBillFragment newInstance(String content) {
        Bundle bundle = new Bundle();
        // Stored as an argument under "content", which onCreateView reads.
        bundle.putString("content", content);
        TabBillFragment fragment = new TabBillFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments is non-null only when the fragment was created through newInstance.
        String content = getArguments().getString("content");
        TextView textView = new TextView(getContext());
        // The single-argument setTextSize uses scaled pixels, so this is 30sp.
        textView.setTextSize(30);
        textView.setGravity(Gravity.CENTER);
        textView.setText(content);
        return textView;
    }
}
