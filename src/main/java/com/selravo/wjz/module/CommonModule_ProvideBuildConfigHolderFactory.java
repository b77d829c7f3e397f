/*
 * Produces BuildConfigHolder objects for Dagger from a Context and a ManifestHolder, via
 * CommonModule.provideBuildConfigHolder. get calls createBuildConfigHolder, which forwards the
 * module and both providers to the static provide method. That method resolves them, and the proxy
 * checks the result for null. Because the manifest comes from its own provider, a ManifestHolder
 * is obtained before every BuildConfigHolder is built.
 */
package com.selravo.wjz.module;

import android.content.Context;

import com.selravo.wjz.holder.BuildConfigHolder;
import com.selravo.wjz.holder.ManifestHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideBuildConfigHolderFactory implements Factory<BuildConfigHolder> {

    private final CommonModule module;

    private final Provider<Context> contextProvider;

    /**
     * Supplies the ManifestHolder dependency; this class calls it once per request.
     */
    private final Provider<ManifestHolder> manifestProvider;

    public CommonModule_ProvideBuildConfigHolderFactory(CommonModule module, Provider<Context> contextProvider, Provider<ManifestHolder> manifestProvider) {

        this.module = module;

        this.contextProvider = contextProvider;

        this.manifestProvider = manifestProvider;
    }

    @Override
    public BuildConfigHolder get() {
        return createBuildConfigHolder();
    }

    public BuildConfigHolder createBuildConfigHolder() {

        return provideBuildConfigHolder(module, contextProvider, manifestProvider);
    }

    public static BuildConfigHolder provideBuildConfigHolder(CommonModule instance, Provider<Context> contextProvider, Provider<ManifestHolder> manifestProvider) {

        // The Context is resolved first, then the manifest.
        return proxyProvideBuildConfigHolder(instance, contextProvider.get(), manifestProvider.get());
    }

    public static CommonModule_ProvideBuildConfigHolderFactory create(CommonModule module, Provider<Context> contextProvider, Provider<ManifestHolder> manifestProvider) {

        return new CommonModule_ProvideBuildConfigHolderFactory(module, contextProvider, manifestProvider);
    }

    public static BuildConfigHolder proxyProvideBuildConfigHolder(CommonModule instance, Context context, ManifestHolder manifest) {

        // Throws NullPointerException with the shown message if the module returns null.
        return Preconditions.checkNotNull(instance.provideBuildConfigHolder(context, manifest), "Cannot return null from a non-@Nullable @Provides method");
    }

}
