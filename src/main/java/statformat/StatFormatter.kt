package statformat

import android.content.Context
import app.util.formatDuration

/** Formats the values of the workout stats. */
object StatFormatter {
    /** A duration in seconds, as [formatDuration] writes it. */
    fun format(context: Context, seconds: Int): String = formatDuration(seconds.toLong(), context)
}
