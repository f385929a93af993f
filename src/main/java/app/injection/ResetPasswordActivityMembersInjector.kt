/*
 * Sets the five injected fields of a ResetPasswordActivity: the interaction recorder, analytics,
 * the test-build flag, the achievement details receiver and the event list intent. injectMembers
 * resolves four of the providers and passes each value to a companion setter. The test-build flag
 * is the exception and is handed over as its Provider. create just stores the providers in a new
 * injector.
 */
package app.injection

import app.analytics.Analytics
import bugreport.interaction.InteractionRecorder
import dagger.MembersInjector
import javax.inject.Provider
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.login.link.ResetPasswordActivity

class ResetPasswordActivityMembersInjector(
    private val userLog: Provider<InteractionRecorder>,
    private val analytics: Provider<Analytics>,
    private val testBuild: Provider<Boolean>,
    private val achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
    private val eventListIntent: Provider<EventListIntent>
) : MembersInjector<ResetPasswordActivity> {
    /**
     * Setters run in a fixed order, with one provider read per value, each time an activity is
     * injected.
     */
    override fun injectMembers(instance: ResetPasswordActivity) {
        injectUserLog(instance, userLog.get())
        injectAnalytics(instance, analytics.get())
        // There is no get() here because the activity's testBuild field holds a Provider<Boolean>,
        // so the activity resolves the flag itself whenever it calls get.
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
        ): MembersInjector<ResetPasswordActivity> = ResetPasswordActivityMembersInjector(
            userLog,
            analytics,
            testBuild,
            achievementDetailsReceiver,
            eventListIntent
        )

        fun injectAchievementDetailsReceiver(
            instance: ResetPasswordActivity,
            achievementDetailsReceiver: AchievementDetailsReceiver
        ) {
            instance.achievementDetailsReceiver = achievementDetailsReceiver
        }

        fun injectAnalytics(instance: ResetPasswordActivity, analytics: Analytics) {
            instance.analytics = analytics
        }

        fun injectEventListIntent(instance: ResetPasswordActivity, eventListIntent: EventListIntent) {
            instance.eventListIntent = eventListIntent
        }

        /**
         * Unlike the other setters, this one takes the Provider itself, matching the
         * Provider-typed property it assigns.
         */
        fun injectTestBuild(instance: ResetPasswordActivity, testBuild: Provider<Boolean>) {
            instance.testBuild = testBuild
        }

        fun injectUserLog(instance: ResetPasswordActivity, userLog: InteractionRecorder) {
            instance.userLog = userLog
        }
    }
}
