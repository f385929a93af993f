/*
 * Declares the watch link a workout uses. Implementers supply the abstract members, and the
 * defaults only forward to them, with heartRateFlow() also dropping nulls.
 */
package workout.wear

import app.workout3.WorkoutData
import app.workout3.WorkoutStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The link to the watch app during a workout: sends the status, the countdown and the workout data
 * out, and brings the watch's commands and heart rate in.
 */
interface WearCommunication {
    /** Heart rate read by the watch, or null before the first reading. */
    val heartRateFlow: Flow<Int?>

    /**
     * Sends a countdown number to the watch.
     */
    fun sendCountdown(value: Int)

    fun sendWorkoutData(data: WorkoutData)

    /**
     * startListening and stopListening form a pair; connect and disconnect are the same two calls.
     */
    fun startListening()

    fun stopListening()

    /** Asks the watch to open the workout screen. */
    fun openHomeWorkout()

    /**
     * setStatus, setWorkoutStatus, updateStatus and sendStatus all forward here unchanged.
     */
    fun sendState(state: WorkoutStatus)

    /** The watch's heart-rate readings, from the first one on. */
    fun heartRateFlow(): Flow<Int> = heartRateFlow.filterNotNull()

    fun sendWorkout(data: WorkoutData) = sendWorkoutData(data)

    fun setStatus(state: WorkoutStatus) = sendState(state)
    fun setWorkoutStatus(state: WorkoutStatus) = sendState(state)
    fun updateStatus(state: WorkoutStatus) = sendState(state)
    fun sendStatus(state: WorkoutStatus) = sendState(state)

    /** Starts listening to the watch's messages. */
    fun connect() = startListening()

    /** Tells the watch that a workout is running, so it opens its workout screen. */
    fun activate() = openHomeWorkout()

    fun disconnect() = stopListening()
}
