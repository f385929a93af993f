/*
 * Lists leaderboard kinds for Moshi; the JSON names differ from the constants, so CLASS is written
 * as workoutLeaderboard.
 */
package si.garratia.impactwrap.api.model.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@JsonClass(generateAdapter = false)
public enum LeaderboardType {
    @Json(name = "workoutLeaderboard")
    CLASS,

    @Json(name = "gymMonthlyLeaderboard")
    GYM_MONTHLY;

    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
