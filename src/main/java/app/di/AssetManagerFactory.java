/*
 * Supplies the AssetManager that SystemServices.assetManager derives from a Context, and pulls
 * that Context from contextProvider each time get() runs. The factory stores only the module and
 * the provider, so each call reaches the module again.
 */
package app.di;

import android.content.Context;
import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssetManagerFactory implements Factory<AssetManager> {
    private final SystemServices module;
    private final javax.inject.Provider<Context> contextProvider;

    public AssetManagerFactory(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AssetManager get() {
        return proxyProvideAssetManager(this.module, (Context)this.contextProvider.get());
    }

    public static AssetManagerFactory create(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        return new AssetManagerFactory(module, contextProvider);
    }

    /**
     * Rejects a null AssetManager by throwing NullPointerException through
     * checkNotNullFromProvides.
     */
    public static AssetManager proxyProvideAssetManager(SystemServices module, Context context) {
        return (AssetManager)Preconditions.checkNotNullFromProvides(module.assetManager(context));
    }
}
