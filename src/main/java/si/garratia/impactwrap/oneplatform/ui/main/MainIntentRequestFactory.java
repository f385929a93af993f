/*
 * Builds MainViewModel objects from an Intent, pulling a Boolean flag and a SettingsStore from two
 * providers at each build; the static createRequest lets callers supply both values directly.
 */
package si.garratia.impactwrap.oneplatform.ui.main;

import android.content.Intent;

import datastore.SettingsStore;

import javax.inject.Provider;

public final class MainIntentRequestFactory {
  private final Provider flagProvider;

  private final Provider sessionProvider;

  public MainIntentRequestFactory(Provider flagProvider, Provider sessionProvider) {
    this.flagProvider = flagProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MainIntentRequestFactory create(Provider flagProvider, Provider sessionProvider) {
    return new MainIntentRequestFactory(flagProvider, sessionProvider);
  }

  public static MainViewModel createRequest(Intent intent, boolean flag, SettingsStore session) {
    return new MainViewModel(intent, flag, session);
  }

  public MainViewModel buildRequest(Intent intent) {
    // Unboxes the flag provider's Boolean, so a null from that provider throws
    // NullPointerException.
    return createRequest(intent, ((Boolean) flagProvider.get()).booleanValue(), (SettingsStore) sessionProvider.get());
  }
}
