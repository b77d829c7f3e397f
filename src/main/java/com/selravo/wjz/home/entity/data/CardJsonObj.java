package com.selravo.wjz.home.entity.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One card of the card list as stored in JSON (server list, local cache and bundled defaults).
 */
public class CardJsonObj {

    public long id;
    public int card_type_id;
    public String card_type_name;
    public String card_sub_title;
    public int support_delete_flag;
    public int card_template_id;
    public String card_link;
    public String logo_img_url;
    public String logo_link_url;
    public List<ArticalResObj> artical_resource_list = new ArrayList<>();
    public List<BasicResObj> basic_resource_list = new ArrayList<>();

    /**
     * Product cards (bill stream 101, expense catalog 102/106, consume trend 103/104) have no
     * template; operation cards carry template 1 to 6.
     */
    public boolean isProductType() {
        return card_template_id == 0 && card_type_id > 0;
    }

    public boolean isOperateType() {
        return card_template_id > 0;
    }

    public void setLogo_img_url(String logo_img_url) {
        this.logo_img_url = logo_img_url;
    }

    public void copyFrom(CardJsonObj obj) {
        id = obj.id;
        card_type_id = obj.card_type_id;
        card_type_name = obj.card_type_name;
        card_sub_title = obj.card_sub_title;
        support_delete_flag = obj.support_delete_flag;
        card_template_id = obj.card_template_id;
        card_link = obj.card_link;
        logo_img_url = obj.logo_img_url;
        logo_link_url = obj.logo_link_url;
        artical_resource_list = new ArrayList<>(obj.artical_resource_list);
        basic_resource_list = new ArrayList<>(obj.basic_resource_list);
    }
}
