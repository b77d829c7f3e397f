/*
 * Row showing a full-width brand image. applyModel copies the brand info string from TopResponse
 * into the observable imageUrl for the brand info layout to bind, and the row sorts at
 * VMOrder.BRAND_INFO.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableField;
import android.util.Log;
import android.view.View;

import com.selravo.buyadvice.data.response.TopResponse;
import com.selravo.wjz.R;

/**
 * 通栏图片信息
 */

public class BrandInfoVM extends BaseItemVM<TopResponse> {
    private static final String TAG = "BrandInfoVM";

    //图片链接
    public ObservableField<String> imageUrl = new ObservableField<>();

    @Override
    public void applyModel(TopResponse model) {
        // A null model leaves the previous image URL in place.
        if(model != null) {
            setImageUrl(model.getBrandInfo());
        }
    }

    @Override
    public void initView(View parent, ItemVM entity) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.buyadvice_item_brand_info;
    }

    @Override
    public int id() {
        return 0;
    }

    @Override
    public int sortOrder() {
        return VMOrder.BRAND_INFO;
    }

    /**
     * Setting the ObservableField notifies any bound views of the new URL.
     */
    public void setImageUrl(String imageUrl) {
        Log.d(TAG, "设置通栏图片，地址: " + imageUrl);
        this.imageUrl.set(imageUrl);
    }
}
