/*
 * Dagger factory for HealthConnectSync. get() resolves the Context immediately but passes the
 * repository Provider itself, so HealthConnectSync obtains the repository only when it needs it.
 * Each call to get() constructs a new HealthConnectSync.
 */
package app.workout6

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

class WorkoutViewModelProvider(
  private val context: Provider<Context>,
  private val workoutRepository: Provider<WorkoutRepository>,
) : Factory<HealthConnectSync> {

  override fun get(): HealthConnectSync {
    return newInstance(context.get(), workoutRepository)
  }

  companion object {
    @JvmStatic
    fun create(
      context: Provider<Context>,
      workoutRepository: Provider<WorkoutRepository>,
    ): WorkoutViewModelProvider {
      return WorkoutViewModelProvider(context, workoutRepository)
    }

    fun newInstance(
      context: Context,
      workoutRepository: Provider<WorkoutRepository>,
    ): HealthConnectSync {
      return HealthConnectSync(context, workoutRepository)
    }
  }
}
