package app.chart2

import com.github.mikephil.charting.data.LineDataSet
import java.time.LocalDate

/** The chart's data sets, under the name the chart screens read them by. */
val ChartData.dataSets: List<LineDataSet> get() = sets

/** The date of the first point, if known. */
val ChartData.start: LocalDate? get() = startDate

/** The date of the last point, if known. */
val ChartData.end: LocalDate? get() = endDate
