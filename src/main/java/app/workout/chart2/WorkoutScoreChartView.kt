/*
 * A ConstraintLayout that inflates ImageTextRowBinding into itself when constructed and exposes
 * that binding so callers can fill in the row.
 */
package app.workout.chart2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageTextRowBinding

class WorkoutScoreChartView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {
    val binding: ImageTextRowBinding =
        ImageTextRowBinding.inflate(LayoutInflater.from(context), this, true)
}
