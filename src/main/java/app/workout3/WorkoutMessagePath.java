/*
 * Names the message paths used for workout exchanges. Each constant carries a path string,
 * returned by getPath, that begins with a slash.
 */
package app.workout3;

public enum WorkoutMessagePath {

    WORKOUT_STATE("/workoutState"),
    WORKOUT_EVENT("/workoutEvent"),
    WORKOUT_COUNTDOWN("/workoutCountDown"),
    WORKOUT_IN_PROGRESS("/workoutInProgress"),
    OPEN_HOME_WORKOUT("/openHomeWorkout"),
    GET_INIT_DATA("/getInitData"),
    START_WORKOUT_IF_RUNNING("/startWorkoutIfRunning"),
    HRM_SUPPORTED("/hrmSupported"),
    HRM("/hrm"),
    OPEN_WORKOUT_COMPLETED("/openWorkoutCompleted"),
    CLOSE_WORKOUT_COMPLETED("/closeWorkoutCompleted");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * valueOf takes the constant name, such as HRM, not this path such as /hrm, so a lookup by
     * path must compare getPath.
     */
    private final String path;

    WorkoutMessagePath(String path) {
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }
}
