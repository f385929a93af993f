/*
 * Fills the injectable fields of a SignupActivity from seven providers, in the same way as the
 * email login injector. injectMembers casts its argument and passes it to injectSignupActivity,
 * which reads each provider, casts the value to the field type and assigns it through a companion
 * setter. testBuild alone is assigned the provider rather than a value read from it.
 * Factory.create is how instances are built, and it returns them typed only as
 * MembersInjector<Any>.
 */
package login

import app.analytics.Analytics
import app.errordialog.ErrorHandler
import dagger.MembersInjector
import viewmodel.ViewModelFactory
import bugreport.interaction.InteractionRecorder
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.login.SignupActivity

/**
 * All providers except testBuildProvider are Provider<*>, so type mismatches surface only as
 * ClassCastException during injection, not when the injector is built.
 */
class SignupActivityInjector(
    private val userLogProvider: javax.inject.Provider<*>,
    private val analyticsProvider: javax.inject.Provider<*>,
    private val testBuildProvider: javax.inject.Provider<Boolean>,
    private val achievementDetailsReceiverProvider: javax.inject.Provider<*>,
    private val eventListIntentProvider: javax.inject.Provider<*>,
    private val viewModelFactoryProvider: javax.inject.Provider<*>,
    private val errorHandlerProvider: javax.inject.Provider<*>,
) : MembersInjector<Any> {

    override fun injectMembers(o: Any) {
        // Passing anything but a SignupActivity throws ClassCastException before any field is
        // touched.
        injectSignupActivity(o as SignupActivity)
    }

    /**
     * Assignments run top to bottom; a failing get() or cast stops the sequence, leaving earlier
     * fields set and later ones unassigned.
     */
    fun injectSignupActivity(instance: SignupActivity) {
        injectUserLog(
            instance = instance,
            userLog = (userLogProvider.get() as InteractionRecorder)
        )

        injectAnalytics(
            instance = instance,
            analytics = (analyticsProvider.get() as Analytics)
        )

        // No get() call here: the activity receives the provider and reads the Boolean itself
        // whenever it needs it.
        injectTestBuild(
            instance = instance,
            testBuild = (testBuildProvider)
        )

        injectAchievementDetailsReceiver(
            instance = instance,
            achievementDetailsReceiver = (achievementDetailsReceiverProvider.get() as AchievementDetailsReceiver)
        )

        injectEventListIntent(
            instance = instance,
            eventListIntent = (eventListIntentProvider.get() as EventListIntent)
        )

        injectViewModelFactory(
            instance = instance,
            viewModelFactory = (viewModelFactoryProvider.get() as ViewModelFactory)
        )

        injectErrorHandler(
            instance = instance,
            errorHandler = (errorHandlerProvider.get() as ErrorHandler)
        )
    }

    /**
     * create returns the MembersInjector interface, so callers can only reach injectMembers, not
     * injectSignupActivity.
     */
    companion object Factory {
        @JvmStatic
        fun create(
            userLogProvider: javax.inject.Provider<*>,
            analyticsProvider: javax.inject.Provider<*>,
            testBuildProvider: javax.inject.Provider<Boolean>,
            achievementDetailsReceiverProvider: javax.inject.Provider<*>,
            eventListIntentProvider: javax.inject.Provider<*>,
            viewModelFactoryProvider: javax.inject.Provider<*>,
            errorHandlerProvider: javax.inject.Provider<*>,
        ): MembersInjector<Any> {
            return SignupActivityInjector(
                userLogProvider,
                analyticsProvider,
                testBuildProvider,
                achievementDetailsReceiverProvider,
                eventListIntentProvider,
                viewModelFactoryProvider,
                errorHandlerProvider,
            )
        }

        /**
         * These setters each assign a single field and work without any provider, given an already
         * built value.
         */
        fun injectUserLog(instance: SignupActivity, userLog: InteractionRecorder) {
            instance.userLog = userLog
        }

        fun injectAnalytics(instance: SignupActivity, analytics: Analytics) {
            instance.analytics = analytics
        }

        /**
         * The field holds a Provider<Boolean>, not a Boolean.
         */
        fun injectTestBuild(instance: SignupActivity, testBuild: javax.inject.Provider<Boolean>) {
            instance.testBuild = testBuild
        }

        fun injectAchievementDetailsReceiver(
            instance: SignupActivity,
            achievementDetailsReceiver: AchievementDetailsReceiver,
        ) {
            instance.achievementDetailsReceiver = achievementDetailsReceiver
        }

        fun injectEventListIntent(instance: SignupActivity, eventListIntent: EventListIntent) {
            instance.eventListIntent = eventListIntent
        }

        fun injectViewModelFactory(instance: SignupActivity, viewModelFactory: ViewModelFactory) {
            instance.viewModelFactory = viewModelFactory
        }

        fun injectErrorHandler(instance: SignupActivity, errorHandler: ErrorHandler) {
            instance.errorHandler = errorHandler
        }
    }
}
