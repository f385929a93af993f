package si.garratia.impactwrap.api.model

import com.squareup.moshi.JsonClass
import si.garratia.impactwrap.api.model.data.Leaderboard

/** The user's leaderboards. */
@JsonClass(generateAdapter = true)
data class Leaderboards(val leaderboards: List<Leaderboard>)
