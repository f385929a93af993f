package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

/** Body of a workout rename: the new name. */
@JsonClass(generateAdapter = true)
data class RenameWorkoutBodyModel(val name: String)
