/*
 * Turns a WorkoutSummary into the text and styling of one WorkoutDetailBinding row. bindItem first
 * asks describeTiming for a TimingDescription, whose three strings fill the rounds, time and pause
 * views, each hidden when blank. It then fills the stats, feedback and avatar, and finally colours
 * everything by isHomeWorkout. describeTiming picks one of three sources in order: the summary's
 * station values, uniform per-round values, or a fallback from summary.toSeconds().
 */
package app.workout.chart2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import si.garratia.impactwrap.R as CommonR
import app.binding.WorkoutDetailBinding
import app.workouts.extensions.toIntValue
import app.workouts.extensions.toSeconds
import app.feed.addReactionViews
import app.feed.findFirstUserInfo
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import stats.StatsAdapter
import stats.buildSortedStats
import si.garratia.impactwrap.R as ThemeR
import app.util.formatClock
import app.util.formatDateWithTime
import si.garratia.impactwrap.R

/**
 * Station values win when both are present. The rounds list is used only when it holds at least
 * two matching rounds. Otherwise the text comes from summary.toSeconds(), with rounds and pause
 * left empty.
 */
fun WorkoutSummary.describeTiming(context: Context): TimingDescription {
    val completedStartMillis = summary.stationDuration
    val completedEndMillis = summary.stationRest

    if (completedStartMillis != null && completedEndMillis != null) {
        // A null summary.rounds gives an empty string, which bindItem then hides.
        val roundsText = summary.rounds?.toString().orEmpty()
        val timeText = context.getString(
            R.string.workout_summary_time,
            completedStartMillis.formatClock(context),
        )
        val pauseText = completedEndMillis.formatClock(context)
        return TimingDescription(roundsText, timeText, pauseText)
    }

    val rounds = this.rounds
    if (!rounds.isNullOrEmpty()) {
        val firstRound = rounds.first()
        val restRounds = rounds.drop(1)

        val firstRoundWorkMillis = firstRound.roundRestTime
        // Every round must share the first round's non-zero duration and a compatible pause
        val allRoundsUniformDurationAndCount = restRounds.all {
            it.roundTime == firstRound.roundTime &&
                it.roundTime != 0.0 &&
                (it.roundRestTime == null || it.roundRestTime == 0 || firstRoundWorkMillis == null || firstRoundWorkMillis == 0 || it.roundRestTime == firstRoundWorkMillis)
        } && firstRound.roundTime == rounds.last().roundTime && rounds.size > 1

        if (allRoundsUniformDurationAndCount) {
            val roundsText = context.getString(
                R.string.workout_summary_round_time,
                firstRound.toIntValue().formatClock(context),
            )
            // The pause comes from the first round's roundRestTime; null or 0 leaves it empty, so
            // the pause view is hidden.
            val pauseText = firstRoundWorkMillis
                ?.takeIf { it != 0 }
                ?.formatClock(context)
                .orEmpty()
            // In this case the round time goes into the time slot and the rounds slot stays empty.
            return TimingDescription("", roundsText, pauseText)
        }
    }

    val fallbackTiming = summary.toSeconds().formatClock(context)
    return TimingDescription("", fallbackTiming, "")
}

