package com.selravo.wjz.home.entity.data.pagercard;

import com.selravo.wjz.home.entity.data.BasicResObj;

/**
 * Pager card resource item; image and link URLs are taken from the base resource.
 */
public class PagerCardResObj extends BasicResObj<PagerCardResObj> {
    public static PagerCardResObj appy(BasicResObj basicResObj) {
        PagerCardResObj obj = new PagerCardResObj();
        obj.img_url = basicResObj.getImg_url();
        obj.link_url = basicResObj.getLink_url();
        return obj;
    }
}
