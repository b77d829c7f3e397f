package com.jalvotra.point.model;

/**
 * Selects how SkylineTracker shapes event parameters into the JSON it sends.
 */
public enum JsonMode {
    None,       // 传所有参数，参数名不变。
    Jsonify,    // 所有参数归并成"skl_params"字段，值为json编码的参数字符串
    Transform,  // 所有参数名"xxx"，替换成"_xxx"
}
