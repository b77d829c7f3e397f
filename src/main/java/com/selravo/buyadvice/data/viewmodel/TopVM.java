/*
 * Supplies the top section's layout and exposes the search hint from a TopResponse. A null
 * response leaves the hint unchanged.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableField;
import android.view.View;

import com.selravo.buyadvice.data.response.TopResponse;
import com.selravo.wjz.R;

public class TopVM extends BaseItemVM<TopResponse> {

    /**
     * Set only by applyModel, so it stays null until a non-null response arrives.
     */
    public ObservableField<String> searchHint = new ObservableField<>();

    @Override
    public int id() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.buyadvice_item_top;
    }

    @Override
    public void initView(View view, ItemVM vm) {

    }

    @Override
    public int sortOrder() {
        return VMOrder.TOP;
    }

    @Override
    public void applyModel(TopResponse hy1Response) {
        if(hy1Response!=null){
            searchHint.set(hy1Response.getSearchHint());
        }
    }
}
