/*
 * Exposes two observable results, a loaded workout summary and a share URL. Each is written only
 * by its own method through resourceManager.launchResource, which ties the block's emitted
 * Resource to that method's ResourceLiveData.
 */
package app.workout.share

import android.graphics.Bitmap
import app.auth.WorkoutUploader
import app.coroutines.BaseViewModel
import app.coroutines.ResourceLauncher
import app.resource.Resource
import app.resource.ResourceLiveData
import app.workout.history.WorkoutHistoryRepository
import si.garratia.impactwrap.workout.data.model.WorkoutSummary

class WorkoutShareViewModel(
  private val workoutRepository: WorkoutUploader,
  private val workoutHistoryRepository: WorkoutHistoryRepository,
) : BaseViewModel() {

  private val workoutDataDelegate = ResourceLiveData<WorkoutSummary>()
  val workoutData by workoutDataDelegate

  private val shareDelegate = ResourceLiveData<String?>()
  val share by shareDelegate

  var workoutId: String? = null

  fun shareWorkout(bitmap: Bitmap, summary: WorkoutSummary) {
    resourceManager.launchResource(shareDelegate) {
      // Uploads the bitmap keyed by summary.id; the workoutId field is not read here.
      val url = workoutRepository.shareWorkoutImage(summary.id, bitmap)
      emitValue(Resource.Success(url))
    }
  }

  fun loadWorkout(id: String) {
    resourceManager.launchResource(workoutDataDelegate) {
      // Whatever updateHistory returns for this id is emitted as the loaded summary; the share
      // result is left untouched.
      emitValue(Resource.Success(workoutHistoryRepository.updateHistory(id, null, false)))
    }
  }
}
