/*
 * Exposes the banner list of a TopResponse to the new banner layout. A null response returns early
 * and leaves the list as it was.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableField;
import android.view.View;

import com.selravo.buyadvice.data.response.TopResponse;
import com.selravo.wjz.R;

import java.util.List;

public class NewBannerVM extends BaseItemVM<TopResponse> {

    /**
     * Holds the whole list as one value. Observers are notified when a list is set, not when the
     * list's elements change.
     */
    public ObservableField<List<TopResponse.Banner>> bannerList = new ObservableField<>();

    @Override
    public int id() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.buyadvice_item_banner_new;
    }

    @Override
    public void initView(View view, ItemVM vm) {

    }

    @Override
    public int sortOrder() {
        return VMOrder.NEW_BANNER;
    }

    @Override
    public void applyModel(TopResponse topResponse) {
        if (topResponse == null){
            return;
        }
        bannerList.set(topResponse.getBannerList());
    }
}
