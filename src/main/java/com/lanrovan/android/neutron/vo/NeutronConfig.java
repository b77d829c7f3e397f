/*
 * Pairs the route table with the rewrite rules. The fields are final, but both objects stay
 * mutable through put and putRewrite.
 */
package com.lanrovan.android.neutron.vo;

public class NeutronConfig {

    private final RouterConfig router;
    private final RewriteConfig rewrite;

    public NeutronConfig(RouterConfig router, RewriteConfig rewrite) {
        this.router = router;
        this.rewrite = rewrite;
    }

    public RewriteConfig getRewrite() {
        return rewrite;
    }

    public RouterConfig getRouter() {
        return router;
    }
}
