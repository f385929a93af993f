/*
 * Fills the injectable fields of a CreateWorkoutActivity from seven providers. The framework calls
 * injectMembers, which delegates to inject. inject resolves each provider at that moment and hands
 * the value to a matching setter in the companion, so those setters can also be called directly
 * with ready values. The test-build flag is the one dependency passed on unresolved.
 */
package app.workout.ui

import app.analytics.Analytics
import app.errordialog.ErrorHandler
import dagger.MembersInjector as Callback
import bugreport.interaction.InteractionRecorder
import javax.inject.Provider
import viewmodel.ViewModelFactory
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.main.workouts.create.CreateWorkoutActivity

/**
 * Holds providers rather than values, so nothing is resolved until inject runs. One injector can
 * serve many activity instances, and each one gets whatever its providers return at that time.
 */
internal class CreateWorkoutActivityInjector(
    private val userLog: Provider<InteractionRecorder>,
    private val analytics: Provider<Analytics>,
    private val testBuild: Provider<@JvmSuppressWildcards Boolean>,
    private val achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
    private val eventListIntent: Provider<EventListIntent>,
    private val viewModelFactory: Provider<ViewModelFactory>,
    private val userErrorHandler: Provider<ErrorHandler>
) : Callback<CreateWorkoutActivity> {

    /**
     * Entry point of the injection interface. It adds no logic of its own, so changes belong in
     * inject.
     */
    override fun injectMembers(instance: CreateWorkoutActivity) {
        inject(instance)
    }

    /**
     * Sets fields in a fixed order: user log, analytics, test flag, achievement receiver, event
     * list intent, view model factory, error handler. Each get() call happens here, so a provider
     * that creates new objects yields a fresh one for each activity.
     */
    fun inject(instance: CreateWorkoutActivity) {
        injectUserLog(instance, userLog.get())
        injectAnalytics(instance, analytics.get())
        // The activity receives the provider itself, not a resolved value
        injectTestBuild(instance, testBuild)
        injectAchievementDetailsReceiver(instance, achievementDetailsReceiver.get())
        injectEventListIntent(instance, eventListIntent.get())
        injectViewModelFactory(instance, viewModelFactory.get())
        injectUserErrorHandler(instance, userErrorHandler.get())
    }

    companion object {
        /**
         * Only create carries JvmStatic, so Java callers can reach it as a static method on the
         * injector class.
         */
        @JvmStatic
        fun create(
            userLog: Provider<InteractionRecorder>,
            analytics: Provider<Analytics>,
            testBuild: Provider<@JvmSuppressWildcards Boolean>,
            achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
            eventListIntent: Provider<EventListIntent>,
            viewModelFactory: Provider<ViewModelFactory>,
            userErrorHandler: Provider<ErrorHandler>
        ): Callback<@JvmSuppressWildcards CreateWorkoutActivity> = CreateWorkoutActivityInjector(
            userLog,
            analytics,
            testBuild,
            achievementDetailsReceiver,
            eventListIntent,
            viewModelFactory,
            userErrorHandler)

        /**
         * Each setter is a single field assignment inside with(instance); the block yields Unit,
         * so the setter's result carries no value.
         */
        fun injectUserLog(instance: CreateWorkoutActivity, userLog: InteractionRecorder) =
            with(instance) {
                instance.userLog = userLog
            }

        fun injectAnalytics(instance: CreateWorkoutActivity, analytics: Analytics) =
            with(instance) {
                instance.analytics = analytics
            }

        /**
         * Stores the provider, so the activity reads the flag whenever it calls get() instead of
         * holding a value fixed at injection.
         */
        fun injectTestBuild(
            instance: CreateWorkoutActivity,
            testBuild: Provider<@JvmSuppressWildcards Boolean>
        ) = with(instance) {
            instance.testBuild = testBuild
        }

        fun injectAchievementDetailsReceiver(instance: CreateWorkoutActivity,
            achievementDetailsReceiver: AchievementDetailsReceiver) =
            with(instance) {
                instance.achievementDetailsReceiver = achievementDetailsReceiver
            }

        fun injectEventListIntent(instance: CreateWorkoutActivity,
            eventListIntent: EventListIntent) =
            with(instance) {
                instance.eventListIntent = eventListIntent
            }

        fun injectViewModelFactory(instance: CreateWorkoutActivity,
            viewModelFactory: ViewModelFactory) =
            with(instance) {
                instance.viewModelFactory = viewModelFactory
            }

        fun injectUserErrorHandler(instance: CreateWorkoutActivity, userErrorHandler: ErrorHandler) =
            with(instance) {
                instance.userErrorHandler = userErrorHandler
            }
    }
}
