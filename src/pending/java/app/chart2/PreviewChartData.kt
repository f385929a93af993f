package app.chart2

import si.garratia.impactwrap.workout.data.model.WorkoutHistoryStatisticsData

/**
 * Per-metric entry lists feed the preview charts; the nullable totals may be absent in rawData, so
 * callers must handle null.
 */
data class PreviewChartData(
  val caloriesBurnedChartData: List<Entry>,
  val scoreChartData: List<Entry>,
  val avgForceChartData: List<Entry>,
  val impactChartData: List<Entry>,
  val avgHeartRateChartData: List<Entry>,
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
