/*
 * Groups heart-rate line data sets with zone ranges and integer maximum and minimum data bounds.
 */
package app.chart2

import com.github.mikephil.charting.data.LineDataSet

data class HRChartData(
  val dataSet: List<LineDataSet>,
  val zones: List<HeartRateZoneRange>,
  val maxData: Int,
  val minData: Int
)
