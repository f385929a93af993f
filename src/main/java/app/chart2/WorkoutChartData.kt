/*
 * Packages score line data sets with gap limit lines and the minimum and maximum score bounds.
 */
package app.chart2

import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.LineDataSet

data class WorkoutChartData(
  val scoreSets: List<LineDataSet>,
  val gapsLimitLines: List<LimitLine>,
  val minScore: Int,
  val maxScore: Int
)
