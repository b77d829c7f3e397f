package com.selravo.wjz.home.entity;

import com.selravo.wjz.home.entity.data.BillStreamDATA;

/**
 * Product card entity whose data is a BillStreamDATA.
 */
public class BillStreamCardEntity extends BaseProductEntity<BillStreamDATA> {
}
