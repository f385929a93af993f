/*
 * Names the fields of workout data messages. Each constant carries the string returned by getKey,
 * which often differs from the constant name: for example, AVG_IW maps to averageImpactScore,
 * COUNTDOWN_VALUE to value, and IS_HR_SUPPORTED to hrSupported.
 */
package app.workout3;

public enum WorkoutDataKey {

    TRIGGER("trigger"),
    HR("hr"),
    IS_HR_SUPPORTED("hrSupported"),
    WORKOUT_ID("workoutId"),
    WORKOUT_NAME("workoutName"),
    AVG_HR("averageHeartRate"),
    AVG_IW("averageImpactScore"),
    CAL_BURNED("caloriesBurned"),
    DURATION("duration"),
    STATE("workoutState"),
    EVENT("workoutEvent"),
    COUNTDOWN_VALUE("value"),
    PAUSED("paused"),
    CAN_SAVE("canSaveWorkout"),
    CAN_SKIP("canSkip"),
    CAN_GO_BACK("canGoBack"),
    IS_FREE_WORKOUT("isFreeWorkout"),
    EXE_TIME_DUR("exerciseTimerDuration"),
    EXE_TIME_NAME("exerciseTimerName"),
    SET_TIME_DUR("setTimerDuration"),
    SET_TIME_NAME("setTimerName"),
    CUR_SEG_TARGET("currentSegmentTarget"),
    HR_COLOR("heartRateColor"),
    DURATION_SO_FAR("workoutDurationSoFar"),
    TOTAL_DURATION("totalDuration");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * Fixed per constant. A lookup by this string must compare getKey, because valueOf matches
     * only the constant name.
     */
    private final String key;

    WorkoutDataKey(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
