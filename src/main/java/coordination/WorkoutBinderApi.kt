/*
 * Implementers supply only workoutState, workoutEvents, sendEvent, workoutData and refreshWorkout;
 * every other member has a default body that forwards to one of these, so both names always return
 * the same flows and do the same work.
 */
package coordination

import app.workout3.WorkoutAction
import app.workout3.WorkoutData
import app.workout3.WorkoutStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * What the bound workout service offers its screen: the status, the actions and the data of the
 * running workout, a way to send actions, and a wait for the service to finish setting up.
 */
interface WorkoutBinderApi {
    val workoutState: StateFlow<WorkoutStatus>

    val workoutEvents: Flow<WorkoutAction>

    fun sendEvent(event: WorkoutAction)

    val workoutData: Flow<WorkoutData>

    /** Suspends until the service has loaded the workout and built its components. */
    suspend fun refreshWorkout()

    suspend fun awaitInitialization() = refreshWorkout()

    /**
     * These four defaults and awaitInitialization are second names only, so overriding one
     * separately could make it differ from its target.
     */
    val recordingStatus: StateFlow<WorkoutStatus> get() = workoutState

    val workoutStates: Flow<WorkoutData> get() = workoutData

    val actions: Flow<WorkoutAction> get() = workoutEvents

    fun send(event: WorkoutAction) = sendEvent(event)
}
