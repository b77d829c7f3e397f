// Stand-in for ActivityRouter's @Router (com.github.mzule.activityrouter, not served by any registry).
// Kept at run time so Routers can find the routed activities by reflection (no annotation processor).
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Router {
    /** Routes as "host/path", e.g. "app-wjz/billQuery". */
    String[] value();

    String[] intParams() default {};

    String[] longParams() default {};

    String[] booleanParams() default {};

    String[] shortParams() default {};

    String[] stringParams() default {};
}
