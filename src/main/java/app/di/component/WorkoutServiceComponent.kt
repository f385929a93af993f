/*
 * Per-workout component created from WorkoutData. It exposes its parts both under their own names
 * and as the WorkoutComponents properties the service reads. Each property calls a component
 * method on every read, so nothing is stored here.
 */
package app.di.component

import app.journal.WorkoutJournal
import app.notify.WorkoutNotificationController
import app.recording.WorkoutStateMachine
import app.recording.timer.WorkoutTimer
import app.workout3.WorkoutData
import app.workout.control.WorkoutTask
import workoutcomponents.WorkoutComponents

/**
 * The component of one recorded workout: its state machine, timer and journal live as long as the
 * session, and its workers run alongside it.
 */
interface WorkoutServiceComponent : WorkoutComponents {
    fun notificationController(): WorkoutNotificationController

    fun workoutTimer(): WorkoutTimer

    fun workoutStateMachine(): WorkoutStateMachine

    /** The workers of the session (session controller, journallers, audio); new ones on each call. */
    fun workers(): Set<Any>

    fun workoutJournal(): WorkoutJournal

    // The same parts under the names the workout service reads (WorkoutComponents).
    override val coordinator get() = workoutStateMachine()

    /**
     * The cast is unchecked: the Set<Any> is treated as a Set<WorkoutTask> without inspecting its
     * elements. A worker that is not a WorkoutTask therefore fails with ClassCastException only
     * when the service uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override val daemons get() = workers() as Set<WorkoutTask>

    override val journaller get() = workoutJournal()

    override val wearCommunication get() = workoutTimer()

    override val notificationController get() = notificationController()

    interface Factory : WorkoutComponents.Factory {
        override fun create(workoutData: WorkoutData): WorkoutServiceComponent
    }
}
