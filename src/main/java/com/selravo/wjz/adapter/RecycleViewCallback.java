package com.selravo.wjz.adapter;

/**
 * A BaseRecycleCallBack that also gives the row count and the view type of each row.
 */
public interface RecycleViewCallback<T> extends BaseRecycleCallBack<T> {

    int getItemViewType(int position);

    int getItemCount();
}
