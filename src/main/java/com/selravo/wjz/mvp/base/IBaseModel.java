package com.selravo.wjz.mvp.base;

/**
 * MVP 中的数据层标记接口
 */
public interface IBaseModel {
}
