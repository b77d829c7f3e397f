/*
 * Routes a URL-like bundle to a registered handler or method proxy and opens the returned Activity
 * intent or Fragment. It also answers lookups against the routing config and once asks a remote
 * service for a new rewrite config. route chains Rx stages in order: BEFORE_NEUTRON is dispatched,
 * the bundle is rewritten, validated and resolved to a target (BEFORE_TARGET), the handler runs
 * (AFTER_TARGET), and the result is opened and recorded in NeutronTree (AFTER_NEUTRON), each
 * followed by a lifecycle dispatch. Every lookup reads the current config from
 * NeutronConfigManage, and handlers come from the two callback maps filled by the register
 * methods.
 */
package com.lanrovan.android.neutron;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.lanrovan.android.configsdk.ConfigSdk;
import com.lanrovan.android.neutron.exception.NeutronException;
import com.lanrovan.android.neutron.error.PointBuilder;
import com.lanrovan.android.neutron.internal.NeutronActivityFactory;
import com.lanrovan.android.neutron.lifecycle.NeutronEvent;
import com.lanrovan.android.neutron.lifecycle.NeutronLifecycleManager;
import com.lanrovan.android.neutron.router.BundleFactory;
import com.lanrovan.android.neutron.router.IBundle;
import com.lanrovan.android.neutron.router.NeutronError;
import com.lanrovan.android.neutron.router.RouteStatus;
import com.lanrovan.android.neutron.tree.Data;
import com.lanrovan.android.neutron.tree.NeutronTree;
import com.lanrovan.android.neutron.util.EncryptUtils;
import com.lanrovan.android.neutron.util.FileUtils;
import com.lanrovan.android.neutron.vo.NeutronConfig;
import com.lanrovan.android.neutron.vo.RewriteConfig;
import com.lanrovan.android.neutron.vo.RouterConfig;
import com.lanrovan.android.trinityconfig.TrinityConfig;
import com.lanrovan.android.trinityconfig.device.DeviceInfo;
import com.lanrovan.android.trinityinterface.ITrinityCallback;
import com.lanrovan.android.trinityinterface.TrinityError;
import com.lanrovan.android.trinitymanage.TrinityManager;
import com.lanrovan.lib.common.sdk.HostInfoExtractor;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * A single shared instance holds the registered handlers and the accepted schemes, so every caller
 * registers into and routes through the same maps.
 */
public class NeutronManage {

    /**
     * Built eagerly when the class loads, so getInstance never returns null and never creates a
     * second instance.
     */
    private static NeutronManage instance = new NeutronManage();

    /**
     * Activity-route handlers keyed by the target type that the router config gives for a bundle's
     * source; used when route is called with isFragment false.
     */
    private Map<String, RegisterCallBack> callBacks;

    /**
     * Fragment-route handlers with the same target-type keys; used only when route is called with
     * isFragment true.
     */
    private Map<String, RegisterFragmentCallback> fragmentCallbacks;

    /**
     * Schemes accepted by isScheme; the constructor fills it with three entries and nothing in
     * this class adds or removes any later.
     */
    List<String> schemes;

    /**
     * Guards requestRewrite; once set it is never cleared here, so later requests return at once,
     * even if the first one failed.
     */
    private boolean rewriteRequested = false;

    public static NeutronManage getInstance() {
        return instance;
    }

    /**
     * Private so that the static instance stays the only one; the maps start empty and are filled
     * through the register methods.
     */
    private NeutronManage() {
        schemes = new ArrayList<>();
        callBacks = new HashMap<>();
        fragmentCallbacks = new HashMap<>();
        schemes.add("nt");
        schemes.add("http");
        schemes.add("https");
    }

    /**
     * Loads the routing table (downloaded copy, else the bundled one).
     */
    public void init() {
        // The returned config is discarded; the call is made only to make NeutronConfigManage load
        // it before the first route.
        NeutronConfigManage.getInstance().getConfig();
    }

