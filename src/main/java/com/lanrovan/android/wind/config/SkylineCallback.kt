package com.lanrovan.android.wind.config

/**
 * Every getter may return null. BaseSkylineCallback adds no defaults, so implementers must supply
 * all eleven methods.
 */
interface SkylineCallback {
    //全局配置需要配置的5个埋点
    /**
     * 曝光类
     */
    fun eventExplousure(): String?
    /**
     * 点击类
     */
    fun eventClick(): String?
    /**
     * 请求类
     */
    fun eventRequest(): String?
    /**
     * 0dsp请求超时
     */
    fun eventOvertime(): String?
    /**
     * 0dsp回调
     */
    fun eventCallback(): String?
    //移动平台的通用配置
    /**
     * 移动平台跳转
     */
    fun eventJump(): String?
    /**
     * 移动平台无广告
     */
    fun eventNoad(): String?
    //腾讯tx
    /**
     * 腾讯聚合tx开关 开关 expid
     */
    fun abtAdId(): String?
    /**
     * 腾讯聚合tx开关 开关 controlid
     */
    fun abtAdType(): String?
    /**
     * 腾讯聚合tx开关 开关 actionid
     */
    fun abtAdUrl(): String?
    /**
     * 开关话术需要使用 apikey
     */
    fun abtAdCallbackStatus(): String?
    //contragt 不能有代码 只有接口

}
