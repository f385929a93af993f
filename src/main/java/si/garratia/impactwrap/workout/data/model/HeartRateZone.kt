/*
 * Describes one heart-rate zone with its level, time spent, min and max values, hex color string
 * and optional min and max bpm.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HeartRateZone(val zoneLevel: Int, val durationSeconds: Int, val timeSpentFraction: Double, val timeSpentPercentage: Int, val min: Int, val max: Int, val hexColor: String, val maxBpm: Int?, val minBpm: Int?) : Parcelable
