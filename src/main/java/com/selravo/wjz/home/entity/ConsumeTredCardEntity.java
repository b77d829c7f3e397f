package com.selravo.wjz.home.entity;

import com.selravo.wjz.home.entity.data.ConsumeTredDATA;

/**
 * Product card entity whose data is a ConsumeTredDATA.
 */
public class ConsumeTredCardEntity extends BaseProductEntity<ConsumeTredDATA> {
}
