/*
 * Extension functions that fill pack screen bindings from model data: the tab title from workout
 * counts, the coach grid, the pack image, the progress stats and the bottom action button. Each
 * bind function writes to the views directly and can be called again. showActionButton links the
 * button's visibility to the content padding by posting updatePadding.
 */
package app.home.feed

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.resource.ids.StringIds
import com.bumptech.glide.Glide
import ui.image.ViewHidingRequestListener
import app.ui.binding.CoachBinding
import app.ui.binding.ListScreenBinding2 as ListScreenBinding
import app.ui.binding.PackFragmentBinding
import si.garratia.impactwrap.home.data.model.PackProgress
import si.garratia.impactwrap.workout.data.model.Coach
import si.garratia.impactwrap.workout.data.model.Media
import app.resources2.ScreenStyle
import app.res.ColorIds
import app.util.formatInteger

@Suppress("UNUSED_PARAMETER")
private fun onActionButtonClick(onClick: (() -> Unit)?, view: View) {
    onClick?.let { it() }
}

/**
 * Reserves bottom padding equal to the button background's height only while the button shows. The
 * height is known only after layout, which is why showActionButton posts this call.
 */
private fun PackFragmentBinding.updatePadding(mainActionButtonPresent: Boolean) {
    contentContainer.setPadding(
        0,
        0,
        0,
        if (mainActionButtonPresent) {
            buttonBackground.height
        } else {
            0
        }
    )
}

fun PackFragmentBinding.bindTabTitle(
    completedWorkouts: Int,
    totalWorkouts: Int,
    context: Context
) {
    // Only the first tab is relabelled. With zero total workouts it gets the plain title;
    // otherwise the progress label is formatted with completed, then total, for example 3 and 10.
    tabLayout.getTabAt(0)
        ?.setText(
            if (totalWorkouts == 0) {
                context.getString(StringIds.workouts_tab_title)
            } else {
                context.getString(R.string.workout_progress_label, completedWorkouts, totalWorkouts)
            }
        )
}

fun PackFragmentBinding.bindCoaches(coaches: List<Coach>?, context: Context) {
    // Clearing first stops repeated binds from stacking old coach views. With null or empty
    // coaches the layout stays empty and its visibility is left as it was.
    coachesInclude.coachesLayout.removeAllViews()

    coaches?.takeIf { it.isNotEmpty() }?.let {
        coachesInclude.coaches.visibility = View.VISIBLE
        coachesInclude.coachesLayout.visibility = View.VISIBLE
        for (coach in it) {
            // Each coach view is inflated into the grid with width 0 and column weight 1, so the
            // coaches share the row width equally.
            val binding = CoachBinding.inflate(
                LayoutInflater.from(context),
                coachesInclude.coachesLayout,
                true
            )
            (binding.root.layoutParams as GridLayout.LayoutParams).width = 0
            (binding.root.layoutParams as GridLayout.LayoutParams).columnSpec =
                GridLayout.spec(GridLayout.UNDEFINED, 1f)
            binding.coachName.text = coach.name
            // Only the first media item's URL is loaded, so a coach with no media keeps an
            // unloaded image view.
            coach.media.firstOrNull()?.url?.let { link ->
                Glide.with(binding.coachImage)
                    .load(link)
                    .into(binding.coachImage)
            }
        }
    }
}

fun PackFragmentBinding.bindPackImage(image: Media, context: Context) {
    // The overlay shows only for a non-blank URL, but the Glide load runs either way.
    packTitleOverlay.visibility = if (!image.url.isBlank())
        View.VISIBLE
    else
        View.GONE
    Glide.with(context)
        .load(image.url)
        .listener(ViewHidingRequestListener(packImageLoader))
        .into(packImage)

    packBackground.setBackgroundColor(ContextCompat.getColor(context, ColorIds.pack_background))
}

fun ListScreenBinding.bindProgress(progress: PackProgress?) {
    // A null progress hides the whole stats group and leaves the texts unchanged. A zero calorie
    // count or zero impact score hides only that stat.
    packStatsGroup.isVisible = progress != null

    val energy = progress?.caloriesBurned?.takeIf { it != 0 }
    packCaloriesStatGroup.isVisible = energy != null

    val impactScore = progress?.impactScore?.takeIf { it != 0 }
    impactScoreStatGroup.isVisible = impactScore != null

    progress?.let {
        subtitleText.text = "${it.totalCompletedWorkouts}"
        titleText.text = titleText.context.resources.getQuantityText(
            R.plurals.totalCompletedWorkouts,
            it.totalCompletedWorkouts
        )
        // A null score or calorie count sets the text to null, which clears it.
        captionSecondary.text = it.impactScore?.let { score -> score.formatInteger() }
        labelSecondary.text = it.caloriesBurned?.let { calories -> calories.formatInteger() }
    }
}

fun PackFragmentBinding.showActionButton(
    visible: Boolean,
    item: PackState,
    buttonLabel: String? = null,
    actionCallback: (() -> Unit)? = null
) {
    buttonBackground.isVisible = visible
    buttonDivider.isVisible = visible
    button.isVisible = visible
    // Enabled state and tint follow isPurchaseSupported, not visible. A non-null buttonLabel
    // overrides both price-based labels.
    button.isEnabled = item.isPurchaseSupported
    button.backgroundTintList = if (button.isEnabled) {
        ColorStateList.valueOf(ContextCompat.getColor(button.context, ScreenStyle.action_button_enabled))
    } else {
        ColorStateList.valueOf(ContextCompat.getColor(button.context, ColorIds.action_button_disabled))
    }
    button.text = buttonLabel ?: if (item.isPurchaseSupported) {
        button.context.getString(StringIds.action_button_enabled_label, item.price)
    } else {
        button.context.getString(StringIds.action_button_disabled_label, item.price)
    }

    // The listener is replaced on each call, and a null actionCallback makes clicks do nothing.
    button.setOnClickListener {
        onActionButtonClick(actionCallback, it)
    }

    buttonBackground.post { updatePadding(visible) }
}
