/*
 * Extension properties that rename RippleAnimationController fields for the hit animation; each
 * getter returns the underlying object itself, so writing layoutSize's value changes
 * pressOffsetState.
 */
package app.workout.progress2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/** The measured size of the hit area (the area ripples are placed in), as the hit animation names it. */
internal val RippleAnimationController.layoutSize: MutableState<IntSize?>
    get() = pressOffsetState

internal val RippleAnimationController.ActiveAnimation.size: Int
    get() = sizePx

internal val RippleAnimationController.ActiveAnimation.position: IntOffset
    get() = pos
