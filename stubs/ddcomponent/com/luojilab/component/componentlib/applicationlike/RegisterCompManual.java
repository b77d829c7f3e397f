// Stand-in for DDComponent's @RegisterCompManual (com.luojilab.component.componentlib, not served by any registry).
package com.luojilab.component.componentlib.applicationlike;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an IApplicationLike that the app registers itself (Router.registerComponent). */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RegisterCompManual {
}
