package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

/** The device a workout was recorded on, sent with the workout upload. */
@JsonClass(generateAdapter = true)
data class RecordingDevice(
    val id: String,
    val name: String,
    val type: String,
)
