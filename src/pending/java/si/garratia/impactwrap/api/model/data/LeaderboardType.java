package si.garratia.impactwrap.api.model.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import app.model.list.a_2;
import app.model.list.b_2;

@JsonClass(generateAdapter = false)
public enum LeaderboardType {
    /**
     * Serialized as workoutLeaderboard; the wire name differs from the constant name CLASS.
     */
    @Json(name = "workoutLeaderboard")
    CLASS,

    @Json(name = "gymMonthlyLeaderboard")
    GYM_MONTHLY;

    private static final /* synthetic */ a_2 $ENTRIES = b_2.a(values());
}
