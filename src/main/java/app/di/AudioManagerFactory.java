/*
 * Resolves an AudioManager by reading a Context from contextProvider and passing it to
 * SystemServices.audioManager on each get(). create() is a plain constructor wrapper, and the
 * static proxy method lets the same lookup run without a factory object.
 */
package app.di;

import android.content.Context;
import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AudioManagerFactory implements Factory<AudioManager> {
    private final SystemServices module;
    private final javax.inject.Provider<Context> contextProvider;

    public AudioManagerFactory(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AudioManager get() {
        return proxyProvideAudioManager(this.module, (Context)this.contextProvider.get());
    }

    public static AudioManagerFactory create(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        return new AudioManagerFactory(module, contextProvider);
    }

    /**
     * checkNotNullFromProvides turns a null result into a NullPointerException.
     */
    public static AudioManager proxyProvideAudioManager(SystemServices module, Context context) {
        return (AudioManager) Preconditions.checkNotNullFromProvides(module.audioManager(context));
    }
}
