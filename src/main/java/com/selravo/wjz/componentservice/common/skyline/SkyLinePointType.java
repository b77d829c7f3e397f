/*
 * Selects which fallback defaults SkyLineTracker uses when resolving point names.
 */
package com.selravo.wjz.componentservice.common.skyline;

public enum SkyLinePointType {

    BUYADVICE, //剁手指南

    USERCENTER,  //我的页面
}
