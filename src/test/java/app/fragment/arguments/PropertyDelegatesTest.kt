/*
 * Tests the fragment-argument delegates through a sample fragment. Values written through
 * StringPropertyDelegate and DatePropertyDelegate are stored in the fragment's arguments Bundle
 * under the property name and can be read by another fragment given that Bundle. A null date
 * removes its key, and reading with no Bundle or with a missing key throws IllegalStateException.
 */
package app.fragment.arguments

import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/**
 * Bundle and Fragment are Android classes, so the tests run under Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
class PropertyDelegatesTest {
    class PickerFragment : Fragment() {
        var title: String by StringPropertyDelegate()
        /**
         * The same delegate type backs Int and Boolean properties; the getInt check below shows
         * that the Int goes into the Bundle as an Int.
         */
        var maxValue: Int by StringPropertyDelegate()
        var allowZero: Boolean by StringPropertyDelegate()
        var maxDate: LocalDate? by DatePropertyDelegate()
    }

    @Test
    fun valuesAreKeptInTheArgumentsUnderThePropertyName() {
        val fragment = PickerFragment().apply {
            title = "Rest"
            maxValue = 300
            allowZero = true
            maxDate = LocalDate.of(2024, 2, 29)
        }

        // A second fragment with the same arguments reads what the first one wrote.
        val restored = PickerFragment().apply { arguments = fragment.requireArguments() }
        assertEquals("Rest", restored.title)
        assertEquals(300, restored.maxValue)
        assertEquals(true, restored.allowZero)
        assertEquals(LocalDate.of(2024, 2, 29), restored.maxDate)
        assertEquals(300, fragment.requireArguments().getInt("maxValue"))
    }

    @Test
    fun nullDateRemovesTheArgument() {
        val fragment = PickerFragment().apply { maxDate = LocalDate.of(2024, 1, 1) }
        fragment.maxDate = null

        assertNull(fragment.maxDate)
        assertFalse(fragment.requireArguments().containsKey("maxDate"))
    }

    @Test(expected = IllegalStateException::class)
    fun readingWithoutArgumentsFails() {
        // A fresh fragment has no arguments Bundle, so the getter has nothing to read.
        PickerFragment().title
    }

    @Test(expected = IllegalStateException::class)
    fun readingAMissingArgumentFails() {
        val fragment = PickerFragment().apply { title = "Rest" }
        // Writing title created the Bundle, but it holds no maxValue key.
        fragment.maxValue
    }
}
