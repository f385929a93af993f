/*
 * Round-trips a weight typed in pounds: 154 lb is stored as 154 × 0.45359237 ≈ 69.853 kg and
 * formats back to "154". Text with a unit parses to null, and a missing value formats as an empty
 * string.
 */
package app.components.forms

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class WeightEntryTest {
    @Test
    fun typedPoundsAreStoredAsKilogramsAndShownBackAsPounds() {
        val kilograms = WeightParser.parse("154")!!
        assertEquals(69.853, kilograms, 0.001)
        assertEquals("154", WeightFormatter.format(kilograms))
    }

    @Test
    fun notANumberAndNoValue() {
        assertNull(WeightParser.parse("12kg"))
        assertEquals("", WeightFormatter.format(null))
    }
}
