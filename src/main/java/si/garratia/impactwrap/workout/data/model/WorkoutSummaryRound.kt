/*
 * Holds one round's totals, the per-entry lists read from the scores and hitCounts keys, and the
 * round's timing; Moshi generates its JSON adapter and Parcelize its Parcelable code.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class WorkoutSummaryRound constructor(
    val totalScore: Int,
    val totalHitCount: Int,
    @Json(name = "scores") val rawSores: List<Int?>? = null,
    @Json(name = "hitCounts") val rawHitCounts: List<Int?>? = null,
    val roundTime: Double,
    val roundRestTime: Int? = null,
) : Parcelable
