/*
 * Fills seven injectable fields on a RenteTorActivity after the activity has been constructed.
 * injectMembers resolves six providers and hands each value to a static setter; the test-build
 * flag is handed over as its provider instead. The static setters are public, so code that already
 * has the values can set single fields without this class. Fields are assigned in a fixed order,
 * and each provider is queried during that call, not when the injector is built.
 */
package app.rentetor

import app.analytics.Analytics
import app.errordialog.ErrorHandler
import viewmodel.ViewModelFactory
import bugreport.interaction.InteractionRecorder
import dagger.MembersInjector
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.hrm.RenteTorActivity

/**
 * Holds the providers unresolved, so building the injector does not create any dependency.
 */
public class RenteTorMembersInjector(
  private val viewModelFactory: javax.inject.Provider<ViewModelFactory>,
  private val errorHandler: javax.inject.Provider<ErrorHandler>,
  private val userLog: javax.inject.Provider<InteractionRecorder>,
  private val analytics: javax.inject.Provider<Analytics>,
  private val testBuild: javax.inject.Provider<Boolean>,
  private val achievementDetailsReceiver: javax.inject.Provider<AchievementDetailsReceiver>,
  private val eventListIntent: javax.inject.Provider<EventListIntent>,
) : MembersInjector<RenteTorActivity> {
  /**
   * Queries every provider again on each call, so injecting the same activity twice reassigns all
   * fields, possibly to new instances depending on provider binding.
   */
  override fun injectMembers(instance: RenteTorActivity) {
    injectViewModelFactory(instance, viewModelFactory.`get`())
    injectErrorHandler(instance, errorHandler.`get`())
    injectUserLog(instance, userLog.`get`())
    injectAnalytics(instance, analytics.`get`())
    // The activity receives the provider itself, not its current value
    injectTestBuild(instance, testBuild)
    injectAchievementDetailsReceiver(instance, achievementDetailsReceiver.`get`())
    injectEventListIntent(instance, eventListIntent.`get`())
  }

  public companion object {
    /**
     * Returns the injector typed as MembersInjector so callers depend only on the injection interface, not
     * this class.
     */
    @JvmStatic
    public fun create(
      viewModelFactory: javax.inject.Provider<ViewModelFactory>,
      errorHandler: javax.inject.Provider<ErrorHandler>,
      userLog: javax.inject.Provider<InteractionRecorder>,
      analytics: javax.inject.Provider<Analytics>,
      testBuild: javax.inject.Provider<Boolean>,
      achievementDetailsReceiver: javax.inject.Provider<AchievementDetailsReceiver>,
      eventListIntent: javax.inject.Provider<EventListIntent>,
    ): MembersInjector<RenteTorActivity> = RenteTorMembersInjector(viewModelFactory, errorHandler,
        userLog, analytics, testBuild, achievementDetailsReceiver, eventListIntent)

    /**
     * Plain assignment that replaces any value already in the field; Kotlin's non-null parameter
     * types reject null at the call site.
     */
    public fun injectViewModelFactory(instance: RenteTorActivity, viewModelFactory: ViewModelFactory) {
      instance.viewModelFactory = viewModelFactory
    }

    public fun injectErrorHandler(instance: RenteTorActivity, errorHandler: ErrorHandler) {
      instance.errorHandler = errorHandler
    }

    public fun injectUserLog(instance: RenteTorActivity, userLog: InteractionRecorder) {
      instance.userLog = userLog
    }

    public fun injectAnalytics(instance: RenteTorActivity, analytics: Analytics) {
      instance.analytics = analytics
    }

    /**
     * Stores the provider, so the activity gets the Boolean whenever it calls get() later, not a
     * value fixed at injection time.
     */
    public fun injectTestBuild(instance: RenteTorActivity, testBuild: javax.inject.Provider<Boolean>) {
      instance.testBuild = testBuild
    }

    public fun injectAchievementDetailsReceiver(instance: RenteTorActivity,
        achievementDetailsReceiver: AchievementDetailsReceiver) {
      instance.achievementDetailsReceiver = achievementDetailsReceiver
    }

    /**
     * Last assignment in injectMembers, so this field is set only after all the others.
     */
    public fun injectEventListIntent(instance: RenteTorActivity, eventListIntent: EventListIntent) {
      instance.eventListIntent = eventListIntent
    }
  }
}
