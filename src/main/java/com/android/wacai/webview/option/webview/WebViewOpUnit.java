/*
 * Base for an option unit that keeps one op per Domain in a concurrent map and turns a domain into
 * a middleware registered with the shared MiddleWareManager. Subclasses only supply
 * createMiddleware(). Storing a value and applying it are separate steps, and a domain gets a
 * middleware only when apply() or applyAll() is called for it.
 */
package com.android.wacai.webview.option.webview;

import com.android.lanrovan.webview.middleware.IMiddleWare;
import com.android.lanrovan.webview.middleware.MiddleWareManager;
import com.android.wacai.webview.option.Domain;
import com.android.wacai.webview.option.OpUnit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class WebViewOpUnit<T> implements OpUnit<T> {
    /**
     * Keys rely on Domain.equals and hashCode. ConcurrentHashMap rejects null values, so putOp
     * must be given a non-null op.
     */
    private Map<Domain, T> ops = new ConcurrentHashMap<>();

    WebViewOpUnit() {
    }

    @Override
    public T getOp(Domain domain) {
        // A null domain returns null here instead of reaching the map, which would throw on a null
        // key.
        if (ops != null && domain != null) {
            return ops.get(domain);
        } else {
            return null;
        }
    }

    @Override
    public void putOp(Domain domain, T op) {
        if (ops != null && domain != null) {
            ops.put(domain, op);
        }
    }

    boolean hasOp(Domain domain) {
        return ops != null && domain != null && ops.containsKey(domain);
    }

    void applyAll() {
        if (ops != null) {
            // Applies every stored domain, creating a new middleware for each one on every call.
            for (Domain domain : ops.keySet()) {
                apply(domain);
            }
        }
    }

    public void apply(Domain domain) {
        // createMiddleware runs on every apply, so each call registers a fresh middleware object.
        MiddleWareManager.getInstance().addMiddleWareForDomain(createMiddleware(domain), domain);
    }

    public abstract IMiddleWare createMiddleware(Domain domain);
}
