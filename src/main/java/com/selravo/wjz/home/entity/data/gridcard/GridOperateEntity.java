package com.selravo.wjz.home.entity.data.gridcard;

import com.selravo.wjz.home.entity.OperateEntity;

/**
 * Operation card entity whose data is a GridOperateCardDATA.
 */
public class GridOperateEntity extends OperateEntity<GridOperateCardDATA> {
}
