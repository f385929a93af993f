/*
 * Fills the dependency fields of a GymSelectionActivity from a set of javax Providers. create
 * builds the injector, and injectMembers then takes one value from each provider and passes it to
 * a static setter, one setter per field. The testBuild provider is handed over as the Provider
 * itself rather than resolved, so the activity reads the Boolean only when it asks for it. Each
 * static setter assigns a single field, so callers can set one dependency without going through
 * the whole injector.
 */
package app.gym

import app.analytics.Analytics
import app.errordialog.ErrorHandler
import viewmodel.ViewModelFactory
import bugreport.interaction.InteractionRecorder
import dagger.MembersInjector
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.gym.details.GymSelectionActivity
import javax.inject.Provider

class GymSelectionInjector(
  private val userLog: Provider<InteractionRecorder>,
  private val analytics: Provider<Analytics>,
  private val testBuild: Provider<Boolean>,
  private val achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
  private val eventListIntent: Provider<EventListIntent>,
  private val viewModelFactory: Provider<ViewModelFactory>,
  private val errorHandler: Provider<ErrorHandler>
) : MembersInjector<GymSelectionActivity> {

  /**
   * Calls get() on each provider once per injection, so each activity receives whatever each
   * provider returns at that moment.
   */
  override fun injectMembers(instance: GymSelectionActivity) {
    injectUserLog(instance, userLog.get())
    injectAnalytics(instance, analytics.get())
    // testBuild is not resolved here; the activity's field holds the Provider and calls get()
    // itself.
    injectTestBuild(instance, testBuild)
    injectAchievementDetailsReceiver(instance, achievementDetailsReceiver.get())
    injectEventListIntent(instance, eventListIntent.get())
    injectViewModelFactory(instance, viewModelFactory.get())
    injectErrorHandler(instance, errorHandler.get())
  }

  companion object {
    @JvmStatic
    fun create(
      userLog: Provider<InteractionRecorder>,
      analytics: Provider<Analytics>,
      testBuild: Provider<Boolean>,
      achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
      eventListIntent: Provider<EventListIntent>,
      viewModelFactory: Provider<ViewModelFactory>,
      errorHandler: Provider<ErrorHandler>
    ): MembersInjector<GymSelectionActivity> =
        GymSelectionInjector(
            userLog, analytics, testBuild,
            achievementDetailsReceiver, eventListIntent, viewModelFactory,
            errorHandler
        )

    /**
     * Each inject* setter writes its field directly with no checks, so a later call overwrites the
     * value set earlier.
     */
    fun injectUserLog(instance: GymSelectionActivity, userLog: InteractionRecorder) {
      instance.userLog = userLog
    }

    fun injectAnalytics(instance: GymSelectionActivity, analytics: Analytics) {
      instance.analytics = analytics
    }

    /**
     * Takes a Provider<Boolean> rather than a Boolean to match the field type the activity
     * declares.
     */
    fun injectTestBuild(instance: GymSelectionActivity, testBuild: Provider<Boolean>) {
      instance.testBuild = testBuild
    }

    fun injectAchievementDetailsReceiver(
      instance: GymSelectionActivity,
      achievementDetailsReceiver: AchievementDetailsReceiver
    ) {
      instance.achievementDetailsReceiver = achievementDetailsReceiver
    }

    fun injectEventListIntent(instance: GymSelectionActivity, eventListIntent: EventListIntent) {
      instance.eventListIntent = eventListIntent
    }

    fun injectViewModelFactory(instance: GymSelectionActivity, viewModelFactory: ViewModelFactory) {
      instance.viewModelFactory = viewModelFactory
    }

    fun injectErrorHandler(instance: GymSelectionActivity, errorHandler: ErrorHandler) {
      instance.errorHandler = errorHandler
    }
  }
}
