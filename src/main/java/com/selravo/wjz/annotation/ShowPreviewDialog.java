/*
 * Method annotation carrying the text for a dialog shown before a permission request. The defaults
 * are a Chinese title and button labels with empty content, and it is kept in class files but not
 * at run time.
 */
package com.selravo.wjz.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description:
 * 申请权限前提示用户权限使用说明，用在方法上
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface ShowPreviewDialog {
    String title() default "权限说明";

    String content() default "";

    String positiveButtonText() default "确定";

    String negativeButttonText() default "取消";
}
