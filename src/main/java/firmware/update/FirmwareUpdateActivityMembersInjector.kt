/*
 * Sets the dependencies of an already-created FirmwareUpdateActivity by assigning seven of its
 * fields. It implements dagger's MembersInjector, imported here under the alias Callback. The
 * constructor keeps one Provider per field, and injectMembers asks each Provider for a value only
 * when it runs. It passes each value to a matching static inject method that does one assignment.
 * Those static methods can also be called directly with values that are already built.
 */
package firmware.update

import app.analytics.Analytics
import app.errordialog.ErrorHandler
import dagger.MembersInjector as Callback
import bugreport.interaction.InteractionRecorder
import javax.inject.Provider
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.workout.firmware.FirmwareUpdateActivity
import viewmodel.ViewModelFactory

/**
 * Only Providers are stored, so nothing is resolved when the injector is built. Get is called on
 * every Provider except testBuild each time injectMembers runs.
 */
class FirmwareUpdateActivityMembersInjector(
    private val viewModelFactory: Provider<ViewModelFactory>,
    private val userErrorHandler: Provider<ErrorHandler>,
    private val userLog: Provider<InteractionRecorder>,
    private val analytics: Provider<Analytics>,
    private val testBuild: Provider<Boolean>,
    private val achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
    private val eventListIntent: Provider<EventListIntent>
) : Callback<FirmwareUpdateActivity> {
    /**
     * Each assignment replaces whatever the activity held before, so a second call overwrites the
     * fields with whatever the Providers return at that moment.
     */
    override fun injectMembers(instance: FirmwareUpdateActivity) {
        injectViewModelFactory(instance, viewModelFactory.get())
        injectUserErrorHandler(instance, userErrorHandler.get())
        injectUserLog(instance, userLog.get())
        injectAnalytics(instance, analytics.get())
        // The activity receives the provider itself, not its value
        injectTestBuild(instance, testBuild)
        injectAchievementDetailsReceiver(instance, achievementDetailsReceiver.get())
        injectEventListIntent(instance, eventListIntent.get())
    }

    companion object {
        @JvmStatic
        fun create(
            viewModelFactory: Provider<ViewModelFactory>,
            userErrorHandler: Provider<ErrorHandler>,
            userLog: Provider<InteractionRecorder>,
            analytics: Provider<Analytics>,
            testBuild: Provider<Boolean>,
            achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
            eventListIntent: Provider<EventListIntent>
        ): Callback<FirmwareUpdateActivity> = FirmwareUpdateActivityMembersInjector(viewModelFactory, userErrorHandler, userLog, analytics, testBuild, achievementDetailsReceiver, eventListIntent)

        fun injectViewModelFactory(instance: FirmwareUpdateActivity, viewModelFactory: ViewModelFactory) {
            instance.viewModelFactory = viewModelFactory
        }

        fun injectUserErrorHandler(instance: FirmwareUpdateActivity, userErrorHandler: ErrorHandler) {
            instance.userErrorHandler = userErrorHandler
        }

        fun injectUserLog(instance: FirmwareUpdateActivity, userLog: InteractionRecorder) {
            instance.userLog = userLog
        }

        fun injectAnalytics(instance: FirmwareUpdateActivity, analytics: Analytics) {
            instance.analytics = analytics
        }

        /**
         * Unlike the other inject methods, this one takes the Provider itself. The activity can
         * then call get each time it needs the flag, instead of holding one Boolean fixed at
         * injection time.
         */
        fun injectTestBuild(instance: FirmwareUpdateActivity, testBuild: Provider<Boolean>) {
            instance.testBuild = testBuild
        }

        fun injectAchievementDetailsReceiver(instance: FirmwareUpdateActivity, achievementDetailsReceiver: AchievementDetailsReceiver) {
            instance.achievementDetailsReceiver = achievementDetailsReceiver
        }

        fun injectEventListIntent(instance: FirmwareUpdateActivity, eventListIntent: EventListIntent) {
            instance.eventListIntent = eventListIntent
        }
    }
}
