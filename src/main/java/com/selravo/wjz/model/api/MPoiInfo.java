package com.selravo.wjz.model.api;

/**
 * POI信息
 */
public class MPoiInfo extends BaseModel{
}
