/*
 * Holds the app-wide web view options and pushes them into the per-domain option units. The single
 * instance is built lazily by getInstance(). Its constructor first has the DI component fill the
 * four unit fields, then creates the AppDomain, then installs defaults. Each setter stores a value
 * under that AppDomain in its unit and immediately calls apply() to register the unit's
 * middleware. Domain.getAppDomain() reaches back through getInstance(), so the two classes share
 * the AppDomain object.
 */
package com.android.wacai.webview.option;

import android.view.LayoutInflater;
import android.view.View;

import com.android.wacai.webview.option.webview.NavBarOption;
import com.android.lanrovan.webview.WacWebViewContext;
import com.android.wacai.webview.di.component.ComponentProvider;
import com.android.wacai.webview.library.R;
import com.android.wacai.webview.option.webview.DefaultLoadingFactory;
import com.android.wacai.webview.option.webview.ErrorPage;
import com.android.wacai.webview.option.webview.LoadingFactory;
import com.android.wacai.webview.option.webview.LoadingPage;
import com.android.wacai.webview.option.webview.Location;
import com.android.wacai.webview.option.webview.NavBar;
import com.android.wacai.webview.option.webview.ViewFactory;

import javax.inject.Inject;

/**
 * 针对全局的setting，相当于{@link Domain#getAppDomain()}，提供了方法可以直接用来设置全局的配置
 */
public class AppOption implements Option {
    @Inject
    Location location;

    @Inject
    ErrorPage errorPage;

    @Inject
    LoadingPage loadingPage;

    @Inject
    NavBar navBar;
    /**
     * volatile so the double-checked read in getInstance() sees a fully constructed object.
     */
    private volatile static AppOption instance = null;
    private final Domain.AppDomain appDomain;

    private AppOption() {
        // Injection must come first, because initDefaults() calls the setters, which dereference
        // these fields.
        ComponentProvider.getInstance().getComponent().inject(this);
        appDomain = new Domain.AppDomain();
        // The setters use the appDomain field rather than Domain.getAppDomain(). Here instance is
        // still null, so calling getInstance() would start building another AppOption.
        initDefaults();
    }

    private void initDefaults() {
        setLocationEnabled(false);
        setErrorViewFactory(AppOption::createErrorView);
        setLoadingFactory(new DefaultLoadingFactory());
        setNavBarOption(createNavBarOption());
    }

    /**
     * Inflated with a null parent, so the root has no layout params until the host attaches it.
     * Only the retry view gets a click listener, and only if the layout contains it.
     */
    static View createErrorView(WacWebViewContext ctx) {
        View viewGroup = LayoutInflater.from(ctx.getWebView().getContext()).inflate(R.layout.webv_webview_error, null, false);
        View view = viewGroup.findViewById(R.id.wv_load_error);
        if (view != null) {
            view.setOnClickListener(v -> reloadPage(ctx, v));
        }
        return viewGroup;
    }

    /**
     * The clicked view is not used; the whole page is reloaded.
     */
    static void reloadPage(WacWebViewContext ctx, View v){
        ctx.getWebView().reload();
    }

    private NavBarOption createNavBarOption() {
        NavBarOption option = new NavBarOption();
        option.style = NavBarOption.Style.RED;
        option.visible = true;
        return option;
    }

    public static AppOption getInstance() {
        // Double-checked locking: the unlocked check skips the monitor once the instance exists,
        // and the locked check stops two threads from both constructing one.
        if (instance == null) {
            synchronized (AppOption.class) {
                if (instance == null) {
                    instance = new AppOption();
                }
            }
        }
        return instance;
    }

    /**
     * Registers each unit's middleware for the app domain again, using whatever op that unit holds
     * for it now.
     */
    public void applyAll() {
        loadingPage.apply(Domain.getAppDomain());
        location.apply(Domain.getAppDomain());
        errorPage.apply(Domain.getAppDomain());
        navBar.apply(Domain.getAppDomain());
    }

    Domain.AppDomain getAppDomain() {
        return appDomain;
    }

    /**
     * config location globally
     */
    public AppOption setLocationEnabled(boolean enable) {
        // Store, then apply: a value that is stored but never applied gets no middleware
        // registered for its domain.
        location.putOp(appDomain, enable);
        location.apply(appDomain);
        return this;
    }

    /**
     * config errorView globally
     */
    public AppOption setErrorViewFactory(ViewFactory factory) {
        errorPage.putOp(appDomain, factory);
        errorPage.apply(appDomain);
        return this;
    }

    /**
     * config LoadingView globally
     */
    public AppOption setLoadingFactory(LoadingFactory factory) {
        loadingPage.putFactory(appDomain, factory);
        loadingPage.apply(appDomain);
        return this;
    }

    /**
     * config NavBarOption globally
     */
    public AppOption setNavBarOption(NavBarOption option) {
        navBar.putOp(appDomain, option);
        navBar.apply(appDomain);
        return this;
    }
}
