/*
 * Sets the dependency fields of a LoginLandingActivity through Dagger's MembersInjector. It
 * follows the same pattern as the email-sent screen, with an extra error handler. create keeps six
 * providers. injectMembers resolves them and routes each value through a companion setter that
 * does nothing but assign one activity property. The test-build flag is stored on the activity as
 * a Provider<Boolean>, not as a resolved value.
 */
package login

import app.analytics.Analytics
import app.errordialog.ErrorHandler
import bugreport.interaction.InteractionRecorder
import dagger.MembersInjector
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.login.LoginLandingActivity

class LoginLandingActivityMembersInjector(
    private val userLog: javax.inject.Provider<InteractionRecorder>,
    private val analytics: javax.inject.Provider<Analytics>,
    private val testBuild: javax.inject.Provider<Boolean>,
    private val achievementDetailsReceiver: javax.inject.Provider<AchievementDetailsReceiver>,
    private val eventListIntent: javax.inject.Provider<EventListIntent>,
    private val userErrorHandler: javax.inject.Provider<ErrorHandler>
) : MembersInjector<LoginLandingActivity> {
    /**
     * The providers are read on each call, and the fields are filled in the order shown, with the
     * error handler last. Resolving a provider can fail or block, which would leave the later
     * fields unset.
     */
    override fun injectMembers(instance: LoginLandingActivity) {
        injectUserLog(instance, userLog.get())
        injectAnalytics(instance, analytics.get())
        // The Provider itself is handed over, so whether the build is a test build is decided when
        // the activity reads it.
        injectTestBuild(instance, testBuild)
        injectAchievementDetailsReceiver(instance, achievementDetailsReceiver.get())
        injectEventListIntent(instance, eventListIntent.get())
        injectUserErrorHandler(instance, userErrorHandler.get())
    }

    companion object {

        @JvmStatic
        fun create(userLog: javax.inject.Provider<InteractionRecorder>, analytics: javax.inject.Provider<Analytics>, testBuild: javax.inject.Provider<Boolean>, achievementDetailsReceiver: javax.inject.Provider<AchievementDetailsReceiver>, eventListIntent: javax.inject.Provider<EventListIntent>, userErrorHandler: javax.inject.Provider<ErrorHandler>): MembersInjector<LoginLandingActivity> {
            return LoginLandingActivityMembersInjector(userLog, analytics, testBuild, achievementDetailsReceiver, eventListIntent, userErrorHandler)
        }

        fun injectAchievementDetailsReceiver(instance: LoginLandingActivity, achievementDetailsReceiver: AchievementDetailsReceiver) {
            instance.achievementDetailsReceiver = achievementDetailsReceiver
        }

        fun injectAnalytics(instance: LoginLandingActivity, analytics: Analytics) {
            instance.analytics = analytics
        }

        fun injectEventListIntent(instance: LoginLandingActivity, eventListIntent: EventListIntent) {
            instance.eventListIntent = eventListIntent
        }

        fun injectTestBuild(instance: LoginLandingActivity, testBuild: javax.inject.Provider<Boolean>) {
            instance.testBuild = testBuild
        }

        /**
         * The value from the userErrorHandler provider is stored in the activity's errorHandler
         * property, so the parameter name and the property name differ.
         */
        fun injectUserErrorHandler(instance: LoginLandingActivity, userErrorHandler: ErrorHandler) {
            instance.errorHandler = userErrorHandler
        }

        fun injectUserLog(instance: LoginLandingActivity, userLog: InteractionRecorder) {
            instance.userLog = userLog
        }
    }
}
