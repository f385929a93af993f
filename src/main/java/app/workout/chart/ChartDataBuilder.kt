/*
 * Turns workout rounds, heart-rate readings and history statistics into the charting library's
 * Entry and LineDataSet series. Rounds are laid end to end on one time axis, with limit lines at
 * round boundaries and zero padding where values are short. Heart-rate readings become one series
 * plus coloured zone bands. Statistics points become either up to seven bucket maxima or one entry
 * per point. The class keeps no state, and every call builds new lists.
 */
package app.workout.chart

import android.content.Context
import androidx.core.content.ContextCompat
import app.chart2.ChartData
import app.chart2.HRChartData
import app.chart2.HeartRateZoneRange
import app.chart2.PreviewChartData
import app.chart2.WorkoutChartData
import app.ui.drawable.ColorHelper
import app.workouts.extensions.getRoundValues
import app.workouts.extensions.toIntValue
import logging.ErrorLogger
import si.garratia.impactwrap.workout.data.model.HeartRateData
import si.garratia.impactwrap.workout.data.model.WorkoutHistoryStatisticsData
import si.garratia.impactwrap.workout.data.model.WorkoutHistoryStatisticsPoint
import si.garratia.impactwrap.workout.data.model.WorkoutSummaryRound
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import kotlin.math.max
import kotlin.math.min

/**
 * Builds chart data from workout rounds, heart rate data and statistics.
 */
class ChartDataBuilder {

    /**
     * Places value i at x = offset + i * desiredPoints. The first value sits at the offset. When
     * requiredPoints equals the value count, the last value is pushed to at least offset +
     * toIntValue. Every x is then capped at offset + roundTime. Example: offset 100, desiredPoints
     * 5, values [3,4,6], requiredPoints 3, toIntValue 12, roundTime 12 gives x = 100, 105, then
     * max(110,112) = 112, capped at 112.
     */
    private fun roundPoints(
        round: WorkoutSummaryRound,
        roundTimeOffset: Float,
        requiredPoints: Int,
        desiredPoints: Int
    ) = round
        .getRoundValues()
        .mapIndexed { index, y ->
            val transformedX: Float = when (index) {
                0 -> roundTimeOffset //first value is placed to beginning of round
                round.getRoundValues().size - 1 -> when (requiredPoints) {
                    round.getRoundValues().size -> max(
                        (index * desiredPoints) + roundTimeOffset,
                        round.toIntValue().toFloat() + roundTimeOffset
                    ) // last value is placed no earlier than the end of the round
                    else -> (index * desiredPoints) + roundTimeOffset
                }
                else -> (index * desiredPoints) + roundTimeOffset
            }
            // The cap keeps points inside the round's own duration even when the regular spacing
            // would run past it.
            Entry(
                min(
                    transformedX,
                    round.roundTime.toFloat() + roundTimeOffset
                ), y.toFloat()
            )
        }

    /**
     * Splits the selected values, in order, into min(7, size) contiguous buckets and plots each
     * bucket's maximum at x = bucket index. Empty input returns an empty list rather than an empty
     * data set. Example: 10 values give 7 buckets of 1 each, and the 3 leftover values go to the
     * first buckets, so the sizes are [2,2,2,1,1,1,1].
     */
    private fun bucketMaxima(
        list: List<WorkoutHistoryStatisticsPoint>,
        selector: (WorkoutHistoryStatisticsPoint) -> Float
    ): List<LineDataSet> {
        val result = mutableListOf<LineDataSet>()
        val data = mutableListOf<Entry>()
        if (list.isEmpty()) {
            return result
        }

        // Group data into equal buckets (max 7 buckets) and find max value from each
        val values = list.map { selector(it).toFloat() }

        val numBuckets = minOf(7, values.size) // Max 7 buckets
        val itemsPerBucket = values.size / numBuckets

        // Distribute items across buckets - remainder items go to first buckets
        val bucketSizes = MutableList(numBuckets) { itemsPerBucket }
        var bucketIndex = 0
        // The remainder is always smaller than numBuckets, so bucketIndex never runs past the last
        // bucket.
        while (bucketSizes.sum() < values.size) {
            bucketSizes[bucketIndex]++
            bucketIndex++
        }

        val buckets = mutableListOf<List<Float>>()
        var startIndex = 0
        // Consecutive subList slices cover every value exactly once, because the bucket sizes sum
        // to values.size.
        bucketSizes.forEach { size ->
            val endIndex = startIndex + size
            buckets.add(values.subList(startIndex, endIndex))
            startIndex = endIndex
        }

        // Find maximum value from each bucket and create chart points
        val dataPoints = buckets.mapIndexedNotNull { index, bucketValues ->
            bucketValues.maxByOrNull { it }?.let { maxValue ->
                Entry(index.toFloat(), maxValue)
            }
        }

        // No bucket is empty, since itemsPerBucket is at least 1 when values.size ≥ numBuckets. So
        // the series has exactly numBuckets points.
        data += dataPoints
        result.add(LineDataSet(data, ""))
        return result
    }

