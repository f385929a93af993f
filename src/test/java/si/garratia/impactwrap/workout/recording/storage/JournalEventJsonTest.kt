/*
 * Round-trips journal events through the app's Moshi. Every JournalEvent kind is written to a line
 * and read back equal. A roundStart without a session index takes its exercise index, and a line
 * of an unknown type becomes JournalEvent.MinTimeEvent. The adapter uses only the default
 * adapters, with no extra factories.
 */
package si.garratia.impactwrap.workout.recording.storage

import app.network2.MoshiModule
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate

/**
 * Journal lines as the recorder writes them (one event per line through the app's Moshi) read back
 * as the same events.
 */
class JournalEventJsonTest {
    private val adapter = MoshiModule.createMoshi(MoshiModule.defaultAdapters(), emptySet())
        .adapter(JournalEvent::class.java)
    /**
     * A fixed instant; every event time is an offset from it, so equality does not depend on the
     * clock.
     */
    private val t = Instant.parse("2024-05-01T18:00:00Z")

    @Test
    fun everyKindOfEventReadsBackFromItsLine() {
        val events = listOf(
            JournalEvent.WorkoutStart(
                t, JournalEvent.DeviceInfo("3.1", "14", "Pixel", "8"), JournalEvent.UserInfo("f", 30, 170.0, 60.5),
                JournalEvent.WorkoutInfo("tpl-hiit-rounds", null, "HIIT rounds"),
            ),
            JournalEvent.SegmentStart(t.plusSeconds(1), "Tabata", "tabata", 1, 8, listOf(10.0, 12.5), WorkoutTemplate.Unit.REPS),
            JournalEvent.RoundStart(t.plusSeconds(2), resting = false, name = "Fast punches", exerciseIndex = 0, repeat = 1),
            JournalEvent.Impact(t.plusSeconds(3), 81.5f),
            JournalEvent.HeartRateSensorReading(t.plusSeconds(3), 142),
            JournalEvent.PauseStart(t.plusSeconds(4)),
            JournalEvent.PauseStop(t.plusSeconds(9)),
            JournalEvent.Skip(t.plusSeconds(10), JournalEvent.SkipLevel.ROUND),
            JournalEvent.GoToPrevious(t.plusSeconds(11)),
            JournalEvent.RoundEnd(t.plusSeconds(12)),
            JournalEvent.SegmentEnd(t.plusSeconds(12), floorTimer = false),
            JournalEvent.Heartbeat(t.plusSeconds(13)),
            JournalEvent.WorkoutEnd(t.plusSeconds(14)),
        )

        // Each event becomes one JSON string, one journal line.
        val lines = events.map { adapter.toJson(it) }
        // Index 3 is the Impact event; its line must open with the type key set to impact.
        assertTrue(lines[3], lines[3].startsWith("""{"type":"impact""""))
        // List equality compares each event with equals, so every field, nullables and enums
        // included, must come back unchanged.
        assertEquals(events, lines.map { adapter.fromJson(it) })
    }

    @Test
    fun aRoundWithoutItsOwnSessionIndexTakesTheExerciseIndex() {
        // This line has no sessionRoundIndex key.
        val event = adapter.fromJson("""{"type":"roundStart","time":"2024-05-01T18:00:02Z","resting":true,"name":"Rest","exerciseIndex":3}""")

        // sessionRoundIndex is filled from exerciseIndex, 3.
        assertEquals(JournalEvent.RoundStart(t.plusSeconds(2), resting = true, name = "Rest", exerciseIndex = 3, sessionRoundIndex = 3), event)
    }

    @Test
    fun aLineOfAnUnknownKindReadsAsTheEarliestPlaceholder() {
        val event = adapter.fromJson("""{"type":"laserTag","time":"2024-05-01T18:00:00Z"}""")

        // An unknown type does not throw; it reads as a placeholder whose time is Instant.MIN, the
        // earliest instant.
        assertEquals(JournalEvent.MinTimeEvent, event)
        assertEquals(Instant.MIN, event!!.time)
    }
}
