package com.selravo.wjz.picker.bean;

import android.text.TextUtils;

import com.selravo.wjz.picker.PhotoUtils;
import com.selravo.wjz.picker.PickerItemType;

public class PhotoEntity implements IViewItem {

    private String imageUrl;
    private String compress_path;

    public PhotoEntity(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public PickerItemType getItemType() {
        return PickerItemType.ITEM_PHOTO;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isCompressFileExist(){
        return PhotoUtils.isPathExists(compress_path);
    }

    public boolean isLocalFile(){
        return !TextUtils.isEmpty(imageUrl)&&imageUrl.startsWith("file://");
    }

    public String getCompress_path() {
        return compress_path;
    }

    public void setCompress_path(String compress_path) {
        this.compress_path = compress_path;
    }

    public String getFilePath(){
        if(TextUtils.isEmpty(imageUrl)|| !imageUrl.startsWith("file://")){
            return null;
        }
        return imageUrl.replace("file://","");
    }
    public boolean isCompressFile() {

        if (imageUrl != null && imageUrl.startsWith("file://")) {
            String path = imageUrl.replace("file://", "");
            return PhotoUtils.isCacheFile(path);
        }
        return false;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Always true, even when imageUrl is null or empty.
     */
    @Override
    public boolean hasImageUrl() {
        return true;
    }
}
