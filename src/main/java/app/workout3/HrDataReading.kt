/*
 * Immutable heart-rate snapshot; isDisplayHr and bpm are computed aliases of displayHr and
 * hrValue, so they never differ from them.
 */
package app.workout3

/**
 * The last heart-rate reading shown during a workout: the value, the highest value so far, when
 * it came (workout time without pauses, in ms), whether it is still shown, and its zone colour.
 */
data class HrDataReading(
    val hrValue: Int,
    val maxHrValue: Int,
    val timestamp: Long,
    val displayHr: Boolean,
    val zoneColor: String?,
) {
    val isDisplayHr: Boolean get() = displayHr
    val bpm: Int get() = hrValue
}
