package si.garratia.impactwrap.oneplatform.ui.main;

import android.content.Intent;

import datastore.SettingsStore;

import zf.a_2;

/**
 * Builds MainViewModel instances, taking the flag and settings store from providers at each build.
 */
public final class MainIntentRequestFactory {
  private final a_2 flagProvider;

  private final a_2 sessionProvider;

  public MainIntentRequestFactory(a_2 flagProvider, a_2 sessionProvider) {
    this.flagProvider = flagProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MainIntentRequestFactory create(a_2 flagProvider, a_2 sessionProvider) {
    return new MainIntentRequestFactory(flagProvider, sessionProvider);
  }

  public static MainViewModel createRequest(Intent intent, boolean flag, SettingsStore session) {
    return new MainViewModel(intent, flag, session);
  }

  /**
   * flagProvider must yield a non-null Boolean; a null value throws NullPointerException on
   * unboxing.
   */
  public MainViewModel buildRequest(Intent intent) {
    return createRequest(intent, ((Boolean) flagProvider.get()).booleanValue(), (SettingsStore) sessionProvider.get());
  }
}
