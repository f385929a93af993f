/*
 * Dagger factory for WorkoutEventLogger: every get call resolves both providers anew and builds a
 * fresh logger through createLogger, so nothing is cached here.
 */
package app.workout.analytics

import app.analytics.Analytics
import dagger.internal.Factory
import app.datetime.TimeProvider
import javax.inject.Provider

class WorkoutEventLoggerProvider(
  private val regularAnalytics: Provider<Analytics>,
  private val androidTimeProvider: Provider<TimeProvider>
) : Factory<WorkoutEventLogger> {
  override fun `get`(): WorkoutEventLogger = createLogger(regularAnalytics.get(),
      androidTimeProvider.get())

  public companion object {
    @JvmStatic
    public fun create(regularAnalytics: Provider<Analytics>,
        androidTimeProvider: Provider<TimeProvider>): WorkoutEventLoggerProvider =
        WorkoutEventLoggerProvider(regularAnalytics, androidTimeProvider)

    // Used by get; also builds a logger from dependencies that are already resolved.
    public fun createLogger(regularAnalytics: Analytics, androidTimeProvider: TimeProvider):
        WorkoutEventLogger = WorkoutEventLogger(regularAnalytics, androidTimeProvider)
  }
}
