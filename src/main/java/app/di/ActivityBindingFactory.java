/*
 * Builds a Navigator for an Activity: each get() takes the Activity from activityProvider and
 * passes it to ActivityModule.navigator, and keeps no result of its own. The static create and
 * proxyProvideActivityBinding let callers build the factory, or run the binding, without an
 * instance.
 */
package app.di;

import android.app.Activity;

import app.navigation.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityBindingFactory implements Factory<Navigator> {
    private final ActivityModule module;
    private final Provider<Activity> activityProvider;

    public ActivityBindingFactory(ActivityModule module, Provider<Activity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public Navigator get() {
        return proxyProvideActivityBinding(this.module, (Activity)this.activityProvider.get());
    }

    public static ActivityBindingFactory create(ActivityModule module, Provider<Activity> activityProvider) {
        return new ActivityBindingFactory(module, activityProvider);
    }

    /**
     * checkNotNullFromProvides throws NullPointerException when the module returns null.
     */
    public static Navigator proxyProvideActivityBinding(ActivityModule module, Activity activity) {
        return (Navigator)Preconditions.checkNotNullFromProvides(module.navigator(activity));
    }
}
