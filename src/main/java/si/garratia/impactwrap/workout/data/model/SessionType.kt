/*
 * Maps session type names from the API onto enum constants, with UNKNOWN for anything it does not
 * recognise.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SessionType {
    REGULAR_WORKOUT, // "iw-workout"
    CIRCUIT_TRAINING, // "circuit-workout"
    UNKNOWN_TEMPLATE_WORKOUT, // "unknown-workout-template"
    OPEN_WORKOUT, // "open-workout"
    FLEXIBLE_WORKOUT, // "flexible-workout"
    UNKNOWN;
    companion object {
        /**
         * Matching is exact and case-sensitive: null or "Open-Workout" both return UNKNOWN.
         */
        fun fromApiName(apiName: String?) = when (apiName) {
            "iw-workout" -> REGULAR_WORKOUT
            "circuit-workout" -> CIRCUIT_TRAINING
            "unknown-workout-template" -> UNKNOWN_TEMPLATE_WORKOUT
            "open-workout" -> OPEN_WORKOUT
            "flexible-workout" -> FLEXIBLE_WORKOUT
            else -> UNKNOWN
        }
    }
}
