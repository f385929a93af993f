package app.workout6

import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.lifecycle.LiveData

/**
 * Abstraction for workout-data sync backends.
 */
interface SyncTarget {

  /**
   * Set of the names [HealthPermission] gives for HeartRateRecord, ExerciseSessionRecord and ActiveCaloriesBurnedRecord; duplicate names collapse to one
   * entry.
   */
  companion object {
    /**
     * Strings that [HealthPermission] gives for the three record classes used here.
     */
    val typeNames: Set<String> = setOf(
        HealthPermission.getWritePermission(HeartRateRecord::class),
        HealthPermission.getWritePermission(ExerciseSessionRecord::class),
        HealthPermission.getWritePermission(ActiveCaloriesBurnedRecord::class)
    )
  }

  /**
   * The current status of the sync target.
   */
  val status: LiveData<*>

  suspend fun syncWorkouts()

  suspend fun uploadWorkouts()

  suspend fun downloadWorkouts()

  /**
   * Items are typed as Any, so each implementation decides which kinds it accepts.
   */
  suspend fun pushItems(items: List<Any>)

}
