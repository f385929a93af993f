/*
 * Dagger members injector for LaunchActivity: injectMembers pulls one value from each Provider and
 * hands it to a static inject method that assigns one field on the activity. The static methods
 * also let generated code set a single field directly. Each Provider is read in a fixed order on
 * every injectMembers call, except sessionProvider, which is stored as it is.
 */
package si.garratia.impactwrap.oneplatform.ui;

import app.errordialog.ErrorHandler;

import dagger.MembersInjector;

import app.workout5.WorkoutServiceStatus;

import app.bags.BagApi;

import app.domain.AchievementsRepository;

import javax.inject.Provider;

/**
 * Fills LaunchActivity fields from six Provider sources; the inject method names do not follow the
 * types they set, so read injectMembers for the mapping.
 */
public final class LaunchActivityInjector implements MembersInjector {
    private final Provider navigatorProvider;

    private final Provider analyticsProvider;

    private final Provider preferencesProvider;

    private final Provider sessionProvider;

    private final Provider routerProvider;

    private final Provider deepLinkProvider;

    /**
     * Parameter order is positional and must match the mapping in injectMembers; swapping two
     * providers leads to a ClassCastException there or to a field holding the wrong object.
     */
    public LaunchActivityInjector(
            Provider navigatorProvider,
            Provider analyticsProvider,
            Provider preferencesProvider,
            Provider sessionProvider,
            Provider routerProvider,
            Provider deepLinkProvider) {
        this.navigatorProvider = navigatorProvider;
        this.analyticsProvider = analyticsProvider;
        this.preferencesProvider = preferencesProvider;
        this.sessionProvider = sessionProvider;
        this.routerProvider = routerProvider;
        this.deepLinkProvider = deepLinkProvider;
    }

    public static MembersInjector create(
            Provider navigatorProvider,
            Provider analyticsProvider,
            Provider preferencesProvider,
            Provider sessionProvider,
            Provider routerProvider,
            Provider deepLinkProvider) {
        return new LaunchActivityInjector(navigatorProvider,
                analyticsProvider,
                preferencesProvider,
                sessionProvider,
                routerProvider,
                deepLinkProvider);
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast selects the LaunchActivity overload below; an argument that is not a
        // LaunchActivity throws ClassCastException.
        injectMembers((LaunchActivity) instance);
    }

    public static void injectAnalytics(LaunchActivity activity, AchievementsRepository achievementsRepository) {
        activity.achievementsRepository = achievementsRepository;
    }

    public static void injectDeepLinks(LaunchActivity activity, BagApi gymRepository) {
        activity.gymRepository = gymRepository;
    }

    public static void injectScreenFactory(LaunchActivity activity, LaunchViewModel.ViewModelFactory launchViewModelFactory) {
        activity.launchViewModelFactory = launchViewModelFactory;
    }

    /**
     * Takes the Provider itself rather than a value, so the activity decides when, and how often,
     * to call get.
     */
    public static void injectRouter(LaunchActivity activity, Provider testBuild) {
        activity.testBuild = testBuild;
    }

    public static void injectNavigator(LaunchActivity activity, ErrorHandler userErrorHandler) {
        activity.userErrorHandler = userErrorHandler;
    }

    public static void injectPreferences(LaunchActivity activity, WorkoutServiceStatus workoutServiceStatus) {
        activity.workoutServiceStatus = workoutServiceStatus;
    }

    /**
     * Mapping: navigatorProvider to userErrorHandler, analyticsProvider to achievementsRepository,
     * preferencesProvider to workoutServiceStatus, sessionProvider to testBuild, routerProvider to
     * launchViewModelFactory, deepLinkProvider to gymRepository.
     */
    public void injectMembers(LaunchActivity activity) {
        injectNavigator(activity, (ErrorHandler) this.navigatorProvider.get());
        injectAnalytics(activity, (AchievementsRepository) this.analyticsProvider.get());
        injectPreferences(activity, (WorkoutServiceStatus) this.preferencesProvider.get());
        injectRouter(activity, this.sessionProvider);
        injectScreenFactory(activity, (LaunchViewModel.ViewModelFactory) this.routerProvider.get());
        injectDeepLinks(activity, (BagApi) this.deepLinkProvider.get());
    }
}
