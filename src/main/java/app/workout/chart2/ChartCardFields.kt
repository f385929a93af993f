package app.workout.chart2

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.ChartCardBinding

/** The card behind the chart. */
internal val ChartCardBinding.chartBackground: View get() = chartCard

/** The name of what the chart shows. */
internal val ChartCardBinding.titleText: TextView get() = cardTitle

/** The value that goes with [titleText]. */
internal val ChartCardBinding.titleValue: TextView get() = cardSubtitle

/** The icon in the card's header (the heart-rate explanation). */
internal val ChartCardBinding.iconImage: ImageView get() = chartIcon

/** The rows under the chart (the heart-rate zones). */
internal val ChartCardBinding.chipLayout: LinearLayout get() = labelLayout
