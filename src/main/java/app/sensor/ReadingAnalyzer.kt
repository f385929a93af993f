/*
 * Holds one mutable threshold: setUserData recomputes it from body weight, and isHit compares each
 * reading with whatever value was last set, so readings checked before any setUserData call use
 * the reference threshold.
 */
package app.sensor

import app.math.Vector3
import app.math.length
import sensor.SensorReading
import javax.inject.Inject

/**
 * Decides whether a punch-sensor reading is a hit on the bag or only a sway or knock.
 *
 * A reading is a hit when the acceleration peak reaches [hitThreshold]. The threshold scales with
 * the user's body weight against [REFERENCE_WEIGHT_KG] (a lighter user lands lighter punches), held
 * between [MIN_SCALE] and [MAX_SCALE]; with no weight known the reference applies. Readings whose
 * vectors carry the sensor's invalid marker (x of -1024) are never hits.
 */
class ReadingAnalyzer @Inject constructor() {

    /**
     * Volatile so a threshold set on one thread is seen by isHit on another.
     */
    @Volatile
    var hitThreshold: Double = BASE_HIT_THRESHOLD
        private set

    /**
     * Takes the user's body data; only the weight (kg) changes the threshold.
     */
    fun setUserData(weight: Double?, height: Double?, gender: String?, dateOfBirth: String?) {
        // Example: 60 kg gives 0.8 and a threshold of 560; 120 kg gives 1.6, held to 1.4, for 980;
        // a null, zero or negative weight keeps scale 1.0 and 700.
        val scale = weight?.takeIf { it > 0 }?.let { (it / REFERENCE_WEIGHT_KG).coerceIn(MIN_SCALE, MAX_SCALE) } ?: 1.0
        hitThreshold = BASE_HIT_THRESHOLD * scale
    }

    fun isHit(reading: SensorReading): Boolean {
        if (reading.readingAtMax.isInvalid() || reading.readingAtModeChange.isInvalid()) return false
        return reading.readingAtMax.length() >= hitThreshold
    }

    private fun Vector3.isInvalid() = x == INVALID_X

    companion object {
        /** Peak length of a light punch by a user of the reference weight (sensor units, max 7000). */
        const val BASE_HIT_THRESHOLD = 700.0
        const val REFERENCE_WEIGHT_KG = 75.0
        const val MIN_SCALE = 0.6
        const val MAX_SCALE = 1.4
        private const val INVALID_X = -1024.0
    }
}
