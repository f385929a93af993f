/*
 * Fills the dependencies of a WorkoutInfoActivity from nine providers, as a Dagger
 * MembersInjector. create builds the injector. injectMembers or injectActivity then resolves the
 * providers and writes each result into the matching activity field through the companion helpers,
 * which can also be called one at a time. Every field except testBuild gets a resolved value,
 * while testBuild gets its Provider.
 */
package workout.details

import app.analytics.Analytics
import app.errordialog.ErrorHandler
import dagger.MembersInjector
import audio.focus.AudioFocusController
import bugreport.interaction.InteractionRecorder
import javax.inject.Provider
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.main.workouts.details.WorkoutInfoActivity
import viewmodel.ViewModelFactory

class WorkoutInfoActivityInjector(
    private val errorHandler: Provider<ErrorHandler>,
    private val viewModelFactory: Provider<ViewModelFactory>,
    private val packViewModelFactory: Provider<ViewModelFactory>,
    private val userLog: Provider<InteractionRecorder>,
    private val analytics: Provider<Analytics>,
    private val testBuild: Provider<Boolean>,
    private val achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
    private val eventListIntent: Provider<EventListIntent>,
    private val audioFocusHandler: Provider<AudioFocusController>
) : MembersInjector<WorkoutInfoActivity> {

    /**
     * MembersInjector entry point; it does nothing beyond injectActivity, so both run the same steps.
     */
    override fun injectMembers(instance: WorkoutInfoActivity) {
        injectActivity(instance)
    }


    /**
     * Each provider's get() is called once per injection, in this fixed order. The fields are
     * written one at a time, so the activity holds every dependency only after the last line runs.
     */
    fun injectActivity(instance: WorkoutInfoActivity) {
        injectErrorHandler(instance, errorHandler.get())
        injectViewModelFactory(instance, viewModelFactory.get())
        injectPackViewModelFactory(instance, packViewModelFactory.get())
        injectUserLog(instance, userLog.get())
        injectAnalytics(instance, analytics.get())
        // The provider itself is handed over, not its value
        injectTestBuild(instance, testBuild)
        injectAchievementDetailsReceiver(instance, achievementDetailsReceiver.get())
        injectEventListIntent(instance, eventListIntent.get())
        injectAudioFocusHandler(instance, audioFocusHandler.get())
    }

    companion object {
        /**
         * JvmStatic lets Java call create directly on the class instead of through Companion. The
         * inject helpers below lack it.
         */
        @JvmStatic
        fun create(errorHandler: Provider<ErrorHandler>,
                   viewModelFactory: Provider<ViewModelFactory>,
                   packViewModelFactory: Provider<ViewModelFactory>,
                   userLog: Provider<InteractionRecorder>,
                   analytics: Provider<Analytics>,
                   testBuild: Provider<Boolean>,
                   achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
                   eventListIntent: Provider<EventListIntent>,
                   audioFocusHandler: Provider<AudioFocusController>): MembersInjector<WorkoutInfoActivity> {
            // The arguments go in constructor order, which must match the parameter order of
            // create.
            return WorkoutInfoActivityInjector(errorHandler,
                                               viewModelFactory,
                                               packViewModelFactory,
                                               userLog,
                                               analytics,
                                               testBuild,
                                               achievementDetailsReceiver,
                                               eventListIntent,
                                               audioFocusHandler)
        }



        /**
         * Each helper only assigns one field with no check, so calling it again overwrites the
         * earlier value.
         */
        fun injectViewModelFactory(instance: WorkoutInfoActivity, viewModelFactory: ViewModelFactory) {
            instance.viewModelFactory = viewModelFactory
        }

        fun injectPackViewModelFactory(
            instance: WorkoutInfoActivity,
            packViewModelFactory: ViewModelFactory) {
            instance.packViewModelFactory = packViewModelFactory
        }

        fun injectErrorHandler(instance: WorkoutInfoActivity, errorHandler: ErrorHandler) {
            instance.errorHandler = errorHandler
        }

        fun injectUserLog(instance: WorkoutInfoActivity, userLog: InteractionRecorder) {
            instance.userLog = userLog
        }

        fun injectAnalytics(instance: WorkoutInfoActivity, analytics: Analytics) {
            instance.analytics = analytics
        }

        fun injectTestBuild(
            instance: WorkoutInfoActivity,
            testBuild: Provider<Boolean>) {
            // The field keeps the Provider, so the Boolean is produced only when get() is called
            // on it.
            instance.testBuild = testBuild
        }

        fun injectAchievementDetailsReceiver(
            instance: WorkoutInfoActivity,
            achievementDetailsReceiver: AchievementDetailsReceiver) {
            instance.achievementDetailsReceiver = achievementDetailsReceiver
        }

        fun injectEventListIntent(instance: WorkoutInfoActivity, eventListIntent: EventListIntent) {
            instance.eventListIntent = eventListIntent
        }

        fun injectAudioFocusHandler(
            instance: WorkoutInfoActivity,
            audioFocusHandler: AudioFocusController) {
            instance.audioFocusHandler = audioFocusHandler
        }
    }
}
