package com.selravo.wjz.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description:运行时权限，用在类上
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface RuntimePermission {
}
