/*
 * Holds a station's name, number and type; Moshi maps it from JSON.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Station(
    val name: String,
    val stationNumber: Int,
    val type: String,
)
