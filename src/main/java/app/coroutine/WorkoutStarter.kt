/*
 * Starts a workout session by writing a start entry to the journal, setting the wear status to
 * waiting, then collecting the coordinator's actions and turning them into status or data changes.
 * The entry combines device fields, the optional user profile and workout data read once from the
 * coordinator. The inner collector re-reads the coordinator's latest data on each start or hit.
 */
package app.coroutine

import android.os.Build
import app.common.ChartState
import app.datetime.TimeProvider
import app.error.DefaultConfig
import app.workout3.WorkoutAction
import app.workout3.WorkoutStatus
import app.workout5.WorkoutCoordinator
import journal.Journaller
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import sensor.ConnectionState
import si.garratia.impactwrap.workout.recording.storage.JournalEvent
import user.UserInfoRepository
import userdata.calculateAge
import workout.wear.WearCommunication

class WorkoutStarter(
  private val workoutCoordinator: WorkoutCoordinator,
  private val workoutJournaller: Journaller,
  private val userInfoRepository: UserInfoRepository,
  private val timeProvider: TimeProvider,
  private val versionName: String,
  private val versionCode: Long,
  private val testBuild: Boolean,
  private val wearCommunication: WearCommunication
) : SuspendAction {

  /**
   * The steps run in order: journal, then wear status, then collection. Because collect suspends
   * until the action flow ends, this call does not return while actions keep arriving.
   */
  override suspend fun execute() {
    resumeJournalStart()
    wearCommunication.setWorkoutStatus(WorkoutStatus.WAITING_TO_START)
    workoutCoordinator.getActions().collect(StateCollector())
  }

  private suspend fun resumeJournalStart() {
    // When there is no user info, every user field in the journal entry is null, including age.
    val userData = userInfoRepository.getUserInfo()?.userData
    val workoutData = workoutCoordinator.getData().first()
    // Test builds append the version code, so name "1.4" and code 17 give "1.4-17"; other builds
    // log the name alone.
    val buildVersionName = if (testBuild) "$versionName-$versionCode" else versionName
    workoutCoordinator.updateData { it.copy(countHits = true) }
    val journalEvent = JournalEvent.WorkoutStart(
      timeProvider.instant(),
      JournalEvent.DeviceInfo(
        buildVersionName,
        Build.VERSION.RELEASE ?: "",
        Build.MANUFACTURER ?: "",
        Build.MODEL ?: ""
      ),
      JournalEvent.UserInfo(
        userData?.gender,
        userData?.let {
          it.calculateAge(
            timeProvider
          )
        },
        userData?.height,
        userData?.weight
      ),
      JournalEvent.WorkoutInfo(
        workoutData.workoutId,
        workoutData.packId,
        workoutData.processedTemplate.template.name
      )
    )
    workoutJournaller.record(journalEvent)
  }

  private inner class StateCollector : FlowCollector<WorkoutAction> {
    override suspend fun emit(value: WorkoutAction) {
      when (value) {
        // Start and hit are handled alike. A connected sensor at 0.05 or below blocks the
        // countdown, while 0.06, or any sensor that is not connected, goes straight to COUNTDOWN.
        WorkoutAction.Start, is WorkoutAction.Hit -> {
          val currentState = workoutCoordinator.getData().first()
          val impactSensorState = currentState.impactSensorState
          // Sensor battery is low: report an error instead of starting the countdown
          if (impactSensorState.connectionState == ConnectionState.CONNECTED &&
            impactSensorState.batteryPercentage <= 0.05f
          ) {
            workoutCoordinator.updateData {
              val uploadStatus = it.uploadStatus
              val isDefaultConfig =
                (uploadStatus as? ChartState.ChartStateError)?.error is DefaultConfig
              // When a DefaultConfig error is already set, the same data is returned, so repeated
              // actions leave it untouched; any other error or a null status is replaced.
              if (isDefaultConfig) {
                it
              } else {
                it.copy(uploadStatus = ChartState.ChartStateError(DefaultConfig()))
              }
            }
          } else {
            workoutCoordinator.setStatus(WorkoutStatus.COUNTDOWN)
          }
        }
        WorkoutAction.ContinueWithoutSensor -> {
          // Clearing the upload status before switching to COUNTDOWN removes any error set by the
          // low-battery branch.
          workoutCoordinator.updateData { it.copy(uploadStatus = null) }
          workoutCoordinator.setStatus(WorkoutStatus.COUNTDOWN)
        }
        WorkoutAction.CancelRecording -> {
          workoutCoordinator.setStatus(WorkoutStatus.DISPOSED)
        }
        else -> {
          // other actions are ignored
        }
      }
    }
  }
}
