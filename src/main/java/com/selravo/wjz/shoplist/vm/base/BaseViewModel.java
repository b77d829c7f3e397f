package com.selravo.wjz.shoplist.vm.base;

/**
 * ViewModel 基类
 */
public abstract class BaseViewModel<T> {
}
