package com.selravo.wjz.home.entity.data.flowcard;

import com.selravo.wjz.home.entity.OperateEntity;

/**
 * Operation card entity whose data is a FlowOperateCardDATA.
 */
public class FlowOperateEntity extends OperateEntity<FlowOperateCardDATA> {
}
