/*
 * Dagger members injector that fills five fields of a CropImageActivity from providers.
 * injectMembers resolves each provider and hands the value to a static helper in the companion,
 * which assigns it to the matching activity property. The helpers can also be called directly, and
 * create is the factory entry point that captures the providers.
 */
package app.home

import app.analytics.Analytics
import bugreport.interaction.InteractionRecorder
import dagger.MembersInjector
import javax.inject.Provider
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.main.me.CropImageActivity

class CropImageActivity_MembersInjector(
    private val userLog: Provider<InteractionRecorder>,
    private val analytics: Provider<Analytics>,
    private val testBuild: Provider<Boolean>,
    private val achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
    private val eventListIntent: Provider<EventListIntent>
) : MembersInjector<CropImageActivity> {
    override fun injectMembers(instance: CropImageActivity) {
        injectUserLog(instance, userLog.get())
        injectAnalytics(instance, analytics.get())
        // testBuild is the only member passed as the Provider itself rather than its value, so the
        // activity reads the Boolean by calling get when it needs it.
        injectTestBuild(instance, testBuild)
        injectAchievementDetailsReceiver(instance, achievementDetailsReceiver.get())
        injectEventListIntent(instance, eventListIntent.get())
    }

    companion object {
        @JvmStatic
        fun create(
            userLog: Provider<InteractionRecorder>,
            analytics: Provider<Analytics>,
            testBuild: Provider<Boolean>,
            achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
            eventListIntent: Provider<EventListIntent>
        ): MembersInjector<CropImageActivity> {
            // Returns a new injector on each call; no instance is cached.
            return CropImageActivity_MembersInjector(
                userLog, analytics, testBuild,
                achievementDetailsReceiver, eventListIntent
            )
        }

        /**
         * Each helper assigns one property and does nothing else, so injectMembers sets fields in
         * the order userLog, analytics, testBuild, achievementDetailsReceiver, eventListIntent.
         */
        fun injectAchievementDetailsReceiver(
            instance: CropImageActivity,
            achievementDetailsReceiver: AchievementDetailsReceiver
        ) {
            instance.achievementDetailsReceiver = achievementDetailsReceiver
        }

        fun injectAnalytics(instance: CropImageActivity, analytics: Analytics) {
            instance.analytics = analytics
        }

        fun injectEventListIntent(instance: CropImageActivity, eventListIntent: EventListIntent) {
            instance.eventListIntent = eventListIntent
        }

        fun injectTestBuild(instance: CropImageActivity, testBuild: Provider<Boolean>) {
            instance.testBuild = testBuild
        }

        fun injectUserLog(instance: CropImageActivity, userLog: InteractionRecorder) {
            instance.userLog = userLog
        }
    }
}
