package si.garratia.impactwrap.oneplatform.ui.main;

import android.content.Intent;

import dagger.internal.Provider;

/**
 * With this class, the app can inject the factory that creates the view models.
 */
public final class MainIntentRequestFactoryAdapter implements MainViewModel.MainViewModelFactory {
  private final MainIntentRequestFactory factory;

  /**
   * Package-private; outside code obtains it through createProvider.
   */
  MainIntentRequestFactoryAdapter(MainIntentRequestFactory factory) {
    this.factory = factory;
  }

  /**
   * Wraps one adapter instance, so every injection gets the same factory object.
   */
  public static Provider createProvider(MainIntentRequestFactory factory) {
    return dagger.internal.InstanceFactory.create(new MainIntentRequestFactoryAdapter(factory));
  }

  @Override
  public MainViewModel create(Intent intent) {
    return factory.buildRequest(intent);
  }
}
