package workout.wear

import app.datetime.TimeProvider
import app.workout5.WorkoutCoordinator
import dispatch.core.h_2
import ed.g_2

class WearWorkoutSenderFactory(
  private val wearableDataClient: zf.a_2<g_2>,
  private val timeProvider: zf.a_2<TimeProvider>,
  private val coordinator: zf.a_2<WorkoutCoordinator>,
  private val coroutineScope: zf.a_2<h_2>,
) : mf.e_2<WearWorkoutSender> {
  /**
   * Each call builds a new sender, fetching every dependency from its provider at that moment.
   */
  override fun get(): WearWorkoutSender = provideInstance(
    wearableDataClient.get(),
    timeProvider.get(),
    coordinator.get(),
    coroutineScope.get(),
  )

  companion object {
    // Wires the dependencies straight into the constructor without any extra setup.
    fun provideInstance(
      wearableDataClient: g_2,
      timeProvider: TimeProvider,
      coordinator: WorkoutCoordinator,
      coroutineScope: h_2,
    ): WearWorkoutSender = WearWorkoutSender(
      wearableDataClient,
      timeProvider,
      coordinator,
      coroutineScope,
    )

    @JvmStatic
    fun newInstance(
      wearableDataClient: zf.a_2<g_2>,
      timeProvider: zf.a_2<TimeProvider>,
      coordinator: zf.a_2<WorkoutCoordinator>,
      coroutineScope: zf.a_2<h_2>,
    ): WearWorkoutSenderFactory = WearWorkoutSenderFactory(
      wearableDataClient,
      timeProvider,
      coordinator,
      coroutineScope,
    )
  }
}
