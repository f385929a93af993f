package app.bag

import bugreport.interaction.InteractionRecorder
import app.analytics.Analytics
import app.listener.b_2
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.bag.BagSetupActivity
import zf.a_2

class BagSetupActivityMembersInjector(
    private val userLog: a_2<InteractionRecorder>,
    private val analytics: a_2<Analytics>,
    private val testBuild: a_2<*>,
    private val achievementDetailsReceiver: a_2<AchievementDetailsReceiver>,
    private val eventListIntent: a_2<EventListIntent>
) : b_2<BagSetupActivity> {

    /**
     * Fields are assigned in this fixed order. Each value comes from its own get() call made just
     * before its assignment.
     */
    override fun a(instance: BagSetupActivity) {
        injectUserLog(instance, userLog.get())
        injectAnalytics(instance, analytics.get())
        // testBuild is passed without get(), so the activity field holds the a_2 wrapper itself
        // rather than a resolved value.
        injectTestBuild(instance, testBuild)
        injectAchievementDetailsReceiver(instance, achievementDetailsReceiver.get())
        injectEventListIntent(instance, eventListIntent.get())
    }

    companion object {

        @JvmStatic
        fun create(
            userLog: a_2<InteractionRecorder>,
            analytics: a_2<Analytics>,
            testBuild: a_2<*>,
            achievementDetailsReceiver: a_2<AchievementDetailsReceiver>,
            eventListIntent: a_2<EventListIntent>
        ): b_2<BagSetupActivity> {
            // create only stores the five wrappers. Nothing is resolved until an instance is
            // passed to a().
            return BagSetupActivityMembersInjector(userLog, analytics, testBuild, achievementDetailsReceiver, eventListIntent)
        }

        fun injectUserLog(instance: BagSetupActivity, userLog: InteractionRecorder) {
            instance.userLog = userLog
        }

        fun injectAnalytics(instance: BagSetupActivity, analytics: Analytics) {
            instance.analytics = analytics
        }

        fun injectTestBuild(instance: BagSetupActivity, testBuild: @JvmSuppressWildcards a_2<*>) {
            instance.testBuild = testBuild
        }

        fun injectAchievementDetailsReceiver(instance: BagSetupActivity, achievementDetailsReceiver: AchievementDetailsReceiver) {
            instance.achievementDetailsReceiver = achievementDetailsReceiver
        }

        fun injectEventListIntent(instance: BagSetupActivity, eventListIntent: EventListIntent) {
            instance.eventListIntent = eventListIntent
        }
    }

}
