/*
 * Bundles the services that the segment runners of one running workout take as a single argument.
 */
package workout

import android.content.Context
import android.content.res.Resources
import app.datetime.TimeProvider
import app.notify.Notifier
import app.workout5.WorkoutCoordinator
import journal.Journaller
import si.garratia.impactwrap.usershared.data.UserInfo
import workout.wear.RollbackController

/**
 * What the segment runners of a running workout share: the coordinator that holds the workout
 * data, the clock, the journal, the user's profile (units, heart-rate zones), the warning shown
 * when the system delays the timers, and the rollback state for going back to a segment.
 */
class WorkoutEnvironment(
    val context: Context,
    val workoutCoordinator: WorkoutCoordinator,
    val timeProvider: TimeProvider,
    val journaller: Journaller,
    val userInfo: UserInfo?,
    val batteryOptimizationWarningHandler: Notifier,
    val rollbackController: RollbackController,
) {
    /**
     * clock, stateController and rollback are second names for constructor values and return the
     * same instances; resources is read from context on every access.
     */
    val clock: TimeProvider get() = timeProvider
    val stateController: WorkoutCoordinator get() = workoutCoordinator
    val resources: Resources get() = context.resources
    val rollback: RollbackController get() = rollbackController
}
