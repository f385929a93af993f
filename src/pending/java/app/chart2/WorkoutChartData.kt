package app.chart2

/**
 * minScore and maxScore bound the score axis; gapsLimitLines mark breaks.
 */
data class WorkoutChartData(
  val scoreSets: List<Entry>,
  val gapsLimitLines: List<LimitLine>,
  val minScore: Int,
  val maxScore: Int
)
