/*
 * Enumerates workout-related parameter keys; each constant keeps the string that getValue()
 * returns, so WORKOUT_ID yields "workoutId" and GYM_ID yields "gymId".
 */
package app.analytics.events;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WorkoutParam {
    WORKOUT_ID("workoutId"),
    PACK_ID("packId"),
    CHART_NAME("chartName"),
    ACHIEVEMENT_ID("achievementId"),
    GYM_ID("gymId");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String value;

    WorkoutParam(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
