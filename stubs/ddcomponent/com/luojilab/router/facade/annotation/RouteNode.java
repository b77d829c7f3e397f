// Stand-in for DDComponent's @RouteNode (com.luojilab.router.facade.annotation, not served by any registry).
// Kept at run time so UIRouter can find the activity for a path by reflection.
package com.luojilab.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouteNode {
    /** Path under the component's host, e.g. "/usercenterIndex". */
    String path();

    String desc() default "";
}
