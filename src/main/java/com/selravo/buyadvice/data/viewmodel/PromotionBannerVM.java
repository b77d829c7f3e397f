/*
 * Holds a promotion banner's image, click target and task ID, taken from a TopResponse. The image
 * goes to an observable field for the layout. The click URL and ID are plain fields read through
 * getters.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableField;
import android.util.Log;
import android.view.View;

import com.selravo.buyadvice.data.response.TopResponse;
import com.selravo.wjz.R;

public class PromotionBannerVM extends BaseItemVM<TopResponse>
{
    public ObservableField<String> imageUrl = new ObservableField<>();
    private String clickURL;
    /**
     * Copied from the banner's id; it is 0 until a banner is applied.
     */
    private long taskID;
    private static final String TAG = "PromotionBannerVM";

    public void setClickURL(String url)
    {
        this.clickURL = url;
    }

    public String getClickURL()
    {
        return clickURL;
    }

    public long getTaskID()
    {
        return taskID;
    }



    @Override
    public int getLayoutId()
    {
        return R.layout.buyadvice_item_promotion_banner;
    }

    @Override
    public void initView(View view, ItemVM vm)
    {

    }

    @Override
    public int sortOrder()
    {
        return VMOrder.PROMOTION_BANNER;
    }

    @Override
    public int id()
    {
        return VMSkylineOrder.PROMOTION_BANNER;
    }

    @Override
    public void applyModel(TopResponse model)
    {
        // This null check matters because setPromotionUrl dereferences its argument without one.
        if(model != null){
            setPromotionUrl(model);
        }
    }

    public void setPromotionUrl(TopResponse brandResponse){
        // Needs both brand info and a promotion banner. If either is null, the image, click URL
        // and task ID all keep their previous values.
        if (brandResponse.getBrandInfo() == null || brandResponse.getPromotionBanner() == null)
            return;
        String image = brandResponse.getPromotionBanner().getImageUrl();
        String link = brandResponse.getPromotionBanner().getLinkUrl();
        // Logs both URLs at debug level.
        Log.d(TAG, "设置大促图片，地址: " + image);
        Log.d(TAG, "设置大促跳转，地址: " + link);
        setClickURL(link);
        this.imageUrl.set(image);
        this.taskID = brandResponse.getPromotionBanner().getId();
    }
}
