/*
 * Fills the fields of a WorkoutService that was created outside the graph with seven dependencies.
 * injectMembers resolves six providers and passes the moshi provider itself, each through a static
 * setter that writes one field. create builds the injector from the same providers in the same
 * order. Several setters write fields whose names differ from their parameters, so the setter
 * bodies, not the names, show which field gets which value.
 */
package app.workout5

import app.errors.ErrorHandler
import app.notify.WorkoutNotificationController
import app.packs.PackInfoRepository
import app.users.UserInfoRepository
import com.squareup.moshi.Moshi
import dagger.MembersInjector
import dispatch.core.MainCoroutineScope
import javax.inject.Provider
import si.garratia.impactwrap.workout.recording.WorkoutService
import workoutcomponents.WorkoutComponents as NavComponent

/**
 * Holds only providers, so nothing is resolved until injectMembers runs, and one injector can
 * serve many service instances.
 */
public class WorkoutServiceInjector(
  private val coroutineScope: Provider<MainCoroutineScope>,
  private val componentFactory: Provider<NavComponent.Factory>,
  private val activityProvider: Provider<WorkoutNotificationController.IntentFactory>,
  private val errorReporter: Provider<ErrorHandler>,
  private val workoutInfoRepository: Provider<PackInfoRepository>,
  private val moshi: Provider<Moshi>,
  private val userRepository: Provider<UserInfoRepository>,
) : MembersInjector<WorkoutService> {
  /**
   * Each call resolves the providers anew and overwrites fields set earlier. Fields are set in the
   * order listed.
   */
  override fun injectMembers(instance: WorkoutService): Unit {
    injectCoroutineScope(instance, coroutineScope.get())
    injectComponentFactory(instance, componentFactory.get())
    injectActivityProvider(instance, activityProvider.get())
    injectErrorReporter(instance, errorReporter.get())
    injectWorkoutInfoRepository(instance, workoutInfoRepository.get())
    // Passes the provider itself, not moshi.get(), so no Moshi is built here and the service
    // decides when to call get.
    injectMoshi(instance, moshi)
    injectUserRepository(instance, userRepository.get())
  }

  public companion object {
    @JvmStatic
    public fun create(
      coroutineScope: Provider<MainCoroutineScope>,
      componentFactory: Provider<NavComponent.Factory>,
      activityProvider: Provider<WorkoutNotificationController.IntentFactory>,
      errorReporter: Provider<ErrorHandler>,
      workoutInfoRepository: Provider<PackInfoRepository>,
      moshi: Provider<Moshi>,
      userRepository: Provider<UserInfoRepository>,
    ): MembersInjector<WorkoutService> = WorkoutServiceInjector(
        coroutineScope,
        componentFactory,
        activityProvider,
        errorReporter,
        workoutInfoRepository,
        moshi,
        userRepository
    )

    public fun injectCoroutineScope(instance: WorkoutService, coroutineScope: MainCoroutineScope):
        Unit {
      instance.coroutineScope = coroutineScope
    }

    public fun injectComponentFactory(instance: WorkoutService, componentFactory:
        NavComponent.Factory): Unit {
      instance.componentFactory = componentFactory
    }

    public fun injectActivityProvider(instance: WorkoutService, activityProvider:
        WorkoutNotificationController.IntentFactory): Unit {
      instance.activityProvider = activityProvider
    }

    public fun injectErrorReporter(instance: WorkoutService, errorReporter: ErrorHandler): Unit {
      instance.errorReporter = errorReporter
    }

    public fun injectWorkoutInfoRepository(instance: WorkoutService, workoutInfoRepository:
        PackInfoRepository): Unit {
      instance.workoutInfoRepository = workoutInfoRepository
    }

    /**
     * The field written is analyticsTracker, and it takes a Provider<Moshi>.
     */
    public fun injectMoshi(instance: WorkoutService, moshi: Provider<Moshi>): Unit {
      instance.analyticsTracker = moshi
    }

    /**
     * The value goes to settingsStore, so renaming the field or the parameter type means changing
     * this setter too.
     */
    public fun injectUserRepository(instance: WorkoutService, userRepository: UserInfoRepository):
        Unit {
      instance.settingsStore = userRepository
    }
  }
}
