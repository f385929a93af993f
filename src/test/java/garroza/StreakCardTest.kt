/*
 * Renders the Streak composable for a frozen streak in a bare ComponentActivity, then checks by
 * text that the frozen status appears and the active one does not. The empty compose rule finds
 * content set through setContent and does not host an activity itself.
 */
package garroza

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The streak card names the streak's status with the status's text. */
@RunWith(RobolectricTestRunner::class)
class StreakCardTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun showsTheStatusOfAFrozenStreak() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Current 3 and max 7 do not matter here; the assertions look only at the status text.
            Streak(StreakItem(current = 3, max = 7, status = GarroZaDisplay.FROZEN))
        }
        // The full title when it fits, else the short label.
        compose.onNode(hasText("Your streak is frozen") or hasText("Frozen")).assertExists()
        compose.onNode(hasText("Your streak is active") or hasText("Active")).assertDoesNotExist()
    }
}
