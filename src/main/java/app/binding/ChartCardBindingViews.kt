package app.binding

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/** The label under the chart's left end: the date of the first point. */
val ChartCardBinding.chartTimeStart: AppCompatTextView get() = firstLabel

/** The label under the chart's right end: the date of the last point. */
val ChartCardBinding.chartTimeEnd: AppCompatTextView get() = secondLabel

/** The card's title: the name of the plotted statistic. */
val ChartCardBinding.headlineText: TextView get() = cardTitle

/** The line under the title: the statistic's summary value. */
val ChartCardBinding.captionText: TextView get() = cardSubtitle
