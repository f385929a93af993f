/*
 * Narrows the scope's Activity to a FragmentActivity by way of FragmentModule.fragmentActivity,
 * reading the activity provider on every get(). The static provideFragmentActivity does the same
 * work for callers that already hold the Activity.
 */
package app.di;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the scope's Activity as a FragmentActivity, taken fresh from its provider; a null
 * result is rejected.
 */
public final class ProvideFragmentActivityFactory implements Factory<FragmentActivity> {
    private final FragmentModule module;
    private final javax.inject.Provider<Activity> activityProvider;

    public ProvideFragmentActivityFactory(FragmentModule module, javax.inject.Provider<Activity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public FragmentActivity get() {
        return provideFragmentActivity(this.module, (Activity)this.activityProvider.get());
    }

    public static ProvideFragmentActivityFactory create(FragmentModule module, javax.inject.Provider<Activity> activityProvider) {
        return new ProvideFragmentActivityFactory(module, activityProvider);
    }

    public static FragmentActivity provideFragmentActivity(FragmentModule module, Activity activity) {
        // If the module's result is not a FragmentActivity, the cast throws ClassCastException. A
        // null result fails earlier, with NullPointerException from checkNotNullFromProvides.
        return (FragmentActivity)Preconditions.checkNotNullFromProvides(module.fragmentActivity(activity));
    }
}
