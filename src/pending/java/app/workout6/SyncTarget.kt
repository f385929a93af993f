package app.workout6

import a4.t_2
import a4.v_2
import androidx.lifecycle.LiveData

/**
 * Abstraction for workout-data sync backends.
 */
interface SyncTarget {

  /**
   * Set of the names [y3.a_2] gives for v_2, t_2 and a4.a_2; duplicate names collapse to one
   * entry.
   */
  companion object {
    /**
     * Strings that [y3.a_2] gives for the three record classes used here.
     */
    val typeNames: Set<String> = setOf(
        y3.a_2.b(v_2::class),
        y3.a_2.b(t_2::class),
        y3.a_2.b(a4.a_2::class)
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
