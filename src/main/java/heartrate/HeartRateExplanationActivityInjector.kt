/*
 * A Dagger members injector that fills five fields of a HeartRateExplanationActivity from
 * providers. The generic injectMembers casts its argument to that activity, so any other object
 * throws ClassCastException. The providers are untyped: each get() result is cast to the field's
 * type at injection time, with one get() per field on each call. The companion's create builds an
 * injector, and its setters each assign one field without needing an injector instance.
 */
package heartrate

import app.analytics.Analytics
import bugreport.interaction.InteractionRecorder
import dagger.MembersInjector
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.main.hr.HeartRateExplanationActivity
import javax.inject.Provider

class HeartRateExplanationActivityInjector(
    private val userLog: Provider<*>,
    private val analytics: Provider<*>,
    private val testBuild: Provider<Boolean>,
    private val achievementDetailsReceiver: Provider<*>,
    private val eventListIntent: Provider<*>,
) : MembersInjector<Any> {

    override fun injectMembers(o: Any) {
        injectMembers(o as HeartRateExplanationActivity)
    }

    /**
     * Fields are set in a fixed order: userLog, analytics, testBuild, achievementDetailsReceiver,
     * eventListIntent. A failing cast stops injection partway, leaving the earlier fields already
     * set.
     */
    fun injectMembers(instance: HeartRateExplanationActivity) {
        injectUserLog(instance, userLog.get() as InteractionRecorder)
        injectAnalytics(instance, analytics.get() as Analytics)
        // testBuild receives the Provider itself rather than a resolved Boolean, so the activity
        // gets the value whenever it calls get().
        injectTestBuild(instance, testBuild)
        injectAchievementDetailsReceiver(instance, achievementDetailsReceiver.get() as AchievementDetailsReceiver)
        injectEventListIntent(instance, eventListIntent.get() as EventListIntent)
    }

    companion object {
        @JvmStatic
        fun create(
            userLog: Provider<*>,
            analytics: Provider<*>,
            testBuild: Provider<Boolean>,
            achievementDetailsReceiver: Provider<*>,
            eventListIntent: Provider<*>,
        ): MembersInjector<Any> {
            return HeartRateExplanationActivityInjector(userLog, analytics, testBuild, achievementDetailsReceiver, eventListIntent)
        }

        fun injectAchievementDetailsReceiver(instance: HeartRateExplanationActivity, achievementDetailsReceiver: AchievementDetailsReceiver) {
            instance.achievementDetailsReceiver = achievementDetailsReceiver
        }

        fun injectAnalytics(instance: HeartRateExplanationActivity, analytics: Analytics) {
            instance.analytics = analytics
        }

        fun injectEventListIntent(instance: HeartRateExplanationActivity, eventListIntent: EventListIntent) {
            instance.eventListIntent = eventListIntent
        }

        fun injectTestBuild(instance: HeartRateExplanationActivity, testBuild: Provider<Boolean>) {
            instance.testBuild = testBuild
        }

        fun injectUserLog(instance: HeartRateExplanationActivity, userLog: InteractionRecorder) {
            instance.userLog = userLog
        }
    }
}
