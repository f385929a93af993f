/*
 * Builds WorkoutShareViewModel for dependency injection. get() resolves both Providers at call
 * time and hands the instances to newInstance, so each get() call constructs a new view model from
 * whatever the providers return then.
 */
package app.workout.share

import app.auth.WorkoutUploader
import app.workout.history.WorkoutHistoryRepository
import dagger.internal.Factory
import javax.inject.Provider

class WorkoutShareViewModelFactory(
  private val workoutRepository: Provider<WorkoutUploader>,
  private val workoutHistoryRepository: Provider<WorkoutHistoryRepository>
) : Factory<WorkoutShareViewModel> {

  override fun get(): WorkoutShareViewModel =
    newInstance(workoutRepository.get(), workoutHistoryRepository.get())

  companion object {
    // create only stores the providers and resolves nothing until get is called, while newInstance
    // takes dependencies that are already resolved.
    @JvmStatic
    fun create(
      workoutRepository: Provider<WorkoutUploader>,
      workoutHistoryRepository: Provider<WorkoutHistoryRepository>
    ): WorkoutShareViewModelFactory =
      WorkoutShareViewModelFactory(workoutRepository, workoutHistoryRepository)

    fun newInstance(
      workoutRepository: WorkoutUploader,
      workoutHistoryRepository: WorkoutHistoryRepository
    ): WorkoutShareViewModel =
      WorkoutShareViewModel(workoutRepository, workoutHistoryRepository)
  }
}
