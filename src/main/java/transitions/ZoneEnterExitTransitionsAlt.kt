/*
 * Abstract subclass of hk.b_2 whose d and e overrides return the enter and exit transforms from
 * TransitionSpecs; neither returns null.
 */
package transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform

abstract class ZoneEnterExitTransitionsAlt : hk.b_2() {
    override fun d(scope: AnimatedContentTransitionScope<*>): ContentTransform? = TransitionSpecs.enterTransition(scope)
    override fun e(scope: AnimatedContentTransitionScope<*>): ContentTransform? = TransitionSpecs.exitTransition(scope)
}
