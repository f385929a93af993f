/*
 * Sets the dependency fields of an EmailSentActivity through Dagger's MembersInjector contract.
 * create wraps five providers into an injector. injectMembers resolves the providers and hands
 * each value to a companion setter that only assigns the matching activity property. The setters
 * can also be called one at a time to fill a single field. The test-build flag is handled
 * differently: the activity stores its provider rather than a resolved Boolean.
 */
package login

import app.analytics.Analytics
import bugreport.interaction.InteractionRecorder
import dagger.MembersInjector
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.login.EmailSentActivity

class EmailSentActivityMembersInjector(
    private val userLog: javax.inject.Provider<InteractionRecorder>,
    private val analytics: javax.inject.Provider<Analytics>,
    private val testBuild: javax.inject.Provider<Boolean>,
    private val achievementDetailsReceiver: javax.inject.Provider<AchievementDetailsReceiver>,
    private val eventListIntent: javax.inject.Provider<EventListIntent>
) : MembersInjector<EmailSentActivity> {
    /**
     * Every call fetches values from the providers again. Fields are assigned in a fixed order,
     * from userLog first to eventListIntent last.
     */
    override fun injectMembers(instance: EmailSentActivity) {
        injectUserLog(instance, userLog.get())
        injectAnalytics(instance, analytics.get())
        // testBuild is passed without get(), so the activity keeps the Provider and reads the
        // Boolean each time it needs it, not once at injection.
        injectTestBuild(instance, testBuild)
        injectAchievementDetailsReceiver(instance, achievementDetailsReceiver.get())
        injectEventListIntent(instance, eventListIntent.get())
    }

    companion object {

        @JvmStatic
        fun create(userLog: javax.inject.Provider<InteractionRecorder>, analytics: javax.inject.Provider<Analytics>, testBuild: javax.inject.Provider<Boolean>, achievementDetailsReceiver: javax.inject.Provider<AchievementDetailsReceiver>, eventListIntent: javax.inject.Provider<EventListIntent>): MembersInjector<EmailSentActivity> {
            return EmailSentActivityMembersInjector(userLog, analytics, testBuild, achievementDetailsReceiver, eventListIntent)
        }

        fun injectAchievementDetailsReceiver(instance: EmailSentActivity, achievementDetailsReceiver: AchievementDetailsReceiver) {
            instance.achievementDetailsReceiver = achievementDetailsReceiver
        }

        fun injectAnalytics(instance: EmailSentActivity, analytics: Analytics) {
            instance.analytics = analytics
        }

        fun injectEventListIntent(instance: EmailSentActivity, eventListIntent: EventListIntent) {
            instance.eventListIntent = eventListIntent
        }

        fun injectTestBuild(instance: EmailSentActivity, testBuild: javax.inject.Provider<Boolean>) {
            instance.testBuild = testBuild
        }

        fun injectUserLog(instance: EmailSentActivity, userLog: InteractionRecorder) {
            instance.userLog = userLog
        }
    }
}