fun WorkoutDetailBinding.bindItem(
    item: WorkoutSummary,
    isFirst: Boolean,
    clickListener: (WorkoutSummary) -> Unit,
) {
    val context = root.context
    val timingDescription = item.describeTiming(context)
    // Only the first three stats after sorting are shown in the preview.
    val stats = item.buildSortedStats(context, useForPreview = true, shouldDisplayDuration = false).take(3)

    val adapter = StatsAdapter(item.gymDisplay != null)
    adapter.setStats(stats)
    statsRecyclerView.adapter = adapter

    // Only the first row shows the date and divider line.
    date.isVisible = isFirst
    line.isVisible = isFirst
    title.text = item.name
    rounds.text = timingDescription.rounds
    rounds.isVisible = timingDescription.rounds.isNotBlank()
    time.text = timingDescription.time
    time.isVisible = timingDescription.time.isNotBlank()
    pause.text = timingDescription.pause
    pause.isVisible = timingDescription.pause.isNotBlank()
    date.text = item.localStartDate.formatDateWithTime(context)

    val reactions = item.reactions
    val allTags = item.otherComment
    // The feedback block appears for a comment or for at least one reaction; emoji are shown only
    // when there is no comment.
    feedbackItem.isVisible = allTags != null || !reactions.isNullOrEmpty()
    ratingText.text = allTags?.text.orEmpty()
    emojiFlex.isVisible = !reactions.isNullOrEmpty() && allTags == null
    if (allTags?.text.isNullOrBlank() && !reactions.isNullOrEmpty()) {
        // Clearing first stops a reused binding from piling up emoji from an earlier item.
        emojiFlex.removeAllViews()
        reactions.addReactionViews(emojiFlex, item.gymDisplay == null, false)
    }
    // A comment takes precedence, so its commenter's avatar and name are used. Otherwise the first
    // user found among the reactions is used, with userName standing in when name is null.
    statsLabel.text = if (allTags != null) {
        val user = allTags.commenter
        bindAvatar(this, user.avatarUrl, user.name)
        context.getString(R.string.workout_summary_commented_by, user.name)
    } else {
        val firstUser = reactions?.findFirstUserInfo()
        if (firstUser != null) bindAvatar(this, firstUser.avatarUrl, firstUser.name ?: firstUser.userName)
        context.getString(R.string.workout_summary_reacted_by, firstUser?.name ?: firstUser?.userName)
    }

    actionDivider.setOnClickListener {
        clickListener(item)
    }

    val accent = getAccentColor(summary = item, context = context)
    applyTintAndTextColor(accent, rounds, time, pause)
    applyTintAndTextColor(getAccentColor(summary = item, context = context), title)

    // Home workouts get the highlighted backgrounds and text colours; all others get the default
    // ones.
    avatarOverlay.setBackgroundResource(if (item.isHomeWorkout) CommonR.drawable.card_background_highlighted else CommonR.drawable.card_background)
    restrictedText.setTextColor(ContextCompat.getColor(root.context, if (item.isHomeWorkout) CommonR.color.text_highlighted else CommonR.color.text_default))
    val isHomeWorkout = item.isHomeWorkout
    feedbackItem.setBackgroundResource(if (isHomeWorkout) CommonR.drawable.feedback_background_highlighted else R.drawable.feedback_background)
    statsLabel.setTextColor(ContextCompat.getColor(root.context, if (isHomeWorkout) CommonR.color.text_highlighted else CommonR.color.text_default))
    ratingText.setTextColor(ContextCompat.getColor(root.context, if (isHomeWorkout) CommonR.color.text_highlighted else CommonR.color.text_default))

    // Only an explicit false hides the stats; a null hasAdvancedMetrics goes to the else branch.
    // isInvisible keeps the list's space in the layout while restrictedText is shown instead.
    if (item.hasAdvancedMetrics == false && stats.isNotEmpty()) {
        statsRecyclerView.isInvisible = true
        restrictedText.isVisible = true
    } else {
        statsRecyclerView.isVisible = stats.isNotEmpty()
        restrictedText.isVisible = false
    }
}

private fun getAccentColor(summary: WorkoutSummary, context: Context): Int {
    // Home workouts use the theme accent; other workouts fall back to the default text colour.
    return ContextCompat.getColor(context, if (summary.isHomeWorkout) ThemeR.color.accent else CommonR.color.text_default)
}

private fun tintCompoundDrawables(color: Int, vararg views: View) {
    for (view in views) {
        // Views that aren't AppCompatTextView are skipped rather than failing the cast.
        val textView = view as? AppCompatTextView ?: continue
        textView.setCompoundDrawableTintList(ColorStateList.valueOf(color))
        textView.setCompoundDrawableTintMode(PorterDuff.Mode.SRC_ATOP)
    }
}

private fun setTextColors(color: Int, vararg views: View) {
    for (view in views) {
        val textView = view as? TextView ?: continue
        textView.setTextColor(color)
    }
}

private fun applyTintAndTextColor(color: Int, vararg views: View) {
    // The compound drawables and the text both take the same colour.
    tintCompoundDrawables(color, *views)
    setTextColors(color, *views)
}

private fun bindAvatar(binding: WorkoutDetailBinding, image: String?, name: String) {
    val imageView = binding.trainerAvatar
    val caloriesText = binding.userInitializer
    // Initials are shown only when the image URL is null or blank.
    caloriesText.isVisible = image.isNullOrBlank()
    // The first character of name serves as the initial; an empty name gives an empty string.
    binding.userInitializer.text = name.firstOrNull()?.toString().orEmpty()
    val context = imageView.context

    Glide.with(context)
        .load(image)
        .placeholder(R.drawable.avatar_placeholder)
        .circleCrop()
        .into(imageView)
}
