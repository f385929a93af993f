/*
 * Supplies the cache directory File that SystemServices.cacheDir computes from a Context, which
 * get() draws from contextProvider on every call. A null File from the module throws
 * NullPointerException instead of being returned. The static helper is named cacheDir rather than
 * following the proxyProvide pattern, so callers must use that name.
 */
package app.di;

import android.content.Context;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheDirFactory implements Factory<File> {
    private final SystemServices module;
    private final javax.inject.Provider<Context> contextProvider;

    public CacheDirFactory(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public File get() {
        return cacheDir(this.module, (Context)this.contextProvider.get());
    }

    public static CacheDirFactory create(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        return new CacheDirFactory(module, contextProvider);
    }

    public static File cacheDir(SystemServices module, Context context) {
        return (File) Preconditions.checkNotNullFromProvides(module.cacheDir(context));
    }
}
