/*
 * Builds explicit intents for the main activity, which is addressed by its class name inside the
 * calling context's package. The variants differ only in launch flags and in the extras "HomeTab",
 * "scroll_to_top_history" and "target_navigation", which the receiving activity reads under these
 * exact keys. createWorkoutIntent builds on createTargetNavigationIntent and does not set the
 * component itself.
 */
package si.garratia.impactwrap.common.view.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.navigation.history.HistoryWorkoutDetailsKey
import app.navigation.history.OpenSingleDetailsScreen
import navigation.instructions.NavigationInstruction

object MainActivityIntents {
    fun createMainIntent(context: Context): Intent {
        return Intent().apply {
            component = ComponentName(
                context.packageName,
                "si.garratia.impactwrap.oneplatform.ui.main.MainActivity"
            )
            // CLEAR_TOP brings an existing instance forward and finishes the activities above it,
            // rather than stacking a second copy.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    fun createHomeTabIntent(
        context: Context,
        homeTab: Boolean = false
    ): Intent {
        return Intent().apply {
            component = ComponentName(
                context.packageName,
                "si.garratia.impactwrap.oneplatform.ui.main.MainActivity"
            )
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // The extra is always written, so the receiver sees false unless the caller passes
            // true.
            putExtra("HomeTab", homeTab)
        }
    }

    fun createScrollToTopIntent(
        context: Context
    ): Intent {
        return Intent().apply {
            component = ComponentName(
                context.packageName,
                "si.garratia.impactwrap.oneplatform.ui.main.MainActivity"
            )
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Scrolling to the top of history also forces the home tab, so both extras are sent
            // together.
            putExtra("HomeTab", true)
            putExtra("scroll_to_top_history", true)
        }
    }

    fun createClearTopIntent(
        context: Context
    ): Intent {
        return Intent().apply {
            component = ComponentName(
                context.packageName,
                "si.garratia.impactwrap.oneplatform.ui.main.MainActivity"
            )
            // NEW_TASK together with CLEAR_TASK drops the whole current task and starts the main
            // activity as its new root, with no transition animation.
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            )
        }
    }

    fun createTargetNavigationIntent(
        context: Context,
        targetNavigation: NavigationInstruction
    ): Intent {
        return Intent().apply {
            component = ComponentName(
                context.packageName,
                "si.garratia.impactwrap.oneplatform.ui.main.MainActivity"
            )
            // No flags are added, so the default launch behavior applies. The instruction must be
            // Parcelable or Serializable for this putExtra overload to compile.
            putExtra("target_navigation", targetNavigation)
        }
    }

    fun createWorkoutIntent(
        context: Context,
        workoutId: String,
        programId: String?,
        isEnrolledWorkout: Boolean
    ): Intent {
        // Workouts open through the history details screen marked as a new, non-gym workout. A
        // null programId is passed on as a null packId.
        return createTargetNavigationIntent(
            context,
            OpenSingleDetailsScreen(
                HistoryWorkoutDetailsKey(
                    workoutId = workoutId,
                    isGymWorkout = false,
                    isNewWorkout = true,
                    packId = programId
                )
            )
        )
    }
}
