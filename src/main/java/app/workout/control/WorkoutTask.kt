/*
 * Interface for workout-long jobs whose two entry points default to each other.
 */
package app.workout.control

/**
 * A job that runs beside a recorded workout for its whole length (bag sensor, heart rate, audio,
 * heartbeat journal); the service cancels it when the workout ends. A task implements one of
 * [run] or [start]; the other leads to it.
 */
interface WorkoutTask {
    /**
     * An implementation that overrides neither makes run and start call each other until the stack
     * overflows.
     */
    suspend fun run() {
        start()
    }

    suspend fun start() {
        run()
    }
}
