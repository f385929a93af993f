/*
 * Checks InteractionRecorder's log export and the printed form of NodeInfo. A recorder is filled
 * directly with a fixed sequence, a screen start, a back key press and a click that carries a
 * screenshot, and then buildLogExport is asked to begin at one of those entries. Times in the
 * export are relative to the chosen entry, and each included screenshot gets a number that labels
 * both its text line and its file.
 */
package bugreport.interaction

import android.view.KeyEvent
import java.io.File
import java.time.Instant
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InteractionRecorderTest {
    private val start = Instant.parse("2026-01-01T10:00:00Z")
    private val screenshot = File("shot.png")
    private val opened = InteractionRecorder.ScreenStartInteraction(start, "HomeScreen")
    /**
     * The key press comes 1 s after the start and the click 3 s after, so the click is 2 s after
     * the key press.
     */
    private val back = InteractionRecorder.KeyPressInteraction(start.plusSeconds(1), KeyEvent.KEYCODE_BACK)
    private val click = InteractionRecorder.ClickInteraction(
        start.plusSeconds(3),
        InteractionRecorder.NodeInfo(viewId = "startButton", description = "Start"),
        screenshot,
    )

    /**
     * Screenshot capture is off, and the list is filled directly, so nothing is recorded from real
     * UI events.
     */
    private fun recorderWith(vararg interactions: InteractionRecorder.UserInteraction) =
        InteractionRecorder(RuntimeEnvironment.getApplication(), captureScreenshots = false).apply {
            this.interactions.addAll(interactions)
        }

    /**
     * Runs before each test, as each one builds a recorder on a fresh application.
     */
    @Before
    fun startFirebase() {
        // As Firebase's init provider does on a device; Robolectric installs no content providers.
        com.google.firebase.FirebaseApp.initializeApp(org.robolectric.RuntimeEnvironment.getApplication())
    }

    @Test
    fun theExportRunsFromTheChosenInteractionWithRelativeTimesAndNumberedScreenshots() {
        // The export starts at `back`, so `opened` is left out; `back` prints at 0s and `click` at
        // 3 − 1 = 2s.
        val export = recorderWith(opened, back, click).buildLogExport(back)

        assertEquals(
            "0s: Pressed button 4 (${KeyEvent.keyCodeToString(KeyEvent.KEYCODE_BACK)})\n" +
                "2s: Clicked on startButton (Start) [IMAGE 1]\n",
            export.interactionsText,
        )
        // The first screenshot in the export is labelled "1.png" and still points at the original
        // File.
        assertEquals(listOf(InteractionRecorder.LabelledFile("1.png", screenshot)), export.includedScreenshots)
    }

    @Test
    fun anInteractionThatWasNotRecordedGivesAnEmptyExport() {
        // `click` was never added, so there is no starting point and both parts of the export are
        // empty.
        val export = recorderWith(opened, back).buildLogExport(click)

        assertEquals("", export.interactionsText)
        assertTrue(export.includedScreenshots.isEmpty())
    }

    @Test
    fun aViewWithNoIdPrintsAsUnknown() {
        // A null view id prints as "?", followed by the description in parentheses.
        assertEquals("? (Save)", InteractionRecorder.NodeInfo(viewId = null, description = "Save").toString())
    }
}
