/*
 * Draws a horizontal row of equal-width pills, one per workout step, colored by each step's
 * position relative to the current step. WorkoutStepsBar reads the current index from the lambda
 * on each composition and truncates it to Int. It gives each Step two flags, and Step maps them to
 * white, accent blue or grey, animating color changes.
 */
package app.workout.progress

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.components.Pill
import theme.AppColors as ThemeColors

private val inactiveStepColor = Color(0xFF888888)

@Composable
fun Step(
    modifier: Modifier = Modifier,
    isActive: Boolean = false,
    isCurrent: Boolean = false
) {
    val color = animateColorAsState(
        when {
            // Checked first, so the current step is white.
            isCurrent -> Color.White
            isActive -> ThemeColors.accentBlue
            else -> inactiveStepColor
        },
        label = "Step color"
    )
    Pill(
        modifier = modifier.fillMaxHeight().fillMaxWidth(),
        color = remember(color) { { color.value } }
    )
}

@Composable
fun WorkoutStepsBar(
    stepCount: Int,
    currentStepLambda: @Composable () -> Number,
    modifier: Modifier = Modifier
) {
    val currentStep = currentStepLambda().toInt()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With stepCount 4 and currentStep 2, steps 0 and 1 are active, step 2 is current and step
        // 3 is grey; a currentStep at or past stepCount makes every pill active.
        for (step in 0..<stepCount) {
            Step(
                modifier = Modifier.weight(1f),
                isActive = step < currentStep,
                isCurrent = step == currentStep
            )
        }
    }
}
