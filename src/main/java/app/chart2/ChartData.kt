/*
 * Bundles chart line data sets with an optional start and end date range.
 */
package app.chart2

import com.github.mikephil.charting.data.LineDataSet as WorkoutChartSet
import java.time.LocalDate

data class ChartData(
  val sets: List<WorkoutChartSet>,
  val startDate: LocalDate?,
  val endDate: LocalDate?
)