    /**
     * Plots point i at x = i, with its date attached as the entry's data. Start and end dates come
     * from the first and last graph points and are null for an empty graph.
     */
    fun chartSeriesOf(
        graph: List<WorkoutHistoryStatisticsPoint>,
        selector: (WorkoutHistoryStatisticsPoint) -> Float
    ): ChartData {
        val list = mutableListOf<LineDataSet>()
        val data = mutableListOf<Entry>()
        // Enumerate values so x starts at 0 for first point
        val values = graph.map { selector(it) to it.date }

        values.forEachIndexed { index, (v, date) -> data += Entry(index.toFloat(), v.toFloat(), date) }
        // A lone point is repeated at x = 1 so that the line has two ends to draw between.
        if (values.size == 1) {
            val (v, date) = values[0]
            data += Entry(1f, v.toFloat(), date)
        }
        list.add(
            LineDataSet(data, "")
        )
        val startDate = graph.firstOrNull()?.date?.toLocalDate()
        val endDate = graph.lastOrNull()?.date?.toLocalDate()
        return ChartData(list, startDate, endDate)
    }

    /**
     * Each round starts where the previous one ended: its toIntValue plus its rest time (null rest
     * counts as 0). Limit lines mark each round's start (except the first) and its start plus
     * roundTime (except the last), so the gaps between rounds are bracketed. desiredPoints must be
     * non-zero, because the modulo would throw on zero.
     */
    fun buildRoundCharts(
        roundsToUse: List<WorkoutSummaryRound>,
        desiredPoints: Int
    ): WorkoutChartData {
        val series = mutableListOf<LineDataSet>()
        val limitLines = mutableListOf<LimitLine>()

        var roundStartTime = 0
        roundsToUse.forEachIndexed { index, round ->
            val remainder = round.toIntValue() % desiredPoints
            // Example: toIntValue 12 and desiredPoints 5 give remainder 2, so requiredPoints = (12
            // + 2) / 5 = 2 by integer division.
            val requiredPoints = (round.toIntValue() + remainder) / desiredPoints
            val roundStartTimeFloat = roundStartTime.toFloat()
            val points = roundPoints(
                round = round,
                roundTimeOffset = roundStartTimeFloat,
                requiredPoints = requiredPoints,
                desiredPoints = desiredPoints
            ).toMutableList()
            if (index != 0) {
                limitLines.add(LimitLine(roundStartTimeFloat))
            }

            if (index != roundsToUse.size - 1) {
                limitLines.add(LimitLine((roundStartTimeFloat + round.roundTime.toFloat())))
            }

            // Missing points are filled with y = 0 at the regular spacing. Example: no values,
            // requiredPoints 2, start 40 and spacing 5 add (40,0) and (45,0).
            if (points.size < requiredPoints) {
                for (i in points.size until requiredPoints) {
                    val x = (roundStartTime + (i * desiredPoints)).toFloat()
                    points.add(
                        Entry(
                            x,
                            0f
                        )
                    )
                }
            }
            // A single point is copied to the round's end so it draws as a flat segment.
            if (points.size == 1) {
                val value = points.last()
                points.add(
                    Entry(
                        (roundStartTimeFloat + round.roundTime.toFloat()),
                        value.getY()
                    )
                )
            }
            // The next offset uses toIntValue, while the caps and end limit lines use roundTime.
            roundStartTime += round.toIntValue()
            roundStartTime += round.roundRestTime ?: 0

            if (points.isNotEmpty()) {
                series += LineDataSet(points, "")
            }
        }
        // When no round produced points, for instance with an empty list, a flat zero line from 0
        // to 1 keeps the chart drawable.
        if (series.isEmpty()) {
            series += LineDataSet(
                listOf(
                    Entry(
                        0f,
                        0f
                    ),
                    Entry(
                        (1f),
                        0f
                    )
                ),
                ""
            )
        }
        // The scores are the min and max over all values in all rounds, with 0 for empty rounds or
        // an empty list.
        return WorkoutChartData(
            scoreSets = series,
            gapsLimitLines = limitLines,
            minScore = roundsToUse.minOfOrNull { it.getRoundValues().minOrNull() ?: 0 } ?: 0,
            maxScore = roundsToUse.maxOfOrNull { it.getRoundValues().maxOrNull() ?: 0 } ?: 0,
        )
    }

