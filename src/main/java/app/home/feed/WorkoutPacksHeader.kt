/*
 * Finds the header's title and back views by id under the binding's root, anew on every access.
 */
package app.home.feed

import android.view.View
import android.widget.TextView
import app.ui.binding.WorkoutPacksBinding

// The header of the workout packs list (see layout workout_packs).

internal val WorkoutPacksBinding.titleText: TextView get() = root.findViewById(resources.R.id.titleText)

/**
 * Both ids come from resources.R, not from app.R.
 */
internal val WorkoutPacksBinding.backButton: View get() = root.findViewById(resources.R.id.backButton)
