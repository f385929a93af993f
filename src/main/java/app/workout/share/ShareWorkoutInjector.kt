/*
 * Sets the injected fields of a ShareWorkoutActivity from seven providers. create wraps the
 * providers. injectMembers casts its argument and passes it to injectActivity, which resolves each
 * provider and assigns each value through a companion setter. The test-build flag is the
 * exception: the activity receives its provider, so the flag is not resolved at injection time.
 * Each companion setter can also be called on its own to set a single field.
 */
package app.workout.share

import app.analytics.Analytics
import app.errordialog.ErrorHandler
import bugreport.interaction.InteractionRecorder
import dagger.MembersInjector
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.share.ShareWorkoutActivity
import viewmodel.ViewModelFactory
import javax.inject.Provider

class ShareWorkoutInjector(
    private val viewModelFactory: Provider<ViewModelFactory>,
    private val errorHandler: Provider<ErrorHandler>,
    private val userLog: Provider<InteractionRecorder>,
    private val analytics: Provider<Analytics>,
    private val testBuild: Provider<Boolean>,
    private val achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
    private val eventListIntent: Provider<EventListIntent>

) : MembersInjector<Any> {

    /**
     * Any instance that is not a ShareWorkoutActivity makes the cast throw ClassCastException.
     */
    override fun injectMembers(instance: Any) = injectActivity(instance as ShareWorkoutActivity)

    /**
     * Each provider's get() is called once per injection, so the binding's scope decides whether
     * instances are shared between activities.
     */
    fun injectActivity(instance: ShareWorkoutActivity) {
        injectViewModelFactory(instance, viewModelFactory.get())
        injectErrorHandler(instance, errorHandler.get())
        injectUserLog(instance, userLog.get())
        injectAnalytics(instance, analytics.get())
        // The provider itself is handed over, not its value
        injectTestBuild(instance, testBuild)
        injectAchievementDetailsReceiver(instance, achievementDetailsReceiver.get())
        injectEventListIntent(instance, eventListIntent.get())
    }

    companion object {

        @JvmStatic
        fun create(
            viewModelFactory: Provider<ViewModelFactory>,
            errorHandler: Provider<ErrorHandler>,
            userLog: Provider<InteractionRecorder>,
            analytics: Provider<Analytics>,
            testBuild: Provider<Boolean>,
            achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
            eventListIntent: Provider<EventListIntent>
        ): MembersInjector<Any> {
            return ShareWorkoutInjector(
                viewModelFactory,
                errorHandler,
                userLog,
                analytics,
                testBuild,
                achievementDetailsReceiver,
                eventListIntent
            )
        }


        /**
         * Each setter assigns one field directly; the parameter types are non-null, so a null
         * cannot be passed from Kotlin.
         */
        fun injectAchievementDetailsReceiver(
            instance: ShareWorkoutActivity,
            achievementDetailsReceiver: AchievementDetailsReceiver
        ) {
            instance.achievementDetailsReceiver = achievementDetailsReceiver
        }

        fun injectAnalytics(instance: ShareWorkoutActivity, analytics: Analytics) {
            instance.analytics = analytics
        }

        fun injectErrorHandler(instance: ShareWorkoutActivity, errorHandler: ErrorHandler) {
            instance.errorHandler = errorHandler
        }

        fun injectEventListIntent(
            instance: ShareWorkoutActivity,
            eventListIntent: EventListIntent
        ) {
            instance.eventListIntent = eventListIntent
        }

        /**
         * The activity must call get() on this provider to read the flag.
         */
        fun injectTestBuild(
            instance: ShareWorkoutActivity,
            testBuild: Provider<Boolean>
        ) {
            instance.testBuild = testBuild
        }

        fun injectUserLog(instance: ShareWorkoutActivity, userLog: InteractionRecorder) {
            instance.userLog = userLog
        }

        fun injectViewModelFactory(
            instance: ShareWorkoutActivity,
            viewModelFactory: ViewModelFactory
        ) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
