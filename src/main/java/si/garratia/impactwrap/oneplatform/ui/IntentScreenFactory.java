/*
 * Turns a launch Intent into a LaunchViewModel by passing it to a ScreenResolver. create(resolver)
 * wraps one instance in Dagger's InstanceFactory, so its Provider returns that same factory every
 * time.
 */
package si.garratia.impactwrap.oneplatform.ui;

import android.content.Intent;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import app.user.ScreenResolver;

public final class IntentScreenFactory implements LaunchViewModel.ViewModelFactory {
    private final ScreenResolver resolver;

    /**
     * Package-private; other packages get instances only through create, wrapped by InstanceFactory.create.
     */
    IntentScreenFactory(ScreenResolver resolver) {
        this.resolver = resolver;
    }

    public static Provider create(ScreenResolver resolver) {
        return InstanceFactory.create(new IntentScreenFactory(resolver));
    }

    @Override
    public LaunchViewModel create(Intent intent) {
        return this.resolver.resolve(intent);
    }
}
