package com.selravo.wjz.home.entity;

import com.selravo.wjz.home.entity.data.ExpenseCatelogDATA;

/**
 * Product card entity whose data is a ExpenseCatelogDATA.
 */
public class ExpenseCatelogCardEntity extends BaseProductEntity<ExpenseCatelogDATA> {
}
