/*
 * Budget is off whenever the current template falls outside group A.
 */
package com.selravo.wjz.utils;

/**
 * 按当前账本模版决定的功能开关
 */
public class WjzUtil {

    /**
     * 账本预算只用于模版 1、2、8（模版分组 A），其他模版的账本一律视为预算关闭
     */
    public static boolean isBudgetDisabled() {
        return !AppUtil.isTemplateGroupA();
    }
}
