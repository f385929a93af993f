/*
 * Fills the injectable fields of an EmailLoginActivity from seven providers. injectMembers casts
 * the target and hands it to injectEmailLoginActivity, which takes one value from each provider,
 * casts it to the field's type and assigns it through the matching setter in the companion object.
 * The testBuild field is the exception: it receives the provider itself, not a value read from it.
 * Factory.create is the entry point, and it exposes the injector only as MembersInjector<Any>.
 */
package login

import app.analytics.Analytics
import app.errordialog.ErrorHandler
import dagger.MembersInjector
import viewmodel.ViewModelFactory
import bugreport.interaction.InteractionRecorder
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.login.EmailLoginActivity

/**
 * Six of the providers are typed Provider<*>, so a provider of the wrong type is not caught here;
 * it fails with ClassCastException only when injection runs.
 */
class EmailLoginActivityInjector(
    private val userLogProvider: javax.inject.Provider<*>,
    private val analyticsProvider: javax.inject.Provider<*>,
    private val testBuildProvider: javax.inject.Provider<Boolean>,
    private val achievementDetailsReceiverProvider: javax.inject.Provider<*>,
    private val eventListIntentProvider: javax.inject.Provider<*>,
    private val viewModelFactoryProvider: javax.inject.Provider<*>,
    private val errorHandlerProvider: javax.inject.Provider<*>,
) : MembersInjector<Any> {

    override fun injectMembers(o: Any) {
        // Any object that is not an EmailLoginActivity throws ClassCastException here, before any
        // field is assigned.
        injectEmailLoginActivity(o as EmailLoginActivity)
    }

    /**
     * Fields are assigned in the order written; if a get() or cast fails partway, the fields
     * before it stay set and the rest are left untouched.
     */
    fun injectEmailLoginActivity(instance: EmailLoginActivity) {
        injectUserLog(
            instance = instance,
            userLog = (userLogProvider.get() as InteractionRecorder)
        )

        injectAnalytics(
            instance = instance,
            analytics = (analyticsProvider.get() as Analytics)
        )

        // The provider is handed over unread, so the Boolean is fetched only when the activity
        // calls get() on its field.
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
     * create returns the MembersInjector interface, so callers only see injectMembers.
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
            return EmailLoginActivityInjector(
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
         * Each setter writes one field and can be called directly with a ready value, skipping the
         * providers and casts.
         */
        fun injectUserLog(instance: EmailLoginActivity, userLog: InteractionRecorder) {
            instance.userLog = userLog
        }

        fun injectAnalytics(instance: EmailLoginActivity, analytics: Analytics) {
            instance.analytics = analytics
        }

        /**
         * The activity's field holds a Provider<Boolean>, not a Boolean.
         */
        fun injectTestBuild(instance: EmailLoginActivity, testBuild: javax.inject.Provider<Boolean>) {
            instance.testBuild = testBuild
        }

        fun injectAchievementDetailsReceiver(
            instance: EmailLoginActivity,
            achievementDetailsReceiver: AchievementDetailsReceiver,
        ) {
            instance.achievementDetailsReceiver = achievementDetailsReceiver
        }

        fun injectEventListIntent(instance: EmailLoginActivity, eventListIntent: EventListIntent) {
            instance.eventListIntent = eventListIntent
        }

        fun injectViewModelFactory(instance: EmailLoginActivity, viewModelFactory: ViewModelFactory) {
            instance.viewModelFactory = viewModelFactory
        }

        fun injectErrorHandler(instance: EmailLoginActivity, errorHandler: ErrorHandler) {
            instance.errorHandler = errorHandler
        }
    }
}
