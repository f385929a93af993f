/*
 * Lists how a leaderboard is ranked, with Moshi reading and writing each constant by its lowercase
 * JSON name.
 */
package si.garratia.impactwrap.api.model.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@JsonClass(generateAdapter = false)
public enum LeaderboardRanking {
    @Json(name = "score")
    SCORE,

    @Json(name = "duration")
    DURATION,

    @Json(name = "none")
    NONE;

    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
