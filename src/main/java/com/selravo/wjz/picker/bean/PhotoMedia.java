package com.selravo.wjz.picker.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A picture handed between the picker, the preview and the bill/feedback screens. Local pictures
 * have a file path (and maybe a compressed copy); remote ones only an image URL.
 */
public class PhotoMedia implements Serializable {

    private String path;
    private String imageUrl;
    private String compressPath;
    private boolean compressed;
    private String pictureType;
    private int num;
    private int position;

    public PhotoMedia() {
    }

    public PhotoMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isLocalFile() {
        return !TextUtils.isEmpty(path);
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    /**
     * MIME type, e.g. "image/jpeg".
     */
    public String getPictureType() {
        return pictureType == null ? "" : pictureType;
    }

    /**
     * 1-based selection order in the picker.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
