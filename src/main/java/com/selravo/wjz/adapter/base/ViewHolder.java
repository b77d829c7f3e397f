/*
 * Wraps one inflated row for CommonAdapter and gives chained setters for its child views. getView
 * finds a child by id once and caches it in a SparseArray, so later binds of a recycled row skip
 * the tree search; the setters all go through getView.
 */
package com.selravo.wjz.adapter.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of CommonAdapter: knows the layout it was inflated from and caches the views it
 * looked up.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;
    private final int layoutId;

    public ViewHolder(Context context, View itemView, int layoutId) {
        super(itemView);
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * attachToRoot is false: the parent supplies the layout params, and RecyclerView adds the view
     * itself.
     */
    public static ViewHolder create(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView, layoutId);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public View getConvertView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A cached null is read back as null, so an id missing from the layout is searched again
        // on each call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The unchecked cast fails with ClassCastException in the caller when the view is not the
        // requested type.
        return (V) view;
    }

    public <V extends View> V findView(int viewId) {
        return getView(viewId);
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // The id must name a TextView in this row's layout.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        // setTextColor wants a color value, so the resource id is first turned into a color
        // through the context.
        return setTextColor(viewId, ContextCompat.getColor(context, colorRes));
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * Hidden views give up their space (GONE).
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Hidden views keep their space (INVISIBLE).
     */
    public ViewHolder setShown(int viewId, boolean shown) {
        getView(viewId).setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        return this;
    }
}
