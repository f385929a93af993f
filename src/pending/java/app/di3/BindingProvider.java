package app.di3;

import mf.e_2;

/**
 * Shared stateless provider; each get call builds a new content object.
 */
public final class BindingProvider implements e_2 {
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
