package si.garratia.impactwrap.oneplatform.ui;

import android.content.Intent;

import mf.f_2;
import mf.j_2;

import app.user.ScreenResolver;

public final class IntentScreenFactory implements LaunchViewModel.ViewModelFactory {
    private final ScreenResolver resolver;

    /**
     * Package-private; other packages get instances only through create, wrapped by f_2.a.
     */
    IntentScreenFactory(ScreenResolver resolver) {
        this.resolver = resolver;
    }

    public static j_2 create(ScreenResolver resolver) {
        return f_2.a(new IntentScreenFactory(resolver));
    }

    @Override
    public LaunchViewModel createViewModel(Intent intent) {
        return this.resolver.resolve(intent);
    }
}
