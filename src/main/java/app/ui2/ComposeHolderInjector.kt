/*
 * Fills the dependency fields of a ComposeHolderActivity from javax.inject providers. The
 * constructor stores one provider per dependency. injectMembers resolves each provider with get()
 * and hands the value to a matching setter in the companion, and that setter only assigns the
 * activity's field. The test-build flag is the exception: its provider is passed through
 * unresolved, so the activity reads the Boolean later, on demand. The companion's create builds
 * the injector, and the setters can also be called alone to fill single fields.
 */
package app.ui2

import app.analytics.Analytics
import bugreport.interaction.InteractionRecorder
import dagger.MembersInjector
import javax.inject.Provider
import navigation.NavigationContext
import navigation.ScreenScope
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.utils.ComposeHolderActivity

/**
 * Holds providers, not values, so nothing is resolved until injectMembers runs.
 */
class ComposeHolderInjector(
    private val userLog: Provider<InteractionRecorder>,
    private val analytics: Provider<Analytics>,
    private val testBuild: Provider<Boolean>,
    private val achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
    private val eventListIntent: Provider<EventListIntent>,
    private val navigationInjectionFactory: Provider<ScreenScope.Factory>,
    private val navigationContext: Provider<NavigationContext>
): MembersInjector<ComposeHolderActivity> {
    /**
     * get() runs on every call, so each provider decides whether the activity receives a new or
     * shared instance; fields are set in constructor order.
     */
    override fun injectMembers(instance: ComposeHolderActivity) {
        injectUserLog(instance, userLog.get())
        injectAnalytics(instance, analytics.get())
        // The provider itself is injected, not its value
        injectTestBuild(instance, testBuild)
        injectAchievementDetailsReceiver(instance, achievementDetailsReceiver.get())
        injectEventListIntent(instance, eventListIntent.get())
        injectNavigationInjectionFactory(instance, navigationInjectionFactory.get())
        injectNavigationContext(instance, navigationContext.get())
    }

    companion object {
        /**
         * JvmStatic lets Java callers invoke create on the class itself without going through
         * Companion.
         */
        @JvmStatic
        fun create(
            userLog: Provider<InteractionRecorder>,
            analytics: Provider<Analytics>,
            testBuild: Provider<Boolean>,
            achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
            eventListIntent: Provider<EventListIntent>,
            navigationInjectionFactory: Provider<ScreenScope.Factory>,
            navigationContext: Provider<NavigationContext>
        ): MembersInjector<ComposeHolderActivity> =
            ComposeHolderInjector(userLog, analytics, testBuild, achievementDetailsReceiver, eventListIntent, navigationInjectionFactory, navigationContext)

        /**
         * Each inject method overwrites the field unconditionally, so calling one after
         * injectMembers replaces that dependency.
         */
        fun injectUserLog(
            instance: ComposeHolderActivity,
            userLog: InteractionRecorder
        ) {
            instance.userLog = userLog
        }

        fun injectAnalytics(
            instance: ComposeHolderActivity,
            analytics: Analytics
        ) {
            instance.analytics = analytics
        }

        /**
         * Takes the Provider rather than a Boolean, matching the activity field that defers
         * reading the flag.
         */
        fun injectTestBuild(
            instance: ComposeHolderActivity,
            testBuild: Provider<Boolean>
        ) {
            instance.testBuild = testBuild
        }

        fun injectAchievementDetailsReceiver(
            instance: ComposeHolderActivity,
            achievementDetailsReceiver: AchievementDetailsReceiver
        ) {
            instance.achievementDetailsReceiver = achievementDetailsReceiver
        }

        fun injectEventListIntent(
            instance: ComposeHolderActivity,
            eventListIntent: EventListIntent
        ) {
            instance.eventListIntent = eventListIntent
        }

        fun injectNavigationInjectionFactory(
            instance: ComposeHolderActivity,
            navigationInjectionFactory: ScreenScope.Factory
        ) {
            instance.navigationInjectionFactory = navigationInjectionFactory
        }

        fun injectNavigationContext(
            instance: ComposeHolderActivity,
            navigationContext: NavigationContext
        ) {
            instance.navigationContext = navigationContext
        }
    }
}
