/*
 * Lets the rows of one CommonAdapter use different layouts: getItemViewType asks the
 * MultiItemTypeSupport for each item's type, and RecyclerView passes that type to
 * onCreateViewHolder, which gets its layout from the same support.
 */
package com.selravo.wjz.adapter.base;

import android.content.Context;

import java.util.List;

/**
 * CommonAdapter whose rows have several layouts, chosen per item by a MultiItemTypeSupport.
 */
public abstract class MultiItemCommonAdapter<T> extends CommonAdapter<T> {

    protected MultiItemTypeSupport<T> multiItemTypeSupport;

    public MultiItemCommonAdapter(Context context, List<T> data, MultiItemTypeSupport<T> multiItemTypeSupport) {
        // The single layout id is not used here, since getLayoutIdForType is overridden below.
        super(context, -1, data);
        this.multiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        return multiItemTypeSupport.getItemViewType(position, data.get(position));
    }

    @Override
    protected int getLayoutIdForType(int viewType) {
        return multiItemTypeSupport.getLayoutId(viewType);
    }
}
