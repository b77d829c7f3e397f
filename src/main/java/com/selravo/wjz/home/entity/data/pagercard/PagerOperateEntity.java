package com.selravo.wjz.home.entity.data.pagercard;

import com.selravo.wjz.home.entity.OperateEntity;

/**
 * Operation card entity whose data is a PagerOperateCardDATA.
 */
public class PagerOperateEntity extends OperateEntity<PagerOperateCardDATA> {
}
