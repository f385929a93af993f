/*
 * Carries the line data sets and summary totals for a workout-history preview, together with the
 * raw statistics object. Heart rate and both calorie figures are nullable, while the duration
 * chart keeps its own optional date range.
 */
package app.chart2

import com.github.mikephil.charting.data.LineDataSet
import si.garratia.impactwrap.workout.data.model.WorkoutHistoryStatisticsData

data class PreviewChartData(
  val caloriesBurnedChartData: List<LineDataSet>,
  val scoreChartData: List<LineDataSet>,
  val avgForceChartData: List<LineDataSet>,
  val impactChartData: List<LineDataSet>,
  val avgHeartRateChartData: List<LineDataSet>,
  val durationChartData: ChartData,
  val totalDuration: Double,
  val impactScore: Int,
  val impacts: Int,
  val workouts: Int,
  val averageForce: Double,
  val heartRate: Double?,
  val caloriesBurned: Int?,
  val averageCaloriesBurned: Double?,
  val rawData: WorkoutHistoryStatisticsData
)