    /**
     * Reads each reading as [0] time, [1] heart rate, [2] zone level. The line's x is time /
     * desiredPoints: time 30 with desiredPoints 5 gives x = 6. Zones with a zero percentage are
     * dropped and the rest are ordered highest level first. A zone is kept only if some reading
     * carries its level.
     */
    fun buildHeartRateChart(
        context: Context,
        data: HeartRateData?,
        desiredPoints: Int
    ): HRChartData? {
        val list = data?.timelineReadings
        val zones = data?.zones
        // Null data, missing readings or zones, or fewer than two readings all give null instead
        // of a chart.
        if (list == null || zones == null || list.size < 2) {
            return null
        }
        try {
            val series = mutableListOf<LineDataSet>()
            val points = mutableListOf<Entry>()
            val maxHR = list.maxOf { it[1].toInt() }
            val minHR = list.minOf { it[1].toInt() }
            val mappedZones = zones.filter { it.timeSpentPercentage != 0 }
                .sortedByDescending { it.zoneLevel }
                .let { all ->
                    all.mapNotNull { zone ->
                        val v = list.filter { it[2].toInt() == zone.zoneLevel }
                        val maxY = v.maxOfOrNull { it[1].toInt() }?.toFloat()
                        val minY = v.minOfOrNull { it[1].toInt() }?.toFloat()
                        if (maxY != null && minY != null) {
                            val color = ColorHelper.parseColor(
                                zone.hexColor,
                                ContextCompat.getColor(context, defaultZoneColors[zone.zoneLevel - 1])
                            )
                            // Band bounds come from the zone's bpm limits, or from the observed
                            // readings when a limit is null, widened by 2 on each side. Example:
                            // minBpm null with a lowest reading of 120 gives 118.
                            HeartRateZoneRange(
                                color = color,
                                minHrValue = (zone.minBpm?.toFloat() ?: minY) - 2f,
                                maxHrValue = (zone.maxBpm?.toFloat() ?: maxY) + 2f,
                                timeInZone = zone.durationSeconds,
                                anchorPercent = zone.timeSpentPercentage
                            )
                        } else null
                    }
                }
            val divisor = desiredPoints.toFloat()
            list
                .map { Entry(it[0].toInt() / divisor, it[1].toInt().toFloat()) }
                .also { points.addAll(it) }
            series += LineDataSet(points, "")
            return HRChartData(series, mappedZones, maxHR, minHR)
        } catch (e: Exception) {
            ErrorLogger.logError(e, "Error while generating HR chart data")
            return null
        }
    }

    /**
     * Five metrics use bucket maxima and duration uses the per-point series. A null impacts value
     * becomes 0 both per point and in the summary. The other summary fields are copied as they
     * are.
     */
    fun buildStatisticsCharts(data: WorkoutHistoryStatisticsData): PreviewChartData {
        val s = data.summary
        val chartData = PreviewChartData(
            caloriesBurnedChartData = bucketMaxima(data.graph) { it.caloriesBurned.toFloat() },
            scoreChartData = bucketMaxima(data.graph) { it.score.toFloat() },
            avgForceChartData = bucketMaxima(data.graph) { it.avgForce.toFloat() },
            impactChartData = bucketMaxima(data.graph) { it.impacts?.toFloat() ?: 0f },
            avgHeartRateChartData = bucketMaxima(data.graph) { it.avgHeartRate.toFloat() },
            durationChartData = chartSeriesOf(data.graph) { it.duration.toFloat() },
            totalDuration = s.totalDuration,
            impactScore = s.impactScore,
            impacts = s.impacts ?: 0,
            workouts = s.workouts,
            averageForce = s.averageForce,
            heartRate = s.averageHeartRate,
            caloriesBurned = s.caloriesBurned,
            averageCaloriesBurned = s.averageCaloriesBurned,
            rawData = data,
        )
        return chartData
    }

    companion object
}
