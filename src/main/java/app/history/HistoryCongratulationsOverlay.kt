/*
 * Shows a weekly goal card inside a dialog after a workout is completed, and vibrates when the
 * goal view runs its trailing callback. HistoryCongratulationsDialog wraps CongratulationsContent
 * in a Dialog and passes one dismiss callback to both the dialog's outside dismissal and the close
 * icon. A saveable flag lets the vibration fire at most once for each saved state, even if the
 * goal view's callback runs again.
 */
package app.history

import android.os.Vibrator
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import app.goal.GoalValues
import app.goal.WeeklyGoalView
import app.util.vibrateTriple
import theme.AppColors as ThemeColors

@Composable
fun HistoryCongratulationsDialog(
    goalValues: GoalValues,
    dismissCallback: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Dialog(
        onDismissRequest = dismissCallback
    ) {
        // The modifier goes to the content, not to the Dialog itself.
        CongratulationsContent(goalValues, dismissCallback, modifier)
    }
}

@Composable
fun CongratulationsContent(
    goalValues: GoalValues,
    dismissCallback: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // rememberSaveable keeps this flag across recomposition and activity recreation, so a rotation
    // does not vibrate again.
    val isVisible = rememberSaveable { mutableStateOf(true) }
    val context = LocalContext.current

    // The Vibrator is looked up only when the context changes; the !! throws a
    // NullPointerException if getSystemService returns null.
    val vibrator = remember(context) {
        ContextCompat.getSystemService(
            context,
            Vibrator::class.java
        )!!
    }

    Box(
        modifier = modifier
            .padding(16.dp)
            .background(ThemeColors.successGreen, RoundedCornerShape(6.dp))
            .wrapContentSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The close button sits at the top centre, and its icon content comes from
        // HistoryOverlaySingletons.
        IconButton(
            onClick = dismissCallback,
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.TopCenter),
            content = HistoryOverlaySingletons.decreaseIconContent,
        )

        // The top padding leaves room for the close button above the goal view.
        WeeklyGoalView(
            "Congratulations",
            "New workout completed",
            goalValues,
            Modifier.padding(top = 32.dp)
        ) {
            // Vibrate only once per saved state
            if (isVisible.value) {
                vibrator.vibrateTriple()
                // The flag is cleared after vibrating, so later runs of this lambda skip the
                // vibration.
                isVisible.value = false
            }
        }
    }
}
