/*
 * Dagger factory whose create and getInstance both return the shared INSTANCE, while get() builds
 * a fresh EventListIntentProvider on every call.
 */
package si.garratia.impactwrap.oneplatform.ui.main;

public final class MainPresenterProvider implements dagger.internal.Factory {
  public static final MainPresenterProvider INSTANCE = new MainPresenterProvider();

  public static final MainPresenterProvider getInstance() {
    return INSTANCE;
  }

  public static final MainPresenterProvider create() {
    return INSTANCE;
  }

  @Override
  public EventListIntentProvider get() {
    return new EventListIntentProvider();
  }

  private MainPresenterProvider() {}
}
