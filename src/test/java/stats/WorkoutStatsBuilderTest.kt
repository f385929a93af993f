/*
 * Robolectric tests for WorkoutSummary.buildSortedStats, run with a plain Application context for
 * string resources. Each test builds a summary through the summary helper, which fixes every field
 * except the basic data, the session type and the rounds. The tests then check which stats come
 * out and the previewOrder or detailsOrder that each stat carries. They cover a circuit workout
 * with several counts, a summary whose numbers are zero or small, and a duration stat that appears
 * or not depending on round lengths and the shouldDisplayDuration flag.
 */
package stats

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.time.Instant
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.workout.data.model.WorkoutBasicData
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import si.garratia.impactwrap.workout.data.model.WorkoutSummaryRound

/**
 * The stats of a workout summary (history card, details, share): which stats show, and their two
 * orders, one for the short preview and one for the details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WorkoutStatsBuilderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun previewAndDetailsOrderTheStatsDifferently() {
        // A circuit session with repetitions, exercises, rounds, distance and a duration. Every
        // other figure is null.
        val summary = summary(
            WorkoutBasicData(duration = 600.0, rank = null, impactScore = null, averageImpactScore = null, impacts = null,
                stations = null, rounds = 3, stationRest = null, stationDuration = null, circuitRepetition = null,
                averageHeartRate = null, maxHeartRate = null, caloriesBurned = null, bagNumber = null,
                totalRepetitions = 40, exercises = 5, distance = 1200.0),
            sessionType = "circuit-workout",
        )

        // shouldDisplayDuration is false in both calls, yet the assertions expect a time stat,
        // shown here because of the circuit session type.
        val preview = summary.buildSortedStats(context, useForPreview = true, shouldDisplayDuration = false)
        val details = summary.buildSortedStats(context, useForPreview = false, shouldDisplayDuration = false)

        // Repetitions, exercises, rounds, distance, then the time (shown for circuit training).
        assertEquals(listOf(0, 1, 2, 3, 6), preview.map { it.previewOrder })
        // The details order has no 3 or 4 in this list, so the same five stats take the positions
        // 0, 1, 2, 5 and 6.
        assertEquals(listOf(0, 1, 2, 5, 6), details.map { it.detailsOrder })
        // Comparing as sets shows that both calls return the same five stats, each carrying both
        // orders, only sorted differently.
        assertEquals(preview.toSet(), details.toSet())
    }

    @Test
    fun zeroCountsAndShortStreaksAreLeftOut() {
        // Every number here is zero or small: 0 rounds, 0 repetitions, a 0.4 average weight, a
        // one-day streak and 0.0 tonnes. The 600 s duration is set, but the flag is false and
        // there are no rounds.
        val summary = summary(
            WorkoutBasicData(duration = 600.0, rank = null, impactScore = null, averageImpactScore = null, impacts = null,
                stations = null, rounds = 0, stationRest = null, stationDuration = null, circuitRepetition = null,
                averageHeartRate = null, maxHeartRate = null, caloriesBurned = null, bagNumber = null,
                totalRepetitions = 0, averageWeight = 0.4, streak = 1, tonnes = 0.0),
        )

        val stats = summary.buildSortedStats(context, useForPreview = true, shouldDisplayDuration = false)

        // Only the tonnes stay: a zero still counts there, unlike the other numbers.
        assertEquals(listOf("0.0"), stats.map { it.value })
    }

    @Test
    fun timeShowsWhenAllRoundsLastTheSame() {
        // No counts at all, so the only stat that can come out is the time.
        val basic = WorkoutBasicData(duration = 400.0, rank = null, impactScore = null, averageImpactScore = null, impacts = null,
            stations = null, rounds = null, stationRest = null, stationDuration = null, circuitRepetition = null,
            averageHeartRate = null, maxHeartRate = null, caloriesBurned = null, bagNumber = null)
        // Two 180 s rounds against a 180 s and a 120 s round. The rest is 20 in both lists, so
        // only roundTime differs.
        val sameRounds = summary(basic, rounds = listOf(round(180.0, 20), round(180.0, 20)))
        val otherRounds = summary(basic, rounds = listOf(round(180.0, 20), round(120.0, 20)))

        // detailsOrder 1 marks the time stat. With equal rounds it appears even though
        // shouldDisplayDuration is false.
        assertTrue(sameRounds.buildSortedStats(context, true, false).any { it.detailsOrder == 1 })
        assertFalse(otherRounds.buildSortedStats(context, true, false).any { it.detailsOrder == 1 })
        // Setting the flag brings the time stat back for unequal rounds.
        assertTrue(otherRounds.buildSortedStats(context, true, shouldDisplayDuration = true).any { it.detailsOrder == 1 })
    }

    /**
     * Only roundTime and roundRestTime vary between the rounds built here. The two leading
     * positional values are the same for every round.
     */
    private fun round(seconds: Double, rest: Int?) = WorkoutSummaryRound(100, 10, roundTime = seconds, roundRestTime = rest)

    /**
     * The ID, names, start times and the rest are fixed, and hasAdvancedMetrics is true, so each
     * test's result depends only on basic, sessionType and rounds.
     */
    private fun summary(basic: WorkoutBasicData, sessionType: String? = null, rounds: List<WorkoutSummaryRound>? = null) = WorkoutSummary(
        id = "w1", userId = "u1", name = "Bag work", localStartDate = LocalDateTime.of(2026, 1, 5, 18, 0),
        utcStartDate = Instant.parse("2026-01-05T17:00:00Z"), isHomeWorkout = true, sessionTypeString = sessionType,
        summary = basic, rounds = rounds, stations = null, gymDisplay = null, templateId = null, heartRateData = null,
        comments = emptyList(), reactions = null, hasAdvancedMetrics = true, samplingInterval = null, workoutTemplate = null,
    )
}
