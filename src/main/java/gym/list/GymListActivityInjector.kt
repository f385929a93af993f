package gym.list

import app.analytics.Analytics
import app.errordialog.ErrorHandler
import viewmodel.ViewModelFactory
import bugreport.interaction.InteractionRecorder
import dagger.MembersInjector
import javax.inject.Provider
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.gym.list.GymListActivity

/**
 * A [MembersInjector] implementation responsible for injecting a [GymListActivity] with
 * properties that are [javax.inject.Inject]-annotated.
 */
public class GymListActivityInjector(
  private val userLog: Provider<InteractionRecorder>,
  private val analytics: Provider<Analytics>,
  private val testBuild: Provider<Boolean>,
  private val achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
  private val eventListIntent: Provider<EventListIntent>,
  private val viewModelFactory: Provider<ViewModelFactory>,
  private val errorHandler: Provider<ErrorHandler>,
) : MembersInjector<GymListActivity> {
  /**
   * Fields are set one at a time in this order. If a provider's get() throws, the fields set
   * before it stay set and the later ones are left untouched.
   */
  override fun injectMembers(instance: GymListActivity) {
    injectUserLog(instance, userLog.get())
    injectAnalytics(instance, analytics.get())
    // The Provider itself is injected, not a value from get(). The activity resolves it only when
    // it asks for it.
    injectTestBuild(instance, testBuild)
    injectAchievementDetailsReceiver(instance, achievementDetailsReceiver.get())
    injectEventListIntent(instance, eventListIntent.get())
    injectViewModelFactory(instance, viewModelFactory.get())
    injectErrorHandler(instance, errorHandler.get())
  }

  /**
   * These static helpers let a single field be injected without building the whole injector.
   */
  public companion object {
    /**
     * Creates and returns a factory that injects [GymListActivity] instances.
     */
    @JvmStatic
    public fun create(
      userLog: Provider<InteractionRecorder>,
      analytics: Provider<Analytics>,
      testBuild: Provider<Boolean>,
      achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
      eventListIntent: Provider<EventListIntent>,
      viewModelFactory: Provider<ViewModelFactory>,
      errorHandler: Provider<ErrorHandler>,
    ): GymListActivityInjector = GymListActivityInjector(
        userLog,
        analytics,
        testBuild,
        achievementDetailsReceiver,
        eventListIntent,
        viewModelFactory,
        errorHandler,
    )

    /**
     * Injects properties of type [AchievementDetailsReceiver] on the given [GymListActivity].
     */
    public fun injectAchievementDetailsReceiver(
      instance: GymListActivity,
      achievementDetailsReceiver: AchievementDetailsReceiver,
    ) {
      instance.achievementDetailsReceiver = achievementDetailsReceiver
    }

    /**
     * Injects properties of type [Analytics] on the given [GymListActivity].
     */
    public fun injectAnalytics(instance: GymListActivity, analytics: Analytics) {
      instance.analytics = analytics
    }

    /**
     * Injects properties of type [ErrorHandler] on the given [GymListActivity].
     */
    public fun injectErrorHandler(instance: GymListActivity, errorHandler: ErrorHandler) {
      instance.errorHandler = errorHandler
    }

    /**
     * Injects properties of type [EventListIntent] on the given [GymListActivity].
     */
    public fun injectEventListIntent(instance: GymListActivity, eventListIntent: EventListIntent) {
      instance.eventListIntent = eventListIntent
    }

    /**
     * Injects properties of type [Provider] on the given [GymListActivity].
     */
    public fun injectTestBuild(instance: GymListActivity, testBuild: Provider<Boolean>) {
      // Stores the provider, not a resolved value. Each get() goes back to the provider instead of
      // reusing a stored instance.
      instance.testBuild = testBuild
    }

    /**
     * Injects properties of type [InteractionRecorder] on the given [GymListActivity].
     */
    public fun injectUserLog(instance: GymListActivity, userLog: InteractionRecorder) {
      instance.userLog = userLog
    }

    /**
     * Injects properties of type [ViewModelFactory] on the given [GymListActivity].
     */
    public fun injectViewModelFactory(instance: GymListActivity, viewModelFactory: ViewModelFactory) {
      instance.viewModelFactory = viewModelFactory
    }
  }
}
