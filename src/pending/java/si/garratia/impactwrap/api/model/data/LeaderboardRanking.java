package si.garratia.impactwrap.api.model.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import app.model.list.a_2;
import app.model.list.b_2;

@JsonClass(generateAdapter = false)
public enum LeaderboardRanking {
    @Json(name = "score")
    SCORE,

    @Json(name = "duration")
    DURATION,

    @Json(name = "none")
    NONE;

    private static final /* synthetic */ a_2 $ENTRIES = b_2.a(values());
}
