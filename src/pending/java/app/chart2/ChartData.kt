package app.chart2

import java.time.LocalDate

/**
 * Null start or end dates mean the range is unknown.
 */
data class ChartData(
  val sets: List<WorkoutChartSet>,
  val startDate: LocalDate?,
  val endDate: LocalDate?
)
