/*
 * Checks ChartDataBuilder's two outputs: the statistics charts built from a history summary and
 * per-workout points, and the heart-rate chart built from zones and samples. The point helper
 * derives every field from the day, so scores, dates and durations are easy to trace. The
 * heart-rate tests show how zones are filtered, ordered and coloured, and when no chart is made.
 */
package app.workout.chart

import android.content.Context
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import si.garratia.impactwrap.workout.data.model.HeartRateData
import si.garratia.impactwrap.workout.data.model.HeartRateZone
import si.garratia.impactwrap.workout.data.model.WorkoutHistoryStatisticsData
import si.garratia.impactwrap.workout.data.model.WorkoutHistoryStatisticsPoint
import si.garratia.impactwrap.workout.data.model.WorkoutHistoryStatisticsSummary

@RunWith(RobolectricTestRunner::class)
class ChartDataBuilderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The day becomes the timestamp and the date in March. Duration grows by 60 s per day, and
     * impacts are twice the score.
     */
    private fun point(day: Int, score: Int) = WorkoutHistoryStatisticsPoint(
        ts = day.toLong(),
        date = LocalDateTime.of(2024, 3, day, 10, 0),
        score = score,
        impacts = score * 2,
        avgForce = 1.5,
        duration = 60.0 * day,
        caloriesBurned = 100,
        avgHeartRate = 120.0,
    )

    @Test
    fun statisticsGiveSevenBucketMaximaPerMetricAndTheSummaryTotals() {
        val summary = WorkoutHistoryStatisticsSummary(
            impactScore = 900, impacts = null, workouts = 10, totalDuration = 3300.0, averageForce = 1.5,
            averageDuration = 330.0, caloriesBurned = 1000, averageHeartRate = 120.0, averageCaloriesBurned = 100.0,
        )
        // Scores are 10, 20 and so on up to 100, on days 1 to 10.
        val graph = (1..10).map { point(it, it * 10) }

        val data = ChartDataBuilder().buildStatisticsCharts(WorkoutHistoryStatisticsData(summary, graph))

        // Ten points in seven buckets of 2, 2, 2, 1, 1, 1, 1 points: the maximum of each.
        val scores = data.scoreChartData.single()
        // For example, the first bucket holds scores 10 and 20 and gives 20; the last four buckets
        // hold single points from 70 to 100. X is the bucket index.
        assertEquals(listOf(20f, 40f, 60f, 70f, 80f, 90f, 100f), (0 until scores.getEntryCount()).map { scores.getEntryForIndex(it).getY() })
        assertEquals(listOf(0f, 1f, 2f, 3f, 4f, 5f, 6f), (0 until scores.getEntryCount()).map { scores.getEntryForIndex(it).getX() })
        // Duration is one point per workout, dated.
        val durations = data.durationChartData.sets.single()
        assertEquals(10, durations.getEntryCount())
        // Each duration entry carries its workout's date as data, and the start date is the first
        // point's day.
        assertEquals(graph.last().date, durations.getEntryForIndex(9).getData())
        assertEquals(graph.first().date.toLocalDate(), data.durationChartData.startDate)
        // Summary values; missing impacts count as 0.
        assertEquals(900, data.impactScore)
        assertEquals(0, data.impacts)
        assertEquals(10, data.workouts)
        assertEquals(3300.0, data.totalDuration, 0.0)
        // heartRate is nullable; here it equals the summary's average heart rate.
        assertEquals(120.0, data.heartRate!!, 0.0)
    }

    @Test
    fun heartRateZonesWithSamplesBecomeBandsOrderedFromTheHighestZone() {
        // Zone 3's percentage is 0, and zone 2 has no bpm bounds and an unparsable colour.
        val zones = listOf(
            HeartRateZone(1, 30, 0.3, 30, 0, 0, "#0000FF", maxBpm = 110, minBpm = 90),
            HeartRateZone(2, 70, 0.7, 70, 0, 0, "not a color", maxBpm = null, minBpm = null),
            HeartRateZone(3, 0, 0.0, 0, 0, 0, "#FF0000", maxBpm = 150, minBpm = 130),
        )
        // [time, heart rate, zone]
        val samples = listOf(listOf(0, 100, 1), listOf(10, 115, 2), listOf(20, 125, 2))

        // With 3 samples and 10 desired points, the entries sit at x 0, 1 and 2, one per sample.
        val chart = ChartDataBuilder().buildHeartRateChart(context, HeartRateData(zones, samples), desiredPoints = 10)!!

        assertEquals(listOf(0f, 1f, 2f), (0 until 3).map { chart.dataSet.single().getEntryForIndex(it).getX() })
        // Max and min come from the samples' heart rates, 125 and 100.
        assertEquals(125, chart.maxData)
        assertEquals(100, chart.minData)
        // Zone 3 has 0 % and is left out; zone 2 comes first; its color does not parse, so it gets
        // the default color of zone 2.
        assertEquals(listOf(70, 30), chart.zones.map { it.anchorPercent })
        assertEquals(context.getColor(android.R.color.holo_blue_light), chart.zones[0].color)
        // Zone 1's band is its bpm bounds widened by 2.
        val zone1 = chart.zones[1]
        assertEquals(Color.BLUE, zone1.color)
        // 90 minus 2 gives 88, and 110 plus 2 gives 112.
        assertEquals(88f, zone1.minHrValue, 0f)
        assertEquals(112f, zone1.maxHrValue, 0f)
        // Zone 1's time in zone is 30, the value it was built with.
        assertEquals(30, zone1.timeInZone)
    }

    @Test
    fun fewerThanTwoHeartRateSamplesGiveNoChart() {
        // A single sample, below the minimum of two, gives null.
        assertNull(ChartDataBuilder().buildHeartRateChart(context, HeartRateData(emptyList(), listOf(listOf(0, 100, 1))), 10))
    }
}
