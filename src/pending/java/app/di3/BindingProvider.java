/*
 * Dagger factory whose get delegates to create, building a new AchievementDetailsContent each
 * time; the private constructor leaves INSTANCE as the only factory.
 */
package app.di3;

import dagger.internal.Factory;

public final class BindingProvider implements Factory {
    public static final BindingProvider INSTANCE = new BindingProvider();
    public static final BindingProvider getInstance() {
        return INSTANCE;
    }
    public static final AchievementDetailsContent create() {
        return new AchievementDetailsContent();
    }
    @Override
    public AchievementDetailsContent get() {
        return create();
    }

    private BindingProvider() {}
}
