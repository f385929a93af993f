package app.di.component

import app.journal.WorkoutJournal
import app.notify.WorkoutNotificationController
import app.recording.WorkoutStateMachine
import app.recording.timer.WorkoutTimer
import app.workout3.WorkoutData

/**
 * The component of one recorded workout: its state machine, timer and journal live as long as the
 * session, and its workers run alongside it.
 */
interface WorkoutServiceComponent {
    fun notificationController(): WorkoutNotificationController

    fun workoutTimer(): WorkoutTimer

    fun workoutStateMachine(): WorkoutStateMachine

    /** The workers of the session (session controller, journallers, audio); new ones on each call. */
    fun workers(): Set<Any>

    fun workoutJournal(): WorkoutJournal

    interface Factory {
        fun create(workoutData: WorkoutData): WorkoutServiceComponent
    }
}
