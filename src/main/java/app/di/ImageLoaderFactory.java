/*
 * Supplies an ImageLoader built by SystemServices.imageLoader from a Context that get() pulls from
 * contextProvider on each call. This class caches nothing, so whether callers share one loader is
 * decided outside it.
 */
package app.di;

import android.content.Context;

import app.image.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageLoaderFactory implements Factory<ImageLoader> {
    private final SystemServices module;

    private final javax.inject.Provider<Context> contextProvider;

    public ImageLoaderFactory(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ImageLoader get() {
        return proxyProvideImageLoader(this.module, (Context)this.contextProvider.get());
    }

    public static ImageLoaderFactory create(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        return new ImageLoaderFactory(module, contextProvider);
    }

    /**
     * Throws NullPointerException on a null loader.
     */
    public static ImageLoader proxyProvideImageLoader(SystemServices module, Context context) {
        return (ImageLoader) Preconditions.checkNotNullFromProvides(module.imageLoader(context));
    }
}
