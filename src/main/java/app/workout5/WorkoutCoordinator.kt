/*
 * Implementations supply seven abstract members: the data flow and updateState, the event flow and
 * sendEvent, the status flow and setState, and collectState. Every other member is a default that
 * returns the same flow object or forwards to one of those. Overriding one alias alone would make
 * it disagree with its siblings.
 */
package app.workout5

import app.workout3.WorkoutAction
import app.workout3.WorkoutData
import app.workout3.WorkoutStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The hub of one recorded workout: its data, its status (each status runs its controller) and
 * the stream of actions from the screen, the watch and the sensors. The controllers, the screens
 * and the watch link call it under several names; they all lead to the members below.
 */
interface WorkoutCoordinator {
    val data: Flow<WorkoutData>

    /**
     * Takes a function from the current data to the next one rather than a new value, so each
     * change is built from whatever data the implementation holds at that moment.
     */
    fun updateState(function: (WorkoutData) -> WorkoutData)

    val eventFlow: SharedFlow<WorkoutAction>

    val state: StateFlow<WorkoutStatus>

    fun setState(state: WorkoutStatus)

    fun sendEvent(event: WorkoutAction)

    /** Runs the controller of the current status until the workout ends. */
    suspend fun collectState()

    /**
     * All these views return the very same eventFlow and state objects, so collectors of any name
     * see the same emissions.
     */
    val actions: Flow<WorkoutAction> get() = eventFlow
    val workoutEvents: Flow<WorkoutAction> get() = eventFlow
    val workoutState: StateFlow<WorkoutStatus> get() = state

    fun getStatus(): StateFlow<WorkoutStatus> = state
    fun observeWorkoutStatus(): Flow<WorkoutStatus> = state

    fun update(function: (WorkoutData) -> WorkoutData) = updateState(function)
    fun updateData(function: (WorkoutData) -> WorkoutData) = updateState(function)
    fun dispatch(function: (WorkoutData) -> WorkoutData) = updateState(function)

    fun setStatus(status: WorkoutStatus) = setState(status)
    fun updateStatus(status: WorkoutStatus) = setState(status)

    fun send(event: WorkoutAction) = sendEvent(event)
    fun handleAction(event: WorkoutAction) = sendEvent(event)

    suspend fun run() = collectState()
}
