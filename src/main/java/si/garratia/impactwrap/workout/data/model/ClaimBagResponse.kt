package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

/** Reply to a bag claim in a gym session: the bag and station given, and the user's workout. */
@JsonClass(generateAdapter = true)
data class ClaimBagResponse(
    val bagNumber: Int?,
    val stationName: String?,
    val userWorkoutId: String?,
)
