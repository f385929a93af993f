/*
 * Writes journal events through FitRecordingWriter into a temporary folder, then decodes the FIT
 * file with the FIT library's Decode and MesgBroadcaster and collects the lap, record and session
 * messages. The writer must be closed before the file is read, because close also ends a round
 * that is still open. Every event time is an offset from one fixed instant, so the expected timer
 * times can be worked out by hand.
 */
package app.fit.export

import app.datetime.TimeProvider
import com.garmin.fit.Decode
import com.garmin.fit.LapMesg
import com.garmin.fit.LapMesgListener
import com.garmin.fit.MesgBroadcaster
import com.garmin.fit.RecordMesg
import com.garmin.fit.RecordMesgListener
import com.garmin.fit.SessionMesg
import com.garmin.fit.SessionMesgListener
import java.io.File
import java.io.FileInputStream
import java.nio.file.Files
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.recording.storage.JournalEvent

/**
 * A recorded workout's journal turned into the FIT file that is uploaded: one lap per round, a
 * record per punch and heart-rate reading, and a session whose timer time leaves out the pause.
 */
class FitRecordingWriterTest {
    /**
     * A fresh temporary directory per test instance, removed with its contents in tearDown.
     */
    private val folder: File = Files.createTempDirectory("fit").toFile()
    private val t = Instant.parse("2024-05-01T18:00:00Z")

    @After
    fun tearDown() {
        folder.deleteRecursively()
    }

    @Test
    fun aJournalBecomesLapsRecordsAndASession() {
        // The clock is pinned to the same instant as the events.
        val fit = FitRecordingWriter(FitFileWriter(folder), FixedClock(t))
        // The first round runs from 0 to 60 s and holds two impacts and one heart rate reading;
        // the rest round runs from 60 to 90 s with a pause from 70 to 80 s inside it.
        listOf(
            JournalEvent.WorkoutStart(
                t, JournalEvent.DeviceInfo("3.1", "14", "Pixel", "8"), JournalEvent.UserInfo("female", 34, 168.0, 61.0),
                JournalEvent.WorkoutInfo("tpl-boxing-basics", null, "Boxing basics"),
            ),
            JournalEvent.SegmentStart(t, "Rounds", exercisesCount = 2, repeat = 1),
            JournalEvent.RoundStart(t, resting = false, name = "Jab cross", exerciseIndex = 0, repeat = 1, unit = WorkoutTemplate.Unit.REPS),
            JournalEvent.Impact(t.plusSeconds(5), 80f),
            JournalEvent.HeartRateSensorReading(t.plusSeconds(6), 140),
            JournalEvent.Impact(t.plusSeconds(7), 95f),
            JournalEvent.RoundEnd(t.plusSeconds(60)),
            JournalEvent.RoundStart(t.plusSeconds(60), resting = true, name = "Rest", exerciseIndex = 1, repeat = 1),
            JournalEvent.PauseStart(t.plusSeconds(70)),
            JournalEvent.PauseStop(t.plusSeconds(80)),
            JournalEvent.RoundEnd(t.plusSeconds(90)),
            JournalEvent.SegmentEnd(t.plusSeconds(90)),
            JournalEvent.WorkoutEnd(t.plusSeconds(90)),
        ).forEach(fit::write)
        fit.close()

        val laps = mutableListOf<LapMesg>()
        val records = mutableListOf<RecordMesg>()
        val sessions = mutableListOf<SessionMesg>()
        val decode = Decode()
        val broadcaster = MesgBroadcaster(decode)
        broadcaster.addListener(LapMesgListener { laps += it })
        broadcaster.addListener(RecordMesgListener { records += it })
        broadcaster.addListener(SessionMesgListener { sessions += it })
        // checkFileIntegrity consumes its stream, so a fresh stream is opened for the read below.
        assertTrue(FileInputStream(fit.file).use { decode.checkFileIntegrity(it) })
        FileInputStream(fit.file).use { decode.read(it, broadcaster, broadcaster) }

        // One lap per round, and there are two rounds.
        assertEquals(2, laps.size)
        // Three records in time order: the impact at 5 s with heart rate 0, the reading of 140 at
        // 6 s, and the impact at 7 s with 0 again.
        assertEquals(listOf<Short>(0, 140, 0), records.map { it.heartRate })
        assertEquals(1, sessions.size)
        // Timer time leaves out the pause: 90 s from start to end minus the 10 s between 70 and 80
        // gives 80 s.
        assertEquals(80f, sessions.single().totalTimerTime, 0.5f)
    }

    @Test
    fun aWorkoutEndedInsideItsRoundHasOneSession() {
        // Ending a free workout closes its segment while the round is still open; the file's close ends the round.
        val fit = FitRecordingWriter(FitFileWriter(folder), FixedClock(t))
        // The segment ends at 37 s while its round is still open, and no RoundEnd follows.
        listOf(
            JournalEvent.SegmentStart(t, "Free workout", exercisesCount = 1),
            JournalEvent.RoundStart(t, resting = false, name = "Free workout", exerciseIndex = 0, repeat = 1),
            JournalEvent.Impact(t.plusSeconds(5), 80f),
            JournalEvent.SegmentEnd(t.plusSeconds(37), floorTimer = false),
            JournalEvent.WorkoutEnd(t.plusSeconds(37)),
        ).forEach(fit::write)
        fit.close()
        val sessions = mutableListOf<SessionMesg>()
        val decode = Decode()
        val broadcaster = MesgBroadcaster(decode).apply { addListener(SessionMesgListener { sessions += it }) }
        FileInputStream(fit.file).use { decode.read(it, broadcaster, broadcaster) }
        // The file must hold exactly one session, timed 37 s from the start to the segment's end.
        assertEquals(listOf(37f), sessions.map { it.totalTimerTime })
    }

    /**
     * Returns the given instant for every reading, with elapsedRealtime fixed at 0.
     */
    private class FixedClock(private val now: Instant) : TimeProvider {
        override fun currentMillis(): Long = now.toEpochMilli()
        override fun elapsedRealtime(): Long = 0
        override fun localDate(): LocalDate = LocalDate.of(2024, 5, 1)
        override fun localDateTime(): LocalDateTime = LocalDateTime.of(2024, 5, 1, 18, 0)
        override fun instant(): Instant = now
        override fun zoneId(): ZoneId = ZoneOffset.UTC
    }
}
