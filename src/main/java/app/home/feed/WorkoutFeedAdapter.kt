/*
 * Shows a list of HomeFeedItem.Workout entries in a RecyclerView with two row kinds, chosen by
 * whether the workout has a completion. Entries without one are drawn as a Compose card by
 * FeedRecyclerAdapter.displayWorkout. Completed entries inflate WorkoutItemBinding and get title,
 * duration, difficulty, date, up to three sorted stats, tags and a workout count. submitWorkouts
 * replaces the whole list, and the four constructor callbacks are attached to the matching views
 * on each bind.
 */
package app.home.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.feed.ComposeViewHolder
import app.feed.FeedRecyclerAdapter
import app.feed.bindTags
import app.res.ColorIds
import app.ui.binding.WorkoutItemBinding
import app.util.formatDuration
import app.util.formatSessionDate
import app.workout.chart2.WorkoutScoreChartView
import app.workouts.extensions.StatsHolder
import java.util.Comparator
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import si.garratia.impactwrap.home.data.model.difficulty
import si.garratia.impactwrap.workout.data.model.SessionType
import stats.buildStats
import workout.feed.item.duration

class WorkoutFeedAdapter(
  private val workoutClickListener: (HomeFeedItem.Workout) -> Unit,
  private val templateClickListener: (HomeFeedItem.Workout) -> Unit,
  private val showAllWorkoutsClickListener: (HomeFeedItem.Workout) -> Unit,
  private val startWorkout: (HomeFeedItem.Workout) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * The only data source for the adapter; submitWorkouts replaces its contents wholesale and never
   * edits it in place.
   */
  private val items = mutableListOf<HomeFeedItem.Workout>()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // viewType comes from getItemViewType, so only the two constants arrive here; any other value
    // throws IllegalStateException through error().
    return when (viewType) {
      VIEW_TYPE_RECOMMENDATION -> ComposeViewHolder(
        ComposeView(parent.context)
      )
      VIEW_TYPE_WORKOUT -> {
        val binding =
          WorkoutItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        WorkoutPackViewHolder(binding)
      }
      else -> error("Unsupported view type!")
    }
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun getItemViewType(position: Int): Int {
    // Completed workouts use the classic layout, everything else the compose card
    return if (items[position].completion != null) VIEW_TYPE_WORKOUT
    else VIEW_TYPE_RECOMMENDATION
  }

  /**
   * The casts depend on this branch using the same completion test as getItemViewType; if the two
   * conditions drift apart, a holder of the wrong class arrives and the cast throws
   * ClassCastException.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = items[position]
    when {
      item.completion == null -> {
        FeedRecyclerAdapter.displayWorkout(item, holder as ComposeViewHolder, workoutClickListener, startWorkout)
      }
      else -> bindWorkout(item, holder as WorkoutPackViewHolder)
    }
  }

  /**
   * Equal sizes only mark every row changed, with no content comparison. For example, going from 3
   * to 5 items removes rows 0 to 2 and then inserts 5 rows.
   */
  fun submitWorkouts(workouts: List<HomeFeedItem.Workout>) {
    if (items.size == workouts.size) {
      notifyItemRangeChanged(0, items.size)
    } else {
      notifyItemRangeRemoved(0, items.size)
      notifyItemRangeInserted(0, workouts.size)
    }
    items.clear()
    items.addAll(workouts)
  }

  /**
   * Only reached for items whose completion is non-null, which is what keeps the !! on completion
   * below from throwing.
   */
  private fun bindWorkout(workout: HomeFeedItem.Workout, holder: WorkoutPackViewHolder) {
    with(holder.binding) {
      tvSubtitle.isVisible = workout.subtitle.isNotBlank()
      tvSubtitle.text = HtmlCompat.fromHtml(workout.subtitle, HtmlCompat.FROM_HTML_MODE_LEGACY)
      tvTitle.text = workout.title
      // A null or zero duration leaves the text null and hides the view. For example, a duration
      // of 0 gives null text and isVisible false.
      tvLength.text = workout.additionalProperties.duration?.takeIf { it != 0 }
        ?.toLong()
        ?.let {
          formatDuration(it, tvLength.context)
        }
      tvLength.isVisible = workout.additionalProperties.duration?.takeIf { it != 0 } != null
      difficulty.isVisible = workout.difficulty != null
      difficultyIcon.isVisible = workout.difficulty != null
      workout.difficulty?.let {
        difficulty.setText(it.textRes)
        difficulty.setTextColor(ContextCompat.getColor(root.context, it.tintColorRes))
        difficultyIcon.setColorFilter(ContextCompat.getColor(root.context, it.tintColorRes))
      }
      tvDate.text = root.context.getString(
        StringResources.completedOnFormat,
        workout.completion!!.localStartDate.formatSessionDate(root.context)
      )

      // Cleared first so a recycled row keeps no stats from its previous workout; if the summary
      // or buildStats gives null, the layout stays empty.
      statsLayout.removeAllViews()
      workout.completion?.summary?.let { summary ->
        summary.buildStats(
          root.context,
          ContextCompat.getColor(root.context, ColorIds.statDefault),
          null,
          SessionType.fromApiName(workout.additionalProperties.workoutTemplate.type.jsonName),
          false
        )?.let {
          // Sorted by ascending previewOrder before addStatViews keeps only the first three.
          addStatViews(statsLayout, it.sortedWith(StatComparator()))
        }
      }
      // Clears the tags left by a recycled row before bindTags adds the current ones.
      flexTags.removeAllViews()
      flexTags.isVisible = workout.tags.isNotEmpty()

      workout.tags.bindTags(flexTags)
      // A null count counts as 0, so the label shows only for 2 or more. The text is still set for
      // a count of 1 even though the view stays hidden.
      tvWorkoutCount.isVisible = (workout.completedWorkoutsCount ?: 0) > 1
      workout.completedWorkoutsCount?.let {
        tvWorkoutCount.text = HtmlCompat.fromHtml(
          root.context.getString(StringResources.workoutCountFormat, it),
          HtmlCompat.FROM_HTML_MODE_LEGACY
        )
      }

      // Listeners are set again on every bind so they capture this workout, not the one a recycled
      // row last showed.
      cardWorkout.setOnClickListener { workoutClickListener.invoke(workout) }
      cardRepeat.setOnClickListener { templateClickListener.invoke(workout) }
      tvWorkoutCount.setOnClickListener { showAllWorkoutsClickListener.invoke(workout) }
    }
  }

  private fun addStatViews(scoreLayout: LinearLayout, stats: List<StatsHolder>) {
    scoreLayout.removeAllViews()
    // Five stats give three chart views; each gets weight 1, so the views share the row's spare
    // width equally.
    stats.take(3).forEach { stat ->
      scoreLayout.addView(WorkoutScoreChartView(scoreLayout.context).apply {
        layoutParams = LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
          weight = 1f
        }
        binding.tvValue.text = stat.value
        binding.imgIcon.setImageResource(stat.iconRes)
      })
    }
  }

  /**
   * Orders by ascending previewOrder; sortedWith is stable, so stats with equal orders keep the
   * order buildStats produced.
   */
  private class StatComparator : Comparator<StatsHolder> {
    override fun compare(lhs: StatsHolder, rhs: StatsHolder): Int {
      return compareValues(lhs.previewOrder, rhs.previewOrder)
    }
  }

  /**
   * Both values are shared by getItemViewType and onCreateViewHolder, and the two must stay in
   * step.
   */
  companion object {
    private const val VIEW_TYPE_RECOMMENDATION = 0
    private const val VIEW_TYPE_WORKOUT = 1
  }
}
