/*
 * Describes the parts of one workout, created from a WorkoutData through its Factory.
 */
package workoutcomponents

import app.notify.WorkoutNotificationController
import app.workout.control.WorkoutTask
import app.workout3.WorkoutData
import app.workout5.WorkoutCoordinator
import journal.Journaller
import workout.wear.WearCommunication

/**
 * The parts of one recorded workout, built for its data when the service is bound: the
 * coordinator (status, data, actions), the tasks that run beside it for the whole workout (sensor,
 * heart rate, audio, heartbeat), the journal, the watch link and the notification updates.
 */
interface WorkoutComponents {
    val coordinator: WorkoutCoordinator

    /**
     * Held as a Set, so equal tasks appear only once.
     */
    val daemons: Set<WorkoutTask>

    val journaller: Journaller

    val wearCommunication: WearCommunication

    val notificationController: WorkoutNotificationController

    interface Factory {
        /**
         * Takes the workout's data and returns all its parts together.
         */
        fun create(workoutData: WorkoutData): WorkoutComponents
    }
}
