/*
 * Ties a line chart's visible range to two date labels. bindDateAxis installs a
 * ZoomGestureListener whose callback turns visible entry positions into dates. setDateLabels then
 * formats those dates using the context of the start label.
 */
package app.chart

import android.widget.TextView
import app.util.formatRelativeDate
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Configures the chart to update the date label fields based on the axis range to show the date associated with the first
 * and last entries on the screen.
 */
fun LineChart.bindDateAxis(line: LineDataSet, firstText: TextView, lastText: TextView) {
    setKeepPositionOnRotation(true)
    setOnChartGestureListener(
        ZoomGestureListener(
            this,
            line.getEntryCount() - 1L,
            xAxis.getAxisMinimum(),
            xAxis.getAxisMaximum(),
        ) { min, max ->
            val startTime = line.getEntryForIndex(min.toInt()).getData() as LocalDateTime
            val endTime = line.getEntryForIndex(max.toInt()).getData() as LocalDateTime
            setDateLabels(startTime.toLocalDate(), endTime.toLocalDate(), firstText, lastText)
        },
    )

    // The axis bounds handed to the listener above are read once at bind time, so later changes to
    // the x range are not seen by it.
    axisLeft.setAxisMinimum(0f)

    setViewPortOffsets(0f, 0f, 0f, 0f)
    invalidate()
}

fun setDateLabels(
    startDate: LocalDate,
    endDate: LocalDate,
    startDateText: TextView,
    endDateText: TextView,
) {
    updateDateLabels(startDate, endDate, startDateText, endDateText)
}

private fun updateDateLabels(startDate: LocalDate, endDate: LocalDate, startDateText: TextView, endDateText: TextView) {
    val context = startDateText.context
    startDateText.text = startDate.formatRelativeDate(context)
    endDateText.text = endDate.formatRelativeDate(context)
}
