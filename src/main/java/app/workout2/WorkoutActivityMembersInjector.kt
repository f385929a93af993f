/*
 * Fills the injectable properties of an already created WorkoutActivity as a Dagger
 * MembersInjector. The instance holds nine providers, and injectMembers resolves them in a fixed
 * order, handing each value to a static setter in the companion that only assigns one property.
 * The setters are public and static, so a single property can also be set without going through a
 * provider. create only wraps the providers, and nothing is resolved until injectMembers runs.
 */
package app.workout2

import app.analytics.Analytics
import app.errordialog.ErrorHandler
import app.intents.BagSetupIntent
import app.intents.BagSetupListener
import viewmodel.ViewModelFactory
import bugreport.interaction.InteractionRecorder
import dagger.MembersInjector
import javax.inject.Provider
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.workout.recording.ui.main.WorkoutActivity

class WorkoutActivityMembersInjector(
    private val viewModelFactory: Provider<ViewModelFactory>,
    private val errorHandler: Provider<ErrorHandler>,
    private val bagSetupIntent: Provider<BagSetupIntent>,
    private val firmwareUpdateIntent: Provider<BagSetupListener>,
    private val userLog: Provider<InteractionRecorder>,
    private val analytics: Provider<Analytics>,
    private val testBuild: Provider<Boolean>,
    private val achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
    private val eventListIntent: Provider<EventListIntent>
) : MembersInjector<WorkoutActivity> {

    /**
     * Calls get on eight providers one after another, and assigns each result before moving on to
     * the next. If a provider throws, the properties set earlier stay set and the later ones stay
     * unassigned. Running it again on the same activity calls get again and overwrites every
     * property.
     */
    override fun injectMembers(instance: WorkoutActivity) {
        injectViewModelFactory(instance, viewModelFactory.get())
        injectErrorHandler(instance, errorHandler.get())
        injectBagSetupIntent(instance, bagSetupIntent.get())
        injectFirmwareUpdateIntent(instance, firmwareUpdateIntent.get())
        injectUserLog(instance, userLog.get())
        injectAnalytics(instance, analytics.get())
        // testBuild is passed as the Provider itself, not its value, so the activity reads the
        // flag whenever it calls get rather than at injection time.
        injectTestBuild(instance, testBuild)
        injectAchievementDetailsReceiver(instance, achievementDetailsReceiver.get())
        injectEventListIntent(instance, eventListIntent.get())
    }

    companion object WorkoutActivityInjectorFactory {
        @JvmStatic
        fun create(
            viewModelFactory: Provider<ViewModelFactory>,
            errorHandler: Provider<ErrorHandler>,
            bagSetupIntent: Provider<BagSetupIntent>,
            firmwareUpdateIntent: Provider<BagSetupListener>,
            userLog: Provider<InteractionRecorder>,
            analytics: Provider<Analytics>,
            testBuild: Provider<Boolean>,
            achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
            eventListIntent: Provider<EventListIntent>
        ): MembersInjector<WorkoutActivity> {
            return WorkoutActivityMembersInjector(
                viewModelFactory, errorHandler, bagSetupIntent, firmwareUpdateIntent,
                userLog, analytics, testBuild, achievementDetailsReceiver, eventListIntent
            )
        }

        @JvmStatic
        fun injectAchievementDetailsReceiver(
            instance: WorkoutActivity,
            achievementDetailsReceiver: AchievementDetailsReceiver
        ) {
            instance.achievementDetailsReceiver = achievementDetailsReceiver
        }

        @JvmStatic
        fun injectAnalytics(instance: WorkoutActivity, analytics: Analytics) {
            instance.analytics = analytics
        }

        @JvmStatic
        fun injectBagSetupIntent(instance: WorkoutActivity, bagSetupIntent: BagSetupIntent) {
            instance.bagSetupIntent = bagSetupIntent
        }

        @JvmStatic
        fun injectErrorHandler(instance: WorkoutActivity, errorHandler: ErrorHandler) {
            instance.errorHandler = errorHandler
        }

        @JvmStatic
        fun injectEventListIntent(instance: WorkoutActivity, eventListIntent: EventListIntent) {
            instance.eventListIntent = eventListIntent
        }

        @JvmStatic
        fun injectFirmwareUpdateIntent(instance: WorkoutActivity, firmwareUpdateIntent: BagSetupListener) {
            instance.firmwareUpdateIntent = firmwareUpdateIntent
        }

        /**
         * Unlike the other setters, this one takes a Provider<Boolean>, which matches the property
         * type it assigns.
         */
        @JvmStatic
        fun injectTestBuild(instance: WorkoutActivity, testBuild: Provider<Boolean>) {
            instance.testBuild = testBuild
        }

        @JvmStatic
        fun injectUserLog(instance: WorkoutActivity, userLog: InteractionRecorder) {
            instance.userLog = userLog
        }

        @JvmStatic
        fun injectViewModelFactory(instance: WorkoutActivity, viewModelFactory: ViewModelFactory) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
