/*
 * Unit-tests the Health Connect helpers writeWorkoutSegments, writeActiveCalories and
 * deliverRecords against a HealthConnectClient built with java.lang.reflect.Proxy. On that client,
 * the permission controller's getGrantedPermissions is the only call that works. Each helper must
 * do nothing without its matching write permission. With the permission, the segment writer
 * reports an exercise type chosen by whether impacts were counted, plus one rest span for each
 * rest in the template. The calorie writer builds an ActiveCaloriesBurnedRecord only when the
 * calories are known.
 */
package app.healthsync

import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import si.garratia.impactwrap.workout.data.model.WorkoutBasicData
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate

@RunWith(RobolectricTestRunner::class)
class WorkoutSyncTest {
    /**
     * A fixed start instant lets the expected rest spans be written as whole-second offsets from
     * it.
     */
    private val start = Instant.parse("2026-03-01T18:00:00Z")

    /** A Health Connect client whose user granted [granted]. */
    private fun client(vararg granted: String): HealthConnectClient {
        // Every other method on either proxy throws UnsupportedOperationException, so a helper
        // that tried to read or insert records through the client would fail the test.
        val permissions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PermissionController::class.java)) { _, method, _ ->
            if (method.name == "getGrantedPermissions") granted.toSet() else throw UnsupportedOperationException(method.name)
        } as PermissionController
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HealthConnectClient::class.java)) { _, method, _ ->
            if (method.name == "getPermissionController") permissions else throw UnsupportedOperationException(method.name)
        } as HealthConnectClient
    }

    /**
     * This is the permission string the segment writer checks before it reports anything.
     */
    private val writeSessions = HealthPermission.getWritePermission(ExerciseSessionRecord::class)

    /**
     * impacts fills the fifth WorkoutBasicData argument; null there marks a workout without
     * punches.
     */
    private fun summary(impacts: Int?, template: WorkoutTemplate? = null) = WorkoutSummary(
        id = "w1",
        userId = "u1",
        name = "Boxing",
        localStartDate = LocalDateTime.of(2026, 3, 1, 19, 0),
        utcStartDate = start,
        isHomeWorkout = true,
        sessionTypeString = null,
        summary = WorkoutBasicData(600.0, null, null, null, impacts, null, null, null, null, null, null, null, null, null),
        rounds = null,
        stations = null,
        gymDisplay = null,
        templateId = null,
        heartRateData = null,
        comments = emptyList(),
        reactions = null,
        hasAdvancedMetrics = null,
        samplingInterval = null,
        workoutTemplate = template,
    )

    @Test
    fun withoutTheSessionPermissionNothingIsReported() = runBlocking {
        val reported = mutableListOf<Any>()

        // The last two lambdas collect the reported exercise type and each rest's start and end;
        // client() with no arguments grants nothing, so both stay empty.
        writeWorkoutSegments(client(), summary(impacts = 120), start, { reported += it }, { a, b -> reported += a to b })

        assertTrue(reported.isEmpty())
    }

    @Test
    fun aWorkoutWithPunchesIsBoxingAndEachRestIsReportedAtItsTime() = runBlocking {
        val types = mutableListOf<Int>()
        val rests = mutableListOf<Pair<Instant, Instant>>()
        // Trace: 30 s of work and 10 s of rest, repeated twice, gives work 0–30, rest 30–40, work
        // 40–70, rest 70–80. The rest after the last repeat is reported too.
        val round = WorkoutTemplate.Segment(name = "Jab", duration = 30, rest = 10, repeat = 2)
        val template = WorkoutTemplate(
            id = "t1", introMedia = null, name = "Rounds", workoutTemplateId = null,
            segment = WorkoutTemplate.Segment(name = "", type = WorkoutTemplate.SegmentType.SET, exercises = listOf(round)),
        )

        writeWorkoutSegments(client(writeSessions), summary(impacts = 120, template), start, { types += it }, { a, b -> rests += a to b })

        // Counted impacts (120) choose boxing, and the type is reported exactly once.
        assertEquals(listOf(ExerciseSessionRecord.EXERCISE_TYPE_BOXING), types)
        assertEquals(
            listOf(start.plusSeconds(30) to start.plusSeconds(40), start.plusSeconds(70) to start.plusSeconds(80)),
            rests,
        )
    }

    @Test
    fun aWorkoutWithoutPunchesIsAnOtherWorkout() = runBlocking {
        val types = mutableListOf<Int>()

        writeWorkoutSegments(client(writeSessions), summary(impacts = null), start, { types += it }, { _, _ -> })

        assertEquals(listOf(ExerciseSessionRecord.EXERCISE_TYPE_OTHER_WORKOUT), types)
    }

    @Test
    fun caloriesBecomeARecordOnlyWhenKnownAndAllowed() = runBlocking {
        val writeCalories = HealthPermission.getWritePermission(ActiveCaloriesBurnedRecord::class)
        val end = start.plusSeconds(600)

        // Both null results come from one missing input: null calories with the permission, or
        // known calories without it.
        assertNull(writeActiveCalories(client(writeCalories), null, "w1", ZoneOffset.UTC, end, start))
        assertNull(writeActiveCalories(client(), 250.0, "w1", ZoneOffset.UTC, end, start))
        // The sync passes the session's end before its start, as the record wants them.
        val record = writeActiveCalories(client(writeCalories), 250.0, "w1", ZoneOffset.UTC, end, start)!!
        assertEquals(start, record.startTime)
        assertEquals(end, record.endTime)
        assertEquals(250.0, record.energy.inKilocalories, 0.001)
        assertEquals("w1-calories", record.metadata.clientRecordId)
    }

    @Test
    fun heartRateReadingsAreHandedOnOnlyWhenAllowed() = runBlocking {
        val readings = listOf(listOf(0, 120), listOf(5, 130))
        val written = mutableListOf<List<List<Int>>>()

        deliverRecords(client(), readings) { written.add(it) }
        // With null readings there is nothing to infer the element type from, so it is given
        // explicitly.
        deliverRecords<List<Int>>(client(HealthPermission.getWritePermission(HeartRateRecord::class)), null) { written.add(it) }
        deliverRecords(client(HealthPermission.getWritePermission(HeartRateRecord::class)), readings) { written.add(it) }

        // Only the third call delivers: the first lacks the permission and the second has nothing
        // to deliver.
        assertEquals(listOf(readings), written)
    }
}
