/*
 * Dagger factory for WearWorkoutSender. get() resolves each of the four Providers at call time and
 * hands the results to provideInstance, so every call builds a new sender. newInstance wraps the
 * providers in a factory, and provideInstance constructs directly from ready dependencies.
 */
package workout.wear

import app.datetime.TimeProvider
import app.workout5.WorkoutCoordinator
import com.google.android.gms.wearable.DataClient
import dispatch.core.MainCoroutineScope

class WearWorkoutSenderFactory(
  private val wearableDataClient: javax.inject.Provider<DataClient>,
  private val timeProvider: javax.inject.Provider<TimeProvider>,
  private val coordinator: javax.inject.Provider<WorkoutCoordinator>,
  private val coroutineScope: javax.inject.Provider<MainCoroutineScope>,
) : dagger.internal.Factory<WearWorkoutSender> {
  override fun get(): WearWorkoutSender = provideInstance(
    wearableDataClient.get(),
    timeProvider.get(),
    coordinator.get(),
    coroutineScope.get(),
  )

  companion object {
    // Takes resolved dependencies and performs only the constructor call, passing them on in the
    // same order.
    fun provideInstance(
      wearableDataClient: DataClient,
      timeProvider: TimeProvider,
      coordinator: WorkoutCoordinator,
      coroutineScope: MainCoroutineScope,
    ): WearWorkoutSender = WearWorkoutSender(
      wearableDataClient,
      timeProvider,
      coordinator,
      coroutineScope,
    )

    // @JvmStatic exposes this as a static method on the class for Java callers.
    @JvmStatic
    fun newInstance(
      wearableDataClient: javax.inject.Provider<DataClient>,
      timeProvider: javax.inject.Provider<TimeProvider>,
      coordinator: javax.inject.Provider<WorkoutCoordinator>,
      coroutineScope: javax.inject.Provider<MainCoroutineScope>,
    ): WearWorkoutSenderFactory = WearWorkoutSenderFactory(
      wearableDataClient,
      timeProvider,
      coordinator,
      coroutineScope,
    )
  }
}
