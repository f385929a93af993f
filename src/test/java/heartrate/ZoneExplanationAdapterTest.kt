/*
 * Checks ZoneExplanationAdapter's row binding and its hold on the list. The first test binds
 * position 1 of two zones. It expects the second zone's label, its colour on both the text and the
 * icon tint, its level title, and a range written as lower-upper%, so 60 and 70 become 60-70%. The
 * second test clears the caller's list after setItems and expects the item count to stay 1.
 */
package heartrate

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZoneExplanationAdapterTest {

    @Test
    fun aRowShowsTheZoneInItsColourWithItsLevelAndPercentRange() {
        val adapter = ZoneExplanationAdapter()
        adapter.setItems(
            listOf(
                ZoneExplanation("Zone 1", Color.BLUE, "Warm up", 50, 60),
                ZoneExplanation("Zone 2", Color.GREEN, "Fat burn", 60, 70),
            )
        )
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)

        // Position 1 rather than 0 shows the row is picked by index, not always the first.
        adapter.onBindViewHolder(holder, 1)

        assertEquals("Zone 2", holder.binding.labelText.text.toString())
        assertEquals(Color.GREEN, holder.binding.labelText.currentTextColor)
        assertEquals(ColorStateList.valueOf(Color.GREEN), holder.binding.iconImage.imageTintList)
        assertEquals("Fat burn", holder.binding.titleText.text.toString())
        assertEquals("60-70%", holder.binding.valueText.text.toString())
    }

    @Test
    fun theAdapterKeepsItsOwnCopyOfTheZones() {
        val adapter = ZoneExplanationAdapter()
        val zones = mutableListOf(ZoneExplanation("Zone 1", Color.BLUE, "Warm up", 50, 60))

        adapter.setItems(zones)
        zones.clear()

        assertEquals(1, adapter.itemCount)
    }
}
