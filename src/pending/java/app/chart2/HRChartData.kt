package app.chart2

/**
 * maxData and minData give the vertical bounds for dataSet.
 */
data class HRChartData(
  val dataSet: List<Entry>,
  val zones: List<CategoryAxisLabel>,
  val maxData: Int,
  val minData: Int
)
