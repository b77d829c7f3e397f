package com.selravo.wjz.home.entity.data.flowcard;

import com.selravo.wjz.home.entity.data.BasicResObj;

/**
 * Flow card resource item; image and link URLs are taken from the base resource.
 */
public class FlowCardResObj extends BasicResObj<FlowCardResObj> {

    /** 0-based place in the card's list, set when the card is drawn. */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public static FlowCardResObj appy(BasicResObj basicResObj) {
        FlowCardResObj obj = new FlowCardResObj();
        obj.img_url = basicResObj.getImg_url();
        obj.link_url = basicResObj.getLink_url();
        return obj;
    }
}