    /**
     * Null gives false. The match is exact and case-sensitive because List.contains uses equals:
     * "https" is accepted, "HTTPS" or "ftp" is not.
     */
    public boolean isSupportedScheme(String scheme) {
        return scheme != null && isScheme(scheme);
    }

    /**
     * Same answer as hasRoute, so the URL is rewritten before the route table is consulted.
     */
    public boolean canHandle(String url) {
        return hasRoute(url);
    }

    /**
     * The target a source routes to: a web URL for web targets; null without a route.
     */
    public String getTargetUrl(String source) {
        // With no loaded config the result is null rather than an exception.
        NeutronConfig config = NeutronConfigManage.getInstance().getConfig();
        return config == null ? null : config.getRouter().getTargetCode(source);
    }

    /**
     * Fetches a new routing config from the remote "neutronRouterRewrite" data source, sending the
     * device and user parameters from buildRequestParams.
     */
    public void requestRewrite() {
        if (rewriteRequested) {
            return;
        }
        // The flag is set before the request starts, so a second call made while the first is
        // still pending also returns without sending.
        rewriteRequested = true;

        // The callback's onError is empty: on a failed request the current config stays in place
        // and, because the flag stays set, no retry happens here.
        TrinityManager.getInstance().getRouter().requestData(
                "neutronRouterRewrite",
                buildRequestParams(),
                new ITrinityCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast assumes the data source delivers a String; a different type
                        // throws ClassCastException inside onSuccess, outside handleRouter's try.
                        handleRouter((String) o);
                    }

                    @Override
                    public void onError(TrinityError error) {

                    }

                    // Applies a received config: it becomes active in NeutronConfigManage and is
                    // written to the config file path, so the downloaded copy can be used again
                    // later.
                    public void handleRouter(String value) {
                        try {
                            // The decrypted value is not kept; if decryption throws, the catch
                            // below runs before setConfig or the file write, so the payload is
                            // neither applied nor saved.
                            EncryptUtils.aesDecrypt(value, EncryptUtils.key);
                            // Applied before the write, so if writing the file fails the new
                            // config is active for this run but is not stored on disk.
                            NeutronConfigManage.getInstance().setConfig(value);
                            FileUtils.writeBytes(value.getBytes(), FileUtils.getConfigPath());
                            Log.d("路由生效", "Router data : " + value);
                        } catch (Exception e) {
                            Log.e("路由更新失败", String.valueOf(e.getMessage()), e);
                        }
                    }
                });
    }

    public void open(IBundle bundle) {
        route(bundle, false);
    }

    private void updateConfigSdk(IBundle bundle) {
        String moduleName = bundle.getURL().getHost();
        ConfigSdk.updateCurrentSdk(moduleName);
    }

    /**
     * Looks up the source in the current config's router to get the type used as the key into
     * callBacks and fragmentCallbacks.
     */
    private String getTargetType(IBundle bundle) {
        RouterConfig router = NeutronConfigManage.getInstance().getConfig().getRouter();
        String type = router.getTargetType(bundle.getSource());
        return type;
    }

    /**
     * Hands off to the activity factory, which receives the bundle as well as the intent, so
     * starting the activity is left to that factory.
     */
    private void startForResult(IBundle bundle, Intent intent) {
        NeutronActivityFactory.create().startForResult(bundle, intent);
    }

    /**
     * @return 校验通过的IBundle
     */
    @VisibleForTesting
    public IBundle rewriteAndValidate(IBundle bundle) {
        // The rewritten bundle, not the caller's, is what gets validated and returned.
        bundle = rewrite(bundle);
        if (isParseFailed(bundle)) {
            // bundle 校验失败的话
            return null;
        } else {
            return bundle;
        }
    }

    /**
     * Applies the config's rewrite rules; the result may be a different bundle, so callers must
     * use the return value.
     */
    private IBundle rewrite(IBundle bundle) {
        NeutronConfig config = NeutronConfigManage.getInstance().getConfig();
        // With no config the bundle passes through unchanged, so routing can still go on to
        // validation.
        if (config == null) {
            return bundle;
        }
        RewriteConfig rewriteConfig = config.getRewrite();
        bundle = rewriteConfig.rewrite(bundle);
        return bundle;
    }

    /**
     * A second registration for the same target type replaces the first, since the map keeps one
     * handler per key.
     */
    public void registerCallback(String targetType, RegisterCallBack callBack) {
        callBacks.put(targetType, callBack);
    }

    /**
     * Same replacement rule as registerCallback, but only for fragment routes.
     */
    public void registerFragmentCallback(String targetType, RegisterFragmentCallback callBack) {
        fragmentCallbacks.put(targetType, callBack);
    }

    /**
     * Returns null when the router has no entry for the source; route relies on that null to
     * report TARGET_NOT_IMPLEMENT.
     */
    public String getTargetCode(String source) {
        RouterConfig router = NeutronConfigManage.getInstance().getConfig().getRouter();
        /* 返回target path */
        String target = router.getTargetCode(source);
        return target;
    }

    /**
     * Answers whether a path would resolve to a target, without running any handler or dispatching
     * lifecycle events.
     */
    public boolean hasRoute(String path) {
        NeutronConfig config = NeutronConfigManage.getInstance().getConfig();
        if(config == null) {
            return false;
        }
        RouterConfig router = config.getRouter();
        // A throwaway bundle is built from the path so that the same rewrite rules used by route
        // apply here.
        IBundle bundle = BundleFactory.getInstance().createBundle(path, null);
        bundle = rewrite(bundle);
        // Parse status is not checked, so a path can count as routable here and still fail
        // validation in route.
        return router.getTargetCode(bundle.getSource()) != null;
    }

    /**
     * Any parse status other than URL_ERROR is reported as URL_PARAMETER_ERROR, so the caller must
     * call this only after validation failed.
     */
    @NonNull
    private NeutronError buildError(IBundle bundle) {
        NeutronError error;
        if (bundle.getParseStatus() == IBundle.ParseStatus.URL_ERROR) {
            error = new NeutronError(RouteStatus.URL_ERROR.getCode(),
                    RouteStatus.URL_ERROR.getMessage());
            // Besides returning the error, each branch builds a PointBuilder with the same status
            // and bundle and calls fillAttributes.
            new PointBuilder().setStatus(RouteStatus.URL_ERROR).setBundle(bundle).fillAttributes();
        } else {
            error = new NeutronError(RouteStatus.URL_PARAMETER_ERROR.getCode(),
                    RouteStatus.URL_PARAMETER_ERROR.getMessage());
            new PointBuilder().setStatus(RouteStatus.URL_PARAMETER_ERROR)
                    .setBundle(bundle)
                    .fillAttributes();
        }
        return error;
    }

    /**
     * Only PARSE_OK counts as success; every other status, including URL_ERROR, makes
     * rewriteAndValidate return null.
     */
    private boolean isParseFailed(IBundle bundle) {
        return bundle.getParseStatus() != IBundle.ParseStatus.PARSE_OK;
    }

    // 路由流程：BEFORE_NEUTRON -> BEFORE_TARGET -> AFTER_TARGET -> AFTER_NEUTRON，每个阶段之后都分发一次生命周期事件
    public void route(IBundle bundle, boolean isFragment) {
        // Emits a single event for the original bundle with a fresh node ID; that ID later goes
        // into the tree and into the opened page.
        Observable<NeutronEvent> sourceStream
                = Observable.create(new Observable.OnSubscribe<NeutronEvent>(){
            @Override
            public void call(Subscriber<? super NeutronEvent> subscriber) {
                NeutronEvent event = new NeutronEvent();
                event.source = bundle.getSource();
                event.activity = bundle.getActivity();
                event.stage = NeutronEvent.LifecycleStage.BEFORE_NEUTRON;
                String nodeId = NeutronTree.generateId();
                event.id = nodeId;
                subscriber.onNext(event);
                subscriber.onCompleted();
            }
        });

        // Each dispatch stage maps every value emitted by dispatch back to the same event, so the
        // next stage runs once per emitted value and not at all if dispatch completes without
        // emitting.
        Observable<NeutronEvent> afterBefore = sourceStream
                .flatMap(new Func1<NeutronEvent, Observable<NeutronEvent>>() {
                    @Override
                    public Observable<NeutronEvent> call(final NeutronEvent event) {
                        return NeutronLifecycleManager.dispatch(event)
                                .map(new Func1<String, NeutronEvent>() {
                                    @Override
                                    public NeutronEvent call(String s) {
                                        return event;
                                    }
                                });
                    }
                });

        // Resolution stage: it turns the event into BEFORE_TARGET or fails the chain, and a
        // failure here skips all later stages straight to the error handler.
        Observable<NeutronEvent> afterTarget = afterBefore
                .flatMap(new Func1<NeutronEvent, Observable<NeutronEvent>>() {
                    @Override
                    public Observable<NeutronEvent> call(final NeutronEvent event) {
                        return Observable.create(new Observable.OnSubscribe<NeutronEvent>() {
                            @Override
                            public void call(Subscriber<? super NeutronEvent> subscriber) {
                                // The error is built from the bundle passed into route, because
                                // rewriteAndValidate returns null on failure.
                                IBundle source = rewriteAndValidate(bundle);
                                if (null == source) {
                                    subscriber.onError(buildError(bundle));
                                    return;
                                }
                                event.source = source.getSource();
                                event.target = getTargetCode(source.getSource());
                                // A valid URL whose source has no router entry fails here with
                                // TARGET_NOT_IMPLEMENT before any handler runs.
                                if (event.target == null) {
                                    subscriber.onError(new NeutronError(RouteStatus.TARGET_NOT_IMPLEMENT.getCode(),
                                            RouteStatus.TARGET_NOT_IMPLEMENT.getMessage()));
                                    return;
                                }
                                event.stage = NeutronEvent.LifecycleStage.BEFORE_TARGET;
                                event.bundle = source;
                                subscriber.onNext(event);
                                subscriber.onCompleted();
                            }
                        });
                    }
                });

        // Dispatches the BEFORE_TARGET event set by the previous stage, after the target is known
        // and before the handler runs.
        Observable<NeutronEvent> beforeTarget = afterTarget
                .flatMap(new Func1<NeutronEvent, Observable<NeutronEvent>>() {
                    @Override
                    public Observable<NeutronEvent> call(final NeutronEvent event) {
                        return NeutronLifecycleManager.dispatch(event)
                                .map(new Func1<String, NeutronEvent>() {
                                    @Override
                                    public NeutronEvent call(String s) {
                                        return event;
                                    }
                                });
                    }
                });

        // Runs the handler for the resolved bundle; its return value becomes event.result, which
        // the opening stage inspects.
        Observable<NeutronEvent> onTarget = beforeTarget
                .flatMap(new Func1<NeutronEvent, Observable<NeutronEvent>>() {
                    @Override
                    public Observable<NeutronEvent> call(final NeutronEvent event) {
                        return Observable.create(new Observable.OnSubscribe<NeutronEvent>() {
                            @Override
                            public void call(Subscriber<? super NeutronEvent> subscriber) {
                                Object result;
                                // Both maps are looked up with the same target type, but only one
                                // result is used, chosen by isFragment.
                                RegisterCallBack target = callBacks.get(getTargetType(event.bundle));
                                RegisterFragmentCallback fragmentTarget = fragmentCallbacks.get(
                                        getTargetType(event.bundle));
                                // Lookup order per branch: a registered callback first; otherwise
                                // a method proxy found by source through NeutronMethodMap.
                                if (isFragment) {
                                    if (fragmentTarget != null) {
                                        result = fragmentTarget.callback(event.bundle);
                                    } else {
                                        // A NeutronException from the proxy lookup ends the chain
                                        // with its toResult value; a null proxy ends it with
                                        // TARGET_NOT_IMPLEMENT.
                                        INeutronProxy proxy;
                                        try {
                                            proxy = NeutronMethodMap.getInstance()
                                                    .getProxy(event.bundle.getSource());
                                        } catch (NeutronException e) {
                                            e.printStackTrace();
                                            subscriber.onError(e.toResult());
                                            return;
                                        }
                                        if (proxy == null) {
                                            subscriber.onError(
                                                    new NeutronError(
                                                            RouteStatus.TARGET_NOT_IMPLEMENT
                                                                    .getCode(),
                                                            RouteStatus.TARGET_NOT_IMPLEMENT
                                                                    .getMessage()));
                                            return;
                                        } else {
                                            result = proxy.invoke(event.bundle);
                                        }
                                    }
                                } else {
                                    // Same order as the fragment branch, but with the activity
                                    // handlers from callBacks.
                                    if (target != null) {
                                        result = target.callback(event.bundle);
                                    } else {
                                        INeutronProxy proxy;
                                        try {
                                            proxy = NeutronMethodMap.getInstance()
                                                    .getProxy(event.bundle.getSource());
                                        } catch (NeutronException e) {
                                            e.printStackTrace();
                                            subscriber.onError(e.toResult());
                                            return;
                                        }
                                        if (proxy == null) {
                                            subscriber.onError(
                                                    new NeutronError(
                                                            RouteStatus.TARGET_NOT_IMPLEMENT
                                                                    .getCode(),
                                                            RouteStatus.TARGET_NOT_IMPLEMENT
                                                                    .getMessage()));
                                            return;
                                        } else {
                                            result = proxy.invoke(event.bundle);
                                        }
                                    }
                                }
                                // The stage is set only after a handler or proxy returned, so
                                // AFTER_TARGET listeners always see a result field, even if it is
                                // null.
                                event.stage = NeutronEvent.LifecycleStage.AFTER_TARGET;
                                event.result = result;
                                subscriber.onNext(event);
                                subscriber.onCompleted();
                            }
                        });
                    }
                });

        // Dispatches AFTER_TARGET, so listeners see the handler's result before anything is
        // opened.
        Observable<NeutronEvent> afterTarget2 = onTarget
                .flatMap(new Func1<NeutronEvent, Observable<NeutronEvent>>() {
                    @Override
                    public Observable<NeutronEvent> call(final NeutronEvent event) {
                        return NeutronLifecycleManager.dispatch(event)
                                .map(new Func1<String, NeutronEvent>() {
                                    @Override
                                    public NeutronEvent call(String s) {
                                        return event;
                                    }
                                });
                    }
                });

        // Opening stage: records the navigation and then acts on the result type.
        Observable<NeutronEvent> afterNeutron = afterTarget2
                .flatMap(new Func1<NeutronEvent, Observable<NeutronEvent>>() {
                    @Override
                    public Observable<NeutronEvent> call(final NeutronEvent event) {
                        return Observable
                                .create(new Observable.OnSubscribe<NeutronEvent>() {
                                    @Override
                                    public void call(Subscriber<? super NeutronEvent> subscriber) {
                                        Object result = event.result;
                                        String nodeID = event.id;
                                        // Links this route's node under the node ID carried by the
                                        // bundle, storing the URL as node data.
                                        NeutronTree.getInstance()
                                                .addNode(event.bundle.getNodeID(), nodeID,
                                                        new Data(event.bundle.getURL().toString()));

                                        // An Intent result gets the node ID under
                                        // NEUTRON_SOURCE_ID and is started through the activity
                                        // factory; any other type that is not a Fragment opens
                                        // nothing, but AFTER_NEUTRON is still dispatched.
                                        if (result instanceof Intent) {
                                            //需要在打开目标页面之前，动态更新SDK
                                            updateConfigSdk(event.bundle);
                                            Intent resultIntent = (Intent) result;
                                            resultIntent.putExtra(
                                                    "NEUTRON_SOURCE_ID",
                                                    nodeID);
                                            startForResult(event.bundle, resultIntent);
                                        } else if (result instanceof Fragment) {
                                            Fragment fragment = (Fragment) result;
                                            // Existing fragment arguments are kept and extended,
                                            // so values the handler put there survive next to
                                            // NEUTRON_SOURCE_ID.
                                            Bundle arguments = fragment.getArguments() == null ?
                                                    new Bundle() : fragment.getArguments();
                                            arguments.putString(
                                                    "NEUTRON_SOURCE_ID",
                                                    nodeID);
                                            fragment.setArguments(arguments);
                                            event.bundle.getViewCallback().onDone(fragment);
                                        }
                                        // Reached for every result type, so AFTER_NEUTRON is
                                        // dispatched even when nothing was opened.
                                        event.stage = NeutronEvent.LifecycleStage.AFTER_NEUTRON;
                                        subscriber.onNext(event);
                                        subscriber.onCompleted();
                                    }
                                });
                    }
                });

        // Last dispatch; its completion ends the chain.
        Observable<NeutronEvent> afterNeutronDispatched = afterNeutron
                .flatMap(new Func1<NeutronEvent, Observable<NeutronEvent>>() {
                    @Override
                    public Observable<NeutronEvent> call(final NeutronEvent event) {
                        return NeutronLifecycleManager.dispatch(event)
                                .map(new Func1<String, NeutronEvent>() {
                                    @Override
                                    public NeutronEvent call(String s) {
                                        return event;
                                    }
                                });
                    }
                });

        // Subscribing is what runs the chain, since each stage is created lazily; the success
        // action does nothing because the result is handled inside the stages.
        afterNeutronDispatched.subscribe(
                new Action1<NeutronEvent>() {
                    @Override
                    public void call(NeutronEvent neutronEvent) {
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only NeutronError failures reach the bundle's callbacks, and both are
                        // notified when both are set; any other throwable is only printed.
                        if (throwable instanceof NeutronError) {
                            NeutronError error = (NeutronError) throwable;
                            if (bundle.getCallBack() != null) {
                                bundle.getCallBack().onError(error);
                            }
                            if (bundle.getViewCallback() != null) {
                                bundle.getViewCallback().onError(error);
                            }
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Query parameters for the rewrite request, built from device info, the SDK manager and the
     * host's user details.
     */
    private Map<String, String> buildRequestParams() {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, String> deviceInfo = DeviceInfo.getInfo();
        SdkManager sdkManager = SdkManager.getInstance();
        HostInfoExtractor hostInfoExtractor = sdkManager.getExtractor();

        // Missing manufacturer and model become empty strings; market code, token, uid and env are
        // put as returned, so they may be null.
        requestParams.put("manufacturer", deviceInfo.get("MANUFACTURER") == null ? ""
                : deviceInfo.get("MANUFACTURER"));
        requestParams.put("model", deviceInfo.get("MODEL") == null ? ""
                : deviceInfo.get("MODEL"));
        // SDK_INT is sent as a decimal string, for example "28".
        requestParams.put("mc", sdkManager.getMarketCode());
        requestParams.put("os", "android");
        requestParams.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        requestParams.put("token", hostInfoExtractor.getToken());
        requestParams.put("uid", hostInfoExtractor.getUserUUID());
        requestParams.put("env", TrinityConfig.getInstance().getEnv());
        // Both task IDs are sent only when ConfigSdk has wax info; otherwise the two keys are
        // absent rather than empty.
        if (ConfigSdk.getWaxInfos() != null) {
            requestParams.put("baseCandleTaskID", ConfigSdk.getWaxInfos().getBaseCandleTaskID());
            requestParams.put("candleTaskID", ConfigSdk.getWaxInfos().getCandleTaskID());
        }

        return requestParams;
    }

    /**
     * Unlike isSupportedScheme, it applies no null check of its own and passes the value straight
     * to List.contains.
     */
    public boolean isScheme(String scheme) {
        return schemes.contains(scheme);
    }
}
