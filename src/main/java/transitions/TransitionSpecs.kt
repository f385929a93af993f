/*
 * Builds Compose ContentTransforms for animated content. enterTransition does not animate the new
 * content; it slides the old content out to the right by its full width over 500 ms, with the new
 * content drawn underneath because of z-index -1. exitTransition branches on b() of the target
 * state after casting it to fs.i_2, and throws if that cast fails.
 */
package transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween

object TransitionSpecs {
    /**
     * The control points 0.8, 0 and 0.2, 1 give a slow start and a slow finish with a fast middle.
     */
    private val emphasizedEasing: Easing = CubicBezierEasing(0.8f, 0f, 0.2f, 1f)

    fun enterTransition(scope: AnimatedContentTransitionScope<*>): ContentTransform = buildEnterSpec(scope)
    fun exitTransition(scope: AnimatedContentTransitionScope<*>): ContentTransform = buildExitSpec(scope)

    private fun buildEnterSpec(scope: AnimatedContentTransitionScope<*>): ContentTransform {
        return ContentTransform(
            EnterTransition.None,
            slideOutHorizontally(
                tween(500, easing = emphasizedEasing)
            ) { it },
            -1f
        )
    }

    private fun buildExitSpec(scope: AnimatedContentTransitionScope<*>): ContentTransform {
        val entry = (scope.targetState as fs.i_2)
        return if (entry.b() == 0) {
            fadeIn() togetherWith
                fadeOut()
        } else {
            // The target slides in from the right over 300 ms, while the old content waits 300 ms
            // and then fades out over 10 ms.
            slideInHorizontally(tween(300)) { it } togetherWith
                fadeOut(tween(10, 300))
        }
    }
}
