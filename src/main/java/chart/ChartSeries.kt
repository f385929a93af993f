package chart

/** One point of a line chart. */
data class ChartPoint(val x: Float, val y: Float)

/** The points of one line of a chart, in x order, and its label. */
class ChartSeries(val points: MutableList<ChartPoint>, val label: String)
