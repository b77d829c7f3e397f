/*
 * Keeps a thread-safe map from UrlPattern to a per-pattern op value, with get, put and contains
 * lookups that treat a null pattern as absent. Subclasses supply an IMiddleWare for a pattern, and
 * dispatch registers it with the shared MiddleWareManager under that same pattern.
 */
package com.android.lanrovan.webview.option.webview;

import com.android.lanrovan.webview.middleware.IMiddleWare;
import com.android.lanrovan.webview.middleware.MiddleWareManager;
import com.android.wacai.webview.option.OpUnit;
import com.android.wacai.webview.option.UrlPattern;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description: 基础提供者，提供一些常用的配置功能
 */
public abstract class AbstractOpUnit<T> implements OpUnit<T> {

    /**
     * Concurrent map, so puts and gets may come from different threads; lookups match keys by
     * UrlPattern's equals and hashCode.
     */
    private Map<UrlPattern, T> opMap = new ConcurrentHashMap<>();

    protected AbstractOpUnit() {
    }

    @Override
    public T getOp(UrlPattern pattern) {
        if (opMap == null) {
            return null;
        }

        if (pattern == null) {
            return null;
        }

        return opMap.get(pattern);
    }

    @Override
    public void putOp(UrlPattern pattern, T op) {
        if (opMap == null) {
            return;
        }

        if (pattern == null) {
            return;
        }

        // ConcurrentHashMap rejects null values, so op must be non-null.
        this.opMap.put(pattern, op);
    }

    protected boolean hasOp(UrlPattern pattern) {
        if (opMap == null) {
            return false;
        }

        if (pattern == null) {
            return false;
        }

        return opMap.containsKey(pattern);
    }


    /**
     * 用于启动 IMIddleware， 将其添加到MiddleWareManager
     */
    public void dispatch(UrlPattern urlPattern) {
        // getMiddleWare runs on every dispatch, so the subclass decides per call which middleware
        // to register for this pattern.
        MiddleWareManager.getInstance().addDomainMiddleWare(getMiddleWare(urlPattern),
                urlPattern);
    }

    public abstract IMiddleWare getMiddleWare(UrlPattern urlPattern);
}
