/*
 * Extension properties that give the history row's views the names its binder uses; each getter
 * returns the binding's own view, so nothing is created or cached.
 */
package app.workout.chart2

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.WorkoutDetailBinding
import com.google.android.flexbox.FlexboxLayout

/** The views of a workout history row, under the names its binder uses. */
internal val WorkoutDetailBinding.date: TextView get() = footerText
internal val WorkoutDetailBinding.line: View get() = footerDivider
internal val WorkoutDetailBinding.title: TextView get() = titleText
/**
 * The declared types are the ones the binding generates for the layout, so changing a view's class
 * in the layout breaks these getters at compile time.
 */
internal val WorkoutDetailBinding.rounds: AppCompatTextView get() = caloriesText
internal val WorkoutDetailBinding.time: TextView get() = durationText
internal val WorkoutDetailBinding.pause: AppCompatTextView get() = levelText
internal val WorkoutDetailBinding.feedbackItem: ConstraintLayout get() = statsLayout
internal val WorkoutDetailBinding.emojiFlex: FlexboxLayout get() = tagsLayout
internal val WorkoutDetailBinding.statsRecyclerView: RecyclerView get() = workoutList
internal val WorkoutDetailBinding.restrictedText: TextView get() = priceText
internal val WorkoutDetailBinding.userInitializer: AppCompatTextView get() = ctaButton
