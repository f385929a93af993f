/*
 * Lets the pack screen call the binder's extension functions as plain functions that take the
 * binding first. It also gives showActionButton the name bindActionButton, with the label and the
 * click handler optional. Every call forwards its arguments unchanged.
 */
package app.home.feed

import android.content.Context
import app.ui.binding.ListScreenBinding2
import app.ui.binding.PackFragmentBinding
import si.garratia.impactwrap.home.data.model.PackProgress
import si.garratia.impactwrap.workout.data.model.Media

// The pack binder's extensions (PackViewBinder.kt) with the binding passed as argument, and the
// action button under the name the pack screen uses.

internal fun bindTabTitle(binding: PackFragmentBinding, completedWorkouts: Int, totalWorkouts: Int, context: Context) =
    binding.bindTabTitle(completedWorkouts, totalWorkouts, context)

/**
 * A null progress is passed to the binder unchanged.
 */
internal fun bindProgress(binding: ListScreenBinding2, progress: PackProgress?) = binding.bindProgress(progress)

/**
 * Binding the pack image needs the context alongside the media.
 */
internal fun bindPackImage(binding: PackFragmentBinding, image: Media, context: Context) =
    binding.bindPackImage(image, context)

/** [showActionButton]: [onClicked] runs on a tap; [buttonLabel] replaces the price label. */
internal fun PackFragmentBinding.bindActionButton(
    visible: Boolean,
    item: PackState,
    buttonLabel: String? = null,
    onClicked: (() -> Unit)? = null
) = showActionButton(visible, item, buttonLabel, onClicked)
