/*
 * Supplies a ContentResolver: get() reads a Context from contextProvider and asks
 * SystemServices.contentResolver for the resolver, and keeps nothing between calls. create() only
 * constructs the factory from the module and the provider.
 */
package app.di;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentResolverFactory implements Factory<ContentResolver> {
    private final SystemServices module;
    private final javax.inject.Provider<Context> contextProvider;

    public ContentResolverFactory(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ContentResolver get() {
        return proxyProvideContentResolver(this.module, (Context)this.contextProvider.get());
    }

    public static ContentResolverFactory create(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        return new ContentResolverFactory(module, contextProvider);
    }

    /**
     * A null from the module ends here as a NullPointerException from checkNotNullFromProvides, so
     * get() never hands back a null resolver.
     */
    public static ContentResolver proxyProvideContentResolver(SystemServices module, Context context) {
        return (ContentResolver) Preconditions.checkNotNullFromProvides(module.contentResolver(context));
    }
}
