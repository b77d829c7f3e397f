package com.selravo.wjz.home.entity.data;

/**
 * Request of /api/alertWay/save: the enabled reminder ways, comma separated (push, sms, weixin).
 */
public class ReqSaveAlertway {

    public String ways;
}
