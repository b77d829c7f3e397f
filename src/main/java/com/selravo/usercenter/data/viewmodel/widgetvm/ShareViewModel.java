/*
 * Backs a share view for an image. applyModel puts the image URL into an observable field for
 * binding, and the share and cancel actions forward to the IWindowListener given to
 * attachWindowListener. Until a listener is attached, all three actions do nothing.
 */
package com.selravo.usercenter.data.viewmodel.widgetvm;

import android.databinding.ObservableField;

import com.selravo.usercenter.mvp.iface.IWindowListener;
import com.selravo.wjz.basicres.base.viewmodel.BaseViewModel;

/**
 * 分享图片
 */
public class ShareViewModel extends BaseViewModel<String> {

    public ObservableField<String> imageUrl = new ObservableField<>();

    /**
     * Null until attachWindowListener is called; a later call replaces it.
     */
    private IWindowListener windowListener;

    public void shareToWechat() {
        if (null != windowListener) {
            // shareToWechat and shareToCircle call the same listener method and differ only in the
            // int they pass, 0 here and 1 below.
            windowListener.shareToWechat(0);
        }
    }


    public void shareToCircle() {
        if (null != windowListener) {
            windowListener.shareToWechat(1);
        }
    }


    public void cancle() {
        if (null != windowListener) {
            windowListener.cancleDialog();
        }
    }

    @Override
    public void applyModel(String url) {
        imageUrl.set(url);
    }


    public void attachWindowListener(IWindowListener windowListener) {
        this.windowListener = windowListener;
    }


    @Override
    public String convert2Model() {
        return null;
    }

    @Override
    public void clear() {

    }
}
