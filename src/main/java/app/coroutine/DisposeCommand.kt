/*
 * A SuspendAction whose execute only sends WorkoutStatus.DISPOSED through WearCommunication.
 */
package app.coroutine

import app.workout3.WorkoutStatus
import workout.wear.WearCommunication

class DisposeCommand(private val wearCommunication: WearCommunication) : SuspendAction {
    override suspend fun execute() {
        wearCommunication.updateStatus(WorkoutStatus.DISPOSED)
    }
}
