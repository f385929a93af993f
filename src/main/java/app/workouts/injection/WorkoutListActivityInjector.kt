/*
 * Fills the dependency fields of a WorkoutListActivity through dagger's member injection, here
 * imported under the name Callback. The constructor keeps one Provider for each dependency.
 * injectMembers takes a value from each provider and passes it to the matching companion setter,
 * which writes it onto the activity. The static create builds the injector from the same eight
 * providers, and a setter can also be called alone to set a single field. testBuild is the one
 * dependency stored as its Provider rather than as a resolved value.
 */
package app.workouts.injection

import app.analytics.Analytics
import javax.inject.Provider
import app.errordialog.ErrorHandler
import bugreport.interaction.InteractionRecorder
import dagger.MembersInjector as Callback
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.main.workouts.list.WorkoutListActivity
import viewmodel.ViewModelFactory

class WorkoutListActivityInjector(
    private val userLog: Provider<InteractionRecorder>,
    private val analytics: Provider<Analytics>,
    private val testBuild: Provider<Boolean>,
    private val achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
    private val eventListIntent: Provider<EventListIntent>,
    private val viewModelFactory: Provider<ViewModelFactory>,
    private val userErrorHandler: Provider<ErrorHandler>,
    private val baseDeepLinkUrl: Provider<String>,
) : Callback<WorkoutListActivity> {
    /**
     * Each call takes one value from each of seven providers, so a provider that hands out new
     * objects gives each activity its own. The setters run in the same order as the constructor
     * parameters.
     */
    override fun injectMembers(instance: WorkoutListActivity) {
        setUserLog(instance, userLog.get())
        setAnalytics(instance, analytics.get())
        // The Provider itself is passed rather than its value, so the activity reads the Boolean
        // only when it calls get.
        setTestBuild(instance, testBuild)
        setAchievementDetailsReceiver(instance, achievementDetailsReceiver.get())
        setEventListIntent(instance, eventListIntent.get())
        setViewModelFactory(instance, viewModelFactory.get())
        setUserErrorHandler(instance, userErrorHandler.get())
        setBaseDeepLinkUrl(instance, baseDeepLinkUrl.get())
    }

    companion object {

        /**
         * JvmStatic exposes create as a static method for Java callers. It only forwards the
         * providers to the constructor.
         */
        @JvmStatic
        fun create(
            userLog: Provider<InteractionRecorder>,
            analytics: Provider<Analytics>,
            testBuild: Provider<Boolean>,
            achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
            eventListIntent: Provider<EventListIntent>,
            viewModelFactory: Provider<ViewModelFactory>,
            userErrorHandler: Provider<ErrorHandler>,
            baseDeepLinkUrl: Provider<String>,
        ): Callback<WorkoutListActivity> {
            return WorkoutListActivityInjector(
                userLog,
                analytics,
                testBuild,
                achievementDetailsReceiver,
                eventListIntent,
                viewModelFactory,
                userErrorHandler,
                baseDeepLinkUrl,
            )
        }

        /**
         * Each setter below only assigns one field of the given activity, so calling it again
         * replaces the earlier value.
         */
        fun setUserLog(
            instance: WorkoutListActivity,
            userLog: InteractionRecorder,
        ) {
            instance.userLog = userLog
        }

        fun setAnalytics(
            instance: WorkoutListActivity,
            analytics: Analytics,
        ) {
            instance.analytics = analytics
        }

        /**
         * Unlike the other setters, this one takes and stores a Provider, which the activity's
         * testBuild field accepts.
         */
        fun setTestBuild(
            instance: WorkoutListActivity,
            testBuild: Provider<Boolean>,
        ) {
            instance.testBuild = testBuild
        }

        fun setAchievementDetailsReceiver(
            instance: WorkoutListActivity,
            achievementDetailsReceiver: AchievementDetailsReceiver,
        ) {
            instance.achievementDetailsReceiver = achievementDetailsReceiver
        }

        fun setEventListIntent(
            instance: WorkoutListActivity,
            eventListIntent: EventListIntent,
        ) {
            instance.eventListIntent = eventListIntent
        }

        fun setViewModelFactory(
            instance: WorkoutListActivity,
            viewModelFactory: ViewModelFactory,
        ) {
            instance.viewModelFactory = viewModelFactory
        }

        fun setUserErrorHandler(
            instance: WorkoutListActivity,
            userErrorHandler: ErrorHandler,
        ) {
            instance.userErrorHandler = userErrorHandler
        }

        fun setBaseDeepLinkUrl(
            instance: WorkoutListActivity,
            baseDeepLinkUrl: String,
        ) {
            instance.baseDeepLinkUrl = baseDeepLinkUrl
        }
    }
}
