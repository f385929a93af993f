/*
 * Carries a workout's type, name, countdown and untyped rounds list as a JSON request payload.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WorkoutTemplateRequestBody(
        val type: String,
        val name: String,
        val countdown: Int,
        val rounds: List<*>)
