/*
 * Wraps the Context from its provider in NotificationChannels through
 * SystemServices.notificationChannels. With the shown module each get() builds a new
 * NotificationChannels, because neither the factory nor the module keeps one. The static method
 * serves callers that already hold a Context.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.notification.NotificationChannels;

/**
 * Supplies NotificationChannels for the given Context, and a null result is rejected.
 */
public final class ProvideNotificationChannelsFactory implements Factory<NotificationChannels> {
    private final SystemServices module;
    private final javax.inject.Provider<Context> contextProvider;

    public ProvideNotificationChannelsFactory(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public NotificationChannels get() {
        return provideNotificationChannels(this.module, (Context)this.contextProvider.get());
    }

    public static ProvideNotificationChannelsFactory create(SystemServices module, javax.inject.Provider<Context> contextProvider) {
        return new ProvideNotificationChannelsFactory(module, contextProvider);
    }

    public static NotificationChannels provideNotificationChannels(SystemServices module, Context context) {
        // A null from an overriding module throws NullPointerException here instead of reaching
        // the injection site.
        return (NotificationChannels)Preconditions.checkNotNullFromProvides(module.notificationChannels(context));
    }
}
