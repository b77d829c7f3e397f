/*
 * Holds middleware registrations for the app and for url patterns, and runs them in order for a
 * given domain. Registration files each middleware under its patterns, or under the app domain,
 * and getMiddleWares builds the ordered list for a domain from the global, app and matching
 * pattern entries. Asynchronous runs go through an Observable whose MiddleWareSubscription calls
 * runChain, where each middleware gets a Next that starts the following one and a Stop that ends
 * the run early. callUntilStop instead calls the middlewares synchronously and halts once one
 * stops.
 */
package com.android.lanrovan.webview.middleware;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.helper.OnNextSubscriber;
import com.android.wacai.webview.option.UrlPattern;
import com.android.lanrovan.webview.option.webview.middleware.IDomainMiddleWare;
import com.lanrovan.lib.common.assist.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;
import rx.functions.Func4;

/**
 * middleware manager that you could register global and domain limited middlewares
 * to specific url.
 */

public class MiddleWareManager {

    private static volatile MiddleWareManager instance;

    public static MiddleWareManager getInstance() {
        if (instance == null) {
            synchronized (MiddleWareManager.class) {
                if (instance == null) {
                    instance = new MiddleWareManager();
                }
            }
        }
        return instance;
    }

    /**
     * domains keeps patterns in first-registration order, which sets the order of pattern matches
     * in getMiddleWares; domainMiddleWares maps each pattern to its middlewares in add order.
     */
    private Map<UrlPattern, List<IMiddleWare>> domainMiddleWares;
    private List<IMiddleWare> globalMiddleWares;
    private List<UrlPattern> domains;

    private MiddleWareManager() {
        domainMiddleWares = new ConcurrentHashMap<>();
        globalMiddleWares = Collections.synchronizedList(new ArrayList<IMiddleWare>());
        domains = Collections.synchronizedList(new ArrayList<UrlPattern>());
    }

    public void addMiddleWares(List<IMiddleWare> middleWares) {
        for (IMiddleWare it : middleWares) {
            registerMiddleWare(it);
        }
    }

    @Deprecated
    public void addMiddleWare(IMiddleWare middleWare) {
        registerMiddleWare(middleWare);
    }

    public void registerMiddleWare(IMiddleWare middleWare) {
        if (middleWare == null) {
            return;
        }

        // A domain middleware whose pattern array is null is not registered at all; any other kind
        // goes under the app domain.
        if (middleWare instanceof IDomainMiddleWare) {
            UrlPattern patterns[] = ((IDomainMiddleWare) middleWare).getDomain();
            if (patterns == null) {
                return;
            }
            for (UrlPattern p : patterns) {
                addDomainMiddleWare(middleWare, p);
            }
        } else {
            addDomainMiddleWare(middleWare, UrlPattern.appDomain());
        }
    }

    public void addDomainMiddleWare(IMiddleWare middleWare, UrlPattern pattern) {
        if (pattern == null) {
            return;
        }

        // Registering the same middleware twice for one pattern adds it twice, so it runs twice in
        // the chain.
        if (!domains.contains(pattern)) {
            domains.add(pattern);
        }
        if (domainMiddleWares.containsKey(pattern)) {
            domainMiddleWares.get(pattern).add(middleWare);
        } else {
            List<IMiddleWare> middleWares = new ArrayList<>();
            middleWares.add(middleWare);
            domainMiddleWares.put(pattern, middleWares);
        }
    }

    @Deprecated
    public void addGlobalMiddleWare(IMiddleWare middleWare) {
        if (middleWare == null) {
            return;
        }
        // Inserted at index 0, so the most recently added global middleware runs first.
        globalMiddleWares.add(0, middleWare);
    }

