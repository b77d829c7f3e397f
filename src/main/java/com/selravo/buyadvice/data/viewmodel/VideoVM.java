/*
 * Holds a video's URL and cover URL for binding. applyModel copies both from a TopResponse, and
 * onCloseClick asks the inherited windowListener to remove the video view identified by the
 * current URL. The sort order, id and layout are fixed constants.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableField;
import android.view.View;

import com.selravo.buyadvice.data.response.TopResponse;
import com.selravo.wjz.R;

public class VideoVM extends BaseWindowClickItemVM<TopResponse> {

    public ObservableField<String> videoUrl = new ObservableField<>();
    public ObservableField<String> coverUrl = new ObservableField<>();

    public VideoVM() {

    }


    /**
     * Does nothing when no window listener is attached; the URL passed is whatever applyModel last
     * set, which may be null.
     */
    public void onCloseClick() {
        if (null != windowListener) {
            windowListener.removeVideoView(videoUrl.get());
        }
    }

    @Override
    public void applyModel(TopResponse model) {
        // A null model keeps the previously set URLs.
        if (model != null) {
            videoUrl.set(model.getVideoUrl());
            coverUrl.set(model.getCoverUrl());
        }
    }

    @Override
    public int sortOrder() {
        return BaseItemVM.VMOrder.VIDEO;
    }

    @Override
    public int id() {
        return BaseItemVM.VMSkylineOrder.VIDEO;
    }

    @Override
    public int getLayoutId() {
        return R.layout.buyadvice_item_video;
    }

    @Override
    public void initView(View view, ItemVM vm) {

    }
}
