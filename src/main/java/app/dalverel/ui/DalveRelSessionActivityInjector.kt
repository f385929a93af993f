/*
 * A Dagger MembersInjector, imported as Callback, that fills the fields of a
 * DalveRelSessionActivity. It is built from six Providers and asks each one for a value every time
 * injectMembers runs. Each value is then handed to a static helper that writes one field of the
 * activity. Whether repeated injections share instances is up to the scoping of each Provider. The
 * helpers also work without an injector instance.
 */
package app.dalverel.ui

import app.analytics.Analytics
import dagger.MembersInjector as Callback
import bugreport.interaction.InteractionRecorder
import javax.inject.Provider
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.gym.join.DalveRelSessionActivity
import viewmodel.ViewModelFactory

internal class DalveRelSessionActivityInjector(
        private val userLog: Provider<InteractionRecorder>,
        private val analytics: Provider<Analytics>,
        private val testBuild: Provider<Boolean>,
        private val achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
        private val eventListIntent: Provider<EventListIntent>,
        private val viewModelFactory: Provider<ViewModelFactory>
) : Callback<DalveRelSessionActivity> {
    override fun injectMembers(instance: DalveRelSessionActivity) {
        injectUserLog(instance, userLog.get())
        injectAnalytics(instance, analytics.get())
        // Unlike the other five dependencies, testBuild is passed as the Provider itself. The
        // activity holds it and calls get() only when it reads the value.
        injectTestBuild(instance, testBuild)
        injectAchievementDetailsReceiver(instance, achievementDetailsReceiver.get())
        injectEventListIntent(instance, eventListIntent.get())
        injectViewModelFactory(instance, viewModelFactory.get())
    }
    companion object {
        @JvmStatic
        fun create(
                userLog: Provider<InteractionRecorder>,
                analytics: Provider<Analytics>,
                testBuild: Provider<Boolean>,
                achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
                eventListIntent: Provider<EventListIntent>,
                viewModelFactory: Provider<ViewModelFactory>
        ): Callback<DalveRelSessionActivity> = DalveRelSessionActivityInjector(userLog = userLog, analytics = analytics, testBuild = testBuild, achievementDetailsReceiver = achievementDetailsReceiver, eventListIntent = eventListIntent, viewModelFactory = viewModelFactory)
        /**
         * Each helper takes a value that is already resolved and assigns it straight to the
         * matching activity property.
         */
        fun injectUserLog(instance: DalveRelSessionActivity, userLog: InteractionRecorder) {
            instance.userLog = userLog
        }
        fun injectAnalytics(instance: DalveRelSessionActivity, analytics: Analytics) {
            instance.analytics = analytics
        }
        fun injectTestBuild(instance: DalveRelSessionActivity, testBuild: Provider<Boolean>) {
            instance.testBuild = testBuild
        }
        fun injectAchievementDetailsReceiver(instance: DalveRelSessionActivity, achievementDetailsReceiver: AchievementDetailsReceiver) {
            instance.achievementDetailsReceiver = achievementDetailsReceiver
        }
        fun injectEventListIntent(instance: DalveRelSessionActivity, eventListIntent: EventListIntent) {
            instance.eventListIntent = eventListIntent
        }
        fun injectViewModelFactory(instance: DalveRelSessionActivity, viewModelFactory: ViewModelFactory) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
