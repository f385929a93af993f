/*
 * Dagger members injector that fills eight fields of a MainActivity, one per Provider handed to
 * the constructor. The constructor and create take the providers in one fixed order, which differs
 * from the order the fields are declared, so callers must pass them positionally in parameter
 * order. injectMembers resolves seven providers with get() and writes each result through a static
 * setter, while the test-build provider is stored unresolved so the activity can fetch it later.
 * Each static setter can also be called alone to set one field.
 */
package si.garratia.impactwrap.oneplatform.ui.main;

import app.analytics.Analytics;

import bugreport.interaction.InteractionRecorder;

import dagger.MembersInjector;

import navigation.NavigationContext;
import navigation.ScreenScope;

import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver;
import si.garratia.impactwrap.common.view.activity.EventListIntent;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector {
  private final Provider achievementDetailsReceiverProvider;

  private final Provider navigationInjectionFactoryProvider;

  private final Provider userLogProvider;

  private final Provider analyticsProvider;

  private final Provider testBuildProvider;

  private final Provider eventListIntentProvider;

  private final Provider mainViewModelFactoryProvider;

  private final Provider navigationContextProvider;

  /**
   * Parameter order is the contract for callers: navigation context first, main view model factory
   * last; because all parameters are raw Provider types, swapping two would only fail at the cast
   * in injectMembers.
   */
  public MainActivity_MembersInjector(
      Provider navigationContextProvider,
      Provider navigationInjectionFactoryProvider,
      Provider userLogProvider,
      Provider analyticsProvider,
      Provider testBuildProvider,
      Provider achievementDetailsReceiverProvider,
      Provider eventListIntentProvider,
      Provider mainViewModelFactoryProvider) {
    this.achievementDetailsReceiverProvider = achievementDetailsReceiverProvider;
    this.navigationInjectionFactoryProvider = navigationInjectionFactoryProvider;
    this.userLogProvider = userLogProvider;
    this.analyticsProvider = analyticsProvider;
    this.testBuildProvider = testBuildProvider;
    this.eventListIntentProvider = eventListIntentProvider;
    this.mainViewModelFactoryProvider = mainViewModelFactoryProvider;
    this.navigationContextProvider = navigationContextProvider;
  }

  public static MembersInjector create(
      Provider navigationContextProvider,
      Provider navigationInjectionFactoryProvider,
      Provider userLogProvider,
      Provider analyticsProvider,
      Provider testBuildProvider,
      Provider achievementDetailsReceiverProvider,
      Provider eventListIntentProvider,
      Provider mainViewModelFactoryProvider) {
    return new MainActivity_MembersInjector(navigationContextProvider, navigationInjectionFactoryProvider, userLogProvider, analyticsProvider, testBuildProvider, achievementDetailsReceiverProvider, eventListIntentProvider, mainViewModelFactoryProvider);
  }

  public static void setAchievementDetailsReceiver(MainActivity instance,
      AchievementDetailsReceiver achievementDetailsReceiver) {
    instance.achievementDetailsReceiver = achievementDetailsReceiver;
  }

  public static void setAnalytics(MainActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void setEventListIntent(MainActivity instance, EventListIntent eventListIntent) {
    instance.eventListIntent = eventListIntent;
  }

  public static void setMainViewModelFactory(MainActivity instance,
      MainViewModel.MainViewModelFactory mainViewModelFactory) {
    instance.mainViewModelFactory = mainViewModelFactory;
  }

  public static void setNavigationContext(MainActivity instance,
      NavigationContext navigationContext) {
    instance.navigationContext = navigationContext;
  }

  public static void setNavigationInjectionFactory(MainActivity instance,
      ScreenScope.Factory navigationInjectionFactory) {
    instance.navigationInjectionFactory = navigationInjectionFactory;
  }

  /**
   * Takes the Provider itself rather than its value, so the activity decides when, and whether, to
   * resolve it.
   */
  public static void setTestBuild(MainActivity instance, Provider testBuild) {
    instance.testBuild = testBuild;
  }

  public static void setUserLog(MainActivity instance, InteractionRecorder userLog) {
    instance.userLog = userLog;
  }

  /**
   * Raw-type bridge for the MembersInjector interface; the cast to MainActivity throws
   * ClassCastException for any other object before a field is set.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((MainActivity) instance);
  }

  /**
   * Sets fields in a fixed sequence starting with navigation context; a provider that throws
   * leaves the earlier fields set and the later ones untouched.
   */
  public void injectMembers(MainActivity instance) {
    // Each get() runs once per injection, so a provider that builds new objects gives every
    // activity its own instance.
    setNavigationContext(instance, (NavigationContext) navigationContextProvider.get());
    setNavigationInjectionFactory(instance, (ScreenScope.Factory) navigationInjectionFactoryProvider.get());
    setUserLog(instance, (InteractionRecorder) userLogProvider.get());
    setAnalytics(instance, (Analytics) analyticsProvider.get());
    // Passes testBuildProvider unresolved, matching setTestBuild's Provider parameter.
    setTestBuild(instance, testBuildProvider);
    setAchievementDetailsReceiver(instance, (AchievementDetailsReceiver) achievementDetailsReceiverProvider.get());
    setEventListIntent(instance, (EventListIntent) eventListIntentProvider.get());
    setMainViewModelFactory(instance, (MainViewModel.MainViewModelFactory) mainViewModelFactoryProvider.get());
  }
}
