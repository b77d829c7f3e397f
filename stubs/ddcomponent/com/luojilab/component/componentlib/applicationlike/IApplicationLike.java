// Stand-in for DDComponent's IApplicationLike (com.luojilab.component.componentlib, not served by any registry).
package com.luojilab.component.componentlib.applicationlike;

/** A component's entry point: started by Router.registerComponent. */
public interface IApplicationLike {
    void onCreate();

    void onStop();
}
