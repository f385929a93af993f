/*
 * Keeps a Compose-observable list of ripple animations, each placed at a random point inside the
 * last pressed area and sized by intensity. Callers set pressOffsetState to the pressed area's
 * size before calling addRipple. While it is null, addRipple adds nothing. Once 50 animations are
 * listed, further calls are dropped rather than replacing older ones.
 */
package app.workout.progress2

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.random.Random
import workoutresources.WorkoutDimens

internal class RippleAnimationController(
    private val context: Context
) {
    companion object {
        // Shared across all controllers so ids stay unique
        private var nextAnimationId = 0
    }

    val pressOffsetState = mutableStateOf<IntSize?>(null)

    val activeAnimations = mutableStateListOf<ActiveAnimation>()

    data class ActiveAnimation(
        val id: Int,
        val pos: IntOffset,
        val sizePx: Int
    )

    fun addRipple(intensity: Int) {
        val pressOffset = pressOffsetState.value ?: return
        val maxAnimations = 50
        if (activeAnimations.size >= maxAnimations) return

        val baseSizePx = context.resources.getDimensionPixelSize(WorkoutDimens.rippleBaseSize)
        val baseOffsetPx = context.resources.getDimensionPixelSize(WorkoutDimens.rippleExtraSize)
        val maxIntensity = 150
        // Integer division picks a fraction of the full size. Intensity 75 gives 150/75 = 2, so
        // half of base plus extra. Intensity 100 gives 150/100 = 1, so the full size. Intensity 1,
        // or anything below 1, divides by 150.
        val finalOffsetPx = (baseSizePx + baseOffsetPx) / (maxIntensity / intensity.coerceIn(1, maxIntensity))
        // Random.nextInt needs a positive bound, so the floor of 1 keeps it valid. When the ripple
        // is as wide as the pressed area, the bound is 1 and the position is always 0.
        val startOffsetX = (pressOffset.width - finalOffsetPx).coerceAtLeast(1)
        val startOffsetY = (pressOffset.height - finalOffsetPx).coerceAtLeast(1)

        val newAnimation = ActiveAnimation(
            id = nextAnimationId++,
            pos = IntOffset(Random.nextInt(startOffsetX), Random.nextInt(startOffsetY)),
            sizePx = finalOffsetPx
        )
        activeAnimations.add(newAnimation)
    }
}
