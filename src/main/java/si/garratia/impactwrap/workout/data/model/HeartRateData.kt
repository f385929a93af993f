/*
 * Holds optional heart-rate zones and a timeline of integer reading lists, both null when not
 * supplied.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HeartRateData(val zones: List<HeartRateZone>? = null, val timelineReadings: List<List<Int>>? = null) : Parcelable
