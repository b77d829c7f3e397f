/*
 * Holds one grid image resource with a pixel width and a fixed image rate of 1.
 */
package com.selravo.wjz.home.entity.data.gridcard;

import com.selravo.wjz.home.entity.data.BasicResObj;
import com.selravo.wjz.utils.DensityUtil;

public class GridCardResObj extends BasicResObj<GridCardResObj> {

    /**
     * 125 dp converted to pixels once, when the class loads.
     */
    public static final int DEFAULT_IMAGE_WIDTH = DensityUtil.dpToPx(125.0F);

    private static final double RATE = 1;

    private int image_width = DEFAULT_IMAGE_WIDTH;

    public int getImage_width() {
        return image_width;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    /**
     * Copies only the image and link URLs, so image_width keeps its default.
     */
    public static GridCardResObj appy(BasicResObj basicResObj) {
        GridCardResObj obj = new GridCardResObj();
        obj.img_url = basicResObj.getImg_url();
        obj.link_url = basicResObj.getLink_url();
        return obj;
    }

    public double getImage_rate() {
        return RATE;
    }
}