    /**
     * subscribeOn makes the chain start on the main thread; nothing runs until the Observable is
     * subscribed.
     */
    public <R> Observable createObservable(String domain, WebViewContext context, Func4<IMiddleWare, WebViewContext, Stop, Next, R> func) {
        return Observable
                .create(MiddleWareSubscription.create(this, domain, context, func))
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public <R> void execute(String domain, final WebViewContext context, Func4<IMiddleWare, WebViewContext, Stop, Next, R> func) {
        createObservable(domain, context, func).subscribe(new OnNextSubscriber() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DebugLog.error("MiddlewareManager", "middleware error", e);
            }
        });
    }

    final <R> void runChain(final List<IMiddleWare> middleWares, final int index, final Subscriber subscriber, final WebViewContext ctx, final Func4<IMiddleWare, WebViewContext, Stop, Next, R> func) {
        // Past the end, or at a null entry, the run ends by emitting the result, so a null entry
        // cuts off any middlewares after it.
        if (isOutOfRange(middleWares, index)) {
            emitResult(subscriber);
            return;
        }

        // Each step gets its own Next; a middleware must call it or stop, or the subscriber never
        // completes.
        Next next = new Next() {
            private boolean called;

            @Override
            public synchronized void next() {
                if (called) {
                    throw new IllegalStateException("you call next() more than once");
                }
                called = true;

                // the first step, every 30th step and calls off the main thread go through the scheduler
                if (index == 0 || index % 30 == 0 || Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    Observable.empty().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new OnNextSubscriber() {
                        @Override
                        public void onCompleted() {
                            runChain(middleWares, index + 1, subscriber, ctx, func);
                        }
                    });
                } else {
                    runChain(middleWares, index + 1, subscriber, ctx, func);
                }
            }
        };

        Stop stop = SubscriberStop.create(this, subscriber);

        func.call(middleWares.get(index), ctx, stop, next);
    }

    class StopState {
        public boolean stopped = false;
        public Stop stop = StopStateStop.create(this);

        private StopState() {}
    }

    /**
     * Gives each middleware a fresh StopState and returns the value from the last one called; it
     * breaks after the first whose state reports stopped, and an empty chain returns null.
     */
    public <R> R callUntilStop(String domain, WebViewContext context, Func2<IMiddleWare, Stop, R> func) {
        List<IMiddleWare> chain = getMiddleWares(domain);
        R result = null;
        for (IMiddleWare it : chain) {
            StopState state = new StopState();
            result = func.call(it, state.stop);
            if (state.stopped) {
                if (DebugLog.enabled) {
                    DebugLog.debug("MiddlewareManager", "middleware " + it + " call stop.stop()");
                }
                break;
            }
        }

        return result;
    }

    /**
     * Emits a single null and then completes; used both at the end of the chain and by
     * SubscriberStop.
     */
    void emitResult(Subscriber subscriber) {
        subscriber.onNext(null);
        subscriber.onCompleted();
    }

    private boolean isOutOfRange(List list, int index) {
        return index < 0 || index >= list.size() || list.get(index) == null;
    }

    /**
     * Order is global middlewares, then app-domain ones, then, for a non-app target, each matching
     * pattern's list in first-registration order; e.g. an unparseable domain becomes the app
     * domain and gets only the first two groups.
     */
    public List<IMiddleWare> getMiddleWares(String domain) {
        UrlPattern targetPattern = parseDomain(domain);

        List<IMiddleWare> newWares = globalMiddleWares != null ? new ArrayList<>(globalMiddleWares) : new ArrayList<IMiddleWare>();
        if (domainMiddleWares == null) {
            return newWares;
        }

        List<IMiddleWare> appWares = domainMiddleWares.get(UrlPattern.appDomain());
        if (appWares != null) {
            newWares.addAll(appWares);
        }
        if (targetPattern.isAppDomain()) {
            return newWares;
        } else {
            for (UrlPattern pattern : domains) {
                if (pattern.isAppDomain()) {
                    continue;
                }
                if (pattern.matches(targetPattern)) {
                    newWares.addAll(domainMiddleWares.get(pattern));
                }
            }
        }
        return newWares;
    }

    @NonNull
    private UrlPattern parseDomain(String domain) {
        UrlPattern pattern = UrlPattern.parse(domain);
        if (pattern == null) {
            return UrlPattern.appDomain();
        } else {
            return pattern;
        }
    }
}
