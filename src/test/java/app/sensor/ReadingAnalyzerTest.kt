/*
 * Checks ReadingAnalyzer's hit rule: a reading's x peak is compared against hitThreshold. The
 * threshold starts at BASE_HIT_THRESHOLD and is rescaled by setUserData from body weight within
 * fixed bounds. The helper builds readings with a fixed timestamp and count and sets only the x
 * components of the peak and mode-change vectors.
 */
package app.sensor

import app.math.Vector3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import sensor.SensorReading

class ReadingAnalyzerTest {
    private fun reading(peak: Double, modeChangeX: Double = 0.0) =
        SensorReading(0L, 10, Vector3(peak, 0.0, 0.0), Vector3(modeChangeX, 0.0, 0.0), Vector3(0.0, 0.0, 0.0))

    @Test
    fun peakAtTheThresholdIsAHit() {
        val analyzer = ReadingAnalyzer()
        assertTrue(analyzer.isHit(reading(ReadingAnalyzer.BASE_HIT_THRESHOLD)))
        // One below the base is a miss, so the comparison includes equality.
        assertFalse(analyzer.isHit(reading(ReadingAnalyzer.BASE_HIT_THRESHOLD - 1)))
    }

    @Test
    fun thresholdScalesWithBodyWeightWithinBounds() {
        val analyzer = ReadingAnalyzer()
        analyzer.setUserData(weight = 60.0, height = 170.0, gender = "female", dateOfBirth = null)
        // 60 kg gives a factor of 0.8, and 600 clears the lowered threshold.
        assertEquals(ReadingAnalyzer.BASE_HIT_THRESHOLD * 0.8, analyzer.hitThreshold, 0.001)
        assertTrue(analyzer.isHit(reading(600.0)))

        analyzer.setUserData(weight = 200.0, height = null, gender = null, dateOfBirth = null)
        // 200 kg would scale past the upper bound, so the factor is clamped at MAX_SCALE.
        assertEquals(ReadingAnalyzer.BASE_HIT_THRESHOLD * ReadingAnalyzer.MAX_SCALE, analyzer.hitThreshold, 0.001)

        // No weight known: the reference threshold again
        analyzer.setUserData(weight = null, height = null, gender = null, dateOfBirth = null)
        assertEquals(ReadingAnalyzer.BASE_HIT_THRESHOLD, analyzer.hitThreshold, 0.001)
    }

    @Test
    fun invalidReadingIsNeverAHit() {
        assertFalse(ReadingAnalyzer().isHit(reading(peak = -1024.0)))
        // -1024 in either the peak or the mode-change x makes the reading invalid, even with a
        // peak as high as 5000.
        assertFalse(ReadingAnalyzer().isHit(reading(peak = 5000.0, modeChangeX = -1024.0)))
    }
}
